/*
 * Shows the paged submissions of one multireddit. The container arrives through fragment
 * arguments, and the presenter is built lazily on first use from those arguments and the injected
 * data sources. Each later access, including from the toolbar providers, reuses that presenter.
 * updatePathContainer swaps the target in place: it resets sorting to the user's defaults and lets
 * the presenter reload. When its view is created, the fragment colors the header and status bar
 * from the theme and removes the sidebar from the host's drawer.
 */
package com.ixlenia.ready.features.submissions.multireddit;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.BaseActivity;
import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionsFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;
import com.ixlenia.utils.SafeUtils;

public class MultiredditSubmissionsFragment extends SubmissionsFragment implements MultiredditSubmissionsContract.View {

    // region Member
    private MultiredditPathContainer multiredditPathContainer;
    /**
     * Created once in getMultiredditPresenter; the methods below rely on it being non-null after
     * that call.
     */
    private MultiredditSubmissionsContract.Presenter presenter;
    // endregion


    // region Lifecycle
    public static MultiredditSubmissionsFragment newInstance(final MultiredditPathContainer pathContainer) {
        // Use this factory: getPathContainerArgument reads the container from these
        // arguments.
        MultiredditSubmissionsFragment multiredditSubmissionsFragment = new MultiredditSubmissionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_multireddit_path_container", pathContainer);
        multiredditSubmissionsFragment.setArguments(bundle);
        return multiredditSubmissionsFragment;
    }

    private void removeSidebarNavigationView() {
        // Hosts without a drawer keep their layout unchanged.
        if (!(getActivity() instanceof HasDrawerLayout)) return;

        DrawerLayout drawerLayout = ((HasDrawerLayout)getActivity()).getDrawerLayout();

        // Remove the sidebar navigation view from the drawer
        drawerLayout.removeView((NavigationView)drawerLayout.findViewById(R.id.sidebar_navigationview));
    }

    public MultiredditSubmissionsContract.Presenter getMultiredditPresenter() {
        if (presenter == null) {
            // The arguments must already be set through newInstance, because the container is read
            // from them here.
            presenter = new MultiredditSubmissionsPaginatorPresenter(
                    getPathContainerArgument(),
                    sqliteOpenHelper,
                    getRedditApi(),
                    redditPaginatorDataRepository
            );

            // Default sort and time period from preferences apply only when the presenter is first
            // created.
            presenter.setSorting(ReadyPrefs.getDefaultSubmissionSort(getActivity()));
            presenter.setTimePeriod(ReadyPrefs.getDefaultSubmissionSortTimePeriod(getActivity()));
            // The view is attached before hideProgress so the presenter can reach this fragment
            // afterwards.
            presenter.attachView(this);
            hideProgress();
        }

        return presenter;
    }

    public void updatePathContainer(final MultiredditPathContainer pathContainer) {

        // A stored container that is missing or differs from the incoming one is cleared.
        if (multiredditPathContainer == null || !SafeUtils.equalsNullSafe(multiredditPathContainer, pathContainer)) {
            multiredditPathContainer = null;
        }

        // Calling getMultiredditPresenter() here makes sure the presenter exists before the presenter
        // field is used below.
        if (SafeUtils.equalsNullSafe(pathContainer, getMultiredditPresenter().getPathContainer())) {
            return;
        }

        // Sorting returns to the user's defaults before the new container is set, so the reload
        // triggered by setPathContainer uses those defaults.
        presenter.setSorting(ReadyPrefs.getDefaultSubmissionSort(getActivity()));
        presenter.setTimePeriod(ReadyPrefs.getDefaultSubmissionSortTimePeriod(getActivity()));
        getMultiredditPresenter().setPathContainer(pathContainer);
    }
    // endregion


    // region Abstract

    public MultiredditPathContainer getPathContainerArgument() {
        // Returns null if the fragment was created without newInstance's bundle or without this
        // key.
        return getArguments().getParcelable("bundle_key_multireddit_path_container");
    }

    @Override
    public PaginatorContract.Presenter getPresenter() {
        return getMultiredditPresenter();
    }
    // endregion


    // region Activity Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection runs after super.onCreate and before the view or presenter are
        // built.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // Header coloring applies only inside a BaseActivity. A fake status bar tint view, when
        // present, is colored instead of the system status bar.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).applyHeaderColor(provideToolbarColor());

            View fakeStatusBarTint = ((BaseActivity)getActivity()).getFakeStatusBarTint();
            if (fakeStatusBarTint != null) {
                fakeStatusBarTint.setBackgroundColor(provideStatusBarColor());
            }
            else {
                ((BaseActivity)getActivity()).setStatusBarColor(provideStatusBarColor());
            }
        }

        // Runs on every view creation, so a recreated view removes the sidebar again.
        removeSidebarNavigationView();

        return view;
    }
    // endregion


    // region Toolbar
    @Override
    public int provideStatusBarColor() {
        return ReadyThemeManager.getAccentColor();
    }

    @Override
    public int provideToolbarColor() {
        return ReadyThemeManager.getToolbarBackgroundColor();
    }

    @Override
    public String provideToolbarTitle() {
        // Falls back to the fixed title when the presenter has no container, for example when the
        // arguments held null.
        if (getMultiredditPresenter() == null || getMultiredditPresenter().getPathContainer() == null) {
            return "Multireddit";
        } else {
            return getMultiredditPresenter().getPathContainer().getMultiredditName();
        }
    }

    @Override
    public String provideToolbarSubtitle() {
        if (getMultiredditPresenter() == null || getMultiredditPresenter().getSorting() == null) {
            return null;
        } else {
            // Builds text such as the sort name followed by ": " and the upper-cased period name.
            // Unlike the subreddit fragment, the period is appended whenever one is set, whatever
            // the sort.
            String subtitle = getMultiredditPresenter().getSorting().name();

            if (getMultiredditPresenter().getTimePeriod() != null) {
                subtitle += (": " + getMultiredditPresenter().getTimePeriod().name().toUpperCase());
            }

            return subtitle;
        }
    }

    // endregion

}
