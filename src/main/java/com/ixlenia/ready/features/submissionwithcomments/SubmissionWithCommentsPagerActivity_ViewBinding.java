/*
 * Binds the activity's banner ad view and drawer layout after the superclass binds its own views.
 * The one-argument constructor searches the window's decor view, and findRequiredViewAsType throws
 * if a view is missing or has another type. unbind clears both fields and nulls target, so a
 * second call throws, then unbinds the superclass.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ViewPagerActivity_ViewBinding;
import com.mopub.mobileads.MoPubView;

public class SubmissionWithCommentsPagerActivity_ViewBinding extends ViewPagerActivity_ViewBinding {
  private SubmissionWithCommentsPagerActivity target;

  public SubmissionWithCommentsPagerActivity_ViewBinding(SubmissionWithCommentsPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmissionWithCommentsPagerActivity_ViewBinding(SubmissionWithCommentsPagerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.banner_adView, "field 'bannerAdView'", MoPubView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    SubmissionWithCommentsPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerAdView = null;
    target.drawerLayout = null;

    super.unbind();
  }
}
