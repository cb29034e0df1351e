/*
 * Runs the three-slide AppIntro onboarding and closes itself when the user finishes or skips. Each
 * slide is an IntroFragment built from a title, description, drawable and background color
 * resource, and slides appear in the order they are added.
 */
package com.ixlenia.ready.features.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.R;
import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument is a color resource id, not a color value; IntroFragment resolves it
        // with ContextCompat.getColor when its view is created.
        addSlide(IntroFragment.newInstance("Browse Faster", "See top comments, play gifs and videos right from the feed.", R.drawable.ic_clock_fast, R.color.colorPrimary));
        addSlide(IntroFragment.newInstance("Best Offline Support", "Actions like voting, saving, replying all work while offline. They will be scheduled in the background when you regain connection.", R.drawable.ic_cloud_off, R.color.google_green));
        addSlide(IntroFragment.newInstance("Prefetch Content", "Prefetch your favourite subreddits so content is immediately ready, even when offline.", R.drawable.ic_file_download, R.color.md_deep_purple_500));
        showSkipButton(true);
        showStatusBar(false);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done and skip end the intro the same way, so changing where the user goes afterwards
        // means changing both handlers.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }
}
