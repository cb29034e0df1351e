/*
 * Classifies gyazo.com links as GIF or still image by file extension and turns a link without a
 * still-image extension into a .gif link.
 */
package com.ixlenia.ready.features.contentviewers.utils.contentdomainutils;

public class GyazoLinkUtils {
    public static String unwrapUrl(String url) { return url; }

    public static boolean isGyazoUrl(String url) {
        if (url == null) {
            return false;
        }
        
        return url.contains("gyazo.com");
    }
    
    public static boolean isDirectMediaUrl(String url) {
        if (isGifUrl(url)) {
            return true;
        
        } else if (isStillImageUrl(url)) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }
        
        return url.endsWith(".gif");
    }
    
    public static boolean isStillImageUrl(String url) {
        if (url == null) {
            return false;
        }

        return url.endsWith(".png")
                || url.endsWith(".jpg");
    }

    public static String toGifLink(String url) {
        if (isStillImageUrl(url)) {
            return null;

        } else {
            if (!isGifUrl(url)) {
                url += ".gif";
            }
            
            return url;
        }
    }
}
