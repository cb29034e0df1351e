package com.ixlenia.ready.model.events;

/**
 * Posted on the EventBus when a submission's state changed, so lists showing it rebind it.
 */
public class SubmissionChangedEvent {
	private final String submissionId;

	public SubmissionChangedEvent(String submissionId) {
		this.submissionId = submissionId;
	}

	public String getSubmissionId() {
		return submissionId;
	}
}
