/*
 * Opens the kitchen feed so posts lk006 and lk007 get stored, then starts the comments pager
 * directly with lk006 as the current post and lk007 as the only following one. It also passes a
 * JSON paginator query for kitchen sorted hot. It waits for two pages and a comment of lk006,
 * fakes a swipe to the left, and checks that the next post's comment shows before taking a
 * screenshot. shows() reads the current fragment's comment list and returns false while no
 * fragment or view exists yet.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Swiping between the comments pages of a feed's posts */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubmissionWithCommentsPagerActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void swipingShowsTheFollowingPostsComments() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity feed = AppTestSupport.openSubreddit("kitchen");
        // The pager is started only after lk007 is both listed in the feed and found in the
        // database, because it is given nothing but that post's id.
        AppTestSupport.passUntilListed(feed.findViewById(R.id.recyclerview), "lk007");
        AppTestSupport.passUntil(300, () -> ReadySQLiteOpenHelper.getSubmission("lk007") != null);

        // The extras use literal key strings, so they must match the keys the activity reads; the
        // query object goes through GsonUtils as JSON.
        Intent intent = new Intent(app, SubmissionWithCommentsPagerActivity.class)
                .putExtra("bundle_key_submission_id", "lk006")
                .putStringArrayListExtra("bundle_key_following_submission_ids", new ArrayList<>(Collections.singletonList("lk007")))
                .putExtra("bundle_key_paginator_data_query", GsonUtils.toJson(new RedditPaginatorDataQuery("kitchen", 0, Sorting.HOT)));
        SubmissionWithCommentsPagerActivity pager = Robolectric.buildActivity(SubmissionWithCommentsPagerActivity.class, intent).setup().get();
        ViewPager pages = pager.getViewPager();
        // A count of 2 means the current post plus the single following id.
        assertTrue(AppTestSupport.passUntil(300, () -> pages.getAdapter().getCount() == 2 && shows(pager, "Made this tonight")));

        // A negative drag moves the content left, which ViewPager takes as a move to the next page
        // once the drag ends.
        pages.beginFakeDrag(); // a swipe to the left
        pages.fakeDragBy(-500);
        pages.endFakeDrag();
        assertTrue(AppTestSupport.passUntil(300, () -> shows(pager, "Seasoning tips?")));
        AppTestSupport.screenshot(pager, "comments-pager");
    }

    /**
     * Returns false until the current page's fragment and view exist, then looks for the comment
     * by text in that page's list only.
     */
    private static boolean shows(SubmissionWithCommentsPagerActivity pager, String comment) {
        RecyclerView list = pager.getCurrentFragment() == null || pager.getCurrentFragment().getView() == null ? null
                : pager.getCurrentFragment().getView().findViewById(R.id.fragment_comments_recycler_view);
        return list != null && AppTestSupport.commentRow(list, comment) >= 0;
    }
}
