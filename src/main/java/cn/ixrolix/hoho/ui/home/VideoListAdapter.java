/*
 * Renders each LiveVideo as a row with an image, title, time and hit count, on top of
 * BaseSimpleAdapter, which asks for the layout id, a holder instance and a per-row initView.
 * initView casts the base holder to the local ViewHolder and skips null items, and init then sets
 * every widget on each call.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.entity.LiveVideo;

import com.jalnoto.trecore.util.DateUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;

import java.util.Date;

/**
 * 视频列表Adapter
 * <p/>
 */
public class VideoListAdapter extends BaseSimpleAdapter<LiveVideo> {

    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_video_list;
    }

    @Override
    protected BaseAdapter<LiveVideo>.BaseViewHolder getViewHolder() {
        // initView's cast relies on this factory returning the local ViewHolder type.
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<LiveVideo>.BaseViewHolder baseViewHolder, LiveVideo item, int position) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        if (item != null) {
            viewHolder.init(item);
        }
    }

    class ViewHolder extends BaseAdapter<LiveVideo>.BaseViewHolder {

        @InjectView(R.id.iv_img)
        ImageView mIvImg;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.tv_count)
        TextView mTvCount;


        ViewHolder() {
        }

        @Override
        public void init(LiveVideo item) {
            super.init(item);
            // Empty fields clear what the reused row view showed.
            if (!TextUtils.isEmpty(item.getImage())) {
                ImageViewUtil.display(mContext, item.getImage(), mIvImg);
            } else {
                mIvImg.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(item.getStreamTitle())) {
                mTvTitle.setText(item.getStreamTitle());
            } else {
                mTvTitle.setText("");
            }
            // Stays null when parsing fails, which selects the createTime fallback below.
            String time = null;
            try {
                // Reads startRecordingTime as epoch milliseconds; Long.valueOf throws on null or
                // non-numeric text, and the exception is caught here.
                time = DateUtil.parseString(new Date(Long.valueOf(item.getStartRecordingTime())), DateUtil.FormatType.FORMAT_DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(time)) {
                mTvTime.setText(time);
            } else {
                // Shows the createTime string unformatted whenever no recording time could be
                // formatted.
                mTvTime.setText(item.getCreateTime());
            }
            // The hit count is shown as the raw string from the item.
            if (!TextUtils.isEmpty(item.getHit())) {
                mTvCount.setText(item.getHit());
            } else {
                mTvCount.setText("");
            }
        }
    }


}
