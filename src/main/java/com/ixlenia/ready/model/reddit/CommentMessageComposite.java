/*
 * Builds a comment message from a JRAW CommentMessage and pulls the submission id out of its
 * context link.
 */
package com.ixlenia.ready.model.reddit;

import net.dean.jraw.models.CommentMessage;

public class CommentMessageComposite extends CommentMessageForwarder {
	public static CommentMessageComposite fromJrawCommentMessage(CommentMessage jrawCommentMessage){
		CommentMessageComposite commentMessage = new CommentMessageComposite();
		commentMessage.setFieldsFromJrawObject(jrawCommentMessage);
		return commentMessage;
	}
	
	/**
	 * Just the ID, not t3_
	 */
	public String getSubmissionId(){
		if(context == null) return null;
		
		try {
			// For a context like "/r/x/comments/abc/title/def" this gives "abc". A context without
			// "/comments/" throws on the index and returns null.
			String id = context.split("/comments/")[1].split("/")[0];
			return id;
		} catch (Exception e){
			return null;
		}
	}
}
