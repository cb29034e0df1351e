/*
 * Cleans up imgur.com links, sorts them into still image, GIF, GIFV/MP4 and album links by suffix
 * or path, converts between those forms, and extracts album and image ids. normalizeImgurUrl
 * chains the private mobile-host and subreddit strippers, and getImgurId consults getAlbumId
 * before falling back to the path after the host. isPlaceholderImage checks a loaded bitmap by
 * aspect ratio and two corner pixels.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImgurUtils {
    /**
     * Matches "/r/", optional whitespace and one run of word characters, e.g. "/r/pics".
     */
    public static final Pattern subredditPattern = Pattern.compile("/r/\\s*(\\w+)");

    public static String normalizeImgurUrl(String url) {
        if (url == null) {
            return url;
        }

        if (url.contains("?r")) {
            url = url.replace("?r", "");
        }

        url = stripMobileHost(url);
        return stripSubredditPrefix(url);
    }

    public static boolean isPlaceholderImage(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                double imgurPlaceholderHeightToWidthRatio = 1.9;
                double tolerance = 0.1;
                double actualHeightToWidthRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
                // E.g. a 100 by 190 bitmap gives 1.9 and passes; 100 by 210 gives 2.1, off by 0.2,
                // and is rejected before any pixel is read.
                double ratio = actualHeightToWidthRatio - imgurPlaceholderHeightToWidthRatio;

                //Placeholders are about 1.9 times as tall as they are wide
                if (Math.abs(ratio) > tolerance) {
                    return false;
                }
                int x = 5;
                int y = 5;
                // Both the pixel 5 in from the top-left and the one 5 in from the bottom-right
                // must hold this exact ARGB value; reads outside the bitmap throw and end in
                // false.
                if (bitmap.getPixel(x, y) == -14540254) {
                    return bitmap.getPixel(bitmap.getWidth() - x, bitmap.getHeight() - y) == -14540254;
                }
            }
        }
        catch (Exception e) {
        }
        return false;
    }

    public static boolean isImgurUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.contains("imgur.com");
    }

    public static boolean isJpgOrPngUrl(String url) {
        if (url == null) {
            return false;
        }

        return      url.endsWith(".jpg")
                ||  url.endsWith(".png");
    }

    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }

        return      url.endsWith(".gif");
    }

    public static boolean isGifvOrMp4Url(String url) {
        if (url == null) {
            return false;
        }

        return      url.endsWith(".gifv")
                ||  url.endsWith(".mp4");
    }

    public static boolean isAlbumUrl(String url) {
        if (url == null) {
            return false;
        }

        return      url.contains("/a/")
                ||  url.contains("/gallery/")
                ||  url.contains("/g/");
    }

    public static String toDirectJpgUrl(String url) {
        if (url == null) {
            return url;
        }

        return url.replace("imgur.com", "i.imgur.com") + ".jpg";
    }

    public static boolean isGifLink(String url) {
        if (url == null) {
            return false;
        }
        
        return url.endsWith(".gif");
    }

    public static String gifToGifv(String url) {
        if (url == null) {
            return url;
        }

        return url.replace(".gif", ".gifv");
    }

    public static String gifvToMp4(String url) {
        if (url == null) {
            return url;
        }

        if (url.endsWith(".gifv")) {
            return url.replace(".gifv", ".mp4");

        } else {
            return url;
        }
    }
    
    public static String getAlbumId(String url) {
        if (url == null) {
            return null;
        }
        
        if (!isAlbumUrl(url)) {
            return null;
        }

        String[] split = null;
        // Markers are tried in the order /a/, /gallery/, /g/, and the text after the first
        // occurrence of the chosen one is used.
        if (url.contains("/a/")) {
            split = url.split("/a/");
        
        } else if (url.contains("/gallery/")) {
            split = url.split("/gallery/");
        
        } else if (url.contains("/g/")) {
            split = url.split("/g/");
        }
        
        if (split != null && split.length >= 2) {
            // The id runs up to the first non-alphanumeric character, e.g. ".../gallery/AbC12?x"
            // gives "AbC12"; a marker at the very end leaves one split part and yields null.
            return split[1].split("[^a-zA-Z0-9]")[0].replace(".jpg", "");
        }
        
        return null;
    }

    public static String getImgurId(String url) {
        String imgurId = null;
        
        if (!isImgurUrl(url)) {
            return null;
        }

        // An album id, when present, takes priority over the path after the host.
        if (getAlbumId(url) != null) {
            imgurId = getAlbumId(url);

        } else if (url.contains("imgur.com/")) {
            String[] parts = url.split("imgur.com/");
            imgurId = parts.length >= 2 ? parts[1] : null;

            if (imgurId != null && imgurId.contains(".")) {
                imgurId = imgurId.split("\\.")[0];

                if (imgurId.length() == 6 || imgurId.length() == 8) {
                    imgurId = imgurId.substring(0, imgurId.length() - 1);
                }
            }
        }
        
        return imgurId;
    }

    private static String stripMobileHost(String url) {
        if (url == null) {
            return url;
        }

        if (url.contains("m.imgur.com")) {
            return url.replace("m.imgur.com", "imgur.com");
        }

        return url;
    }

    private static String stripSubredditPrefix(String url) {
        if (url == null) {
            return null;
        }

        Matcher m = subredditPattern.matcher(url);
        if (m.find()) {
            if (m.group().length() > 0) {
                // replace removes every occurrence of the matched text, not just the one found.
                url = url.replace(m.group(0), "");
            }
        }

        return url;
    }
}
