/*
 * Lets several SurfaceTextureListeners be registered on one TextureView: every non-null listener
 * passed to setSurfaceTextureListener is added to a shared composite, which is the single listener
 * the base view holds, and passing null clears them all.
 */
package com.ixlenia.ready.features.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ixlenia.ready.view.components.SurfaceTextureListenerComposite;

/**
 * This extension of textureview allows you to register multiple listeners.
 */
public class BetterTextureView extends TextureView {

    /**
     * Null until the first non-null listener arrives, and reset to null when null is passed.
     */
    private SurfaceTextureListenerComposite compositeListener;

    public BetterTextureView(final Context context) {
        super(context);
    }

    public BetterTextureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSurfaceTextureListener(final SurfaceTextureListener listener) {
        if (listener == null) {
            super.setSurfaceTextureListener(null);
            compositeListener = null;
        } else {
            if (compositeListener == null) {
                compositeListener = new SurfaceTextureListenerComposite();
            }
            // This adds to the composite rather than replacing, so earlier listeners keep
            // receiving callbacks.
            compositeListener.addSurfaceTextureListener(listener);
            super.setSurfaceTextureListener(compositeListener);
        }
    }
}
