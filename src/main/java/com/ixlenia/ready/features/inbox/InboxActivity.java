/*
 * Hosts seven inbox tabs in a ViewPager, one InboxFragment per where value, and opens the message
 * composer from a floating action button. Tab positions 0 to 6 follow the same order in
 * indexOfWhereValue, getItem and getPageTitle, so a where value passed in the intent can pick the
 * starting tab. Each fragment is created with auto refresh and prefetch off. The page change
 * listener turns prefetch on only for the selected page and reloads a page the first time it is
 * selected, with loadedPageIndices recording which pages have already been reloaded.
 */
package com.ixlenia.ready.features.inbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.TabbedViewPagerActivity;
import com.ixlenia.ready.features.inbox.sendmessage.SendMessageActivity;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class InboxActivity extends TabbedViewPagerActivity {

    /**
     * Bound as an optional view, so it can still be null after binding; setupFloatingActionButton
     * then inflates one.
     */
    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;

    // Just making sure we only re-trigger the fragment reload flow when needed
    Set<Integer> loadedPageIndices = new HashSet<>();


    /**
     * Maps a where value to its tab position, in the same order that getItem creates the
     * fragments. A null or unlisted value gives -1, which setupViewPager treats as keeping the
     * default first tab.
     */
    private int indexOfWhereValue(InboxPaginatorWhereValues whereValue) {
        if (whereValue == null) {
            return -1;
        }

        switch (whereValue) {
            case INBOX:
                return 0;
            case UNREAD:
                return 1;
            case MESSAGES:
                return 2;
            case SENT:
                return 3;
            case MENTIONS:
                return 4;
            case MODERATOR:
                return 5;
            case MODERATOR_UNREAD:
                return 6;
            default:
                return -1;
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, InboxActivity.class);
    }

    /**
     * Stores the where value as its string form under the key that getWhereValueFromIntent reads
     * back and converts with fromValue. whereValue must not be null, because getValue is called on
     * it.
     */
    public static Intent newIntentWithWhereValue(Context context, InboxPaginatorWhereValues whereValue) {
        Intent intent = new Intent(context, InboxActivity.class);
        intent.putExtra("bundle_key_where_value", whereValue.getValue());
        return intent;
    }

    /**
     * Reports the page already on screen as if it had just been selected, so the first page gets
     * the same reload and prefetch handling as later swipes.
     */
    private void notifyPageSelected(ViewPager.OnPageChangeListener pageChangeListener) {
        pageChangeListener.onPageSelected(viewpager.getCurrentItem());
    }


    // Callbacks

    private void onFloatingActionButtonClicked(View view) {
        Intent sendMessageIntent = SendMessageActivity.newIntent(this);
        startActivity(sendMessageIntent);
    }


    /**
     * Each tab starts with auto refresh and prefetch off, so nothing loads until the page change
     * listener selects it. The subtitle is off because getPageTitle already shows the where value
     * on the tab.
     */
    protected void configureFragment(Fragment fragment, int position) {
        if (fragment instanceof PaginatorFragment) {
            PaginatorFragment paginatorFragment = (PaginatorFragment) fragment;
            paginatorFragment.setAutoRefreshEnabled(false);
            paginatorFragment.setPrefetchEnabled(false);
            if (fragment instanceof InboxFragment) {
                InboxFragment inboxFragment = (InboxFragment) fragment;
                inboxFragment.setSubtitleEnabled(false);
            }
        }
    }


    @Override
    protected void setupViewPager() {
        super.setupViewPager();
        // With seven pages, a limit of 10 keeps every tab fragment alive, so a page keeps its
        // loaded content when the user swipes away from it.
        viewpager.setOffscreenPageLimit(10);
        // Leaves an 8 dp gap between pages, painted with the theme's divider color.
        viewpager.setPageMargin(AndroidUtils.dpToPx(8.0));
        viewpager.setPageMarginDrawable(new ColorDrawable(ReadyThemeManager.getDividerColor()));
        setupPagerAdapter();

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Walks the other child indices, releasing playing media and stopping prefetch on
                // each paginator page found that is not the selected one.
                for (int i = 0; i < viewpager.getChildCount(); i++) {
                    if (i != position) {
                        Fragment fragment = ViewUtils.findSwitcherFragment(getSupportFragmentManager(), viewpager.getId(), i);
                        if (fragment instanceof PaginatorFragment) {
                            PaginatorFragment paginatorFragment = (PaginatorFragment) fragment;
                            paginatorFragment.releasePlayableContent();
                            paginatorFragment.setPrefetchEnabled(false);
                        }
                    }
                }

                Fragment fragment = ViewUtils.findSwitcherFragment(getSupportFragmentManager(), viewpager.getId(), position);
                if (fragment instanceof PaginatorFragment) {
                    PaginatorFragment paginatorFragment = (PaginatorFragment) fragment;
                    // A reload runs once per position for the life of the activity. The first time
                    // tab 2 is selected, 2 is added to the set and a reload is scheduled after 100
                    // ms; when it is selected again, only prefetching runs.
                    if (!loadedPageIndices.contains(position)) {
                        loadedPageIndices.add(position);
                        // The first page loads right away, the others after a short delay
                        AndroidUtils.postDelayed(position != 0 ? 100 : 0, () -> paginatorFragment.getPresenter().reload());
                    }
                    // Prefetch is re-enabled for the visible page only, after the loop above has
                    // turned it off for the others.
                    paginatorFragment.prefetchVisiblePreviews();
                    paginatorFragment.setPrefetchEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        // Jumps to the requested tab before the listener is added, so the jump itself fires no
        // callback; the posted call below then handles that tab. For example, MENTIONS opens on
        // position 4 and reloads after 100 ms.
        if (indexOfWhereValue(getWhereValueFromIntent()) != -1) {
            viewpager.setCurrentItem(indexOfWhereValue(getWhereValueFromIntent()));
        }
        viewpager.addOnPageChangeListener(pageChangeListener);
        // The ViewPager does not report the initial page itself
        viewpager.post(() -> notifyPageSelected(pageChangeListener));
    }

    @Override
    protected void setupPagerAdapter() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // Must match the seven cases in getItem and getPageTitle; a larger count would
                // reach the default case in getItem, which throws.
                return 7;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.INBOX);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    case 1: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.UNREAD);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    case 2: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.MESSAGES);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    case 3: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.SENT);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    case 4: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.MENTIONS);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    case 5: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.MODERATOR);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    case 6: {
                        InboxFragment fragment = InboxFragment.newInstance(InboxPaginatorWhereValues.MODERATOR_UNREAD);
                        configureFragment(fragment, position);
                        return fragment;
                    }
                    // Reachable only if getCount returns more than the listed positions; the error
                    // is logged before the exception is thrown.
                    default:
                        Timber.e("FragmentPagerAdapter.getItem() switch statement defaulted");
                        throw new RuntimeException("FragmentPagerAdapter.getItem() switch statement defaulted");
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "INBOX";
                    case 1:
                        return "UNREAD";
                    case 2:
                        return "MESSAGES";
                    case 3:
                        return "SENT";
                    case 4:
                        return "MENTIONS";
                    case 5:
                        return "MOD";
                    case 6:
                        return "UNREAD MOD";
                    default:
                        return "";
                }
            }
        });
    }

    private InboxPaginatorWhereValues getWhereValueFromIntent() {
        // Reads the string stored by newIntentWithWhereValue; an intent from plain newIntent has
        // no such extra, so the string is null.
        String stringValue = getIntent().getStringExtra("bundle_key_where_value");
        return InboxPaginatorWhereValues.fromValue(stringValue);
    }


    /////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFloatingActionButton();
    }

    private void setupFloatingActionButton() {
        // When the layout gave no bound button, one is inflated and appended as the last child of
        // the coordinator layout. In either case, a click opens SendMessageActivity.
        if (floatingActionButton == null) {
            floatingActionButton = (FloatingActionButton) ViewUtils.inflateWithParent(R.layout.layout_component_inbox_floating_action_button, coordinatorLayout);
            coordinatorLayout.addView(floatingActionButton, coordinatorLayout.getChildCount());
        }
        floatingActionButton.setOnClickListener(this::onFloatingActionButtonClicked);
    }

}
