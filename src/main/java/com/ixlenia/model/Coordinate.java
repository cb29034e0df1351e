/*
 * Holds a pair of float screen positions; both are final and set only by the constructor.
 */
package com.ixlenia.model;

/**
 * A point on the screen.
 */
public class Coordinate {
    private final float x;
    private final float y;

    public Coordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
