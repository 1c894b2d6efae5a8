package com.jalnoto.trecore.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Small view helpers: empty-list views and list cell image sizes. */
public class ViewUtil {

    public static View getEmptyView(Context context) {
        return getEmptyView(context, "暂无数据");
    }

    /** A new centred text view for a list's empty state. */
    public static View getEmptyView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Hot list cover: full screen width, square. */
    public static void resizeHomeHot(Context context, ImageView view) {
        setHeight(view, context.getResources().getDisplayMetrics().widthPixels);
    }

    /** New list cover: one of two grid columns, square. */
    public static void resizeHomeNew(Context context, ImageView view) {
        setHeight(view, context.getResources().getDisplayMetrics().widthPixels / 2);
    }

    private static void setHeight(ImageView view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else if (lp.height == height) {
            return;
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
