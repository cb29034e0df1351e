// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a private message (kind t4); its later replies are under "replies".
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class PrivateMessage extends Message {
    public PrivateMessage(JsonNode dataNode) {
        super(dataNode);
    }
}
