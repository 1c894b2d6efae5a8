/*
 * Renders TCUser rows in three modes: plain, followed users and fans. The last two show a relation
 * icon that follows or unfollows that row's user on tap. The overridden getItemLayoutId,
 * getViewHolder and initView supply the row layout, a new ViewHolder and the per-row binding,
 * which passes non-null users to ViewHolder.init. A tap builds a RelatedAddRequestBody, changes
 * the item's flag at once and sends the request through mRequestAdapter. The reply arrives in that
 * adapter's callback, which picks a toast from mAttentioned, inverts it and redraws so rows show
 * their new flags.
 */
package cn.ixrolix.hoho.ui.user;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.RelatedAddRequestBody;

import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.CircleImageView;

public class AttentionAdapter extends BaseSimpleAdapter<TCUser> {

    /**
     * 普通列表，不显示关系按钮
     */
    public static final int MODE_NORMAL = 0;
    /**
     * 我的关注列表
     */
    public static final int MODE_ATTENTION = 1;
    /**
     * 我的粉丝列表
     */
    public static final int MODE_FANS = 2;

    /**
     * Set by the constructor; init reads it to decide whether the relation icon shows and which
     * flags a tap writes.
     */
    public int mMode = MODE_NORMAL;
    /**
     * One value shared by every row: each bind and each tap overwrite it, and the reply callback
     * reads it to choose its toast and then inverts it.
     */
    boolean mAttentioned = false;

    /**
     * Defaults to MODE_NORMAL, where the relation icon is hidden and gets no click listener.
     */
    public AttentionAdapter(Context context) {
        this(context, MODE_NORMAL);
    }

    public AttentionAdapter(Context context, int mode) {
        super(context);
        mMode = mode;
    }

    /**
     * Field initializers run after the super constructor, so this reads mContext only after
     * BaseSimpleAdapter's constructor has finished.
     */
    RequestAdapter mRequestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
        @Override
        public void callback(Message msg) {
            switch (msg.what) {
                case 4117: {
                    TCResponse response = (TCResponse) msg.obj;
                    // On an error reply nothing is toggled or redrawn, although onClick has
                    // already changed the tapped item's flag.
                    if (!ResponseUtil.checkResponseError(mContext, response)) {
                        // Example: tapping a followed user sets mAttentioned to true, so a
                        // successful reply shows the unfollow toast and leaves it false.
                        if (mAttentioned) {
                            ToastUtil.show(mContext, "取消关注成功");
                            mAttentioned = false;
                        } else {
                            ToastUtil.show(mContext, "关注成功");
                            mAttentioned = true;
                        }
                        notifyDataSetChanged();
                    }
                    break;
                }
            }
        }

        @Override
        public void refreshView(TCResponseBody responseBody) {
        }
    });

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_attention;
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseViewHolder baseViewHolder, final TCUser item, int position) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // A null item leaves the row's views untouched.
        if (item != null) {
            viewHolder.init(item);
        }
    }

    /**
     * Holds one row's views, filled in by the ViewHolder view injector, and fills them from a
     * TCUser in init.
     */
    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @InjectView(R.id.tv_nickname)
        TextView mTvNickname;
        @InjectView(R.id.iv_sex)
        ImageView mIvSex;
        @InjectView(R.id.tv_grade)
        TextView mTvGrade;
        @InjectView(R.id.tv_signature)
        TextView mTvSignature;
        @InjectView(R.id.iv_relation)
        ImageView mIvRelation; // 对好友的关系

        @Override
        public void init(final TCUser item) {
            super.init(item);
            if (item != null) {
                // An empty nickname or grade leaves the view's current content. An empty photo or
                // sex shows the default avatar or no icon, and the signature has a fallback text.
                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ImageViewUtil.display(mContext, item.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
                } else {
                    mIvAvatar.setImageResource(R.drawable.ic_default_avatar);
                }

                if (!TextUtils.isEmpty(item.getNickname())) {
                    mTvNickname.setText(item.getNickname());
                }

                if (!TextUtils.isEmpty(item.getSex())) {
                    mIvSex.setImageResource(ConvertUtil.getSexImageResource(item.getSex()));
                } else {
                    mIvSex.setImageDrawable(null);
                }

                if (!TextUtils.isEmpty(item.getGradeNo())) {
                    mTvGrade.setText(ConvertUtil.getGradeStr(item.getGradeNo()));
                }

                if (!TextUtils.isEmpty(item.getPersonalSignature())) {
                    mTvSignature.setText(item.getPersonalSignature());
                } else {
                    mTvSignature.setText("这家伙很懒，什么都没留下~");
                }

                // MODE_NORMAL hides the icon, and the two list modes show it and set mAttentioned
                // from the flag; any other mode value leaves the icon as it was.
                switch (mMode) {
                    case MODE_NORMAL:
                        mIvRelation.setVisibility(View.GONE);
                        break;
                    case MODE_ATTENTION:
                    case MODE_FANS:
                        mIvRelation.setVisibility(View.VISIBLE);
                        // Flags "1" and "2" count as followed, while "0" and any other value count
                        // as not followed. getFlag() must not be null in these modes, because a
                        // switch on a null String throws NullPointerException.
                        switch (item.getFlag()) {
                            case "2":
                                mIvRelation.setImageResource(R.drawable.ic_attention_both);
                                mAttentioned = true;
                                break;
                            case "0":
                                mIvRelation.setImageResource(R.drawable.ic_attention_add);
                                mAttentioned = false;
                                break;
                            case "1":
                                mIvRelation.setImageResource(R.drawable.ic_attention_ok);
                                mAttentioned = true;
                                break;
                            default:
                                mIvRelation.setImageResource(R.drawable.ic_attention_add);
                                mAttentioned = false;
                                break;
                        }

                        // A new listener is set on every bind and captures this row's item, so a
                        // reused icon view acts only for the item it currently shows.
                        mIvRelation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 以被点击条目自身的关系为准
                                mAttentioned = "1".equals(item.getFlag()) || "2".equals(item.getFlag());

                                RelatedAddRequestBody requestBody = new RelatedAddRequestBody();
                                requestBody.setUser_uuid(UserUtil.getUUID());
                                requestBody.setAttention_uuid(item.getUuid());

                                // Each mode writes the flag the row should show once the request
                                // is sent. Fans get "0" or "2", and followed users get "00" or
                                // "1"; "00" matches no case in the bind switch, so it shows the
                                // add icon just as "0" does.
                                switch (mMode) {
                                    case MODE_FANS:
                                        // Example in fans mode: a fan with flag "2" sends related
                                        // flag "1" and becomes "0", while a fan with flag "0"
                                        // sends "0" and becomes "2".
                                        if (mAttentioned) {
                                            requestBody.setRelatedFlag("1"); // 取消关注
                                            item.setFlag("0");
                                        } else {
                                            requestBody.setRelatedFlag("0"); // 关注
                                            item.setFlag("2");
                                        }
                                        break;
                                    case MODE_ATTENTION:
                                    default:
                                        if (mAttentioned) {
                                            requestBody.setRelatedFlag("1"); // 取消关注
                                            item.setFlag("00");
                                        } else {
                                            requestBody.setRelatedFlag("0"); // 关注
                                            item.setFlag("1");
                                        }
                                        break;
                                }

                                // Sent after the item's flag has already changed; the row redraws
                                // only when the success callback calls notifyDataSetChanged.
                                mRequestAdapter.relatedAdd(requestBody);
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        }
    }
}
