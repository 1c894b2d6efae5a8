/*
 * A menu pinned to the bottom of the screen: an optional centred title, one full-width button per
 * TCMenu in list order, then a cancel button, in a window stretched to full width.
 */
package com.jalnoto.trecore.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnoto.trecore.bean.entity.TCMenu;

import java.util.List;

/** A menu at the bottom of the screen: optional title, the items, then a cancel item. */
public class TCBottomMenuDialog extends TCDialog {

    public enum LayoutType {
        HOHO
    }

    TCBottomMenuDialog(Context context, LayoutType type, String title, String cancelText, List<TCMenu> menus) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            addText(mRoot, title, 14).setGravity(Gravity.CENTER);
        }
        if (menus != null) {
            for (TCMenu menu : menus) {
                addButton(mRoot, menu.getText(), menu.getListener());
            }
        }
        // The cancel entry has no listener, so it only dismisses the dialog.
        addButton(mRoot, cancelText == null ? "取消" : cancelText, null);
        // The window is adjusted after the base constructor has set the content; when getWindow
        // returns null the default placement stays.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
