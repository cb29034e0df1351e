/*
 * Builds MoPub native ad requests and the view binders that map ad assets onto the app's list item
 * layouts. loadNativeAds picks an ad unit and an asset set from the stored ItemViewLayout. It
 * registers a MoPub static renderer and a Facebook renderer, whose binders come from getViewBinder
 * and getFacebookViewBinder, then sends the request. Results go to the caller's listener. Both
 * binder methods read the same two prefs, layout and thumbnail flip, so rendered ads match the
 * layout the list currently draws.
 */
package com.ixlenia.ready.features.ads;

import android.content.Context;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.ItemViewLayout;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class MoPubUtils {
    public static void loadNativeAds(Context context, MoPubNative.MoPubNativeNetworkListener listener) {
        //Wide cards and floating cards are simultaneously supported, the same ad works in both
        ItemViewLayout appItemLayout = ReadyPrefs.getItemViewLayout(context);
        String nativeAdUnit;
        // The isAlwaysFalse check comes before the layout check, so when it is true the test unit
        // is used for every layout.
        if (ReadyPrefs.isAlwaysFalse(context)) {
            nativeAdUnit = "YOUR_MOPUB_TEST_NATIVE_AD_UNIT_ID";
        } else if(appItemLayout == ItemViewLayout.FLOATING_CARDS || appItemLayout == ItemViewLayout.WIDE_CARDS) {
            nativeAdUnit = "YOUR_MOPUB_CARD_NATIVE_AD_UNIT_ID";
        } else {
            nativeAdUnit = "YOUR_MOPUB_NATIVE_AD_UNIT_ID";
        }

        // Title, text, icon and call to action are requested for every layout. EnumSet.of returns
        // a mutable set, so the add below works.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        // The main image is requested only for card layouts. Only the card branches of
        // getViewBinder bind mainImageId.
        if (appItemLayout == ItemViewLayout.FLOATING_CARDS || appItemLayout == ItemViewLayout.WIDE_CARDS) {
            desiredAssets.add(RequestParameters.NativeAdAsset.MAIN_IMAGE);
        }

        // This instance reports load success or failure to the caller's listener.
        MoPubNative moPubNative = new MoPubNative(context, nativeAdUnit, listener);

        ViewBinder viewBinder = getViewBinder(context);
        // Two renderers are registered. Each renders only the ad types it supports, so ads from
        // the Facebook network use the Facebook binder.
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));

        //Facebook native ad renderer
        moPubNative.registerAdRenderer(new FacebookAdRenderer(getFacebookViewBinder(context)));

        // The only request parameter set here is the desired asset list.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        moPubNative.makeRequest(requestParameters);
    }

    /**
     * Maps the stored layout to a native ad layout resource and the view ids the renderer fills.
     * LIST and COMPACT_LIST use a flipped-thumbnail variant when shouldFlipThumbnailSide is true
     * and bind no main image. WIDE_CARDS and every other value use card layouts that add
     * mainImageId and ignore the flip flag.
     */
    public static ViewBinder getViewBinder(Context context) {
        ItemViewLayout appItemLayout = ReadyPrefs.getItemViewLayout(context);
        boolean shouldFlipLayout = ReadyPrefs.shouldFlipThumbnailSide(context);

        // A null layout from prefs would make this enum switch throw NullPointerException.
        switch (appItemLayout) {
            case LIST:
                // Switch cases share one scope, so COMPACT_LIST reuses this variable. Each case
                // assigns it before use.
                int layout;
                if (shouldFlipLayout) {
                    layout = R.layout.layout_native_ad_style_list_flipped_thumbnail;
                } else {
                    layout = R.layout.layout_native_ad_style_list;
                }
                return new ViewBinder.Builder(layout)
                        .iconImageId(R.id.native_ad_icon_imageview)
                        .titleId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_info_imageview)
                        .build();
            case COMPACT_LIST:
                if (shouldFlipLayout) {
                    layout = R.layout.layout_native_ad_style_compact_list_flipped_thumbnail;
                } else {
                    layout = R.layout.layout_native_ad_style_compact_list;
                }
                return new ViewBinder.Builder(layout)
                        .iconImageId(R.id.native_ad_icon_imageview)
                        .titleId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_info_imageview)
                        .build();
            case WIDE_CARDS:
                return new ViewBinder.Builder(R.layout.layout_native_ad_style_card)
                        .mainImageId(R.id.native_ad_main_imageview)
                        .iconImageId(R.id.native_ad_icon_imageview)
                        .titleId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_info_imageview)
                        .build();
            // Covers FLOATING_CARDS and any other enum value.
            default:
                //Floating cards
                return new ViewBinder.Builder(R.layout.layout_native_ad_style_floating_card)
                        .mainImageId(R.id.native_ad_main_imageview)
                        .iconImageId(R.id.native_ad_icon_imageview)
                        .titleId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_info_imageview)
                        .build();
        }
    }

    /**
     * Chooses the Facebook layout the same way as getViewBinder, using the flip flag only for the
     * two list styles. The title view is bound as the advertiser name and the icon through
     * adIconViewId. LIST binds no media view, while COMPACT_LIST, WIDE_CARDS and the default
     * branch bind mediaViewId.
     */
    public static FacebookAdRenderer.FacebookViewBinder getFacebookViewBinder(Context context) {
        ItemViewLayout appItemLayout = ReadyPrefs.getItemViewLayout(context);
        boolean shouldFlipLayout = ReadyPrefs.shouldFlipThumbnailSide(context);

        // Declared outside the switch because every branch assigns it.
        int layout;

        switch (appItemLayout) {
            case LIST:
                if (shouldFlipLayout) {
                    layout = R.layout.layout_facebook_native_ad_style_list_flipped_thumbnail;
                } else {
                    layout = R.layout.layout_facebook_native_ad_style_list;
                }

                return new FacebookAdRenderer.FacebookViewBinder.Builder(layout)
                        .adIconViewId(R.id.native_ad_facebook_icon_view)
                        .advertiserNameId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .adChoicesRelativeLayoutId(R.id.native_ad_ad_choices_relativelayout)
                        .build();
            case COMPACT_LIST:
                if (shouldFlipLayout) {
                    layout = R.layout.layout_facebook_native_ad_style_compact_list_flipped_thumbnail;
                } else {
                    layout = R.layout.layout_facebook_native_ad_style_compact_list;
                }

                // Unlike LIST, the compact list binder includes the media view.
                return new FacebookAdRenderer.FacebookViewBinder.Builder(layout)
                        .mediaViewId(R.id.native_ad_facebook_media_view)
                        .adIconViewId(R.id.native_ad_facebook_icon_view)
                        .advertiserNameId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .adChoicesRelativeLayoutId(R.id.native_ad_ad_choices_relativelayout)
                        .build();
            case WIDE_CARDS:
                layout = R.layout.layout_facebook_native_ad_style_card;

                return new FacebookAdRenderer.FacebookViewBinder.Builder(layout)
                        .mediaViewId(R.id.native_ad_facebook_media_view)
                        .adIconViewId(R.id.native_ad_facebook_icon_view)
                        .advertiserNameId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .adChoicesRelativeLayoutId(R.id.native_ad_ad_choices_relativelayout)
                        .build();
            // Covers FLOATING_CARDS and any other enum value.
            default:
                layout = R.layout.layout_facebook_native_ad_style_floating_card;

                return new FacebookAdRenderer.FacebookViewBinder.Builder(layout)
                        .mediaViewId(R.id.native_ad_facebook_media_view)
                        .adIconViewId(R.id.native_ad_facebook_icon_view)
                        .advertiserNameId(R.id.native_ad_title_textview)
                        .textId(R.id.native_ad_description_textview)
                        .callToActionId(R.id.native_ad_call_to_action_textview)
                        .adChoicesRelativeLayoutId(R.id.native_ad_ad_choices_relativelayout)
                        .build();
        }
    }
}
