/*
 * Returns true when write-storage permission is already granted; otherwise it starts a request
 * from the fragment with code 9301 and returns false, meaning "requested", not "denied".
 */
package com.ixlenia.utils;

import android.Manifest;
import android.support.v4.app.Fragment;

public class PermissionUtils {
    public static boolean ensureWriteStoragePermission(final Fragment fragment) {
        if (AndroidUtils.hasPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }

        AndroidUtils.requestPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9301);
        return false;
    }
}
