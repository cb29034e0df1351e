/*
 * Nine anchor positions, each pairing a horizontal with a vertical alignment.
 */
package com.ixlenia.ready.features.videoplayer.textureviewscaler;

public enum PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
