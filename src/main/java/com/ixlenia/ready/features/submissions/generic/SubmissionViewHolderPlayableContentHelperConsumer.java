/*
 * Lets an RxJava stream hand loaded content to the playable content helper. Each emitted value is
 * forwarded to a static handler, along with the helper and submission composite fixed at
 * construction.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.functions.Consumer;

/**
 * The raw Consumer type means accept receives an untyped Object.
 */
public final class SubmissionViewHolderPlayableContentHelperConsumer implements Consumer {
    private final SubmissionViewHolderPlayableContentHelper helper;
    private final SubmissionComposite composite;

    public SubmissionViewHolderPlayableContentHelperConsumer(
            SubmissionViewHolderPlayableContentHelper helper,
            SubmissionComposite composite) {
        this.helper = helper;
        this.composite = composite;
    }

    @Override
    public final void accept(Object value) {
        SubmissionViewHolderPlayableContentHelper.handleContentLoaded(helper, composite, value);
    }
}
