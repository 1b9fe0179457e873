/*
 * Decides which runtime permissions the photo capture must hold and whether they are held.
 * checkMarshMellowPermission reports whether the device's API level has runtime permissions at
 * all. The two getters give the camera set (camera plus storage) and the gallery set (storage
 * only), and verifyPermissions tests one such set against the context's grants.
 */
package com.telmetor.calculatefibrebihar.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Runtime permissions that the photo capture needs.
 */
public class PermissionUtil {

    /**
     * Runtime permissions exist from Android 6.0 (Marshmallow) on.
     */
    public boolean checkMarshMellowPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean verifyPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Returns at the first permission not granted; an empty array passes the loop and
                // yields true.
                return false;
            }
        }
        return true;
    }

    public String[] getCameraPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public String[] getGalleryPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
