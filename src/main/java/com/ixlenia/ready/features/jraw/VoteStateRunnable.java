/*
 * Runnable that captures a vote listener, a submission and an upvoted flag. A later run applies
 * that state through OnVoteListener.applyVoteState.
 */
package com.ixlenia.ready.features.jraw;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

public final class VoteStateRunnable implements Runnable {

	private final PaginatorFragment.OnVoteListener owner;
	private final SubmissionComposite composite;
	/**
	 * Final, so one instance always applies the same vote direction.
	 */
	private final boolean upvoted;

	public VoteStateRunnable(PaginatorFragment.OnVoteListener owner,
			SubmissionComposite composite, boolean upvoted) {
		this.owner = owner;
		this.composite = composite;
		this.upvoted = upvoted;
	}

	@Override
	public void run() {
		PaginatorFragment.OnVoteListener.applyVoteState(owner, composite, upvoted);
	}
}
