/*
 * Shows submissions in a list, with one delegate for pinned submissions and one for the rest, both
 * registered on the parent adapter's delegate manager. It can also drop submissions that the
 * stored state marks as hidden. The hide flag starts from the saved preference and can be changed
 * afterwards through the setter.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.content.Context;

import com.ixlenia.ready.features.ReadyDataObjectAdapter;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.ReadyUtils;

public class SubmissionsAdapter extends ReadyDataObjectAdapter {

    /**
     * Only consulted in shouldFilterOutDataItem; changing it does not by itself refilter items
     * already in the list.
     */
    private boolean hideReadSubmissions = false;

    private PinnedSubmissionsAdapterDelegate pinnedSubmissionsDelegate;
    private SubmissionsAdapterDelegate submissionsDelegate;

    public SubmissionsAdapter(Context context) {
        super(context);

        pinnedSubmissionsDelegate = new PinnedSubmissionsAdapterDelegate(context, this);
        getAdapterDelegatesManager().addDelegate(pinnedSubmissionsDelegate);

        submissionsDelegate = new SubmissionsAdapterDelegate(context, this);
        getAdapterDelegatesManager().addDelegate(submissionsDelegate);

        setHideReadSubmissions(ReadyPrefs.shouldPermanentlyHideReadItems(context));
    }

    public void setHideReadSubmissions(boolean hideReadSubmissions) {
        this.hideReadSubmissions = hideReadSubmissions;
    }

    public boolean isHideReadSubmissions() {
        return hideReadSubmissions;
    }

    @Override
    public boolean shouldFilterOutDataItem(Object item) {

        // An item is removed only when it is a SubmissionComposite, hiding is switched on, and
        // ReadyUtils reports it hidden; every other case falls through to the parent's own filter
        // rule.
        if(item instanceof SubmissionComposite && hideReadSubmissions) {
            if(ReadyUtils.isSubmissionHidden(context, (SubmissionComposite) item)) {
                return true;
            }
        }

        return super.shouldFilterOutDataItem(item);
    }
}
