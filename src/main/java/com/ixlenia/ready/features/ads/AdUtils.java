/*
 * Sets up a MoPub banner view and loads an ad only when ReadyUtils.canShowPrompt allows it;
 * otherwise the banner is hidden and nothing is requested. While waiting, the banner shows only if
 * ReadyPrefs records a newer success than failure. The listener then writes each load outcome and
 * click time back to ReadyPrefs and switches visibility to match.
 */
package com.ixlenia.ready.features.ads;

import android.content.Context;
import android.view.View;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.ViewUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class AdUtils {
    public static void setupBannerAd(final MoPubView banner) {
        final Context context = banner.getContext();

        if (ReadyUtils.canShowPrompt(context)) {
            // Visibility before the new load finishes follows the last recorded outcome: success
            // at 5000 ms and failure at 3000 ms shows the banner, and equal times hide it.
            ViewUtils.setVisibleOrGone(banner, ReadyPrefs.getLastSuccessfulAdLoadMillis(context) > ReadyPrefs.getLastFailedAdLoadMillis(context));
            // The listener is attached before loadAd is called below, so this request's outcome is
            // recorded.
            banner.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView view) {
                    banner.setVisibility(View.VISIBLE);
                    ReadyPrefs.setLastSuccessfulAdLoadNow(context);
                }

                @Override
                public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                    banner.setVisibility(View.GONE);
                    ReadyPrefs.setLastFailedAdLoadNow(context);
                }

                @Override
                public void onBannerClicked(MoPubView view) {
                    // The click is recorded first and canShowPrompt is checked again, so if it now
                    // returns false the banner is hidden at once.
                    ReadyPrefs.setAdClickedTimesNow(context);
                    if (!ReadyUtils.canShowPrompt(context)) {
                        banner.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBannerExpanded(MoPubView view) {

                }

                @Override
                public void onBannerCollapsed(MoPubView view) {

                }
            });
            // When ReadyPrefs.isAlwaysFalse returns true the test banner unit is used, otherwise
            // the regular banner unit.
            banner.setAdUnitId(ReadyPrefs.isAlwaysFalse(context) ? "YOUR_MOPUB_TEST_BANNER_AD_UNIT_ID" : "YOUR_MOPUB_BANNER_AD_UNIT_ID");
            banner.loadAd();
        } else {
            banner.setVisibility(View.GONE);
        }
    }
}
