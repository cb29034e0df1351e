/*
 * Adds link title, vote direction and context to a message. setFieldsFromJrawObject fills them
 * from a JRAW CommentMessage after the parent fills the general message fields, and merge copies
 * all three.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.utils.JrawUtils;

import net.dean.jraw.models.CommentMessage;

public abstract class CommentMessageForwarder extends MessageComposite {
	private String linkTitle;
	private VoteDirection voteDirection;
	/**
	 * Protected so that CommentMessageComposite can read the submission id out of it.
	 */
	protected String context;
	
	public String getContext(){
		return context;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	/**
	 * Returns the same value as getVoteDirection.
	 */
	public VoteDirection getVote() {
		return voteDirection;
	}

	public VoteDirection getVoteDirection() {
		return voteDirection;
	}
	
	public void merge(CommentMessageForwarder toMerge) {
		super.merge(toMerge);
		
		setLinkTitle(toMerge.getLinkTitle());
		setVoteDirection(toMerge.getVoteDirection());
		setContext(toMerge.getContext());
	}
	
	public void setContext(String context){
		this.context = context;
	}
	
	public void setFieldsFromJrawObject(CommentMessage jrawCommentMessage){
		super.setFieldsWithJrawObject(jrawCommentMessage);
		
		setLinkTitle(jrawCommentMessage.getLinkTitle());
		// Maps JRAW's vote to the app's VoteDirection by constant name, so valueOf throws if JRAW
		// gives a name this enum lacks.
		setVoteDirection(VoteDirection.valueOf(jrawCommentMessage.getVote().name()));
		setContext(JrawUtils.getMessageContext(jrawCommentMessage));
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setVoteDirection(VoteDirection voteDirection) {
		this.voteDirection = voteDirection;
	}


}
