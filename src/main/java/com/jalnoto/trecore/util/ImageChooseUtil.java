/*
 * showDialog starts the camera or the album for a result. In the activity's result handler,
 * getOriginImagePath turns the request code and the returned intent into a file path, which can be
 * passed to cropImage; the crop result arrives with REQUEST_CROP. Every launch goes through start,
 * so a missing handler app only shows a toast. The temp paths are fixed, so each pick overwrites
 * the previous file.
 */
package com.jalnoto.trecore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jalnoto.trecore.bean.entity.TCMenu;
import com.jalnoto.trecore.widget.dialog.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an image from the camera (request code 1) or the album (2), and crops it (3).
 */
public class ImageChooseUtil {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;

    /**
     * Computed when the class loads, which calls DirectoryUtil.get() and so creates the image and
     * cache folders first.
     */
    public static final String PATH_TEMP_IMAGE_COMPRESSED = DirectoryUtil.get().APP_CACHE + "temp_image_compressed.jpg";
    public static final String PATH_TEMP_IMAGE_CROPPED = DirectoryUtil.get().APP_CACHE + "temp_image_cropped.jpg";
    private static final String PATH_TEMP_IMAGE_CAPTURE = DirectoryUtil.get().APP_IMAGE + "temp_image_capture.jpg";

    /** Offers "拍照" / "从相册选择" and starts the chosen source for a result. */
    public static void showDialog(final Activity activity) {
        List<TCMenu> menus = new ArrayList<>();
        menus.add(new TCMenu("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to the fixed capture file instead of
                // returning it in the intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH_TEMP_IMAGE_CAPTURE)));
                start(activity, intent, REQUEST_CAMERA);
            }
        }));
        menus.add(new TCMenu("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // ACTION_PICK over the external image store returns the chosen image's content URI
                // in the result intent.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                start(activity, intent, REQUEST_ALBUM);
            }
        }));
        DialogHelper.createTCAlertMenuDialog(activity, "选择图片", null, menus).show();
    }

    /** The local file of the picked image, or null. */
    public static String getOriginImagePath(Context context, int requestCode, Intent data) {
        // The camera result is not checked: the capture path is returned even when the returned
        // intent is null.
        if (requestCode == REQUEST_CAMERA) {
            return PATH_TEMP_IMAGE_CAPTURE;
        }
        Uri uri = data == null ? null : data.getData();
        if (requestCode != REQUEST_ALBUM || uri == null) {
            return null;
        }
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // For a content URI the DATA column holds the file path; no row, or a failed query,
            // gives null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Starts a square crop of inPath into outPath; the result returns with request code 3. */
    public static void cropImage(Activity activity, String inPath, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(inPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data false keeps the bitmap out of the result intent; the cropper writes a 300 x
        // 300 JPEG to outPath instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        start(activity, intent, REQUEST_CROP);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtil.show(activity, "无法打开");
            LogUtil.printStackTrace(e);
        }
    }
}
