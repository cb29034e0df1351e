/*
 * Holds the fields shared by inbox messages: author, subject, plain and HTML body, destination,
 * first-message and parent ids, subreddit, and the read and comment flags. setFieldsWithJrawObject
 * fills them from a JRAW Message after the contribution fields are set, and merge refreshes only
 * part of them. Destination and HTML body come through JrawUtils, not straight from the Message
 * getters.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.utils.JavaUtils;

import net.dean.jraw.models.Message;

public abstract class MessageForwarder extends ContributionForwarder {
	private boolean isComment;
	private boolean isRead;
	private String author;
	private String body;
	private String bodyHtml;
	private String dest;
	private String firstMessage;
	private String parentId;
	private String subject;
	private String subreddit;
	
	public String getAuthor() {
		return author;
	}
	
	public String getBody() {
		return body;
	}
	
	public String getBodyHtml() {
		return bodyHtml;
	}

	/**
	 * Returns the same flag as isComment.
	 */
	public boolean getComment() {
		return isComment;
	}
	
	public String getDest() {
		return dest;
	}
	
	public String getFirstMessage() {
		return firstMessage;
	}
	
	public String getParentId() {
		return parentId;
	}

	/**
	 * Returns the same flag as isRead.
	 */
	public boolean getRead(){
		return isRead;
	}
	
	public String getSubject() {
		return subject;
	}

	/**
	 * Returns the subreddit field that setSubreddit writes; the method names differ but the value
	 * is the same.
	 */
	public String getSubredditName() {
		return subreddit;
	}

	public boolean isComment(){
		return isComment;
	}

	public boolean isRead() {
		return isRead;
	}

	/**
	 * Only body, HTML body and read state are copied. Author, subject, destination, ids, subreddit
	 * and the comment flag keep their current values.
	 */
	public void merge(MessageForwarder toMerge) {
		super.merge(toMerge);
		
		setBody(toMerge.getBody());
		setBodyHtml(toMerge.getBodyHtml());
		setRead(toMerge.isRead());
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void setBodyHtml(String bodyHtml) {
		this.bodyHtml = bodyHtml;
	}

	public void setComment(boolean comment) {
		isComment = comment;
	}
	
	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setFieldsWithJrawObject(Message jrawMessage) {
		super.setFieldsWithJrawObject(jrawMessage);
		
		setAuthor(jrawMessage.getAuthor());
		setSubject(jrawMessage.getSubject());
		setDest(JrawUtils.getMessageDestination(jrawMessage));
		setBody(jrawMessage.getBody());
		setBodyHtml(JrawUtils.getMessageBodyHtml(jrawMessage));
		setFirstMessage(jrawMessage.getFirstMessage());
		setParentId(jrawMessage.getParentId());
		setSubreddit(jrawMessage.getSubreddit());
		// Null read and comment flags from JRAW become false.
		setRead(JavaUtils.unboxBooleanOrFalse(jrawMessage.isRead()));
		setComment(JavaUtils.unboxBooleanOrFalse(jrawMessage.isComment()));
	}
	
	public void setFirstMessage(String firstMessage) {
		this.firstMessage = firstMessage;
	}
	
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public void setRead(boolean read){
		isRead = read;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public void setSubreddit(String subreddit) {
		this.subreddit = subreddit;
	}
}
