/*
 * Pairs a view and a presenter for a paged list of one user's contributions; the view adds
 * nothing, and the presenter adds the username and the where value that picks which kind of
 * contribution is paged.
 */
package com.ixlenia.ready.features.user;

import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;

public interface UserContributionContract
{
    interface View extends PaginatorContract.View
    {

    }

    interface Presenter<V extends UserContributionContract.View> extends PaginatorContract.Presenter<V>
    {
        String getUsername();
        void setWhereValue(UserContributionPaginatorWhereValues value);
        UserContributionPaginatorWhereValues getWhereValue();
    }
}
