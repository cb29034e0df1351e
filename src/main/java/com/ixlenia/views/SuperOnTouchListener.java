/*
 * Turns raw touch events into a tap count and a long-press callback. ACTION_DOWN records the start
 * time and, if isLongPressEnabled, schedules onLongPress 350 ms later. ACTION_UP cancels both
 * timers, counts the tap if it was short enough and close enough to the previous one, and posts a
 * timer that reports the count through onMultipleTapEvent and resets if no further tap arrives.
 * The counters are shared between onTouch and the posted Runnables, and the no-argument Handlers
 * bind to the Looper of the constructing thread, so construction must happen on a looper thread.
 */
package com.ixlenia.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class SuperOnTouchListener implements View.OnTouchListener
{
	private static final int LONG_PRESS_DURATION					= 350;
	private Handler longPressHandler 			    				= new Handler();
	private boolean isLongPressActive								= false;
	private Handler multitapHandler 			    				= new Handler();
	private int numberOfTaps 										= 0;
	private long lastTapTimeMs 										= 0;
	private long firstTouchMs										= 0;
	/**
	 * Scales ViewConfiguration.getDoubleTapTimeout() into the allowed gap between taps, which is
	 * also the delay before the count is reported.
	 */
	private float tapTimeoutMultiplier 								= .7f;
	private float firstDownX;
	private float firstDownY;

	public SuperOnTouchListener()
	{
		this(.7f);
	}
	
	public SuperOnTouchListener(float tapTimeoutMultiplier)
	{
		this.tapTimeoutMultiplier = tapTimeoutMultiplier;
	}
	
	private void reset()
	{
		longPressHandler.removeCallbacksAndMessages(null);
		multitapHandler.removeCallbacksAndMessages(null);
		isLongPressActive = false;
		numberOfTaps = 0;
		lastTapTimeMs = 0;
		firstTouchMs = 0;
	}

	@Override
	public final boolean onTouch(View v, final MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				firstDownX = event.getX();
				firstDownY = event.getY();
				firstTouchMs = System.currentTimeMillis();
				
				isLongPressActive = false;
				if (isLongPressEnabled())
				{
					longPressHandler.postDelayed(new Runnable()
					{
						public void run()
						{
							// Set before the callback so that the ACTION_UP ending this press
							// skips tap counting.
							isLongPressActive = true;
							onLongPress();
						}
					}, LONG_PRESS_DURATION);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				longPressHandler.removeCallbacksAndMessages(null);
				multitapHandler.removeCallbacksAndMessages(null);

				float adjustedTapTimeoutMultiplier = this.tapTimeoutMultiplier;
				if (numberOfTaps > 0)
				{
					// Once a tap has been counted, the window widens 1.5 times; with a 300 ms
					// timeout and the default 0.7, the first tap's report delay is 210 ms and
					// later taps' delays are 315 ms.
					adjustedTapTimeoutMultiplier *= 1.5f;
				}

				// The timers were just cleared, so a press that already fired onLongPress produces
				// no tap report; the next ACTION_DOWN clears the flag.
				if (isLongPressActive)
				{
					break;
				}

				// A touch held longer than this no longer counts as a tap
				if (System.currentTimeMillis() - firstTouchMs > 333)
				{
					numberOfTaps = 0;
					lastTapTimeMs = 0;
					reset();
					break;
				}

				// A tap extends the sequence only if an earlier tap is still pending and its
				// ACTION_UP was within the scaled window; otherwise counting restarts at 1.
				if (numberOfTaps > 0 && (System.currentTimeMillis() - lastTapTimeMs) < (ViewConfiguration.getDoubleTapTimeout() * adjustedTapTimeoutMultiplier))
				{
					numberOfTaps += 1;
				}
				else
				{
					numberOfTaps = 1;
				}

				lastTapTimeMs = System.currentTimeMillis();

				if (numberOfTaps > 0)
				{
					// A copy is needed because the framework may recycle the delivered MotionEvent
					// before the delayed Runnable runs.
					final MotionEvent eventCopy = MotionEvent.obtain(event);
					long timoutDelay = (long) (ViewConfiguration.getDoubleTapTimeout() * adjustedTapTimeoutMultiplier);
					multitapHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// Reads numberOfTaps when the timer fires, so it sees the final count,
							// then reset() makes the next tap start a fresh sequence.
							onMultipleTapEvent(eventCopy, numberOfTaps);
							reset();
						}
					}, timoutDelay);
				}

				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				reset();
				break;
			}
		}

		// Returning true consumes every action, so this listener keeps receiving the rest of each
		// gesture after ACTION_DOWN.
		return true;
	}

	/**
	 * Queried on each ACTION_DOWN; false means no long-press timer is posted for that press.
	 */
	public abstract boolean isLongPressEnabled();
	
	public abstract void onMultipleTapEvent(MotionEvent event, int numTaps);
	
	public abstract void onLongPress();
}
