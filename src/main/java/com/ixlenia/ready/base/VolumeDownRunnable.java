/*
 * Runnable that keeps an OverrideVolumeKeys target and, when run, calls its volumeDownAction.
 */
package com.ixlenia.ready.base;

import com.ixlenia.ready.view.interfaces.OverrideVolumeKeys;

public final class VolumeDownRunnable implements Runnable {

    public VolumeDownRunnable(OverrideVolumeKeys keys) {
        this.keys = keys;
    }

    private final OverrideVolumeKeys keys;

    @Override
    public final void run() {
        keys.volumeDownAction();
    }

}
