/*
 * Fragment base for paged submission lists that builds one SubmissionsAdapter and hands it out as
 * the paginator's adapter.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

public abstract class SubmissionsFragment extends PaginatorFragment<SubmissionComposite> implements SubmissionContract.View {

    private SubmissionsAdapter adapter;

    public SubmissionsAdapter getSubmissionsAdapter() {
        // Created on first call using the activity at that moment, then reused, so getAdapter
        // returns the same instance every time.
        if(adapter == null) adapter = new SubmissionsAdapter(getActivity());
        return adapter;
    }
    
    @Override
    public AbsDelegationAdapter getAdapter() {
        return getSubmissionsAdapter();
    }
}
