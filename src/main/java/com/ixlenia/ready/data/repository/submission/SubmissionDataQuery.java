/*
 * Holds the parameters of one submission request (submission id, comment sort, maximum depth,
 * comment amount, focus comment id and context amount) as a mutable bean. cloneObject copies all
 * six fields into a new instance, and equals and hashCode both cover the same six fields, so a
 * copy compares equal to its source until either one is changed through a setter.
 */
package com.ixlenia.ready.data.repository.submission;

import com.ixlenia.ready.model.reddit.CommentSort;

public class SubmissionDataQuery {
	private String submissionId;
	private CommentSort commentSort;
	private int maxDepth;
	private int commentAmount;
	private String focusCommentId;
	private int contextAmount;

	/**
	 * Copying goes field by field through the setters, so a field added to the class must also be
	 * added here, in equals and in hashCode, or copies and comparisons will ignore it.
	 */
	public SubmissionDataQuery cloneObject(){
		SubmissionDataQuery dataQuery = new SubmissionDataQuery();

		dataQuery.setSubmissionId(submissionId);
		dataQuery.setCommentSort(commentSort);
		dataQuery.setCommentAmount(commentAmount);
		dataQuery.setMaxDepth(maxDepth);
		dataQuery.setFocusCommentId(focusCommentId);
		dataQuery.setContextAmount(contextAmount);

		return dataQuery;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SubmissionDataQuery that = (SubmissionDataQuery) o;

		if (getCommentAmount() != that.getCommentAmount()) return false;
		if (getMaxDepth() != that.getMaxDepth()) return false;
		if (getContextAmount() != that.getContextAmount()) return false;
		if (getSubmissionId() != null ? !getSubmissionId().equals(that.getSubmissionId()) : that.getSubmissionId() != null)
			return false;
		// The sort is compared with != rather than equals, so two queries match here only when
		// they hold the same CommentSort instance or both hold null.
		if (getCommentSort() != that.getCommentSort()) return false;
		return getFocusCommentId() != null ? getFocusCommentId().equals(that.getFocusCommentId()) : that.getFocusCommentId() == null;
	}

	public int getCommentAmount() {
		return commentAmount;
	}

	public CommentSort getCommentSort() {
		return commentSort;
	}

	public int getContextAmount() {
		return contextAmount;
	}

	public String getFocusCommentId() {
		return focusCommentId;
	}

	public int getMaxDepth() {
		return maxDepth;
	}

	public String getSubmissionId() {
		return submissionId;
	}

	@Override
	public int hashCode() {
		// Uses the usual multiply-by-31 fold. A null id, sort or focus id contributes 0, which
		// matches equals treating two nulls as equal.
		int result = getSubmissionId() != null ? getSubmissionId().hashCode() : 0;
		result = 31 * result + (getCommentSort() != null ? getCommentSort().hashCode() : 0);
		result = 31 * result + getCommentAmount();
		result = 31 * result + getMaxDepth();
		result = 31 * result + (getFocusCommentId() != null ? getFocusCommentId().hashCode() : 0);
		result = 31 * result + getContextAmount();
		return result;
	}

	public void setCommentAmount(int commentAmount) {
		this.commentAmount = commentAmount;
	}

	public void setCommentSort(CommentSort commentSort) {
		this.commentSort = commentSort;
	}

	public void setContextAmount(int contextAmount) {
		this.contextAmount = contextAmount;
	}

	public void setFocusCommentId(String focusCommentId) {
		this.focusCommentId = focusCommentId;
	}

	public void setMaxDepth(int maxDepth) {
		this.maxDepth = maxDepth;
	}

	public void setSubmissionId(String submissionId) {
		this.submissionId = submissionId;
	}
}
