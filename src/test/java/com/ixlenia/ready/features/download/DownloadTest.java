/*
 * Clicks the download icon of the image and GIF/video viewers and reads the download manager's
 * queue to see what was handed over. The image test first checks that a click without storage
 * permission only asks for it and queues nothing, then grants it and replays the permission
 * result; the gifv test grants before the click. onlyDownload asserts that exactly one download
 * was queued and returns its cursor on that row.
 */
package com.ixlenia.ready.features.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoActivity;
import com.ixlenia.ready.features.contentviewers.image.ImageActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The download icon of a viewer hands the media to the system's download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void imageIsDownloadedOnceStoragePermissionIsGranted() throws Exception {
        Activity viewer = Robolectric.buildActivity(ImageActivity.class,
                ImageActivity.createIntent(context, ContentLink.fromUrl("http://localhost/seed/img/harbour.jpg"))).setup().get();
        viewer.findViewById(R.id.fragment_image_download_icon_imageview_container).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Nothing is queued yet, so the single download found later must come from the permission
        // result, not from the click.
        assertEquals(0, context.getSystemService(DownloadManager.class).query(new DownloadManager.Query()).getCount());
        // The grant is recorded on the application's shadow, then the result callback is replayed
        // with the request's own code and permission array, since the test runner does not deliver
        // that callback by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Cursor download = onlyDownload();
        assertEquals("http://localhost/seed/img/harbour.jpg", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The file lands in the public Downloads directory under the link's last path segment,
        // harbour.jpg.
        assertTrue(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/harbour.jpg"));
    }

    @Test
    public void gifvIsDownloadedAsMp4() throws Exception {
        // Granted before the click, so no permission request stands between the click and the
        // queued download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity viewer = Robolectric.buildActivity(GifVideoActivity.class,
                GifVideoActivity.createIntent(context, ContentLink.fromUrl("http://localhost/seed/clips/lantern.gifv"))).setup().get();
        viewer.findViewById(R.id.fragment_gifvideo_download_icon_imageview_container).performClick();

        Cursor download = onlyDownload();
        // The .gifv link is queued as the .mp4 at the same path: lantern.gifv becomes lantern.mp4.
        assertEquals("http://localhost/seed/clips/lantern.mp4", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    /** The one download the system's download manager was handed. */
    private Cursor onlyDownload() {
        Cursor downloads = context.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        // Exactly one entry is required; moveToFirst places the cursor on it so callers can read
        // columns straight away.
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        return downloads;
    }
}
