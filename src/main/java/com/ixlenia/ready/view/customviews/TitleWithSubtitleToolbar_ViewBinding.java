/*
 * Fills the toolbar's three view fields by looking up their IDs in a source view, and clears them
 * again on unbind.
 */
package com.ixlenia.ready.view.customviews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;

public class TitleWithSubtitleToolbar_ViewBinding implements Unbinder {
	private TitleWithSubtitleToolbar target;

	public TitleWithSubtitleToolbar_ViewBinding(TitleWithSubtitleToolbar target) {
		// With no separate source, the lookup searches the toolbar's own view hierarchy.
		this(target, target);
	}

	public TitleWithSubtitleToolbar_ViewBinding(TitleWithSubtitleToolbar target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the ID is absent, and the typed
		// lookups also fail if the view is not a TextView.
		target.titleAndSubtitleContainer = Utils.findRequiredView(source, R.id.widget_title_with_subtitle_container, "field 'titleAndSubtitleContainer'");
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.widget_title_with_subtitle_title_textview, "field 'titleTextView'", TextView.class);
		target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.widget_title_with_subtitle_subtitle_textview, "field 'subtitleTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		TitleWithSubtitleToolbar target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleAndSubtitleContainer = null;
		target.titleTextView = null;
		target.subtitleTextView = null;
	}
}
