package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.utils.JavaUtils;

import java.util.List;

import net.dean.jraw.models.MoreChildren;

/**
 * Flattened fields of a JRAW MoreChildren: the comments a tree left out, by id. A child count of 0
 * with no ids marks a "continue this thread" item.
 */
public abstract class MoreChildrenForwarder extends ThingForwarder {
	private int childCount;
	private int depth;
	private List<String> childrenIds;
	private String parentId;

	public int getChildCount() {
		return childCount;
	}

	public List<String> getChildrenIds() {
		return childrenIds;
	}

	public int getDepth() {
		return depth;
	}

	public String getParentId() {
		return parentId;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public void setChildrenIds(List<String> childrenIds) {
		this.childrenIds = childrenIds;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setFieldsWithJrawObject(MoreChildren moreChildren) {
		super.setFieldsWithJrawObject(moreChildren);
		setChildCount(JavaUtils.unboxIntOrZero(moreChildren.getCount()));
		setChildrenIds(moreChildren.getChildrenIds());
		setParentId(moreChildren.getParentId());
		setDepth(JavaUtils.unboxIntOrZero(JrawUtils.getMoreChildrenDepth(moreChildren)));
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
