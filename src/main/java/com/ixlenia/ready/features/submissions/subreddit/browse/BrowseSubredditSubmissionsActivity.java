/*
 * Hosts the subreddit submissions fragment in a drawer activity that shows a back button and a
 * transparent status bar. It also keeps the content frame's background in step with the theme.
 * newIntent stores the subreddit name under an extra, and createFragment reads it back. onCreate
 * sets the starting background color and registers a callback that animates later color changes.
 */
package com.ixlenia.ready.features.submissions.subreddit.browse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlenia.liveviews.LiveViewCallback;
import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.ready.activity.ReadyDrawerActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ViewUtils;

public class BrowseSubredditSubmissionsActivity extends ReadyDrawerActivity {

	private LiveViewCallback colorCallback;

	/**
	 * The extra key here must match the one createFragment reads.
	 */
	public static Intent newIntent(Context context, String subredditName) {
		Intent intent = new Intent(context, BrowseSubredditSubmissionsActivity.class);
		intent.putExtra("bundle_key_subreddit_name", subredditName);
		return intent;
	}

	@Override
	public Fragment createFragment() {
		String subReddit = getIntent().getStringExtra("bundle_key_subreddit_name");
		// A missing extra falls back to "all", so launching without newIntent still shows a
		// listing.
		return BrowseSubredditSubmissionsFragment.newInstance(subReddit == null ? "all" : subReddit);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// drawerHelper and contentFrameLayout are only used after the parent's onCreate has run.
		super.onCreate(savedInstanceState);

		drawerHelper.showBackButton();
		AndroidUtils.makeStatusBarTransparent(this);

		contentFrameLayout.setBackgroundColor(ReadyThemeManager.getContentFrameBackgroundColor());

		colorCallback = new LiveViewCallback() {
			@Override
			public void update(String accessor) {
				final View view = contentFrameLayout;

				int fromColor = ViewUtils.getBackgroundColor(view);
				// Integer.MAX_VALUE means no color is known; fall back to the previously stored theme color
				if (fromColor == Integer.MAX_VALUE) {
					String prevAccessor = ViewUtils.getResourceEntryName(view) + "_prev";
					fromColor = ThemeManager.getColor(prevAccessor);
				}
				// The animation runs only when the target theme color is known and differs from
				// the current one; it tweens over ThemeManager.transitionDuration, and otherwise
				// the background is left as it is.
				int toColor = ThemeManager.getColor(accessor);
				if (toColor != Integer.MAX_VALUE && toColor != fromColor) {
					ValueAnimator anim = AnimUtils.createColorAnimator(fromColor, toColor);
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							int i = (Integer) valueAnimator.getAnimatedValue();
							view.setBackgroundColor(i);
						}
					});
					anim.setDuration(ThemeManager.transitionDuration);
					anim.start();
				}
			}
		};
		// Registered against this activity under the content frame background key; ThemeManager
		// resolves the accessor passed to update into the target color.
		LiveViewManager.register(this, "content_framelayout_background_color", colorCallback);
	}

}
