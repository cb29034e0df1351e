/*
 * Hosts a single multireddit submissions fragment inside the toolbar-and-drawer shell.
 * createIntent packs a path container into the intent. createFragment unpacks it under the same
 * key and hands it to the fragment's factory.
 */
package com.ixlenia.ready.features.submissions.multireddit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.base.SingleFragmentActivityWithToolbarAndDrawer;

public class MultiredditSubmissionsActivity extends SingleFragmentActivityWithToolbarAndDrawer {

    // region Lifecycle
    public static Intent createIntent(final Context context, MultiredditPathContainer pathContainer) {
        Intent intent = new Intent(context, MultiredditSubmissionsActivity.class);
        // createFragment reads the container back under this exact key, so the two strings must
        // stay identical.
        intent.putExtra("bundle_key_multireddit_path_container", pathContainer);
        return intent;
    }
    // endregion


    // region Abstract
    @Override
    public Fragment createFragment() {
        // If the intent lacks the extra, this is null, and the fragment is created with a null
        // container.
        MultiredditPathContainer multiredditPathContainer = getIntent().getParcelableExtra("bundle_key_multireddit_path_container");
        return MultiredditSubmissionsFragment.newInstance(multiredditPathContainer);
    }
    // endregion

}
