/*
 * Runs each time a list row is bound, but only while the activity is resumed or is not a
 * BetterAppCompatActivity. It marks the three submissions just above the first visible row as
 * scrolled past, once each. For each one it schedules, 50 ms later, an alpha refresh of its row
 * and either a server hide or a local save. It also starts loading the native ad at the bound
 * position and the next one after it. The time this takes is logged at verbose level.
 */
package com.ixlenia.ready.features.jraw;

import android.support.v7.widget.RecyclerView;

import com.ixlenia.ready.base.BetterAppCompatActivity;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.ads.NativeAdContainer;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.SafeUtils;

import timber.log.Timber;

class PaginatorFragment$7 implements GenericAdapter.OnBindViewHolderListener {
    final PaginatorFragment fragment;

    PaginatorFragment$7(PaginatorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Finds the row by the composite's adapter position. If that row is off screen the holder is
     * null, and only the hide or save runs.
     */
    private void updateComposite(SubmissionComposite composite, boolean shouldHideThing) {
        if (composite != null) {
            RecyclerView.ViewHolder holder = this.fragment.recyclerView.findViewHolderForAdapterPosition(this.fragment.getAdapter().getDataItemPosition(composite));
            if (holder != null) {
                ((SubmissionViewHolder) holder).updateContentAlpha(composite);
            }
            if (shouldHideThing) {
                this.fragment.redditPaginatorDataRepository.hide(ReadyPrefs.getCurrentUsername(this.fragment.getActivity()), composite).subscribe();
            } else {
                this.fragment.redditPaginatorDataRepository.saveThing(composite).subscribe();
            }
        }
    }

    @Override
    public void onViewHolderBound(RecyclerView.ViewHolder holder, int position) {
        if (this.fragment.getActivity() != null) {
            if (!(this.fragment.getActivity() instanceof BetterAppCompatActivity) || ((BetterAppCompatActivity) this.fragment.getActivity()).isActivityResumed()) {
                // Start time for the verbose timing log written at the end.
                long beforeTime = System.nanoTime();
                if (this.fragment.getActivity() != null && ReadyPrefs.shouldConsiderReadIfScrolledPast(this.fragment.getActivity())) {
                    // Example: if the first visible position is 10, the window covers items 7, 8
                    // and 9.
                    int firstScrolledPastItemIndex = this.fragment.layoutManager.findFirstVisibleItemPosition();
                    // The three items just above the first visible one count as scrolled past
                    for (Object object : SafeUtils.safeSubList(this.fragment.getAdapter().getDataset(), firstScrolledPastItemIndex - 3, firstScrolledPastItemIndex)) {
                        if (object instanceof SubmissionComposite) {
                            final SubmissionComposite composite = (SubmissionComposite) object;
                            // The wasScrolledPast flag means each composite is processed once,
                            // even though the window is scanned again on every bind.
                            if (!composite.getWasScrolledPast()) {
                                composite.setWasScrolledPast(true);
                                boolean shouldHideThing = ReadyPrefs.hasLastAuthenticatedUser(this.fragment.getActivity()) && ReadyUtils.isSubmissionHidden(this.fragment.getActivity(), composite) && ReadyPrefs.shouldHideReadSubmissionOnReddit(this.fragment.getActivity());
                                // A final copy so the anonymous runnable can capture it.
                                final boolean finalShouldHideThing = shouldHideThing;
                                // The 50 ms delay moves the view update and request out of the
                                // bind call.
                                AndroidUtils.postDelayed(50, new Runnable() {
                                    public void run() {
                                        updateComposite(composite, finalShouldHideThing);
                                    }
                                });
                            }
                        }
                    }
                }
                // Ads are loaded only when canShowPrompt allows it.
                if (ReadyUtils.canShowPrompt(this.fragment.getActivity())) {
                    Object item = this.fragment.getAdapter().getDataItem(position);
                    if (item instanceof NativeAdContainer) {
                        NativeAdContainer ad = (NativeAdContainer) item;
                        this.fragment.loadNativeAd(ad);
                        // Also loads the next NativeAdContainer that findInstance returns from
                        // position + 1.
                        NativeAdContainer nextAd = (NativeAdContainer) CollectionsUtils.findInstance(this.fragment.getAdapter().getDataset(), NativeAdContainer.class, position + 1);
                        if (nextAd != null) {
                            this.fragment.loadNativeAd(nextAd);
                        }
                    }
                }
                Timber.v(LogUtils.describeTimedCall(beforeTime));
            }
        }
    }
}
