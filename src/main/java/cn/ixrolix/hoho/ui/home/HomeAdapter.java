/*
 * Adapter for the home list of LiveVideo items, built on BaseSimpleAdapter. It names the row
 * layout, supplies a ViewHolder, and passes each item to that holder's init. A null item skips
 * init, so none of the row's texts are set for it.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.entity.LiveVideo;

import com.jalnoto.trecore.util.DateUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;

import java.util.Date;

public class HomeAdapter extends BaseSimpleAdapter<LiveVideo> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home;
    }

    @Override
    protected BaseAdapter<LiveVideo>.BaseViewHolder getViewHolder() {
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
        @InjectView(R.id.tv_username)
        TextView mTvUsername;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;

        @Override
        public void init(LiveVideo item) {
            super.init(item);
            // An empty user name leaves the name view's text as it was; the title below is handled
            // the same way.
            if (!TextUtils.isEmpty(item.getUserName())) {
                mTvUsername.setText(item.getUserName());
            }

            // createTime is read as milliseconds in a string. Non-numeric text such as "abc" makes
            // Long.valueOf throw, so time stays null and the raw string is shown as it is.
            String time = null;
            try {
                time = DateUtil.parseString(new Date(Long.valueOf(item.getCreateTime())), DateUtil.FormatType.FORMAT_DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(time)) {
                mTvTime.setText(time);
            } else {
                mTvTime.setText(item.getCreateTime());
            }

            if (!TextUtils.isEmpty(item.getStreamTitle())) {
                mTvTitle.setText(item.getStreamTitle());
            }
        }

    }

}
