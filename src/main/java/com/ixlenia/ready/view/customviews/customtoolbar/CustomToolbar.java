/*
 * Builds a toolbar that shows its title, subtitle and action icons in an inflated layout instead
 * of using the base toolbar's own title. Each constructor runs init, which binds the layout's
 * views, makes the first icon open an overflow popup and sets a starting title. After a
 * MenuOptionsProvider is attached, initOverflowMenu splits the provider's items. Standalone items
 * go to the second icon, the rest fill the popup, and the first icon is shown only when the
 * provider returns any items. A change to the theme preference rebuilds the popup, and the text
 * container can report clicks with the current title and subtitle.
 */
package com.ixlenia.ready.view.customviews.customtoolbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.liveviews.liveviews.toolbar.LiveToolbar;
import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.MenuOptionsProvider;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomToolbar extends LiveToolbar {
    @BindView(R.id.toolbar_text_container) View toolbarTextContainer;
    @BindView(R.id.toolbar_title_textview) TextView titleTextView;
    @BindView(R.id.toolbar_subtitle_textview) TextView subtitleTextView;
    @BindView(R.id.toolbar_dropdown_indicator_imageview) ImageView dropdownIndicatorImageView;

    @BindView(R.id.toolbar_icons_linearlayout) LinearLayout toolbarIconsLinearLayout;
    @BindView(R.id.toolbar_first_icon_container) View toolbarFirstIconContainer;
    @BindView(R.id.toolbar_first_icon_imageview) ImageView toolbarFirstIconImageView;
    @BindView(R.id.toolbar_second_icon_container) View toolbarSecondIconContainer;
    @BindView(R.id.toolbar_second_icon_imageview) ImageView toolbarSecondIconImageView;
    @BindView(R.id.toolbar_switch) SwitchCompat toolbarSwitch;

    /**
     * Null until attachMenuOptionsProvider is called; while it is null, initOverflowMenu returns
     * early and no popup is built.
     */
    private MenuOptionsProvider menuOptionsProvider;
    /**
     * Created by initOverflowMenu and replaced with a new instance on each call, so a rebuild
     * drops the previous popup's setup.
     */
    private MaterialListPopupWindow materialListPopupWindow;
    private TitleClickedListener listener;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * lambda referenced nowhere else could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;

    public CustomToolbar(Context context) {
        super(context);
        init();
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initOverflowMenu() {
        if (menuOptionsProvider == null) {
            return;
        }

        materialListPopupWindow = new MaterialListPopupWindow(getContext());
        // The popup gets a wrapper that passes selections to the attached provider, but whose
        // provideMenuOptions leaves out standalone items.
        materialListPopupWindow.attachMenuOptionsProvider(new MenuOptionsProvider() {
            @Override
            public boolean onMenuItemSelected(PopupMenuItem menuItem) {
                return CustomToolbar.this.menuOptionsProvider.onMenuItemSelected(menuItem);
            }

            @Override
            public List<PopupMenuItem> provideMenuOptions() {
                List<PopupMenuItem> filteredMenuItems = new ArrayList<>();
                // Reads the field on every call, so attaching another provider changes what this
                // wrapper returns.
                List<PopupMenuItem> allMenuItems = menuOptionsProvider.provideMenuOptions();
                for (PopupMenuItem menuItem : allMenuItems) {
                    if (!menuItem.isStandalone()) {
                        filteredMenuItems.add(menuItem);
                    }
                }
                return filteredMenuItems;
            }
        });

        // Each standalone item overwrites the second icon's image and click handler. For example,
        // items [A standalone, B, C standalone] leave only C on the second icon.
        for (final PopupMenuItem popupMenuItem : menuOptionsProvider.provideMenuOptions()) {
            if (popupMenuItem.isStandalone()) {
                Drawable menuItemDrawable = ContextCompat.getDrawable(getContext(), popupMenuItem.getIcon());
                toolbarSecondIconImageView.setImageDrawable(menuItemDrawable);
                toolbarSecondIconContainer.setVisibility(View.VISIBLE);
                toolbarSecondIconContainer.setOnClickListener(view -> menuOptionsProvider.onMenuItemSelected(popupMenuItem));
            }
        }

        materialListPopupWindow.configureAsToolbarOverflow(this, toolbarFirstIconContainer);
        materialListPopupWindow.setListener((clickPosition, clickedObject) -> {
            // Guards the case where the popup outlives a later attach of null, which makes
            // initOverflowMenu return early without replacing this listener.
            if (menuOptionsProvider != null) {
                menuOptionsProvider.onMenuItemSelected(clickedObject);
            }
        });

        // Counts every item, standalone ones included, so a provider with only standalone items
        // still shows the overflow icon.
        boolean showMenuIcon = !CollectionsUtils.isNullOrEmpty(menuOptionsProvider.provideMenuOptions());
        ViewUtils.setVisibleOrGone(toolbarFirstIconContainer, showMenuIcon);
    }

    /**
     * Reloads the items from the provider each time the popup opens, so changes made since attach
     * appear. The list passed here is the provider's full one, not the wrapper's filtered list.
     */
    private void showCustomOverflowMenu() {
        if (materialListPopupWindow == null) {
            initOverflowMenu();
        }

        materialListPopupWindow.setPopupMenuItems(menuOptionsProvider.provideMenuOptions());
        materialListPopupWindow.showPopupWindow();
    }

    /**
     * GONE rather than INVISIBLE, so an empty or whitespace subtitle takes no space. For example,
     * "" hides the view and "Draft" shows it.
     */
    private void updateSubtitleVisibility(CharSequence subtitle) {
        if (StringUtils.isBlank(subtitle.toString())) {
            subtitleTextView.setVisibility(GONE);
        } else {
            subtitleTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Rebuilds the overflow popup and the second icon right away from the new provider.
     */
    public void attachMenuOptionsProvider(MenuOptionsProvider menuOptionsProvider) {
        this.menuOptionsProvider = menuOptionsProvider;
        initOverflowMenu();
    }

    public ImageView getDropdownIndicatorImageView() {
        return dropdownIndicatorImageView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getToolbarFirstIconContainer() {
        return toolbarFirstIconContainer;
    }

    public ImageView getToolbarFirstIconImageView() {
        return toolbarFirstIconImageView;
    }

    public SwitchCompat getToolbarSwitch() {
        return toolbarSwitch;
    }

    public View getToolbarTextContainer() {
        return toolbarTextContainer;
    }

    /**
     * Builds a separate popup, not stored in the field, and shows it at once with the caller's
     * items and listener unchanged. It passes null where the overflow menu passes the first icon
     * container.
     */
    public void inflateMenu(List<PopupMenuItem> popupMenuItems, MaterialListPopupWindow.OnMenuItemSelectedListener onMenuItemSelectedListener) {
        MaterialListPopupWindow materialListPopupWindow = new MaterialListPopupWindow(getContext());
        materialListPopupWindow.setPopupMenuItems(popupMenuItems);
        materialListPopupWindow.configureAsToolbarOverflow(this, null);
        materialListPopupWindow.setListener(onMenuItemSelectedListener);
        materialListPopupWindow.showPopupWindow();
    }

    protected void init() {
        // Inflates with no parent and then adds the root as a child of this toolbar; the binding
        // must run before any of the bound fields below are used.
        View v = inflate(getContext(), com.ixlenia.ready.R.layout.custom_view_custom_toolbar, null);
        ButterKnife.bind(this, v);
        addView(v);

        TouchDelegateManager.expandTouchArea(toolbarFirstIconContainer);
        TouchDelegateManager.expandTouchArea(toolbarSecondIconContainer);

        onSharedPreferenceChangeListener = (sharedPreferences, key) -> {
            // A theme change recreates the popup with the current context; if no provider is
            // attached, nothing happens.
            if (key.equals("pref_ready_theme")) {
                initOverflowMenu();
            }
        };
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

        Drawable moreIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_more_vert_white_24dp);
        toolbarFirstIconImageView.setImageDrawable(moreIconDrawable);

        // Opens the menu on touch down without consuming the event
        toolbarFirstIconContainer.setOnTouchListener((view, motionEvent) -> {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                showCustomOverflowMenu();
            }

            return false;
        });

        // The touch listener returns false, so a tap also reaches this click listener, and
        // showCustomOverflowMenu runs on both press and release.
        toolbarFirstIconContainer.setOnClickListener(view -> showCustomOverflowMenu());

        // In the layout editor placeholder texts are shown. At runtime the subtitle is "", which
        // hides the subtitle view.
        if (isInEditMode()) {
            setTitle("title");
            setSubtitle("subtitle");
        } else {
            setTitle(getContext().getString(R.string.app_name));
            setSubtitle("");
        }
    }

    @Override
    public void setSubtitle(int subtitleResourceId) {
        // The upper-cased text is both displayed and used to decide visibility.
        String subtitle = getContext().getString(subtitleResourceId).toUpperCase();
        subtitleTextView.setText(subtitle);
        updateSubtitleVisibility(subtitle);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        // Null is ignored, which keeps the previous subtitle and its visibility.
        if (subtitle == null) {
            return;
        }

        subtitleTextView.setText(subtitle.toString().toUpperCase());
        updateSubtitleVisibility(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        // Clearing the base toolbar's own title keeps it from drawing a second title beside
        // titleTextView.
        super.setTitle(null);
        titleTextView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null is ignored, which leaves the current title in place.
        if (title == null) {
            return;
        }

        super.setTitle(null);
        titleTextView.setText(title);
    }

    /**
     * Null removes the click handler. The texts are read when the click happens, so they reflect
     * later setTitle and setSubtitle calls.
     */
    public void setTitleClickedListener(TitleClickedListener listener) {
        this.listener = listener;
        if (listener == null) {
            toolbarTextContainer.setOnClickListener(null);
        } else {
            toolbarTextContainer.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onTitleClicked(titleTextView.getText().toString(), subtitleTextView.getText().toString());
                }
            });
        }
    }

    /**
     * Receives the texts as shown, so the subtitle arrives upper-cased.
     */
    public interface TitleClickedListener {
        void onTitleClicked(String titleText, String subtitle);
    }
}
