/*
 * Loading dialog on TCDialog: setLoadingContent(true) stacks the spinner above its message, and a
 * touch outside does not cancel it.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** Loading dialog: spinner above its message. */
public class TCProgressDialog extends TCDialog {

    private TCProgressDialog(Context context) {
        super(context);
        setLoadingContent(true);
    }

    public static Dialog createDialog(Context context) {
        return new TCProgressDialog(context);
    }
}
