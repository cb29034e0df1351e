/*
 * Applies per-subreddit colors and a typeface to several view and widget types by checking each
 * object's runtime type. applySubredditTheme gets the subreddit's color through SubredditUtils and
 * applies it to whichever supported types the object matches. The fragment and view helpers give
 * it an object plus a context. SnackbarUtils also uses applyTypeface to style snackbars and
 * CafeBar builders.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.danimahardhika.cafebar.CafeBar;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlTextView;

public class ThemeUtils {

    public static void applySubredditTheme(final Context context, final Object object, final String subredditName) {
        // A null object returns before any color lookup.
        if (object == null) {
            return;
        }
        final int subredditThemeColor = SubredditUtils.getSubredditColor(context, subredditName);
        SubredditUtils.getSubredditTextColor(context, subredditName);
        // Decides whether the refresh spinner cycles through four fixed colors instead of the
        // subreddit's single color.
        final boolean isSpecialSubreddit = ReadyUtils.isSpecialSubredditName(subredditName);
        if (object instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) object;
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ReadyThemeManager.getSwipeRefreshColor());
            if (isSpecialSubreddit) {
                swipeRefreshLayout.setColorSchemeColors(
                        context.getResources().getColor(R.color.google_blue),
                        context.getResources().getColor(R.color.google_green),
                        context.getResources().getColor(R.color.google_yellow),
                        context.getResources().getColor(R.color.google_red)
                );
            } else {
                swipeRefreshLayout.setColorSchemeColors(SubredditUtils.getSubredditColor(context, subredditName));
            }
        }
        // The type checks are separate ifs, not else-ifs, so an object matching several types gets
        // every matching treatment.
        if (object instanceof FloatingActionButton) {
            ((FloatingActionButton) object).setBackgroundTintList(ColorStateList.valueOf(subredditThemeColor));
        }
        if (object instanceof TextView) {
            ((TextView) object).setLinkTextColor(subredditThemeColor);
        }
        if (object instanceof HtmlTextView) {
            ((HtmlTextView) object).setTintColor(subredditThemeColor);
        }
        if (object instanceof HtmlContentView) {
            ((HtmlContentView) object).setLinkTextColor(subredditThemeColor);
        }
    }

    public static void applySubredditThemeToFragment(final Fragment fragment, final String subredditName) {
        // The activity and the fragment object both go through the same type checks, with the
        // activity as the context.
        applySubredditTheme(fragment.getActivity(), fragment.getActivity(), subredditName);
        applySubredditTheme(fragment.getActivity(), fragment, subredditName);
    }

    public static void applySubredditThemeToView(View view, final String subredditName) {
        if (view == null) {
            return;
        }
        applySubredditTheme(view.getContext(), view, subredditName);
    }

    public static void applyTypeface(Object object, Typeface typeface) {
        if (typeface == null) {
            return;
        }
        // Only the first matching branch runs. The Snackbar branch sets the font on its message
        // text view, found by the snackbar_text id, when that view exists.
        if (object instanceof TextView) {
            ((TextView) object).setTypeface(typeface);
        } else if (object instanceof EditText) {
            ((EditText) object).setTypeface(typeface);
        } else if (object instanceof Snackbar) {
            Snackbar snackbar = (Snackbar) object;
            TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
            if (snackbarTextView != null) {
                snackbarTextView.setTypeface(typeface);
            }
        } else if (object instanceof CafeBar.Builder) {
            CafeBar.Builder cafeBarBuilder = (CafeBar.Builder) object;
            // The same typeface fills both of the builder's typeface arguments.
            cafeBarBuilder.typeface(typeface, typeface);
        }
    }
}
