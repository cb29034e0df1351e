/*
 * A FrameLayout that measures itself as a square, taking the side from the width and height
 * measure specs. When both spec sizes are zero it measures normally and then shrinks to the
 * smaller measured side. Otherwise it forces both dimensions to one exact size.
 */
package com.ixlenia.ready.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        // Zero in both specs leaves no size to work from, so the children's natural measurement
        // decides instead.
        if (size == 0 && size2 == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // For example, a natural measurement of 300 by 200 becomes 200 by 200.
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
            return;
        }
        // Use the smaller side when both are known, otherwise whichever one is known
        int side = (size == 0 || size2 == 0) ? size > size2 ? size : size2 : Math.min(size, size2);
        // With spec sizes 400 and 250 the side is 250, and with 400 and 0 it is 400. Passing the
        // same EXACTLY spec for both axes makes the superclass lay out the children inside that
        // square.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }
}
