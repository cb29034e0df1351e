// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): an ImageView that zooms and pans.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image is drawn as the ImageView lays it out, then scaled about the focus point and moved by
 * drags while zoomed in. Pinches zoom between the minimum (1) and maximum (3) scale; a double tap
 * toggles between them and a single tap goes to the OnViewTapListener, unless an
 * OnDoubleTapListener set by the code takes over both.
 */
public class PhotoView extends ImageView {
    private final float minimumScale = 1f;
    private final float maximumScale = 3f;
    private float scale = 1f;
    private float focusX;
    private float focusY;
    private float panX;
    private float panY;
    private boolean zoomable = true;
    private int zoomDuration = 200;
    private OnViewTapListener viewTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomable || scale <= minimumScale) {
                    return false;
                }
                panX -= distanceX;
                panY -= distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomable) {
                    setScale(scale < maximumScale ? maximumScale : minimumScale, e.getX(), e.getY(), true);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setZoomTransitionDuration(int milliseconds) {
        zoomDuration = milliseconds;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Off: the image goes back to scale 1 and pinches and drags are ignored; taps still arrive. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            applyScale(minimumScale, focusX, focusY);
        }
    }

    public float getScale() {
        return scale;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /** Zooms to scale (kept between the minimum and maximum) about the point x, y of the view. */
    public void setScale(float scale, final float x, final float y, boolean animate) {
        if (!animate) {
            applyScale(scale, x, y);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.scale, scale);
        animator.setDuration(zoomDuration);
        animator.addUpdateListener(animation -> applyScale((Float) animation.getAnimatedValue(), x, y));
        animator.start();
    }

    private void applyScale(float newScale, float x, float y) {
        scale = Math.max(minimumScale, Math.min(maximumScale, newScale));
        focusX = x;
        focusY = y;
        if (scale <= minimumScale) {
            panX = 0;
            panY = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (zoomable) {
            handled = scaleDetector.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.translate(panX, panY);
        canvas.scale(scale, scale, focusX, focusY);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
