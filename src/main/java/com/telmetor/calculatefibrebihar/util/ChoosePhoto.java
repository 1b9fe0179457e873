package com.telmetor.calculatefibrebihar.util;

import android.graphics.Bitmap;

/**
 * Request code of the camera permission prompt; the screens ask with the same value. Also scales
 * the captured photos down.
 */
public class ChoosePhoto {
    public static int SELECT_PICTURE_CAMERA = 103;

    /**
     * Scales the bitmap to fit inside maxWidth x maxHeight with its aspect ratio kept.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
