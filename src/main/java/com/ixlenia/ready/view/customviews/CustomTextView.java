/*
 * Text view that scales its size by the user's text-size preference from ReadyPrefs, damping the
 * change for small and large text. Each constructor calls init, which reads the ScalableTextViews
 * attributes and runs configureTextSize once. The calculate methods choose damping factors from
 * the current size, and configureTextSize applies the result. Here setTextSize only forwards to
 * the superclass, so sizes set after construction are shown as given and not rescaled.
 */
package com.ixlenia.ready.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseTextView;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.NumUtils;

public class CustomTextView extends BaseTextView
{
    //-------------------------------------------------------------------
    // region Variables
    //-------------------------------------------------------------------
    private boolean allowTextSizeScaling = true;
    /**
     * Size in sp from the last scaling run; the guard in configureTextSize compares against it.
     */
    private int currentTextSizeInSp;
    private double textSizeScalingMultiplier = 1.0;
    private double textSizePositiveScalingMultiplier = 1.0;
    private double textSizeNegativeScalingMultiplier = 1.0;
    // endregion

    // region Variables - Package-private
    AttributeSet attrs;
    // endregion
    
    //-------------------------------------------------------------------
    // region Constructors
    //-------------------------------------------------------------------
    public CustomTextView(Context context)
    {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.attrs = attrs;
        init();
    }
    // endregion
    
    //-------------------------------------------------------------------
    // region Implementation Methods
    //-------------------------------------------------------------------
    private void calculateTextSizeNegativeScalingMultiplier()
    {
        // Keeps any factor other than 1.0, whether from the layout or an earlier call. Otherwise
        // text at 10 sp or below gets 0 and does not shrink, 11 sp gets 0.4, 12 sp gets 0.8, and
        // larger text keeps 1.0.
        if (textSizeNegativeScalingMultiplier != 1.0)
        {
            return;
        }

        int textSizeInSp = (int) AndroidUtils.pxToSp(getTextSize());

        if (textSizeInSp <= 10)
        {
            textSizeNegativeScalingMultiplier = 0;
        }
        else if (textSizeInSp == 11)
        {
            textSizeNegativeScalingMultiplier = 0.4;
        }
        else if (textSizeInSp == 12)
        {
            textSizeNegativeScalingMultiplier = 0.8;
        }
    }

    private void calculateTextSizePositiveScalingMultiplier()
    {
        // The same rule applies to growth: 18 sp or more gives 0.2, 17 sp 0.4, 16 sp 0.8, and
        // smaller text keeps 1.0.
        if (textSizePositiveScalingMultiplier != 1.0)
        {
            return;
        }

        int textSizeInSp = (int) AndroidUtils.pxToSp(getTextSize());

        if (textSizeInSp >= 18)
        {
            textSizePositiveScalingMultiplier = 0.2;
        }
        else if (textSizeInSp == 17)
        {
            textSizePositiveScalingMultiplier = 0.4;
        }
        else if (textSizeInSp == 16)
        {
            textSizePositiveScalingMultiplier = 0.8;
        }
    }

    private void configureTextSize()
    {
        if (!allowTextSizeScaling)
        {
            return;
        }

        // This check is so we don't go through the process of scaling the view multiple times (leading to view shrinkage)
        if (currentTextSizeInSp == AndroidUtils.pxToSp(getTextSize()))
        {
            return;
        }

        calculateTextSizePositiveScalingMultiplier();
        calculateTextSizeNegativeScalingMultiplier();

        double textSize = getTextSize();
        textSizeScalingMultiplier = ReadyPrefs.getTextSizeScalingMultiplier(getContext());

        // Layout previews ignore the preference and show the declared size.
        if (getRootView().isInEditMode())
        {
            textSizeScalingMultiplier = 1.0;
        }

        // The preference's offset from 1.0 is multiplied by the damping factor. Example: 18 sp
        // text with preference 1.5 gives 0.5 × 0.2 = 0.1, a multiplier of 1.1 and 19.8, which is
        // cut to 19 sp; 11 sp with preference 0.5 gives 1 − 0.2 = 0.8 and 8.8, which is cut to 8
        // sp.
        double textSizeScalingDelta = textSizeScalingMultiplier - 1.0;

        if (textSizeScalingDelta > 0)
        {
            textSizeScalingMultiplier = 1.0 + (textSizeScalingDelta * textSizePositiveScalingMultiplier);
        }
        else if (textSizeScalingDelta < 0)
        {
            textSizeScalingMultiplier = 1.0 + (textSizeScalingDelta * textSizeNegativeScalingMultiplier);
        }

        if (NumUtils.isInvalid(textSizeScalingMultiplier))
        {
            currentTextSizeInSp = (int) AndroidUtils.pxToSp(textSize);
        }
        else
        {
            currentTextSizeInSp = (int) AndroidUtils.pxToSp(textSize * textSizeScalingMultiplier);
        }

        // The override only forwards to the superclass, so this call does not re-enter
        // configureTextSize.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, currentTextSizeInSp);
    }

    private void init()
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScalableTextViews, 0, 0);

        try
        {
            allowTextSizeScaling = a.getBoolean(0, true);
            textSizeScalingMultiplier = a.getFloat(3, 1);
            textSizePositiveScalingMultiplier = a.getFloat(2, 1);
            textSizeNegativeScalingMultiplier = a.getFloat(1, 1);
        }
        finally
        {
            // Recycled in finally so the array is returned even when a read throws.
            a.recycle();
        }

        configureTextSize();
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        super.setTextSize(unit, size);
    }
    // endregion
}
