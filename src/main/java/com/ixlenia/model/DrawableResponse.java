/*
 * Wraps a Drawable fixed at construction together with a settable visibility flag, which defaults
 * to false.
 */
package com.ixlenia.model;

import android.graphics.drawable.Drawable;

public class DrawableResponse {
	private Drawable drawable;
	private boolean visible;

	public DrawableResponse(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
