/*
 * Wraps a JRAW JsonModel and passes data lookups, equality, hash code and string form straight to
 * it.
 */
package com.ixlenia.ready.model.reddit;

import com.fasterxml.jackson.databind.JsonNode;

import net.dean.jraw.models.JsonModel;

public abstract class JsonModelForwarder {
    private JsonModel jsonModel;

    public JsonModelForwarder(JsonModel jsonModel){
        this.jsonModel = jsonModel;
    }

    public <T> T data(String s, Class<T> tClass) {
        return jsonModel.data(s, tClass);
    }

    public String data(String path) {
        return jsonModel.data(path);
    }

    @Override
    public boolean equals(Object o) {
        // Unwraps another forwarder before comparing, so two forwarders over equal models are
        // equal; any other object goes to the model's own equals.
        return jsonModel.equals(o instanceof JsonModelForwarder ? ((JsonModelForwarder) o).jsonModel : o);
    }

    public JsonNode getDataNode() {
        return jsonModel.getDataNode();
    }

    @Override
    public int hashCode() {
        return jsonModel.hashCode();
    }

    @Override
    public String toString() {
        return jsonModel.toString();
    }
}
