/*
 * Forwards a CafeBar button click to a static ReadyUtils method, supplying the Context kept from
 * when the callback was created.
 */
package com.ixlenia.ready.utils;

import android.content.Context;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class _$$Lambda$ReadyUtils$HwDijP9yXP9M2GebymPuk7_Dnf0 implements CafeBarCallback {
    private final Context f$0;

    public _$$Lambda$ReadyUtils$HwDijP9yXP9M2GebymPuk7_Dnf0(Context context) {
        this.f$0 = context;
    }

    @Override
    public final void OnClick(CafeBar cafeBar) {
        // The clicked bar follows the stored context in the argument list.
        ReadyUtils._lambda$HwDijP9yXP9M2GebymPuk7_Dnf0(this.f$0, cafeBar);
    }
}
