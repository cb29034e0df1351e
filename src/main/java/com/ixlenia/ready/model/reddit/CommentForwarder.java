/*
 * Holds the comment fields of a Reddit comment on top of PublicContributionComposite.
 * setFieldsWithJrawObject fills them from a JRAW Comment, and merge refreshes them from a newer
 * copy. In both methods the parent's version runs first, so the shared fields are set before
 * these. Getters and setters only read and write the plain fields. Null numbers and flags from
 * JRAW become 0 or false when filled.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.utils.JavaUtils;
import com.ixlenia.utils.SafeUtils;

import net.dean.jraw.models.Comment;

public abstract class CommentForwarder extends PublicContributionComposite {
	private boolean isControversial;
	private boolean isEdited;
	private boolean isSaved;
	private boolean isScoreHidden;
	private boolean isStickied;
	private int depth;
	private int reportCount;
	/**
	 * Milliseconds since the epoch of the latest edit, or 0 when there is no edit date; isEdited
	 * is derived from the same date.
	 */
	private long editedMillis;
	private String approvedBy;
	private String author;
	private Flair authorFlair;
	private String bannedBy;
	private String body;
	private String bodyHtml;
	private String submissionAuthor;
	private String submissionId;
	private String submissionTitle;
	private String parentId;
	private String subredditName;
	private String subredditId;
	private String url;

	public String getApprovedBy() {
		return approvedBy;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public Flair getAuthorFlair(){
		return authorFlair;
	}

	public String getBannedBy() {
		return bannedBy;
	}

	public String getBody() {
		return body;
	}

	public String getBodyHtml() {
		return bodyHtml;
	}

	public boolean getControversial() {
		return isControversial;
	}
	
	public int getDepth(){
		return depth;
	}
	
	/**
	 * @return true if the comment has been changed (ever).
	 */
	public boolean getEdited() {
		return isEdited;
	}

	/**
	 * @return 0 if nothing, otherwise the time of most recent edit.
	 */
	public long getEditedMillis() {
		return editedMillis;
	}

	/**
	 * Returns the same value as getEditedMillis.
	 */
	public long getEdittedMillis() {
		return editedMillis;
	}

	public String getParentId() {
		return parentId;
	}

	public int getReportCount(){
		return reportCount;
	}

	public boolean getSaved(){
		return isSaved;
	}

	public boolean getScoreHidden() {
		return isScoreHidden;
	}

	public String getSubmissionAuthor() {
		return submissionAuthor;
	}

	public String getSubmissionId() {
		return submissionId;
	}

	public String getSubmissionTitle() {
		return submissionTitle;
	}

	public String getSubredditId() {
		return subredditId;
	}

	public String getSubredditName() {
		return subredditName;
	}

	public String getUrl(){
		return url;
	}

	/**
	 * A comment counts as votable only when the parent's isVotable holds and it is neither
	 * archived nor deleted.
	 */
	public boolean isActuallyVotable() {
		return super.isVotable() 
		&& !isArchived()
		&& !isDeleted();
	}
	
	public boolean isControversial() {
		return isControversial;
	}

	public boolean isDeleted() {
		// A comment counts as deleted when its author is the literal "[deleted]".
		return SafeUtils.equalsNullSafe(getAuthor(), "[deleted]");
	}
	
	public boolean isEditted() {
		return isEdited;
	}
	
	public boolean isSaved(){
		return isSaved;
	}

	public boolean isScoreHidden(){
		return isScoreHidden;
	}
	
	public boolean isStickied() {
		return isStickied;
	}

	/**
	 * Copies flair, body, HTML body, edit time, report count, moderation fields and the saved,
	 * edited, score-hidden, controversial and stickied flags. Author, depth, ids, submission
	 * fields, url, subreddit and parent id of this comment are left untouched.
	 */
	public void merge(CommentForwarder comment) {
		super.merge(comment);
		
		setAuthorFlair(comment.getAuthorFlair());
		setBody(comment.getBody());
		setBodyHtml(comment.getBodyHtml());
		setEditedMillis(comment.getEditedMillis());
		setReportCount(comment.getReportCount());
		setApprovedBy(comment.getApprovedBy());
		setBannedBy(comment.getBannedBy());
		setSaved(comment.isSaved());
		setEdited(comment.isEditted());
		setScoreHidden(comment.isScoreHidden());
		setControversial(comment.getControversial());
		setStickied(comment.isStickied());
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public void setAuthorFlair(Flair flair){
		this.authorFlair = flair;
	}

	public void setBannedBy(String bannedBy) {
		this.bannedBy = bannedBy;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setBodyHtml(String bodyHtml) {
		this.bodyHtml = bodyHtml;
	}

	public void setControversial(boolean controversial) {
		isControversial = controversial;
	}
	
	public void setDepth(int depth){
		this.depth = depth;
	}

	public void setEdited(boolean edited) {
		this.isEdited = edited;
	}

	/**
	 * @param edittedUtc edit time in milliseconds since the epoch
	 */
	public void setEditedMillis(long edittedUtc) {
		this.editedMillis = edittedUtc;
	}

	public void setFieldsWithJrawObject(Comment comment) {
		super.setFieldsWithJrawObject(comment);


		// The depth comes from JrawUtils, and a null value becomes 0.
		setDepth(JavaUtils.unboxIntOrZero(JrawUtils.getCommentDepth(comment)));
		setAuthor(comment.getAuthor());
		setAuthorFlair(Flair.fromJrawFlair(comment.getAuthorFlair()));
		setBody(comment.getBody());
		setBodyHtml(JrawUtils.getCommentBodyHtml(comment));
		// A null edit date stores 0 here and sets isEdited to false below, so the two fields agree
		// after this call.
		setEditedMillis(comment.getEditDate()!=null?comment.getEditDate().getTime():0);
		setSubmissionAuthor(comment.getSubmissionAuthor());
		// The submission id is stored without its kind prefix. getSubmissionIdRaw still splits on
		// "_" in case an id keeps one.
		setSubmissionId(RedditUtils.getIdWithoutKind(comment.getSubmissionId()));
		setSubmissionTitle(comment.getSubmissionTitle());
		setUrl(comment.getUrl());
		setParentId(comment.getParentId());
		setSubredditName(comment.getSubredditName());
		setSubredditId(comment.getSubredditId());
		// A null report count becomes 0.
		setReportCount(JavaUtils.unboxIntOrZero(comment.getReportCount()));
		setApprovedBy(comment.getApprovedBy());
		setBannedBy(comment.getBannedBy());
		// A null saved flag becomes false, and so do the null score-hidden and controversial flags
		// below.
		setSaved(JavaUtils.unboxBooleanOrFalse(comment.isSaved()));
		setEdited(comment.getEditDate()!=null);
		setScoreHidden(JavaUtils.unboxBooleanOrFalse(comment.isScoreHidden()));
		setControversial(JavaUtils.unboxBooleanOrFalse(comment.isControversial()));
		setStickied(JrawUtils.isStickied(comment));
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public void setReportCount(int reportCount){
		this.reportCount = reportCount;
	}

	public void setSaved(boolean isSaved){
		this.isSaved = isSaved;
	}
	
	public void setScoreHidden(boolean scoreHidden) {
		isScoreHidden = scoreHidden;
	}

	public void setStickied(boolean stickied) {
		isStickied = stickied;
	}

	public void setSubmissionAuthor(String submissionAuthor) {
		this.submissionAuthor = submissionAuthor;
	}

	public void setSubmissionId(String submissionId) {
		this.submissionId = submissionId;
	}

	public void setSubmissionTitle(String submissionTitle) {
		this.submissionTitle = submissionTitle;
	}

	public void setSubredditId(String subredditId) {
		this.subredditId = subredditId;
	}

	public void setSubredditName(String subredditName) {
		this.subredditName = subredditName;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
}
