/*
 * Builds a user card on a plain TCDialog and starts loading that user while creating it. The
 * avatar, the empty nickname and signature views and the button row are laid out first. Then a
 * RequestAdapter request fills those views from its callback. Dismissing the card by any path runs
 * cancelAll on the adapter. The dialog is returned unshown, so the response may come before or
 * after the caller shows it.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.widget.CircleImageView;

import cn.ixrolix.hoho.bean.UserGetClientUserInfoRequestBody;
import cn.ixrolix.hoho.bean.UserGetClientUserInfoResponse;
import cn.ixrolix.hoho.widget.Router;

/** A user's card (avatar, nickname, signature) with "主页" and "关闭"; loads the user on creation. */
public class UserCenterDialog {

    public static Dialog createDialog(final Context context, final String userUuid, String roomId, String anchorUuid) {
        final TCDialog dialog = new TCDialog(context);
        // Centres the fixed-size avatar, which would otherwise sit at the left of the column.
        dialog.mRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        final CircleImageView avatar = new CircleImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 72 dp square, converted with the dialog's own dp rounding.
        int size = dialog.dp(72);
        dialog.mRoot.addView(avatar, new LinearLayout.LayoutParams(size, size));
        // getIdentifier returns 0 when the app has no drawable by that name; the avatar then
        // starts empty.
        final int placeholder = context.getResources().getIdentifier("ic_default_avatar", "drawable", context.getPackageName());
        if (placeholder != 0) {
            avatar.setImageResource(placeholder);
        }
        // Both start empty and are filled only by a successful response; without one the card
        // shows just the avatar and the buttons.
        final TextView nickname = dialog.addText(dialog.mRoot, "", 17);
        final TextView signature = dialog.addText(dialog.mRoot, "", 14);
        nickname.setGravity(Gravity.CENTER);
        signature.setGravity(Gravity.CENTER);
        LinearLayout row = dialog.addRow();
        // Runs after the base button has dismissed the card, and opens the full user screen for
        // the same uuid whether or not the card has loaded.
        dialog.addButton(row, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openUserCenterActivity(context, userUuid);
            }
        });
        dialog.addButton(row, "关闭", null);

        // The dialog's own context is the cancel tag, so closing the card cancels only its request.
        final RequestAdapter adapter = new RequestAdapter(context, dialog.getContext(), new RequestAdapter.DataResponse() {
            @Override
            public void callback(Message msg) {
                // Any other what value leaves the card untouched; the cast below assumes this kind
                // of message.
                if (msg.what != 418) {
                    return;
                }
                UserGetClientUserInfoResponse response = (UserGetClientUserInfoResponse) msg.obj;
                // The card is filled only when checkResponseError returns false and the body is
                // present; otherwise the views keep their empty state.
                if (!ResponseUtil.checkResponseError(context, response) && response.getBody() != null) {
                    TCUser user = response.getBody();
                    nickname.setText(user.getNickname());
                    // An empty or null signature shows a fixed fallback line instead of a blank.
                    signature.setText(TextUtils.isEmpty(user.getPersonalSignature())
                            ? "这家伙很懒，什么都没留下~" : user.getPersonalSignature());
                    // Passes the same placeholder id, which is 0 when the drawable was not found.
                    ImageViewUtil.display(context, user.getPhoto(), avatar, placeholder);
                }
            }

            @Override
            public void refreshView(TCResponseBody body) {
            }
        });
        // Set before the request starts, so any dismissal after creation reaches cancelAll.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                adapter.cancelAll();
            }
        });
        // Issued last, once the views the callback writes into and the dismiss listener all exist.
        UserGetClientUserInfoRequestBody body = new UserGetClientUserInfoRequestBody();
        body.setUuid(userUuid);
        adapter.userGetClientUserInfo(body);
        return dialog;
    }
}
