/*
 * Renders a custom chat message as a text bubble, reusing the text-message holder's body view.
 * When the item is bound, a bubble background and padding are picked by message direction, then
 * the body is filled with emoji-parsed display text. Clicks on the body only write a log line, and
 * long presses go to the inherited long-click listener.
 */
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;

public class MsgViewHolderCustom extends MsgViewHolderText {
    private static final String TAG = "MsgViewHolderCustom";
    private Handler mHandler;

    @Override
    protected void bindContentView() {
        // layoutDirection looks up the body view on its own, so it does not depend on
        // mBodyTextView being assigned yet.
        layoutDirection();//设置聊天群消息框布局方向
        mBodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // Received bubbles get black text and sent bubbles white, matching the direction-specific
        // backgrounds set just above.
        mBodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        mBodyTextView.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 onItemClick();
                                             }
                                         }
        );
        // Converts emoji codes in the display text into bottom-aligned image spans before showing
        // it.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mBodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod is needed for any clickable spans in the text to receive touches.
        mBodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mBodyTextView.setOnLongClickListener(longClickListener);
    }

    /**
     * Received messages use the left-side selector with 15dp left and 10dp right padding; sent
     * messages use the right-side selector with the horizontal padding mirrored.
     */
    private void layoutDirection() {
        TextView view = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            view.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            // message item body padding, for bubble
            view.setPadding(ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f),
                    ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f)
            );
        } else {
            view.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            // message item body padding, for bubble
            view.setPadding(ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f),
                    ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f)
            );
        }
    }


    /**
     * Overrides the inherited click handling with a log entry only, so tapping the body starts no
     * other action.
     */
    @Override
    protected void onItemClick() {
        LogUtil.e(TAG, getClass().getSimpleName() + " onItemClick");
    }
}
