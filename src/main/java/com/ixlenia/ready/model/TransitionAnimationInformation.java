/*
 * Holds what a transition animation needs: the ViewInfo of the clicked view and a Rect to collapse
 * into.
 */
package com.ixlenia.ready.model;

import android.graphics.Rect;

public class TransitionAnimationInformation {
	private ViewInfo clickedViewInfo;
	private Rect collapseToRect;
	
	
	/**
	 * Leaves clickedViewInfo null, so callers of getClickedViewInfo must handle a missing view.
	 */
	public TransitionAnimationInformation(Rect collapseToRect) {
		this.collapseToRect = collapseToRect;
	}
	
	/**
	 * Leaves collapseToRect null, so callers of getCollapseToRect must handle a missing rectangle.
	 */
	public TransitionAnimationInformation(ViewInfo clickedViewInfo) {
		this.clickedViewInfo = clickedViewInfo;
	}
	
	public TransitionAnimationInformation(ViewInfo clickedViewInfo, Rect collapseToRect) {
		super();
		this.clickedViewInfo = clickedViewInfo;
		this.collapseToRect = collapseToRect;
	}

	public ViewInfo getClickedViewInfo() {
		return clickedViewInfo;
	}

	public Rect getCollapseToRect() {
		return collapseToRect;
	}

	public void setClickedViewInfo(ViewInfo clickedViewInfo) {
		this.clickedViewInfo = clickedViewInfo;
	}

	public void setCollapseToRect(Rect collapseToRect) {
		this.collapseToRect = collapseToRect;
	}

	
}
