// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): an OAuth step (code, refresh) was refused.
package net.dean.jraw.http.oauth;

public class OAuthException extends RuntimeException {
    public OAuthException(String message) {
        super(message);
    }
}
