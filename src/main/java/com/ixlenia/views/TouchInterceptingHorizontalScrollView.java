/*
 * A horizontal scroll view that decides, once per gesture, whether a drag belongs to itself or
 * should go to an enclosing vertical scroller. Both onInterceptTouchEvent and onTouchEvent measure
 * movement from the ACTION_DOWN point and lock the first axis whose distance exceeds the
 * threshold. A horizontal lock keeps events here and stops ancestors from intercepting. A vertical
 * lock lets ancestors intercept again, and onTouchEvent then reports the move as unhandled.
 * lockDirection, downX and downY are shared by both methods.
 */
package com.ixlenia.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class TouchInterceptingHorizontalScrollView extends HorizontalScrollView
{
	// Distance a touch must travel before the scroll direction is locked
	private static float directionLockThreshold = 200;
	/**
	 * Null while undecided; set once per gesture and cleared on ACTION_UP or ACTION_CANCEL.
	 */
	private LockDirection lockDirection = null;
	/**
	 * Written on ACTION_DOWN by whichever of the two methods receives it; both store the same
	 * coordinates.
	 */
	private float downX;
	private float downY;
	
	public TouchInterceptingHorizontalScrollView(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
    	{
    		case MotionEvent.ACTION_DOWN:
    		{
    			downX = ev.getX();
    			downY = ev.getY();
    			// Intercepting the down means child views get none of this gesture, and its later
    			// events go straight to onTouchEvent.
    			return true;
    		}
    		case MotionEvent.ACTION_MOVE: 
    		{
    			/// Lock to either horizontal or vertical scrolling
    			if(lockDirection == null)
    			{
    				float moveX = ev.getX();
    				float moveY = ev.getY();

    				float diffX = Math.abs(moveX - downX);
    				float diffY = Math.abs(moveY - downY);
    				
    				// Horizontal is tested first, so a move of 250 across and 300 down locks
    				// HORIZONTAL even though the vertical distance is larger.
    				if(diffX > directionLockThreshold)
    				{
    					lockDirection = LockDirection.HORIZONTAL;
    					// Keeps ancestors from taking over this gesture once it is known to be
    					// horizontal.
    					requestDisallowInterceptTouchEvent(true);
    					return true;
    				}
    				else if(diffY > directionLockThreshold)
    				{
    					lockDirection = LockDirection.VERTICAL;
    					// Lets an ancestor intercept the following moves; this event still falls
    					// through to the superclass.
    					requestDisallowInterceptTouchEvent(false);
    				}
    			}
    			else
    			{
    				if(lockDirection == LockDirection.HORIZONTAL)
    				{
    					// After a horizontal lock, every move is claimed for this view.
    					return true;
    				}
    				return false;
    			}
    			
    			break;
    		}
    		case MotionEvent.ACTION_UP: 
    		{
    			/// Unlock scroll direction
    			lockDirection = null;
    			// Undoes any earlier disallow request so the next gesture starts with ancestors
    			// free to intercept.
    			requestDisallowInterceptTouchEvent(false);
    			break;
    		}
    	}	
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	switch(event.getAction())
    	{
    		case MotionEvent.ACTION_DOWN:
    		{
    			// Keeps ancestors from intercepting until a direction has been decided.
    			requestDisallowInterceptTouchEvent(true);
    			downX = event.getX();
    			downY = event.getY();
    			break;
    		}
    		case MotionEvent.ACTION_MOVE: 
    		{
    			if(lockDirection == null)
    			{
    				float moveX = event.getX();
    				float moveY = event.getY();

    				float diffX = Math.abs(moveX - downX);
    				float diffY = Math.abs(moveY - downY);
    				
    				if(diffX > directionLockThreshold)
    				{
    					lockDirection = LockDirection.HORIZONTAL;
    					requestDisallowInterceptTouchEvent(true);
    					// Consumes this move without passing it to the superclass, so the scroll
    					// view's own dragging starts from the later moves.
    					return true;
    				}
    				else if(diffY > directionLockThreshold)
    				{
    					/// We want the intervening view to get the scroll event and not us.
    					lockDirection = LockDirection.VERTICAL;
    					requestDisallowInterceptTouchEvent(false);
    					// The superclass still sees the move so its drag tracking stays current,
    					// but false is reported so the vertical scroll is not treated as handled
    					// here.
    					super.onTouchEvent(event);
    					return false;
    				}
    			}
    			else
    			{
    				// Once locked vertical, each move repeats the release; HORIZONTAL and
    				// still-undecided moves fall through to normal scrolling.
    				if(lockDirection == LockDirection.VERTICAL)
    				{
    					/// We want the intervening view to get the scroll event and not us.
    					requestDisallowInterceptTouchEvent(false);
    					super.onTouchEvent(event);
    					return false;
    				}
    			}
    			break;
    		}
    		case MotionEvent.ACTION_CANCEL:
    		case MotionEvent.ACTION_UP: 
    		{
    			/// Unlock scroll direction
    			lockDirection = null;
    			// Cancel is handled the same as up here, so an aborted gesture also unlocks the
    			// direction.
    			requestDisallowInterceptTouchEvent(false);
    			break;
    		}
    	}
    	
    	return super.onTouchEvent(event);
    }
	
	private enum LockDirection
	{
		HORIZONTAL,
		VERTICAL;
	}
}
