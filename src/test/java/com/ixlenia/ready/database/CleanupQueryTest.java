package com.ixlenia.ready.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.ThingForwarder;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The queries ReadyDataCleanupJob runs with a cut-off of seven days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanupQueryTest {

    @Before
    public void setUp() throws Exception {
        StorageTestSupport.freshHelper();
    }

    @After
    public void tearDown() throws Exception {
        StorageTestSupport.tearDown();
    }

    @Test
    public void rowsOlderThanTheCutoffAreRemovedAndNewerOnesKept() {
        long now = System.currentTimeMillis();
        long tenDaysAgo = now - TimeUnit.DAYS.toMillis(10);
        ReadySQLiteOpenHelper.saveSubmission(StorageTestSupport.post("old", "Old post", tenDaysAgo));
        ReadySQLiteOpenHelper.saveSubmission(StorageTestSupport.post("new", "New post", now));
        RedditPaginatorDataQuery oldQuery = new RedditPaginatorDataQuery("old", 0, Sorting.NEW);
        RedditPaginatorDataQuery newQuery = new RedditPaginatorDataQuery("new", 0, Sorting.NEW);
        ReadySQLiteOpenHelper.savePaginatorResponse(page(oldQuery, tenDaysAgo));
        ReadySQLiteOpenHelper.savePaginatorResponse(page(newQuery, now));

        long cutoff = now - TimeUnit.DAYS.toMillis(7);
        ReadySQLiteOpenHelper.deletePaginatorResponsesCreatedAt(cutoff);
        ReadySQLiteOpenHelper.deleteSubmissionsCreatedAt(cutoff);

        assertNull(ReadySQLiteOpenHelper.getSubmission("old"));
        assertEquals("New post", ReadySQLiteOpenHelper.getSubmission("new").getTitle());
        assertNull(ReadySQLiteOpenHelper.findPaginatorResponse(oldQuery).getRedditPaginatorDataQuery());
        assertNotNull(ReadySQLiteOpenHelper.findPaginatorResponse(newQuery).getRedditPaginatorDataQuery());
    }

    private static RedditPaginatorDataQueryResponse page(RedditPaginatorDataQuery query, long createdMillis) {
        RedditPaginatorDataQueryResponse page = new RedditPaginatorDataQueryResponse();
        page.setRedditPaginatorDataQuery(query);
        page.setCreatedMillis(createdMillis);
        page.setData(Collections.<ThingForwarder>emptyList());
        return page;
    }
}
