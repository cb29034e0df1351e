/*
 * Turns a Streamable video JSON object into a StreamableVideoEndpointResponse with one
 * StreamableVideo for each entry of its "files" object. The top-level fields and each file are
 * bound by plain Gson, and then status, duration and the entry key are added by hand.
 */
package com.ixlenia.ready.api.streamable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class StreamableVideoEndpointResponseDeserializer implements JsonDeserializer<StreamableVideoEndpointResponse> {

    @Override
    public StreamableVideoEndpointResponse deserialize(JsonElement _jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson without this adapter registered is used, so parsing the same type here does
        // not re-enter this deserializer.
        Gson gson = new Gson();
        StreamableVideoEndpointResponse streamableVideoEndpointResponse = gson.fromJson(_jsonElement, StreamableVideoEndpointResponse.class);

        // The JSON must contain a "files" object; each key in it, such as a format name, becomes
        // that version's type info.
        JsonObject videosJsonElement = _jsonElement.getAsJsonObject().get("files").getAsJsonObject();
        Set<Map.Entry<String,JsonElement>> videosList = videosJsonElement.entrySet();
        for(Map.Entry<String,JsonElement> entry : videosList) {
            StreamableVideo streamableVideo = gson.fromJson(entry.getValue(), StreamableVideo.class);
            streamableVideo.setTypeInfo(entry.getKey());

            // If "status" is missing or not a number, -1 goes to Status.fromValue instead.
            int statusCode = -1;
            try {
                statusCode = entry.getValue().getAsJsonObject().get("status").getAsInt();
            }
            catch (Exception e){

            }
            streamableVideo.setStatus(StreamableVideo.Status.fromValue(statusCode));
            // Duration comes in seconds as a double and is stored in milliseconds, truncated: 2.5
            // becomes 2500 and 1.0004 becomes 1000.
            double duration = entry.getValue().getAsJsonObject().get("duration").getAsDouble();
            streamableVideo.setDuration((long)(duration * 1000));

            streamableVideoEndpointResponse.addStreamableVideoVersion(streamableVideo);
        }

        return streamableVideoEndpointResponse;
    }

}
