/*
 * Builds a settings screen whose preference list and live preview both depend on one selected
 * CustomizableLayout: the card, list or compact-list item layout, or comments and messages. The
 * layout starts from the stored item view layout. It changes from the toolbar dropdown or from the
 * item layout menu, and both paths call refreshPreferences, which rebuilds the list, the toolbar
 * subtitle and the preview. Text size preferences open a slider dialog whose every step saves the
 * size through ReadyThemeManager and resizes the matching views held by the preview's view
 * holders. The other preferences are switches or enum menus stored through ReadyPrefs.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.liveviews.utils.LiveViewUtils;
import com.ixlenia.model.CorrectlyIndexedCalendar;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.settings.CardElementVisibility;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.model.DomainDisplayOption;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.Flair;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.livehtmlcontentview.LiveHtmlContentView;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.MathUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Settings screen for customizing how items and comments are displayed, with a live preview
 */
public class ViewCustomizationSettingsFragment extends SettingsFragment{

    //region Views
    @BindView(R.id.submission_preview_container) ViewGroup previewContainer;
    //endregion Views

    //region Member Variables
    private CustomizableLayout customizableLayout;

    /**
     * Holder for the submission preview, assigned by updatePreview only when an item layout is
     * previewed; it stays null until then, which is why the submission text-size methods check it.
     */
    private SubmissionViewHolder submissionHolder;
    /**
     * Comment preview holders, bound to sample comments at depths 0, 1 and 0; they are kept in
     * fields so the comment text-size callbacks can reach their views, and each stays null until
     * the comments preview has been built.
     */
    private CommentCommentListItemViewHolder firstCommentHolder;
    private CommentCommentListItemViewHolder secondCommentHolder;
    private CommentCommentListItemViewHolder thirdCommentHolder;
    //endregion Member Variables

    //region Android Framework Methods
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_post_layout_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only when still null, so a layout already chosen is kept; otherwise it is derived
        // from the stored item view layout, e.g. LIST maps to ITEM_LIST.
        if(this.customizableLayout == null){
            this.customizableLayout = CustomizableLayout.fromItemViewLayout(ReadyPrefs.getItemViewLayout(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // updatePreview reads preferencesView and previewContainer, so it runs only after
        // super.onCreateView has produced the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        updatePreview();
        updateToolbar();
        return view;
    }

    @Override
    protected void refreshPreferences() {
        // Runs after either layout switch; besides the base refresh it sets up the toolbar
        // dropdown again and rebuilds the preview for the current customizableLayout.
        super.refreshPreferences();
        updateToolbar();
        updatePreview();
    }
    //endregion Android Framework Methods

    //region Preferences
    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        // Creates every preference up front, then adds only those the current customizableLayout
        // allows, in a fixed order. For example ITEM_COMPACT_LIST gets item layout, title size,
        // secondary info size, flip thumbnail, force fit, clickable subreddit text, domain display
        // and dim image, while COMMENTS_AND_MESSAGES gets only the two comment text sizes.
        final Context context = getActivity();
        List<PreferenceItem> preferenceItems = new ArrayList<>();

        Preference itemLayoutPreference = new Preference(context);
        itemLayoutPreference.setTitle("Item Layout");
        // The summary is computed once when the list is built, so it shows a new choice only after
        // refreshPreferences, which the item layout menu calls.
        itemLayoutPreference.setSummary("Currently using " + ReadyPrefs.getItemViewLayout(context).toString());
        itemLayoutPreference.setIcon(R.drawable.view_dashboard_outline);
        itemLayoutPreference.setOnClickListener(v -> {
            showItemLayoutMenu(context, v);
        });

        Preference titleTextSizePreference = new Preference(context);
        titleTextSizePreference.setTitle("Title Text Size");
        // Item text sizes are read and written with customizableLayout as an argument, while the
        // two comment sizes below take no layout.
        addTextSizePreference(titleTextSizePreference, ReadyThemeManager.getTitleTextSize(customizableLayout), size -> {
            applyTitleTextSize(size);
        });

        Preference bodyTextSizePreference = new Preference(context);
        bodyTextSizePreference.setTitle("Body Text Size");
        addTextSizePreference(bodyTextSizePreference, ReadyThemeManager.getBodyTextSize(customizableLayout), size -> {
            applyBodyTextSize(size);
        });

        Preference secondaryInfoTextSizePreference = new Preference(context);
        secondaryInfoTextSizePreference.setTitle("Secondary Info Text Size");
        addTextSizePreference(secondaryInfoTextSizePreference, ReadyThemeManager.getSecondaryInfoTextSize(customizableLayout), size -> {
            applySecondaryInfoTextSize(size);
        });

        // Titled the same as the item body and secondary preferences; they never appear together,
        // because the comment pair is added only for COMMENTS_AND_MESSAGES and the item sizes only
        // for the other layouts.
        Preference commentBodyTextSizePreference = new Preference(context);
        commentBodyTextSizePreference.setTitle("Body Text Size");
        addTextSizePreference(commentBodyTextSizePreference, ReadyThemeManager.getCommentBodyTextSize(), size -> {
            applyCommentBodyTextSize(size);
        });

        Preference commentSecondaryInfoTextSizePreference = new Preference(context);
        commentSecondaryInfoTextSizePreference.setTitle("Secondary Info Text Size");
        addTextSizePreference(commentSecondaryInfoTextSizePreference, ReadyThemeManager.getCommentSecondaryInfoTextSize(), size -> {
            applyCommentSecondaryInfoTextSize(size);
        });

        SwitchPreference thumbnailAtTopPreference = new SwitchPreference(getActivity(), "pref_thumbnail_at_top");
        thumbnailAtTopPreference.setTitle("Show Thumbnail At Top");
        thumbnailAtTopPreference.setIcon(R.drawable.ic_crop_original_white_24dp);

        SwitchPreference cropThumbnailPreference = new SwitchPreference(getActivity(), "pref_should_crop_card_thumbnail");
        cropThumbnailPreference.setTitle("Crop Thumbnail");
        cropThumbnailPreference.setSummary("Crop thumbnail instead of showing full height of thumbnail");
        cropThumbnailPreference.setIcon(R.drawable.ic_crop_original_white_24dp);

        SwitchPreference flipThumbnailPreference = new SwitchPreference(getActivity(), "flip_thumbnail_side");
        flipThumbnailPreference.setTitle("Flip Thumbnail Side");
        flipThumbnailPreference.setIcon(R.drawable.ic_crop_original_white_24dp);

        SwitchPreference forceFitThumbnailPreference = new SwitchPreference(getActivity(), "pref_thumbnail_force_fit");
        forceFitThumbnailPreference.setTitle("Force Thumbnail Fit");
        forceFitThumbnailPreference.setSummary("Squish thumbnail if required so the entire image is shown");
        forceFitThumbnailPreference.setIcon(R.drawable.ic_crop_original_white_24dp);

        Preference selfPostDisplayInFeedPreference = new Preference(getActivity(), "pref_self_post_display_in_feed");
        selfPostDisplayInFeedPreference.setTitle("Self Post Display");
        selfPostDisplayInFeedPreference.setIcon(R.drawable.ic_subject_white_24dp);
        selfPostDisplayInFeedPreference.setSummary(ReadyPrefs.getSelfPostDisplayInFeed(context).toString());
        selfPostDisplayInFeedPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu entries are the enum names from ObjectCreationUtils; the picked string is
                // turned back through fromString and stored. Nothing here rebuilds the list or the
                // preview, so the summary is recomputed only on the next refreshPreferences.
                showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.SelfPostDisplayInFeed.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int index, PopupMenuItem menuItem) {
                        ReadyPrefs.setSelfPostDisplayInFeed(context, ReadyPrefs.SelfPostDisplayInFeed.fromString(menuItem.getString()));
                    }
                });
            }
        });

        SwitchPreference addSaveIconToHeaderPreference = new SwitchPreference(getActivity(), "should_display_individual_submission_save_icon");
        addSaveIconToHeaderPreference.setTitle("Display Save Icon If Possible");
        addSaveIconToHeaderPreference.setIcon(R.drawable.star_outline);
        addSaveIconToHeaderPreference.setDefaultValue(false);

        Preference authorDisplayPreference = new Preference(getActivity(), "author_display_visibility");
        authorDisplayPreference.setTitle("Author Display");
        authorDisplayPreference.setIcon(R.drawable.account_outline);
        authorDisplayPreference.setSummary(ReadyPrefs.getAuthorDisplayVisibility(context).toString());
        authorDisplayPreference.setOnClickListener(v -> {
           showAuthorDisplayMenu(context, v);
        });

        Preference domainDisplayPreference = new Preference(getActivity(), "domain_display_options");
        domainDisplayPreference.setTitle("Domain Display");
        domainDisplayPreference.setIcon(R.drawable.ic_http_white_24dp);
        domainDisplayPreference.setSummary(ReadyPrefs.getDomainDisplayOption(context).toString());
        domainDisplayPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the self post menu: the enum names go in, and the picked name is
                // parsed back and stored without rebuilding the list or preview.
                showStringMenu(v, ObjectCreationUtils.getEnumNames(DomainDisplayOption.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int index, PopupMenuItem menuItem) {
                        DomainDisplayOption option = DomainDisplayOption.fromString(menuItem.getString());
                        ReadyPrefs.setDomainDisplayOption(context, option);
                    }
                });
            }
        });

        SwitchPreference dimImagePreference = new SwitchPreference(getActivity(), "should_dim_image_if_read");
        dimImagePreference.setTitle("Dim Image If Read");
        dimImagePreference.setIcon(R.drawable.ic_done_white_24dp);

        SwitchPreference showInlineLinkPreviewsPreference = new SwitchPreference(getActivity(), "pref_should_show_inline_link_previews");
        showInlineLinkPreviewsPreference.setTitle("Show Inline Link Previews");
        showInlineLinkPreviewsPreference.setDefaultValue(true);
        showInlineLinkPreviewsPreference.setIcon(R.drawable.link_icon_white);
        showInlineLinkPreviewsPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setVisibleOrGone(thirdCommentHolder.linkPreviewsContainer, ReadyPrefs.shouldShowInlineLinkPreviews(getContext()));
            }
        });

        SwitchPreference clickableSubredditTextPreference = new SwitchPreference(getActivity(), "pref_clickable_subreddit_text_in_list_layout");
        clickableSubredditTextPreference.setTitle("Clickable subreddit text in list layouts");
        clickableSubredditTextPreference.setIcon(R.drawable.ic_touch_app_white_24dp);
        // The explanatory summary is shown only when the stored first launch time is earlier than
        // a fixed calendar cutoff; later installs see the switch without a summary.
        if(ReadyPrefs.getFirstLaunchTime(context) < (new CorrectlyIndexedCalendar(2018, 11, 13).getTimeInMillis())){
            clickableSubredditTextPreference.setSummary("This used to be enabled for all layouts. But it has been disabled for List and Compact List layouts since the text is in the middle of the card which may result in accidental clicks.");
        }

        SwitchPreference clickableUserTextPreference = new SwitchPreference(getActivity(), "pref_clickable_user_text_in_list_layout");
        clickableUserTextPreference.setTitle("Clickable user text in list layouts");
        clickableUserTextPreference.setIcon(R.drawable.ic_touch_app_white_24dp);
        if(ReadyPrefs.getFirstLaunchTime(context) < (new CorrectlyIndexedCalendar(2018, 11, 13).getTimeInMillis())){
            clickableUserTextPreference.setSummary("This used to be enabled for all layouts. But it has been disabled for List and Compact List layouts since the text is in the middle of the card which may result in accidental clicks.");
        }

        SwitchPreference shortenScoresSwitchPreference = new SwitchPreference(getActivity(), "pref_should_always_shorten_scores");
        shortenScoresSwitchPreference.setTitle("Shorten score text");
        shortenScoresSwitchPreference.setSummary("Shortens score text above 1000. eg: 27312 -> 27.3k");
        shortenScoresSwitchPreference.setIcon(R.drawable.ic_format_size_black_24dp);

        SwitchPreference shortenCommentCountsSwitchPreference = new SwitchPreference(getActivity(), "pref_should_always_shorten_comment_count");
        shortenCommentCountsSwitchPreference.setTitle("Shorten comment count text");
        shortenCommentCountsSwitchPreference.setSummary("Shortens comment count above 1000. eg: 4312 -> 4.3k");
        shortenCommentCountsSwitchPreference.setIcon(R.drawable.ic_format_size_black_24dp);

        SwitchPreference shortenAgesSwitchPreference = new SwitchPreference(getActivity(), "pref_should_always_shorten_ages");
        shortenAgesSwitchPreference.setTitle("Shorten age text");
        shortenAgesSwitchPreference.setSummary("Shortens age text. eg: 3 hours -> 3h");
        shortenAgesSwitchPreference.setIcon(R.drawable.ic_format_size_black_24dp);

        // Flags derived from customizableLayout. For any of the four values, showItemOptions and
        // showItemLayoutOnlyOptions hold for the same three item layouts. ITEM_CARD is the only
        // layout given body size, thumbnail crop and position, the three shorten switches and self
        // post display.
        boolean showItemOptions = customizableLayout != CustomizableLayout.COMMENTS_AND_MESSAGES;
        boolean showCustomizationOptions = customizableLayout == CustomizableLayout.ITEM_CARD;
        boolean showCardOrListOptions = customizableLayout == CustomizableLayout.ITEM_CARD || customizableLayout == CustomizableLayout.ITEM_LIST;
        boolean showListOptions = customizableLayout == CustomizableLayout.ITEM_LIST || customizableLayout == CustomizableLayout.ITEM_COMPACT_LIST;
        boolean showListOnlyOptions = customizableLayout == CustomizableLayout.ITEM_LIST;
        boolean showItemLayoutOnlyOptions = customizableLayout == CustomizableLayout.ITEM_CARD || customizableLayout == CustomizableLayout.ITEM_LIST || customizableLayout == CustomizableLayout.ITEM_COMPACT_LIST;
        boolean showSelfPostDisplayOnlyOptions = customizableLayout == CustomizableLayout.ITEM_CARD;
        boolean showCommentCustomization = customizableLayout == CustomizableLayout.COMMENTS_AND_MESSAGES;

        if(showItemOptions){
            preferenceItems.add(itemLayoutPreference);
            preferenceItems.add(titleTextSizePreference);
            if(showCustomizationOptions){
                preferenceItems.add(bodyTextSizePreference);
            }
            preferenceItems.add(secondaryInfoTextSizePreference);
        }

        if(showCommentCustomization){
            preferenceItems.add(commentBodyTextSizePreference);
            preferenceItems.add(commentSecondaryInfoTextSizePreference);
        }

        if(showCustomizationOptions){
            preferenceItems.add(cropThumbnailPreference);
            preferenceItems.add(thumbnailAtTopPreference);
            preferenceItems.add(shortenScoresSwitchPreference);
            preferenceItems.add(shortenCommentCountsSwitchPreference);
            preferenceItems.add(shortenAgesSwitchPreference);
        }

        // List and compact list share the thumbnail side, force fit and clickable subreddit
        // switches; clickable user text is added for ITEM_LIST alone.
        if(showListOptions){
            preferenceItems.add(flipThumbnailPreference);
            preferenceItems.add(forceFitThumbnailPreference);
            preferenceItems.add(clickableSubredditTextPreference);
        }

        if(showListOnlyOptions){
            preferenceItems.add(clickableUserTextPreference);
        }

        if(showItemLayoutOnlyOptions){
            if(showSelfPostDisplayOnlyOptions){
                preferenceItems.add(selfPostDisplayInFeedPreference);
            }
        }

        // Save icon and author display are offered for cards and the full list, not for the
        // compact list.
        if(showCardOrListOptions){
            preferenceItems.add(addSaveIconToHeaderPreference);
            preferenceItems.add(authorDisplayPreference);
        }

        if(showItemOptions){
            preferenceItems.add(domainDisplayPreference);
            preferenceItems.add(dimImagePreference);
        }

        return preferenceItems;
    }

    /**
     * Maps the menu string back to a CardElementVisibility and stores it; updatePreview reads it
     * on the next rebuild and hides the author when it is NEVER_SHOW.
     */
    private static void setAuthorDisplayFromMenu(Context context, int index, PopupMenuItem menuItem) {
        CardElementVisibility option = CardElementVisibility.fromString(menuItem.getString());
        ReadyPrefs.setAuthorDisplayVisibility(context, option);
    }

    /**
     * The one-element array lets the click lambda and the slider listener update the current size
     * in place. The summary and the dialog's starting position come from it, so reopening the
     * dialog resumes at the last slid value until the list is rebuilt from ReadyThemeManager.
     */
    private void addTextSizePreference(Preference preference, float defaultValue, TextSizeSliderListener listener){
        float[] value = new float[]{defaultValue};
        preference.setSummary(String.valueOf(value[0]));
        preference.setIcon(R.drawable.ic_format_size_black_24dp);
        preference.setOnClickListener(v -> {
            showTextSizeDialog(value, preference, listener, v);
        });
    }
    //endregion Preferences

    //region Other Methods
    private void showTextSizeDialog(float[] value, Preference preference, TextSizeSliderListener listener, View v) {
        // Maps the size to a slider position, shows the label in that size, and only then attaches
        // the listener; because progress is set before the listener exists, opening the dialog
        // fires no callback and saves nothing.
        MaterialDialog dialog = MaterialDialogUtils.createBuilder(getActivity()).customView(R.layout.dialog_font_size_slider, false).show();
        DiscreteSeekBar seekbar = (DiscreteSeekBar) dialog.findViewById(R.id.dialog_slider_seekbar);
        TextView valueTextView = (TextView) dialog.findViewById(R.id.dialog_font_size_setting_textview);

        //8sp to 22sp in steps of 0.5sp
        seekbar.setMin(0);
        // 28 half-steps above 8sp reach 22sp, which gives the range in the comment above.
        seekbar.setMax(28);
        // Inverse of the mapping in onProgressChanged: 14sp gives (14 - 8) * 2 = 12. A size off
        // the half-step grid is truncated by the int cast, e.g. 13.7sp gives 11.4, so 11.
        seekbar.setProgress((int) ((value[0] - 8) * 2));

        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value[0]);
        valueTextView.setText(preference.getTitle() + " = " + String.valueOf(MathUtils.roundTo(value[0], 1)));

        DiscreteSeekBar.OnProgressChangeListener seekbarChangeListener = new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Progress 12 gives 8 + 6 = 14sp, and progress 28 gives 22sp.
                float newTextSize = (float) (8 + (0.5 * progress));
                // Runs for every progress change, whether or not the user caused it, since
                // fromUser is ignored. It stores the value, updates the dialog label and the
                // preference summary, and redraws only this preference's row found through
                // getDataItemPosition. It then calls the listener, which saves the size and
                // resizes the preview.
                value[0] = newTextSize;
                valueTextView.setText(preference.getTitle() + " = " + String.valueOf(MathUtils.roundTo(newTextSize, 1)));
                valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
                preference.setSummary(String.valueOf(MathUtils.roundTo(newTextSize, 1)));
                preferencesView.getAdapter().notifyItemChanged(preferencesView.getAdapter().getDataItemPosition(preference));
                listener.onTextSizeSliderChanged(newTextSize);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        };

        seekbar.setOnProgressChangeListener(seekbarChangeListener);
    }

    private void showAuthorDisplayMenu(Context context, View anchor) {
        showStringMenu(anchor, ObjectCreationUtils.getEnumNames(CardElementVisibility.class), (index, item) -> {
            setAuthorDisplayFromMenu(context, index, item);
        });
    }

    /**
     * Lists every ItemViewLayout by its display string. On selection it stores the layout, maps it
     * to the matching customizableLayout and rebuilds everything through refreshPreferences. A
     * value with no case in the switch leaves customizableLayout as it was, though the stored
     * layout still changes.
     */
    private void showItemLayoutMenu(Context context, View anchor) {
        List<String> layouts = new ArrayList<>();
        for(ItemViewLayout layout : ItemViewLayout.values()){
            layouts.add(layout.toString());
        }
        showStringMenu(anchor, layouts, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(int index, PopupMenuItem menuItem) {
                ItemViewLayout itemViewLayout = ItemViewLayout.fromString(menuItem.getString());
                ReadyPrefs.setItemViewLayout(context, itemViewLayout);
                switch(itemViewLayout){
                    case WIDE_CARDS:
                    case FLOATING_CARDS:
                        customizableLayout = CustomizableLayout.ITEM_CARD;
                        break;
                    case LIST:
                        customizableLayout = CustomizableLayout.ITEM_LIST;
                        break;
                    case COMPACT_LIST:
                        customizableLayout = CustomizableLayout.ITEM_COMPACT_LIST;
                        break;
                }
                refreshPreferences();
            }
        });
    }

    /**
     * Rebuilds the preview for the selected layout with the current settings
     */
    private void updatePreview() {
        Context context = preferencesView.getContext();

        // Same lazy default as onCreate, taken from the stored item view layout.
        if(customizableLayout == null){
            customizableLayout = CustomizableLayout.fromItemViewLayout(ReadyPrefs.getItemViewLayout(context));
        }

        // Clears the previous preview first, so a refresh or a layout switch replaces it instead
        // of stacking a new preview below the old one.
        previewContainer.removeAllViews();

        if(customizableLayout == CustomizableLayout.ITEM_CARD || customizableLayout == CustomizableLayout.ITEM_LIST || customizableLayout == CustomizableLayout.ITEM_COMPACT_LIST){
            SubmissionComposite submissionComposite = ReadyUtils.createSampleSubmission();
            submissionComposite.setTitle("The quick brown fox jumps over the lazy dog");
            submissionComposite.setTimesGilded(2);
            submissionComposite.setSubmissionFlair(new Flair(null, "Flair"));

            View itemView = null;
            // The initial FLOATING_CARDS is replaced in each of the three cases, which are the
            // only values the enclosing check lets through.
            ItemViewLayout layout = ItemViewLayout.FLOATING_CARDS;
            switch(customizableLayout){
                case ITEM_CARD:
                    // Starts from ReadyPrefs.defaultItemViewLayout and uses the stored layout only
                    // when it is one of the two card kinds; if ITEM_CARD is picked from the
                    // toolbar while the stored layout is a list, the default card layout is
                    // previewed.
                    layout = ReadyPrefs.defaultItemViewLayout;
                    if(ReadyPrefs.getItemViewLayout(context) == ItemViewLayout.WIDE_CARDS){
                        layout = ItemViewLayout.WIDE_CARDS;
                    }
                    else if(ReadyPrefs.getItemViewLayout(context) == ItemViewLayout.FLOATING_CARDS){
                        layout = ItemViewLayout.FLOATING_CARDS;
                    }
                    // The layout resource also depends on the flip thumbnail and thumbnail at top
                    // preferences, so toggling those changes which view is inflated on the next
                    // rebuild.
                    itemView = ViewUtils.inflateView(ReadyUtils.getItemLayoutResource(getActivity(), ItemType.SUBMISSION, layout, ReadyPrefs.shouldFlipThumbnailSide(context), ReadyPrefs.isThumbnailAtTop(context)), context);
                    break;
                case ITEM_LIST:
                    layout = ItemViewLayout.LIST;
                    itemView = ViewUtils.inflateView(ReadyUtils.getItemLayoutResource(getActivity(), ItemType.SUBMISSION, layout, ReadyPrefs.shouldFlipThumbnailSide(context), ReadyPrefs.isThumbnailAtTop(context)), context);
                    break;
                case ITEM_COMPACT_LIST:
                    layout = ItemViewLayout.COMPACT_LIST;
                    itemView = ViewUtils.inflateView(ReadyUtils.getItemLayoutResource(getActivity(), ItemType.SUBMISSION, layout, ReadyPrefs.shouldFlipThumbnailSide(context), ReadyPrefs.isThumbnailAtTop(context)), context);
                    break;
            }

            submissionHolder = new SubmissionViewHolder(itemView, layout);
            // Author and domain settings go to the holder before binding. WEBPAGES_ONLY is
            // replaced by ALWAYS for this preview holder only, and the stored option is left
            // unchanged.
            submissionHolder.setAuthorHidden(ReadyPrefs.getAuthorDisplayVisibility(context) == CardElementVisibility.NEVER_SHOW);
            if(ReadyPrefs.getDomainDisplayOption(context) == DomainDisplayOption.WEBPAGES_ONLY){
                submissionHolder.setDomainDisplayOption(DomainDisplayOption.ALWAYS);
            }
            submissionHolder.resetCardState();
            submissionHolder.bindItem(submissionComposite);
            submissionHolder.bindMediaContent(submissionComposite);

            // Only holders that expose an image view get the bundled sample drawable, capped at
            // 140dp converted to pixels.
            if(submissionHolder.getImageView() != null){
                submissionHolder.getImageView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawer_header_image));
                submissionHolder.getImageView().setMaxHeight(AndroidUtils.dpToPx(140.0));
            }

            // Title views and the other text views are collected so live text-size handling can be
            // disabled on all of them; the slider callbacks then size these same views directly
            // through setTextSize.
            List<TextView> allViews = new ArrayList<>(submissionHolder.getTitleViews());
            allViews.addAll(submissionHolder.getAllTextViews());

            for(TextView textView : allViews){
                LiveViewUtils.setTextSizeEnabled(textView, false);
            }

            previewContainer.addView(itemView);
        }
        else if(customizableLayout == CustomizableLayout.COMMENTS_AND_MESSAGES){
            // Three sample comments: a top-level upvoted and gilded one with flair, a downvoted
            // reply at depth 1, and a top-level one whose HTML body holds a link.
            CommentCommentListItem firstComment = ReadyUtils.createSampleComment();
            CommentCommentListItem secondComment = ReadyUtils.createSampleComment();
            CommentCommentListItem thirdComment = ReadyUtils.createSampleComment();

            firstComment.getCommentComposite().setBodyHtml("This is a comment");
            firstComment.getCommentComposite().setVoteDirection(VoteDirection.UPVOTE);
            firstComment.getCommentComposite().setTimesGilded(2);
            firstComment.getCommentComposite().setAuthorFlair(new Flair(null, "Flair"));
            firstComment.setDepth(0);

            secondComment.getCommentComposite().setBodyHtml("This is a reply");
            secondComment.getCommentComposite().setVoteDirection(VoteDirection.DOWNVOTE);
            secondComment.setDepth(1);

            thirdComment.getCommentComposite().setBodyHtml("This is a comment with a link to the subreddit <a href=\"https://www.reddit.com/r/SampleSubreddit/\">/r/SampleSubreddit</a>");
            thirdComment.getCommentComposite().setVoteDirection(VoteDirection.NO_VOTE);
            thirdComment.setDepth(0);

            View firstCommentView = ViewUtils.inflateView(R.layout.layout_comment, context);
            View secondCommentView = ViewUtils.inflateView(R.layout.layout_comment, context);
            View thirdCommentView = ViewUtils.inflateView(R.layout.layout_comment, context);

            firstCommentHolder = new CommentCommentListItemViewHolder(firstCommentView);
            secondCommentHolder = new CommentCommentListItemViewHolder(secondCommentView);
            thirdCommentHolder = new CommentCommentListItemViewHolder(thirdCommentView);

            firstCommentHolder.bindData(firstComment);
            secondCommentHolder.bindData(secondComment);
            thirdCommentHolder.bindData(thirdComment);

            // Only LiveHtmlContentView bodies have the "_text_size" attribute disabled; a plain
            // HtmlContentView is left as is, yet applyCommentBodyTextSize still resizes it.
            List<HtmlContentView> commentBodyViews = getCommentBodyViews();
            for(HtmlContentView htmlContentView : commentBodyViews){
                if(htmlContentView instanceof LiveHtmlContentView){
                    LiveHtmlContentView liveHtmlContentView = (LiveHtmlContentView) htmlContentView;
                    liveHtmlContentView.disableAttribute("_text_size");
                }
            }

            List<TextView> secondaryInfoViews = getSecondaryInfoViews();
            for(TextView textView : secondaryInfoViews){
                LiveViewUtils.setTextSizeEnabled(textView, false);
            }

            // Added in this order, so the reply sits between the two top-level comments.
            previewContainer.addView(firstCommentView);
            previewContainer.addView(secondCommentView);
            previewContainer.addView(thirdCommentView);
        }
    }

    /**
     * Does nothing unless the activity implements HasToolbar and its toolbar is a CustomToolbar.
     * Each call sets the subtitle to the current layout name and registers a title click listener
     * that opens a popup listing all four CustomizableLayout names.
     */
    protected void updateToolbar() {
        if(getActivity() instanceof HasToolbar){
            Toolbar toolbar = ((HasToolbar) getActivity()).getToolbar();
            if(toolbar instanceof CustomToolbar){
                List<PopupMenuItem> menuItems = new ArrayList<>();
                for(CustomizableLayout layout : CustomizableLayout.values()){
                    menuItems.add(new PopupMenuItem(layout.toString()));
                }

                CustomToolbar customToolbar = (CustomToolbar) toolbar;
                customToolbar.setTitle("View Customization");
                customToolbar.setSubtitle(customizableLayout.toString());
                customToolbar.getDropdownIndicatorImageView().setVisibility(View.VISIBLE);
                customToolbar.setTitleClickedListener(new CustomToolbar.TitleClickedListener() {
                    @Override
                    public void onTitleClicked(String title, String subtitle) {
                        // The popup is anchored on the toolbar text container, with a vertical
                        // offset derived from the toolbar height. The picked name is resolved with
                        // fromString and shown as the subtitle, and refreshPreferences rebuilds
                        // the list and preview for it.
                        MaterialListPopupWindow.inflateMenu(customToolbar.getToolbarTextContainer(), -customToolbar.getHeight() + 13, -5, menuItems, new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                            @Override
                            public void onMenuItemSelected(int index, PopupMenuItem menuItem) {
                                customizableLayout = CustomizableLayout.fromString(menuItem.getString());
                                customToolbar.setSubtitle(menuItem.getString());
                                refreshPreferences();
                            }
                        });
                    }
                });
            }
        }
    }

    //region Text size for submission
    private void applyTitleTextSize(float size){
        // Saves the size for the current layout, then resizes the titles in the preview if a
        // submission preview has been built.
        ReadyThemeManager.setTitleTextSize(size, customizableLayout);

        if(submissionHolder != null){
            for(TextView textView : submissionHolder.getTitleViews()){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    private void applyBodyTextSize(float size){
        // Only saves the size; no preview view is resized here.
        ReadyThemeManager.setBodyTextSize(size, customizableLayout);
    }

    private void applySecondaryInfoTextSize(float size){
        // The same size goes to every view from getAllTextViews, which the preview treats as its
        // secondary info text.
        ReadyThemeManager.setSecondaryInfoTextSize(size, customizableLayout);

        if(submissionHolder != null){
            for(TextView textView : submissionHolder.getAllTextViews()){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }
    //endregion Text size for submission

    //region Text size for comment
    private void applyCommentBodyTextSize(float size){
        // Saves the size, then resizes each preview comment body; when no comments preview has
        // been built the list is empty and only the save happens.
        ReadyThemeManager.setCommentBodyTextSize(size);
        List<HtmlContentView> bodyViews = getCommentBodyViews();
        for(HtmlContentView view : bodyViews){
            view.setTextSize(size);
        }
    }

    private void applyCommentSecondaryInfoTextSize(float size){
        ReadyThemeManager.setCommentSecondaryInfoTextSize(size);
        List<TextView> views = getSecondaryInfoViews();
        for(TextView view : views){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Collects the secondary info views of whichever comment holders exist; it returns an empty
     * list until the comments preview has been built.
     */
    private List<TextView> getSecondaryInfoViews() {
        List<TextView> views = new ArrayList<>();
        if(firstCommentHolder != null){
            views.addAll(firstCommentHolder.getSecondaryInfoTextViews());
        }
        if(secondCommentHolder != null){
            views.addAll(secondCommentHolder.getSecondaryInfoTextViews());
        }
        if(thirdCommentHolder != null){
            views.addAll(thirdCommentHolder.getSecondaryInfoTextViews());
        }
        return views;
    }

    /**
     * Returns one body view per existing comment holder, in preview order, so it holds zero or
     * three entries.
     */
    private List<HtmlContentView> getCommentBodyViews(){
        List<HtmlContentView> views = new ArrayList<>();
        if(firstCommentHolder != null){
            views.add(firstCommentHolder.commentBodyHtmlContentView);
        }
        if(secondCommentHolder != null){
            views.add(secondCommentHolder.commentBodyHtmlContentView);
        }
        if(thirdCommentHolder != null){
            views.add(thirdCommentHolder.commentBodyHtmlContentView);
        }
        return views;
    }

    //endregion Text size for comment

    //endregion Other Methods

    //region Models
    public enum CustomizableLayout{
        /**
         * Display names double as the toolbar menu labels and subtitle, and fromString matches
         * them back case-insensitively.
         */
        ITEM_CARD("Item Card"),
        ITEM_LIST("Item List"),
        ITEM_COMPACT_LIST("Item Compact List"),
        COMMENTS_AND_MESSAGES("Comments And Messages");

        private String name;
        CustomizableLayout(String name){
            this.name = name;
        }

        @Override
        public String toString(){
            return name;
        }

        /**
         * Any string matching no display name falls back to ITEM_CARD; that includes null, since
         * equalsIgnoreCase(null) is false. For example, "item list" returns ITEM_LIST.
         */
        public static CustomizableLayout fromString(String string){
            for(CustomizableLayout layout : values()){
                if(layout.toString().equalsIgnoreCase(string)){
                    return layout;
                }
            }
            return ITEM_CARD;
        }

        /**
         * Both card kinds and any other value map to ITEM_CARD; a null layout throws
         * NullPointerException from the switch.
         */
        public static CustomizableLayout fromItemViewLayout(ItemViewLayout layout) {
            switch(layout){
                case COMPACT_LIST:
                    return ITEM_COMPACT_LIST;
                case LIST:
                    return ITEM_LIST;
                case WIDE_CARDS:
                case FLOATING_CARDS:
                default:
                    return ITEM_CARD;
            }
        }
    }
    //endregion Models

    public interface TextSizeSliderListener{
        /**
         * Called with the new size in sp on each slider step; the lambdas in getPreferenceItems
         * route it to the matching apply method.
         */
        void onTextSizeSliderChanged(float newSize);
    }
}
