/*
 * Shows a user's own contribution lists in an eight-tab pager. createPersonalIntent stores the
 * username as an extra, and each page's getItem reads it back to build a UserContributionsFragment
 * with the matching paginator value. getItem and getPageTitle switch on the same positions, so a
 * tab's title and its content stay paired only while both switches and getCount agree.
 */
package com.ixlenia.ready.features.you;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixlenia.ready.features.user.UserContributionsActivity;
import com.ixlenia.ready.features.user.UserContributionsFragment;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;

import timber.log.Timber;

public class PersonalContributionsActivity extends UserContributionsActivity {

  public static Intent createPersonalIntent(Context context, String username) {
    Intent intent = new Intent(context, PersonalContributionsActivity.class);
    // The extra key must match the one read in getItem, or every page receives a null username.
    intent.putExtra("bundle_key_username", username);

    return intent;
  }


  @Override
  protected void setupPagerAdapter() {
    viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        // This count must equal the number of cases in both switches, because any position past 7
        // reaches getItem's throwing default.
        return 8;
      }

      @Override
      public Fragment getItem(int position) {
        UserContributionsFragment fragment;
        // Read from the activity's intent each time a page is created, so every tab uses the same
        // username.
        String username = getIntent().getStringExtra("bundle_key_username");

        switch (position) {
          case 0:
            // OVERVIEW
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.OVERVIEW);
            break;
          case 1:
            // COMMENTS
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.COMMENTS);
            break;
          case 2:
            // SUBMITTED
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.SUBMITTED);
            break;
          case 3:
            // GILDED
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.GILDED);
            break;
          case 4:
            // LIKED
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.LIKED);
            break;
          case 5:
            // DISLIKED
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.DISLIKED);
            break;
          case 6:
            // SAVED
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.SAVED);
            break;
          case 7:
            // HIDDEN
            fragment = UserContributionsFragment.newInstance(username, UserContributionPaginatorWhereValues.HIDDEN);
            break;
          // Reached only if getCount grows beyond the cases handled here, and it crashes the pager
          // instead of showing an empty page.
          default:
            String error = "FragmentPagerAdapter.getItem() switch statement defaulted";
            Timber.e(error);
            throw new RuntimeException(error);
        }

        configurePageFragment(fragment, position);

        return fragment;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        switch (position) {
          case 0:
            return "OVERVIEW";
          case 1:
            return "COMMENTS";
          case 2:
            return "SUBMITTED";
          case 3:
            return "GILDED";
          case 4:
            // Positions 4 and 5 are titled UPVOTED and DOWNVOTED but load the LIKED and DISLIKED
            // lists.
            return "UPVOTED";
          case 5:
            return "DOWNVOTED";
          case 6:
            return "SAVED";
          case 7:
            return "HIDDEN";
          default:
            // Unlike getItem, an unknown position here gets an empty title instead of an
            // exception.
            return "";
        }
      }
    });
  }
}
