/*
 * Binds LiveVideo items to rows of item_home_hot, and both home list fragments in this package use
 * it. getViewHolder supplies the holder, and initView passes each non-null item to the holder's
 * init. init fills the avatar, user name, viewer count and cover image, and makes the avatar open
 * that user's page.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.ViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.CircleImageView;

/**
 * 热门资源
 * <p/>
 */
public class HomeHotAdapter extends BaseSimpleAdapter<LiveVideo> {

    /**
     * {@inheritDoc}
     */
    public HomeHotAdapter(Context context) {
        super(context);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_hot;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected BaseAdapter<LiveVideo>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void initView(BaseAdapter<LiveVideo>.BaseViewHolder baseViewHolder, LiveVideo item, int position) {
        // The cast holds because getViewHolder returns only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        if (item != null) {
            viewHolder.init(item);
        }
    }


    class ViewHolder extends BaseAdapter<LiveVideo>.BaseViewHolder {

        @InjectView(R.id.iv_avatar)     CircleImageView mIvAvatar;
        @InjectView(R.id.tv_username)   TextView        mTvUsername;
        @InjectView(R.id.tv_location)   TextView        mTvLocation;
        @InjectView(R.id.tv_count)      TextView        mTvCount;
        @InjectView(R.id.iv_img)        ImageView       mIvImg;


        /**
         * {@inheritDoc}
         */
        @Override
        public void init(final LiveVideo item) {
            super.init(item);

            // The image view is resized on every bind, before the item is examined.
            ViewUtil.resizeHomeHot(mContext, mIvImg);

            if (item != null) {

                // Each text or image is set only when its value is non-empty. Otherwise the view
                // keeps what it last showed, which for a reused row is the previous item's value.
                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ImageViewUtil.display(mContext, item.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
                }

                if (!TextUtils.isEmpty(item.getUserName())) {
                    mTvUsername.setText(item.getUserName());
                }

                mTvLocation.setText("未知");

                if (!TextUtils.isEmpty(item.getPersonNum())) {
                    // For example, a count of "12" is shown as "12 人".
                    mTvCount.setText(item.getPersonNum() + " 人");
                }

                if (!TextUtils.isEmpty(item.getImage())) {
                    ImageViewUtil.display(mContext, item.getImage(), mIvImg);
                }

                // A new listener is set on every bind, so a click uses this row's current item,
                // captured through the final parameter. A click when the uuid is empty does
                // nothing.
                mIvAvatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getUuid())) {
                            Router.openUserCenterActivity(mContext, item.getUuid());
                        }
                    }
                });
            }
        }
    }

}
