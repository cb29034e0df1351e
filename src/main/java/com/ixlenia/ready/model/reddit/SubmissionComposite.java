/*
 * Models a reddit submission for display, gathering every playable or viewable form of its media
 * as variations of one ContentLink built from the submission URL. fromJrawSubmission fills the
 * inherited fields from JRAW first, then adds video, mp4, gif, image and domain variations to that
 * link. Local view state (last opened content and comments, mark-as-read time, scroll and
 * comment-preview flags) lives beside the reddit fields, and merge combines two copies of the same
 * submission without losing that state. Instances cross Android process boundaries as a single
 * Gson JSON string.
 */
package com.ixlenia.ready.model.reddit;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.model.content.Image;
import com.ixlenia.ready.features.contentviewers.model.content.Video;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkVariationCreator;
import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.utils.SafeUtils;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dean.jraw.models.Submission;

public class SubmissionComposite extends SubmissionForwarder implements Parcelable {
    /**
     * Built lazily from the URL by getContentLink and rebuilt by setUrl when the URL changes;
     * fromJrawSubmission hangs all media variations on it.
     */
    private ContentLink contentLink;
    private boolean hasLoadedCommentPreviews;
    private boolean wasScrolledPast;
    /**
     * Times are epoch milliseconds; 0 means the action has not happened, which hasViewedContent,
     * hasViewedComments and isRead test with > 0.
     */
    private long lastOpenedContentTime;
    private long lastOpenedCommentsTime;
    private long lastMarkAsReadTime;

    private ContentLink createContentLinkFromUrl() {
        return ContentLink.fromUrl(getUrl());
    }

    public static SubmissionComposite fromJrawSubmission(Submission jrawSubmission) {
        SubmissionComposite submissionComposite = new SubmissionComposite();
        // Must run before getContentLink so the URL it builds the link from is already set.
        submissionComposite.setFieldsWithJrawObject(jrawSubmission);
        ContentLink contentLink = submissionComposite.getContentLink();

        List<Submission> submissions = new ArrayList<>();
        submissions.add(jrawSubmission);
        // The submission itself comes first, followed by its crosspost parents, so videos hosted
        // on the original post are also offered for a crosspost.
        submissions.addAll(JrawUtils.getCrosspostParents(jrawSubmission));

        /**
         * Video link variations: fallback, scrubber and dash videos of each submission.
         */
        for(Submission submission : submissions) {
            Video jrawFallbackVideo = JrawUtils.getFallbackVideo(submission);
            // Each of the three video kinds is optional per submission and added only when
            // present.
            if (jrawFallbackVideo != null) {
                ContentLink fallbackMp4Link = ContentLinkVariationCreator.createFallbackVideoLink(jrawFallbackVideo);
                contentLink.addVariation(fallbackMp4Link);
            }

            Video jrawScrubberVideo = JrawUtils.getScrubberVideo(submission);
            if(jrawScrubberVideo!=null) {
                ContentLink scrubberVideoLink = ContentLinkVariationCreator.createScrubberVideoLink(jrawScrubberVideo);
                contentLink.addVariation(scrubberVideoLink);
            }

            Video jrawDashVideo = JrawUtils.getDashVideo(submission);
            if (jrawDashVideo != null) {
                ContentLink dashMpdLink = ContentLinkVariationCreator.createDashVideoLink(jrawDashVideo);
                contentLink.addVariation(dashMpdLink);
            }
        }

        /**
         * Mp4 thumbnails, added as direct video variations.
         */
        Thumbnails mp4Thumbnails = Thumbnails.fromJrawThumbnails(JrawUtils.getMp4Thumbnails(jrawSubmission));

        // Unlike videos, mp4 and gif thumbnails are read only from the submission itself, not from
        // crosspost parents; a null result skips the whole block.
        if(mp4Thumbnails!=null) {
            if (mp4Thumbnails.getSource() != null) {
                ContentLink mp4Source = ContentLink.fromUrl(mp4Thumbnails.getSource().getUrl());
                mp4Source.setHeight(mp4Thumbnails.getSource().getHeight());
                mp4Source.setWidth(mp4Thumbnails.getSource().getWidth());
                // The type is set explicitly instead of relying on whatever fromUrl derives from
                // the URL.
                mp4Source.setContentType(ContentType.DIRECT_VIDEO);
                contentLink.addVariation(mp4Source);
            }

            if (mp4Thumbnails.getVariations() != null) {
                for (Image image : mp4Thumbnails.getVariations()) {
                    ContentLink variation = ContentLink.fromUrl(image.getUrl());
                    variation.setHeight(image.getHeight());
                    variation.setWidth(image.getWidth());
                    variation.setContentType(ContentType.DIRECT_VIDEO);
                    contentLink.addVariation(variation);
                }
            }
        }

        /**
         * Gif thumbnails, added as direct gif variations.
         */
        Thumbnails gifThumbnails = Thumbnails.fromJrawThumbnails(JrawUtils.getGifThumbnails(jrawSubmission));
        if(gifThumbnails!=null) {
            if (gifThumbnails.getSource() != null) {
                ContentLink gifSource = ContentLink.fromUrl(gifThumbnails.getSource().getUrl());
                gifSource.setHeight(gifThumbnails.getSource().getHeight());
                gifSource.setWidth(gifThumbnails.getSource().getWidth());
                gifSource.setContentType(ContentType.DIRECT_GIF);
                contentLink.addVariation(gifSource);
            }

            if (gifThumbnails.getVariations() != null) {
                for (Image image : gifThumbnails.getVariations()) {
                    ContentLink variation = ContentLink.fromUrl(image.getUrl());
                    variation.setHeight(image.getHeight());
                    variation.setWidth(image.getWidth());
                    variation.setContentType(ContentType.DIRECT_GIF);
                    contentLink.addVariation(variation);
                }
            }
        }

        Image sourceImage = submissionComposite.getSourceImage();
        if(sourceImage != null) {
            //If main link is an image
            if(contentLink.getContentType().isImage()) {
                contentLink.addVariation(ContentLinkVariationCreator.createImageLink(sourceImage));
                contentLink.setHeight(sourceImage.getHeight());
                contentLink.setWidth(sourceImage.getWidth());
            } else {
                ContentLink sourceImageLink = ContentLinkVariationCreator.createImageLink(sourceImage);
                contentLink.addVariation(sourceImageLink);
            }
        }

        // Both the thumbnails object and its variation list are checked, since either may be
        // absent.
        if(submissionComposite.getThumbnails() != null && submissionComposite.getThumbnails().getVariations() != null) {
            for (Image image : submissionComposite.getThumbnails().getVariations()) {
                ContentLink imgurLink = ContentLinkVariationCreator.createImageLink(image);
                contentLink.addVariation(imgurLink);
            }
        }

        // Runs last, after all reddit-provided variations are attached.
        ContentLinkApi.addDomainVariations(contentLink);

        return submissionComposite;
    }

    protected static SubmissionComposite fromParcel(Parcel source) {
        // Reverses writeToParcel: the object travels as one JSON string, which Gson maps back onto
        // the fields without calling fromJrawSubmission.
        return new GsonBuilder().create().fromJson(source.readString(), SubmissionComposite.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ContentLink getContentLink() {
        // When no link is set yet, one is built from the URL alone and so carries none of the
        // variations that fromJrawSubmission adds.
        if(contentLink == null) {
            contentLink = createContentLinkFromUrl();
        }
        return contentLink;
    }

    public long getLastMarkAsReadTime() {
        return lastMarkAsReadTime;
    }

    public long getLastOpenedCommentsTime() {
        return lastOpenedCommentsTime;
    }

    public long getLastOpenedContentTime() {
        return lastOpenedContentTime;
    }

    public List<Image> getObfuscatedThumbnailImages() {
        List<Image> thumbnailUrls = new ArrayList<>();
        thumbnailUrls.addAll(JrawUtils.getThumbnailImages(getObfuscatedThumbnails()));
        if(getThumbnail()!=null) {
            thumbnailUrls.add(new Image(getThumbnail()));
        }

        return thumbnailUrls.isEmpty() ? Collections.<Image>emptyList() : thumbnailUrls;
    }

    public Image getSourceImage() {
        return getThumbnails() == null ? null : getThumbnails().getSource();
    }

    public String getSubmissionFlairText() {
        return getSubmissionFlair() == null ? null : getSubmissionFlair().getText();
    }

    public List<Image> getThumbnailImages() {
        List<Image> thumbnailUrls = new ArrayList<>();
        thumbnailUrls.addAll(JrawUtils.getThumbnailImages(getThumbnails()));
        if(getThumbnail()!=null) {
            thumbnailUrls.add(new Image(getThumbnail()));
        }

        return thumbnailUrls.isEmpty() ? Collections.<Image>emptyList() : thumbnailUrls;
    }

    public boolean getWasScrolledPast() {
        return wasScrolledPast;
    }

    public boolean hasLoadedComments() {
        return hasLoadedCommentPreviews;
    }

    public boolean hasViewedComments() {
        return lastOpenedCommentsTime > 0;
    }

    public boolean hasViewedContent() {
        return lastOpenedContentTime > 0;
    }

    public boolean isActuallyVotable() {
        // Adds to the inherited votability the requirement that the author is not "[deleted]".
        return super.isVotable() && !isArchived() && !isDeleted();
    }

    public boolean isDeleted() {
        // Deleted means the author string equals "[deleted]" as judged by
        // SafeUtils.equalsOrBothBlank.
        return SafeUtils.equalsOrBothBlank(getAuthor(), "[deleted]");
    }

    public boolean isFlairedAsNsfw() {
        if(getSubmissionFlair() == null) {
            return false;
        }

        // Case-insensitive, so flair text "nsfw" or "NSFW" both count; any other text, such as
        // "NSFW content", does not.
        if(SafeUtils.equalsIgnoreCaseNullSafe(getSubmissionFlairText(), "NSFW")) {
            return true;
        }

        return false;
    }

    public boolean isFlairedAsSpoiler() {
        if(getSubmissionFlair() == null) {
            return false;
        }

        // Both "Spoiler" and "Spoilers" count, ignoring case.
        if(SafeUtils.equalsIgnoreCaseNullSafe(getSubmissionFlairText(), "Spoiler")) {
            return true;
        }

        if(SafeUtils.equalsIgnoreCaseNullSafe(getSubmissionFlairText(), "Spoilers")) {
            return true;
        }

        return false;
    }

    public boolean isHasLoadedCommentPreviews() {
        return hasLoadedCommentPreviews;
    }

    public boolean isNsfwOrFlairedAsNsfw() {
        // Unlike isFlairedAsNsfw, no flair null check precedes this, since getSubmissionFlairText
        // already yields null when there is no flair.
        return isNsfw() || SafeUtils.equalsIgnoreCaseNullSafe(getSubmissionFlairText(), "NSFW");
    }

    public boolean isRead() {
        return lastMarkAsReadTime > 0;
    }

    public boolean isSpoilerOrFlairedAsSpoiler() {
        return isSpoiler() || isFlairedAsSpoiler();
    }

    public void merge(SubmissionComposite other) {
        // Reddit fields are taken from other first; the local view state below is combined rather
        // than copied.
        super.merge(other);

        ContentLink contentLink = getContentLink();
        ContentLink otherContentLink = other.getContentLink();

        // Variations are unioned: links from other are added only when this link lacks them, so
        // nothing held here is lost.
        for(ContentLink link : otherContentLink.getVariations()) {
            contentLink.addVariationIfDoesntExist(link);
        }

        // View state only moves forward: flags are ORed and times take the maximum, so with 0 here
        // and 5000 in other the result is 5000, and a submission once read stays read.
        setHasLoadedCommentPreviews(other.isHasLoadedCommentPreviews() || isHasLoadedCommentPreviews());

        setLastOpenedCommentsTime(Math.max(getLastOpenedCommentsTime(), other.getLastOpenedCommentsTime()));
        setLastOpenedContentTime(Math.max(getLastOpenedContentTime(), other.getLastOpenedContentTime()));
        setLastMarkAsReadTime(Math.max(getLastMarkAsReadTime(), other.getLastMarkAsReadTime()));
        setWasScrolledPast(getWasScrolledPast() || other.getWasScrolledPast());
    }

    public void setContentLink(ContentLink contentLink) {
        this.contentLink = contentLink;
    }

    public void setHasLoadedCommentPreviews(boolean hasLoadedCommentPreviews) {
        this.hasLoadedCommentPreviews = hasLoadedCommentPreviews;
    }

    /**
     * Stamps the current time, which also makes isRead true from now on.
     */
    public void setLastMarkAsReadTime() {
        this.lastMarkAsReadTime = System.currentTimeMillis();
    }

    public void setLastMarkAsReadTime(long lastMarkAsReadTime) {
        this.lastMarkAsReadTime = lastMarkAsReadTime;
    }

    public void setLastOpenedCommentsTime() {
        this.lastOpenedCommentsTime = System.currentTimeMillis();
    }

    public void setLastOpenedCommentsTime(long lastOpenedCommentTime) {
        this.lastOpenedCommentsTime = lastOpenedCommentTime;
    }

    public void setLastOpenedContentTime() {
        this.lastOpenedContentTime = System.currentTimeMillis();
    }

    public void setLastOpenedContentTime(long lastOpenedContentTime) {
        this.lastOpenedContentTime = lastOpenedContentTime;
    }

    @Override
    public void setUrl(String url) {
        // An unchanged or both-blank URL returns early so the existing link keeps its variations;
        // a new URL replaces the link with a fresh one built from it, discarding earlier
        // variations.
        if(SafeUtils.equalsOrBothBlank(getUrl(), url)) {
            return;
        }

        super.setUrl(url);
        this.contentLink = createContentLinkFromUrl();
    }

    public void setWasScrolledPast(boolean wasScrolledPast) {
        this.wasScrolledPast = wasScrolledPast;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object with Gson, including contentLink and the view state, into
        // one string read back by fromParcel.
        dest.writeString(new GsonBuilder().create().toJson(this));
    }

    /**
     * Required by Parcelable to rebuild instances and arrays when unparcelled.
     */
    public static final Parcelable.Creator<SubmissionComposite> CREATOR = new Creator<SubmissionComposite>() {
        @Override
        public SubmissionComposite createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public SubmissionComposite[] newArray(int size) {
            return new SubmissionComposite[size];
        }
    };

}
