/*
 * Adapter for the hobby grid. Each cell inflates item_hobby, and its ViewHolder shows the hobby
 * name and copies the item's selected flag onto the TextView's selected state, so a cell's look
 * follows the flag that the activity toggles.
 */
package cn.ixrolix.hoho.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.entity.LikeInfo;

import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;

public class HobbyAdapter extends BaseSimpleAdapter<LikeInfo> {

    public HobbyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hobby;
    }

    @Override
    protected BaseAdapter<LikeInfo>.BaseViewHolder getViewHolder() {
        // initView casts holders back to this type, so the two must stay in step.
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<LikeInfo>.BaseViewHolder baseViewHolder, LikeInfo bean, int position) {
        // A null item is skipped, and the reused view keeps its previous content.
        if (bean != null) {
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            viewHolder.init(bean);
        }
    }

    class ViewHolder extends BaseAdapter<LikeInfo>.BaseViewHolder {

        @InjectView(R.id.tv_like)
        TextView mTvLike;

        @Override
        public void init(LikeInfo bean) {
            super.init(bean);
            if (bean != null) {
                // An empty name shows no text, not a reused cell's name.
                if (!TextUtils.isEmpty(bean.getLikeName())) {
                    mTvLike.setText(bean.getLikeName());
                } else {
                    mTvLike.setText("");
                }
                // Both branches set the state, because holders are reused and must not keep
                // another item's selection.
                if (bean.isSelected()) {
                    mTvLike.setSelected(true);
                } else {
                    mTvLike.setSelected(false);
                }
            }
        }

    }

}
