/*
 * Turns a numeric grade into one of five badge tiers and styles a TextView as a level badge with
 * "LV" text, a tier background and a left icon. setUserLevelInfo is the entry point that combines
 * the text styling with the tier lookup. getGradeNoByJson pulls the grade out of a JSON message
 * body as a string and falls back to "1". setText builds a chat-room line as "nick: content" with
 * separately styled, clickable spans, but only on a view that still holds the placeholder "name".
 */
package com.netease.nim.uikit.uinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class UserLevel {
    public static final int LEVEL_LEAF = 1;//(等级1.2.3.4)
    public static final int LEVEL_STAR = 2;
    public static final int LEVEL_LUNA = 3;

    public static final int LEVEL_SUN = 4;

    public static final int LEVEL_CROWN = 5;

    /**
     * Maps ranges to tiers: below 5 is leaf, 5–10 star, 11–25 luna, 26–40 sun, above 40 crown. For
     * example, grade 30 fails the first two ranges and returns LEVEL_SUN. Zero and negative grades
     * stay leaf.
     */
    public static int getUserlevel(int grade) {
        int level = LEVEL_LEAF;
        if (grade >= 5) {
            if (grade > 4 && grade < 11) {
                level = LEVEL_STAR;
            } else if (grade > 10 && grade < 26) {
                level = LEVEL_LUNA;
            } else if (grade > 25 && grade < 41) {
                level = LEVEL_SUN;
            } else if (grade > 40) {
                level = LEVEL_CROWN;
            }
        }
        return level;
    }

    /**
     * Only the five tier constants are handled; any other value leaves the view's background and
     * icon unchanged.
     */
    public static void setUserLevelIcon(int userLevel, TextView textView, Context context) {
        switch (userLevel) {
            case UserLevel.LEVEL_LEAF:
                setLevelIcon(R.drawable.ic_user_level_leaf, R.drawable.ic_user_level_leaf_icon, textView, context);
                break;
            case UserLevel.LEVEL_STAR:
                setLevelIcon(R.drawable.ic_user_level_star, R.drawable.ic_user_level_star_icon, textView, context);
                break;
            case UserLevel.LEVEL_LUNA:
                setLevelIcon(R.drawable.ic_user_level_luna, R.drawable.ic_user_level_luna_icon, textView, context);
                break;
            case UserLevel.LEVEL_SUN:
                setLevelIcon(R.drawable.ic_user_level_sun, R.drawable.ic_user_level_sun_icon, textView, context);
                break;
            case UserLevel.LEVEL_CROWN:
                setLevelIcon(R.drawable.ic_user_level_crown, R.drawable.ic_user_level_crown_icon, textView, context);
                break;
        }
    }

    /**
     * Sets the badge background and places the tier icon at the left of the text, 2dp from it.
     */
    private static void setLevelIcon(@DrawableRes int resourceBackgroundId, @DrawableRes int resourceIconId, TextView textView, Context context) {
        textView.setBackgroundResource(resourceBackgroundId);
        Drawable drawable = ContextCompat.getDrawable(context, resourceIconId);
        // 这一步必须要做,否则不会显示
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // setCompoundDrawables uses the bounds set above rather than the drawable's intrinsic
        // size, which is why those bounds must be set first.
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(ScreenUtil.dip2px(2f));
    }

    /**
     * Despite its name, userLevel is the raw grade here: the text shows it directly, and only the
     * icon uses the tier mapping. For example, 12 yields "LV12" with the luna badge.
     */
    public static void setUserLevelInfo(int userLevel, TextView textView, Context context) {
        setTextAttribute(userLevel, textView);
        setUserLevelIcon(UserLevel.getUserlevel(userLevel), textView, context);
    }

    private static void setTextAttribute(int userLevel, TextView textView) {
        textView.setText("LV" + userLevel);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);//字号
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 从JSON字符串解析出gradeNo
     */
    public static String getGradeNoByJson(String content) {
        // The default "1" is returned when the key text is absent, when parsing throws, or when
        // the key has a null value. content must be non-null because contains is called on it.
        String gradeNo = "1";
        //判断是否包含"gradeNo"
        if (content.contains("gradeNo")) {
            JSONObject jsonObject = null;
            try {
                // The cast sits inside the try, so a body that parses to a non-object also falls
                // back to "1".
                jsonObject = (JSONObject) JSONObject.parse(content);
            } catch (Exception e) {
                e.printStackTrace();
                return gradeNo;
            }
            // The cast requires gradeNo to be stored as a JSON string; one only nested keeps "1".
            if (jsonObject.get("gradeNo") != null) {
                gradeNo = (String) jsonObject.get("gradeNo");
            }
        }
        return gradeNo;
    }

    public static void setText(ChatRoomMessage message, TextView textview, Context context) {
        String content = message.getContent();
        String spanTextName;
        // The sender nick carried in the message extension takes priority; the user-info cache
        // lookup by account is used only when there is no extension.
        if (message.getChatRoomMessageExtension() != null) {
            spanTextName = message.getChatRoomMessageExtension().getSenderNick();
        } else {
            spanTextName = NimUserInfoCache.getInstance().getUserName(message.getFromAccount());
        }
        SpannableString spanString = new SpannableString(spanTextName);
        SpannableString comm = new SpannableString(content);
        // The name span combines a click span that draws no link styling with a foreground color
        // span, so the name gets only the chat-room user-name color.
        ClickableSpan clickableSpan = new ShuoMClickableSpan(spanTextName, context);
        ClickableSpan commspan = new ContentClickableSpan(content, context);
        spanString.setSpan(clickableSpan, 0, spanTextName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_chat_room_user_name));
        spanString.setSpan(foregroundColorSpan, 0, spanTextName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        comm.setSpan(commspan, 0, comm.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The line is written only while the view shows the placeholder "name". Once the spans are
        // appended the text no longer matches, so binding the same view again does not append a
        // second copy.
        if ("name".equals(textview.getText())) {
            textview.setText("");
            textview.append(spanString);
            textview.append(": ");
            textview.append(comm);
            textview.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * updateDrawState is empty, so the default underline and link color of ClickableSpan are not
     * applied, and a tap does nothing.
     */
    public static class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ShuoMClickableSpan(String string, Context context) {
            super();
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {

        }
    }

    public static class ContentClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ContentClickableSpan(String string, Context context) {
            super();
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Content text is drawn white at the size taken from the chat_room_comment_content
            // dimension, which replaces the view's own text size for this span.
            ds.setColor(Color.WHITE);
            ds.setTextSize(context.getResources().getDimension(R.dimen.chat_room_comment_content));
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
