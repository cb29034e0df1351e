/*
 * Classifies a URL into a kind of content and groups those kinds with isImage, isAnimated and
 * isContent. resolveContentType first resolves the URL's ContentDomain and then asks that domain's
 * helper class for a finer answer. For domains without a case it falls back to file-extension
 * substrings and a Reddit check, ending at URL. The DIRECT_ kinds come back when a helper or
 * extension check matches the URL, mostly the plain kinds when a known domain's checks do not. A
 * nested comparator moves links of one chosen kind to the front.
 */
package com.ixlenia.ready.features.contentviewers.model;

import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GiphyUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GyazoLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditMediaUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditUploadsUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.StreamableUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.VRedditUtils;
import com.ixlenia.utils.StringUtils;

import java.util.Comparator;

public enum ContentType
{
    IMAGE,
    DIRECT_IMAGE,
    VIDEO,
    DIRECT_VIDEO,
    GIF,
    DIRECT_GIF,
    GIFV,
    DIRECT_GIFV,
    ALBUM,
    VIDEO_YOUTUBE,
    REDDIT_URL,
    URL;

    public static final String REGEX_GFYCAT_DOMAIN = "gfycat.com";
    public static final String REGEX_REDDITUPLOADS_DOMAIN = "reddituploads.com";
    /**
     * Despite the names, these are matched as literal substrings with contains or as suffixes with
     * endsWith, not as regular expressions.
     */
    public static final String REGEX_JPG = ".jpg";
    public static final String REGEX_PNG = ".png";
    public static final String REGEX_JPEG = ".jpeg";
    public static final String REGEX_GIF = ".gif";
    public static final String REGEX_GIFV = ".gifv";
    public static final String REGEX_MP4 = ".mp4";
    public static final String REGEX_WEBM = ".webm";

    public boolean isAnimated()
    {
        // Covers GIF, GIFV and video kinds, but not VIDEO_YOUTUBE, so ContentLink.getQuality
        // leaves YouTube links unranked.
        return  this == GIF ||
                this == DIRECT_GIF ||
                this == GIFV ||
                this == DIRECT_GIFV ||
                this == VIDEO ||
                this == DIRECT_VIDEO;
    }

    public boolean isContent()
    {
        // True for every kind except REDDIT_URL and URL.
        return  this.isImage() ||
                this.isAnimated() ||
                this == ALBUM ||
                this == ContentType.VIDEO_YOUTUBE;
    }

    public boolean isImage()
    {
        return this == ContentType.IMAGE || this == ContentType.DIRECT_IMAGE;
    }

    public static ContentType resolveContentType(String url)
    {
        // A blank URL is classed as URL before any domain lookup.
        if (StringUtils.isBlank(url))
        {
            return URL;
        }
        else
        {
            ContentDomain contentDomain = ContentDomain.resolveContentDomain(url);

            // Applies whatever the domain: a URL naming external-preview.redd.it with format=png
            // and no .gif is a direct image, while one that also contains .gif goes on to the
            // domain switch.
            if (url.contains("external-preview.redd.it") && url.contains("format=png") && !url.contains(".gif"))
            {
                return ContentType.DIRECT_IMAGE;
            }

            switch(contentDomain)
            {
                // Every case returns from each branch, so no case falls through into the next one.
                case GFYCAT:
                    if (GfycatUtils.isImageLink(url))
                    {
                        return DIRECT_IMAGE;
                    }
                    else if (GfycatUtils.isNonImageLink(url))
                    {
                        return DIRECT_GIFV;
                    }
                    else
                    {
                        return GIFV;
                    }
                case GIPHY:
                    if (GiphyUtils.isGifUrl(url))
                    {
                        return DIRECT_GIF;
                    }
                    else if (GiphyUtils.isMp4Url(url))
                    {
                        return DIRECT_VIDEO;
                    }
                    else
                    {
                        return GIF;
                    }
                case GYAZO:
                    if (GyazoLinkUtils.isGifUrl(url))
                    {
                        return DIRECT_GIF;
                    }
                    else if (GyazoLinkUtils.isStillImageUrl(url))
                    {
                        return DIRECT_IMAGE;
                    }
                    else
                    {
                        return GIF;
                    }
                case IMGUR:
                    // The checks run in order, so a URL that matches both the JPG/PNG check and a
                    // later one is classed as DIRECT_IMAGE.
                    if (ImgurUtils.isJpgOrPngUrl(url))
                    {
                        return DIRECT_IMAGE;
                    }
                    else if (ImgurUtils.isGifUrl(url))
                    {
                        return DIRECT_GIF;
                    }
                    else if (ImgurUtils.isGifvOrMp4Url(url))
                    {
                        return DIRECT_VIDEO;
                    }
                    else if (ImgurUtils.isAlbumUrl(url))
                    {
                        return ALBUM;
                    }
                    else
                    {
                        return IMAGE;
                    }
                case REDDIT_MEDIA:
                    if (RedditMediaUtils.isMp4Url(url))
                    {
                        return DIRECT_VIDEO;
                    }
                    else if (RedditMediaUtils.isGifUrl(url))
                    {
                        return DIRECT_GIF;
                    }
                    else if (RedditMediaUtils.isPreviewImageUrl(url))
                    {
                        return DIRECT_IMAGE;
                    }
                    else
                    {
                        return IMAGE;
                    }
                case REDDIT_UPLOADS:
                    if (RedditUploadsUtils.isJpgOrPngUrl(url))
                    {
                        return DIRECT_IMAGE;
                    }
                    else
                    {
                        return IMAGE;
                    }
                case STREAMABLE:
                    if (StreamableUtils.isVideoUrl(url))
                    {
                        return DIRECT_VIDEO;
                    }
                    else if (StreamableUtils.isStreamableImageUrl(url))
                    {
                        return DIRECT_IMAGE;
                    }
                    else
                    {
                        return VIDEO;
                    }
                case VREDDIT:
                    if (VRedditUtils.hasVRedditId(url))
                    {
                        return DIRECT_VIDEO;
                    }
                    else
                    {
                        return VIDEO;
                    }
                case YOUTUBE:
                    // Uses endsWith, so an image extension followed by a query string does not
                    // count here, unlike the contains checks in the default branch.
                    if (url.endsWith(REGEX_JPG) || url.endsWith(REGEX_PNG) || url.endsWith(REGEX_JPEG))
                    {
                        return DIRECT_IMAGE;
                    }
                    else
                    {
                        return VIDEO_YOUTUBE;
                    }
                default:
                    //Fall back to looking for a file extension anywhere in the url
                    if (url.contains(REGEX_JPG) || url.contains(REGEX_JPEG) || url.contains(REGEX_PNG))
                    {
                        return DIRECT_IMAGE;
                    }
                    else if (url.contains(REGEX_MP4) || url.contains(REGEX_WEBM))
                    {
                        return DIRECT_VIDEO;
                    }
                    else if (url.contains(REGEX_GIFV))
                    {
                        return DIRECT_GIFV;
                    }
                    else if (url.contains(REGEX_GIF))
                    {
                        return DIRECT_GIF;
                    }
                    else if (RedditLinkUtils.isRedditUrl(url))
                    {
                        return REDDIT_URL;
                    }
                    else
                    {
                        return URL;
                    }
            }
        }
    }

    /**
     * Moves links whose content type equals the chosen type ahead of the rest, and leaves both
     * groups in their input order under a stable sort.
     */
    public static class PrioritizeContentTypeComparator implements Comparator<ContentLink>
    {
        private ContentType prioritizedContentType;

        public PrioritizeContentTypeComparator(ContentType type)
        {
            prioritizedContentType = type;
        }

        @Override
        public int compare(ContentLink link1, ContentLink link2)
        {
            // getContentType resolves lazily, so comparing may compute and cache each link's
            // formatted URL, domain and type.
            if (link1.getContentType() == prioritizedContentType &&
                link2.getContentType() == prioritizedContentType)
            {
                //Both have the prioritized type, keep order
                return 0;
            }
            else if (link2.getContentType() == prioritizedContentType)
            {
                //Only the second one has the prioritized type, first one is last
                return 1;
            }
            else if (link1.getContentType() == prioritizedContentType)
            {
                //Only the first one has the prioritized type, first one is first
                return -1;
            }
            else
            {
                //Neither has the prioritized type, keep order
                return 0;
            }
        }
    }
}
