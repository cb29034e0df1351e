/*
 * Pages the submissions of one multireddit by keeping its path container inside the shared
 * paginator query. The generic submissions presenter does the loading. This class reads and
 * replaces the container in that query, forces a default sort of HOT, and tells the view to show
 * an empty state and reload when the target changes.
 */
package com.ixlenia.ready.features.submissions.multireddit;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.submissions.generic.SubmissionsPaginatorPresenter;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.utils.SafeUtils;

public class MultiredditSubmissionsPaginatorPresenter<V extends MultiredditSubmissionsContract.View> extends SubmissionsPaginatorPresenter<V> implements MultiredditSubmissionsContract.Presenter<V> {

    // region Constructor
    public MultiredditSubmissionsPaginatorPresenter(final MultiredditPathContainer pathContainer,
                                                    final ReadySQLiteOpenHelper databaseHelper,
                                                    final ReadyRedditApi readyRedditApi,
                                                    final RedditPaginatorDataRepository redditPaginatorDataRepository) {
        super(databaseHelper, readyRedditApi, redditPaginatorDataRepository);
        // Stores the initial container in the query; the view is updated only if one is already
        // present.
        updateContainer(pathContainer);
    }
    // endregion


    // region Setters
    @Override
    public MultiredditPathContainer getPathContainer() {
        // The query is the single store for the container, so getter and setter stay in sync
        // through it.
        return getQuery().getMultiredditPathContainer();
    }

    @Override
    public void setPathContainer(final MultiredditPathContainer pathContainer) {
        // An equal container is a no-op, so no reload.
        if ( SafeUtils.equalsNullSafe(pathContainer, getPathContainer())) return;
        updateContainer(pathContainer);

        if (isViewAttached()) {
            getView().showRetry();
        }

        if (isViewAttached()) {
            getView().hideProgress();
        }

        // Reloads only after the query holds the new container, so the fetch targets the new
        // multireddit.
        reload();
    }

    public void updateContainer(final MultiredditPathContainer pathContainer) {
        final MultiredditPathContainer oldPathContainer = getPathContainer();

        // The view is cleared only on a real change, and only when one is present.
        if (!SafeUtils.equalsNullSafe(pathContainer, oldPathContainer) && getView() != null) {
            getView().hideProgress();
            getView().showEmpty();
        }

        getQuery().setMultiredditPathContainer(pathContainer);
    }

    @Override
    public RedditPaginatorDataQuery getQuery() {
        final RedditPaginatorDataQuery query = super.getQuery();

        // Every access goes through this override, so readers never see a null sorting; an unset
        // sort becomes HOT.
        if (query.getSorting() == null) {
            query.setSorting(Sorting.HOT);
        }

        return query;
    }
    // endregion
}
