/*
 * Hands a CafeBar click to a static ReadyUtils method, together with the Context this callback was
 * built with.
 */
package com.ixlenia.ready.utils;

import android.content.Context;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class _$$Lambda$ReadyUtils$dLuiwaxJ8xTXr5X2b5_IoGStl_4 implements CafeBarCallback {
    private final Context f$0;

    public _$$Lambda$ReadyUtils$dLuiwaxJ8xTXr5X2b5_IoGStl_4(Context context) {
        this.f$0 = context;
    }

    @Override
    public final void OnClick(CafeBar cafeBar) {
        // The clicked bar is passed after the stored context.
        ReadyUtils._lambda$dLuiwaxJ8xTXr5X2b5_IoGStl_4(this.f$0, cafeBar);
    }
}
