/*
 * Recognizes gfycat.com links, pulls the clip id out of them, and builds thumbnail and video file
 * URLs from that id on a media host that a system property can override. stripDetailPath and
 * getGfycatId both clean a raw link before it is used, and the get...Url builders expect an id
 * such as the one getGfycatId returns. isPlaceholderImage separately checks a loaded bitmap for
 * two matching corner pixels.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixlenia.utils.LinkUtils;
import com.ixlenia.utils.SafeUtils;

public class GfycatUtils {
    public static String stripDetailPath(String url) {
        if (url == null) {
            return url;
        }

        return stripQueryAndFragment(url.replace("gifs/detail/", ""));
    }

    public static boolean isPlaceholderImage(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                int x = 10;
                int y = 10;
                // Both the pixel 10 in from the top-left and the one 10 in from the bottom-right
                // must hold this exact ARGB value; reads outside a small bitmap throw, and the
                // catch turns that into false.
                if (bitmap.getPixel(x, y) == -8487298) {
                    return bitmap.getPixel(bitmap.getWidth() - x, bitmap.getHeight() - y) == -8487298;
                }
            }
        }
        catch (Exception e) {
        }
        return false;
    }

    public static boolean isGfycatUrl(String url) {
        if (url == null) {
            return false;
        }
        
        return url.contains("gfycat.com");
    }

    public static boolean isImageLink(String url) {
        String extension = LinkUtils.getFileExtension(url);
        return SafeUtils.equalsOrBothBlank(extension, "jpg")
                || SafeUtils.equalsOrBothBlank(extension, "png");
    }

    public static boolean isNonImageLink(String url) {
        return LinkUtils.getFileExtension(url) != null && !isImageLink(url);
    }

    public static String stripQueryAndFragment(String url) {
        if (url == null) {
            return null;
        }

        if (url.contains("?")) {
            return url.split("\\?")[0];
        }

        // With no "?", only text before the first "#" is kept, e.g. "a#b" gives "a".
        return url.split("#", -1)[0];
    }

    public static String getGfycatId(String url) {
        if (!isGfycatUrl(url)) {
            return null;
        }

        String[] split = url.replace("-mobile.mp4", "").split("gfycat.com/");
        String gfycatId = null;
        try {
            if (split.length > 0) {
                if (split.length > 1 && !split[1].contains(".")) {
                    gfycatId = split[1];
                } else {
                    String truncatedSplit = split[1].split("\\.")[0];
                    if (split.length > 0) gfycatId = truncatedSplit;
                }
            }
        } catch (Exception e) {
        }

        // Cuts at the first run of whitespace or @ & . ? $ + -, so "Foo-size_restricted" ends as
        // "Foo".
        if (gfycatId != null) gfycatId = gfycatId.split("[\\s@&.?$+-]+")[0];

        return gfycatId;
    }

    public static String getMobileMp4Url(String gfycatId) {
        return mediaUrl(gfycatId + "-mobile.mp4");
    }

    public static String getMiniMp4Url(String gfycatId) {
        return mediaUrl(gfycatId + "-mini.mp4");
    }

    public static String getPosterJpgUrl(String gfycatId) {
        return mediaUrl(gfycatId + "-poster.jpg");
    }

    public static String getMobileJpgUrl(String gfycatId) {
        return mediaUrl(gfycatId + "-mobile.jpg");
    }

    public static String getMiniJpgUrl(String gfycatId) {
        return mediaUrl(gfycatId + "-mini.jpg");
    }

    /**
     * On Gfycat's media host, or the one the ready.gfycat.media.url setting names.
     */
    private static String mediaUrl(String file) {
        // The file name is appended directly, so a configured base must end with "/".
        return System.getProperty("ready.gfycat.media.url", "https://thumbs.gfycat.com/") + file;
    }
}
