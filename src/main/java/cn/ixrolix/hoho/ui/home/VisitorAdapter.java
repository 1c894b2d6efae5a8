/*
 * Renders chat room members as rows that each show only an avatar, using the same
 * BaseSimpleAdapter hooks for the layout id, holder creation and per-row binding. initView casts
 * the base holder to the local ViewHolder and passes only non-null members to init, which loads
 * the avatar image.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Context;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.CircleImageView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class VisitorAdapter extends BaseSimpleAdapter<ChatRoomMember> {

    public VisitorAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_visitor;
    }

    @Override
    protected BaseAdapter<ChatRoomMember>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<ChatRoomMember>.BaseViewHolder baseViewHolder, ChatRoomMember item, int position) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        if (item != null) {
            viewHolder.init(item);
        }
    }

    class ViewHolder extends BaseAdapter<ChatRoomMember>.BaseViewHolder {

        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;

        ViewHolder() {
        }

        @Override
        public void init(ChatRoomMember item) {
            super.init(item);
            // initView already filters out null items, so this check covers callers that invoke
            // init directly.
            if (item == null) {
                return;
            }
            // Passes a default avatar resource along with the member's avatar URL, unlike the
            // video rows, which clear the image themselves when no URL is present.
            ImageViewUtil.display(mContext, item.getAvatar(), mIvAvatar, R.drawable.ic_default_avatar_visitor);
        }
    }
}
