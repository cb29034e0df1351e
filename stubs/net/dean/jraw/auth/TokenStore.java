// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): key/value storage for refresh tokens, kept by the app.
package net.dean.jraw.auth;

/**
 * Keys written: "refresh_token_" + lower-cased username (the user's refresh token) and "last_user".
 * Writing null removes the key. readToken returns null for a missing key.
 */
public interface TokenStore {
    String readToken(String key);

    void writeToken(String key, String token);
}
