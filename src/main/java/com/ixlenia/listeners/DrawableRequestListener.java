/*
 * Reports either a loaded DrawableResponse or the failure that stopped the loading.
 */
package com.ixlenia.listeners;

import com.ixlenia.model.DrawableResponse;

public interface DrawableRequestListener
{
	public void onDrawableLoaded(DrawableResponse response);
	public void onDrawableLoadFailed(Throwable e);
}
