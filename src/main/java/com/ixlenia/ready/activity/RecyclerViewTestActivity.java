/*
 * Turns on content transitions for the window, then shows the inflated activity_recyclerview_test
 * layout.
 */
package com.ixlenia.ready.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BetterAppCompatActivity;
import com.ixlenia.utils.ViewUtils;

public class RecyclerViewTestActivity extends BetterAppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this comes
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        setContentView(ViewUtils.inflateView(R.layout.activity_recyclerview_test, this));
    }
}
