/*
 * Models one media link together with its variations, meaning other links to the same content. A
 * link comes from one of the static factories (a URL, an Imgur image, a clone or a parcel), and
 * variations are kept as a flat list. Each added variation has its own variation list dropped, and
 * variations are told apart by their formatted URL. The formatted URL, content domain, content
 * type and quality are computed on first read and then cached in fields, so a later setUrl does
 * not re-derive them. Parceling writes the whole object as one JSON string through GsonUtils, and
 * the nested comparators order links by playability, priority, pixel count or cache state.
 */
package com.ixlenia.ready.features.contentviewers.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.api.imgur.model.ImgurImage;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkVariationCreator;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GiphyUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GyazoLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditMediaUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditUploadsUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.StreamableUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.VRedditUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.YouTubeLinkUtils;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.LinkUtils;
import com.ixlenia.utils.SafeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class ContentLink implements Parcelable
{
    /**
     * The raw URL as given to the factory. Lookups by formatted URL, domain and type start from
     * it, and merge compares this raw form.
     */
    private String url;

    private Set<ContentDomain> domainsCalledToGenerateVariations; //The set of {@link ContentDomain ContentDomains} that have already been called to generate variations
    private Set<String> tags; //Tags attached to this {@link ContentLink ContentLink}
    /**
     * Null until getContentDomain resolves it or setContentDomain sets it, and then kept.
     */
    private ContentDomain contentDomain;
    /**
     * Null until getContentType resolves it from the formatted URL or setContentType sets it.
     */
    private ContentType contentType;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private ContentLink lastLoadedThumbnailVariation;
    /**
     * Null until the first variation is added; getVariations hides the null behind an empty list.
     */
    private List<ContentLink> variations;
    /**
     * Null until getFormattedUrl derives it from url, or until setFormattedUrl sets it.
     */
    private String formattedUrl;
    /**
     * UNKNOWN by default; merge fills it from the source link only while it is still UNKNOWN.
     */
    private Ranking priority = Ranking.UNKNOWN;
    /**
     * UNKNOWN by default; getQuality derives it from width and height on read while it stays
     * UNKNOWN.
     */
    private Ranking quality = Ranking.UNKNOWN;
    /** The quality relative to the other {@link ContentLink ContentLinks} */
    private Ranking relativeQuality = Ranking.UNKNOWN;

    /**
     * Width, height, file size, bitrate and duration use 0 to mean "not known", which is what
     * merge checks before copying from the source.
     */
    private int width;
    private int height;
    private long fileSize;
    private long bitrate;
    private double duration;
    /**
     * Used by getAspectRatio only when width or height is 0; otherwise the ratio comes from the
     * two sizes.
     */
    private double aspectRatio;

    private boolean hasAudio;

    /**
     * Read by PrioritizeCachedComparator to put cached links first.
     */
    private boolean isCached;

    /**
     * Rebuilds a link from the single JSON string that writeToParcel writes.
     */
    public static final Creator<ContentLink> CREATOR = new Creator<ContentLink>()
    {
        @Override
        public ContentLink createFromParcel(Parcel in)
        {
            return ContentLink.fromParcel(in);
        }

        @Override
        public ContentLink[] newArray(int size)
        {
            return new ContentLink[size];
        }
    };

    /**
     * Private so that links are only made through the static factories, which decide whether a
     * first variation is added.
     */
    private ContentLink(String url)
    {
        this.url = url;
    }

    /**
     * Clones a {@link ContentLink ContentLinks} without any of its variations
     */
    public static ContentLink cloneWithoutVariations(ContentLink link)
    {
        // Copies the URL, sizes, timing, rankings and audio flag. Tags, cache flag, thumbnail
        // variation and the cached domain, type and formatted URL are not copied; the last three
        // are derived again on first read.
        ContentLink cloned = new ContentLink(link.getUrl());
        cloned.setHeight(link.getHeight());
        cloned.setWidth(link.getWidth());
        cloned.setFileSize(link.getFileSize());
        cloned.setDuration(link.getDuration());
        cloned.setPriority(link.getPriority());
        cloned.setQuality(link.getQuality());
        cloned.setRelativeQuality(link.getRelativeQuality());
        cloned.setBitrate(link.getBitrate());
        // getAspectRatio returns width/height when both are set, so for a 1920x1080 source the
        // clone stores about 1.778 here even if the source's own field held another value.
        cloned.setAspectRatio(link.getAspectRatio());
        cloned.setHasAudio(link.hasAudio());

        return cloned;
    }

    public static ContentLink fromImgurImage(ImgurImage img)
    {
        ContentLink contentLink;

        // For an Imgur GIF the MP4 link and MP4 size are used instead of the GIF link and size.
        if (!img.isGif())
        {
            contentLink = new ContentLink(img.getLink());
            contentLink.setFileSize(img.getSize());
        }
        else
        {
            contentLink = new ContentLink(img.getMp4Link());
            contentLink.setFileSize(img.getMp4Size());
        }

        // Width and height are set before the copy is made, so the variation is built from the
        // filled-in link.
        contentLink.setWidth(img.getWidth());
        contentLink.setHeight(img.getHeight());
        // The link is added as a variation of itself, so its own URL is among its variations.
        contentLink.addVariation(ContentLinkVariationCreator.copyLink(contentLink));

        return contentLink;
    }

    private static ContentLink fromParcel(Parcel in)
    {
        // Reads back the one string that writeToParcel writes; the parcel must hold nothing before
        // it at this position.
        String json = in.readString();
        ContentLink returning = GsonUtils.fromJson(json, ContentLink.class);

        return returning;
    }

    /**
     * Returns a {@link ContentLink ContentLink} with a variation generated from the URL
     * @param url
     * @return A {@link ContentLink ContentLink} object with the generated variation added to its variations
     */
    public static ContentLink fromUrl(String url)
    {
        // If createLinkFromUrl yields null, addVariation only logs a warning and the link is left
        // with no variations.
        ContentLink link = new ContentLink(url);
        link.addVariation(ContentLinkVariationCreator.createLinkFromUrl(url));
        return link;
    }

    /**
     * Merges two {@link ContentLink ContentLinks} with {@code link1} as the target and {@code link2} as the source
     */
    public static ContentLink merge(ContentLink link1, ContentLink link2)
    {
        // Only links with equal raw URLs are merged; with different URLs link1 comes back
        // unchanged and link2 is ignored.
        if (!link1.getUrl().equals(link2.getUrl()))
        {
            return link1;
        }

        //Merge variations
        for (ContentLink variation : link2.getVariations())
        {
            // link1's existing variations win over link2's entries with the same formatted URL.
            link1.addVariationIfDoesntExist(variation);
        }

        //Merge remaining properties if doesn't already have them
        if (link1.getWidth() == 0)
        {
            link1.setWidth(link2.getWidth());
        }
        if (link1.getHeight() == 0)
        {
            link1.setHeight(link2.getHeight());
        }
        if (link1.getDuration() == 0)
        {
            link1.setDuration(link2.getDuration());
        }
        if (link1.getBitrate() == 0)
        {
            link1.setBitrate(link2.getBitrate());
        }
        if (link1.getFileSize() == 0)
        {
            link1.setFileSize(link2.getFileSize());
        }
        if (link1.getPriority() == Ranking.UNKNOWN)
        {
            link1.setPriority(link2.getPriority());
        }
        // Tags end up as the union of both sets; link1 is changed in place and returned.
        for (String tag : link2.getTags())
        {
            link1.addTag(tag);
        }

        return link1;
    }

    /**
     * Returns a {@link ContentLink ContentLink} with its url but without variations
     * @param url The link to create the contentlink from
     * @return A {@link ContentLink ContentLink} object without variations
     */
    public static ContentLink variationFromUrl(String url)
    {
        // Unlike fromUrl, no variation is added, so the result can itself be added as a variation.
        return new ContentLink(url);
    }

    public void addDomainCalledToGenerateVariation(ContentDomain domain)
    {
        // The set is created on first use, so links that never record a domain keep it null.
        if (domainsCalledToGenerateVariations == null)
        {
            domainsCalledToGenerateVariations = new HashSet<>();
        }
        domainsCalledToGenerateVariations.add(domain);
    }

    public void addTag(String tag)
    {
        if (tags == null)
        {
            tags = new HashSet<>();
        }
        tags.add(tag);
    }

    /**
     * A later variation replaces an earlier one with the same formatted URL, unlike
     * addVariationIfDoesntExist, where the existing one stays.
     */
    public void addVariation(ContentLink variation)
    {
        if (variation == null)
        {
            // A null variation is logged and skipped, leaving the list untouched.
            Timber.w("ContentLink Variation is null");
            return;
        }
        if (variations == null)
        {
            variations = new ArrayList<>();
        }

        //Replace any existing variation that has the same formatted url
        try
        {
            // Removal goes through the iterator so the list can be changed while it is scanned.
            for (Iterator<ContentLink> iterator = variations.iterator(); iterator.hasNext(); )
            {
                ContentLink link = iterator.next();

                if (variation.getFormattedUrl().equals(link.getFormattedUrl()))
                {
                    iterator.remove();
                }
            }

            // The added variation loses its own variations, which keeps nesting one level deep;
            // this changes the object the caller passed in.
            variation.clearVariations();
            SafeUtils.addIfNotNull(variations, variation);
        }
        catch (Exception e)
        {
            // Any exception is logged and not rethrown, so the list may keep the removals done
            // before the failure.
            Crash.logException(e);
        }
    }

    public void addVariationIfDoesntExist(ContentLink variation)
    {
        if (variations == null)
        {
            variations = new ArrayList<>();
        }

        // Matching is by formatted URL, so two raw URLs that format to the same string count as
        // one variation.
        for (ContentLink link : variations)
        {
            if (variation.getFormattedUrl().equals(link.getFormattedUrl()))
            {
                return;
            }
        }

        // As in addVariation, the stored variation is flattened by dropping its own variations.
        variation.clearVariations();
        SafeUtils.addIfNotNull(variations, variation);
    }

    public void addVariations(Collection<ContentLink> variation)
    {
        // A null collection is ignored; entries go through addVariation one by one, so a later
        // duplicate in the collection replaces an earlier one.
        if (variation == null)
        {
            return;
        }
        for (ContentLink link : variation)
        {
            addVariation(link);
        }
    }

    public void clearVariations()
    {
        // Sets the list back to null, so getVariations returns an empty list and
        // hasImageOrVideoVariation returns false.
        this.variations = null;
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no file descriptors; the content is a plain string.
        return 0;
    }

    public double getAspectRatio()
    {
        // Sizes take precedence over the stored field: 1280x720 gives 1280/720 ≈ 1.778, while a
        // width of 0 returns the stored aspectRatio.
        if (getWidth() != 0 && getHeight() != 0)
        {
            double calculatedAspectRatio = (double) getWidth() / (double) getHeight();
            
            return calculatedAspectRatio;
        }

        return aspectRatio;
    }

    public double getAspectRatioFromVariations()
    {
        // Tries this link first, then the first variation in list order whose ratio is non-zero.
        if (getAspectRatio() != 0)
        {
            return getAspectRatio();
        }
        else
        {
            if (!CollectionsUtils.isNullOrEmpty(variations))
            {
                for (ContentLink variation : variations)
                {
                    if (variation.getAspectRatio() != 0)
                    {
                        return variation.getAspectRatio();
                    }
                }
            }
            // Reached only when this link's ratio is 0, so this returns 0 when nothing has a
            // ratio.
            return this.aspectRatio;
        }
    }

    public long getBitrate()
    {
        return this.bitrate;
    }

    public ContentDomain getContentDomain()
    {
        if (contentDomain == null)
        {
            // When called from getFormattedUrl, formattedUrl holds only the normalized URL at this
            // point, so the domain is resolved before any domain-specific rewrite.
            contentDomain = ContentDomain.resolveContentDomain(formattedUrl != null ? formattedUrl : url);
        }
        return contentDomain;
    }

    public ContentType getContentType()
    {
        if (contentType == null)
        {
            // Resolved from the formatted URL, so it may compute and cache the formatted URL and
            // domain as well.
            contentType = ContentType.resolveContentType(getFormattedUrl());
            return contentType;
        }
        return contentType;
    }

    public Set<ContentDomain> getDomainsCalledToGenerateVariations()
    {
        if (domainsCalledToGenerateVariations == null)
        {
            // An empty immutable set stands in for null; otherwise the live set is returned.
            return Collections.emptySet();
        }
        return domainsCalledToGenerateVariations;
    }

    public double getDuration()
    {
        return duration;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public String getFormattedUrl()
    {
        // Computed once and cached; setUrl afterwards does not refresh it, only setFormattedUrl
        // does.
        if (formattedUrl == null)
        {
            formattedUrl = url;
            // Normalization runs before getContentDomain, so the domain is read from the
            // normalized URL.
            formattedUrl = LinkUtils.normalizeLink(formattedUrl);

            // Domains without a case keep the normalized URL as it is.
            switch (getContentDomain())
            {
            case GFYCAT:
            {
                formattedUrl = GfycatUtils.stripDetailPath(formattedUrl);
                break;
            }
            case GIPHY:
            {
                formattedUrl = GiphyUtils.normalizeGiphyUrl(formattedUrl);
                break;
            }
            case GYAZO:
            {
                formattedUrl = GyazoLinkUtils.unwrapUrl(formattedUrl);
                break;
            }
            case IMGUR:
            {
                formattedUrl = ImgurUtils.normalizeImgurUrl(formattedUrl);
                break;
            }
            case REDDIT_MEDIA:
            {
                formattedUrl = RedditMediaUtils.unwrapUrl(formattedUrl);
                break;
            }
            case REDDIT_UPLOADS:
            {
                formattedUrl = RedditUploadsUtils.unwrapUrl(formattedUrl);
                break;
            }
            case STREAMABLE:
            {
                formattedUrl = StreamableUtils.normalizeStreamableUrl(formattedUrl);
                break;
            }
            case VREDDIT:
            {
                formattedUrl = VRedditUtils.unwrapUrl(formattedUrl);
                break;
            }
            case YOUTUBE:
            {
                formattedUrl = YouTubeLinkUtils.unwrapUrl(formattedUrl);
                break;
            }
            }

            // The HTML decode runs after the domain step, on the already rewritten URL.
            try
            {
                // Decodes HTML entities left in the URL, e.g. "a?x=1&amp;y=2" becomes "a?x=1&y=2".
                // If this throws, the value from the domain step is kept.
                formattedUrl = Html.fromHtml(formattedUrl).toString();
            }
            catch (Exception e)
            {
                // The raw URL is logged with the exception; the formatted value stays cached, so
                // the decode is not tried again.
                Crash.logExceptionWithMessage(e, "url = " + url);
            }
        }
        
        return formattedUrl;
    }

    public int getHeight()
    {
        return height;
    }

    public ContentLink getLastLoadedThumbnailVariation()
    {
        return lastLoadedThumbnailVariation;
    }

    public double getMaxAspectRatioFromVariations()
    {
        // Starts from this link's own ratio, so the result is never below it; with no variations
        // that ratio is returned.
        double maxAspectRatio = getAspectRatio();

        for (ContentLink variation : getVariations())
        {
            if (variation.getAspectRatio() > maxAspectRatio)
            {
                maxAspectRatio = variation.getAspectRatio();
            }
        }

        return maxAspectRatio;
    }

    public long getPixelCount()
    {
        // Unknown sizes are 0, so a link with no width or height has a pixel count of 0.
        return this.getWidth() * this.getHeight();
    }

    public Ranking getPriority()
    {
        return this.priority;
    }

    /**
     * The integer form is what the priority comparators subtract.
     */
    public int getPriorityValue()
    {
        return getPriority().getValue();
    }

    public Ranking getQuality()
    {
        // Only an UNKNOWN quality is derived, and only for image and animated types; other types
        // stay UNKNOWN and are checked again on each call.
        if (quality == Ranking.UNKNOWN)
        {
            if (getContentType().isImage())
            {
                // Still images are ranked by pixel count; animated content is ranked by the
                // height-based rule below.
                quality = ContentLinkUtils.rankingForPixelCount(getWidth(), getHeight());
            }
            else if (getContentType().isAnimated())
            {
                quality = ContentLinkUtils.rankingForHeight(getWidth(), getHeight());
            }
        }

        return quality;
    }

    public int getQualityValue()
    {
        return getQuality().getValue();
    }

    public Ranking getRelativeQuality()
    {
        // Only set from outside through setRelativeQuality or a clone; nothing here derives it.
        return this.relativeQuality;
    }

    public int getRelativeQualityValue()
    {
        return getRelativeQuality().getValue();
    }

    public Set<String> getTags()
    {
        if (tags == null)
        {
            // An empty immutable set stands in for null; otherwise the live set is returned, so
            // changes by the caller change this link.
            return Collections.emptySet();
        }
        else
        {
            return tags;
        }
    }

    public String getUrl()
    {
        return url;
    }

    public List<ContentLink> getVariations()
    {
        if (variations == null)
        {
            // An empty immutable list stands in for null; adding to it throws, so new variations
            // go through addVariation.
            return Collections.emptyList();
        }
        return variations;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean hasAudio()
    {
        return this.hasAudio;
    }

    /**
     * Only image and animated types count; ALBUM, VIDEO_YOUTUBE, REDDIT_URL and URL variations do
     * not.
     */
    public boolean hasImageOrVideoVariation()
    {
        if (variations == null)
        {
            return false;
        }
        for (ContentLink variation : variations)
        {
            // Each call may resolve and cache the variation's formatted URL and content type.
            if (variation.getContentType().isImage() || variation.getContentType().isAnimated())
            {
                return true;
            }
        }
        return false;
    }

    public boolean hasTag(String tag)
    {
        if (tags == null)
        {
            return false;
        }
        return tags.contains(tag);
    }

    public boolean isCached()
    {
        return this.isCached;
    }

    /**
     * Returns false when nothing has been recorded yet, with no need to create the set.
     */
    public boolean isDomainAlreadyCalledToGenerateVariations(ContentDomain domain)
    {
        if (domainsCalledToGenerateVariations == null)
        {
            return false;
        }
        return domainsCalledToGenerateVariations.contains(domain);
    }

    public boolean isHasAudio()
    {
        return this.hasAudio;
    }

    public void setAspectRatio(double aspectRatio)
    {
        this.aspectRatio = aspectRatio;
    }

    public void setBitrate(long bitrate)
    {
        this.bitrate = bitrate;
    }

    public void setCached(boolean cached)
    {
        this.isCached = cached;
    }

    /**
     * A domain set before the first getFormattedUrl call decides which rewrite that call applies.
     */
    public void setContentDomain(ContentDomain contentDomain)
    {
        this.contentDomain = contentDomain;
    }

    public void setContentType(ContentType contentType)
    {
        this.contentType = contentType;
    }

    public void setDomainsCalledToGenerateVariations(Set<ContentDomain> domainsCalledToGenerateVariations)
    {
        this.domainsCalledToGenerateVariations = domainsCalledToGenerateVariations;
    }

    public void setDuration(double duration)
    {
        this.duration = duration;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    /**
     * Overrides the cached value; the domain and type already cached are not recomputed.
     */
    public void setFormattedUrl(String formattedUrl)
    {
        this.formattedUrl = formattedUrl;
    }

    public void setHasAudio(boolean hasAudio)
    {
        this.hasAudio = hasAudio;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setLastLoadedThumbnailVariation(ContentLink lastLoadedThumbnailVariation)
    {
        this.lastLoadedThumbnailVariation = lastLoadedThumbnailVariation;
    }

    public void setPriority(Ranking contentLinkPriority)
    {
        this.priority = contentLinkPriority;
    }

    public void setQuality(Ranking quality)
    {
        this.quality = quality;
    }

    public void setRelativeQuality(Ranking relativeQuality)
    {
        this.relativeQuality = relativeQuality;
    }

    public void setTags(Set<String> tags)
    {
        this.tags = tags;
    }

    /**
     * Does not clear the cached formatted URL, domain or type derived from the old URL.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Stores the list as given, without the dedup and flattening that addVariation applies.
     */
    public void setVariations(List<ContentLink> variations)
    {
        this.variations = variations;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The whole link, variations included, is written as one JSON string; flags are not used.
        dest.writeString(GsonUtils.toJson(this));
    }

    /**
     * Orders by the hash of the formatted URL, so equal formatted URLs compare as 0 and end up
     * next to each other after sorting.
     */
    public static class HashCodeComparator implements Comparator<ContentLink>
    {
        public HashCodeComparator()
        {

        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            // Different URLs whose hashes collide also compare as 0.
            return Integer.compare(link1.getFormattedUrl().hashCode(), link2.getFormattedUrl().hashCode());
        }
    }

    /**
     * Playable links come first; among those, higher priority comes first. Non-playable pairs
     * compare as 0, so a stable sort keeps their input order.
     */
    public static class ContentPlayableInlineAndPriorityFirstComparator implements Comparator<ContentLink>
    {
        public ContentPlayableInlineAndPriorityFirstComparator()
        {

        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            // Priority values 3 and 1 give 1 − 3 = −2, so the priority-3 link goes first.
            if (ContentViewerViewUtils.hasPlayableMedia(link2) && ContentViewerViewUtils.hasPlayableMedia(link1))
            {
                //Both are inlinable, higher priority first
                return link2.getPriorityValue() - link1.getPriorityValue();
            }
            else if (ContentViewerViewUtils.hasPlayableMedia(link2) && !ContentViewerViewUtils.hasPlayableMedia(link1))
            {
                //First one is not inlinable, first one is last
                return 1;
            }
            else if (ContentViewerViewUtils.hasPlayableMedia(link1) && !ContentViewerViewUtils.hasPlayableMedia(link2))
            {
                //First one is inlinable, first one is first
                return -1;
            }
            else
            {
                //Both are non-inlinable, first one is first
                return 0;
            }
        }
    }

    /**
     * Sorts by descending priority value: link1 at 1 and link2 at 3 give 3 − 1 = 2, so link2 goes
     * first.
     */
    public static class PriorityDescComparator implements Comparator<ContentLink>
    {
        public PriorityDescComparator()
        {

        }

        @Override
        public int compare(ContentLink contentLink1, ContentLink contentLink2)
        {
            return contentLink2.getPriorityValue() - contentLink1.getPriorityValue();
        }
    }

    /**
     * Sorts by descending pixel count: 1920x1080 against 1280x720 gives 921600 − 2073600 < 0, so
     * the 1920x1080 link goes first.
     */
    public static class PixelCountDescComparator implements Comparator<ContentLink>
    {
        public PixelCountDescComparator()
        {

        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            return (int) (link2.getPixelCount() - link1.getPixelCount());
        }
    }

    /**
     * Moves links with playable media ahead of those without; pairs on the same side compare as 0.
     */
    public static class ContentPlayableInlineFirstComparator implements Comparator<ContentLink>
    {
        public ContentPlayableInlineFirstComparator()
        {

        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            if (ContentViewerViewUtils.hasPlayableMedia(link2) && !ContentViewerViewUtils.hasPlayableMedia(link1))
            {
                //First one is not inlinable, first one is last
                return 1;
            }
            else if (ContentViewerViewUtils.hasPlayableMedia(link1) && !ContentViewerViewUtils.hasPlayableMedia(link2))
            {
                //First one is inlinable, first one is first
                return -1;
            }
            else
            {
                //Both are same, first one is first
                return 0;
            }
        }
    }

    /**
     * The mirror of ContentPlayableInlineFirstComparator: links without playable media go first.
     */
    public static class ContentPlayableInlineLastComparator implements Comparator<ContentLink>
    {
        public ContentPlayableInlineLastComparator()
        {

        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            if (ContentViewerViewUtils.hasPlayableMedia(link2) && !ContentViewerViewUtils.hasPlayableMedia(link1))
            {
                //First one is not inlinable, first one is first
                return -1;
            }
            else if (ContentViewerViewUtils.hasPlayableMedia(link1) && !ContentViewerViewUtils.hasPlayableMedia(link2))
            {
                //First one is inlinable, first one is last
                return 1;
            }
            else
            {
                //Both are same, first one is first
                return 0;
            }
        }
    }

    /**
     * Splits links at maxPixelCount and moves those at or below it first, without sorting inside
     * either group.
     */
    public static class PrioritizeBelowPixelCountComparator implements Comparator<ContentLink>
    {
        private long maxPixelCount;

        public PrioritizeBelowPixelCountComparator(long maxPixelCount)
        {
            this.maxPixelCount = maxPixelCount;
        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            // With a maximum of 921600, a 1280x720 link (921600) goes before a 1920x1080 one; a
            // link of unknown size has 0 pixels and counts as below.
            if (link2.getPixelCount() <= maxPixelCount && link1.getPixelCount() > maxPixelCount)
            {
                //First one is not below max pixels, the pixel count below the max goes first
                return 1;
            }
            else if (link1.getPixelCount() <= maxPixelCount && link2.getPixelCount() > maxPixelCount)
            {
                //Second one is not below max pixels, the pixel count below the max goes first
                return -1;
            }
            else
            {
                //Both are at or below max pixels or both are above max pixels
                return 0;
            }
        }
    }

    /**
     * Cached links go before uncached ones; pairs with the same flag compare as 0.
     */
    public static class PrioritizeCachedComparator implements Comparator<ContentLink>
    {
        public PrioritizeCachedComparator()
        {

        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            if (link2.isCached() && !link1.isCached())
            {
                //Cached over uncached
                return 1;
            }
            else if (link1.isCached() && !link2.isCached())
            {
                //Cached over uncached
                return -1;
            }
            else
            {
                //Don't change
                return 0;
            }
        }
    }
}
