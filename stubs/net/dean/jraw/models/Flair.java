// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a user's or post's flair.
package net.dean.jraw.models;

public class Flair {
    private final String cssClass;
    private final String text;

    public Flair(String cssClass, String text) {
        this.cssClass = cssClass;
        this.text = text;
    }

    public String getCssClass() {
        return cssClass;
    }

    public String getText() {
        return text;
    }
}
