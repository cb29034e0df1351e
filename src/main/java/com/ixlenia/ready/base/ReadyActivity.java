/*
 * Base activity that ties app-wide behaviour into the Android lifecycle. On create it records app
 * usage, restores background tasks paused earlier and posts a notice about them, then injects its
 * dependencies and starts listening for theme colour changes. On resume it re-authenticates and
 * schedules pending-action and inbox jobs, and on stop it saves subreddits. It also routes volume
 * keys to scrolling in the current fragment's list and wires that fragment's menu options into the
 * toolbar. Subclasses hook in through onNavigated and onFinished. Every startActivity variant and
 * onCreate call onNavigated.
 */
package com.ixlenia.ready.base;

import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.ExecutePendingActionsJob;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationJob;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.view.components.CustomLinearLayoutManager;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.ready.view.interfaces.MenuOptionsProvider;
import com.ixlenia.ready.view.interfaces.OverrideVolumeKeys;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.RecyclerViewUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.TimeUtils;
import com.ixlenia.utils.ViewUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class ReadyActivity extends BaseActivity implements OverrideVolumeKeys {

    /**
     * Filled by the app component's inject call in onCreate, so these are null before
     * super.onCreate has returned.
     */
    @Inject protected GfycatApi gfycatApi;
    @Inject protected ImgurApi imgurApi;
    @Inject public SubredditRepository subredditRepository;
    @Inject public ReadyRedditApi redditApi;
    @Inject public ReadySQLiteOpenHelper databaseHelper;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a listener
     * held only by a local variable could be collected and stop firing.
     */
    protected SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    /**
     * Runs at most once per pause: the paused flag is cleared before anything else, so later
     * onCreate calls skip this block until tasks are paused again.
     */
    private void restorePausedBackgroundTasks() {
        final Context context = getActivityContext();
        if (ReadyPrefs.wasBackgroundTasksPaused(context)) {
            Timber.d("Background tasks were paused, restoring.");
            ReadyPrefs.setWasBackgroundTasksPaused(context, false);
            // Counts the settings turned back on; e.g. prefetch and inbox checking were on before
            // the pause, so the notice reads "2 paused background tasks resumed." The notice is
            // posted even when the count is 0.
            int wasCount = 0;
            if (ReadyPrefs.wasPrefetchDataEnabledBeforeBackgroundTasksPaused(context)) {
                wasCount++;
                ReadyPrefs.setShouldPrefetchData(context, true);
            }
            if (ReadyPrefs.wasSubredditImagesEnabledBeforeBackgroundTasksPaused(context)) {
                wasCount++;
                ReadyPrefs.setShouldPrefetchSubredditImages(context, true);
            }
            if (ReadyPrefs.wasCheckInboxEnabledBeforeBackgroundTasksPaused(context)) {
                wasCount++;
                ReadyPrefs.setShouldCheckInbox(context, true);
            }
            if (ReadyPrefs.wasShouldUpdateUserCuratorFilterPacksEnabledBeforeBackgroundTasksPaused(context)) {
                wasCount++;
                ReadyPrefs.setShouldUpdateUserCuratorFilterPacks(context, true);
            }
            if (ReadyPrefs.wasRetryPendingActionsEnabledBeforeBackgroundTasksPaused(context)) {
                wasCount++;
                ReadyPrefs.setShouldAutomaticallyRetryFailedActionsInBackground(context, true);
            }

            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            String notificationChannelId = "ReadyMisc";

            //Notification channels only have to be created on Android 8+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(notificationChannelId, "Other Ready Notifications", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("Other Ready Notifications");

                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(channel);
            }


            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            String contentText = String.valueOf(wasCount) + " paused background tasks resumed.";
            String backTitle = "Welcome Back!";
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(backTitle);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);
            builder.setContentTitle(backTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_done_white_24dp)
                    .setLargeIcon(largeIcon)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle);

            // A String's hashCode is fixed by the language, so every restore uses the same id and
            // replaces an earlier notice rather than stacking a new one.
            int notificationId = "PausedBackgroundTasksResumed".hashCode();
            notificationManagerCompat.notify(notificationId, builder.build());
        }
    }

    /**
     * Occurs when an activity finishes either explicitly or when the user presses back
     */
    protected void onFinished() {

    }

    /**
     * onFinished runs after the platform finish, so subclasses see the activity already marked as
     * finishing.
     */
    @Override public void finish() {
        super.finish();
        onFinished();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Defers the toolbar wiring by one millisecond instead of running it inside the attach
        // callback.
        AndroidUtils.postDelayed(1, new Runnable() {
            @Override
            public void run() {
                attachMenuOptionsToToolbar();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These steps run before super.onCreate, so they must not use the injected fields, which
        // are still unset here.
        ReadyPrefs.setRoughLastAppUsageTimeNow(getActivityContext());
        restorePausedBackgroundTasks();
        onNavigated();
        // Android requires window features to be requested before content is set, so this comes
        // ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);


        super.onCreate(savedInstanceState);

        // Injection has to come before anything that reads subredditRepository or the other
        // @Inject fields.
        ReadyApplication.get(this).getAppComponent().inject(this);
        registerThemeChangeListener();
        attachMenuOptionsToToolbar();

        AndroidUtils.setKeepScreenOn(asActivity(), false);
    }

    @Override public void onResume() {
        super.onResume();

        // The subscription is fire-and-forget; its result and any error are not handled here.
        if (getRedditApi().shouldAuthenticate()) {
            getRedditApi().authenticate().subscribe();
        }

        //Run pending actions again if the last run is more than 5 seconds ago
        if (ReadyPrefs.isLegacyFlagDisabled(asActivity()) && isResumed() && TimeUtils.millisSince(ReadyPrefs.getLastExecutePendingActions(asActivity())) > 5000) {
            ExecutePendingActionsJob.scheduleForceRun(asActivity());

        }
        // The inbox job is scheduled when isLegacyFlagOff is true, or else when the time since the
        // last inbox check exceeds the configured interval.
        if (isResumed() && (ReadyPrefs.isLegacyFlagOff(getActivityContext()) || TimeUtils.millisSince(ReadyPrefs.getLastInboxCheckJob(getActivityContext())) > ReadyPrefs.getInboxCheckInterval(getActivityContext()))) {
            InboxNotificationJob.scheduleImmediateRun(getActivityContext());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists subreddit changes each time the activity leaves the foreground; the result is
        // not observed.
        subredditRepository.saveUnsavedSubreddits().subscribe();
    }

    /**
     * Registers on ReadyThemeManager's preferences and logs how long setup took.
     */
    protected void registerThemeChangeListener() {
        long startTime = System.nanoTime();

        preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
                // Status bar colour changes are animated from the current colour to the new one
                // over ThemeManager.transitionDuration.
                if (key.equals(ThemeManager.statusBarColorKey)) {
                    // Status bar colouring is only supported from Lollipop on, so older versions
                    // ignore the change.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
                    // Returns early, skipping both animations, when the key is among
                    // ReadyThemeManager's keys.
                    if (SafeUtils.containsSafely(ReadyThemeManager.getKeys(), key)) return;
                    // With a fake tint view the animation recolours that view's background;
                    // otherwise it starts from the toolbar colour and sets the real status bar
                    // colour.
                    if (fakeStatusBarTint != null) {
                        final int currentColor = ViewUtils.getBackgroundColor(fakeStatusBarTint);
                        final int newColor = ThemeManager.getColor(key);

                        // A new colour equal to Integer.MAX_VALUE, or one matching the current
                        // colour, starts no animation.
                        if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
                            ValueAnimator colorAnimation = AnimUtils.createColorAnimator(currentColor, newColor);

                            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    int animatedColor = (int) animator.getAnimatedValue();
                                    fakeStatusBarTint.setBackgroundColor(animatedColor);
                                }
                            });
                            colorAnimation.setDuration(ThemeManager.transitionDuration);
                            colorAnimation.start();
                        }
                    } else {
                        final int currentColor = HackyUtils.getActivityToolbarColor(ReadyActivity.this);
                        final int newColor = ThemeManager.getColor(key);

                        if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
                            ValueAnimator colorAnimation = AnimUtils.createColorAnimator(currentColor, newColor);
                            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    int animatedColor = (int) animator.getAnimatedValue();
                                    setStatusBarColor(animatedColor);
                                }
                            });
                            colorAnimation.setDuration(ThemeManager.transitionDuration);
                            colorAnimation.start();
                        }
                    }
                }
                // The window background fade applies only when this activity is a MainActivity.
                if (ReadyActivity.this instanceof MainActivity) {
                    //Change window background color with a color fade
                    if (key.equals("window_background_background_color")) {
                        if (SafeUtils.containsSafely(ReadyThemeManager.getKeys(), key)) return;
                        // The start colour is read from the same key with "_prev" appended, e.g.
                        // "window_background_background_color_prev", not from the window itself.
                        final int currentColor = ThemeManager.getColor(key + "_prev");
                        final int newColor = ThemeManager.getColor(key);

                        if (newColor != Integer.MAX_VALUE && newColor != currentColor) {
                            ValueAnimator colorAnimation = AnimUtils.createColorAnimator(currentColor, newColor);
                            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    int animatedColor = (int) animator.getAnimatedValue();
                                    // A new ColorDrawable is set on every animation frame.
                                    getWindow().setBackgroundDrawable(new ColorDrawable(animatedColor));
                                }
                            });
                            colorAnimation.setDuration(ThemeManager.transitionDuration);
                            colorAnimation.start();
                        }
                    }
                }
            }
        };
        ReadyThemeManager.getPrefs().registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        Timber.d(LogUtils.describeTimedCall(startTime));
    }

    /**
     * Connects the current fragment's menu options to a CustomToolbar; it does nothing when the
     * fragment is not a MenuOptionsProvider or no such toolbar is found.
     */
    public void attachMenuOptionsToToolbar() {
        long startTime = System.nanoTime();
        //Attach the current fragment's menu options to the toolbar if applicable
        if (getCurrentFragment() instanceof MenuOptionsProvider) {
            MenuOptionsProvider menuRespondingFragment = (MenuOptionsProvider) getCurrentFragment();
            Toolbar toolbar = null;
            if (this instanceof HasToolbar) {
                toolbar = ((HasToolbar) this).getToolbar();
            }

            // Checked after the activity's toolbar, so a fragment that has its own toolbar takes
            // precedence.
            if (getCurrentFragment() instanceof HasToolbar) {
                toolbar = ((HasToolbar) getCurrentFragment()).getToolbar();
            }

            if (toolbar != null && toolbar instanceof CustomToolbar) {
                ((CustomToolbar) toolbar).attachMenuOptionsProvider(menuRespondingFragment);
            }
        }
        Timber.d(LogUtils.describeTimedCall(startTime));
    }

    /**
     * Both volume keys are taken over only when the current fragment shows a RecyclerView and the
     * volume-key navigation setting is on.
     */
    @Override public boolean shouldOverrideVolumeDown() {
        return getCurrentFragment() instanceof HasRecyclerView && ReadyPrefs.shouldNavigateContentWithVolumeKeys(this);
    }

    @Override public boolean shouldOverrideVolumeUp() {
        return getCurrentFragment() instanceof HasRecyclerView && ReadyPrefs.shouldNavigateContentWithVolumeKeys(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Each launch variant calls onNavigated after the new activity has been requested.
        onNavigated();
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
        onNavigated();
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        super.startActivityForResult(intent, i);
        onNavigated();
    }

    @Override public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(intent, i, bundle);
        onNavigated();
    }

    /**
     * Returns the application's instance, not the injected redditApi field, so it works before
     * injection has run.
     */
    public ReadyRedditApi getRedditApi() {
        return ((ReadyApplication) getApplication()).getRedditApi();
    }

    protected void onNavigated() {

    }

    /**
     * Has three modes: paginated lists step back one item, a submission with comments jumps to the
     * previous comment, and any other list scrolls up by a fraction of its height.
     */
    public void scrollUp() {
        if (getCurrentFragment() instanceof HasRecyclerView) {
            RecyclerView recyclerView = ((HasRecyclerView) getCurrentFragment()).getRecyclerView();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (getCurrentFragment() instanceof PaginatorFragment) {

                // Targets the item one above the centred one; e.g. centred item 5 gives position
                // 4.
                int position = SafeUtils.clamp(RecyclerViewUtils.getCenteredPosition(recyclerView, View.NO_ID) - 1, recyclerView.getAdapter().getItemCount());

                if (layoutManager instanceof CustomLinearLayoutManager) {
                    ((CustomLinearLayoutManager) layoutManager).smoothScrollToPositionAndCenterAtSpeed(recyclerView, null, position, CustomLinearLayoutManager.SmoothScrollSpeed.FAST);
                } else {
                    RecyclerViewUtils.smoothScrollToClampedPosition(recyclerView, position);
                }
                // Reaching the top item also expands a collapsing app bar with animation.
                if (position == 0 && this instanceof HasCollapsingAppBar) {
                    ((HasCollapsingAppBar) this).getAppBar().setExpanded(true, true);
                }
            } else if (getCurrentFragment() instanceof SubmissionWithCommentsFragment) {
                ((SubmissionWithCommentsFragment) getCurrentFragment()).scrollToPreviousComment();
            } else {
                // Scrolls up by 60% of the list's height; e.g. a 1000 px list moves 600 px.
                recyclerView.smoothScrollBy(0, (int) (recyclerView.getHeight() * -0.6D));
            }
        }
    }

    @Override
    public void volumeUpAction() {
        Timber.d("volumeUpAction()");
        // Repeats the shouldOverride check, so the action does nothing if the fragment or setting
        // changed after the key was claimed.
        if (getCurrentFragment() instanceof HasRecyclerView && ReadyPrefs.shouldNavigateContentWithVolumeKeys(this)) {
            scrollUp();
        }
    }

    @Override
    public void volumeDownAction() {
        Timber.d("volumeDownAction()");
        if (getCurrentFragment() instanceof HasRecyclerView && ReadyPrefs.shouldNavigateContentWithVolumeKeys(this)) {
            scrollDown();
        }
    }

    /**
     * Mirror of scrollUp, moving one item, one comment or 60% of a screen downward.
     */
    public void scrollDown() {
        if (getCurrentFragment() instanceof HasRecyclerView) {
            RecyclerView recyclerView = ((HasRecyclerView) getCurrentFragment()).getRecyclerView();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (getCurrentFragment() instanceof PaginatorFragment) {

                // Targets the item one below the centred one, clamped to the last position.
                int position = SafeUtils.clamp(RecyclerViewUtils.getCenteredPosition(recyclerView, View.NO_ID) + 1, recyclerView.getAdapter().getItemCount() - 1);
                if (layoutManager instanceof CustomLinearLayoutManager) {
                    ((CustomLinearLayoutManager) layoutManager).smoothScrollToPositionAndCenterAtSpeed(recyclerView, null, position, CustomLinearLayoutManager.SmoothScrollSpeed.FAST);
                } else {
                    RecyclerViewUtils.smoothScrollToClampedPosition(recyclerView, position);
                }

                // Each downward step collapses a collapsing app bar without animation.
                if (this instanceof HasCollapsingAppBar) {
                    ((HasCollapsingAppBar) this).getAppBar().setExpanded(false, false);
                }
            } else if (getCurrentFragment() instanceof SubmissionWithCommentsFragment) {
                ((SubmissionWithCommentsFragment) getCurrentFragment()).scrollToNextComment();
            } else {
                // Scrolls down by 60% of the list's height; e.g. a 1000 px list moves 600 px.
                recyclerView.smoothScrollBy(0, (int) (recyclerView.getHeight() * 0.6));
            }
        }
    }
}
