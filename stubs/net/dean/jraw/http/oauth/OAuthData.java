// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): an access token answer of the site, with its expiry.
package net.dean.jraw.http.oauth;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

import net.dean.jraw.http.AuthenticationMethod;

public final class OAuthData {
    private final AuthenticationMethod authenticationMethod;
    private final JsonNode data;
    private final Date expirationDate;

    /** data: the site's token answer (access_token, expires_in, scope, refresh_token) */
    public OAuthData(AuthenticationMethod authenticationMethod, JsonNode data) {
        this.authenticationMethod = authenticationMethod;
        this.data = data;
        this.expirationDate = new Date(System.currentTimeMillis() + data.get("expires_in").asLong() * 1000L);
    }

    public AuthenticationMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    public String getAccessToken() {
        return data.get("access_token").asText();
    }

    /** Null for userless tokens */
    public String getRefreshToken() {
        JsonNode token = data.get("refresh_token");
        return token == null || token.isNull() ? null : token.asText();
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
