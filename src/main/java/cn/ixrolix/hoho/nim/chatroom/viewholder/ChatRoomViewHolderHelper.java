/*
 * Fills in the sender line of a chat room message row: nickname, role icon and level badge.
 * setNameTextView is the entry point; it skips notification messages, sets the name text and
 * style, then calls the two helpers. Both helpers read the message's remote extension map: "type"
 * as a number mapped to MemberType, and "level" as a numeric string. Whenever a value is missing
 * or of the wrong kind, the matching view is set to GONE rather than left showing stale content.
 */
package cn.ixrolix.hoho.nim.chatroom.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrolix.hoho.R;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.uinfo.UserLevel;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

/**
 * - 直播间消息的用户名、身份标识和等级展示
 */
public class ChatRoomViewHolderHelper {

    private static final String TAG = "ChatRoomViewHolderHelper";

    // - 设置用户名TextView
    public static void setNameTextView(ChatRoomMessage message, TextView nameTextView,
            TextView levelTextView, ImageView nameIconView, Context context) {
        // For notifications all three views are left untouched and keep whatever text and
        // visibility they already had.
        if (message.getMsgType() == MsgTypeEnum.notification) {
            return;
        }
        // 用户名
        if (message.getChatRoomMessageExtension() != null) {
            // The nickname carried in the message extension is preferred; without an extension the
            // name is looked up by sender account in the user info cache.
            nameTextView.setText(message.getChatRoomMessageExtension().getSenderNick());
        } else {
            nameTextView.setText(NimUserInfoCache.getInstance().getUserName(message.getFromAccount()));
        }
        nameTextView.setTextColor(ContextCompat.getColor(context, R.color.color_chat_room_user_name));
        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a
        // second time.
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.chat_room_user_name));
        nameTextView.setVisibility(View.VISIBLE);
        // 更新图标
        setNameIconView(message, nameIconView);
        // 用户等级
        setUserLevel(message, levelTextView, context);
    }

    /**
     * 身份标识
     *
     * @param message      ChatRoomMessage
     * @param nameIconView ImageView
     */
    private static void setNameIconView(ChatRoomMessage message, ImageView nameIconView) {
        Map<String, Object> map = message.getRemoteExtension();

        // The instanceof check rejects both a missing key and a non-numeric value. Only ADMIN and
        // CREATOR get an icon, and any other member type hides it.
        if (map != null && map.get("type") instanceof Number) {
            MemberType type = MemberType.typeOfValue(((Number) map
                    .get("type")).intValue());
            if (type == MemberType.ADMIN) {
                nameIconView.setImageResource(R.drawable.admin_icon);
                nameIconView.setVisibility(View.VISIBLE);
            } else if (type == MemberType.CREATOR) {
                nameIconView.setImageResource(R.drawable.master_icon);
                nameIconView.setVisibility(View.VISIBLE);
            } else {
                nameIconView.setVisibility(View.GONE);
            }
        } else {
            nameIconView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示用户等级
     * <p>
     * key:"level",value;"0"
     *
     * @param msg  ChatRoomMessage
     * @param view TextView
     */
    public static void setUserLevel(ChatRoomMessage msg, TextView view, Context context) {
        Map<String, Object> remoteExt = msg.getRemoteExtension();
        // The level must be stored as a String. A numeric value such as 5 fails this check and
        // hides the badge, while "12" is parsed to 12, styled by UserLevel and shown as "LV12".
        if (remoteExt != null && remoteExt.get("level") instanceof String) {
            String levelStr = (String) remoteExt.get("level");// 等级
            int level;
            try {
                level = Integer.parseInt(levelStr);
            } catch (NumberFormatException e) {
                view.setVisibility(View.GONE);
                return;
            }
            UserLevel.setUserLevelInfo(level, view, context);
            // The text uses the original string, so "007" shows as "LV007" even though 7 was the
            // value passed to UserLevel.
            view.setText("LV" + levelStr);
            view.setVisibility(View.VISIBLE);

            // Logs the level at error level every time a badge is shown.
            LogUtil.e(TAG, levelStr);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
