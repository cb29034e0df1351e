/*
 * Edit text whose size is scaled by the user's text-size preference from ReadyPrefs, with the
 * scaling damped for small and large sizes. Every constructor ends in init, which reads the
 * scaling attributes and calls configureTextSize. configureTextSize picks damping factors through
 * the two calculate methods, combines them with the preference and applies the result through
 * setTextSize. setTextSize is overridden to run configureTextSize again, and the early return on
 * an unchanged size is what ends that nested call.
 */
package com.ixlenia.ready.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.BaseEditText;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.NumUtils;

public class CustomEditText extends BaseEditText
{
    //-------------------------------------------------------------------
    // region Variables
    //-------------------------------------------------------------------
    private boolean allowTextSizeScaling = true;
    /**
     * Last size in sp applied by configureTextSize; zero before the first run.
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
    public CustomEditText(Context context)
    {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        // Only a factor still at 1.0 is filled in, so any other layout value or earlier choice
        // stays and is not revisited when the size changes. At 10 sp or less the factor is 0, so a
        // shrinking preference leaves the text unchanged; 11 sp gives 0.4, 12 sp 0.8, and larger
        // sizes keep 1.0.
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
        // 18 sp and up get 0.2, 17 sp 0.4 and 16 sp 0.8; smaller text grows by the full
        // preference.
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

        if (getRootView().isInEditMode())
        {
            textSizeScalingMultiplier = 1.0;
        }

        // Only the distance from 1.0 is damped. Example: preference 1.5 on 17 sp text gives 0.5 ×
        // 0.4 = 0.2, a multiplier of 1.2 and 20.4, which is cut to 20 sp; preference 0.5 on 12 sp
        // gives 1 − 0.4 = 0.6 and 7 sp.
        double textSizeScalingDelta = textSizeScalingMultiplier - 1.0;

        if (textSizeScalingDelta > 0)
        {
            textSizeScalingMultiplier = 1.0 + (textSizeScalingDelta * textSizePositiveScalingMultiplier);
        }
        else if (textSizeScalingDelta < 0)
        {
            textSizeScalingMultiplier = 1.0 + (textSizeScalingDelta * textSizeNegativeScalingMultiplier);
        }

        // When NumUtils.isInvalid rejects the multiplier, the unscaled size is applied.
        if (NumUtils.isInvalid(textSizeScalingMultiplier))
        {
            currentTextSizeInSp = (int) AndroidUtils.pxToSp(textSize);
        }
        else
        {
            currentTextSizeInSp = (int) AndroidUtils.pxToSp(textSize * textSizeScalingMultiplier);
        }

        // The nested configureTextSize call from the override finds this size equal to
        // currentTextSizeInSp and returns.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, currentTextSizeInSp);
    }

    private void init()
    {
        // Entries are read by index 0 to 3, and the array is recycled in finally even if a read
        // throws.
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
            a.recycle();
        }

        configureTextSize();
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        super.setTextSize(unit, size);
        configureTextSize();
    }
    // endregion
}
