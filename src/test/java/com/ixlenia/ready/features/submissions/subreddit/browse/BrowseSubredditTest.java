package com.ixlenia.ready.features.submissions.subreddit.browse;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.jraw.PaginatorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseSubredditTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        BrowseSubredditSubmissionsActivity activity = Robolectric.buildActivity(BrowseSubredditSubmissionsActivity.class,
                BrowseSubredditSubmissionsActivity.newIntent(RuntimeEnvironment.getApplication(), "gardening")).setup().get();
        for (int i = 0; i < 6; i++) {
            AppTestSupport.pass(5);
            PaginatorFragment f = (PaginatorFragment) activity.getCurrentFragment();
            System.out.println("T+" + (i * 5 + 5) + " items " + f.getAdapter().getDataset());
        }
        AppTestSupport.screenshot(activity, "browse");
    }
}
