// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the "more" item of a comment tree: comments left out, fetched by their ids.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * With a count of 0, no children and the id "_", it stands for "continue this thread": the
 * replies of its parent are fetched as a thread of their own.
 */
public class MoreChildren extends Thing {
    public MoreChildren(JsonNode dataNode) {
        super(dataNode);
    }

    /** How many comments are left out, replies included */
    public Integer getCount() {
        return data("count", Integer.class);
    }

    public List<String> getChildrenIds() {
        List<String> ids = new ArrayList<>();
        for (JsonNode id : getDataNode().get("children")) ids.add(id.asText());
        return ids;
    }

    public String getParentId() {
        return data("parent_id");
    }
}
