/*
 * Shows a user's contributions in four tabs (overview, comments, submitted, gilded), each a
 * UserContributionsFragment built from the username in the launching intent. Pages are created
 * with auto-refresh and prefetch off, and a page change listener then drives them: a page's first
 * load starts the first time it is shown, the visible page prefetches, and the others release
 * playable content. Separately, the user record is fetched after a delay, kept in the user field
 * and used to put karma counts in the toolbar subtitle.
 */
package com.ixlenia.ready.features.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixlenia.ready.base.TabbedViewPagerActivity;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.UserComposite;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;
import com.ixlenia.ready.other.rxjava.OnNextObserver;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

public class UserContributionsActivity extends TabbedViewPagerActivity
{
    /**
     * Null until the delayed fetch in onCreate delivers; provideToolbarSubtitle reads it and
     * returns an empty string while it is null.
     */
    private UserComposite user;
    /**
     * Positions of pages whose first load has already been started, so returning to a tab does not
     * call reload again.
     */
    Set<Integer> autoloadFragments = new HashSet<>();

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The user lookup is deferred by 1500 ms, and the subtitle stays empty until it completes.
        AndroidUtils.postDelayed(1500, new Runnable()
        {
            @Override
            public void run()
            {
                // The username comes from the same intent extra that createIntent writes and that
                // the tabs and title read.
                getRedditApi().getUser(getIntent().getStringExtra("bundle_key_username")).subscribeWith(new OnNextObserver<UserComposite>()
                {
                    @Override
                    public void handleNext(UserComposite userComposite)
                    {
                        // Assigned before the titles are refreshed, because provideToolbarSubtitle
                        // reads this field when the subtitle is rebuilt.
                        user = userComposite;
                        // Records the viewed user in ReadyPrefs by full name, once the record has
                        // arrived.
                        ReadyPrefs.addViewedUser(UserContributionsActivity.this, user.getFullName());
                        setupToolbarTitles(getToolbar()); //Update subtitle in toolbar now that we have karma
                    }
                });
            }
        });
    }

    //endregion

    //region Helpers

    private String formatKarma(int linkKarma, int commentKarma)
    {
        // Formats both counts with US digit grouping and joins them with a bullet between double
        // spaces; for example 12345 link and 678 comment karma give "12,345L  •  678C".
        return String.format("%s  \u2022  %s",
                NumberFormat.getNumberInstance(Locale.US).format(linkKarma) + "L",
                NumberFormat.getNumberInstance(Locale.US).format(commentKarma) + "C");
    }

    /**
     * The author name is stored as the username extra, which the title, the tabs and the user
     * lookup all read back.
     */
    public static Intent createIntent(Context context, String authorName)
    {
        Intent intent = new Intent(context, UserContributionsActivity.class);
        intent.putExtra("bundle_key_username", authorName);
        return intent;
    }

    //endregion

    //region Override

    @Override
    protected void configureViewPager()
    {
        super.configureViewPager();
        // A limit of 10 is above the four pages the adapter reports, so the pager keeps every
        // tab's page alive instead of destroying those away from the current one.
        viewpager.setOffscreenPageLimit(10);
        // An 8 dp gap between pages, painted with the theme's content frame background color.
        viewpager.setPageMargin(AndroidUtils.dpToPx(8));
        viewpager.setPageMarginDrawable(new ColorDrawable(ReadyThemeManager.getContentFrameBackgroundColor()));
        // The adapter has to exist before the posted dispatch below looks up the current page's
        // fragment.
        setupPagerAdapter();

        //Listens for pages entering/leaving the screen
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Runs on each selection and once at start through dispatchPageSelected; both parts
            // look fragments up by index through ViewUtils.findSwitcherFragment and skip anything
            // that is not a PaginatorFragment.
            @Override
            public void onPageSelected(int position)
            {
                //Release playable content and disable prefetching for each fragment page that's getting left
                for (int i = 0; i < viewpager.getChildCount(); i++)
                {
                    // Each index from 0 up to the pager's child count is treated as a page
                    // position, and every one except the selected position is handled as a leaving
                    // page.
                    if (i != position)
                    {
                        Fragment singleLeavingPage = ViewUtils.findSwitcherFragment(getSupportFragmentManager(), viewpager.getId(), i);
                        if (singleLeavingPage != null && singleLeavingPage instanceof PaginatorFragment)
                        {
                            PaginatorFragment pageFragment = (PaginatorFragment) singleLeavingPage;
                            pageFragment.releasePlayableContent();
                            pageFragment.setPrefetchEnabled(false);
                        }
                    }
                }

                //Configure fragment for the page entering the screen
                final Fragment multiRedditSingleEnteringFragment = ViewUtils.findSwitcherFragment(getSupportFragmentManager(), viewpager.getId(), position);
                if (multiRedditSingleEnteringFragment != null && multiRedditSingleEnteringFragment instanceof PaginatorFragment)
                {
                    final PaginatorFragment pageFragment = (PaginatorFragment) multiRedditSingleEnteringFragment;

                    //Load the first page of each fragment only once
                    if (!autoloadFragments.contains(position))
                    {
                        // The position is marked before the reload is posted, so selecting the
                        // page again within the delay does not post a second reload.
                        autoloadFragments.add(position);
                        // The first tab reloads with no delay, other tabs after 100 ms; for
                        // example, the first visit to COMMENTS at position 1 posts a reload after
                        // 100 ms, and later visits skip this block.
                        AndroidUtils.postDelayed(position == 0 ? 0 : 100, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                pageFragment.getPresenter().reload();
                            }
                        });
                    }

                    pageFragment.prefetchVisiblePreviews(); //Load previews
                    pageFragment.setPrefetchEnabled(true);                          //Enable prefetching for current page/page entering screen
                }
            }

            //region Unused

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            //endregion
        };
        viewpager.addOnPageChangeListener(pageListener);
        // A listener added to ViewPager is not told about the page already showing, so the current
        // page is passed to it by hand; posting lets the pager finish setting up its pages first.
        viewpager.post(new Runnable()
        {
            @Override
            public void run()
            {
                dispatchPageSelected(pageListener);
            }
        });
    }

    private void dispatchPageSelected(ViewPager.OnPageChangeListener listener)
    {
        // On a fresh pager the current item is the overview tab at position 0, so it gets its
        // first load and prefetch without a swipe.
        listener.onPageSelected(viewpager.getCurrentItem());
    }

    @Override
    public String provideToolbarSubtitle()
    {
        // Empty rather than null until the user has loaded; after that it is the karma line from
        // formatKarma.
        if (user != null)
        {
            return formatKarma(user.getLinkKarma(), user.getCommentKarma());
        } else
        {
            return "";
        }
    }

    @Override
    public String provideToolbarTitle()
    {
        // The title is the raw username extra, so it is shown before the user record arrives.
        return getIntent().getStringExtra("bundle_key_username");
    }

    @Override
    protected void setupPagerAdapter()
    {
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // runs only for a page whose fragment does not exist yet.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                // Four tabs; getPageTitle and getItem handle exactly positions 0 to 3, in the same
                // order.
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                switch (position)
                {
                    case 0:
                        return "OVERVIEW";
                    case 1:
                        return "COMMENTS";
                    case 2:
                        return "SUBMITTED";
                    case 3:
                        return "GILDED";
                }

                // A position outside 0 to 3 gets an empty title.
                return "";
            }

            @Override
            public Fragment getItem(int position)
            {
                // Every page gets the same username with a different where value, and newInstance
                // passes the value on in the fragment's arguments.
                String username = getIntent().getStringExtra("bundle_key_username");
                switch (position)
                {
                    case 0:
                    {
                        UserContributionsFragment userContributionsFragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.OVERVIEW);
                        configurePageFragment(userContributionsFragment, position);
                        return userContributionsFragment;
                    }

                    case 1:
                    {
                        UserContributionsFragment userContributionsFragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.COMMENTS);
                        configurePageFragment(userContributionsFragment, position);
                        return userContributionsFragment;
                    }

                    case 2:
                    {
                        UserContributionsFragment userContributionsFragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.SUBMITTED);
                        configurePageFragment(userContributionsFragment, position);
                        return userContributionsFragment;
                    }

                    case 3:
                    {
                        UserContributionsFragment userContributionsFragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.GILDED);
                        configurePageFragment(userContributionsFragment, position);
                        return userContributionsFragment;
                    }
                }

                // A position outside 0 to 3 is logged and then fails with a RuntimeException
                // instead of returning null.
                Timber.e("FragmentPagerAdapter.getItem() switch statement defaulted");
                throw new RuntimeException("FragmentPagerAdapter.getItem() switch statement defaulted");
            }
        });
    }

    /**
     * Applied to each page created by getItem; with auto-refresh and prefetch off, a page loads
     * only when the page listener reloads it and prefetches only while it is on screen. Fragments
     * that are not PaginatorFragments are left unchanged.
     */
    protected void configurePageFragment(Fragment fragment, int position)
    {
        if (fragment instanceof PaginatorFragment)
        {
            PaginatorFragment paginatorFragment = (PaginatorFragment) fragment;
            paginatorFragment.setAutoRefreshEnabled(false);
            paginatorFragment.setPrefetchEnabled(false);

            if (fragment instanceof UserContributionsFragment)
            {
                //Hide the fragment's own toolbar subtitle while hosted in this activity
                ((UserContributionsFragment) fragment).setShowSubtitle(false);
            }
        }
    }

    //endregion
}
