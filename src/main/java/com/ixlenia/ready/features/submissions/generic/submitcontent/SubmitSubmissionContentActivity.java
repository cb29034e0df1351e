package com.ixlenia.ready.features.submissions.generic.submitcontent;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.base.SingleFragmentActivity;

public class SubmitSubmissionContentActivity extends SingleFragmentActivity {

    /**
     * The subreddit name travels under the same extra key that createFragment reads back.
     * Both sides must use the same string.
     */
    public static Intent createIntent(Context context, String subredditName) {
        Intent intent = new Intent(context, SubmitSubmissionContentActivity.class);
        intent.putExtra("bundle_key_subreddit_name", subredditName);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        // A missing extra yields null, and that null is passed on to the fragment's arguments.
        String subredditName = getIntent().getStringExtra("bundle_key_subreddit_name");
        return SubmitSubmissionContentFragment.newInstance(subredditName);
    }
}
