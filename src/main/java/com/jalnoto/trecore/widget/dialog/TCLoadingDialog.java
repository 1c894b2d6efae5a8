package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** Loading dialog: spinner and message in a row. */
public class TCLoadingDialog extends TCDialog {

    private TCLoadingDialog(Context context) {
        super(context);
        setLoadingContent(false);
    }

    public static Dialog createDialog(Context context) {
        return new TCLoadingDialog(context);
    }
}
