/*
 * Activity shell whose single fragment is a new SendMessageFragment; newIntent adds no extras, and
 * the fragment gets an empty arguments bundle.
 */
package com.ixlenia.ready.features.inbox.sendmessage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.base.SingleFragmentActivity;

public class SendMessageActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SendMessageActivity.class);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        // A new fragment on every call, so no state carries over.
        return SendMessageFragment.newInstance();
    }
}
