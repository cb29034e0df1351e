/*
 * Builds a MoreChildren holder from a JRAW MoreChildren by filling a new instance through
 * setFieldsWithJrawObject.
 */
package com.ixlenia.ready.model.reddit;

import net.dean.jraw.models.MoreChildren;

public class MoreChildrenComposite extends MoreChildrenForwarder {
	public static MoreChildrenComposite fromJrawMoreChildren(MoreChildren jrawMoreChildren){
		MoreChildrenComposite moreChildren = new MoreChildrenComposite();
		moreChildren.setFieldsWithJrawObject(jrawMoreChildren);
		return moreChildren;
	}
}
