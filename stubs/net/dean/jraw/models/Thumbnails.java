// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): a preview image ("source", "resolutions", "variants", "id").
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class Thumbnails extends JsonModel {
    public Thumbnails(JsonNode dataNode) {
        super(dataNode);
    }

    public String getId() {
        return data("id");
    }

    public Image getSource() {
        return new Image(getDataNode().get("source"));
    }

    /** The smaller resolutions */
    public Image[] getVariations() {
        JsonNode resolutions = getDataNode().get("resolutions");
        Image[] images = new Image[resolutions == null ? 0 : resolutions.size()];
        for (int i = 0; i < images.length; i++) images[i] = new Image(resolutions.get(i));
        return images;
    }

    public static class Image extends JsonModel {
        public Image(JsonNode dataNode) {
            super(dataNode);
        }

        public String getUrl() {
            return data("url");
        }

        public int getWidth() {
            return number("width");
        }

        public int getHeight() {
            return number("height");
        }
    }
}
