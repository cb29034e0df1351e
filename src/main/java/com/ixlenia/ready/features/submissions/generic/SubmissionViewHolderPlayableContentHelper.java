package com.ixlenia.ready.features.submissions.generic;

import android.content.Context;

import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.contentviewers.utils.LoadContentLinkHelper;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SafeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Plays the media of one submission at a time in its holder's ContentViewerView. Starting another
 * submission or holder resets the one playing before, so at most one list item plays.
 */
public class SubmissionViewHolderPlayableContentHelper {
    private final ContentLinkApi contentLinkApi;

    private SubmissionComposite submission;
    private SubmissionViewHolder holder;
    /**
     * The variation that started playing; null until playback of the current submission starts.
     */
    private ContentLink playingLink;
    private Disposable playDisposable;
    private final CompositeDisposable prefetchDisposables = new CompositeDisposable();

    public SubmissionViewHolderPlayableContentHelper(Context context, ContentLinkApi contentLinkApi) {
        this.contentLinkApi = contentLinkApi;
    }

    /**
     * Points the helper at the submission again after its holder was recycled; the next play()
     * starts it from the beginning.
     */
    public void setSubmission(SubmissionComposite submission) {
        this.submission = submission;
        this.holder = null;
        this.playingLink = null;
        SafeUtils.disposeSafely(playDisposable);
    }

    /**
     * Resumes the submission if it already plays in this holder, otherwise starts it at startTime.
     */
    public void play(SubmissionComposite submission, SubmissionViewHolder holder, long startTime) {
        if (submission == this.submission && holder == this.holder && playingLink != null) {
            holder.contentViewerView.resume();
            return;
        }
        playContent(submission, holder, startTime, false);
    }

    /**
     * Starts the submission's media in the holder once the holder's layout has run. The same
     * submission in the same holder is not started twice. With cacheOnly only cached media plays.
     */
    public void playContent(SubmissionComposite submission, SubmissionViewHolder holder, long startTime, boolean cacheOnly) {
        if (submission == null || holder == null || holder.contentViewerView == null) return;
        if (submission == this.submission && holder == this.holder) return;
        if (!ContentViewerViewUtils.hasPlayableMedia(submission)) return;

        stopCurrent();
        this.submission = submission;
        this.holder = holder;
        holder.itemView.post(new SubmissionViewHolderPlayableContentHelperRunnable(this, submission, holder, startTime, cacheOnly));
    }

    public void pause() {
        if (holder != null && holder.contentViewerView != null) {
            holder.contentViewerView.pause();
        }
    }

    /**
     * Fetches the playable variations of the submission's link ahead of time, without playing it.
     */
    public void prefetchContent(SubmissionComposite submission) {
        if (submission == null || !ContentViewerViewUtils.hasPlayableMedia(submission)) return;
        if (!contentLinkApi.requiresRemoteVariations(submission.getContentLink())) return;
        prefetchDisposables.add(contentLinkApi.populateContentLinkVariations(submission.getContentLink())
                .compose(RxAndroidUtils.emptyOnErrorObservable())
                .subscribe());
    }

    /**
     * Stops and resets whatever plays, and drops pending prefetches.
     */
    public void release() {
        stopCurrent();
        submission = null;
        holder = null;
        prefetchDisposables.clear();
    }

    private void stopCurrent() {
        SafeUtils.disposeSafely(playDisposable);
        if (holder != null && holder.contentViewerView != null) {
            holder.contentViewerView.reset();
        }
        playingLink = null;
    }

    /**
     * Runs after the holder's layout. Skipped when another submission or holder was asked for in
     * the meantime.
     */
    static void runDelayedPlayback(SubmissionViewHolderPlayableContentHelper helper, SubmissionComposite composite,
                                   SubmissionViewHolder holder, long startTime, boolean cacheOnly) {
        if (helper.submission != composite || helper.holder != holder) return;
        helper.playDisposable = new LoadContentLinkHelper.AsVideo.Builder(composite.getContentLink(), helper.contentLinkApi, holder.contentViewerView)
                .withStartTime(startTime)
                .withCacheOnly(cacheOnly)
                .build()
                .load()
                .subscribe(new SubmissionViewHolderPlayableContentHelperConsumer(helper, composite),
                        throwable -> Timber.w("Could not play " + composite.getId() + ": " + throwable));
    }

    /**
     * Records the variation that started, unless the helper moved on to another submission.
     */
    static void handleContentLoaded(SubmissionViewHolderPlayableContentHelper helper, SubmissionComposite composite, Object value) {
        if (helper.submission == composite) {
            helper.playingLink = (ContentLink) value;
        }
    }
}
