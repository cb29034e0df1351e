// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): how a client signed in.
package net.dean.jraw.http;

public enum AuthenticationMethod {
    NOT_YET, APP, USERLESS, USERLESS_APP
}
