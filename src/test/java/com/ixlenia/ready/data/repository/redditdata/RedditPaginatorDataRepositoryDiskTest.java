/*
 * Checks that a paginator page written straight to the database is served from disk by a newly
 * built RedditPaginatorDataRepository, along with the submission fields stored with it. The
 * InlineIo rule and the freshDatabase field are set up on each test instance. The page is saved
 * through the static savePaginatorResponse, then read back through getData with a cloned query,
 * and the test lets the looper run before reading the observer.
 */
package com.ixlenia.ready.data.repository.redditdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubmissionThumbnailType;
import com.ixlenia.ready.model.reddit.ThingForwarder;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedditPaginatorDataRepositoryDiskTest {
    @Rule
    public final AppTestSupport.InlineIo inlineIo = new AppTestSupport.InlineIo();
    /**
     * The field initializer runs each time JUnit creates the instance for a test, so every test
     * starts on an empty database.
     */
    private final ReadySQLiteOpenHelper helper = AppTestSupport.freshDatabase();

    @Test
    public void savedPageIsReadBackFromDisk() {
        long now = System.currentTimeMillis();
        RedditPaginatorDataQuery query = new RedditPaginatorDataQuery("androiddev", 0, Sorting.HOT);
        RedditPaginatorDataQueryResponse page = new RedditPaginatorDataQueryResponse();
        page.setRedditPaginatorDataQuery(query);
        page.setCreatedMillis(now);
        SubmissionComposite archived = AppTestSupport.post("p1", "First post", now);
        // Archived, permalink, thumbnail type and subreddit id are all set to non-default values,
        // so the asserts at the end show that each one survives the round trip through the table.
        archived.setArchived(true);
        archived.setPermalink("/r/androiddev/comments/p1/first_post/");
        archived.setThumbnailType(SubmissionThumbnailType.SELF);
        archived.setSubredditId("t5_2r26y");
        page.setData(Arrays.<ThingForwarder>asList(archived, AppTestSupport.post("p2", "Second post", now)));
        ReadySQLiteOpenHelper.savePaginatorResponse(page);

        // A new repository has nothing in memory, and no site: only the disk can answer.
        RedditPaginatorDataRepository repository = new RedditPaginatorDataRepository(helper, null,
                new ActionRepository(helper), RuntimeEnvironment.getApplication());
        // cloneObject passes an equal but separate query, so the match has to come from the stored
        // key fields and not from object identity.
        TestObserver<RedditPaginatorDataQueryResponse> observer = repository.getData(query.cloneObject(), false).test();
        // A minute of simulated time lets every callback posted by the read run before the
        // observer is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        RedditPaginatorDataQueryResponse read = observer.values().get(0);
        // The repository was given a null API, so a DISK answer is the only way a value could
        // arrive.
        assertEquals(DataSource.DISK, read.getDataSource());
        List<String> titles = new ArrayList<>();
        for (ThingForwarder thing : read.getData()) {
            titles.add(((SubmissionComposite) thing).getTitle());
        }
        // The titles come back in the order the list was saved in.
        assertEquals(Arrays.asList("First post", "Second post"), titles);
        // What was stored with the post comes back with it.
        SubmissionComposite first = (SubmissionComposite) read.getData().get(0);
        assertTrue(first.isArchived());
        assertEquals("/r/androiddev/comments/p1/first_post/", first.getPermalink());
        assertEquals(SubmissionThumbnailType.SELF, first.getThumbnailType());
        assertEquals("t5_2r26y", first.getSubredditId());
    }
}
