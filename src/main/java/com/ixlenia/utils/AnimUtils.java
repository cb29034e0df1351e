package com.ixlenia.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.transition.Explode;
import android.transition.Transition;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

/**
 * Animator and transition factories. Nothing is started here: callers set durations and
 * listeners, then call start().
 */
public class AnimUtils {

    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Material motion for views moving between screens or states.
     */
    public static final Interpolator TRANSITION_INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * A zoom settles into its final scale.
     */
    public static final Interpolator ZOOM_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * The view's alpha under a name of its own per direction, so that isFadingIn and isFadingOut
     * can tell a running fade's direction from the animator alone.
     */
    private static final Property<View, Float> FADE_IN_ALPHA = new AlphaProperty("fadeInAlpha");
    private static final Property<View, Float> FADE_OUT_ALPHA = new AlphaProperty("fadeOutAlpha");

    /**
     * Told the step reached on every frame of a counting animation: 0 while it runs, 1 on the last
     * frame.
     */
    public interface MultistepAnimationListener {
        void onStepPosition(int position);
    }

    /**
     * The animated value is an Integer colour, blended channel by channel.
     */
    public static ValueAnimator createColorAnimator(int fromColor, int toColor) {
        return ValueAnimator.ofArgb(fromColor, toColor);
    }

    public static ValueAnimator createFloatAnimator(float from, float to) {
        return ValueAnimator.ofFloat(from, to);
    }

    public static ValueAnimator createTranslationYAnimator(View view, float fromTranslationY, float toTranslationY) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromTranslationY, toTranslationY);
    }

    /**
     * Sets the view's background (a CardView's card colour) on every frame.
     */
    public static ValueAnimator createBackgroundColorAnimatorFrom(final View view, int fromColor, int toColor) {
        ValueAnimator animator = createColorAnimator(fromColor, toColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewUtils.setBackgroundColorCompat(view, (int) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    /**
     * Starts from the view's current background colour.
     */
    public static ValueAnimator createBackgroundColorAnimator(View view, int toColor) {
        return createBackgroundColorAnimatorFrom(view, ViewUtils.getBackgroundColor(view), toColor);
    }

    public static ValueAnimator createBackgroundColorAnimatorWithDuration(View view, int fromColor, int toColor, int duration) {
        return createBackgroundColorAnimatorFrom(view, fromColor, toColor).setDuration(duration);
    }

    /**
     * Views fly out from the epicenter view, which itself stays in place.
     */
    public static Explode createExplode(View epicenterView, int duration, int startDelay, TimeInterpolator interpolator) {
        final Rect epicenter = new Rect();
        epicenterView.getGlobalVisibleRect(epicenter);
        Explode explode = new Explode();
        explode.setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
                return epicenter;
            }
        });
        explode.excludeTarget(epicenterView, true);
        explode.setDuration(duration);
        explode.setStartDelay(startDelay);
        explode.setInterpolator(interpolator);
        return explode;
    }

    public static Transition createExitTransition(View epicenterView) {
        return createExplode(epicenterView, 300, 0, new AccelerateInterpolator());
    }

    /**
     * Counts the text from one number to the other, each frame showing the number followed by the
     * suffix; the listener runs after the text is set, so it may restyle or mask it.
     */
    public static ValueAnimator createScoreAnimator(final TextView textView, int from, int to, final String suffix,
                                                    final MultistepAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue() + suffix);
                if (listener != null) {
                    listener.onStepPosition((int) animation.getAnimatedFraction());
                }
            }
        });
        return animator;
    }

    public static ValueAnimator animateNumber(TextView textView, int from, int to, MultistepAnimationListener listener) {
        return createScoreAnimator(textView, from, to, "", listener);
    }

    /**
     * Grows the view to the given scale and back to its normal size.
     */
    public static ValueAnimator createScaleAnimator(final View view, float scale) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, scale, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        return animator;
    }

    public static ObjectAnimator scaleIn(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
    }

    public static ObjectAnimator scaleOut(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f));
    }

    /**
     * Fades from the view's alpha at start time to the given alpha.
     */
    public static ObjectAnimator fadeTo(View view, float alpha) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
    }

    public static ObjectAnimator fadeIn(View view) {
        return ObjectAnimator.ofFloat(view, FADE_IN_ALPHA, 1f);
    }

    public static ObjectAnimator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, FADE_OUT_ALPHA, 0f);
    }

    public static boolean isFadingIn(ObjectAnimator animator) {
        return FADE_IN_ALPHA.getName().equals(animator.getPropertyName());
    }

    public static boolean isFadingOut(ObjectAnimator animator) {
        return FADE_OUT_ALPHA.getName().equals(animator.getPropertyName());
    }

    /**
     * Fades out and back in until cancelled or ended; each repeat comes at either end of the fade.
     */
    public static ObjectAnimator fadeOutPulsing(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    private static class AlphaProperty extends Property<View, Float> {
        AlphaProperty(String name) {
            super(Float.class, name);
        }

        @Override
        public Float get(View view) {
            return view.getAlpha();
        }

        @Override
        public void set(View view, Float value) {
            view.setAlpha(value);
        }
    }
}
