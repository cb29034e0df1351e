// Stand-in for CafeBar (com.github.danimahardhika:cafebar, not served): a bar at the bottom of the activity.
package com.danimahardhika.cafebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar is added at the bottom of the activity's content view (android.R.id.content, found from
 * the view given to the builder) and removed again on dismiss. Its text view carries the app's id
 * cafebar_content when the app declares one. A button without a callback dismisses the bar; a
 * button with one only calls it.
 */
public class CafeBar {
    private static final int DEFAULT_BACKGROUND = 0xFF323232;

    private final Builder builder;
    private final LinearLayout view;
    private final Runnable dismissRunnable = this::dismiss;

    private CafeBar(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        int background = builder.theme != null ? builder.theme.backgroundColor : DEFAULT_BACKGROUND;
        int luminance = (299 * Color.red(background) + 587 * Color.green(background) + 114 * Color.blue(background)) / 1000;
        int textColor = luminance > 150 ? Color.BLACK : Color.WHITE;

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(background);
        view.setPadding(dp(16), dp(12), dp(8), dp(12));
        // Clickable, so touches on the bar do not reach the views under it.
        view.setClickable(true);
        if (builder.showShadow) {
            view.setElevation(dp(6));
        }

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            if (builder.tintIcon) {
                icon.setColorFilter(textColor);
            }
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
            iconParams.rightMargin = dp(16);
            row.addView(icon, iconParams);
        }
        TextView content = new TextView(context);
        int contentId = context.getResources().getIdentifier("cafebar_content", "id", context.getPackageName());
        if (contentId != 0) {
            content.setId(contentId);
        }
        content.setText(builder.content);
        content.setTextColor(textColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setMaxLines(builder.maxLines);
        content.setEllipsize(TextUtils.TruncateAt.END);
        if (builder.contentTypeface != null) {
            content.setTypeface(builder.contentTypeface);
        }
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        view.addView(row);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.neutralText, builder.neutralColor, builder.onNeutral, textColor);
        addButton(buttons, builder.negativeText, builder.negativeColor, builder.onNegative, textColor);
        addButton(buttons, builder.positiveText, builder.positiveColor, builder.onPositive, textColor);
        if (buttons.getChildCount() > 0) {
            view.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (builder.swipeToDismiss) {
            view.setOnTouchListener(new SwipeToDismiss());
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /** The bar's view. */
    public View getCafeBarView() {
        return view;
    }

    /** dismiss */
    public void dismiss() {
        view.removeCallbacks(dismissRunnable);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** show */
    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            if (builder.floating) {
                params.setMargins(dp(8), dp(8), dp(8), dp(8));
            }
            findParent(builder.target).addView(view, params);
        }
        view.removeCallbacks(dismissRunnable);
        if (builder.autoDismiss) {
            view.postDelayed(dismissRunnable, builder.duration);
        }
    }

    private static ViewGroup findParent(View target) {
        View content = target.getRootView().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            return (ViewGroup) content;
        }
        if (target instanceof ViewGroup) {
            return (ViewGroup) target;
        }
        throw new IllegalStateException("No view to show the bar in");
    }

    private void addButton(LinearLayout buttons, String text, Integer color, CafeBarCallback callback, int textColor) {
        if (text == null) {
            return;
        }
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(color != null ? color : textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTypeface(builder.buttonTypeface != null ? builder.buttonTypeface : Typeface.DEFAULT_BOLD);
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.OnClick(this);
            } else {
                dismiss();
            }
        });
        buttons.addView(button);
    }

    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    /** Dragged sideways past a third of its width, the bar is dismissed; otherwise it springs back. */
    private final class SwipeToDismiss implements View.OnTouchListener {
        private float downX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationX(event.getRawX() - downX);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (Math.abs(v.getTranslationX()) > v.getWidth() / 3f) {
                        dismiss();
                    } else {
                        v.setTranslationX(0);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    public static class Builder {
        final Context context;
        View target;
        String content;
        Drawable icon;
        boolean tintIcon;
        int maxLines = 2;
        int duration = 2000;
        CafeBarTheme theme;
        Typeface contentTypeface;
        Typeface buttonTypeface;
        String positiveText;
        String negativeText;
        String neutralText;
        Integer positiveColor;
        Integer negativeColor;
        Integer neutralColor;
        CafeBarCallback onPositive;
        CafeBarCallback onNegative;
        CafeBarCallback onNeutral;
        boolean showShadow = true;
        boolean swipeToDismiss = true;
        boolean autoDismiss = true;
        boolean floating;

        Builder(Context context) {
            this.context = context;
        }

        /** The view whose activity shows the bar. */
        public Builder to(View target) {
            this.target = target;
            return this;
        }

        /** The text. */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** The icon; tint paints it in the text colour. */
        public Builder icon(Drawable icon, boolean tint) {
            this.icon = icon;
            this.tintIcon = tint;
            return this;
        }

        /** The icon from a drawable resource, painted in the text colour. */
        public Builder icon(int iconRes) {
            return icon(context.getDrawable(iconRes), true);
        }

        /** The most lines of text shown. */
        public Builder maxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        /** How long the bar stays, in milliseconds. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** Whether the bar goes by itself once its duration is over (on by default). */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Whether the bar casts a shadow (on by default). */
        public Builder showShadow(boolean showShadow) {
            this.showShadow = showShadow;
            return this;
        }

        /** Whether a sideways drag dismisses the bar (on by default). */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        /** Whether the bar floats with a margin around it. */
        public Builder floating(boolean floating) {
            this.floating = floating;
            return this;
        }

        public Builder theme(CafeBarTheme theme) {
            this.theme = theme;
            return this;
        }

        public Builder typeface(Typeface contentTypeface, Typeface buttonTypeface) {
            this.contentTypeface = contentTypeface;
            this.buttonTypeface = buttonTypeface;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(String text) {
            this.negativeText = text;
            return this;
        }

        /** Neutral button text. */
        public Builder neutralText(String text) {
            this.neutralText = text;
            return this;
        }

        /** Positive button colour. */
        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /** Negative button colour. */
        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** Neutral button colour. */
        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        /** Positive button callback. */
        public Builder onPositive(CafeBarCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Negative button callback. */
        public Builder onNegative(CafeBarCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Neutral button callback. */
        public Builder onNeutral(CafeBarCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        /** build */
        public CafeBar build() {
            return new CafeBar(this);
        }

        /** show: builds the bar and shows it. */
        public CafeBar show() {
            CafeBar cafeBar = build();
            cafeBar.show();
            return cafeBar;
        }
    }
}
