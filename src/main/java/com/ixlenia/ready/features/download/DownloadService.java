/*
 * Queues a file download with the system DownloadManager into the public Downloads directory,
 * allowed over mobile or Wi-Fi, with a notification that stays after completion. enqueueDownload
 * is the no-name shortcut into enqueueDownloadWithName, which takes the file name either from the
 * URL or from a caller-given name and extension.
 */
package com.ixlenia.ready.features.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.ixlenia.utils.FileUtils;

public class DownloadService {
    public static void enqueueDownload(Context context, String url){
        enqueueDownloadWithName(context, url, null,null);
    }
    
    public static void enqueueDownloadWithName(Context context, String url, String name, String extension){
        String mimeString = FileUtils.getMimeType(extension);
        // Rewrites every ".gifv" in the URL to ".mp4" before it is parsed, used as the title and
        // used to guess a name, e.g. "clip.gifv" becomes "clip.mp4".
        url = url.replace(".gifv", ".mp4");

        DownloadManager dm = context.getSystemService(DownloadManager.class);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(downloadUri);

        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setTitle("Downloading " + url)
                .setDescription("Downloading File");
        String fileName;
        if(name == null){
            fileName = URLUtil.guessFileName(url,null, mimeString);
        } else {
            fileName = FileUtils.sanitizeFileName(name) + "." + extension;
        }
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        req.allowScanningByMediaScanner();
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        dm.enqueue(req);
    }
}
