// Stand-in for SparkButton (com.github.varunest:sparkbutton, not served): an image that shows a checked state.
package com.varunest.sparkbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the android:src image, tinted with android:tint (default: the theme's colorAccent) while
 * checked and with the inactive tint (default grey) while not. The checked state is set by the
 * code; the button does not toggle itself on click.
 */
public class SparkButton extends FrameLayout {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.tint};

    protected ImageView imageView;
    private boolean checked;
    private final int activeImageTint;
    private int inActiveImageTint = 0xFF9E9E9E;

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        TypedArray values = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        imageView = new ImageView(context);
        imageView.setImageDrawable(values.getDrawable(0));
        activeImageTint = values.getColor(1, accent.data);
        values.recycle();
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        imageView.setColorFilter(inActiveImageTint);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        imageView.setColorFilter(checked ? activeImageTint : inActiveImageTint);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Used from the next setChecked on; the image keeps its present tint until then. */
    public void setInActiveImageTint(int color) {
        inActiveImageTint = color;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** The image pops from small back to full size. */
    public void playAnimation() {
        imageView.animate().cancel();
        imageView.setScaleX(0.6f);
        imageView.setScaleY(0.6f);
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator(3f)).start();
    }
}
