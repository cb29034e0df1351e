// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the User-Agent text a client sends.
package net.dean.jraw.http;

public final class UserAgent {
    private final String value;

    private UserAgent(String value) {
        this.value = value;
    }

    public static UserAgent of(String platform, String appId, String version, String redditUsername) {
        return new UserAgent(platform + ":" + appId + ":v" + version + " (by /u/" + redditUsername + ")");
    }

    @Override
    public String toString() {
        return value;
    }
}
