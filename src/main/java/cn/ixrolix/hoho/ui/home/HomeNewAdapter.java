/*
 * Binds LiveVideo items to rows of item_home_new. getItemLayoutId names the row layout,
 * getViewHolder supplies the holder, and initView passes each non-null item to the holder's init.
 * Unlike HomeHotAdapter, init clears the image, grade and sex views when their values are empty.
 * It also hides the title and user name views.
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

import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.ViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;

/**
 * 最新资源
 * <p/>
 */
public class HomeNewAdapter extends BaseSimpleAdapter<LiveVideo> {

    /**
     * {@inheritDoc}
     */
    public HomeNewAdapter(Context context) {
        super(context);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_new;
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


    /**
     * Its fields are assigned by HomeNewAdapter$ViewHolder$$ViewInjector.inject, so every id below
     * must exist in item_home_new.
     */
    class ViewHolder extends BaseAdapter<LiveVideo>.BaseViewHolder {

        @InjectView(R.id.iv_img)        ImageView   mIvImg;
        @InjectView(R.id.tv_title)      TextView    mTvTitle;
        @InjectView(R.id.tv_username)   TextView    mTvUsername;
        @InjectView(R.id.tv_grade)      TextView    mTvGrade;
        @InjectView(R.id.iv_sex)        ImageView   mIvSex;
        @InjectView(R.id.tv_location)   TextView    mTvLocation;


        /**
         * {@inheritDoc}
         */
        @Override
        public void init(LiveVideo item) {
            super.init(item);

            // The image view is resized on every bind, before the item is read.
            ViewUtil.resizeHomeNew(mContext, mIvImg);

            if (item != null) {

                // Both views are hidden on every bind, and nothing here shows them again, yet
                // their text is still updated below.
                mTvTitle.setVisibility(View.GONE);
                mTvUsername.setVisibility(View.GONE);

                // Title and user name are set only when non-empty. An empty image, grade or sex
                // clears its view, so a reused row never shows the earlier item's value.
                if (!TextUtils.isEmpty(item.getImage())) {
                    ImageViewUtil.display(mContext, item.getImage(), mIvImg);
                } else {
                    mIvImg.setImageDrawable(null);
                }

                if (!TextUtils.isEmpty(item.getStreamTitle())) {
                    mTvTitle.setText(item.getStreamTitle());
                }
                if (!TextUtils.isEmpty(item.getUserName())) {
                    mTvUsername.setText(item.getUserName());
                }

                if (!TextUtils.isEmpty(item.getGradeNo())) {
                    // The stored grade is shown through ConvertUtil.getGradeStr rather than as its
                    // raw value.
                    mTvGrade.setText(ConvertUtil.getGradeStr(item.getGradeNo()));
                } else {
                    mTvGrade.setText("");
                }

                if (!TextUtils.isEmpty(item.getSex())) {
                    // ConvertUtil.getSexImageResource maps the sex value to a drawable id.
                    mIvSex.setImageResource(ConvertUtil.getSexImageResource(item.getSex()));
                } else {
                    mIvSex.setImageDrawable(null);
                }

                // The location is the same fixed placeholder text for every item.
                mTvLocation.setText("未知");
            }
        }
    }

}
