// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): reads and writes users' refresh tokens through a TokenStore.
package net.dean.jraw.auth;

public class RefreshTokenHandler {
    static final String TOKEN_KEY_PREFIX = "refresh_token_";
    static final String LAST_USER_KEY = "last_user";

    private final TokenStore store;

    public RefreshTokenHandler(TokenStore store) {
        this.store = store;
    }

    /** The stored refresh token of this user (any case), or null */
    public String readToken(String username) {
        return store.readToken(TOKEN_KEY_PREFIX + username.toLowerCase());
    }

    void writeToken(String username, String refreshToken) {
        store.writeToken(TOKEN_KEY_PREFIX + username.toLowerCase(), refreshToken);
    }

    String getLastAuthenticatedUser() {
        String user = store.readToken(LAST_USER_KEY);
        return user == null || user.isEmpty() ? null : user;
    }

    void setLastAuthenticatedUser(String username) {
        store.writeToken(LAST_USER_KEY, username);
    }
}
