/*
 * Lazily makes one instance from the TCApp.get() context; its constructor picks a base folder and
 * creates the image and cache folders under it.
 */
package com.jalnoto.trecore.util;

import android.content.Context;

import com.jalnoto.trecore.TCApp;

import java.io.File;

/** The app's folders (created, paths end in "/") under its external files dir, or its files dir. */
public class DirectoryUtil {

    private static DirectoryUtil sInstance;

    public final String APP_IMAGE;
    public final String APP_CACHE;

    private DirectoryUtil(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        APP_IMAGE = dir(base, "image");
        APP_CACHE = dir(base, "cache");
    }

    public static synchronized DirectoryUtil get() {
        if (sInstance == null) {
            sInstance = new DirectoryUtil(TCApp.get());
        }
        return sInstance;
    }

    private static String dir(File base, String name) {
        File dir = new File(base, name);
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, as ImageChooseUtil
        // does.
        return dir.getAbsolutePath() + File.separator;
    }
}
