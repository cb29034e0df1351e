/*
 * Builds the data-savings settings list as two groups, mobile network and wifi network, each with
 * a thumbnail-quality entry, image and gif/video preload-amount entries and one switch, with a 5
 * dp spacer above and below. The three popup entries per group share one pattern: the summary is
 * read from ReadyPrefs when the list is built, a click shows a string menu of the enum's constant
 * names through the base class's showStringMenu, and the chosen string is parsed back with the
 * enum's fromString and written through the matching ReadyPrefs setter. Mobile and wifi entries
 * differ only in which getter and setter they call.
 */
package com.ixlenia.ready.features.settings.screens.datasavings;

import android.content.Context;
import android.view.View;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.utils.ObjectCreationUtils;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.MaterialListPopupWindow;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceGroup;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SpacingItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;
import com.ixlenia.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class DataSavingsSettingsFragment extends SettingsFragment {
    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        // Final so the anonymous listeners below can capture it; the same activity context serves
        // every ReadyPrefs read at build time and every write on selection.
        final Context context = getActivity();
        List<PreferenceItem> preferenceItems = new ArrayList<>();
        PreferenceGroup mobileDataGroup = new PreferenceGroup();
        mobileDataGroup.setTitle("Mobile Network");
        // Each popup entry is a plain Preference built with the captured context; title and icon
        // are constant, only the summary depends on stored settings.
        Preference mobileThumbnailQuality = new Preference(context);
        mobileThumbnailQuality.setTitle("Thumbnail Image Quality");
        mobileThumbnailQuality.setIcon(R.drawable.ic_gradient_white_24dp);
        // The summary is taken once, here, from the stored value's toString; nothing in this
        // method updates it after a menu selection.
        mobileThumbnailQuality.setSummary(ReadyPrefs.getMobileThumbnailImageQuality(context).toString());
        mobileThumbnailQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu entries are the constant names of ContentLoadQuality, so the selected text
                // round-trips through fromString; the position argument is not used, only the
                // item's string.
                DataSavingsSettingsFragment.this.showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.ContentLoadQuality.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyPrefs.setMobileThumbnailImageQuality(context, ReadyPrefs.ContentLoadQuality.fromString(item.getString()));
                    }
                });
            }
        });
        mobileDataGroup.addItem(mobileThumbnailQuality);
        Preference mobileImagePreloadAmount = new Preference(context);
        mobileImagePreloadAmount.setTitle("Preload Images");
        mobileImagePreloadAmount.setIcon(R.drawable.ic_crop_original_white_24dp);
        // Rewrites the preload label for images, e.g. a toString of "3 items" would show "3
        // images"; text without "item" is left as is.
        mobileImagePreloadAmount.setSummary(ReadyPrefs.getMobilePreloadImageAmount(context).toString().replace("item", "image"));
        mobileImagePreloadAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image and gif/video preload entries offer the same PreloadAmount names but store
                // through different setters.
                DataSavingsSettingsFragment.this.showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.PreloadAmount.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyPrefs.setMobilePreloadImageAmount(context, ReadyPrefs.PreloadAmount.fromString(item.getString()));
                    }
                });
            }
        });
        mobileDataGroup.addItem(mobileImagePreloadAmount);
        Preference mobileGifvPreloadAmount = new Preference(context);
        mobileGifvPreloadAmount.setTitle("Preload Gifs and Videos");
        mobileGifvPreloadAmount.setIcon(R.drawable.ic_slideshow_white_24dp);
        // "items" must be replaced before "item": with "2 items", this order gives "2
        // gifs/videos", whereas replacing "item" first would leave "2 gif/videos" and the second
        // call would find nothing to replace.
        mobileGifvPreloadAmount.setSummary(ReadyPrefs.getMobilePreloadGifVideoAmount(context).toString().replace("items", "gifs/videos").replace("item", "gif/video"));
        mobileGifvPreloadAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSavingsSettingsFragment.this.showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.PreloadAmount.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyPrefs.setMobilePreloadGifVideoAmount(context, ReadyPrefs.PreloadAmount.fromString(item.getString()));
                    }
                });
            }
        });
        mobileDataGroup.addItem(mobileGifvPreloadAmount);
        // Unlike the popup entries, the switch is tied to a preference key passed to
        // SwitchPreference, with true given as its default value.
        SwitchPreference autoplay = new SwitchPreference(getActivity(), "pref_mobile_only_autoplay_if_cached");
        autoplay.setTitle("Only autoplay content if cached");
        autoplay.setSummary("When connected to a mobile network, only autoplay content if cached");
        autoplay.setIcon(R.drawable.ic_play_arrow_white_24dp);
        autoplay.setDefaultValue(true);
        mobileDataGroup.addItem(autoplay);
        // The wifi group repeats the three mobile entries with the wifi getters and setters;
        // titles and icons match, so only the group title tells the two apart.
        PreferenceGroup wifiNetworkGroup = new PreferenceGroup();
        wifiNetworkGroup.setTitle("Wifi Network");
        Preference thumbnailQuality = new Preference(context);
        thumbnailQuality.setTitle("Thumbnail Image Quality");
        thumbnailQuality.setIcon(R.drawable.ic_gradient_white_24dp);
        thumbnailQuality.setSummary(ReadyPrefs.getWifiThumbnailImageQuality(context).toString());
        thumbnailQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSavingsSettingsFragment.this.showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.ContentLoadQuality.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyPrefs.setWifiThumbnailImageQuality(context, ReadyPrefs.ContentLoadQuality.fromString(item.getString()));
                    }
                });
            }
        });
        wifiNetworkGroup.addItem(thumbnailQuality);
        Preference wifiImagePreloadAmount = new Preference(context);
        wifiImagePreloadAmount.setTitle("Preload Images");
        wifiImagePreloadAmount.setIcon(R.drawable.ic_crop_original_white_24dp);
        wifiImagePreloadAmount.setSummary(ReadyPrefs.getWifiPreloadImageAmount(context).toString().replace("item", "image"));
        wifiImagePreloadAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSavingsSettingsFragment.this.showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.PreloadAmount.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyPrefs.setWifiPreloadImageAmount(context, ReadyPrefs.PreloadAmount.fromString(item.getString()));
                    }
                });
            }
        });
        wifiNetworkGroup.addItem(wifiImagePreloadAmount);
        Preference gifvPreloadAmount = new Preference(context);
        gifvPreloadAmount.setTitle("Preload Gifs and Videos");
        gifvPreloadAmount.setIcon(R.drawable.ic_slideshow_white_24dp);
        gifvPreloadAmount.setSummary(ReadyPrefs.getWifiPreloadGifVideoAmount(context).toString().replace("items", "gifs/videos").replace("item", "gif/video"));
        gifvPreloadAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSavingsSettingsFragment.this.showStringMenu(v, ObjectCreationUtils.getEnumNames(ReadyPrefs.PreloadAmount.class), new MaterialListPopupWindow.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(int position, PopupMenuItem item) {
                        ReadyPrefs.setWifiPreloadGifVideoAmount(context, ReadyPrefs.PreloadAmount.fromString(item.getString()));
                    }
                });
            }
        });
        wifiNetworkGroup.addItem(gifvPreloadAmount);
        // Prefetching is toggled only from the wifi group, under its own key, also defaulting to
        // true.
        SwitchPreference shouldPrefetch = new SwitchPreference(getActivity(), "should_prefetch_data");
        shouldPrefetch.setTitle("Enable Prefetching");
        shouldPrefetch.setSummary("Prefetching will periodically run when device is asleep, connected to wifi, and battery is not low. See Prefetching Settings for more options.");
        shouldPrefetch.setIcon(R.drawable.cloud_download_outline);
        shouldPrefetch.setDefaultValue(true);
        wifiNetworkGroup.addItem(shouldPrefetch);
        // Returned order is top spacer, mobile group, wifi group, bottom spacer; each spacer's
        // height is converted from 5 dp with dpToPx.
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        preferenceItems.add(mobileDataGroup);
        preferenceItems.add(wifiNetworkGroup);
        preferenceItems.add(new SpacingItem(AndroidUtils.dpToPx(5.0d)));
        return preferenceItems;
    }
}
