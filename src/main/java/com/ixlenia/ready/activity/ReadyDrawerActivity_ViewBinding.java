/*
 * Binds ReadyDrawerActivity's view fields to views found by ID after the DrawerActivity bindings,
 * and nulls them again on unbind. Every field except drawerRecyclerView is required, so a layout
 * missing one of those IDs, or holding the wrong view type, fails during construction. The binding
 * holds its activity until unbind, which may be called only once.
 */
package com.ixlenia.ready.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.DrawerActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReadyDrawerActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Held until unbind and cleared there; a null value marks the bindings as already cleared.
   */
  private ReadyDrawerActivity target;

  @UiThread
  public ReadyDrawerActivity_ViewBinding(ReadyDrawerActivity target) {
    // With only an activity given, views are searched from the window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadyDrawerActivity_ViewBinding(ReadyDrawerActivity target, View source) {
    // The parent bindings are made first, so base-class fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // Each findRequiredView call throws if the ID is absent, and the AsType form also throws if
    // the view can't be cast to the class given; the quoted field name appears in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBannerContainer = Utils.findRequiredView(source, R.id.toolbar_banner_container, "field 'toolbarBannerContainer'");
    target.toolbarBannerIconContainer = Utils.findRequiredView(source, R.id.toolbar_banner_icon_container, "field 'toolbarBannerIconContainer'");
    target.toolbarBannerImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_imageview, "field 'toolbarBannerImageView'", ImageView.class);
    target.toolbarBannerIconImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_icon_imageview, "field 'toolbarBannerIconImageView'", ImageView.class);
    target.toolbarBannerIconBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_icon_background_imageview, "field 'toolbarBannerIconBackgroundImageView'", RoundedImageView.class);
    target.toolbarBannerInfoBackground = Utils.findRequiredView(source, R.id.toolbar_banner_info_background, "field 'toolbarBannerInfoBackground'");
    target.toolbarSubredditTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_subreddit_textview, "field 'toolbarSubredditTextView'", TextView.class);
    target.toolbarSubredditDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_subreddit_description_textview, "field 'toolbarSubredditDescriptionTextView'", TextView.class);
    target.toolbarSubredditSubscribersTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_subreddit_subscribers_textview, "field 'toolbarSubredditSubscribersTextView'", TextView.class);
    target.toolbarSubredditSubscribersIconImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_subreddit_subscribers_icon_imageview, "field 'toolbarSubredditSubscribersIconImageView'", ImageView.class);
    target.toolbarSubredditViewersTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_subreddit_viewers_textview, "field 'toolbarSubredditViewersTextView'", TextView.class);
    target.toolbarSubredditViewersIconImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_banner_subreddit_viewers_icon_imageview, "field 'toolbarSubredditViewersIconImageView'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.contentFrameLayout = Utils.findRequiredView(source, R.id.content_framelayout, "field 'contentFrameLayout'");
    // The one optional lookup: a missing ID leaves drawerRecyclerView null instead of throwing.
    target.drawerRecyclerView = Utils.findOptionalViewAsType(source, R.id.drawer_layout_recyclerview, "field 'drawerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadyDrawerActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer keeps the activity alive.
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarBannerContainer = null;
    target.toolbarBannerIconContainer = null;
    target.toolbarBannerImageView = null;
    target.toolbarBannerIconImageView = null;
    target.toolbarBannerIconBackgroundImageView = null;
    target.toolbarBannerInfoBackground = null;
    target.toolbarSubredditTextView = null;
    target.toolbarSubredditDescriptionTextView = null;
    target.toolbarSubredditSubscribersTextView = null;
    target.toolbarSubredditSubscribersIconImageView = null;
    target.toolbarSubredditViewersTextView = null;
    target.toolbarSubredditViewersIconImageView = null;
    target.coordinatorLayout = null;
    target.contentFrameLayout = null;
    target.drawerRecyclerView = null;

    // Parent bindings are cleared last, the reverse of construction.
    super.unbind();
  }
}
