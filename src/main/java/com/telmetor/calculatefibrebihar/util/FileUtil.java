package com.telmetor.calculatefibrebihar.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creates the image files that captured photos are kept in.
 */
public class FileUtil {

    public static FileUtil instance;

    public static synchronized FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * A new empty JPEG file named after the current time, in the given folder, made if missing.
     */
    public File createImageTempFile(File directory) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", directory);
    }
}
