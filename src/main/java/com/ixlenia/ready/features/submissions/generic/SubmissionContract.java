/*
 * Narrows the paginator contract to submissions: View pages SubmissionComposite items, and
 * Presenter is bound to such a View.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

public interface SubmissionContract {
    public interface Presenter<V extends View> extends PaginatorContract.Presenter<V> {
    }

    public interface View extends PaginatorContract.View<SubmissionComposite> {
    }
}
