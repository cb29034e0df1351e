/*
 * Holds an ImageView's screen position, size and scale type, as a ViewInfo plus the scale type, so
 * the values can be kept apart from the view.
 */
package com.ixlenia.ready.model;

import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class ImageViewInfo extends ViewInfo {
	private ScaleType scaleType;
	
	public ImageViewInfo(int top, int left, int width, int height, ScaleType scaleType){
		super(top, left, width, height);
		this.scaleType = scaleType;
	}
	
	public static ImageViewInfo fromImageView(ImageView imageView){
		int[] location = new int[2];
		imageView.getLocationOnScreen(location);
    	
    	// getLocationOnScreen puts x in index 0 and y in index 1, and the constructor takes top
    	// before left, so index 1 goes first.
    	return new ImageViewInfo(location[1], location[0], imageView.getWidth(), imageView.getHeight(), imageView.getScaleType());
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}

}
