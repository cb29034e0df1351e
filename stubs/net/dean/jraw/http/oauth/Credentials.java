// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): an app's client id with its sign-in kind.
package net.dean.jraw.http.oauth;

import java.util.UUID;

import net.dean.jraw.http.AuthenticationMethod;

public final class Credentials {
    private final AuthenticationMethod authenticationMethod;
    private final String clientId;
    private final String redirectUrl;

    private Credentials(AuthenticationMethod authenticationMethod, String clientId, String redirectUrl) {
        this.authenticationMethod = authenticationMethod;
        this.clientId = clientId;
        this.redirectUrl = redirectUrl;
    }

    /** An installed app, signing users in through the authorization URL */
    public static Credentials installedApp(String clientId, String redirectUrl) {
        return new Credentials(AuthenticationMethod.APP, clientId, redirectUrl);
    }

    /** An installed app browsing without a user */
    public static Credentials userlessApp(String clientId, UUID deviceId) {
        return new Credentials(AuthenticationMethod.USERLESS_APP, clientId, null);
    }

    public AuthenticationMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
