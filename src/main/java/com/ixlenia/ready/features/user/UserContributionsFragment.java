/*
 * Pages one user's contributions of a single kind. newInstance packs the username and where value
 * into the arguments; the presenter is built from them on first request, attached to this fragment
 * and handed to PaginatorFragment through getPresenter, next to an adapter that is also created on
 * first use. The toolbar shows the username and, unless the host turned it off, the where value's
 * name.
 */
package com.ixlenia.ready.features.user;

import android.os.Bundle;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;

public class UserContributionsFragment extends PaginatorFragment implements UserContributionContract.View
{
    /**
     * Created on the first getAdapter call with the activity as context, then reused.
     */
    private UserContributionsAdapter adapter;
    private UserContributionContract.Presenter presenter;
    /**
     * When false, provideToolbarSubtitle returns null. The hosting activity clears it through
     * setShowSubtitle.
     */
    private boolean showSubtitle = true;

    /**
     * The where value is stored as its string value and turned back into the enum with fromValue
     * when the presenter is built.
     */
    public static UserContributionsFragment newInstance(String username, UserContributionPaginatorWhereValues whereValue)
    {
        UserContributionsFragment fragment = new UserContributionsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("bundle_key_username", username);
        arguments.putString("bundle_key_where_value", whereValue.getValue());
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setShowSubtitle(boolean showSubtitle)
    {
        this.showSubtitle = showSubtitle;
    }

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ReadyApplication.getAppComponent(getActivity()).inject(this);
        setPrecacheEnabled(false);
    }

    //endregion

    //region Override

    public UserContributionsAdapter getUserContributionsAdapter()
    {
        if (adapter == null)
        {
            adapter = new UserContributionsAdapter(getActivity());
        }

        return adapter;
    }

    public UserContributionContract.Presenter getUserContributionsPresenter()
    {
        if (presenter == null)
        {
            // Built only once; the username and where value come from the arguments written by
            // newInstance, and without a where value the presenter's getQuery falls back to
            // OVERVIEW.
            presenter = new UserContributionsPresenter<>(getArguments().getString("bundle_key_username"), sqliteOpenHelper, getRedditApi(), redditPaginatorDataRepository);
            if (getArguments().getString("bundle_key_where_value") != null)
            {
                presenter.setWhereValue(UserContributionPaginatorWhereValues.fromValue(getArguments().getString("bundle_key_where_value")));
            }
            // The view is attached and the progress hidden only in this branch, so each happens
            // once per fragment.
            presenter.attachView(this);
            hideProgress();
        }

        return presenter;
    }

    @Override
    public AbsDelegationAdapter getAdapter()
    {
        return getUserContributionsAdapter();
    }

    @Override
    public PaginatorContract.Presenter getPresenter()
    {
        return getUserContributionsPresenter();
    }

    @Override
    public String provideToolbarTitle()
    {
        return getUserContributionsPresenter().getUsername();
    }

    @Override
    public String provideToolbarSubtitle()
    {
        if (showSubtitle == false)
        {
            // Null here, while the activity's own subtitle uses an empty string before its data
            // arrives.
            return null;
        }

        // For COMMENTS this gives "COMMENTS"; with no where value set, the presenter reports
        // OVERVIEW.
        return getUserContributionsPresenter().getWhereValue().name().toUpperCase();
    }

    //endregion
}
