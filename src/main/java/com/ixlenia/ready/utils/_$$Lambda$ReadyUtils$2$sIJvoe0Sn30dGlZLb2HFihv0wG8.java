/*
 * Turns a CafeBar button click into a call on a static ReadyUtils$2 method, passing the Context
 * stored at construction.
 */
package com.ixlenia.ready.utils;

import android.content.Context;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class _$$Lambda$ReadyUtils$2$sIJvoe0Sn30dGlZLb2HFihv0wG8 implements CafeBarCallback {
    private final Context f$0;

    public _$$Lambda$ReadyUtils$2$sIJvoe0Sn30dGlZLb2HFihv0wG8(Context context) {
        this.f$0 = context;
    }

    @Override
    public final void OnClick(CafeBar cafeBar) {
        // The clicked bar is passed as the second argument, after the stored context.
        ReadyUtils$2._lambda$sIJvoe0Sn30dGlZLb2HFihv0wG8(this.f$0, cafeBar);
    }
}
