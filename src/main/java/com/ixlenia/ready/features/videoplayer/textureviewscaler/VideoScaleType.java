package com.ixlenia.ready.features.videoplayer.textureviewscaler;

import android.widget.ImageView;

/**
 * How a video is scaled into its TextureView; NONE leaves the texture's transform alone.
 */
public enum VideoScaleType {
    NONE,
    FIT_XY,
    CENTER_CROP;

    /**
     * The video counterpart of an ImageView scale type; types without one give NONE.
     */
    public static VideoScaleType fromImageViewScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            return FIT_XY;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            return CENTER_CROP;
        }
        return NONE;
    }
}
