/*
 * Static helpers for Android views. They read and replace tint color lists on edit texts, switches
 * and radio buttons, read and write private TextInputLayout label colors through reflection, and
 * adjust layout params, margins, padding and visibility. Others measure adapter items, place a
 * text span on screen and probe scroll and visibility state. No state is kept between calls; each
 * method works only on the objects passed to it. Several color getters return Integer.MAX_VALUE
 * when no color can be read. The tint setters first read the current list, so the state they don't
 * change keeps its color, and then install a new two-entry list.
 */
package com.ixlenia.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * All members are static and the class holds no fields, so calls are independent of one another.
 */
public class ViewUtils {
    /**
     * Receives a view's size once layout has run; awaitMeasurements passes the height first, then
     * the width.
     */
    public interface getViewMeasurementsCallback {
        void onMeasurementsReady(int viewHeight, int viewTreeWidth);
    }

    /**
     * Reads the private focused-label ColorStateList of TextInputLayout by reflection and returns
     * its default color. A missing or renamed field, a failed access or a null list throws; the
     * exception is printed and Integer.MAX_VALUE is returned, so callers must treat that value as
     * unknown rather than as a color.
     */
    public static int getFocusedTextColor(TextInputLayout textInputLayout) {
        try {
            // getDeclaredField only sees fields declared on TextInputLayout itself, not inherited
            // ones; a renamed field throws NoSuchFieldException, which lands in the catch.
            Field f = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
            // Required because the field is private; without it f.get throws
            // IllegalAccessException.
            f.setAccessible(true);
            int textColor = ((ColorStateList) f.get(textInputLayout)).getDefaultColor();
            return textColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Same reflective read as getFocusedTextColor, but of the default-label color list, the field
     * that setDefaultTextColor writes.
     */
    public static int getDefaultTextColor(TextInputLayout textInputLayout) {
        try {
            Field f = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            f.setAccessible(true);
            int textColor = ((ColorStateList) f.get(textInputLayout)).getDefaultColor();
            return textColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns a color only when the background is a plain ColorDrawable; no background or any
     * other drawable type yields Integer.MAX_VALUE.
     */
    public static int getBackgroundColor(View v) {
        Drawable d = v.getBackground();
        try {
            if (d != null && (d instanceof ColorDrawable)) {
                return ((ColorDrawable) d).getColor();
            }
        } catch (Exception e) {
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the solid fill of a GradientDrawable, trying the public getter first and, when that
     * method does not exist at runtime, the drawable's internal state fields. Non-gradient
     * drawables, a null color list and any failure all fall through to Integer.MAX_VALUE.
     */
    public static int getGradientColor(Drawable drawable) {
        if (drawable instanceof GradientDrawable) {
            // mutate() gives this drawable its own state so later changes don't reach other
            // drawables loaded from the same resource; for a GradientDrawable it returns the same
            // instance, so the reflective branch below can still read through drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            try {
                if (gradientDrawable.getColor() != null) {
                    return gradientDrawable.getColor().getDefaultColor();
                }
            } catch (NoSuchMethodError e) {
                // Older platforms lack GradientDrawable.getColor(), read the solid color through reflection
                try {
                    // The nested state object is looked up by field name; a null result means
                    // there is nothing to read and the method falls through to Integer.MAX_VALUE.
                    Object gradientState = JavaUtils.getFieldValue(drawable, "mGradientState");
                    if (gradientState != null) {
                        // The cast assumes the field holds an Integer; anything else throws, and
                        // the catch below prints it.
                        return ((Integer) JavaUtils.getFieldValue(gradientState, "mSolidColor")).intValue();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Throwable th) {
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Replaces the edit text's background tint with a two-entry list: the first state gets
     * backgroundTintColor, and the second keeps the color the existing list gave it, or -7829368
     * when there was no list or no match. Example: an existing list mapping the second state to
     * blue, called with red, yields first red and second blue.
     */
    public static void setUnfocusedBackgroundTintColor(AppCompatEditText editText, int backgroundTintColor) {
        ColorStateList bkgTintList = editText.getSupportBackgroundTintList();
        // The first entry is the negated form of the second entry's state attribute, so the two
        // entries cover the view without and with that state.
        int[][] states = new int[][]{new int[]{-16842908}, new int[]{16842908}};
        int[] colors = new int[]{-7829368, -7829368};
        if (bkgTintList != null) {
            colors[0] = bkgTintList.getColorForState(states[0], -7829368);
            colors[1] = bkgTintList.getColorForState(states[1], -7829368);
        }
        // The caller's color overrides what was read for the first state; only the second state's
        // lookup carries over into the new list.
        colors[0] = backgroundTintColor;
        editText.setSupportBackgroundTintList(new ColorStateList(states, colors));
    }

    /**
     * Measures every adapter item without constraints and returns the widest measured width in
     * pixels, or 0 for an empty adapter. Item views are reused as convertView across consecutive
     * positions of the same view type, which limits inflation.
     */
    public static int getMaxItemWidth(Context context, ListAdapter adapter) {
        // A size of 0 with mode UNSPECIFIED lets each item report its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View itemView = null;
        int itemType = 0;
        FrameLayout measureParent = null;
        int maxWidth = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            // A view of another type can't be reused, so null makes the adapter build a fresh one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // One detached FrameLayout is created on first use and shared as the parent, so
            // adapters that inflate against their parent get params of a known type.
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, measureParent);
            // Must run before getMeasuredWidth, which otherwise reports 0 or a stale size from the
            // view's last layout.
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Registers a one-shot global layout listener on the view's tree; on the next layout pass it
     * unregisters itself and reports the view's height and width. If the view is already laid out,
     * the callback waits for the next layout pass.
     */
    public static void awaitMeasurements(final View view, final getViewMeasurementsCallback callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from this API level on; older platforms
                // offer the deprecated older name, hence the version branch and the suppression.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener before invoking the callback stops it from firing
                    // again on every later layout pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                callback.onMeasurementsReady(view.getHeight(), view.getWidth());
            }
        });
    }

    /**
     * A null view counts as not visible; only VISIBLE returns true, so INVISIBLE and GONE both
     * give false. The visibility of parents is not considered.
     */
    public static boolean isVisible(View v) {
        if (v == null) {
            return false;
        }
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Recolors the background only when it is a GradientDrawable, through setGradientColor; null
     * views, missing backgrounds and other drawable types are left unchanged.
     */
    public static void tintBackground(View view, int tintColor) {
        if (view != null && view.getBackground() != null) {
            setGradientColor(view.getBackground(), tintColor);
        }
    }

    /**
     * Sets a solid fill on a GradientDrawable; any other drawable type is left as it is.
     */
    public static void setGradientColor(Drawable drawable, int color) {
        if (drawable instanceof GradientDrawable) {
            // Mutating first keeps the new color on this instance instead of on every drawable
            // that shares the resource's state.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setColor(color);
            gradientDrawable.invalidateSelf();
        }
    }

    /**
     * Only LinearLayout and RelativeLayout expose setGravity here; other views are ignored.
     */
    public static void setGravity(View v, int gravity) {
        if (v instanceof LinearLayout) {
            ((LinearLayout) v).setGravity(gravity);
        } else if (v instanceof RelativeLayout) {
            ((RelativeLayout) v).setGravity(gravity);
        }
    }

    /**
     * Turns scroll-away of a toolbar inside an AppBarLayout on or off. It does this by rewriting
     * the scroll flags on whichever view carries AppBarLayout.LayoutParams: the toolbar itself or,
     * when it is nested, its CollapsingToolbarLayout parent. If neither has such params, a warning
     * is logged and nothing changes.
     */
    public static void setScrollingEnabled(AppBarLayout appBarLayout, Toolbar toolbar, boolean enabled) {
        boolean isCollapsingToolbarLayout = false;
        AppBarLayout.LayoutParams appBarLayoutParams = null;

        // The toolbar's own params are checked first, so a toolbar placed directly in the
        // AppBarLayout takes precedence over a collapsing parent.
        if (toolbar != null && (toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            appBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        } else if (toolbar != null && toolbar.getParent() instanceof CollapsingToolbarLayout) {
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) toolbar.getParent();
            if (collapsingToolbarLayout.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
                appBarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                // Remembered so that the params are written back to the collapsing layout, not to
                // the toolbar, below.
                isCollapsingToolbarLayout = true;
            }
        }
        if (appBarLayoutParams == null) {
            Log.w("ViewUtils", "Could not toggle AppBarLayout Scrolling, unable to find AppBarLayout.LayoutParams.");
        } else if (enabled) {
            // Scroll plus enter-always: the bar scrolls off with the content and comes back as
            // soon as the content scrolls the other way.
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            if (isCollapsingToolbarLayout) {
                ((CollapsingToolbarLayout) toolbar.getParent()).setLayoutParams(appBarLayoutParams);
            } else {
                // Setting the same params object again requests a layout, so the new flags take
                // effect.
                toolbar.setLayoutParams(appBarLayoutParams);
            }
            // Enabling also installs a fresh AppBarLayout.Behavior; the cast requires the
            // AppBarLayout to sit directly in a CoordinatorLayout and throws ClassCastException
            // otherwise.
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            coordinatorParams.setBehavior(new AppBarLayout.Behavior());
            appBarLayout.setLayoutParams(coordinatorParams);
        } else {
            // Zero flags pin the bar in place; the behavior installed when enabling is left as it
            // is.
            appBarLayoutParams.setScrollFlags(0);
            if (isCollapsingToolbarLayout) {
                ((CollapsingToolbarLayout) toolbar.getParent()).setLayoutParams(appBarLayoutParams);
            } else {
                toolbar.setLayoutParams(appBarLayoutParams);
            }
        }
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives its pages and looks it up; container 7 and id
     * 3 give "android:switcher:7:3". Returns null when no fragment with that tag is in the
     * manager.
     */
    public static Fragment findSwitcherFragment(FragmentManager fragmentManager, int containerViewId, int fragmentId) {
        return fragmentManager.findFragmentByTag("android:switcher:" + containerViewId + ":" + fragmentId);
    }

    public static View inflateView(int resId, Context context) {
        // With no parent, the layout params from the root element's layout_ attributes are not
        // built, so the caller sets them when adding the view.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    public static View inflateWithParent(int resId, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false builds layout params of the parent's type
        // while leaving the view unattached; the caller must add it.
        return LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
    }

    /**
     * Writes the private default-label color list by reflection, replacing it with a single-entry
     * list. Null layouts are ignored and reflection failures are only printed. No redraw is
     * requested here.
     */
    public static void setDefaultTextColor(TextInputLayout textInputLayout, int textColor) {
        if (textInputLayout != null) {
            try {
                Field f = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
                f.setAccessible(true);
                // getDefaultColor on the resulting list returns textColor, which is what
                // getDefaultTextColor reads back.
                int[][] states = new int[][]{new int[]{0}};
                int[] colors = new int[]{textColor};
                f.set(textInputLayout, new ColorStateList(states, colors));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reflective write as setDefaultTextColor, aimed at the focused-label list that
     * getFocusedTextColor reads.
     */
    public static void setFocusedTextColor(TextInputLayout textInputLayout, int textColor) {
        if (textInputLayout != null) {
            try {
                Field f = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
                f.setAccessible(true);
                int[][] states = new int[][]{new int[]{0}};
                int[] colors = new int[]{textColor};
                f.set(textInputLayout, new ColorStateList(states, colors));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the on-screen rectangle of a span in a TextView: line bounds from the text layout,
     * shifted by the view's screen position, scroll and compound padding. A span that wraps is
     * reduced to one line's segment. The text must be a SpannableString and the view must already
     * be laid out; otherwise the cast throws or getLayout returns null.
     */
    public static Rect getSpanBounds(TextView tv, Object span) {
        Rect r = new Rect();
        SpannableString text = (SpannableString) tv.getText();
        Layout layout = tv.getLayout();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // getPrimaryHorizontal gives the x of an offset relative to the layout, before padding and
        // scroll are applied.
        double startXCoordinates = layout.getPrimaryHorizontal(start);
        double endXCoordinates = layout.getPrimaryHorizontal(end);
        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);
        boolean multiline = startLine != endLine;
        layout.getLineBounds(startLine, r);
        int[] textViewLocation = new int[]{0, 0};
        tv.getLocationOnScreen(textViewLocation);
        // Converts layout y to screen y. Example: view at screen y 300, scrollY 40 and compound
        // top padding 10 give an offset of 270, so a line with top 20 and bottom 60 becomes top
        // 290 and bottom 330.
        double offset = textViewLocation[1] - tv.getScrollY() + tv.getCompoundPaddingTop();
        r.top = (int) (r.top + offset);
        r.bottom = (int) (r.bottom + offset);
        if (multiline) {
            // Span covers several lines: keep the start line if there is more room above it, else use the end line
            int screenHeight = AndroidUtils.getActivity(tv.getContext()).getWindowManager().getDefaultDisplay().getHeight();
            // Example: screen height 1920 and a start line at top 1200, bottom 1250 give 1200 >
            // 670, so the segment runs from the span start to the start line's right end.
            if (r.top > screenHeight - r.bottom) {
                endXCoordinates = layout.getLineRight(startLine);
            } else {
                // The rectangle is rebuilt from the end line with the same offset, and the segment
                // runs from that line's left edge to the span end.
                r = new Rect();
                layout.getLineBounds(endLine, r);
                r.top = (int) (r.top + offset);
                r.bottom = (int) (r.bottom + offset);
                startXCoordinates = layout.getLineLeft(endLine);
            }
        }
        // Screen x of the segment: the view's screen x plus the start x plus the left compound
        // padding, minus horizontal scroll.
        r.left = (int) (r.left + (textViewLocation[0] + startXCoordinates + tv.getCompoundPaddingLeft() - tv.getScrollX()));
        // The width is the gap between the chosen x positions. Example: from a left of 0, screen x
        // 50, start x 100, padding 16 and scrollX 0 give left 166; end x 180 then gives right 246.
        r.right = (int) (r.left + endXCoordinates - startXCoordinates);
        return r;
    }

    /**
     * Returns the first (negated) state's background tint, or -7829368 when there is no list or no
     * match.
     */
    public static int getUnfocusedBackgroundTintColor(AppCompatEditText editText) {
        ColorStateList bkgTintList = editText.getSupportBackgroundTintList();
        int[][] states = new int[][]{new int[]{-16842908}, new int[]{16842908}};
        int[] colors = new int[]{-7829368, -7829368};
        if (bkgTintList != null) {
            colors[0] = bkgTintList.getColorForState(states[0], -7829368);
            colors[1] = bkgTintList.getColorForState(states[1], -7829368);
        }
        return colors[0];
    }

    /**
     * Sets a fixed layout height capped at the view's maximum height; with no maximum set, the
     * maximum is Integer.MAX_VALUE and imageHeight passes unchanged. Null views are ignored, but a
     * view with no layout params yet throws.
     */
    public static void setImageHeight(ImageView imageView, int imageHeight) {
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = Math.min(imageHeight, imageView.getMaxHeight());
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Adds to the current bottom margin instead of replacing it, so calls accumulate: two calls of
     * 8 on a margin of 4 leave 20. Params without margin support are left unchanged.
     */
    public static void addBottomMargin(View v, int pixels) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin + pixels);
            // Setting the params again requests a layout, so the new margin takes effect.
            v.setLayoutParams(margins);
        }
    }

    /**
     * Same accumulation as addBottomMargin, applied to the top margin.
     */
    public static void addTopMargin(View v, int pixels) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(margins.leftMargin, margins.topMargin + pixels, margins.rightMargin, margins.bottomMargin);
            v.setLayoutParams(margins);
        }
    }

    /**
     * Replaces all four margins with one value; no effect when the params don't support margins.
     */
    public static void setMarginsAll(View targetView, int pixels) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(pixels, pixels, pixels, pixels);
            targetView.setLayoutParams(margins);
        }
    }

    /**
     * Replaces the bottom margin rather than adding to it, and keeps the other three.
     */
    public static void setBottomMargin(View v, int pixels) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, pixels);
            v.setLayoutParams(margins);
        }
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike setVisibleOrGone; null is ignored.
     */
    public static void setVisibleOrInvisible(View viewToMove, boolean visible) {
        if (viewToMove != null) {
            if (visible) {
                viewToMove.setVisibility(View.VISIBLE);
            } else {
                viewToMove.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * GONE removes the view from layout so that siblings take its space; null is ignored.
     */
    public static void setVisibleOrGone(View viewToMove, boolean visible) {
        if (viewToMove != null) {
            if (visible) {
                viewToMove.setVisibility(View.VISIBLE);
            } else {
                viewToMove.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Track tint for the first (negated) state: -7829368 when the list has no match,
     * Integer.MAX_VALUE when the switch has no track tint list at all.
     */
    public static int getUncheckedTrackTintColor(SwitchCompat switchCompat) {
        int[][] states = new int[][]{new int[]{-16842912}};
        int[] colors = new int[]{Integer.MAX_VALUE};
        ColorStateList thumbTintList = switchCompat.getTrackTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], -7829368);
        }
        return colors[0];
    }

    /**
     * Rebuilds the track tint list with uncheckedColor on the first (negated) state and keeps the
     * second state's current color. Defaults used when there is no list:
     * ColorUtils.withAlpha(-7829368, 127) for the first state and -7829368 for the second.
     */
    public static void setUncheckedTrackTintColor(SwitchCompat switchCompat, int uncheckedColor) {
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{ColorUtils.withAlpha(-7829368, 127), -7829368};
        ColorStateList thumbTintList = switchCompat.getTrackTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], ColorUtils.withAlpha(-7829368, 127));
            colors[1] = thumbTintList.getColorForState(states[1], -7829368);
        }
        colors[0] = uncheckedColor;
        switchCompat.setTrackTintList(new ColorStateList(states, colors));
    }

    /**
     * Thumb tint for the non-negated state: Integer.MAX_VALUE when there is no thumb tint list,
     * -7829368 when the list has no match.
     */
    public static int getCheckedThumbTintColor(SwitchCompat switchCompat) {
        int[][] states = new int[][]{new int[]{16842912}};
        int[] colors = new int[]{Integer.MAX_VALUE};
        ColorStateList thumbTintList = switchCompat.getThumbTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], -7829368);
        }
        return colors[0];
    }

    /**
     * Same as getCheckedThumbTintColor, but for the negated state.
     */
    public static int getUncheckedThumbTintColor(SwitchCompat switchCompat) {
        int[][] states = new int[][]{new int[]{-16842912}};
        int[] colors = new int[]{Integer.MAX_VALUE};
        ColorStateList thumbTintList = switchCompat.getThumbTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], -7829368);
        }
        return colors[0];
    }

    /**
     * The second state's thumb entry becomes checkedColor and the first keeps its current color,
     * which defaults to -7829368 when no list is set.
     */
    public static void setCheckedThumbTintColor(SwitchCompat switchCompat, int checkedColor) {
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{-7829368, -1};
        ColorStateList thumbTintList = switchCompat.getThumbTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], -7829368);
            colors[1] = thumbTintList.getColorForState(states[1], -1);
        }
        colors[1] = checkedColor;
        switchCompat.setThumbTintList(new ColorStateList(states, colors));
    }

    /**
     * Mirror of setCheckedThumbTintColor: the first state gets uncheckedColor, and the second
     * keeps its current color or -1.
     */
    public static void setUncheckedThumbTintColor(SwitchCompat switchCompat, int uncheckedColor) {
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{-7829368, -1};
        ColorStateList thumbTintList = switchCompat.getThumbTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], -7829368);
            colors[1] = thumbTintList.getColorForState(states[1], -1);
        }
        colors[0] = uncheckedColor;
        switchCompat.setThumbTintList(new ColorStateList(states, colors));
    }

    /**
     * Track tint for the non-negated state, with the same Integer.MAX_VALUE and -7829368 fallbacks
     * as the other getters.
     */
    public static int getCheckedTrackTintColor(SwitchCompat switchCompat) {
        int[][] states = new int[][]{new int[]{16842912}};
        int[] colors = new int[]{Integer.MAX_VALUE};
        ColorStateList thumbTintList = switchCompat.getTrackTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], -7829368);
        }
        return colors[0];
    }

    /**
     * Track counterpart of setCheckedThumbTintColor, with the same defaults as
     * setUncheckedTrackTintColor.
     */
    public static void setCheckedTrackTintColor(SwitchCompat switchCompat, int checkedColor) {
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{ColorUtils.withAlpha(-7829368, 127), -7829368};
        ColorStateList thumbTintList = switchCompat.getTrackTintList();
        if (thumbTintList != null) {
            colors[0] = thumbTintList.getColorForState(states[0], ColorUtils.withAlpha(-7829368, 127));
            colors[1] = thumbTintList.getColorForState(states[1], -7829368);
        }
        colors[1] = checkedColor;
        switchCompat.setTrackTintList(new ColorStateList(states, colors));
    }

    /**
     * The radio button's support button tint for the negated state; Integer.MAX_VALUE when no tint
     * list is set.
     */
    public static int getUncheckedButtonTintColor(AppCompatRadioButton radioButton) {
        int[][] states = new int[][]{new int[]{-16842912}};
        int[] colors = new int[]{Integer.MAX_VALUE};
        ColorStateList buttonTintList = radioButton.getSupportButtonTintList();
        if (buttonTintList != null) {
            colors[0] = buttonTintList.getColorForState(states[0], -7829368);
        }
        return colors[0];
    }

    /**
     * Gives the first state uncheckedColor and keeps the second state's button tint, which
     * defaults to -1.
     */
    public static void setUncheckedButtonTintColor(AppCompatRadioButton radioButton, int uncheckedColor) {
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{-7829368, -1};
        ColorStateList buttonTintList = radioButton.getSupportButtonTintList();
        if (buttonTintList != null) {
            colors[0] = buttonTintList.getColorForState(states[0], -7829368);
            colors[1] = buttonTintList.getColorForState(states[1], -1);
        }
        colors[0] = uncheckedColor;
        radioButton.setSupportButtonTintList(new ColorStateList(states, colors));
    }

    /**
     * Support button tint for the non-negated state, with the same fallbacks as
     * getUncheckedButtonTintColor.
     */
    public static int getCheckedButtonTintColor(AppCompatRadioButton radioButton) {
        int[][] states = new int[][]{new int[]{16842912}};
        int[] colors = new int[]{Integer.MAX_VALUE};
        ColorStateList buttonTintList = radioButton.getSupportButtonTintList();
        if (buttonTintList != null) {
            colors[0] = buttonTintList.getColorForState(states[0], -7829368);
        }
        return colors[0];
    }

    /**
     * Returns the part of the full resource name after the slash, so "app:id/title" gives "title".
     * A view with no id, or any other failure, returns null instead of throwing.
     */
    public static String getResourceEntryName(View view) {
        try {
            return view.getResources().getResourceName(view.getId()).split("/")[1];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A CardView's color is changed through setCardBackgroundColor instead of replacing its
     * background drawable; null views are ignored.
     */
    public static void setBackgroundColorCompat(View view, int backgroundColor) {
        if (view != null) {
            if (view instanceof CardView) {
                ((CardView) view).setCardBackgroundColor(backgroundColor);
            } else {
                view.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * Sets an exact height in pixels; layout constants such as MATCH_PARENT also pass through.
     * Null views are ignored, but a view without params throws.
     */
    public static void setHeight(View view, int newHeight) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = newHeight;
            view.setLayoutParams(params);
        }
    }

    public static void setWidth(View view, int newWidth) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = newWidth;
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns the second (non-negated) state's background tint, or -7829368 when there is no list
     * or no match.
     */
    public static int getFocusedBackgroundTintColor(AppCompatEditText editText) {
        ColorStateList bkgTintList = editText.getSupportBackgroundTintList();
        int[][] states = new int[][]{new int[]{-16842908}, new int[]{16842908}};
        int[] colors = new int[]{-7829368, -7829368};
        if (bkgTintList != null) {
            colors[0] = bkgTintList.getColorForState(states[0], -7829368);
            colors[1] = bkgTintList.getColorForState(states[1], -7829368);
        }
        return colors[1];
    }

    /**
     * Replaces only the top padding and keeps the other three sides.
     */
    public static void setPaddingTop(View v, int pixels) {
        v.setPadding(v.getPaddingLeft(), pixels, v.getPaddingRight(), v.getPaddingBottom());
    }

    /**
     * Only SimpleItemAnimator, which the default animator extends, has this switch; with it off,
     * changed items are rebound in place without a cross-fade.
     */
    public static void disableChangeAnimations(RecyclerView.ItemAnimator itemAnimator) {
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * getLocalVisibleRect gives the visible part in the view's own coordinates; a top above 0
     * means the upper part is clipped, for instance scrolled past its parent's top edge.
     */
    public static boolean isScrolledPastTop(View view) {
        Rect bounds = new Rect();
        view.getLocalVisibleRect(bounds);
        return bounds.top > 0;
    }

    /**
     * Replaces only the bottom padding and keeps the other three sides.
     */
    public static void setPaddingBottom(View v, int pixels) {
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), pixels);
    }

    /**
     * Screen y of the view's top edge even when that edge is clipped: the visible bottom minus the
     * full height recovers it. Example: a visible bottom at 500 on a 300-tall view gives 200.
     */
    public static int getOffsetFromTop(View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        if (isScrolledPastTop(view)) {
            return bounds.bottom - view.getHeight();
        }
        return bounds.top;
    }

    /**
     * Counterpart for the bottom edge: when the view is cut off below, the visible top plus the
     * full height gives where the bottom lies. Example: a visible top of 1700 and a height of 400
     * give 2100.
     */
    public static int getOffsetFromBottom(View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        if (isPartiallyVisibleBottom(view)) {
            return bounds.top + view.getHeight();
        }
        return bounds.bottom;
    }

    /**
     * Integer percentage of the view's height that is visible, judged by which edge is clipped.
     * Example: height 200 with 50 pixels clipped at the top gives (200 - 50) * 100 / 200 = 75.
     * When neither edge is clipped, it returns 100 if getLocalVisibleRect reports anything
     * visible.
     */
    public static int getVisiblePercentage(View view) {
        Rect bounds = new Rect();
        view.getLocalVisibleRect(bounds);
        int height = view.getHeight();
        int visiblePercentage = 0;
        // The top check runs first, so a view clipped at both edges is measured from its top
        // clipping only.
        if (isScrolledPastTop(view)) {
            visiblePercentage = ((height - bounds.top) * 100) / height;
        } else if (isPartiallyVisibleBottom(view)) {
            visiblePercentage = (bounds.bottom * 100) / height;
        } else if (view.getLocalVisibleRect(new Rect())) {
            visiblePercentage = 100;
        }
        return visiblePercentage;
    }

    /**
     * Gives the second (non-negated) state backgroundTintColor and keeps the first state's color,
     * which defaults to -7829368.
     */
    public static void setFocusedBackgroundTintColor(AppCompatEditText editText, int backgroundTintColor) {
        ColorStateList bkgTintList = editText.getSupportBackgroundTintList();
        int[][] states = new int[][]{new int[]{-16842908}, new int[]{16842908}};
        int[] colors = new int[]{-7829368, -7829368};
        if (bkgTintList != null) {
            colors[0] = bkgTintList.getColorForState(states[0], -7829368);
            colors[1] = bkgTintList.getColorForState(states[1], -7829368);
        }
        colors[1] = backgroundTintColor;
        editText.setSupportBackgroundTintList(new ColorStateList(states, colors));
    }

    /**
     * True when the visible part ends above the view's full height while something is still shown,
     * meaning the lower part is clipped.
     */
    public static boolean isPartiallyVisibleBottom(View view) {
        Rect bounds = new Rect();
        view.getLocalVisibleRect(bounds);
        return bounds.bottom > 0 && bounds.bottom < view.getHeight();
    }

    /**
     * Applies one duration, in milliseconds, to all four kinds of item animation.
     */
    public static void setAnimationDurations(RecyclerView.ItemAnimator itemAnimator, long duration) {
        itemAnimator.setAddDuration(duration);
        itemAnimator.setRemoveDuration(duration);
        itemAnimator.setMoveDuration(duration);
        itemAnimator.setChangeDuration(duration);
    }

    /**
     * One factor for all four sides, in multiples of the view's own size; see
     * expandTouchAreaEdges.
     */
    public static void expandTouchArea(final View view, float touchAreaExpansionFactor) {
        expandTouchAreaEdges(view, touchAreaExpansionFactor, touchAreaExpansionFactor, touchAreaExpansionFactor, touchAreaExpansionFactor);
    }

    /**
     * True for an empty list, when item 0 is fully visible, or when no view exists yet for the
     * first visible position. Otherwise it is true only when item 0 is shown with its decorated
     * top at exactly 0.
     */
    public static boolean isAtTop(LinearLayoutManager layoutManager) {
        if (layoutManager.getItemCount() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return true;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (firstVisibleView == null) {
            return true;
        }
        return firstVisiblePosition == 0 && layoutManager.getDecoratedTop(firstVisibleView) == 0;
    }

    /**
     * Multiplies each current duration by scaleFactor, truncating toward zero; 0.5 turns a 250 ms
     * move into 125, and repeated calls compound.
     */
    public static void scaleAnimationDurations(RecyclerView.ItemAnimator itemAnimator, float scaleFactor) {
        itemAnimator.setAddDuration((long) (((float) itemAnimator.getAddDuration()) * scaleFactor));
        itemAnimator.setRemoveDuration((long) (((float) itemAnimator.getRemoveDuration()) * scaleFactor));
        itemAnimator.setMoveDuration((long) (((float) itemAnimator.getMoveDuration()) * scaleFactor));
        itemAnimator.setChangeDuration((long) (((float) itemAnimator.getChangeDuration()) * scaleFactor));
    }

    /**
     * A null layout counts as closed; otherwise true when the drawer for either of the two gravity
     * values is open.
     */
    public static boolean isDrawerOpen(DrawerLayout drawerLayout) {
        if (drawerLayout == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(8388611)) {
            return true;
        }
        if (drawerLayout.isDrawerOpen(8388613)) {
            return true;
        }
        return false;
    }

    /**
     * Enlarges the view's tappable area by installing a TouchDelegate on its parent. Each factor
     * says how many times the view's size the area spans along that axis; a factor of 1 or less
     * leaves that side unchanged. The work is posted so hit bounds are read after layout, and it
     * replaces any delegate the parent already has.
     */
    public static void expandTouchAreaEdges(final View view, float leftEdge, float topEdge, float rightEdge, float bottomEdge) {
        // Subtracting 1 turns each factor into extra size, and each side then grows by half the
        // view's dimension times that. Example: a factor of 3 on a 40-pixel-wide view adds 40 on
        // the left and 40 on the right, for 120 in all.
        final float max = Math.max(leftEdge - 1.0f, 0.0f);
        final float max2 = Math.max(topEdge - 1.0f, 0.0f);
        final float max3 = Math.max(rightEdge - 1.0f, 0.0f);
        final float max4 = Math.max(bottomEdge - 1.0f, 0.0f);
        view.post(new Runnable() {
            public void run() {
                Rect touchExpansionRect = new Rect();
                // Hit bounds are in the parent's coordinates, which is what a TouchDelegate set on
                // the parent works with.
                view.getHitRect(touchExpansionRect);
                // The halving is integer division before the float multiply, so an odd size loses
                // half a pixel.
                touchExpansionRect.left = (int) (((float) touchExpansionRect.left) - (((float) (view.getWidth() / 2)) * max));
                touchExpansionRect.top = (int) (((float) touchExpansionRect.top) - (((float) (view.getHeight() / 2)) * max2));
                touchExpansionRect.right = (int) (((float) touchExpansionRect.right) + (((float) (view.getWidth() / 2)) * max3));
                touchExpansionRect.bottom = (int) (((float) touchExpansionRect.bottom) + (((float) (view.getHeight() / 2)) * max4));
                TouchDelegate touchDelegate = new TouchDelegate(touchExpansionRect, view);
                // The parent may be a non-View ViewParent, in which case no delegate is set.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Either hidden value becomes VISIBLE, and anything else becomes GONE. An INVISIBLE view that
     * is toggled twice therefore ends at GONE, not INVISIBLE.
     */
    public static void toggleVisibility(View v) {
        int visibility = v.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the selection with start + selection + end. With no selection, the markers are
     * inserted at the cursor and the cursor is moved between them: cursor 5 and start "**" give
     * cursor 7.
     */
    public static void wrapSelection(EditText editText, String start, String end) {
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        String middle = getSelectedText(editText);
        editText.getText().replace(selectionStart, selectionEnd, start + middle + end);
        if (middle.isEmpty()) {
            editText.setSelection(start.length() + selectionStart);
        }
    }

    public static void setTextOrHide(TextView textView, String text) {
        // Visibility is set first, then the text is set even when the view is hidden. A null
        // textView passes the visibility step but throws on setText.
        setVisibleOrGone(textView, !StringUtils.isEmpty(text));
        textView.setText(text);
    }

    public static void setTextColor(TextView textView, int textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * True when the list can scroll up or down; false only when neither direction is possible.
     */
    public static boolean isScrollable(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
    }

    /**
     * True when the view can scroll left or right; false only when neither direction is possible.
     */
    public static boolean isScrollable(HorizontalScrollView horizontalScrollView) {
        return horizontalScrollView.canScrollHorizontally(1) || horizontalScrollView.canScrollHorizontally(-1);
    }

    /**
     * Returns the selected substring, or an empty string when nothing is selected. A selection
     * offset of -1, when there is none, or a start after the end makes substring throw, and that
     * case also returns the empty string.
     */
    public static String getSelectedText(EditText editText) {
        int editTextSelectionStart = editText.getSelectionStart();
        int editTextSelectionEnd = editText.getSelectionEnd();
        String chosenText = "";
        try {
            return editText.getText().toString().substring(editTextSelectionStart, editTextSelectionEnd);
        } catch (IndexOutOfBoundsException e) {
            return chosenText;
        }
    }

    /**
     * Gives the second state checkedColor and keeps the first state's button tint, which defaults
     * to -7829368.
     */
    public static void setCheckedButtonTintColor(AppCompatRadioButton radioButton, int checkedColor) {
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{-7829368, -1};
        ColorStateList buttonTintList = radioButton.getSupportButtonTintList();
        if (buttonTintList != null) {
            colors[0] = buttonTintList.getColorForState(states[0], -7829368);
            colors[1] = buttonTintList.getColorForState(states[1], -1);
        }
        colors[1] = checkedColor;
        radioButton.setSupportButtonTintList(new ColorStateList(states, colors));
    }

    /**
     * Collapses any selection into a cursor after the last character.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Same check as isScrollable for a HorizontalScrollView.
     */
    public static boolean isHorizontallyScrollable(HorizontalScrollView horizontalScrollView) {
        return horizontalScrollView.canScrollHorizontally(1) || horizontalScrollView.canScrollHorizontally(-1);
    }

    /**
     * Sets a fixed layout width capped at the view's maximum width; null views are ignored, and a
     * view without params throws.
     */
    public static void setImageWidth(ImageView imageView, int imageWidth) {
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = Math.min(imageWidth, imageView.getMaxWidth());
            imageView.setLayoutParams(params);
        }
    }

    /**
     * SRC_IN keeps each drawable's shape and alpha but replaces its color with tintColor. Both the
     * progress and indeterminate drawables are tinted, so either mode shows the color; null
     * drawables are skipped.
     */
    public static void tintProgressBar(ProgressBar progressBar, int tintColor) {
        if (progressBar != null) {
            if (progressBar.getProgressDrawable() != null) {
                progressBar.getProgressDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }
            if (progressBar.getIndeterminateDrawable() != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * A null or empty text hides the view.
     */
    public static void setCharSequenceOrHide(TextView textView, CharSequence text) {
        // The text is turned into a String only to test it for emptiness; the original
        // CharSequence, spans included, is what gets set.
        setVisibleOrGone(textView, text != null && !StringUtils.isEmpty(text.toString()));
        textView.setText(text);
    }
}
