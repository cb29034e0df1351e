/*
 * Base screen for the app's activities that wires up shared chrome from whichever marker
 * interfaces a subclass or its current fragment implements: toolbar, collapsing app bar, drawer,
 * view pager and recycler. onCreate applies the theme, injects preferences, inflates the layout,
 * binds views, then sets up the app bar, toolbar and status bar colours, swipe-to-close (Slidr)
 * and scroll listeners, and registers a preference listener that onDestroy removes. Volume keys
 * can be redirected to subclass actions through dispatchKeyEvent, with a timed suppression window
 * shown in a snackbar. Colour helpers paint the toolbar, header and status bar either through one
 * shared background view or through the individual bars when that view is absent.
 */
package com.ixlenia.ready.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.listeners.viewpager.OnPageSelectedListener;
import com.ixlenia.liveviews.liveviews.toolbar.LiveToolbar;
import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsPagerActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.other.eventbus.ActivityTransitionEvent;
import com.ixlenia.ready.other.eventbus.SharedElementViewVisibilityEvent;
import com.ixlenia.ready.utils.HackyUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.AndroidViewColorProvider;
import com.ixlenia.ready.view.interfaces.HasCollapsingAppBar;
import com.ixlenia.ready.view.interfaces.HasCoordinatorLayout;
import com.ixlenia.ready.view.interfaces.HasDrawerLayout;
import com.ixlenia.ready.view.interfaces.HasRecyclerView;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.ready.view.interfaces.HasViewPager;
import com.ixlenia.ready.view.interfaces.OverrideBackPressed;
import com.ixlenia.ready.view.interfaces.OverrideVolumeKeys;
import com.ixlenia.ready.view.interfaces.ToolbarTitleProvider;
import com.ixlenia.slidr.Slidr;
import com.ixlenia.slidr.model.SlidrConfig;
import com.ixlenia.slidr.model.SlidrListener;
import com.ixlenia.slidr.widget.SliderPanel;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BaseActivity extends BetterAppCompatActivity implements ToolbarTitleProvider {
    /**
     * When false, setupAppBar's offset listener always takes the fade-in branch, so the title is
     * never faded out; subclasses opt in through setTitleFadeEnabled.
     */
    private boolean                                            titleFadeEnabled = false;
    /**
     * Single animator shared by the title fade-out and fade-in, so either branch can cancel the
     * one the other started.
     */
    private ValueAnimator                                      scrimAnimator    = null;
    private boolean                                            titleFadingOut   = false;
    private boolean                                            titleFadingIn    = false;
    /**
     * Created during construction, so it posts to the thread that builds the activity; used only
     * for the timer that ends volume override suppression.
     */
    private Handler                                            mainHandler      = new Handler();
    /**
     * These views are optional in a layout and each user null-checks them; when the shared toolbar
     * and status bar background view exists, colours go to it instead of the toolbar.
     */
    @BindView(R.id.fake_status_bar_dark_tint) protected View fakeStatusBarTint;
    @BindView(R.id.toolbar_and_statusbar_background_view) View toolbarAndStatusBarBackgroundView;
    @BindView(R.id.toolbar_circular_reveal_view) View        toolbarCircularRevealView;
    @Inject                                              SharedPreferences                      prefs;
    /**
     * Kept in a field so the same instance stays reachable and can be unregistered in onDestroy.
     */
    private                          SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Marks the new-build event consumed the first time an activity is created after it was set;
     * later calls find it already consumed and do nothing.
     */
    private void initFirstRunPreferences () {
        if (!ReadyPrefs.isNewBuildEventConsumed(this)){
            ReadyPrefs.setIsNewBuildEventConsumed(this,true);
        }
    }

    /**
     * Action of the suppression snackbar: ends suppression at once and drops the pending 3250 ms
     * restore callback, since there is nothing left for it to do.
     */
    private void onReenableVolumeKeysClicked (View view) {
        volumeOverrideSuppressed = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Scrolls to the top on a toolbar tap, preferring the current fragment's RecyclerView over the
     * activity's own, and also expands a collapsing app bar with animation.
     */
    private void onToolbarClick (View view) {
        RecyclerView recyclerView = null;
        if (getCurrentFragment() instanceof HasRecyclerView) {
            recyclerView = ((HasRecyclerView) getCurrentFragment()).getRecyclerView();
        } else if (this instanceof HasRecyclerView) {
            recyclerView = ((HasRecyclerView) this).getRecyclerView();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (asActivity() instanceof HasCollapsingAppBar) {
            ((HasCollapsingAppBar) asActivity()).getAppBar().setExpanded(true, true);
        }
    }

    /**
     * No-op for activities without a toolbar; setupToolbar calls it last, after the toolbar is
     * installed.
     */
    protected void setToolbarClickListener () {
        if (!(this instanceof HasToolbar)) {
            return;
        }
        ((HasToolbar) this).getToolbar().setOnClickListener(this :: onToolbarClick);
    }

    /**
     * Looks up the RecyclerView at call time (fragment first, then activity) and adds a listener
     * to it; onCreate and onAttachFragment both call this.
     */
    private void addRecyclerScrollListener () {
        RecyclerView recyclerView = null;
        if (getCurrentFragment() instanceof HasRecyclerView) {
            recyclerView = ((HasRecyclerView) getCurrentFragment()).getRecyclerView();
        } else if (this instanceof HasRecyclerView) {
            recyclerView = ((HasRecyclerView) this).getRecyclerView();
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView,newState);
                    // Any drag or fling ends volume override suppression right away and hides its
                    // snackbar, instead of waiting for the timer.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        volumeOverrideSuppressed = false;
                        SafeUtils.dismissSafely(volumeSnackbar);
                    }
                }
            });
        }
    }

    /**
     * Config currently applied to the panel; updateSlidrLock rebuilds it whenever the drawer or
     * pager state changes.
     */
    private SlidrConfig slidrConfig;
    private SliderPanel slidrPanel;

    /**
     * Attaches swipe-to-close to this activity, then keeps the lock state in step with drawer
     * open/close and pager page changes.
     */
    private void setupSlidr () {
        slidrConfig = createSlidrConfigBuilder().build();
        // A panel left from an earlier attach is unlocked before a new one replaces it.
        if (this.slidrPanel != null) {
            slidrPanel.unlock();
        }
        // Slidr.attach publishes the new panel through the static Slidr.sliderPanel, so it is read
        // straight after attaching.
        Slidr.attach(this,slidrConfig);
        this.slidrPanel = Slidr.sliderPanel;
        // During onCreate the activity is not resumed yet, so this call returns early; onResume
        // applies the real state.
        updateSlidrLock();
        if (this instanceof HasDrawerLayout) {
            ((HasDrawerLayout) this).getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override public void onDrawerStateChanged (int newState) {

                }

                @Override public void onDrawerSlide (View drawerView, float slideOffset) {

                }

                @Override public void onDrawerOpened (View drawerView) {
                    updateSlidrLock();
                }

                @Override public void onDrawerClosed (View drawerView) {
                    updateSlidrLock();
                }
            });
        }
        // Only the activity's own pager is watched here; a pager inside a fragment is checked in
        // updateSlidrLock but gives no page-change callback.
        if (this instanceof HasViewPager) {
            ((HasViewPager) this).getViewPager().addOnPageChangeListener(new OnPageSelectedListener() {
                @Override public void onPageSelected (int position) {
                    updateSlidrLock();
                }
            });
        }
    }

    /**
     * Every config shares these settings and listener; sensitivity is 3f + 1/3f, about 3.333,
     * since 1/3f is float division, and the distance threshold is 0.1. updateSlidrLock extends
     * this builder for edge-only mode.
     */
    private SlidrConfig.Builder createSlidrConfigBuilder () {
        return new SlidrConfig.Builder()
                .sensitivity(3f + 1/3f)
                .distanceThreshold(.1f)
                .listener(new SlidrListener() {
                    @Override public void onSlideOpened () {

                    }

                    // A completed swipe closes the screen: the image and gif fragments have their
                    // back-override flag cleared first, because onBackPressed otherwise passes the
                    // press to a current fragment whose shouldOverrideOnBackPressed returns true.
                    @Override public void onSlideClosed () {
                        if (getCurrentFragment() instanceof ImageFragment) {
                            ((ImageFragment) BaseActivity.this.getCurrentFragment()).setOverrideBackPressed(false);
                        }
                        if (getCurrentFragment() instanceof GifVideoFragment) {
                            ((GifVideoFragment) getCurrentFragment()).setOverrideBackPressed(false);
                        }
                        if (asActivity() instanceof SubmissionWithCommentsActivity) {
                            Analytics.logEvent(getActivityContext(), "CommentsFragment exited w Slidr");
                        }
                        // Goes through the activity's own onBackPressed, so an open drawer is
                        // closed before the activity itself is.
                        asActivity().onBackPressed();
                    }

                    @Override public void onSlideChange (float percent) {

                    }

                    // When a drag starts, both events are posted on the default EventBus so
                    // subscribers react before the activity moves.
                    @Override public void onSlideStateChanged (int state) {
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            EventBus.getDefault().post(new ActivityTransitionEvent(false, 0));
                            EventBus.getDefault().post(new SharedElementViewVisibilityEvent(0));
                        }
                    }
                });
    }

    /**
     * Hook for subclasses, called by the listener that onCreate registers on the injected
     * preferences; the base does nothing.
     */
    protected void onPreferenceChanged (SharedPreferences sharedPrefs, String key) {

    }

    /**
     * Title goes through setToolbarTitle, which ignores activities without HasToolbar, while the
     * subtitle is set straight on the given toolbar.
     */
    protected void setupToolbarTitles (Toolbar toolbar) {
        setToolbarTitle(provideToolbarTitle());
        toolbar.setSubtitle(provideToolbarSubtitle());
    }

    public void setToolbarTitle (String title) {
        if (!(this instanceof HasToolbar)) {
            return;
        }
        ((HasToolbar) this).getToolbar().setTitle(title);
    }

    /**
     * Default title is the app name and the default subtitle is empty; subclasses override both
     * through ToolbarTitleProvider.
     */
    @Override public String provideToolbarTitle () {
        return getString(R.string.app_name);
    }

    @Override public String provideToolbarSubtitle () {
        return "";
    }

    /**
     * Must be set before scrolling matters; the offset listener reads the field on every callback.
     */
    public void setTitleFadeEnabled (boolean titleFadeEnabled) {
        this.titleFadeEnabled = titleFadeEnabled;
    }

    /**
     * With the shared background view, the toolbar's colorizing is switched off so it doesn't
     * repaint over the colour shown behind it; otherwise the toolbar itself is painted.
     */
    protected void applyToolbarBackgroundColor (final int backgroundColor) {
        if (!(this instanceof HasToolbar)) {
            return;
        }
        final Toolbar toolbar = ((HasToolbar) this).getToolbar();
        if (toolbarAndStatusBarBackgroundView != null) {
            LiveViewUtils.setColorizeEnabled(toolbar,false);
            toolbarAndStatusBarBackgroundView.setBackgroundColor(backgroundColor);
        } else {
            if (toolbar != null) {
                toolbar.setBackgroundColor(backgroundColor);
            }
        }
    }

    public View getFakeStatusBarTint () {
        return this.fakeStatusBarTint;
    }

    /**
     * Pushes one colour to every surface that can show behind the status bar: fake tint, window,
     * drawer, coordinator layout and collapsing toolbar scrims.
     */
    public void setStatusBarColor (int color) {
        Timber.d("setStatusBarColor");
        Timber.d(LogUtils.describeCallerOnThread());
        CollapsingToolbarLayout collapsingToolbarLayout = null;
        CollapsingToolbarLayout backgroundActivityCollapsingToolbarLayout = null;
        if (fakeStatusBarTint != null) {
            fakeStatusBarTint.setBackgroundColor(color);
        }
        AndroidUtils.setStatusBarColor(getWindow(), color);
        // A drawer layout draws its own status bar background, so it receives the colour as a
        // drawable.
        if (this instanceof HasDrawerLayout) {
            ((HasDrawerLayout) this).getDrawerLayout().setStatusBarBackground(new ColorDrawable(color));
        } else {
            AndroidUtils.setStatusBarColor(getWindow(), color);
        }
        // Only the comments pager activity also passes the colour to its coordinator layout, and
        // only when it implements HasCoordinatorLayout.
        if (this instanceof SubmissionWithCommentsPagerActivity) {
            if (this instanceof HasCoordinatorLayout) {
                ((HasCoordinatorLayout) this).getCoordinatorLayout().setStatusBarBackgroundColor(color);
            }
        }
        // If this activity has no collapsing app bar, the colour goes to the collapsing toolbar of
        // the activity behind it, when that one has one.
        if (this instanceof HasCollapsingAppBar) {
            collapsingToolbarLayout = ((HasCollapsingAppBar) this).getCollapsingToolbarLayout() ;
        } else if (HackyUtils.getBackgroundActivity(this) instanceof HasCollapsingAppBar) {
            HasCollapsingAppBar backgroundActivity = (HasCollapsingAppBar) HackyUtils.getBackgroundActivity(this);
            if (backgroundActivity != null) {
                backgroundActivityCollapsingToolbarLayout = backgroundActivity.getCollapsingToolbarLayout();
            }
        }
        // Status bar scrim, background and content scrim all take the same colour, so the header
        // looks the same expanded or collapsed.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setStatusBarScrim(new ColorDrawable(color));
            collapsingToolbarLayout.setBackgroundColor(color);
            collapsingToolbarLayout.setContentScrimColor(color);
        }
        if (backgroundActivityCollapsingToolbarLayout != null) {
            backgroundActivityCollapsingToolbarLayout.setStatusBarScrim(new ColorDrawable(color));
            backgroundActivityCollapsingToolbarLayout.setBackgroundColor(color);
            backgroundActivityCollapsingToolbarLayout.setContentScrimColor(color);
        }
    }

    /**
     * Fragment hosted in content_framelayout, or null when none is attached; most per-fragment
     * checks here go through it.
     */
    public Fragment getCurrentFragment () {
        return getSupportFragmentManager().findFragmentById(R.id.content_framelayout);
    }

    public Context getActivityContext () {
        return BaseActivity.this;
    }

    /**
     * Layout inflated by onCreate; subclasses override it, and any layout must contain
     * content_framelayout for getCurrentFragment.
     */
    public int getContentLayoutId () {
        return R.layout.activity_single_fragment;
    }

    /**
     * Plays a circular reveal of the new colour over the toolbar; it returns without changing
     * anything unless the activity has a toolbar and both the reveal view and the fake status bar
     * tint exist.
     */
    public void animateToolbarColor (int color) {
        if (!(this instanceof HasToolbar)) {
            return;
        }
        if ( toolbarCircularRevealView == null) {
            return;
        }
        if (fakeStatusBarTint == null) {
            return;
        }
        Toolbar toolbar = ((HasToolbar) this).getToolbar();
        // Reveal centred on the toolbar, growing from radius 0 to half the toolbar width; for a
        // 1080 px wide toolbar that is centre (540, h/2) and end radius 540.
        Animator animator = ViewAnimationUtils.createCircularReveal(toolbarCircularRevealView,
                toolbar.getWidth() / 2,
                toolbar.getHeight() / 2, 0, toolbar.getWidth() / 2);
        // Assumes the shared background view exists whenever the reveal view does, since it is
        // read here without a null check.
        final int fromColor = ViewUtils.getBackgroundColor(toolbarAndStatusBarBackgroundView);
        //Animating to same color
        if (fromColor == color) {
            toolbarAndStatusBarBackgroundView.setBackgroundColor(
                    ColorUtils.scaleBrightness(fromColor,0.85f));
        }
        // At start the reveal view takes the new colour over the old background; at end the
        // background takes it and the reveal view is cleared, so the final colour no longer
        // depends on the reveal view.
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart (Animator animator) {
                toolbarCircularRevealView.setBackgroundColor(color);
                fakeStatusBarTint.setBackgroundColor(ContextCompat.getColor(BaseActivity.this,
                        R.color.status_bar_tint));
            }

            @Override public void onAnimationEnd (Animator animator) {
                toolbarAndStatusBarBackgroundView.setBackgroundColor(color);
                // Status bar tint ends as the tint colour blended with the new toolbar colour, so
                // it follows the toolbar.
                fakeStatusBarTint.setBackgroundColor(ColorUtils.blendColors(ContextCompat.getColor(BaseActivity.this,R.color.status_bar_tint),color));
                toolbarCircularRevealView.setBackground(null);
            }

            @Override public void onAnimationCancel (Animator animator) {

            }

            @Override public void onAnimationRepeat (Animator animator) {

            }
        });
        // Starts 125 ms after the call and runs 250 ms, so the colour settles about 375 ms after
        // the call.
        animator.setStartDelay(125);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Does nothing for activities without a collapsing app bar; for the rest it paints either the
     * shared background or the collapsing toolbar and app bar, and then always the toolbar too.
     */
    public void applyHeaderColor (int color) {
        if (!(this instanceof HasCollapsingAppBar)) {
            return;
        }
        if (toolbarAndStatusBarBackgroundView != null) {
            toolbarAndStatusBarBackgroundView.setBackgroundColor(color);
        } else {
            CollapsingToolbarLayout collapsingToolbarLayout = ((HasCollapsingAppBar) this).getCollapsingToolbarLayout();
            AppBarLayout appBar = ((HasCollapsingAppBar) this).getAppBar();
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setBackgroundColor(color);
                collapsingToolbarLayout.setContentScrimColor(color);
            }
            if (appBar != null) {
                appBar.setBackgroundColor(color);
            }
        }
        // applyToolbarBackgroundColor sends the colour to the same place again: the shared view
        // when present, else the toolbar itself.
        applyToolbarBackgroundColor(color);
    }

    private boolean volumeUpPressed;
    private boolean volumeDownPressed;
    /**
     * Separate from mainHandler, so clearing queued key actions doesn't cancel the restore timer,
     * and the reverse.
     */
    private Handler  volumeHandler          = new Handler();
    /**
     * Starts at 0, so the first key press measures a very large gap and gets the 35 ms cap.
     */
    private long     lastVolumeKeyTime;

    /**
     * Only activities implementing OverrideVolumeKeys that want at least one volume key reach the
     * switch; all others and all other keys go to the default dispatch.
     */
    @Override public boolean dispatchKeyEvent (KeyEvent keyEvent) {
        if (!(this instanceof OverrideVolumeKeys)) {
            return super.dispatchKeyEvent(keyEvent);
        } else if (!((OverrideVolumeKeys) this).shouldOverrideVolumeUp() && !((OverrideVolumeKeys) this).shouldOverrideVolumeDown()) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // Holding both volume keys at once temporarily hands them back to the system
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Updated on every event of the key, true on down and false on up, so both flags
                // true means both keys are held.
                volumeUpPressed = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
                if (!((OverrideVolumeKeys) this).shouldOverrideVolumeUp()) {
                    return super.dispatchKeyEvent(keyEvent);
                } else if (volumeOverrideSuppressed) {
                    // While suppressed, each press restarts the 3250 ms window and lets the system
                    // handle the key.
                    temporarilyDisableVolumeOverride();
                    return super.dispatchKeyEvent(keyEvent);
                } else if (volumeUpPressed && volumeDownPressed) {
                    volumeHandler.removeCallbacksAndMessages(null);
                    temporarilyDisableVolumeOverride();
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Delay is the gap since the last press divided by 200, clamped to 0–35 ms: a
                    // 1000 ms gap gives 5 ms, a 10 s gap gives 50, capped to 35.
                    int delay = (int) (Math.min(Math.max((System.currentTimeMillis() - lastVolumeKeyTime)
                            / 200.0,0),35));
                    lastVolumeKeyTime = System.currentTimeMillis();
                    volumeHandler.postDelayed(((OverrideVolumeKeys) this) :: volumeUpAction,delay);
                }
                // Consumed whether or not an action was posted, so up events and the both-held
                // case never change system volume.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDownPressed = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
                if (!((OverrideVolumeKeys) this).shouldOverrideVolumeDown()) {
                    return super.dispatchKeyEvent(keyEvent);
                } else if (volumeOverrideSuppressed) {
                    temporarilyDisableVolumeOverride();
                    return super.dispatchKeyEvent(keyEvent);
                } else if (volumeUpPressed && volumeDownPressed) {
                    volumeHandler.removeCallbacksAndMessages(null);
                    temporarilyDisableVolumeOverride();
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int delay = (int) (Math.min(Math.max((System.currentTimeMillis() - lastVolumeKeyTime)
                            / 200.0, 0), 35));
                    lastVolumeKeyTime = System.currentTimeMillis();
                    volumeHandler.postDelayed(((OverrideVolumeKeys) this) :: volumeDownAction,delay);
                }
                return true;
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
    }


    /**
     * Installs the toolbar as the action bar with an up arrow, paints it with the theme toolbar
     * colour, and then sets titles and the tap handler.
     */
    protected void setupToolbar() {
        if (!(this instanceof HasToolbar)) {
            return;
        }
        Toolbar toolbar = ((HasToolbar) this).getToolbar();
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // After setSupportActionBar with a toolbar, getSupportActionBar returns it, so it is used
        // without a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (toolbarAndStatusBarBackgroundView != null) { //Shared background view present, disable Toolbar colorizing
            toolbarAndStatusBarBackgroundView.setBackgroundColor(ReadyThemeManager.getToolbarBackgroundColor());
            if (toolbar instanceof LiveToolbar) {
                ((LiveToolbar) toolbar).disableAttribute("_background_color");
            }
        } else {
            toolbar.setBackgroundColor(ReadyThemeManager.getToolbarBackgroundColor());
        }
        // Clears the action bar's own title so only the value written by setupToolbarTitles is
        // shown.
        actionBar.setTitle((CharSequence) null);
        setupToolbarTitles(toolbar);
        setToolbarClickListener();
    }

    /**
     * The up arrow acts like the back key, so it follows the same fragment and drawer rules in
     * onBackPressed.
     */
    @Override public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True during the window in which volume keys go to the system; set by
     * temporarilyDisableVolumeOverride and cleared by the timer, a scroll or the snackbar action.
     */
    private   boolean         volumeOverrideSuppressed;
    /**
     * Created once on first suppression and reused afterwards.
     */
    private   Snackbar        volumeSnackbar;

    private void restoreVolumeOverride () {
        volumeOverrideSuppressed = false;
        SafeUtils.dismissSafely(volumeSnackbar);
    }

    /**
     * Public so subclasses can start the suppression window themselves; it resets the held-key
     * flags so the next single press is not read as both keys held.
     */
    public void temporarilyDisableVolumeOverride () {
        volumeDownPressed = false;
        volumeUpPressed = false;
        volumeOverrideSuppressed = true;
        // Removing earlier callbacks first means repeated calls extend the window instead of
        // stacking restores: a press 3 s in pushes the end to 3250 ms after that press.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(this::restoreVolumeOverride,3250);
        if (volumeSnackbar == null) {
            volumeSnackbar = SnackbarUtils.makeSnackbarForActivity(this,
                    "Volume key override temporarily disabled",
                    Snackbar.LENGTH_INDEFINITE).setAction("Re-enable", BaseActivity.this :: onReenableVolumeKeysClicked);
        }
        // The snackbar and the 10 ms vibration happen only when it isn't already showing, so
        // repeated presses in the window don't show it again.
        if (!volumeSnackbar.isShownOrQueued()) {
            volumeSnackbar.show();
            AndroidUtils.vibrate(this, 10L);
        }
    }

    /**
     * Called before super.onCreate so the chosen theme is in place before any view is inflated.
     */
    protected void applyAppTheme () {
        ReadyUtils.applyTheme(this, ReadyPrefs.getReadyTheme(getApplicationContext()));
    }

    /**
     * Removes the toolbar background so the collapsing layout or shared view behind it shows
     * through; the accent scrim is only set when no fake status bar tint view exists.
     */
    protected void prepareCollapsingToolbar () {
        if (!(this instanceof HasCollapsingAppBar)) {
            return;
        }
        CollapsingToolbarLayout collapsingToolbarLayout = ((HasCollapsingAppBar) this).getCollapsingToolbarLayout();
        Toolbar toolbar = ((HasCollapsingAppBar) this).getToolbar();
        if (fakeStatusBarTint == null) {
            collapsingToolbarLayout.setStatusBarScrim(new ColorDrawable(ReadyThemeManager.getAccentColor()));
        }
        toolbar.setBackground(null);
    }

    /**
     * For collapsing app bars, prepares the header and installs the title fade; then sets the
     * status bar colour and the toolbar for all activities.
     */
    protected void setupAppBar () {
        boolean isCollapsingAppBar = this instanceof HasCollapsingAppBar;
        if (isCollapsingAppBar) {
            final AppBarLayout appBar = ((HasCollapsingAppBar) this).getAppBar();
            final CollapsingToolbarLayout collapsingToolbar = ((HasCollapsingAppBar) this).getCollapsingToolbarLayout();
            // Collapsing app bar activities must supply a CustomToolbar, otherwise this cast
            // throws.
            final CustomToolbar customToolbar = (CustomToolbar) ((HasCollapsingAppBar) this).getToolbar();
            prepareCollapsingToolbar();
            // Header colour is applied before any scroll, so the first frame already uses the
            // theme colour.
            applyHeaderColor(ReadyThemeManager.getToolbarBackgroundColor());
            // Worked example: height 600 px, trigger 300 px; offset -200 leaves 400 ≥ 300 and
            // fades the title out, offset -350 leaves 250 and fades it in; a header whose height
            // equals the trigger always takes the fade-in branch.
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override public void onOffsetChanged (AppBarLayout appBarLayout, int verticalOffset) {
                    // Title fades out while the app bar stays above the scrim trigger, fades back in otherwise
                    if (titleFadeEnabled && appBarLayout.getHeight() != collapsingToolbar.getScrimVisibleHeightTrigger()
                            && appBarLayout.getHeight() - Math.abs(verticalOffset) >= collapsingToolbar.getScrimVisibleHeightTrigger()) {
                        // Returns if the title fade-out is already running or the title is already
                        // hidden, so repeated offset callbacks don't restart it.
                        if (titleFadingOut || customToolbar.getToolbarTextContainer().getAlpha() == 0) {
                            return;
                        }
                        if (titleFadingIn) {
                            SafeUtils.cancelAnimatorSafely(scrimAnimator);
                        }
                        if (BaseActivity.this.fakeStatusBarTint != null) {
                            BaseActivity.this.fakeStatusBarTint.setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.status_bar_tint));
                        }
                        // Starting a new fade replaces scrimAnimator, and its duration follows the
                        // collapsing layout's scrim animation so title and scrim change together.
                        scrimAnimator = AnimUtils.fadeOut(customToolbar.getToolbarTextContainer());
                        scrimAnimator.setDuration(collapsingToolbar.getScrimAnimationDuration());
                        scrimAnimator.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart (Animator animator) {
                                titleFadingOut = true;
                            }

                            @Override public void onAnimationEnd (Animator animator) {
                                titleFadingOut = false;
                            }

                            @Override public void onAnimationCancel (Animator animator) {
                                titleFadingOut = false;
                            }

                            @Override public void onAnimationRepeat (Animator animator) {

                            }
                        });
                        scrimAnimator.start();
                    } else {
                        // Mirror of the branch above: skip if the fade-in is running or the title
                        // is fully shown.
                        if (titleFadingIn || customToolbar.getToolbarTextContainer().getAlpha() == 1) {
                            return;
                        }
                        // Cancelling the fade-out fires its cancel callback, clearing
                        // titleFadingOut before the fade-in starts.
                        if (titleFadingOut) {
                            SafeUtils.cancelAnimatorSafely(scrimAnimator);
                        }
                        // On fade-in the tint takes the fragment's own status bar colour when it
                        // provides one, reversing the tint set on fade-out.
                        if (BaseActivity.this.fakeStatusBarTint != null && getCurrentFragment() instanceof AndroidViewColorProvider) {
                            fakeStatusBarTint.setBackgroundColor(((AndroidViewColorProvider) getCurrentFragment()).provideStatusBarColor());
                        }
                        scrimAnimator = AnimUtils.fadeIn(customToolbar.getToolbarTextContainer());
                        scrimAnimator.setDuration(collapsingToolbar.getScrimAnimationDuration());
                        scrimAnimator.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart (Animator animator) {
                                titleFadingIn = true;
                            }

                            @Override public void onAnimationEnd (Animator animator) {
                                titleFadingIn = false;
                            }

                            @Override public void onAnimationCancel (Animator animator) {
                                titleFadingIn = false;
                            }

                            @Override public void onAnimationRepeat (Animator animator) {

                            }
                        });
                        scrimAnimator.start();
                    }
                }
            });
        }
        // With the shared background view, the activity must also implement HasToolbar, or this
        // cast throws.
        if (toolbarAndStatusBarBackgroundView != null) {
            LiveViewUtils.setColorizeEnabled(((HasToolbar) this).getToolbar(), false);
        }
        // A fragment providing its own colour wins; otherwise every activity but MainActivity gets
        // the accent colour, and MainActivity keeps its current one.
        if (getCurrentFragment() instanceof AndroidViewColorProvider) {
            setStatusBarColor(((AndroidViewColorProvider) getCurrentFragment()).provideStatusBarColor());
        } else if (!(this instanceof MainActivity)) {
            setStatusBarColor(ReadyThemeManager.getAccentColor());
        }
        // Runs after the colours above, so setupToolbar's theme colour is the last one written to
        // the toolbar or shared view.
        setupToolbar();
    }

    /**
     * Ignores calls before the activity is resumed or before a panel exists; otherwise locks
     * swipe-to-close while a drawer is open, and without a drawer open it allows full-width swipes
     * on pager page 0 and only edge swipes on later pages.
     */
    public void updateSlidrLock () {
        if (!isResumed()) {
            return;
        }
        if (this.slidrPanel == null) {
            return;
        }
        // Locking while a drawer is open stops the close swipe from competing with the drawer's
        // own drag.
        if (isDrawerOpen()) {
            slidrPanel.lock();
            Timber.d("Slidr locked");
        } else {
            // Resets to the full-width config on each unlock, so the pager checks below always
            // start from it.
            slidrConfig = createSlidrConfigBuilder().build();
            slidrPanel.setConfig(slidrConfig);
            slidrPanel.unlock();
            Timber.d("Slidr unlocked");
            ViewPager viewPager = null;
            if (this instanceof HasViewPager) {
                viewPager = ((HasViewPager) this).getViewPager();
            } else if (getCurrentFragment() != null && getCurrentFragment() instanceof HasViewPager) {
                viewPager = ((HasViewPager) getCurrentFragment()).getViewPager();
            }
            if (viewPager != null) {
                // On page 0 a right swipe has no earlier page to go to, so the whole screen may
                // close the activity.
                if (viewPager.getCurrentItem() == 0) {
                    if (slidrPanel.getConfig().isEdgeOnly()) {
                        slidrConfig = createSlidrConfigBuilder().build();
                        slidrPanel.setConfig(slidrConfig);
                    }
                } else {
                    // On later pages a swipe must start at the edge, with edge size 0.5, so
                    // ordinary swipes still page the pager; the config is rebuilt only when not
                    // already edge-only.
                    if (!slidrPanel.getConfig().isEdgeOnly()) {
                        slidrConfig = createSlidrConfigBuilder().edge(true).edgeSize(0.5F).build();
                        slidrPanel.setConfig(slidrConfig);
                        Timber.d("Slidr set to edge only");
                    }
                }
            }
        }
    }

    /**
     * Checks both sides; activities without HasDrawerLayout report false.
     */
    public boolean isDrawerOpen () {
        if (this instanceof HasDrawerLayout) {
            DrawerLayout drawerLayout = ((HasDrawerLayout) this).getDrawerLayout();
            return drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT);
        }
        return false;
    }

    /**
     * Each attached fragment triggers another lookup, so a newly attached fragment's list can also
     * end volume suppression on scroll.
     */
    @Override public void onAttachFragment (Fragment fragment) {
        super.onAttachFragment(fragment);
        addRecyclerScrollListener();
    }

    /**
     * Order: a fragment that asks to handle back gets it, then an open drawer is closed, and only
     * then does the activity itself go back.
     */
    @Override public void onBackPressed () {
        if (getCurrentFragment() instanceof OverrideBackPressed && ((OverrideBackPressed)
                getCurrentFragment()).shouldOverrideOnBackPressed()) {
            ((OverrideBackPressed) getCurrentFragment()).onBackPressed();
        } else {
            // Closing the drawer consumes the press, so a second press is needed to leave the
            // activity.
            if (this instanceof HasDrawerLayout) {
                DrawerLayout drawerLayout = ((HasDrawerLayout) this).getDrawerLayout();
                if (drawerLayout != null) {
                    if (ViewUtils.isDrawerOpen(drawerLayout)) {
                        drawerLayout.closeDrawers();
                        return;
                    }
                }
            }
            super.onBackPressed();
        }
    }

    @Override public void onCreate (Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView for it to affect the
        // inflated views.
        applyAppTheme();
        super.onCreate(savedInstanceState);
        // Injects prefs, which the listener registration at the end of onCreate relies on.
        ReadyApplication.get(this).getAppComponent().inject(this);
        initFirstRunPreferences();
        int layoutResID = getContentLayoutId();
        setContentView(layoutResID);
        // Binding runs after setContentView and before setupAppBar, which reads the bound views.
        ButterKnife.bind(this);
        // App bar setup runs before setupSlidr, so the toolbar and colours are in place when the
        // panel is attached.
        setupAppBar();
        setupSlidr();
        addRecyclerScrollListener();
        // Forwards every change to onPreferenceChanged, so subclasses only need to override that
        // hook.
        preferenceListener = (sharedPreferences, key) -> onPreferenceChanged(sharedPreferences, key);
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Unregisters the same listener instance that onCreate registered, and releases the Slidr
     * attachment.
     */
    @Override protected void onDestroy () {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        Slidr.release();
    }

    /**
     * updateSlidrLock ignores calls until the activity is resumed, so the lock state is first
     * applied here.
     */
    @Override protected void onResume () {
        super.onResume();
        updateSlidrLock();
    }
}
