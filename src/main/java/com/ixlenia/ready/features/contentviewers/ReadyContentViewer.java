/*
 * Opens a content link in the in-app viewer that matches its kind, overriding the base
 * ContentViewer's open methods for images, gifs/videos, collections and reddit URLs. A caller
 * fills the Builder, and build() copies each collected option onto a new viewer through its
 * setters. The image and gif/video paths share the same launch logic. When image view info is
 * present on Lollipop or later, the enter transition becomes the launching activity's exit
 * transition, the scene-transition launch starts, and a delayed runnable later swaps in the
 * configured exit transition. Reddit URLs are mapped to post, subreddit or user screens before
 * falling back to the base handling.
 */
package com.ixlenia.ready.features.contentviewers;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.transition.Transition;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.collection.CollectionActivity;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoActivity;
import com.ixlenia.ready.features.contentviewers.image.ImageActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.user.UserContributionsActivity;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ApiLevelSafeUtils;

//Implementation of ContentViewer specific to this app.
//The extra features that this provides are the transition animations when image view info is given,
//and launching the gif/video viewer for a result from an activity or fragment when a request code is set.
public class ReadyContentViewer extends ContentViewer
{
    /**
     * When non-null, this selects the scene-transition path in openImage and openGifVideo and is
     * passed into the viewer intents.
     */
    private ImageViewInfo imageViewInfo;
    /**
     * A value of 0 means no result is requested. Only openGifVideo reads it, and only when
     * imageViewInfo is null.
     */
    private int requestCode;
    /**
     * This and the fragment receive startActivityForResult in openGifVideo. The activity wins when
     * both are set, so the result then returns to it rather than to the fragment.
     */
    private Activity activity;
    private Fragment fragment;
    /**
     * Set as the launching activity's exit transition just before the scene transition starts. Its
     * duration plus start delay also sets how long to wait before exitTransition replaces it.
     */
    private Transition enterTransition;
    /**
     * Installed on the launching activity by the delayed runnable, replacing enterTransition once
     * that has had time to play.
     */
    private Transition exitTransition;
    /**
     * Supplies the inline player's current position to openGifVideo. It is ignored when null or
     * when it has no content viewer view.
     */
    private SubmissionViewHolder viewHolder;
    /**
     * Defaults to no tint. It is passed unchanged to the gif/video and collection intents.
     */
    private int tintColor = Integer.MAX_VALUE;
    private SubmissionComposite submission;
    /**
     * Inverted and passed as the animation flag to the viewer intents that accept one.
     */
    private boolean noAnimation;

    public void setRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment)
    {
        this.fragment = fragment;
    }

    public void setEnterTransition(Transition transition)
    {
        this.enterTransition = transition;
    }

    public void setViewHolder(SubmissionViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo)
    {
        this.imageViewInfo = imageViewInfo;
    }

    public void setSubmission(SubmissionComposite submission)
    {
        this.submission = submission;
    }

    public void setNoAnimation(boolean noAnimation)
    {
        this.noAnimation = noAnimation;
    }

    @Override
    protected void openImage()
    {
        Intent intent;

        // Only the view-info variant carries the animation flag. The plain intent gets neither
        // view info nor the flag.
        if (imageViewInfo != null)
        {
            intent = ImageActivity.createIntentWithViewInfo(context, contentLink, imageViewInfo, !noAnimation);
        }
        else
        {
            intent = ImageActivity.createIntent(context, contentLink);
        }

        // The hosting activity is resolved from the context because the transitions and the
        // scene-transition bundle need an Activity.
        final Activity activity = AndroidUtils.getActivity(this.context);

        if (imageViewInfo != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Turns off the default window animation so that only the scene transition plays.
                activity.overridePendingTransition(0, 0);
                ApiLevelSafeUtils.setExitTransition(activity, enterTransition);

                //swap in the exit transition once the current one has had time to finish animating
                int delayUntilTransitionComplete = (enterTransition != null) ? (int) (enterTransition.getDuration() + enterTransition.getStartDelay()) : 500;

                // For example, a 300 ms enter transition with no start delay waits 300 + 500 = 800
                // ms before the swap. With no enter transition the wait is 500 + 500 = 1000 ms.
                AndroidUtils.postDelayed(delayUntilTransitionComplete + 500, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ApiLevelSafeUtils.setExitTransition(activity, exitTransition);
                    }
                });

                // A scene-transition launch with no shared-element pairs still enables activity
                // transitions, so the exit transition set above takes part.
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
            } else
            {
                // Activity transitions need Lollipop, so older devices use a plain launch.
                activity.startActivity(intent);
            }
        }
        else
        {
            // Without view info, the viewer is opened with the slide animations instead of a scene
            // transition.
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            activity.startActivity(intent);
        }

    }

    public void setTintColor(int tintColor)
    {
        this.tintColor = tintColor;
    }

    public void setExitTransition(Transition transition)
    {
        this.exitTransition = transition;
    }

    @Override
    protected void openGifVideo()
    {

        // Stays 0 when there is no inline player to read from, and 0 is then handed to the viewer
        // intent.
        long videoPosition = 0;

        if (viewHolder != null && viewHolder.contentViewerView != null)
        {
            videoPosition = viewHolder.contentViewerView.getExoVideoView().getCurrentPosition();
        }

        Intent intent = GifVideoActivity.createIntentWithOptions(this.context, this.contentLink, videoPosition, tintColor, this.imageViewInfo, !noAnimation);

        final Activity activity = AndroidUtils.getActivity(this.context);

        // View info takes precedence over a request code. This branch never calls
        // startActivityForResult, so no result comes back even when requestCode is set.
        if (imageViewInfo != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                activity.overridePendingTransition(0, 0);
                ApiLevelSafeUtils.setExitTransition(activity, enterTransition);

                //swap in the exit transition once the current one has had time to finish animating
                int delayUntilTransitionComplete = (enterTransition != null) ? (int) (enterTransition.getDuration() + enterTransition.getStartDelay()) : 500;

                AndroidUtils.postDelayed(delayUntilTransitionComplete + 500, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ApiLevelSafeUtils.setExitTransition(activity, exitTransition);
                    }
                });

                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
            } else
            {
                activity.startActivity(intent);
            }
        }
        else if (requestCode != 0)
        {
            // With a request code, the result goes to the activity if one is set, otherwise to the
            // fragment's onActivityResult. With neither, the viewer starts without a result.
            if (this.activity != null)
            {
                this.activity.startActivityForResult(intent, this.requestCode);
            }
            else if (fragment != null)
            {
                fragment.startActivityForResult(intent, this.requestCode);
            }
            else
            {
                AndroidUtils.getActivity(this.context).startActivity(intent);
            }
        }
        else
        {
            AndroidUtils.getActivity(this.context).startActivity(intent);
        }
    }

    /**
     * Opens the collection viewer with the same tint colour as the gif/video viewer.
     */
    @Override
    protected void openCollection() {
        // Null is passed as the third argument. tintColor goes through as set, which is
        // Integer.MAX_VALUE when no tint was given.
        Intent intent = CollectionActivity.createIntent(context, contentLink, null, tintColor);
        AndroidUtils.getActivity(context).startActivity(intent);
    }

    @Override
    protected void openRedditUrl() {
        // Every part is parsed from the same formatted URL, and a null part is treated as absent
        // in the checks below.
        String url = contentLink.getFormattedUrl();
        String postId = RedditUtils.getPostIdFromUrl(url);
        String subreddit = RedditUtils.getSubredditFromUrl(url);
        String username = RedditUtils.getUsernameFromUrl(url);
        String commentId = RedditUtils.getCommentIdFromUrl(url);
        Intent intent = null;

        // The checks run from most to least specific: a post id beats a subreddit, and a subreddit
        // beats a username. A permalink with both post and comment ids opens the post focused on
        // that comment, while a URL with only a subreddit opens its submission list.
        if (postId != null) {

            if (commentId != null) {
                intent = SubmissionWithCommentsActivity.createIntentWithFocusComment(context, postId, subreddit, commentId);
            }
            else {
                intent = SubmissionWithCommentsActivity.createIntent(context, postId, subreddit);
            }

        }
        else if (subreddit != null) {
            intent = BrowseSubredditSubmissionsActivity.newIntent(context, subreddit);
        }
        else if (username != null) {
            intent = UserContributionsActivity.createIntent(context, username);
        }

        if (intent != null) {
            AndroidUtils.getActivity(context).startActivity(intent);
        }
        else {
            // No part was recognised, so the base class handles the link.
            super.openRedditUrl();
        }

    }

    /**
     * The only way to create a viewer, since the constructor is private. An unset request code
     * stays 0, meaning no result, and the tint colour defaults to Integer.MAX_VALUE (none).
     */
    public static class Builder {
        private Context context;
        private ContentLink link;
        private int requestCode;
        private Activity activity;
        private Fragment fragment;
        private Transition enterTransition;
        private Transition exitTransition;
        private SubmissionViewHolder viewHolder;
        private SubmissionComposite submission;
        private ImageViewInfo imageViewInfo;
        private int tintColor = Integer.MAX_VALUE;
        private boolean noAnimation;
        private String subredditName;

        /**
         * The context and link are the only required inputs. Every other option keeps its field
         * default unless a setter is called.
         */
        public Builder(Context context, ContentLink link) {
            this.context = context;
            this.link = link;
        }

        public Builder setRequestCode(int requestCode)
        {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setFragment(Fragment fragment)
        {
            this.fragment = fragment;
            return this;
        }

        public Builder setEnterTransition(Transition transition)
        {
            this.enterTransition = transition;
            return this;
        }

        public Builder setViewHolder(SubmissionViewHolder viewHolder)
        {
            this.viewHolder = viewHolder;
            return this;
        }

        public Builder setImageViewInfo(ImageViewInfo imageViewInfo)
        {
            this.imageViewInfo = imageViewInfo;
            return this;
        }

        public Builder setSubmission(SubmissionComposite submission)
        {
            this.submission = submission;
            return this;
        }

        public Builder setNoAnimation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        /**
         * The subreddit the content was posted in; no viewer shows it yet.
         */
        public Builder setSubredditName(String subredditName) {
            this.subredditName = subredditName;
            return this;
        }

        /**
         * Copies the collected options onto the new viewer one setter at a time. The subreddit
         * name is not among them.
         */
        public ReadyContentViewer build() {

            ReadyContentViewer contentViewer = new ReadyContentViewer(context, link);

            contentViewer.setActivity(activity);
            contentViewer.setFragment(fragment);
            contentViewer.setRequestCode(requestCode);
            contentViewer.setSubmission(submission);
            contentViewer.setViewHolder(viewHolder);
            contentViewer.setTintColor(tintColor);
            contentViewer.setImageViewInfo(imageViewInfo);
            contentViewer.setEnterTransition(enterTransition);
            contentViewer.setExitTransition(exitTransition);
            contentViewer.setNoAnimation(noAnimation);

            return contentViewer;
        }

        public Builder setTintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public Builder setExitTransition(Transition transition) {
            this.exitTransition = transition;
            return this;
        }
    }

    private ReadyContentViewer(Context context, ContentLink contentLink) {
       super(context, contentLink);
    }
}
