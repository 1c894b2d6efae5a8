/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard show/hide for an EditText. */
public class KeyBoardUtil {

    public static void show(Context context, EditText editText) {
        // Focus comes first, since showSoftInput acts on the view that has input focus.
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hide(Context context, EditText editText) {
        // Hides by the EditText's window token, so the EditText must be attached to a window.
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
