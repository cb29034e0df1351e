/*
 * Checks that when TouchDelegates on one parent overlap, a touch goes to the delegate whose
 * rectangle centre lies nearest.
 */
package com.ixlenia.touchdelegatemanager;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchDelegateManagerTest {

    @Test
    public void overlappingDelegatesGiveTheTouchToTheNearestCenter() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> touched = new ArrayList<>();
        View left = touchRecorder(parent, touched, "left");
        View right = touchRecorder(parent, touched, "right");

        TouchDelegateManager manager = new TouchDelegateManager(parent);
        manager.addDelegate(new TouchDelegate(new Rect(0, 0, 100, 100), left));
        manager.addDelegate(new TouchDelegate(new Rect(50, 0, 150, 100), right));

        long now = SystemClock.uptimeMillis();
        // At (110, 50) only the right rectangle, 50 to 150, contains the touch, so right is
        // recorded first.
        manager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 110, 50, 0));
        // At (60, 50) both contain it; the left centre (50, 50) is 10 away and the right centre
        // (100, 50) is 40 away, so left wins.
        manager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 50, 0));

        assertEquals("[right, left]", touched.toString());
    }

    /**
     * Adds a 100 by 100 view whose listener records its name; add returns true, so the touch
     * counts as consumed.
     */
    private static View touchRecorder(FrameLayout parent, List<String> touched, String name) {
        View view = new View(parent.getContext());
        parent.addView(view, 100, 100);
        view.setOnTouchListener((v, event) -> touched.add(name));
        return view;
    }
}
