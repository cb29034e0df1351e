package com.ixlenia.ready.api.gfycat.model;

/**
 * Answer of the gfycats/{gfyid} endpoint.
 */
public class GfycatQueryResponse {
    private GfycatItem gfyItem;

    public GfycatItem getGfycatItem() {
        return gfyItem;
    }
}
