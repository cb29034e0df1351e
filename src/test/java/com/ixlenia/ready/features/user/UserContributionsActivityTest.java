package com.ixlenia.ready.features.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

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
public class UserContributionsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void tabsAndKarma() throws Exception {
        UserContributionsActivity profile = Robolectric.buildActivity(UserContributionsActivity.class,
                UserContributionsActivity.createIntent(RuntimeEnvironment.getApplication(), "alice_k")).setup().get();
        AppTestSupport.pass(30);
        AppTestSupport.screenshot(profile, "user");
        Toolbar toolbar = profile.getToolbar();
        System.out.println("TITLE " + toolbar.getTitle() + " / " + toolbar.getSubtitle());
        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("TAB " + tabs.getTabAt(i).getText());
        for (android.support.v4.app.Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaginatorFragment) System.out.println("FRAG " + f + " items " + ((PaginatorFragment) f).getAdapter().getItemCount());
        }
        tabs.getTabAt(2).select();
        AppTestSupport.pass(30);
        AppTestSupport.screenshot(profile, "user_submitted");
        for (android.support.v4.app.Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaginatorFragment) System.out.println("FRAG " + f + " items " + ((PaginatorFragment) f).getAdapter().getItemCount());
        }
    }
}
