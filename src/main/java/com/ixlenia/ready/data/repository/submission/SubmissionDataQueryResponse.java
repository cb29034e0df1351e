/*
 * Bundles a submission result on top of what RepositoryResponse holds: the SubmissionComposite,
 * its comments as CommentListItem entries, the SubmissionDataQuery that was asked for, and a
 * creation time. Keeping the query lets a holder compare it against a new query with
 * SubmissionDataQuery.equals.
 */
package com.ixlenia.ready.data.repository.submission;

import com.ixlenia.ready.data.repository.RepositoryResponse;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.List;

public class SubmissionDataQueryResponse extends RepositoryResponse {

	private SubmissionComposite data;
	private List<CommentListItem> comments;
	private SubmissionDataQuery submissionDataQuery;
	/**
	 * Nothing sets this automatically; it stays 0 until setCreatedMillis is called.
	 */
	private long createdMillis;

	public List<CommentListItem> getComments() {
		return comments;
	}

	public long getCreatedMillis() {
		return createdMillis;
	}

	public SubmissionComposite getData() {
		return data;
	}

	public SubmissionDataQuery getSubmissionDataQuery() {
		return submissionDataQuery;
	}

	public void setComments(List<CommentListItem> comments) {
		this.comments = comments;
	}

	public void setCreatedMillis(long createdMillis) {
		this.createdMillis = createdMillis;
	}

	public void setData(SubmissionComposite data) {
		this.data = data;
	}

	public void setSubmissionDataQuery(SubmissionDataQuery submissionDataQuery) {
		this.submissionDataQuery = submissionDataQuery;
	}
}
