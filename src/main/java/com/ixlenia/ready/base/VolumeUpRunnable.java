/*
 * Runnable that keeps an OverrideVolumeKeys target and, when run, calls its volumeUpAction.
 */
package com.ixlenia.ready.base;

import com.ixlenia.ready.view.interfaces.OverrideVolumeKeys;

public final class VolumeUpRunnable implements Runnable {

    public VolumeUpRunnable(OverrideVolumeKeys keys) {
        this.keys = keys;
    }

    private final OverrideVolumeKeys keys;

    @Override
    public final void run() {
        keys.volumeUpAction();
    }

}
