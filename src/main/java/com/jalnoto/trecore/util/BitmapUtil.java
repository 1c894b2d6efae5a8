/*
 * Loads an image file downsampled by a power of two to fit a pixel budget, and writes a bitmap to
 * a path as JPEG at quality 90.
 */
package com.jalnoto.trecore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Decoding and saving images. */
public class BitmapUtil {

    /** Decodes the file downsampled to about {@code size} pixels at most; null when unreadable. */
    public static Bitmap compressBySize(String path, int size) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Reads only the header to get the size; a file that cannot be decoded as an image leaves
        // the size non-positive, and null is returned.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample until the pixel count fits; for example, 4000x3000 with size 1000000
        // gives 12000000, then 3000000, then 750000 at sample 4. The long cast keeps the product
        // from overflowing int.
        while ((long) (opts.outWidth / sample) * (opts.outHeight / sample) > size) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** Writes the bitmap as JPEG; false when there is nothing to write or writing fails. */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Creates missing folders first; a bare file name has no parent and skips this step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
