/* Stand-in for the NetEase IM UI kit (stubs/nim): an avatar view; shows a round grey placeholder. */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(0xFFBDBDBD);
        setImageDrawable(d);
    }
}
