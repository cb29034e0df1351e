/*
 * Owns a lazily built adapter and a cached subreddit composite, and it reads the subreddit name
 * from fragment arguments. Theme, night mode, toolbar colors and refresh colors are all derived
 * from the subreddit that the presenter reports, not from the argument. Each time progress hides,
 * the theme is reapplied and the adapter is told the current subreddit, which drives its
 * filtering.
 */
package com.ixlenia.ready.features.submissions.subreddit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlenia.liveviews.liveviews.toolbar.LiveToolbar;
import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.features.submissions.generic.SubmissionsAdapter;
import com.ixlenia.ready.features.submissions.generic.SubmissionsFragment;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.utils.ThemeUtils;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.SafeUtils;

/**
 * Base for subreddit submission lists. Subclasses supply the presenter through
 * getSubredditPresenter; theme, colors and titles follow its subreddit.
 */
public abstract class SubredditSubmissionsFragment extends SubmissionsFragment implements SubredditSubmissionsContract.View {

    // region Members
    protected GfycatApi gfycatApi2;
    /**
     * Filled by the generated members injector, which writes this field directly.
     */
    public SubredditRepository subredditRepository2;
    private SubredditSubmissionsAdapter subredditAdapter;
    private SubredditComposite subredditComposite;
    // endregion


    // region Getters
    public SubredditSubmissionsAdapter getSubredditAdapter() {
        // Built on first request, so onAdapterCreated runs at most once per fragment instance.
        if (subredditAdapter == null) {
            subredditAdapter = new SubredditSubmissionsAdapter(getActivity());
            onAdapterCreated();
        }

        return subredditAdapter;
    }

    public String getSubredditName() {
        // Read from arguments; this may differ in casing or value from the subreddit the presenter
        // holds.
        return getArguments().getString("bundle_key_subreddit_name");
    }

    public SubredditComposite getSubredditComposite() {
        return subredditComposite;
    }
    // endregion


    // region Abstract
    @Override
    public AbsDelegationAdapter getAdapter() {
        return getSubredditAdapter();
    }

    @Override
    public SubmissionsAdapter getSubmissionsAdapter() {
        return getSubredditAdapter();
    }

    @Override
    public PaginatorContract.Presenter getPresenter() {
        return getSubredditPresenter();
    }
    // endregion


    // region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, before any view is created.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must return the same presenter each time, since every color and title provider calls this
     * repeatedly.
     */
    public abstract SubredditSubmissionsContract.Presenter getSubredditPresenter();

    public void setSubredditComposite(final SubredditComposite subredditComposite) {
        // An equal composite is ignored, so onSubredditCompositeChanged runs only on a real change.
        if (SafeUtils.equalsNullSafe(this.subredditComposite, subredditComposite)) {
            return;
        }

        // The field is assigned before the hook runs, so overrides see the new composite.
        this.subredditComposite = subredditComposite;
        onSubredditCompositeChanged();
    }

    protected void onSubredditCompositeChanged() {
        // Hook for subclasses, called when the subreddit composite changes
    }

    protected void onAdapterCreated() {
        // Hook for subclasses, called once right after the adapter is created
    }

    @Override
    public void hideProgress() {
        // Subreddit theming runs after the base behavior so it overrides the base colors.
        super.hideProgress();

        final String subredditName = getSubredditPresenter().getSubreddit();
        ThemeUtils.applySubredditTheme(getActivity(), swipeRefreshLayout, subredditName);
        // The theme goes to both the refresh indicator and the whole activity.
        ThemeUtils.applySubredditTheme(getActivity(), getActivity(), subredditName);
        // The adapter learns the subreddit here, and its per-item filtering depends on it.
        getSubredditAdapter().setSubreddit(subredditName);
    }

    @Override
    protected void applyLiveViewSetting() {
        super.applyLiveViewSetting();

        // Night mode is turned on only for special subreddit names.
        boolean shouldApplyNightMode = ReadyUtils.isSpecialSubredditName(getSubredditPresenter().getSubreddit());
        LiveViewUtils.setNightMode(shouldApplyNightMode);

        if (getActivity() instanceof HasToolbar) {
            Toolbar toolbar = ((HasToolbar)getActivity()).getToolbar();
            View headerBackgroundView = toolbar.getRootView().findViewById(R.id.toolbar_and_statusbar_background_view);

            if (toolbar instanceof LiveToolbar) {
                // The toolbar draws its own live background only in night mode and only when no
                // separate header background view exists; otherwise that view carries it.
                if (shouldApplyNightMode && headerBackgroundView == null) {
                    ((LiveToolbar)toolbar).enableAttribute("_background_color");
                } else {
                    ((LiveToolbar)toolbar).disableAttribute("_background_color");
                }
            }

            // The separate header view follows night mode whenever it exists.
            if (headerBackgroundView != null) {
                LiveViewUtils.setBackgroundEnabled(headerBackgroundView, shouldApplyNightMode);
            }
        }
    }

    @Override
    protected void setUpRefreshColors() {
        // Refresh colors follow the presenter's subreddit, the same one hideProgress uses.
        ThemeUtils.applySubredditTheme(getActivity(), swipeRefreshLayout, getSubredditPresenter().getSubreddit());
    }
    // endregion


    // region SubmissionsContract
    @Override
    public int provideStatusBarColor() {
        final String subredditName = getSubredditPresenter().getSubreddit();
        // Status bar and toolbar colors both follow the presenter's subreddit, not the argument.
        return SubredditUtils.getStatusBarColor(getContext(), subredditName);
    }

    @Override
    public int provideToolbarColor() {
        final String subreddit = getSubredditPresenter().getSubreddit();
        return SubredditUtils.getSubredditToolbarColor(getActivity(), subreddit);
    }

    @Override
    public String provideToolbarTitle() {
        // The display form of the name is produced by ReadyUtils, not taken raw from the
        // presenter.
        return ReadyUtils.getDisplaySubredditName(getActivity(), getSubredditPresenter().getSubreddit());
    }

    @Override
    public String provideToolbarSubtitle() {
        // getSorting() must not be null here. The period is appended only when the sort requires
        // one, e.g. just "HOT" for HOT.
        String subtitle = getSubredditPresenter().getSorting().name();
        if (getSubredditPresenter().getTimePeriod() != null && getSubredditPresenter().getSorting().requiresTimePeriod()) {
            subtitle += (": " + getSubredditPresenter().getTimePeriod().name().toUpperCase());
        }

        return subtitle;
    }
    // endregion

}
