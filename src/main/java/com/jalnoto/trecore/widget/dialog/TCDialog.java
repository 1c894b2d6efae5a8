/*
 * Base dialog whose content is one LinearLayout column built in code. Subclasses and factories add
 * children through addText, addButton and addRow, which append to mRoot or to a row inside it, in
 * call order. addButton wraps every click so the dialog dismisses before the caller's listener
 * runs. setMessage acts only once mMessage has been assigned, and setLoadingContent turns the same
 * column into a spinner with a message.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Base of the library's dialogs: a vertical column built in code, with an optional message. */
public class TCDialog extends Dialog {

    /**
     * Root column; everything the helpers add lands here or in a row it holds.
     */
    protected final LinearLayout mRoot;
    /**
     * Null unless a subclass assigns it, so setMessage does nothing on plain dialogs.
     */
    protected TextView mMessage;

    public TCDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        int p = dp(16);
        mRoot.setPadding(p, p, p, p);
        mRoot.setMinimumWidth(dp(260));
        setContentView(mRoot);
    }

    public void setMessage(String message) {
        if (mMessage != null) {
            mMessage.setText(message);
            // Empty or null text hides the view with GONE, so it takes no space.
            mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 1.75 is 10.5 + 0.5, which truncates to 11.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    TextView addText(ViewGroup parent, String text, float sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setPadding(0, dp(6), 0, dp(6));
        // Every text gets the full width; addButton replaces these params when the parent is a
        // row.
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** A button that dismisses the dialog, then calls the listener (may be null). */
    TextView addButton(LinearLayout parent, String text, final View.OnClickListener listener) {
        TextView button = addText(parent, text, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(8), dp(12), dp(8), dp(12));
        if (parent.getOrientation() == LinearLayout.HORIZONTAL) {
            // Zero width with weight 1 shares a row equally, so two buttons get half each.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog closes even when the listener is null, and
                // the listener runs with the dialog already dismissed.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }

    LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A spinner with the message beside (row) or below (column) it. */
    void setLoadingContent(boolean column) {
        mRoot.setOrientation(column ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mRoot.setGravity(Gravity.CENTER);
        // Clears the 260 dp minimum set in the constructor, so the loading box wraps its content.
        mRoot.setMinimumWidth(0);
        mRoot.addView(new ProgressBar(getContext()));
        mMessage = addText(mRoot, "加载中...", 14);
        mMessage.setGravity(Gravity.CENTER);
        // Wrap width replaces addText's full width, so in row mode the text sits beside the
        // spinner.
        mMessage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessage.setPadding(dp(12), dp(6), dp(12), dp(6));
        setCanceledOnTouchOutside(false);
    }
}
