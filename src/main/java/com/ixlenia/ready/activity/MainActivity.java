/*
 * Main feed screen built on the drawer activity, whose fragment lists submissions from the
 * home-screen subreddit. onCreate applies a themed window background, listens to remote config for
 * debug options for five seconds, and settles ad consent through MoPub. One second after
 * onPostCreate, three startup tasks run in order: a changelog snackbar, the newest remote startup
 * message, and a subscription notice. Values kept in ReadyPrefs stop these from repeating on later
 * launches unless a flag forces them. Back presses at the task root follow a user preference.
 */
package com.ixlenia.ready.activity;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.danimahardhika.cafebar.CafeBar;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.model.CorrectlyIndexedCalendar;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.changelog.Changelog;
import com.ixlenia.ready.features.changelog.ChangelogAdapter;
import com.ixlenia.ready.features.changelog.ChangelogItem;
import com.ixlenia.ready.features.changelog.Release;
import com.ixlenia.ready.features.contentviewers.ReadyContentViewer;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.other.firebase.remotedatabase.RemoteDatabase;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.other.rxjava.OnNextDisposableObserver;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.JavaUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import timber.log.Timber;

public class MainActivity extends ReadyDrawerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Integer.MAX_VALUE is treated as no themed color, and in that case the window keeps its
		// default background.
		int windowColor = ThemeManager.getColor("window_background_background_color");
		if (windowColor != Integer.MAX_VALUE) {
			getWindow().setBackgroundDrawable(new ColorDrawable(windowColor));
		}
		runDelayedSetup();
		AndroidUtils.makeStatusBarTransparent(this);
		handleGdprConsent();
	}

	/**
	 * Stores whether GDPR applies when MoPub reports it, then loads the consent dialog only if
	 * MoPub says one should be shown. A null manager is logged to Crashlytics and nothing else
	 * runs.
	 */
	private void handleGdprConsent() {
		PersonalInfoManager mopubPersonalInfoManager = MoPub.getPersonalInformationManager();

		if (mopubPersonalInfoManager == null) {
			Crashlytics.log("MoPub PersonalInfoManager is null");
			return;
		}

		// The boxed result may be null, in which case the stored preference is left as it was.
		Boolean gdprApplies = mopubPersonalInfoManager.gdprApplies();
		if (gdprApplies != null) {
			ReadyPrefs.setRequiresGdprConsent(getActivityContext(), gdprApplies);
		}
		if (mopubPersonalInfoManager.shouldShowConsentDialog()) {
			mopubPersonalInfoManager.loadConsentDialog(new ConsentDialogListener() {
				@Override
				public void onConsentDialogLoaded() {
					mopubPersonalInfoManager.showConsentDialog();
				}

				@Override
				public void onConsentDialogLoadFailed(MoPubErrorCode errorCode) {
					// When the load fails, consent is revoked unless GDPR is known not to apply,
					// with true used as the fallback for a null gdprApplies.
					if (JavaUtils.unboxBooleanOr(gdprApplies, true)) {
						mopubPersonalInfoManager.revokeConsent();
					}
					Crashlytics.log("MoPub GDPR Consent Dialog load failed. MoPubErrorCode = " + errorCode.toString());
				}
			});
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Startup tasks run one second after onPostCreate rather than during creation.
		AndroidUtils.postDelayed(1000, new Runnable() {
			@Override
			public void run() {
				runStartupTasks();
			}
		});
	}

	/**
	 * Attaches the remote-debug listener to the config-prefs reference and detaches it 5000 ms
	 * later, so only child events in that window are handled. Setup exceptions are logged through
	 * Timber and Crash instead of leaving onCreate.
	 */
	private void runDelayedSetup() {
		try {
			ChildEventListener remoteDebugEventListener = RemoteDebugger.createEventListener(getActivityContext());
			DatabaseReference optionsReference = RemoteDatabase.getConfigPrefsReference();
			optionsReference.addChildEventListener(remoteDebugEventListener);

			AndroidUtils.postDelayed(5000, new Runnable() {
				@Override
				public void run() {
					// Removal needs the exact listener instance that was added, which is why both
					// objects are captured from the enclosing scope.
					optionsReference.removeEventListener(remoteDebugEventListener);
				}
			});
		} catch (Exception e) {
			Timber.d(e);
			Crash.logException(e);
		}
	}

	private void runStartupTasks() {
		showChangelogSnackbar();
		loadRemoteMessages();
		checkSubredditSubscription();
	}

	private void checkSubredditSubscription() {
		// Because && binds tighter than ||, this passes when the legacy flag is disabled. It also
		// passes when the first launch predates the fixed one-based-month cutoff and the last
		// subscribe tip time is still zero.
		if (ReadyPrefs.isLegacyFlagDisabled(getActivityContext()) || ReadyPrefs.getFirstLaunchTime(getActivityContext()) < new CorrectlyIndexedCalendar(2019, 5, 30).getTimeInMillis() && ReadyPrefs.getLastSubscribeTipMillis(getActivityContext()) == 0) {
			subredditRepository.getSubreddit("ReadyReddit", false).subscribeWith(new OnNextDisposableObserver<SubredditComposite>() {
				@Override
				public void handleNext(SubredditComposite subredditComposite) {

					if (!subredditComposite.isUserSubscriber()) {
						ReadyPrefs.markSubscribeTipShown(getActivityContext());
					} else if (subredditComposite.isUserSubscriber() || ReadyPrefs.isLegacyFlagDisabled(getActivityContext())) {
						// A subscriber reaching here with the legacy flag disabled also gets a
						// short toast.
						if (subredditComposite.isUserSubscriber() && ReadyPrefs.isLegacyFlagDisabled(getActivityContext())) {
							Toast.makeText(getActivityContext(), "This tip would not have been shown", Toast.LENGTH_SHORT).show();
						}

						ReadyPrefs.markSubscribeTipShown(getActivityContext());
						int statusBarColor = ContextCompat.getColor(getActivityContext(), R.color.md_yellow_600);
						Drawable iconDrawable = ContextCompat.getDrawable(getActivityContext(), R.drawable.ic_warning_white_48dp);
						iconDrawable.setColorFilter(statusBarColor, PorterDuff.Mode.SRC_ATOP);

						// Swipe dismissal is off, and only the neutral action has a handler here,
						// which unsubscribes and closes the bar.
						SnackbarUtils.createCafeBarForActivity(asActivity())
								.content("Apologies, there was a bug that may have accidentally subscribed you to this app's subreddit /r/ReadyReddit. Very sorry about that.")
								.icon(iconDrawable, false)
								.positiveText("Stay Subscribed")
								.positiveColor(statusBarColor)
								.neutralText("Unsubscribe")
								.swipeToDismiss(false)
								.onNeutral(cafeBar -> unsubscribeAndDismiss(cafeBar))
								.show();
					}
				}

				// Fires the unsubscribe request for the current username and dismisses the bar at
				// once, without waiting for the request to finish.
				private void unsubscribeAndDismiss(CafeBar cafeBar) {
					subredditRepository.unsubscribeFromSubreddit(ReadyPrefs.getCurrentUsername(getActivityContext()), "ReadyReddit")
							.subscribe();
					cafeBar.dismiss();
				}
			});
		}
	}

	/**
	 * Builds a snackbar summarising highlighted changes. It also collects every release and its
	 * items into the list that the Changes dialog displays.
	 */
	private void showChangelogSnackbar() {
		StringBuilder snackbarText = new StringBuilder();
		snackbarText.append("New: ");
		// Version 84 is stored before anything else, so this runs once for users coming from an
		// older features version, while a disabled legacy flag forces it every time.
		if (ReadyPrefs.getLastViewedFeaturesVersionCode(this) < 84 || ReadyPrefs.isLegacyFlagDisabled(this)) {
			ReadyPrefs.setLastViewedFeaturesVersionCode(this, 84);

			int highlightedItemCount = 0;
			int ignoredHighlightedItemCount = 0;
			List<Object> items = new ArrayList<>();

			// Each release is added followed by its own items in one flat list, and which releases
			// appear depends on the last viewed changelog version.
			for (Release release : Changelog.getReleases(ReadyPrefs.getLastViewedChangelogVersionCode(this))) {

				items.add(release);
				items.addAll(release.getItems());

				for (ChangelogItem releaseItem : release.getItems()) {
					if (releaseItem.isHighlighted() && !StringUtils.isEmpty(releaseItem.getDetails())) {
						highlightedItemCount++;

						// Length is checked before appending, so the text can pass 150 by one
						// item. At 140 characters, a 40-character detail is still added, giving
						// 182, and every later highlighted item is only counted as ignored.
						if (snackbarText.length() > 150) {
							ignoredHighlightedItemCount++;
						} else {
							snackbarText.append(releaseItem.getDetails());
							snackbarText.append(", ");
						}
					}
				}
			}

			// With no qualifying items nothing is shown, although version 84 has already been
			// stored.
			if (highlightedItemCount > 0) {
				String snackbarTextString = snackbarText.toString();
				// Drops the trailing separator: "New: A, B, " becomes "New: A, B", and with two
				// ignored items the message reads "New: A, B, and 2 more".
				String finalMessage = SafeUtils.safeSubstring(snackbarTextString, 0, snackbarTextString.length() - 2);
				if (ignoredHighlightedItemCount > 0) {
					finalMessage = finalMessage + ", and " + String.valueOf(ignoredHighlightedItemCount) + " more";
				}

				ReadyPrefs.setLastShowNonEmergencyMessageNow(this);
				// Shown for 9000 ms, and the Changes action opens the dialog with the same
				// collected items.
				SnackbarUtils.makeSnackbarForActivity(this, finalMessage, 9000)
						.setAction("Changes",
								v -> {
									showChangelogDialog(items, v);
								})
						.show();
			}
		}
	}

	@Override
	public Fragment createFragment() {
		return BrowseSubredditSubmissionsFragment.newInstance(ReadyPrefs.getHomeScreenSubreddit(this));
	}

	@Override
	protected void setToolbarClickListener() {
	}

	@Override
	public boolean isDrawerOpen() {
		return true;
	}

	/**
	 * Reads the startup messages list once and considers only its last entry. A dialog appears
	 * when that entry is enabled, has text, and is either permanent or newer than the stored
	 * version, which is then set to the list size. For example, with 3 stored and 4 entries, the
	 * fourth is shown and 4 is saved, so the next launch skips it.
	 */
	private void loadRemoteMessages() {
		try {
			DatabaseReference startupMessageDatabase = RemoteDatabase.getStartupMessagesReference();
			startupMessageDatabase.addListenerForSingleValueEvent(
					new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							try {
								// The snapshot is cast to a list of maps without checking, so data
								// of another shape fails here or at the later casts and lands in
								// the catch below.
								List<HashMap<String, Object>> remoteMessages = (List<HashMap<String, Object>>) dataSnapshot.getValue();
								if (CollectionsUtils.isNullOrEmpty(remoteMessages)) {
									return;
								}

								HashMap<String, Object> properties = remoteMessages.get(remoteMessages.size() - 1);

								String remoteMessage = null;
								String forceUrl = null;
								String title = null;
								String type = null;
								String positiveText = null;
								String positiveUrl = null;
								Boolean isPermanent = false;

								if (properties == null) {
									return;
								}

								remoteMessage = (String) properties.get("message");
								forceUrl = (String) properties.get("force_url");
								title = (String) properties.get("title");
								positiveText = (String) properties.get("positive_text");
								positiveUrl = (String) properties.get("positive_url");
								if (title == null) {
									title = "Message";
								}
								type = (String) properties.get("type");
								// A null is_permanent becomes false and a null is_enabled below
								// becomes true, so entries are enabled by default.
								isPermanent = SafeUtils.toBoolean(properties.get("is_permanent"));

								if (isPermanent == null) {
									isPermanent = false;
								}

								Boolean isEnabled = SafeUtils.toBoolean(properties.get("is_enabled"));
								if (isEnabled == null) {
									isEnabled = true;
								}

								if (!isEnabled) {
									return;
								}

								if (remoteMessage != null) {
									if (isPermanent || ReadyPrefs.getStartupMessageVersion(asActivity()) < remoteMessages.size()) {
										ReadyPrefs.setStartupMessageVersion(asActivity(), remoteMessages.size());
										String finalForceUrl = forceUrl;
										String finalPositiveUrl = positiveUrl;
										MaterialDialog.Builder startupMessageDialogBuilder = MaterialDialogUtils.createBuilder(asActivity())
												.title(title)
												.content(remoteMessage)
												.positiveText("Dismiss")
												.theme(ReadyThemeManager.getDialogTheme())
												.onPositive(new MaterialDialog.SingleButtonCallback() {
													@Override
													public void onClick(MaterialDialog dialog, DialogAction which) {
														dialog.dismiss();
													}
												})
												.dismissListener(dialog -> {
													openUrl(finalForceUrl, dialog);
												});

										// With a positive URL, the label comes from positive_text
										// and the plain dismiss handler is replaced.
										if (finalPositiveUrl != null) {
											// This is java.util.Optional, not
											// com.ixlenia.model.Optional; the label defaults to
											// "GO".
											startupMessageDialogBuilder.positiveText(Optional.ofNullable(positiveText).orElse("GO"));
											startupMessageDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
												@Override
												public void onClick(MaterialDialog dialog, DialogAction which) {
													// force_url takes precedence, and the dismiss
													// listener is cleared first so closing the dialog
													// does not open it a second time. Otherwise
													// positive_url opens in the in-app content viewer.
													if (finalForceUrl != null) {
														dialog.setOnDismissListener(null);
														AndroidUtils.openUrl(asActivity(), finalForceUrl);
													} else if (finalPositiveUrl != null) {
														new ReadyContentViewer.Builder(asActivity(), ContentLink.fromUrl(finalPositiveUrl)).build().openContent();
													}
												}
											});
										} else if (positiveText != null) {
											startupMessageDialogBuilder.positiveText(positiveText);
										}

										// Urgent entries get the error style and an error-colored
										// button, and celebration entries get the birthday style
										// with yellow. Any other type keeps the default dialog
										// theme.
										if (SafeUtils.equalsOrBothBlank(type, "urgent")) {
											MaterialDialogUtils.applyErrorStyle(asActivity(), startupMessageDialogBuilder)
													.positiveColorRes(R.color.error);
										} else if (SafeUtils.equalsOrBothBlank(type, "celebration")) {
											MaterialDialogUtils.applyBirthdayStyle(asActivity(), startupMessageDialogBuilder)
													.positiveColorRes(R.color.md_yellow_650);
										}
										startupMessageDialogBuilder.show();
									}
								}
							} catch (Exception e) {
								Timber.d(e);
								Crash.logException(e);
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {

						}

						private void openUrl(String finalForceUrl, DialogInterface dialog) {
							if (finalForceUrl != null) {
								AndroidUtils.openUrl(asActivity(), finalForceUrl);
							}
						}
					}
			);
		} catch (Exception e) {
			Timber.d(e);
			Crash.logException(e);
		}
	}

	@Override
	public void onBackPressed() {
		// The preference is consulted only at the task root: ASK_ME asks for confirmation and
		// finishes on Yes, and EXIT_APP finishes at once. Elsewhere, normal back navigation runs.
		if (isTaskRoot()) {
			switch (ReadyPrefs.getBackButtonPressedAtMainFeedBehaviour(getActivityContext())) {
				case ASK_ME:
					MaterialDialogUtils
							.createBuilder(this)
							.title("Confirm Exit")
							.content("Are you sure you want to exit?")
							.positiveText("Yes")
							.negativeText("No")
							.iconRes(R.drawable.ic_exit_to_app_white_48dp)
							.titleColorRes(R.color.md_red_800)
							.positiveColorRes(R.color.md_red_800)
							.onPositive((dialog, which) -> onExitConfirmed(dialog, which))
							.show();
					break;
				case EXIT_APP:
					SafeUtils.finishSafely(this);
					break;
				// Any other preference value ignores the back press, leaving the activity open.
				default:
					break;
			}
		} else {
			super.onBackPressed();
		}
	}

	private void onExitConfirmed(MaterialDialog dialog, DialogAction which) {
		SafeUtils.finishSafely(this);
	}

	/**
	 * Marks changelog version 84 as viewed, which is the value later passed to
	 * Changelog.getReleases. It then fills the dialog's recycler with the collected releases and
	 * items.
	 */
	private void showChangelogDialog(List<Object> items, View v) {
		ReadyPrefs.setLastViewedChangelogVersionCode(this, 84);
		MaterialDialog.Builder changelogDialogBuilder = MaterialDialogUtils.createBuilder(this)
				.customView(R.layout.dialog_recycler_view, false)
				.title("Changelog since last viewed")
				.negativeText("Close");
		// findViewById needs the built dialog that show returns, so the recycler is set up only
		// after showing.
		MaterialDialog changelogDialog = changelogDialogBuilder
				.show();
		RecyclerView changelogRecyclerView = (RecyclerView) changelogDialog.findViewById(R.id.recyclerview);
		changelogRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		ChangelogAdapter changelogAdapter = new ChangelogAdapter(this);
		changelogRecyclerView.setAdapter(changelogAdapter);
		changelogAdapter.showData(items);
	}
}
