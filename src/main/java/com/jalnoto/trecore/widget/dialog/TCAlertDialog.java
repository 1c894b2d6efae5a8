/*
 * An alert built on TCDialog: an optional bold title, a message line that hides itself when empty,
 * and one row of buttons. Each button tap dismisses the dialog before it reaches the listener.
 */
package com.jalnoto.trecore.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

/** Title, message and one or two buttons; each button dismisses the dialog. */
public class TCAlertDialog extends TCDialog {

    public interface OnTCActionListener {
        void onOkAction();

        void onCancelAction();
    }

    /** No cancel button when cancelText is null; the listener may be null. */
    TCAlertDialog(Context context, String title, String message, String okText, String cancelText,
                  boolean cancelable, final OnTCActionListener listener) {
        super(context);
        setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            addText(mRoot, title, 18).setTypeface(Typeface.DEFAULT_BOLD);
        }
        // mMessage must be assigned before setMessage runs, because setMessage does nothing while
        // the field is null; the empty-message hiding then applies to this line.
        mMessage = addText(mRoot, null, 15);
        setMessage(message);
        LinearLayout row = addRow();
        // Only null drops the cancel button; an empty string still adds a button with no text.
        // Adding it first puts it to the left of OK, and the two split the row in half.
        if (cancelText != null) {
            addButton(row, cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelAction();
                    }
                }
            });
        }
        // A null okText falls back to the default label, so the dialog always has at least this
        // button.
        addButton(row, okText == null ? "确定" : okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOkAction();
                }
            }
        });
    }
}
