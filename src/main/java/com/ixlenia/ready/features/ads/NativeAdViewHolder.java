/*
 * List row holder for native ads. ButterKnife fills the fields from the row view. bindAd either
 * renders the container's loaded ad into layoutContainer, using MoPub's AdapterHelper and the
 * binder from MoPubUtils.getViewBinder, or collapses the row when ReadyPrefs shows ads have been
 * failing. Each render also stamps the container's timestamp.
 */
package com.ixlenia.ready.features.ads;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.ViewUtils;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.ViewBinder;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    ViewGroup layoutContainer;

    @BindView(R.id.native_ad_privacy_container)
    View nativeAdPrivacyInfoContainer;
    @BindView(R.id.native_ad_privacy_info_imageview)
    ImageView nativeAdPrivacyInfoImageView;
    @BindView(R.id.native_ad_privacy_info_textview)
    TextView nativeAdPrivacyInfoTextView;
    @BindView(R.id.native_ad_title_textview)
    TextView nativeAdTitleTextView;
    /**
     * Nullable because the binding looks these ids up as optional and a row layout may not contain
     * them.
     */
    @BindView(R.id.native_ad_main_imageview)
    @Nullable ImageView nativeAdMainImageView;
    @BindView(R.id.native_ad_icon_imageview)
    @Nullable ImageView nativeAdIconImageView;
    @BindView(R.id.native_ad_description_textview)
    TextView nativeAdDescriptionText;
    @BindView(R.id.native_ad_call_to_action_textview)
    TextView nativeAdCallToActionTextView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        // Binding happens here so layoutContainer is set before any bindAd call.
        ButterKnife.bind(this, itemView);
    }

    public void bindAd(NativeAdContainer nativeAdContainer) {
        if (nativeAdContainer.getNativeAd() != null) {
            itemView.getContext();
            // The height is reset to wrap content because a recycled holder may have been
            // collapsed to 0 by an earlier bind.
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewUtils.setHeight(layoutContainer, height);
            layoutContainer.setVisibility(View.VISIBLE);

            AdapterHelper adapterHelper = new AdapterHelper(itemView.getContext(), 0, 3);
            ViewBinder viewBinder = MoPubUtils.getViewBinder(itemView.getContext());
            // AdapterHelper takes itemView and the binder from MoPubUtils and returns the filled
            // ad view for this NativeAd.
            View adView = adapterHelper.getAdView(itemView, null, nativeAdContainer.getNativeAd(), viewBinder);
            // Old children are removed so a recycled row never holds two ad views.
            layoutContainer.removeAllViews();
            layoutContainer.addView(adView);
            nativeAdContainer.updateTimestamp();
        } else {
            long lastSuccessfulLoadTime = ReadyPrefs.getLastSuccessfulAdLoadMillis(layoutContainer.getContext());
            // The row collapses when no success was ever recorded, or when the last failure came
            // more than 60000 ms after the last success. Success at 10000 and failure at 80000
            // gives 70000 and collapses; failure at 50000 gives 40000 and leaves the row
            // unchanged.
            if (lastSuccessfulLoadTime == 0 || ReadyPrefs.getLastFailedAdLoadMillis(layoutContainer.getContext()) - lastSuccessfulLoadTime > 60000) {
                ViewUtils.setHeight(layoutContainer, 0);
                layoutContainer.setVisibility(View.GONE);
            }
        }
    }
}
