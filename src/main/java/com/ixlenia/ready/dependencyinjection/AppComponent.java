/*
 * Declares the members-injection entry points for the app. There is one inject overload per
 * concrete type that is constructed outside the injector, such as activities, fragments, jobs, a
 * service, broadcast receivers, view holders, a custom video view and a Glide module. Each
 * overload takes an already-built object so that its dependencies can be filled in afterwards.
 */
package com.ixlenia.ready.dependencyinjection;

import com.ixlenia.ready.activity.ReadyDrawerActivity;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.BaseActivity;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.base.ReadyActivity;
import com.ixlenia.ready.base.ReadyFragment;
import com.ixlenia.ready.features.actions.ExecutePendingActionsJob;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebuggingFragment;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper;
import com.ixlenia.ready.features.filters.UserCuratedFiltersUpdateJob;
import com.ixlenia.ready.features.inbox.InboxFragment;
import com.ixlenia.ready.features.inbox.notificationservice.DismissMessageNotificationBroadcastReceiver;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationJob;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationsService;
import com.ixlenia.ready.features.inbox.notificationservice.ReplyToMessageBroadcastReceiver;
import com.ixlenia.ready.features.inbox.notificationservice.UndoScheduledRetryReplyAction;
import com.ixlenia.ready.features.misc.ReadyDataCleanupJob;
import com.ixlenia.ready.features.prefetch.service.RedditDataPrefetchJob;
import com.ixlenia.ready.features.prefetch.service.RedditSubredditImagesPrefetchJob;
import com.ixlenia.ready.features.settings.screens.filters.UserCuratedFilterFragment;
import com.ixlenia.ready.features.settings.screens.prefetch.PrefetchSettingsFragment;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsFragment;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsPagerActivity;
import com.ixlenia.ready.features.subreddit.SubredditsManagementFragment;
import com.ixlenia.ready.features.user.UserContributionsFragment;
import com.ixlenia.ready.features.videoplayer.ExoVideoView;
import com.ixlenia.ready.other.glide.ReadyAppGlideModule;

/**
 * Java picks an inject overload by the argument's static type at compile time. For example,
 * inject(this) written inside BaseActivity's code resolves to inject(BaseActivity) even when the
 * runtime object is a subclass. A subclass needing its own fields therefore needs its own overload
 * here, invoked with its own static type.
 */
public interface AppComponent {
    void inject(ReadyDrawerActivity activity);

    void inject(ReadyApplication application);

    /**
     * The generic base types BaseActivity, BaseFragment, ReadyActivity and ReadyFragment each have
     * their own overload. An object is only filled for the overload actually called on it.
     */
    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(ReadyActivity activity);

    void inject(ReadyFragment fragment);

    /**
     * Background jobs and the inbox service are created by the platform or a scheduler rather than
     * by the injector. Each must call its matching overload before using injected fields.
     */
    void inject(ExecutePendingActionsJob executePendingActionsJob);

    void inject(CommentCommentListItemViewHolder viewHolder);

    void inject(GifVideoFragment fragment);

    void inject(ImageFragment fragment);

    void inject(RemoteDebuggingFragment fragment);

    void inject(ReadyDrawerHelper helper);

    void inject(UserCuratedFiltersUpdateJob job);

    void inject(InboxFragment inboxFragment);

    /**
     * Broadcast receivers and the undo action are created per delivery, so each new instance must
     * be injected again.
     */
    void inject(DismissMessageNotificationBroadcastReceiver receiver);

    void inject(InboxNotificationJob job);

    void inject(InboxNotificationsService service);

    void inject(ReplyToMessageBroadcastReceiver receiver);

    void inject(UndoScheduledRetryReplyAction action);

    void inject(ReadyDataCleanupJob readyDataCleanupJob);

    void inject(RedditDataPrefetchJob redditDataPrefetchJob);

    void inject(RedditSubredditImagesPrefetchJob redditSubredditImagesPrefetchJob);

    void inject(UserCuratedFilterFragment userCuratedFilterFragment);

    void inject(PrefetchSettingsFragment prefetchSettingsFragment);

    /**
     * View holders and ExoVideoView are built by adapters or layout inflation. Each instance needs
     * its own inject call before its fields are read.
     */
    void inject(SubmissionViewHolder submissionViewHolder);

    void inject(SubredditSubmissionsFragment subredditSubmissionsFragment);

    void inject(SubmissionWithCommentsFragment submissionWithCommentsFragment);

    void inject(SubmissionWithCommentsPagerActivity submissionWithCommentsPagerActivity);

    void inject(SubredditsManagementFragment subredditsManagementFragment);

    void inject(UserContributionsFragment userContributionsFragment);

    void inject(ExoVideoView videoView);

    /**
     * Adding a type that needs injection means adding an overload here, because without one the
     * call resolves to a supertype's overload or fails to compile.
     */
    void inject(ReadyAppGlideModule readyAppGlideModule);
}
