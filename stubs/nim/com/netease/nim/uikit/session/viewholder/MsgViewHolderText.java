/* Stand-in for the NetEase IM UI kit (stubs/nim): binds a text message to its row (a TextView, or a view holding the
   body); received messages sit on the left, sent ones on the right. */
package com.netease.nim.uikit.session.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.Im;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderText {
    protected IMMessage message;
    protected TextView mBodyTextView;
    protected View.OnLongClickListener longClickListener;
    private View view;

    public View bind(View view, IMMessage message) {
        this.view = view;
        this.message = message;
        bindContentView();
        return view;
    }

    protected void bindContentView() {
        mBodyTextView = (TextView) view;
        MoonUtil.identifyFaceExpression(view.getContext(), mBodyTextView, getDisplayText(), 0);
        mBodyTextView.setGravity(isReceivedMessage() ? Gravity.START : Gravity.END);
        mBodyTextView.setOnLongClickListener(longClickListener);
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        Im im = Im.get();
        return im == null || im.account == null || !im.account.equals(message.getFromAccount());
    }

    protected void onItemClick() {
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
