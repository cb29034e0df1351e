/*
 * Picks the concrete comment list item class for a JSON object by looking at its keys, then lets
 * Gson's context build that class. This lets lists typed as the abstract base be read back.
 */
package com.ixlenia.ready.features.comments;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CommentListItemDeserializer implements JsonDeserializer<CommentListItem> {
    @Override
    public CommentListItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Any object with a moreChildrenComposite key becomes a MoreChildrenCommentListItem, and
        // every other object becomes a CommentCommentListItem. A non-object element makes
        // getAsJsonObject throw.
        if (json.getAsJsonObject().has("moreChildrenComposite")) {
            try {
                return context.deserialize(json, Class.forName(MoreChildrenCommentListItem.class.getName()));
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
        } else {
            try {
                return context.deserialize(json, Class.forName(CommentCommentListItem.class.getName()));
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
