/*
 * Routes a CafeBar click to a static ReadyUtils method, giving it the Context saved at
 * construction along with the clicked bar.
 */
package com.ixlenia.ready.utils;

import android.content.Context;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;

public final class _$$Lambda$ReadyUtils$_WPYA5mImbI8JwcBuoUPyYAVjjg implements CafeBarCallback {
    private final Context f$0;

    public _$$Lambda$ReadyUtils$_WPYA5mImbI8JwcBuoUPyYAVjjg(Context context) {
        this.f$0 = context;
    }

    @Override
    public final void OnClick(CafeBar cafeBar) {
        // The stored context comes first, then the bar that was clicked.
        ReadyUtils._lambda$_WPYA5mImbI8JwcBuoUPyYAVjjg(this.f$0, cafeBar);
    }
}
