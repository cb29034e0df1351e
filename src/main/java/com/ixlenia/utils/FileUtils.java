/*
 * Sums the sizes of the files directly inside a folder, maps file extensions to MIME type strings,
 * and rewrites file names so they keep only letters, digits, dots and dashes. The size sum does
 * not descend into subfolders, and any exception while listing or reading is swallowed, so the
 * method returns whatever total it had reached, which may be 0.
 */
package com.ixlenia.utils;

import java.io.File;

public class FileUtils {
    public static long getFolderSize(File dir) throws SecurityException {
        long size = 0;
        try {
            // listFiles returns null when the path is not a readable directory; the loop then
            // throws, the catch below absorbs it, and 0 is returned.
            File[] subItems = dir.listFiles();

            for (File item : subItems) {
                // Each child contributes only its own length(), so files inside nested folders are
                // not added.
                size += item.length();
            }
        } catch (Exception e) {

        }

        return size;
    }

    public static long getFolderSize(String sourcePath) throws SecurityException {
        File dir = new File(sourcePath);

        return getFolderSize(dir);
    }

    public static String getMimeType(String extension) {
        if (extension == null) return null;
        // Both "png" and ".png" are accepted, but the comparisons below are case-sensitive, so
        // ".PNG" matches nothing.
        extension =  extension.startsWith(".") ? extension : "." + extension;
        String type = null;
        if (extension.equals(".gif")) {
            type = "image/gif";
        } else if (extension.equals(".jpg") || extension.equals(".jpeg")) {
            type = "image/jpeg";
        } else if (extension.equals(".png")) {
            type = "image/png";
        } else if (extension.equals(".txt")) {
            type = "text/plain";
        } else if (extension.equals(".mp4")) {
            type = "video/mp4";
        } else if (extension.equals(".mpg") ||
                extension.equals(".mpeg") ||
                extension.equals(".mpe") ||
                extension.equals(".avi")) {
            type = "video/*";
        } else if (extension.equals(".doc") || extension.equals(".docx")) {
            type = "application/msword";
        } else if (extension.equals(".pdf")) {
            type = "application/pdf";
        } else if (extension.equals(".ppt") || extension.equals(".pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (extension.equals(".xls") || extension.equals(".xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (extension.equals(".rtf")) {
            type = "application/rtf";
        }

        // Any extension not listed above gives null.
        return type;
    }

    public static String sanitizeFileName(String fileName) {
        fileName = fileName.replaceFirst("://", "_");

        // Replace anything other than alphanumerics, dots and dashes with underscores
        fileName = fileName.replaceAll("[^a-zA-Z0-9\\.\\-]", "_");

        return fileName;
    }
}
