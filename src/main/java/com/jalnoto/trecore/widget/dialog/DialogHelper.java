/*
 * Static factories for the library's dialogs. Three of them pass their arguments straight to the
 * package-private constructors of TCAlertDialog, TCBottomMenuDialog and TCBirthdayDialog. The menu
 * factory builds a plain TCDialog itself through its addText and addButton helpers. Each returns a
 * dialog that has not been shown yet, so callers still call show().
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.jalnoto.trecore.bean.entity.TCMenu;

import java.util.List;

/** Builds the library's dialogs; every button or item dismisses its dialog. */
public class DialogHelper {

    /** cancelText null gives a single button; listener may be null. */
    public static Dialog createTCAlertDialog(Context context, String title, String message, String okText,
                                             String cancelText, boolean cancelable,
                                             TCAlertDialog.OnTCActionListener listener) {
        return new TCAlertDialog(context, title, message, okText, cancelText, cancelable, listener);
    }

    /** A centred list of menu items under a title. */
    public static Dialog createTCAlertMenuDialog(Context context, String title, String unused, List<TCMenu> menus) {
        // Items go straight into the root column, so each one is a full-width button; a tap
        // dismisses the dialog and then runs that TCMenu's listener, which may be null.
        TCDialog dialog = new TCDialog(context);
        // An empty or null title adds no view, so the first item sits at the top.
        if (!TextUtils.isEmpty(title)) {
            dialog.addText(dialog.mRoot, title, 18).setTypeface(Typeface.DEFAULT_BOLD);
        }
        // A null list gives only the title, or an empty column if the title is empty as well.
        if (menus != null) {
            for (TCMenu menu : menus) {
                dialog.addButton(dialog.mRoot, menu.getText(), menu.getListener());
            }
        }
        return dialog;
    }

    public static Dialog createTCBottomMenuDialog(Context context, TCBottomMenuDialog.LayoutType type, String title,
                                                  String cancelText, List<TCMenu> menus) {
        return new TCBottomMenuDialog(context, type, title, cancelText, menus);
    }

    public static Dialog createTCBirthdayDialog(Context context, TCBirthdayDialog.OnTimeSelectedListener onPick,
                                                View.OnClickListener onConfirm) {
        return new TCBirthdayDialog(context, onPick, onConfirm);
    }
}
