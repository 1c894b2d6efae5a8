/*
 * Adapts a list of strings into ranked rows. Each string is shown as the nickname, and the row's
 * position decides the rank marker. getItemLayoutId and getViewHolder supply the row layout and a
 * new ViewHolder, and initView passes each non-null item with its position to ViewHolder.init. The
 * avatar, sex, grade and money views are bound but never filled here.
 */
package cn.ixrolix.hoho.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.CircleImageView;

public class ContributionAdapter extends BaseSimpleAdapter<String> {

    public ContributionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_contribution;
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseViewHolder baseViewHolder, String item, int position) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // A null item leaves the row's views as they were.
        if (item != null) {
            viewHolder.init(item, position);
        }
    }

    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_index)
        ImageView mIvIndex;
        @InjectView(R.id.tv_index)
        TextView mTvIndex;
        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @InjectView(R.id.tv_nickname)
        TextView mTvNickname;
        @InjectView(R.id.iv_sex)
        ImageView mIvSex;
        @InjectView(R.id.tv_grade)
        TextView mTvGrade;
        @InjectView(R.id.tv_money)
        TextView mTvMoney;

        /**
         * Takes the position as well as the item because the rank marker depends on it; the
         * inherited init(item) still runs first.
         */
        public void init(String item, int position) {
            super.init(item);

            // Positions 0 to 2 show one of three rank images and hide the number. Later rows hide
            // the image and show the 1-based rank, so position 3 shows "4".
            switch (position) {
                case 0:
                    mIvIndex.setVisibility(View.VISIBLE);
                    mIvIndex.setImageResource(R.drawable.ic_contribution_1);
                    mTvIndex.setVisibility(View.GONE);
                    break;
                case 1:
                    mIvIndex.setVisibility(View.VISIBLE);
                    mIvIndex.setImageResource(R.drawable.ic_contribution_2);
                    mTvIndex.setVisibility(View.GONE);
                    break;
                case 2:
                    mIvIndex.setVisibility(View.VISIBLE);
                    mIvIndex.setImageResource(R.drawable.ic_contribution_3);
                    mTvIndex.setVisibility(View.GONE);
                    break;
                default:
                    mIvIndex.setVisibility(View.GONE);
                    mTvIndex.setVisibility(View.VISIBLE);
                    mTvIndex.setText(String.valueOf(position + 1));
                    break;
            }

            mTvNickname.setText(item);
        }
    }
}
