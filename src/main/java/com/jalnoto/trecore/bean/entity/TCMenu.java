/*
 * One dialog menu entry: its label and the click listener it runs.
 */
package com.jalnoto.trecore.bean.entity;

import android.view.View;

/**
 * 对话框菜单项
 */
public class TCMenu {

    private String text;
    private View.OnClickListener listener;

    public TCMenu(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
