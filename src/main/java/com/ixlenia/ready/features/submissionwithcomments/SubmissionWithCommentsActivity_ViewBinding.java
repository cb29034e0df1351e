/*
 * Wires the activity's view fields: the banner ad view is looked up as required and the drawer
 * layout as optional, both inside the given root view, and unbind clears them again. The
 * one-argument constructor uses the window's decor view as that root. unbind throws if it is
 * called twice.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseActivity_ViewBinding;
import com.mopub.mobileads.MoPubView;

public class SubmissionWithCommentsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SubmissionWithCommentsActivity target;

    public SubmissionWithCommentsActivity_ViewBinding(SubmissionWithCommentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmissionWithCommentsActivity_ViewBinding(SubmissionWithCommentsActivity target, View source) {
        super(target, source);
        this.target = target;

        target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.banner_adView, "field 'bannerAdView'", MoPubView.class);
        // Optional lookup, so a layout without drawer_layout leaves the field null instead of
        // failing.
        target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        SubmissionWithCommentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerAdView = null;
        target.drawerLayout = null;

        super.unbind();
    }
}
