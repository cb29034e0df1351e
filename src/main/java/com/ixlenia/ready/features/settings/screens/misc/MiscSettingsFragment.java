/*
 * Builds the miscellaneous settings list: a cleanup entry and a GDPR consent switch. The cleanup
 * entry asks for confirmation in a dialog. Confirming closes the app's task and schedules
 * ReadyInactiveCleanupJob. Building the list also attaches a long-click handler to the toolbar
 * title, which opens remote debugging. When the consent preference changes, onPreferenceChanged
 * reads the consent through ReadyPrefs and passes it to MoPub's personal information manager as a
 * grant or a revoke.
 */
package com.ixlenia.ready.features.settings.screens.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebuggingActivity;
import com.ixlenia.ready.features.misc.ReadyInactiveCleanupJob;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MiscSettingsFragment extends SettingsFragment
{
	/**
	 * Nothing is scheduled unless the user presses Confirm; Cancel has no callback, so choosing it
	 * does nothing beyond the dialog itself.
	 */
	private void showCleanupDialog(final Context context, View view)
	{
		MaterialDialogUtils.createBuilder(getContext())
				.content("This is if you don't plan on using Ready for a while. Cached Reddit data" +
						" will be cleared and background tasks such as prefetching and checking inbox" +
						" will be paused. Ready will close and the next time you reopen Ready, your" +
						" paused background tasks will resume.")
				.positiveText("Confirm")
				.negativeText("Cancel")
				.onPositive(new MaterialDialog.SingleButtonCallback()
				{
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which)
					{
						// finishAffinity closes this activity and those below it in the task with
						// the same affinity, and the cleanup job is scheduled afterwards with the
						// context captured when the dialog was built.
						getActivity().finishAffinity();
						ReadyInactiveCleanupJob.schedule(context);
					}
				})
				.show();
	}

	private void openRemoteDebugging(Context context, View view)
	{
		this.startActivity(RemoteDebuggingActivity.createIntent(context));
	}

	/**
	 * Attaches a handler only when the host activity implements HasToolbar and its toolbar is a
	 * CustomToolbar; in any other case nothing is attached and the method returns quietly.
	 */
	private void addToolbarLongClickListener()
	{
		if(!(this.getActivity() instanceof HasToolbar))
		{
			return;
		}

		Toolbar toolbar = ((HasToolbar) this.getActivity()).getToolbar();
		if(toolbar instanceof CustomToolbar)
		{
			((CustomToolbar) toolbar).getToolbarTextContainer().setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					startActivity(RemoteDebuggingActivity.createIntent(getContext()));
					// Returning true marks the long press as consumed, so Android does not go on
					// to treat it as a normal click.
					return true;
				}
			});
		}
	}

	@Override
	protected void onPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// The base class handles the change first; this override only adds work for the consent
		// key and ignores all others.
		super.onPreferenceChanged(sharedPreferences, key);

		if(key.equals("pref_has_gdpr_consent"))
		{
			boolean hasConsent = ReadyPrefs.hasGdprConsent(getContext());

			PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
			// The manager can be null, and in that case the new consent value is not forwarded to
			// MoPub at all.
			if(personalInformationManager != null)
			{
				if(hasConsent)
				{
					Timber.v("GDPR Consent Granted");
					personalInformationManager.grantConsent();
				}
				else
				{
					Timber.v("GDPR Consent Revoked");
					personalInformationManager.revokeConsent();
				}
			}
		}
	}

	@Override
	protected List<PreferenceItem> getPreferenceItems()
	{
		// Runs on every build of the list, setting the toolbar's long-click listener again each
		// time.
		addToolbarLongClickListener();

		FragmentActivity activity = getActivity();

		List<PreferenceItem> preferenceItems = new ArrayList<>();

		// Built but not added to the list; reachable through a long click on the toolbar
		Preference remoteDebug = new Preference(activity);
		remoteDebug.setTitle("Remote Debugging");
		remoteDebug.setIcon(R.drawable.ic_code_white_24dp);
		remoteDebug.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// activity is a local captured by the anonymous listener, which is why it is read
				// once above rather than inside the callback.
				openRemoteDebugging(activity, v);
			}
		});

		Preference pauseBackgroundTasks = new Preference(activity);
		pauseBackgroundTasks.setTitle("Cleanup Data & Pause Background Tasks");
		pauseBackgroundTasks.setSummary("For if you don't plan on using Ready for a while.");
		pauseBackgroundTasks.setIcon(R.drawable.ic_lightbulb_white_24dp);
		pauseBackgroundTasks.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showCleanupDialog(activity, v);
			}
		});

		SwitchPreference gdprConsentPreference = new SwitchPreference(activity, "pref_has_gdpr_consent");
		// The switch's default is taken from MoPub's current answer at the time the list is built,
		// not from a fixed value.
		gdprConsentPreference.setDefaultValue(MoPub.canCollectPersonalInformation());
		gdprConsentPreference.setTitle("GDPR Consent");
		gdprConsentPreference.setSummary("For users in the European Union.");
		gdprConsentPreference.setIcon(R.drawable.ic_track_changes_white_24dp);

		// The returned list holds two items, with the cleanup entry before the consent switch.
		preferenceItems.add(pauseBackgroundTasks);
		preferenceItems.add(gdprConsentPreference);
		return preferenceItems;
	}
}
