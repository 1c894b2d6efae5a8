package com.jalnoto.trecore.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoto.trecore.bean.TCResponse;

/** Checks a server reply's header. */
public class ResponseUtil {

    /** True when the reply is an error (null, no header, or errorCode other than "0"); toasts the reason. */
    public static boolean checkResponseError(Context context, TCResponse response) {
        if (response == null || response.getHeader() == null) {
            return true;
        }
        if ("0".equals(response.getHeader().getErrorCode())) {
            return false;
        }
        String reason = response.getHeader().getErrorReason();
        if (context != null && !TextUtils.isEmpty(reason)) {
            ToastUtil.show(context, reason);
        }
        return true;
    }
}
