/*
 * Builds the platform ProgressDialog with a fixed loading message; a touch outside it does not
 * cancel it, but the back key still can, since the dialog stays cancelable.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/** Loading dialog: the platform ProgressDialog. */
public class DefaultProgressDialog {

    public static Dialog createDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
