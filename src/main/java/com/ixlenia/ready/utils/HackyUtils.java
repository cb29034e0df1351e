/*
 * Finds views, toolbars, fragments and colors across the app's activity and fragment types by
 * checking which interfaces or base classes they implement, and finds a paused background activity
 * by reflection. Many lookups try the activity first, then the current fragment from
 * getFragmentFromActivity, and return null when neither matches.
 */
package com.ixlenia.ready.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseActivity;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.base.DrawerActivity;
import com.ixlenia.ready.base.ViewPagerActivity;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsFragment;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasCoordinatorLayout;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.ViewUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class HackyUtils
{
		/**
	 * An activity of this app that is still alive but paused behind the given one (e.g. the list a
	 * viewer was opened from), or null. Read from the framework's ActivityThread records, which
	 * is not public API, so any failure gives null.
	 */
	public static Activity getBackgroundActivity(Context context)
	{
		try
		{
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			// Each value in the framework's activity map is a record whose activity and paused
			// fields are read by reflection.
			for(Object record : ((Map<?, ?>) activitiesField.get(activityThread)).values())
			{
				Field activityField = record.getClass().getDeclaredField("activity");
				Field pausedField = record.getClass().getDeclaredField("paused");
				activityField.setAccessible(true);
				pausedField.setAccessible(true);
				Activity activity = (Activity) activityField.get(record);
				// The first record that is not the given context, is not finishing and is paused
				// wins; the map's order decides when several qualify.
				if(activity != null && activity != context && !activity.isFinishing() && pausedField.getBoolean(record))
				{
					return activity;
				}
			}
		}
		catch(Exception ignored)
		{
		}
		return null;
	}

	/**
	 * Prefers the coordinator layout found through the activity or its current fragment, and falls
	 * back to the android.R.id.content view.
	 */
	public static View getActivityContentView(Activity activity)
	{
		if(activity == null)
		{
			return null;
		}
		else
		{
			View view = getActivityCoordinatorLayout(activity);

			if(view == null)
			{
				view = activity.findViewById(android.R.id.content);
			}

			return view;
		}
	}

	/**
	 * Checks the activity's collapsing app bar, then its toolbar, then the fragment in
	 * content_framelayout the same way. The background color found is passed through
	 * scaleBrightness with a factor of 0.85.
	 */
	public static int getActivityToolbarColor(Activity activity)
	{
		if(activity instanceof HasCollapsingAppBar)
		{
			return ColorUtils.scaleBrightness(ViewUtils.getBackgroundColor(((HasCollapsingAppBar)activity).getCollapsingToolbarLayout()), 0.85f);
		}
		else if(activity instanceof HasToolbar)
		{
			return ColorUtils.scaleBrightness(ViewUtils.getBackgroundColor(((HasToolbar)activity).getToolbar()), 0.85f);
		}
		else if(activity instanceof AppCompatActivity)
		{
			AppCompatActivity appCompatActivity = ((AppCompatActivity)activity);

			if(appCompatActivity.getSupportFragmentManager().findFragmentById(R.id.content_framelayout) != null)
			{
				Fragment fragment = appCompatActivity.getSupportFragmentManager().findFragmentById(R.id.content_framelayout);

				if(fragment instanceof HasCollapsingAppBar)
				{
					return ColorUtils.scaleBrightness(ViewUtils.getBackgroundColor(((HasCollapsingAppBar)fragment).getCollapsingToolbarLayout()), 0.85f);
				}
				else if(fragment instanceof HasToolbar)
				{
					return ColorUtils.scaleBrightness(ViewUtils.getBackgroundColor(((HasToolbar)fragment).getToolbar()), 0.85f);
				}
			}
		}

		// Activities and fragments with neither an app bar nor a toolbar fall back to the black
		// color resource, unscaled.
		return ContextCompat.getColor(activity, R.color.md_black_1000);
	}

	/**
	 * Only activities resolve to a fragment; any other context gives null.
	 */
	public static Fragment getFragmentFromContext(Context context)
	{
		if(context instanceof Activity)
		{
			return getFragmentFromActivity((Activity)context);
		}

		return null;
	}

	/**
	 * Sets the status bar color. DrawerActivity and BaseActivity use their own setStatusBarColor,
	 * checked in that order, and any other activity has its window status bar colored by
	 * AndroidUtils.
	 */
	public static void setActivityTitle(Activity activity, int color)
	{
		if(activity instanceof DrawerActivity)
		{
			((DrawerActivity)activity).setStatusBarColor(color);
		}
		else if(activity instanceof BaseActivity)
		{
			((BaseActivity)activity).setStatusBarColor(color);
		}
		else
		{
			AndroidUtils.setWindowStatusBarColor(activity, color);
		}
	}

	/**
	 * ViewPagerActivity is tested first, so an activity that is also a BaseActivity returns its
	 * pager's current fragment.
	 */
	public static Fragment getFragmentFromActivity(Activity activity)
	{
		if(activity instanceof ViewPagerActivity)
		{
			return ((ViewPagerActivity)activity).getCurrentFragment();
		}
		else if(activity instanceof BaseActivity)
		{
			return ((BaseActivity)activity).getCurrentFragment();
		}

		return null;
	}

	public static CoordinatorLayout getActivityCoordinatorLayout(Activity activity)
	{
		if(activity == null)
		{
			return null;
		}
		else
		{
			if(activity instanceof HasCoordinatorLayout)
			{
				return ((HasCoordinatorLayout)activity).getCoordinatorLayout();
			}

			// Falls back to the current fragment's coordinator layout, or null when there is no
			// current fragment.
			return getFragmentCoordinatorLayout(getFragmentFromActivity(activity));
		}
	}

	/**
	 * A fragment without its own coordinator layout borrows its host activity's, when that
	 * activity provides one.
	 */
	public static CoordinatorLayout getFragmentCoordinatorLayout(Fragment fragment)
	{
		if(fragment == null)
		{
			return null;
		}
		else if(fragment instanceof HasCoordinatorLayout)
		{
			return ((HasCoordinatorLayout)fragment).getCoordinatorLayout();
		}
		else if(fragment.getActivity() instanceof HasCoordinatorLayout)
		{
			return ((HasCoordinatorLayout)fragment.getActivity()).getCoordinatorLayout();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Uses the same order as getActivityContentView: the coordinator layout first, then the
	 * fragment's root view, which is null before that view is created.
	 */
	public static View getFragmentView(Fragment fragment)
	{
		if(fragment == null)
		{
			return null;
		}
		else
		{
			View view = getFragmentCoordinatorLayout(fragment);

			if(view == null)
			{
				view = fragment.getView();
			}

			return view;
		}
	}

	/**
	 * The activity's own toolbar wins over the current fragment's, which is the reverse of
	 * inflateActivityMenu.
	 */
	public static Toolbar getActivityToolbar(Activity activity)
	{
		if(activity == null)
		{
			return null;
		}
		else if(activity instanceof HasToolbar)
		{
			return ((HasToolbar)activity).getToolbar();
		}
		else
		{
			Fragment fragment = getFragmentFromActivity(activity);

			if(fragment != null && fragment instanceof HasToolbar)
			{
				return ((HasToolbar)fragment).getToolbar();
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Only the two fragment types that refresh are handled; any other fragment, or null, is
	 * ignored.
	 */
	public static void setFragmentRefreshing(Fragment fragment, boolean isRefreshing)
	{
		if(fragment instanceof PaginatorFragment)
		{
			((PaginatorFragment)fragment).setRefreshing(isRefreshing);
		}
		else if(fragment instanceof SubmissionWithCommentsFragment)
		{
			((SubmissionWithCommentsFragment)fragment).setRefreshing(isRefreshing);
		}
	}

	/**
	 * Only calls updateTaskDescription on a BaseFragment; null and other fragments do nothing.
	 */
	public static void refreshFragment(Fragment fragment)
	{
		if(fragment == null)
		{
			return;
		}

		if(fragment instanceof BaseFragment)
		{
			((BaseFragment)fragment).updateTaskDescription();
		}
	}

	/**
	 * A paginated list reloads through its presenter and a submission view reloads its submission;
	 * other fragments are left as they are.
	 */
	public static void resetFragment(Fragment fragment)
	{
		if(fragment instanceof PaginatorFragment)
		{
			((PaginatorFragment) fragment).getPresenter().reload();
		}
		else if(fragment instanceof SubmissionWithCommentsFragment)
		{
			((SubmissionWithCommentsFragment)fragment).reloadSubmission();
		}
	}

	/**
	 * Plain toolbars are skipped, since only CustomToolbar takes PopupMenuItem lists; a null
	 * toolbar is skipped too.
	 */
	public static void inflateToolbarMenu(Toolbar toolbar, List<PopupMenuItem> menuItems, MaterialListPopupWindow.OnMenuItemSelectedListener onMenuItemSelectedListener)
	{
		if(toolbar != null && toolbar instanceof CustomToolbar)
		{
			((CustomToolbar)toolbar).inflateMenu(menuItems, onMenuItemSelectedListener);
		}
	}

	public static void inflateActivityMenu(Activity activity, List<PopupMenuItem> menuItems, MaterialListPopupWindow.OnMenuItemSelectedListener onMenuItemSelectedListener)
	{
		Toolbar toolbar = null;

		if(activity instanceof HasToolbar)
		{
			toolbar = ((HasToolbar)activity).getToolbar();
		}

		// This runs after the activity's toolbar is read, so a BaseActivity whose current fragment
		// has a toolbar uses the fragment's toolbar instead.
		if(activity instanceof BaseActivity)
		{
			BaseActivity baseActivity = (BaseActivity)activity;

			if(baseActivity.getCurrentFragment() instanceof HasToolbar)
			{
				toolbar = ((HasToolbar)((BaseActivity)activity).getCurrentFragment()).getToolbar();
			}
		}

		// toolbar may still be null here, and then no menu is inflated.
		inflateToolbarMenu(toolbar, menuItems, onMenuItemSelectedListener);
	}
}
