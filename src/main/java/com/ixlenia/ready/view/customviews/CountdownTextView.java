/*
 * Shows a countdown as formatted text that steps down one second per timer tick from a start value
 * and stops at zero. startCountdownAt shows the start value, cancels any running timer and starts
 * a new open-ended CountDownTimer. On each tick the timer derives the remaining time from a tick
 * counter, updates the text and currentTimeLeft, and reports elapsed time to an optional listener.
 * cancel stops the timer from outside.
 */
package com.ixlenia.ready.view.customviews;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.ixlenia.ready.base.BaseTextView;
import com.ixlenia.utils.CalendarUtils;

public class CountdownTextView extends BaseTextView
{
    //-------------------------------------------------------------------
    // region Variables
    //-------------------------------------------------------------------
    private CountdownListener listener;
    private CountDownTimer countdownTimer;
    /**
     * Remaining milliseconds as of the last tick; cancel leaves it unchanged, and a new countdown
     * only overwrites it on its first tick.
     */
    private long currentTimeLeft;
    // endregion

    //-------------------------------------------------------------------
    // region Constructors
    //-------------------------------------------------------------------
    public CountdownTextView(Context context)
    {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    // endregion


    //-------------------------------------------------------------------
    // region Public Methods
    //-------------------------------------------------------------------
    public void cancel()
    {
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }
    }

    public long getCurrentTimeLeft()
    {
        return currentTimeLeft;
    }

    public void setListener(CountdownListener listener)
    {
        this.listener = listener;
    }

    public void startCountdownAt(final long countdownTimeInMillis)
    {
        setText(CalendarUtils.formatDuration(countdownTimeInMillis));

        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }

        // The timer has no practical end, so the cancel inside onTick ends the countdown once the
        // remaining time reaches zero and onFinish holds nothing.
        long stopAtMillis = Long.MAX_VALUE;
        long intervalInMillis = 1000;

        countdownTimer = new CountDownTimer(stopAtMillis, intervalInMillis)
        {
            int tickCount = 0;

            @Override
            public void onTick(long l)
            {
                // Remaining time comes from the tick count and ignores the timer's own argument,
                // so the first tick shows the start value and each later tick moves exactly one
                // second. Example: a 3000 ms start shows 3000, 2000, 1000 and 0 while the listener
                // receives 0, 1000, 2000 and 3000.
                long timeLeftInMillis = countdownTimeInMillis - (1000L * tickCount);
                // A negative start is clamped to zero, so the first tick shows 0 and cancels.
                timeLeftInMillis = Math.max(0, timeLeftInMillis);
                if (listener != null)
                {
                    listener.onTick(1000L * tickCount);
                }
                tickCount++;
                setText(CalendarUtils.formatDuration(timeLeftInMillis));
                currentTimeLeft = timeLeftInMillis;

                if (timeLeftInMillis <= 0)
                {
                    countdownTimer.cancel();
                }
            }

            @Override
            public void onFinish()
            {
            }
        };

        countdownTimer.start();
    }
    // endregion


    //-------------------------------------------------------------------
    // region Interface
    //-------------------------------------------------------------------
    public interface CountdownListener
    {
        public void onTick(long totalElapsedTimeInMillis);
    }
    // endregion
}
