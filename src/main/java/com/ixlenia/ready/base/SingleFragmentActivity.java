/*
 * Uses the single-fragment layout through getContentLayoutId and, on a fresh start only, adds the
 * fragment returned by createFragment into content_framelayout.
 */
package com.ixlenia.ready.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.R;
import com.ixlenia.utils.AndroidUtils;

/**
 * An activity that hosts a single fragment in its content FrameLayout.
 */

public abstract class SingleFragmentActivity extends ReadyActivity {

    public abstract Fragment createFragment();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on restore because the fragment manager re-creates its saved fragments; adding
        // again would place a second copy in the frame.
        if (savedInstanceState == null) {
            AndroidUtils.addFragment(this, createFragment(), R.id.content_framelayout);
        }
    }
}
