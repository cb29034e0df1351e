// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): an object with an id and a fullname (kind prefix + id).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class Thing extends RedditObject {
    public Thing(JsonNode dataNode) {
        super(dataNode);
    }

    public String getId() {
        return data("id");
    }

    public String getFullName() {
        return data("name");
    }
}
