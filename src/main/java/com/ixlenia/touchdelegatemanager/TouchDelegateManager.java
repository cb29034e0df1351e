/*
 * Keeps several touch delegates on one parent view, because a View holds only one. expandTouchArea
 * grows a child's hit rectangle and installs a TouchDelegate on the parent, wrapping any existing
 * delegate and the new one in a manager. On each touch, onTouchEvent uses ExposedTouchDelegate to
 * collect the delegates whose bounds contain the point. An ACTION_DOWN with hits goes only to the
 * single hit, or to the hit whose bounds center is nearest. Every other event goes to all
 * delegates.
 */
package com.ixlenia.touchdelegatemanager;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.ixlenia.model.Coordinate;
import com.ixlenia.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a parent view hold multiple touch delegates, e.g. for children that occupy the same space.
 * It tracks multiple touch delegates and passes each event to the correct one.
 */
public class TouchDelegateManager extends TouchDelegate {
    private final List<TouchDelegate> delegates = new ArrayList<>();
    /**
     * A shared empty rectangle for the superclass. The manager does its own hit testing over the
     * delegates list instead.
     */
    private static final Rect emptyBounds = new Rect();

    public TouchDelegateManager(View delegateView) {
        super(emptyBounds, delegateView);
    }

    public static void expandTouchArea(View view) {
        if(view == null) return;
        // A factor of 1.5 moves each side out by a quarter of the view's size; see the
        // five-argument overload.
        expandTouchArea(view, 1.5f);
    }

    public static void expandTouchArea(View view, float byAmount) {
        if (view == null) return;
        expandTouchArea(view, byAmount, byAmount, byAmount, byAmount);
    }

    public static void expandTouchArea(final View view, final float leftExpand, final float topExpand, final float rightExpand, final float bottomExpand) {
        if (view == null) return;
        // Factors are multiples of the view's size, and only the part above 1 is used, so a factor
        // of 1 or below leaves that side unchanged.
        final float dLeftExpand = Math.max(leftExpand - 1f, 0);
        final float dTopExpand = Math.max(topExpand - 1f, 0);
        final float dRightExpand = Math.max(rightExpand - 1f, 0);
        final float dBottomExpand = Math.max(bottomExpand - 1f, 0);

        // The view must already have a View parent, because this cast and the post run before the
        // isInstance check inside the task.
        View parent = (View) view.getParent();
        // Posting defers the work to the parent's message queue, so the hit rect and size are read
        // when the task runs, not at call time.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect rect = new Rect();
                view.getHitRect(rect);
                // Each side moves out by half the view's size times its factor minus one. Width
                // 100 with factor 1.5 gives 100 / 2 * 0.5 = 25 px per side, so the rect becomes
                // 150 wide. Halving uses integer division, and the compound assignment truncates
                // the float back to int.
                rect.left -= view.getWidth() / 2 * dLeftExpand;
                rect.top -= view.getHeight() / 2 * dTopExpand;
                rect.right += view.getWidth() / 2 * dRightExpand;
                rect.bottom += view.getHeight() / 2 * dBottomExpand;
                if (View.class.isInstance(view.getParent())) {
                    View parent = (View) view.getParent();
                    TouchDelegate delegate = parent.getTouchDelegate();
                    TouchDelegate newDelegate = new TouchDelegate(rect, view);
                    // An existing manager gets the new delegate appended. Any other existing
                    // delegate is moved into a fresh manager along with the new one, so earlier
                    // expansions keep receiving events.
                    if (delegate != null) {
                        if(TouchDelegateManager.class.isInstance(delegate)) {
                            ((TouchDelegateManager) delegate).addDelegate(newDelegate);
                            newDelegate = delegate;
                        }
                        else {
                            TouchDelegateManager touchDelegateManager = new TouchDelegateManager(view);
                            touchDelegateManager.addDelegate(delegate);
                            touchDelegateManager.addDelegate(newDelegate);
                            newDelegate = touchDelegateManager;
                        }
                    }
                    parent.setTouchDelegate(newDelegate);
                }
            }
        });
    }

    /**
     * Null is ignored. Duplicates are kept, and each copy is visited in the all-delegates loop.
     */
    public void addDelegate(TouchDelegate touchDelegate) {
        if(touchDelegate != null) { delegates.add(touchDelegate); }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        event.setLocation(x, y);
        final Coordinate touchCoordinate = new Coordinate(x, y);
        boolean didConsumeTouch = false;

        // Holds the delegates whose bounds contain the point, with coordinates truncated to int. A
        // delegate whose bounds can't be read never qualifies.
        List<ExposedTouchDelegate> eligibleDelegates = new ArrayList<>();
        for (TouchDelegate delegate : delegates) {
            ExposedTouchDelegate exposedTouchDelegate = new ExposedTouchDelegate(delegate);
            if (exposedTouchDelegate.getBounds() != null && exposedTouchDelegate.getBounds().contains((int) x, (int) y)) {
                eligibleDelegates.add(exposedTouchDelegate);
            }
        }
        // Misses and every non-DOWN action (MOVE, UP, CANCEL) go to all delegates in order, so the
        // delegate that took the DOWN also sees the rest of the gesture. The result is true if any
        // delegate returns true.
        if (eligibleDelegates.size() == 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // If we return TRUE in the for loop immediately when one delegate is hit, then the following delegates in the for loop never get the chance to be called.
            for (TouchDelegate delegate : delegates) {
                // A delegate that forwards the event moves it to its own view's coordinates.
                event.setLocation(x, y);
                if (delegate.onTouchEvent(event) || didConsumeTouch) {
                    didConsumeTouch = true;
                }
            }
        } else if (eligibleDelegates.size() == 1) {
            // With exactly one hit, only that delegate sees the DOWN.
            didConsumeTouch = eligibleDelegates.get(0).getTouchDelegate().onTouchEvent(event);
        } else {
            // Pick the delegate whose hit rect center is nearest to the touch coordinate
            TouchDelegate nearestDelegate = eligibleDelegates.get(0).getTouchDelegate();
            // The start value exceeds any on-screen distance, so the first eligible delegate
            // replaces it.
            double nearestDistance = 999999999;

            for (ExposedTouchDelegate exposedTouchDelegate : eligibleDelegates) {
                if (exposedTouchDelegate.getBounds() == null) continue;

                final Rect rect = exposedTouchDelegate.getBounds();
                final Coordinate centerHitRect = new Coordinate(rect.centerX(), rect.centerY());
                // If the distances come out as 10 and 30, the first delegate wins. Ties keep the
                // earlier delegate because the test is strict.
                final double distance = MathUtils.distance(centerHitRect, touchCoordinate);

                if (distance < nearestDistance) {
                    nearestDelegate = exposedTouchDelegate.getTouchDelegate();
                    nearestDistance = distance;
                }
            }

            // Only the nearest delegate sees the DOWN; the others receive later events through the
            // all-delegates loop.
            didConsumeTouch = nearestDelegate.onTouchEvent(event);
        }

        return didConsumeTouch;
    }
}
