package com.ixlenia.ready.features.comments;

/**
 * A blank row of a fixed size, in pixels. A width of -1 (MATCH_PARENT) fills the list's width.
 */
public class EmptySpaceItem {
    private final int width;
    private final int height;

    public EmptySpaceItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
