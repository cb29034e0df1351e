/*
 * Holds a view holder and a drawable so that a later run hands both to the static
 * PaginatorFragment.applyPreview. It captures no fragment, only the holder and the image.
 */
package com.ixlenia.ready.features.jraw;

import android.graphics.drawable.Drawable;

import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;

public final class PreviewApplyRunnable implements Runnable {

	private final SubmissionViewHolder holder;
	private final Drawable drawable;

	public PreviewApplyRunnable(SubmissionViewHolder holder, Drawable drawable) {
		this.holder = holder;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		PaginatorFragment.applyPreview(holder, drawable);
	}
}
