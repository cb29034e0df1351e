/*
 * Classifies a content URL into a hosting domain and orders content links by domain.
 * resolveContentDomain asks each domain's URL checker in turn and returns the first match, falling
 * back to UNKNOWN. The two nested comparators use each link's getContentDomain to move links of
 * one chosen domain to the front or to the back of a sorted list.
 */
package com.ixlenia.ready.features.contentviewers.model;

import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GiphyUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GyazoLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditMediaUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditUploadsUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.StreamableUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.VRedditUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.YouTubeLinkUtils;

import java.util.Comparator;

public enum ContentDomain {
    GFYCAT,
    GIPHY,
    GYAZO,
    IMGUR,
    REDDIT_MEDIA,
    REDDIT_UPLOADS,
    STREAMABLE,
    VREDDIT,
    YOUTUBE,
    UNKNOWN;

    static {
        int i = 4 >> 3;
    }

    /**
     * The order of checks matters: if two checkers both accept a URL, the earlier one wins, so a
     * URL accepted by both the Gfycat and Giphy checkers resolves to GFYCAT. Whether a null url is
     * tolerated depends on the individual checkers.
     */
    public static ContentDomain resolveContentDomain(String url) {
        if (GfycatUtils.isGfycatUrl(url)) {
            return GFYCAT;
        } else if (GiphyUtils.isGiphyUrl(url)) {
            return GIPHY;
        } else if (GyazoLinkUtils.isGyazoUrl(url)) {
            return GYAZO;
        } else if (ImgurUtils.isImgurUrl(url)) {
            return IMGUR;
        } else if (RedditMediaUtils.isRedditMediaUrl(url)) {
            return REDDIT_MEDIA;
        } else if (RedditUploadsUtils.isRedditUploadsUrl(url)) {
            return REDDIT_UPLOADS;
        } else if (StreamableUtils.isStreamableUrl(url)) {
            return STREAMABLE;
        } else if (VRedditUtils.isVRedditUrl(url)) {
            return VREDDIT;
        } else if (YouTubeLinkUtils.isYouTubeUrl(url)) {
            return YOUTUBE;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Puts links whose domain equals the chosen one before all others, and treats every other pair
     * as equal, so a stable sort such as Collections.sort keeps their existing relative order.
     * Example: domains [IMGUR, GFYCAT, YOUTUBE, GFYCAT] prioritized on GFYCAT sort to [GFYCAT,
     * GFYCAT, IMGUR, YOUTUBE].
     */
    public static class PrioritizeContentDomainComparator implements Comparator<ContentLink> {
        private ContentDomain prioritizedContentDomain;

        public PrioritizeContentDomainComparator(ContentDomain prioritizedContentDomain) {
            this.prioritizedContentDomain = prioritizedContentDomain;
        }

        @Override
        public int compare(ContentLink contentLink1, ContentLink contentLink2) {
            if (contentLink1.getContentDomain() == prioritizedContentDomain &&
                    contentLink2.getContentDomain() == prioritizedContentDomain) {
                return 0;
            } else if (contentLink2.getContentDomain() == prioritizedContentDomain) {
                return 1;
            } else if (contentLink1.getContentDomain() == prioritizedContentDomain) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Mirror of the prioritizing comparator: links in the chosen domain go after all others.
     * Example: [YOUTUBE, IMGUR, GFYCAT] deprioritized on YOUTUBE becomes [IMGUR, GFYCAT, YOUTUBE]
     * under a stable sort.
     */
    public static class DePrioritizeContentDomainComparator implements Comparator<ContentLink> {
        private ContentDomain deprioritizedContentDomain;

        public DePrioritizeContentDomainComparator(ContentDomain deprioritizedContentDomain) {
            this.deprioritizedContentDomain = deprioritizedContentDomain;
        }

        @Override
        public int compare(ContentLink contentLink1, ContentLink contentLink2) {
            if (contentLink1.getContentDomain() == deprioritizedContentDomain &&
                    contentLink2.getContentDomain() == deprioritizedContentDomain) {
                return 0;
            } else if (contentLink2.getContentDomain() == deprioritizedContentDomain) {
                // A negative result keeps contentLink1 ahead, because only the second link is in
                // the deprioritized domain.
                return -1;
            } else if (contentLink1.getContentDomain() == deprioritizedContentDomain) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
