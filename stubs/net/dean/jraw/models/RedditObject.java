// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): any object the site returns.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class RedditObject extends JsonModel {
    public RedditObject(JsonNode dataNode) {
        super(dataNode);
    }
}
