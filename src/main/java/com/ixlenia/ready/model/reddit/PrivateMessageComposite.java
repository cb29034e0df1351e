/*
 * Builds a private message from a JRAW PrivateMessage and adds a nested-reply flag that the JRAW
 * data does not set.
 */
package com.ixlenia.ready.model.reddit;

import net.dean.jraw.models.PrivateMessage;

public class PrivateMessageComposite extends PrivateMessageForwarder {

	/**
	 * Starts false; only setNestedReply changes it, so fromJrawPrivateMessage returns it false.
	 */
	private boolean isNestedReply = false;
	
	public static PrivateMessageComposite fromJrawPrivateMessage(PrivateMessage jrawPrivateMessage){
		PrivateMessageComposite privateMessage = new PrivateMessageComposite();
		privateMessage.setFieldsWithJrawObject(jrawPrivateMessage);
		return privateMessage;
	}

	/**
	 * To differentiate between nested replies and non-nested messages
	 */
	public boolean isNestedReply() {
		return isNestedReply;
	}

	public void setNestedReply(boolean isNestedReply) {
		this.isNestedReply = isNestedReply;
	}
	
}
