/*
 * Records a view's on-screen position and size at one moment as plain ints; fromView reads them,
 * and getBottom derives the lower edge.
 */
package com.ixlenia.ready.model;

import android.view.View;

/**
 * Screen-absolute position and size of a view.
 */
public class ViewInfo {
	private int top;
	private int left;
	private int width;
	private int height;

	public ViewInfo(int top, int left, int width, int height){
		this.top = top;
		this.left = left;
		this.width = width;
		this.height = height;
	}

	public static ViewInfo fromView(View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// getLocationOnScreen fills x then y, so index 1 is the top and index 0 the left.
		return new ViewInfo(location[1], location[0], view.getWidth(), view.getHeight());
	}

	public int getTop() {
		return top;
	}

	public int getLeft() {
		return left;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * For example, a top of 100 and a height of 50 give 150.
	 */
	public int getBottom() {
		return top + height;
	}
}
