// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): one page of a listing, with the fullname to page after.
package net.dean.jraw.models;

import java.util.ArrayList;

public class Listing<T> extends ArrayList<T> {
    private final String after;

    public Listing(String after) {
        this.after = after;
    }

    /** Fullname to ask for the next page with; null on the last page */
    public String getAfter() {
        return after;
    }
}
