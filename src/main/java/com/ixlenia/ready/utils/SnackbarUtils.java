/*
 * Builds Snackbar and CafeBar notifications styled with ReadyThemeManager colors and the app's
 * default font. The activity and fragment entry points get a root view from HackyUtils, fall back
 * to the android.R.id.content view, and pass it to makeStyledSnackbar or createStyledCafeBar. Tip
 * bars and detached snackbars add settings on top of these builders.
 */
package com.ixlenia.ready.utils;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarTheme;
import com.ixlenia.ready.R;
import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.ready.features.theme.ReadyThemeManager;

public class SnackbarUtils {

    public static Snackbar makeSnackbarForActivity(final Activity activity, final String message, final int length) {
        View rootView = HackyUtils.getActivityContentView(activity);
        if (rootView == null) {
            // Falls back to the standard content frame when HackyUtils finds no view.
            rootView = activity.findViewById(android.R.id.content);
        }
        return makeStyledSnackbar(rootView, message, length);
    }

    public static Snackbar makeSnackbarForFragment(final Fragment fragment, final String message, final int length) {
        View rootView = HackyUtils.getFragmentView(fragment);
        // When the fragment has neither its own view nor an activity, rootView stays null and is
        // passed on as it is.
        if (rootView == null && fragment.getActivity() != null) {
            rootView = fragment.getActivity().findViewById(android.R.id.content);
        }
        return makeStyledSnackbar(rootView, message, length);
    }

    public static Snackbar makeStyledSnackbar(View rootView, String message, int length) {
        Snackbar snackbar = Snackbar.make(rootView, message, length)
                .setActionTextColor(ReadyThemeManager.getPrimaryColor());
        int backgroundColor = ReadyThemeManager.getSnackbarBackgroundColor();
        // Integer.MAX_VALUE means the theme defines no snackbar background, so the default
        // background is kept.
        if (backgroundColor != Integer.MAX_VALUE) {
            snackbar.getView().setBackgroundColor(backgroundColor);
        }
        TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
        if (snackbarTextView != null) {
            // The very high line limit lets long messages wrap fully instead of being cut at the
            // snackbar's default limit.
            snackbarTextView.setMaxLines(999);
        }
        // Delegates to ThemeUtils.applyTypeface, which does nothing when the default font is null.
        ThemeUtils.applyTypeface(snackbar, FontHelper.getDefaultFont(rootView.getContext()));
        return snackbar;
    }

    public static CafeBar.Builder createCafeBarForActivity(Activity activity) {
        View rootView = HackyUtils.getActivityContentView(activity);
        if (rootView == null) {
            rootView = activity.findViewById(android.R.id.content);
        }
        return createStyledCafeBar(rootView);
    }

    public static CafeBar.Builder createCafeBarForFragment(Fragment fragment) {
        View rootView = HackyUtils.getFragmentView(fragment);
        if (rootView == null && fragment.getActivity() != null) {
            rootView = fragment.getActivity().findViewById(android.R.id.content);
        }
        return createStyledCafeBar(rootView);
    }

    public static CafeBar.Builder createStyledCafeBar(View rootView) {
        CafeBar.Builder cafeBarBuilder = CafeBar.builder(rootView.getContext())
                .positiveColor(ReadyThemeManager.getDialogPositiveTextColor())
                .negativeColor(ReadyThemeManager.getDialogNegativeTextColor())
                .neutralColor(ContextCompat.getColor(rootView.getContext(), R.color.md_grey_100));
        ThemeUtils.applyTypeface(cafeBarBuilder, FontHelper.getDefaultFont(rootView.getContext()));
        int backgroundColor = ReadyThemeManager.getSnackbarBackgroundColor();
        if (backgroundColor != Integer.MAX_VALUE) {
            // Uses the same MAX_VALUE sentinel as makeStyledSnackbar: only a real color replaces
            // the CafeBar theme.
            cafeBarBuilder.theme(CafeBarTheme.Custom(backgroundColor));
        }
        cafeBarBuilder.maxLines(6);
        // Anchors the bar to rootView. The builder is returned unbuilt, so callers can add content
        // and actions before showing it.
        cafeBarBuilder.to(rootView);
        return cafeBarBuilder;
    }

    public static Snackbar makeDetachedSnackbar(Activity activity, String message, int length) {
        final Snackbar snackbar = makeSnackbarForActivity(activity, message, length);
        ViewTreeObserver vto = snackbar.getView().getViewTreeObserver();
        // The listener removes itself on the first pre-draw, so it runs only once. That happens
        // after show() has attached the view and its layout params belong to the CoordinatorLayout
        // parent.
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ViewTreeObserver obs = snackbar.getView().getViewTreeObserver();
                        obs.removeOnPreDrawListener(this);
                        ((CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams()).setBehavior(null);
                        return true;
                    }
                }
        );
        return snackbar;
    }

    public static CafeBar.Builder createTipCafeBarForActivity(Activity activity) {
        CafeBar.Builder cafeBarTipBuilder = createCafeBarForActivity(activity);
        cafeBarTipBuilder.icon(R.drawable.lightbulb_outline);
        // Tips stay for 6000 ms, six seconds, and show a lightbulb icon; the fragment variant
        // below matches.
        cafeBarTipBuilder.duration(6000);
        return cafeBarTipBuilder;
    }

    public static CafeBar.Builder createTipCafeBarForFragment(Fragment fragment) {
        CafeBar.Builder cafeBarTipBuilder = createCafeBarForFragment(fragment);
        cafeBarTipBuilder.icon(R.drawable.lightbulb_outline);
        cafeBarTipBuilder.duration(6000);
        return cafeBarTipBuilder;
    }
}
