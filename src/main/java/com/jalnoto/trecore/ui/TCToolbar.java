/*
 * Holds the title view and the left and right menu containers found in a bound root view, and
 * remembers the title so it can be applied on bind. Menu items are views created in code and added
 * to a container. Their clicks call dispatchMenu on the owning TCActivity or TCFragment with the
 * menuId given when the item was added.
 */
package com.jalnoto.trecore.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrolix.hoho.R;

/**
 * 标题栏（tc_layout_toolbar）：标题与左右菜单容器，菜单点击交给TCActivity/TCFragment的onMenuSelected
 */
class TCToolbar {

    private final Object mOwner;
    private TextView mTvTitle;
    private ViewGroup mLayoutLeft;
    private ViewGroup mLayoutRight;
    private CharSequence mTitle;

    TCToolbar(Object owner) {
        mOwner = owner;
    }

    void bind(View root) {
        mTvTitle = (TextView) root.findViewById(R.id.tc_tv_title);
        mLayoutLeft = (ViewGroup) root.findViewById(R.id.tc_layout_left);
        mLayoutRight = (ViewGroup) root.findViewById(R.id.tc_layout_right);
        // Reapplies a title set before binding; if the root has no bar, the views stay null and
        // later calls are ignored.
        setTitle(mTitle);
    }

    void setTitle(CharSequence title) {
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    void clearLeft() {
        if (mLayoutLeft != null) {
            mLayoutLeft.removeAllViews();
        }
    }

    void clearRight() {
        if (mLayoutRight != null) {
            mLayoutRight.removeAllViews();
        }
    }

    void addText(boolean left, String text, int menuId) {
        ViewGroup container = left ? mLayoutLeft : mLayoutRight;
        if (container == null) {
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText(text);
        // Opaque white text at 16 sp, which is the default unit of setTextSize.
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(16);
        add(container, view, menuId);
    }

    void addImage(boolean left, int drawableRes, int menuId) {
        ViewGroup container = left ? mLayoutLeft : mLayoutRight;
        if (container == null) {
            return;
        }
        ImageView view = new ImageView(container.getContext());
        view.setImageResource(drawableRes);
        add(container, view, menuId);
    }

    private void add(ViewGroup container, View view, final int menuId) {
        // 12 dp converted to pixels, for example 24 px on each side on a density 2.0 screen.
        int padding = (int) (12 * container.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any owner that is not a TCActivity is cast to TCFragment; those two base classes
                // are the only owners created here.
                if (mOwner instanceof TCActivity) {
                    ((TCActivity) mOwner).dispatchMenu(menuId);
                } else {
                    ((TCFragment) mOwner).dispatchMenu(menuId);
                }
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
