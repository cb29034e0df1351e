package com.ixlenia.slidr.model;

/**
 * How a SliderPanel reacts: the drag sensitivity, the share of the width past which a release
 * closes the screen, and whether only a swipe that starts within edgeSize (a share of the width)
 * of the left edge counts.
 */
public class SlidrConfig {
    private float sensitivity = 1f;
    private float distanceThreshold = 0.25f;
    private boolean edgeOnly = false;
    private float edgeSize = 0.18f;
    private SlidrListener listener;

    private SlidrConfig() {
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public SlidrListener getListener() {
        return listener;
    }

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder sensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        public Builder distanceThreshold(float distanceThreshold) {
            config.distanceThreshold = distanceThreshold;
            return this;
        }

        public Builder edge(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public Builder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public Builder listener(SlidrListener listener) {
            config.listener = listener;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
