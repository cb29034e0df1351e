package com.ixlenia.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The project's base pager, extended by the live (themed) pager.
 */
public class BetterViewPager extends ViewPager
{
	public BetterViewPager(Context context)
	{
		super(context);
	}

	public BetterViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
