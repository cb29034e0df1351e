// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): keeps a client signed in, refreshing users' tokens from a store.
package net.dean.jraw.auth;

import net.dean.jraw.RedditClient;
import net.dean.jraw.http.oauth.Credentials;
import net.dean.jraw.http.oauth.OAuthData;
import net.dean.jraw.http.oauth.OAuthException;
import net.dean.jraw.http.oauth.OAuthHelper;

/**
 * One per process. init() must run before checkAuthState(); the client it manages can be swapped
 * with setRedditClient() (the store, and so the signed-in users, carry over).
 */
public final class AuthenticationManager {
    private static final AuthenticationManager INSTANCE = new AuthenticationManager();

    private RedditClient reddit;
    private RefreshTokenHandler tokenHandler;

    private AuthenticationManager() {
    }

    public static AuthenticationManager get() {
        return INSTANCE;
    }

    public synchronized void init(RedditClient reddit, RefreshTokenHandler tokenHandler) {
        this.reddit = reddit;
        this.tokenHandler = tokenHandler;
    }

    public synchronized AuthenticationState checkAuthState() {
        if (reddit == null || tokenHandler == null) {
            throw new IllegalStateException("AuthenticationManager.init() has not been called");
        }
        if (reddit.isAuthenticated()) {
            return AuthenticationState.READY;
        }
        return tokenHandler.getLastAuthenticatedUser() != null ? AuthenticationState.NEED_REFRESH : AuthenticationState.NONE;
    }

    public synchronized RefreshTokenHandler getTokenHandler() {
        return tokenHandler;
    }

    public synchronized void setRedditClient(RedditClient reddit) {
        this.reddit = reddit;
    }

    /** Puts the token on the managed client and stores the user's refresh token; the user becomes the last one */
    public synchronized void onAuthenticated(OAuthData data) {
        requireInit();
        reddit.authenticate(data);
        String username = reddit.getAuthenticatedUser();
        if (username != null && data.getRefreshToken() != null) {
            tokenHandler.writeToken(username, data.getRefreshToken());
            tokenHandler.setLastAuthenticatedUser(username);
        }
    }

    /**
     * Signs the managed client in as this user (null: the last user) with the stored refresh
     * token; setAsLastUser records the user as the last one.
     */
    public synchronized void refreshAccessToken(Credentials credentials, String username, boolean setAsLastUser) {
        requireInit();
        String user = username != null ? username : tokenHandler.getLastAuthenticatedUser();
        if (user == null) {
            throw new IllegalStateException("No user to refresh");
        }
        String refreshToken = tokenHandler.readToken(user);
        if (refreshToken == null) {
            throw new OAuthException("No refresh token stored for " + user);
        }
        OAuthHelper helper = reddit.getOAuthHelper();
        helper.setRefreshToken(refreshToken);
        reddit.authenticate(helper.refreshToken(credentials));
        if (setAsLastUser) {
            tokenHandler.setLastAuthenticatedUser(user);
        }
    }

    private void requireInit() {
        if (reddit == null || tokenHandler == null) {
            throw new IllegalStateException("AuthenticationManager.init() has not been called");
        }
    }
}
