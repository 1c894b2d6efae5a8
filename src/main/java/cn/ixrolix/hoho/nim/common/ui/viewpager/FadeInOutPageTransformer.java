/*
 * Fades ViewPager pages by offset: a centred page is fully opaque, and its alpha falls linearly to
 * zero as it moves one page width to either side. It stays at zero beyond that.
 */
package cn.ixrolix.hoho.nim.common.ui.viewpager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Description : ViewPager 淡出切换效果
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setAlpha(0);
        } else if (position < 0) {
            // For example, position -0.25 (a quarter page to the left) gives alpha 0.75.
            view.setAlpha(1 + position);
        } else if (position < 1) {
            view.setAlpha(1 - position);
        } else {
            view.setAlpha(0);
        }
    }

}
