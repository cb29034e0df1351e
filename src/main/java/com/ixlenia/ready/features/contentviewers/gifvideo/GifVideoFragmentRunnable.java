/*
 * Runnable that calls GifVideoFragment._lambda$iqsFoKnPKGzzhYqFWqiXfRo9PaY with the stored
 * fragment, so that step can be queued and run later.
 */
package com.ixlenia.ready.features.contentviewers.gifvideo;

public final class GifVideoFragmentRunnable implements Runnable {
    private final GifVideoFragment gifVideoFragment;

    public GifVideoFragmentRunnable(GifVideoFragment gifVideoFragment) {
        this.gifVideoFragment = gifVideoFragment;
    }

    @Override
    public final void run() {
        GifVideoFragment._lambda$iqsFoKnPKGzzhYqFWqiXfRo9PaY(this.gifVideoFragment);
    }
}
