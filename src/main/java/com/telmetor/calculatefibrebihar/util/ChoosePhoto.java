package com.telmetor.calculatefibrebihar.util;

/**
 * Request code of the camera permission prompt; the screens ask with the same value.
 */
public class ChoosePhoto {
    public static int SELECT_PICTURE_CAMERA = 103;
}
