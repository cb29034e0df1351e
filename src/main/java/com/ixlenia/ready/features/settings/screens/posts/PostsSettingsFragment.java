/*
 * Builds the post settings list. It has switches for autoplay, multitap voting and two kinds of
 * read-item hiding, plus two entries that open pickers. The default-sort entry shows the saved
 * sort in its summary and opens a popup of sort names. For sorts that need a time period, a second
 * popup of periods follows, and each pick is written through ReadyPrefs. The mark-as-read entry
 * opens a multi-choice dialog whose four positions map to four ReadyPrefs flags. The flags are
 * preselected from their current values and saved again on every change.
 */
package com.ixlenia.ready.features.settings.screens.posts;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostsSettingsFragment extends SettingsFragment
{
	@Override
	protected List<PreferenceItem> getPreferenceItems()
	{
		List<PreferenceItem> preferenceItems = new ArrayList<>();

		SwitchPreference autoplayContent = new SwitchPreference(this.getActivity(), "pref_autoplay_content");
		autoplayContent.setTitle("Autoplay Content");
		autoplayContent.setSummary("Autoplay content when scrolled to");
		autoplayContent.setIcon(R.drawable.ic_play_arrow_white_24dp);
		autoplayContent.setDefaultValue(true);

		Preference defaultSort = new Preference(this.getActivity());
		defaultSort.setTitle("Default Post Sort");
		Sorting selectedSorting = ReadyPrefs.getDefaultSubmissionSort(this.getActivity());
		// The summary is computed once, when the list is built; the click handlers below never
		// update it. For a sort whose requiresTimePeriod is true, it reads as the sort name, then
		// ": ", then the saved period. For any other sort, it is just the sort name.
		defaultSort.setSummary(selectedSorting.toString() +
				(selectedSorting.requiresTimePeriod() ? ": " + ReadyPrefs.getDefaultSubmissionSortTimePeriod(this.getActivity()).toString() : ""));
		defaultSort.setIcon(R.drawable.ic_sort_white_24dp);
		defaultSort.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				List<String> list = ObjectCreationUtils.getEnumNames(Sorting.class);
				// The gilded sort is taken out of the menu by matching its toString text, so it
				// cannot be picked as a default.
				list.remove(Sorting.GILDED.toString());
				showStringMenu(v, list, new MaterialListPopupWindow.OnMenuItemSelectedListener()
				{
					@Override
					public void onMenuItemSelected(int position, PopupMenuItem menuItem)
					{
						Sorting sorting = Sorting.fromString(menuItem.getString());
						// The sort is saved before the period popup opens. If the user dismisses
						// that popup, the new sort stays saved alongside whatever period was
						// stored before.
						ReadyPrefs.setDefaultSubmissionSort(PostsSettingsFragment.this.getActivity(), sorting);

						if(sorting.requiresTimePeriod())
						{
							// The second popup is anchored to the same clicked view, which is why
							// v is declared final in the outer callback.
							showStringMenu(v, ObjectCreationUtils.getEnumNames(TimePeriod.class), new MaterialListPopupWindow.OnMenuItemSelectedListener()
							{
								@Override
								public void onMenuItemSelected(int position, PopupMenuItem menuItem)
								{
									TimePeriod timePeriod = TimePeriod.fromString(menuItem.getString());
									ReadyPrefs.setDefaultSubmissionSortTimePeriod(PostsSettingsFragment.this.getActivity(), timePeriod);
								}
							});
						}
					}
				});
			}
		});

		Preference markAsRead = new Preference(this.getActivity());
		markAsRead.setTitle("Mark As Read");
		markAsRead.setSummary("Configure when a post is considered read");
		markAsRead.setIcon(R.drawable.ic_done_white_24dp);
		markAsRead.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The position of each label here is the index used both for preselection and for
				// saving below, so all three places must keep the same order.
				List<String> optionStrings = new ArrayList<>();
				optionStrings.add("Opened comments");
				optionStrings.add("Opened content");
				optionStrings.add("Voted");
				optionStrings.add("Scrolled Past");

				List<Integer> defaultIndices = new ArrayList<>();

				if(ReadyPrefs.shouldConsiderReadIfViewedComments(PostsSettingsFragment.this.getActivity()))
				{
					defaultIndices.add(0);
				}

				if(ReadyPrefs.shouldConsiderReadIfViewedContent(PostsSettingsFragment.this.getActivity()))
				{
					defaultIndices.add(1);
				}

				if(ReadyPrefs.shouldConsiderReadIfVoted(PostsSettingsFragment.this.getActivity()))
				{
					defaultIndices.add(2);
				}

				if(ReadyPrefs.shouldConsiderReadIfScrolledPast(PostsSettingsFragment.this.getActivity()))
				{
					defaultIndices.add(3);
				}

				MaterialDialogUtils.createBuilder(PostsSettingsFragment.this.getActivity())
						.title("When to consider a post read:")
						.items(optionStrings)
						.alwaysCallMultiChoiceCallback()
						.itemsCallbackMultiChoice(defaultIndices.toArray(new Integer[defaultIndices.size()]),
								new MaterialDialog.ListCallbackMultiChoice()
						{
							@Override
							public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text)
							{
								// Each flag is set from whether its index is in the selection. For
								// example, which = [0, 2] turns on opened comments and voted, and
								// turns off opened content and scrolled past.
								List<Integer> selectedConditionIndices = Arrays.asList(which);

								ReadyPrefs.setShouldConsiderReadIfViewedComments(PostsSettingsFragment.this.getActivity(), selectedConditionIndices.contains(0));
								ReadyPrefs.setShouldConsiderReadIfViewedContent(PostsSettingsFragment.this.getActivity(), selectedConditionIndices.contains(1));
								ReadyPrefs.setShouldConsiderReadIfVoted(PostsSettingsFragment.this.getActivity(), selectedConditionIndices.contains(2));
								ReadyPrefs.setShouldConsiderReadIfScrolledPast(PostsSettingsFragment.this.getActivity(), selectedConditionIndices.contains(3));
								// Returning true tells material-dialogs to accept the new check
								// state.
								return true;
							}
						}).positiveText("Okay")
						.build()
				.show();
			}
		});

		// Unlike autoplay and multitap, neither hiding switch is given a default value here.
		SwitchPreference hideRead = new SwitchPreference(this.getActivity(), "should_permanently_hide_read_items");
		hideRead.setTitle("Permanently hide read items");
		hideRead.setSummary("Note that submission loads will take longer if entire pages of content hidden unless you enabled account based hiding.");
		hideRead.setIcon(R.drawable.eye_off_outline);

		SwitchPreference hideReadUsingAccount = new SwitchPreference(this.getActivity(), "should_hide_read_submission_on_reddit");
		hideReadUsingAccount.setTitle("Enable account based hiding of read items");
		hideReadUsingAccount.setSummary("Submissions will be hidden anywhere you visit Reddit with your account");
		hideReadUsingAccount.setIcon(R.drawable.account_circle_outline);

		SwitchPreference multitapGestures = new SwitchPreference(this.getActivity(), "should_enable_multitap_gestures_submissions");
		multitapGestures.setTitle("Enable double tap to upvote and triple tap to downvote");
		// This summary comes from a string resource instead of a literal like the others.
		multitapGestures.setSummary(getString(R.string.pref_multitap_gesture_summary));
		multitapGestures.setIcon(R.drawable.ic_touch_app_white_24dp);
		multitapGestures.setDefaultValue(false);

		// The returned order differs from creation order: the default sort comes first, then
		// autoplay, multitap, mark-as-read and the two hiding switches.
		preferenceItems.add(defaultSort);
		preferenceItems.add(autoplayContent);
		preferenceItems.add(multitapGestures);
		preferenceItems.add(markAsRead);
		preferenceItems.add(hideRead);
		preferenceItems.add(hideReadUsingAccount);

		return preferenceItems;
	}
}
