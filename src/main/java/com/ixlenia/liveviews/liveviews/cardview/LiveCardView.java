/*
 * CardView whose background color follows a stored theme preference. On construction it derives
 * its key from ViewUtils.getResourceEntryName and applies any stored color. It then registers a
 * callback that animates later changes. Attribute suffixes added to the ignored set stop that
 * callback from touching them.
 */
package com.ixlenia.liveviews.liveviews.cardview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class LiveCardView extends CardView
{
	private String key;
	private Set<String> ignoredAttributes;

	public LiveCardView(Context context)
	{
		super(context);

		initialize();
	}

	public LiveCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initialize();
	}

	public LiveCardView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initialize();
	}

	private void initialize()
	{
		key = ViewUtils.getResourceEntryName(this);
		// With no entry name there is no key to read; in the layout editor the card keeps its XML
		// styling.
		if(key == null || isInEditMode()){ return; }

		applyBackgroundColor();
	}

	private void applyBackgroundColor()
	{
		String backgroundColorKey = key + "_background_color";
		int backgroundColor = ThemeManager.getColor(backgroundColorKey);
		if(backgroundColor != Integer.MAX_VALUE){ setCardBackgroundColor(backgroundColor); }
		// Registration runs the callback at once. Since the stored color was just applied, the
		// callback sees no change and starts no animation. For example, a view with id card_main
		// uses the key card_main_background_color.
		LiveViewManager.register(this, backgroundColorKey, new CardViewLiveCardBackgroundColorCallback(this));
	}

	/**
	 * Entries are attribute suffixes such as "_background_color", not full preference keys.
	 */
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
