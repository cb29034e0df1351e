/*
 * Hosts a new SubredditsManagementFragment in a single-fragment activity whose toolbar is titled
 * "Manage Subreddits", and turns off app bar scrolling once the base setup has run.
 */
package com.ixlenia.ready.features.subreddit;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlenia.ready.base.SingleFragmentActivityWithToolbar;
import com.ixlenia.utils.ViewUtils;

public class SubredditsManagementActivity extends SingleFragmentActivityWithToolbar
{
   @Override
   public String provideToolbarTitle()
   {
      return "Manage Subreddits";
   }
   
   @Override
   public Fragment createFragment()
   {
      return new SubredditsManagementFragment();
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      // Runs after super.onCreate, so the base class's own creation steps come first. It then
      // turns off scrolling behaviour for this screen's app bar and toolbar.
      ViewUtils.setScrollingEnabled(getAppBar(), getToolbar(), false);
   }
}
