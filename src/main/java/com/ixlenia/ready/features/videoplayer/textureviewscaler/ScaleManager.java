package com.ixlenia.ready.features.videoplayer.textureviewscaler;

import android.graphics.Matrix;

/**
 * Works out the TextureView transform that shows a video of one size in a view of another. A
 * TextureView stretches its content to the view's bounds, so the matrix undoes or keeps that
 * stretch.
 */
public class ScaleManager {
    private final Size viewSize;
    private final Size videoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    /**
     * @return the transform for the scale type, or null for NONE.
     */
    public Matrix getScaleMatrix(VideoScaleType scaleType) {
        switch (scaleType) {
            case FIT_XY:
                return getMatrix(1, 1, PivotPoint.LEFT_TOP);
            case CENTER_CROP:
                return getCropScale(PivotPoint.CENTER);
            default:
                return null;
        }
    }

    /**
     * Fills the view with the video at its own aspect ratio, cutting off what overflows.
     */
    private Matrix getCropScale(PivotPoint pivotPoint) {
        float sx = (float) viewSize.getWidth() / videoSize.getWidth();
        float sy = (float) viewSize.getHeight() / videoSize.getHeight();
        float maxScale = Math.max(sx, sy);
        return getMatrix(maxScale / sx, maxScale / sy, pivotPoint);
    }

    private Matrix getMatrix(float sx, float sy, PivotPoint pivotPoint) {
        Matrix matrix = new Matrix();
        float px = 0;
        float py = 0;
        if (pivotPoint == PivotPoint.CENTER) {
            px = viewSize.getWidth() / 2f;
            py = viewSize.getHeight() / 2f;
        }
        matrix.setScale(sx, sy, px, py);
        return matrix;
    }
}
