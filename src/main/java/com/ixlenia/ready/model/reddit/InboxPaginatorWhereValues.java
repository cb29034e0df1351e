/*
 * Names the inbox listings and gives each its lowercase path value, with MODERATOR_UNREAD mapped
 * to "moderator/unread".
 */
package com.ixlenia.ready.model.reddit;

public enum InboxPaginatorWhereValues {
	INBOX,
	UNREAD,
	MESSAGES,
	SENT,
	MODERATOR,
	MODERATOR_UNREAD,
	MENTIONS;

	public static InboxPaginatorWhereValues fromValue(String value){
		for(InboxPaginatorWhereValues inboxPaginatorWhereValue : InboxPaginatorWhereValues.values()){
			// The match on the path value ignores case; no match, or a null value, returns null.
			if(inboxPaginatorWhereValue.getValue().equalsIgnoreCase(value)){
				return inboxPaginatorWhereValue;
			}
		}
		return null;
	}
	
	public String getValue(){
		if(this == MODERATOR_UNREAD){
			return "moderator/unread";
		}
		
		return this.name().toLowerCase(java.util.Locale.ROOT);
	}
}
