// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the OAuth steps of a client, answered by the local site.
package net.dean.jraw.http.oauth;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.UUID;

import net.dean.jraw.LocalSite;
import net.dean.jraw.http.AuthenticationMethod;

public class OAuthHelper {
    private String state;
    private String refreshToken;

    /** Userless sign-in: always granted, for a limited time */
    public OAuthData easyAuth(Credentials credentials) {
        if (credentials.getAuthenticationMethod() != AuthenticationMethod.USERLESS_APP && credentials.getAuthenticationMethod() != AuthenticationMethod.USERLESS) {
            throw new OAuthException("easyAuth needs userless credentials, not " + credentials.getAuthenticationMethod());
        }
        return new OAuthData(credentials.getAuthenticationMethod(), LocalSite.get().issueToken(null));
    }

    /**
     * The page where a user allows the app. It is a local address: the site is in this process, and
     * any code sent back to the redirect URL signs in the site's own user (see onUserChallenge).
     */
    public URL getAuthorizationUrl(Credentials credentials, boolean permanent, boolean useMobileSite, String... scopes) {
        state = UUID.randomUUID().toString();
        StringBuilder scope = new StringBuilder();
        for (String s : scopes) {
            scope.append(scope.length() == 0 ? "" : " ").append(s);
        }
        try {
            return new URL("http://localhost/api/v1/authorize" + (useMobileSite ? ".compact" : "")
                    + "?client_id=" + encode(credentials.getClientId())
                    + "&response_type=code&state=" + state
                    + "&redirect_uri=" + encode(credentials.getRedirectUrl())
                    + "&duration=" + (permanent ? "permanent" : "temporary")
                    + "&scope=" + encode(scope.toString()));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** finalUrl: the redirect URL the site sent the browser to, with "code=" (or "error=") in its query; or the bare code */
    public OAuthData onUserChallenge(String finalUrl, Credentials credentials) {
        String error = queryParameter(finalUrl, "error");
        if (error != null) {
            throw new OAuthException("Sign-in refused: " + error);
        }
        String returnedState = queryParameter(finalUrl, "state");
        if (state != null && returnedState != null && !state.equals(returnedState)) {
            throw new OAuthException("State does not match the authorization request");
        }
        String code = finalUrl.contains("?") ? queryParameter(finalUrl, "code") : finalUrl;
        if (code == null || code.isEmpty()) {
            throw new OAuthException("No code in " + finalUrl);
        }
        return new OAuthData(credentials.getAuthenticationMethod(), LocalSite.get().issueToken(LocalSite.get().getSeedUser()));
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public OAuthData refreshToken(Credentials credentials) {
        if (refreshToken == null) {
            throw new OAuthException("No refresh token set");
        }
        return new OAuthData(credentials.getAuthenticationMethod(), LocalSite.get().refreshToken(refreshToken));
    }

    private static String queryParameter(String url, String name) {
        int query = url.indexOf('?');
        if (query < 0) return null;
        for (String pair : url.substring(query + 1).split("[&#]")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
