/*
 * Static helpers that classify a ContentLink by content type. One set of helpers decides whether
 * the link or any of its variations is playable. Another gives a short text label for the link's
 * type.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

public class ContentViewerViewUtils {
    /**
     * Checks the link's own type first, then each variation in order, and stops at the first
     * playable one. For example, an IMAGE link with one GIF variation returns true. getVariations
     * must not return null, or the loop throws.
     */
    public static boolean hasPlayableMedia(ContentLink contentLink) {
        if (isPlayableType(contentLink.getContentType())) {
            return true;
        }

        for (ContentLink variation : contentLink.getVariations()) {
            if (isPlayableType(variation.getContentType())) {
                return true;
            }
        }

        return false;
    }

    private static boolean isPlayableType(ContentType contentType) {
        // A null type counts as not playable. This guard also keeps the enum switch from throwing
        // on null.
        if (contentType == null) {
            return false;
        }
        switch (contentType) {
            case VIDEO:
            case DIRECT_VIDEO:
            case GIF:
            case DIRECT_GIF:
            case GIFV:
            case DIRECT_GIFV:
                return true;
            default:
                return false;
        }
    }

    public static boolean hasPlayableMedia(SubmissionComposite submissionComposite) {
        return hasPlayableMedia(submissionComposite.getContentLink());
    }

    public static String getLinkTypeLabel(ContentLink contentLink) {
        // The content type must not be null, since switching on a null enum throws. IMAGE,
        // DIRECT_IMAGE and unlisted types get an empty label, and each DIRECT_ type shares its
        // plain counterpart's label.
        switch (contentLink.getContentType()) {
            case IMAGE:
                return "";
            case DIRECT_IMAGE:
                return "";
            case GIF:
                return "GIF";
            case DIRECT_GIF:
                return "GIF";
            case GIFV:
                return "GIFV";
            case DIRECT_GIFV:
                return "GIFV";
            case VIDEO:
                return "VIDEO";
            case DIRECT_VIDEO:
                return "VIDEO";
            case VIDEO_YOUTUBE:
                return "YOUTUBE";
            case ALBUM:
                return "ALBUM";
            case URL:
                return "LINK";
            default:
                return "";
        }
    }
}
