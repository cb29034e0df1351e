package com.ixlenia.ready.features.contentviewers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenLinkTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String id = LocalSite.get().submit("seed_user", "localnews", "A clip", "https://streamable.com/x7k2q", null).get("id").asText();
        BrowseSubredditSubmissionsActivity activity = Robolectric.buildActivity(BrowseSubredditSubmissionsActivity.class,
                BrowseSubredditSubmissionsActivity.newIntent(RuntimeEnvironment.getApplication(), "localnews")).setup().get();
        for (int s = 0; s < 40; s += 5) {
            AppTestSupport.pass(5);
            RecyclerView feed = activity.findViewById(R.id.recyclerview);
            System.out.println("T" + s + " items " + (feed == null ? -1 : feed.getAdapter().getItemCount()));
        }
        RecyclerView feed = activity.findViewById(R.id.recyclerview);
        GenericAdapter adapter = (GenericAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object o = adapter.getDataItem(i);
            System.out.println(i + " " + o + (o instanceof SubmissionComposite ? ((SubmissionComposite) o).getId() + " " + ((SubmissionComposite) o).getContentLink() : ""));
        }
        AppTestSupport.screenshot(activity, "localnews");
    }
}
