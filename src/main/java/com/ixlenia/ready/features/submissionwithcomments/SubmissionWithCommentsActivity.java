/*
 * Opens one submission and its comment tree in a single hosted SubmissionWithCommentsFragment,
 * with a drawer and a banner ad around it. The static factories write the submission id, subreddit
 * name and the optional focus comment, scroll target, playback start time and JSON transition info
 * into intent extras under fixed string keys. createFragment reads those same keys back to build
 * the fragment. onCreate wraps the drawer in a ReadyDrawerHelper, delays its full initialisation
 * by 2000 ms on a handler that onDestroy clears, and starts the banner ad. Finishing and
 * navigating away both turn off the window animation.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.SingleFragmentActivity;
import com.ixlenia.ready.features.ads.AdUtils;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper;
import com.ixlenia.ready.model.TransitionAnimationInformation;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;
import com.ixlenia.utils.AndroidUtils;
import com.mopub.mobileads.MoPubView;

public class SubmissionWithCommentsActivity extends SingleFragmentActivity implements HasDrawerLayout {
    private ReadyDrawerHelper drawerHelper;
    /**
     * A handler of its own, so that onDestroy cancels the delayed drawer setup by clearing only
     * this handler's queue.
     */
    private final Handler drawerSetupHandler = new Handler();

    @BindView(R.id.banner_adView) MoPubView bannerAdView;

    /**
     * Only the id and subreddit name go into the intent, not the composite itself. The keys must
     * match the ones read in createFragment.
     */
    public static Intent createIntentFromComposite(Context context, SubmissionComposite submissionComposite){
        Intent intent = new Intent(context, SubmissionWithCommentsActivity.class);
        intent.putExtra("bundle_key_comments_fragment_submission_id", submissionComposite.getId());
        intent.putExtra("bundle_key_comments_fragment_submission_subreddit_name", submissionComposite.getSubredditName());
        return intent;
    }

    /**
     * Writes the same two extras as createIntentFromComposite, for callers that have only the raw
     * id and subreddit name.
     */
    public static Intent createIntent(Context context, String submissionId, String subreddit){
        Intent intent = new Intent(context, SubmissionWithCommentsActivity.class);
        intent.putExtra("bundle_key_comments_fragment_submission_id", submissionId);
        intent.putExtra("bundle_key_comments_fragment_submission_subreddit_name", subreddit);
        return intent;
    }

    /**
     * Adds a focus comment id. This intent has no scroll key, so createFragment passes null as
     * scrollTo.
     */
    public static Intent createIntentWithFocusComment(Context context, String submissionId, String subreddit, String commentId){
        Intent intent = new Intent(context, SubmissionWithCommentsActivity.class);
        intent.putExtra("bundle_key_comments_fragment_submission_id", submissionId);
        intent.putExtra("bundle_key_comments_fragment_submission_subreddit_name", subreddit);
        intent.putExtra("bundle_key_comments_fragment_focus_comment_id", commentId);
        return intent;
    }

    /**
     * The transition info travels as a JSON string and is parsed back with GsonUtils in
     * createFragment, so both sides must use the same key and class.
     */
    public static Intent createIntentWithScrollAndAnimation(Context context, String submissionId, String subreddit, String scrollCommentId, String focusCommentId, long playbacktime, TransitionAnimationInformation transitionAnimationInformation){
        Intent intent = new Intent(context, SubmissionWithCommentsActivity.class);
        intent.putExtra("bundle_key_comments_fragment_submission_id", submissionId);
        intent.putExtra("bundle_key_comments_fragment_submission_subreddit_name", subreddit);
        intent.putExtra("bundle_key_scroll_to_comment_id", scrollCommentId);
        intent.putExtra("bundle_key_comments_fragment_focus_comment_id", focusCommentId);
        // Stored as a long. createFragment reads it with a default of 0, which is also the value
        // for every intent built without this extra.
        intent.putExtra("bundle_key_playable_content_start_time", playbacktime);
        intent.putExtra("bundle_key_transition_animation_information", GsonUtils.toJson(transitionAnimationInformation));
        return intent;
    }

    private void loadBannerAd() {
        AdUtils.setupBannerAd(bannerAdView);
    }

    private void initDrawer() {
        drawerHelper.initialize();
    }

    @Override
    public Fragment createFragment() {
        // Any key missing from the intent gives null here; for example, the focus and scroll ids
        // are null for an intent from createIntent.
        String submissionId = getIntent().getStringExtra("bundle_key_comments_fragment_submission_id");
        String subReddit = getIntent().getStringExtra("bundle_key_comments_fragment_submission_subreddit_name");
        String focusedCommentId = getIntent().getStringExtra("bundle_key_comments_fragment_focus_comment_id");
        String scrollTo = getIntent().getStringExtra("bundle_key_scroll_to_comment_id");
        // Intents from the other three factories carry no transition string, so GsonUtils.fromJson
        // receives null for them.
        TransitionAnimationInformation animationInfo = GsonUtils.fromJson(getIntent().getStringExtra("bundle_key_transition_animation_information"), TransitionAnimationInformation.class);

        // scrollTo is passed third and focusedCommentId fourth, the reverse of the order in which
        // they are read above.
        return SubmissionWithCommentsFragment.newInstance(submissionId, subReddit, scrollTo, focusedCommentId, getIntent().getLongExtra("bundle_key_playable_content_start_time", 0), animationInfo);
    }

    @Override
    protected void onFinished() {
        // Zero for both animation resources turns off the transition when this screen finishes.
        overridePendingTransition(0,0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_submission_with_comments;
    }

    /**
     * Bound as optional, so this field is null when the content layout has no drawer_layout view,
     * and getDrawerLayout then returns null.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @Override
    public DrawerLayout getDrawerLayout(){
        return drawerLayout;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments can attach during super.onCreate, before drawerHelper is assigned. Those
        // attachments are not forwarded.
        if(drawerHelper != null){
            drawerHelper.onFragmentChanged(fragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created right after super.onCreate, so onAttachFragment calls made inside super.onCreate
        // see a null helper, while onResume, which runs later, can rely on it.
        drawerHelper = new ReadyDrawerHelper(this, drawerLayout);
        drawerHelper.showBackButton();

        //Initialize the drawer helper after a delay
        AndroidUtils.postDelayed(2000, drawerSetupHandler, this::initDrawer);

        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending initDrawer post so that it cannot run on a destroyed activity.
        // removeCallbacksAndMessages(null) clears everything queued on this handler.
        drawerSetupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        bannerAdView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the back button again each time the screen returns to the foreground, not only in
        // onCreate.
        drawerHelper.showBackButton();
    }

    @Override
    protected void onNavigated() {
        // Uses the same zero animations as onFinished, applied when navigating away.
        overridePendingTransition(0, 0);
    }
}
