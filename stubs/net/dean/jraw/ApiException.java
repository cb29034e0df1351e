// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the site refused a request, with its reason code.
package net.dean.jraw;

public class ApiException extends RuntimeException {
    private final String explanation;

    public ApiException(String reason, String explanation) {
        super(reason + ": " + explanation);
        this.explanation = explanation;
    }

    public String getExplanation() {
        return explanation;
    }
}
