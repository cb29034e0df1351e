/*
 * Presenter for a user contribution list, built on PaginatorPresenter and its query object. The
 * constructor puts the username into the query, and getQuery fills in defaults on each read
 * (OVERVIEW as the where value, NEW as the sorting), so reads through it never see those two
 * unset. The username and where value getters read through getQuery, while setWhereValue writes
 * straight into the query.
 */
package com.ixlenia.ready.features.user;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.jraw.PaginatorPresenter;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;

public class UserContributionsPresenter<V extends UserContributionContract.View> extends PaginatorPresenter<V> implements UserContributionContract.Presenter<V>
{
    /**
     * Used only when the query has no where value, and nothing here changes it.
     */
    private UserContributionPaginatorWhereValues defaultWhereValue = UserContributionPaginatorWhereValues.OVERVIEW;

    public UserContributionsPresenter(String username, ReadySQLiteOpenHelper sqLiteOpenHelper, ReadyRedditApi readyRedditApi, RedditPaginatorDataRepository redditPaginatorDataRepository)
    {
        super(sqLiteOpenHelper, readyRedditApi, redditPaginatorDataRepository);
        // Writes to the inherited query field, so the username is in place before any getQuery
        // call.
        query.setUser(username);
    }

    @Override
    public String getUsername()
    {
        return getQuery().getUser();
    }

    @Override
    public void setWhereValue(UserContributionPaginatorWhereValues value)
    {
        // Writes the inherited field directly; a later getQuery keeps this value because its
        // default applies only when the value is null.
        query.setUserContributionWhereValue(value);
    }

    @Override
    public RedditPaginatorDataQuery getQuery()
    {
        RedditPaginatorDataQuery query = super.getQuery();

        //Always set where value
        if (query.getUserContributionWhereValue() == null)
        {
            query.setUserContributionWhereValue(defaultWhereValue);
        }

        //Always set sorting
        if (query.getSorting() == null)
        {
            query.setSorting(Sorting.NEW);
        }

        return query;
    }

    @Override
    public UserContributionPaginatorWhereValues getWhereValue()
    {
        // Goes through getQuery, so when no where value was set this reports OVERVIEW and also
        // stores it in the query.
        return getQuery().getUserContributionWhereValue();
    }
}
