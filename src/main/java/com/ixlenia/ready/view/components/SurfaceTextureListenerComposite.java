/*
 * Fans TextureView surface callbacks out to many listeners, so several parts of the app can watch
 * one TextureView even though it holds a single listener. Listeners are called in the order they
 * were added. On destruction every listener is asked, and their answers are combined into the one
 * result that TextureView acts on.
 */
package com.ixlenia.ready.view.components;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every TextureView surface event to each registered listener in turn.
 */
public class SurfaceTextureListenerComposite implements TextureView.SurfaceTextureListener {
    /**
     * A copy-on-write list lets listeners be added while an event is being dispatched. Each loop
     * walks a snapshot, so a listener added mid-dispatch first hears the next event.
     */
    private final List<TextureView.SurfaceTextureListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Adding a listener that is already present, compared by equals, does nothing.
     */
    public void addSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        for (TextureView.SurfaceTextureListener listener : listeners) {
            listener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        for (TextureView.SurfaceTextureListener listener : listeners) {
            listener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    /**
     * The surface is released only if every listener agrees.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // This starts true, so with no listeners the surface is released. The &= operator does not
        // short-circuit, so each listener is still told about the destruction after another has
        // returned false.
        boolean release = true;
        for (TextureView.SurfaceTextureListener listener : listeners) {
            release &= listener.onSurfaceTextureDestroyed(surface);
        }
        return release;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        for (TextureView.SurfaceTextureListener listener : listeners) {
            listener.onSurfaceTextureUpdated(surface);
        }
    }
}
