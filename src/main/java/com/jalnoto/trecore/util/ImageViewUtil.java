/*
 * display records the URL last requested for each view in a weak map, shows the placeholder, and
 * hands the download to a pool of three threads. load fetches and decodes the bitmap. The result
 * is posted to the main thread and set only if the view still wants that URL, so results of stale
 * requests are dropped, for example when a recycled list row is rebound to another URL.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image URL into an ImageView in the background. */
public class ImageViewUtil {

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    /**
     * Weak keys, so a view that is gone does not stay in the map.
     */
    private static final Map<ImageView, String> sWanted = new WeakHashMap<>();

    public static void display(Context context, String url, ImageView view) {
        display(context, url, view, 0);
    }

    /** Shows the placeholder (if not 0) at once; the image replaces it when loaded. */
    public static void display(Context context, final String url, final ImageView view, int placeholderResId) {
        if (view == null) {
            return;
        }
        synchronized (sWanted) {
            // Recorded before the empty-URL return, so an empty or null URL also cancels any
            // earlier load still running for this view.
            sWanted.put(view, url);
        }
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (sWanted) {
                            // Example: a row asks for A, then B; if A finishes first, the map
                            // holds B and A's bitmap is dropped.
                            if (!url.equals(sWanted.get(view))) {
                                return;
                            }
                            // Removed once served, so the map does not keep finished entries.
                            sWanted.remove(view);
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        InputStream in = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and display then ignores the
            // result.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.e("ImageViewUtil", url + " : " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
