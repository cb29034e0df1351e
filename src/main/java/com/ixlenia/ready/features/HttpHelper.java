/*
 * Records which URL strings have been marked visited; the set is created on the first mark, so any
 * lookup before that answers false.
 */
package com.ixlenia.ready.features;

import java.util.HashSet;
import java.util.Set;

public class HttpHelper {
    private Set<String> visited;

    public void markVisited(String url) {
        if (visited == null) {
            visited = new HashSet<>();
        }
        visited.add(url);
    }

    public boolean isVisited(String url) {
        if (visited == null) {
            return false;
        }
        return visited.contains(url);
    }
}
