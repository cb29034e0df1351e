// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): what AuthenticationManager.checkAuthState() reports.
package net.dean.jraw.auth;

public enum AuthenticationState {
    /** No usable token and no stored user */
    NONE,
    /** A user's refresh token is stored but the client holds no valid access token */
    NEED_REFRESH,
    /** The client holds a valid access token */
    READY
}
