// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the site answered with an HTTP error status.
package net.dean.jraw.http;

public class NetworkException extends RuntimeException {
    public NetworkException(int code, String message) {
        super("HTTP " + code + ": " + message);
    }
}
