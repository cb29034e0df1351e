/*
 * CollapsingToolbarLayout whose background and content scrim follow a stored theme color. On
 * construction it derives its key from ViewUtils.getResourceEntryName and applies any stored color
 * to both. It then registers a callback that handles later changes. The ignored set lets callers
 * exempt attribute suffixes from that callback.
 */
package com.ixlenia.liveviews.liveviews.collapsingtoolbarlayout;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveCollapsingToolbarLayout extends CollapsingToolbarLayout
{
	private String key;
	private Set<String> ignoredAttributes;
	public LiveCollapsingToolbarLayout(Context context)
	{
		super(context);

		initialize();
	}

	public LiveCollapsingToolbarLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initialize();
	}

	public LiveCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initialize();
	}

	private void initialize()
	{
		key = ViewUtils.getResourceEntryName(this);
		// With no entry name there is no key to read; in the layout editor the layout keeps its
		// XML styling.
		if(key == null || isInEditMode()){ return; }

		applyBackgroundColor();
	}

	private void applyBackgroundColor()
	{
		String backgroundColorKey = key + "_background_color";
		int backgroundColor = ThemeManager.getColor(backgroundColorKey);
		if(backgroundColor != Integer.MAX_VALUE)
		{
			setBackgroundColor(backgroundColor);
			// Background and scrim get the same color, matching how the callback keeps them equal
			// on every update.
			setContentScrimColor(backgroundColor);
		}
		// Registration runs the callback at once with this key. For example, a layout with id
		// toolbar_layout uses toolbar_layout_background_color.
		LiveViewManager.register(this, backgroundColorKey, new CollapsingToolbarLayoutLiveBackgroundColorCallback(this));
	}

	public boolean isIgnored(String key)
	{
		if(CollectionsUtils.isNullOrEmpty(ignoredAttributes)){ return false; }
		return ignoredAttributes.contains(key);
	}

	public void removeIgnored(String key)
	{
		if(CollectionsUtils.isNullOrEmpty(ignoredAttributes)){ return; }
		ignoredAttributes.remove(key);
	}

	public void addIgnored(String key)
	{
		if(ignoredAttributes == null) { ignoredAttributes = new HashSet<>(); }
		ignoredAttributes.add(key);
	}
}
