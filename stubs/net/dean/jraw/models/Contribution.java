// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): something a user wrote (post, comment, message).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

public abstract class Contribution extends Thing {
    public Contribution(JsonNode dataNode) {
        super(dataNode);
    }

    public Date getCreated() {
        return date("created_utc");
    }
}
