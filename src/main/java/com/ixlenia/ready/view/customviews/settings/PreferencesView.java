/*
 * Hosts a settings list: a FrameLayout that inflates a layout holding a RecyclerView, fills it
 * with a ReadyPreferenceAdapter and a CustomLinearLayoutManager, and hands item lists to the
 * adapter through setAdapterData. Every constructor runs the same init chain. That chain binds the
 * RecyclerView, builds the adapter and layout manager, attaches both, and then links scrolling to
 * the hosting Activity's collapsing app bar when there is one. Subclasses hook in through
 * setAdapterFunctions and setRecyclerViewFunctions, and both run during construction.
 */
package com.ixlenia.ready.view.customviews.settings;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPreferenceAdapter;
import com.ixlenia.ready.view.components.AppBarLayoutBehaviors;
import com.ixlenia.ready.view.components.CustomLinearLayoutManager;
import com.ixlenia.ready.view.customviews.settings.adapter.PreferenceAdapter;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class PreferencesView extends FrameLayout {
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    private ReadyPreferenceAdapter<PreferenceItem> adapter;
    private LinearLayoutManager layoutManager;

    public PreferencesView(Context context) {
        super(context);
        init();
    }

    public PreferencesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreferencesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PreferencesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this view as root must come before binding, because the binding looks the
     * RecyclerView up among the inflated children. initRecyclerView then relies on that field
     * already being set.
     */
    private void init() {
        inflate(getContext(), R.layout.custom_view_settings, this);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    /**
     * setAdapterFunctions runs from the constructor, before any subclass field initializers, so an
     * override may only use state that already exists at that point.
     */
    private void initAdapter() {
        adapter = new ReadyPreferenceAdapter<>();
        setAdapterFunctions();
        setAdapterData(null);
    }

    private void initLayoutManager() {
        layoutManager = new CustomLinearLayoutManager(getContext());
    }

    /**
     * The adapter and layout manager are both created before either is attached to the
     * RecyclerView.
     */
    private void initRecyclerView() {
        initAdapter();
        initLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        ViewUtils.disableChangeAnimations(recyclerView.getItemAnimator());
        setRecyclerViewFunctions();
    }

    /**
     * Add the scroll listener to the RecyclerView.
     *
     * @param scrollListener The {@link RecyclerView.OnScrollListener} to be added to the
     *                       {@link #recyclerView}
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public PreferenceAdapter<PreferenceItem> getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapterData(List<PreferenceItem> listItems) {
        adapter.showData(listItems);
    }

    /**
     * Override if set functions just after {@link #adapter} is created
     */
    protected void setAdapterFunctions() {

    }

    /**
     * Only an Activity context that also implements HasCollapsingAppBar gets a behavior; any other
     * context leaves the app bar untouched. The app bar's layout params are cast to
     * CoordinatorLayout.LayoutParams, so that app bar must sit in a CoordinatorLayout or the cast
     * throws. setBehavior replaces any earlier behavior, so the last PreferencesView built under
     * that Activity decides.
     */
    protected void setRecyclerViewFunctions() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity instanceof HasCollapsingAppBar) {
                final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((HasCollapsingAppBar) activity).getAppBar().getLayoutParams();
                params.setBehavior(new AppBarLayoutBehaviors.CustomScrollBehavior() {
                    @Override
                    public boolean shouldScroll() {
                        // Evaluated each time scrolling is asked about, so the answer follows the
                        // list's current content rather than its content when the behavior was
                        // set.
                        return ViewUtils.isScrollable(recyclerView);
                    }
                });
            }
        }
    }
}
