// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the base of the models, which keep the site's JSON data object.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public abstract class JsonModel {
    static final ObjectMapper MAPPER = new ObjectMapper();

    private final JsonNode data;

    public JsonModel(JsonNode dataNode) {
        this.data = dataNode;
    }

    public JsonNode getDataNode() {
        return data;
    }

    /** The field as text; null when it is missing or JSON null */
    public String data(String key) {
        JsonNode node = data.get(key);
        return node == null || node.isNull() ? null : node.asText();
    }

    /** The field converted to the type (Integer, Long, Double, Boolean, String...); null when missing or JSON null */
    public <T> T data(String key, Class<T> type) {
        JsonNode node = data.get(key);
        return node == null || node.isNull() ? null : MAPPER.convertValue(node, type);
    }

    /** A time in seconds since the epoch (the site's form) as a Date; null when missing or false */
    Date date(String key) {
        JsonNode node = data.get(key);
        return node == null || !node.isNumber() ? null : new Date((long) (node.asDouble() * 1000));
    }

    boolean flag(String key) {
        JsonNode node = data.get(key);
        return node != null && node.asBoolean();
    }

    int number(String key) {
        JsonNode node = data.get(key);
        return node == null ? 0 : node.asInt();
    }

    /** The flair of prefix + "_css_class" and prefix + "_text"; null when both are missing */
    Flair flair(String prefix) {
        String cssClass = data(prefix + "_css_class");
        String text = data(prefix + "_text");
        return cssClass == null && text == null ? null : new Flair(cssClass, text);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && data.equals(((JsonModel) o).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + data;
    }
}
