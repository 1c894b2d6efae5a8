/*
 * Binds the seven views of a contribution row into ContributionAdapter.ViewHolder by id, and each
 * view is required, so a missing id fails during inject. The rank shows either in an ImageView or
 * in a TextView. The other views are a CircleImageView for the avatar, an ImageView for sex, and
 * TextViews for nickname, grade and money.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

public class ContributionAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ContributionAdapter.ViewHolder target, Object source) {
        View view = finder.findRequiredView(source, R.id.iv_index, "field 'mIvIndex'");
        target.mIvIndex = (ImageView) view;
        View view1 = finder.findRequiredView(source, R.id.tv_index, "field 'mTvIndex'");
        target.mTvIndex = (TextView) view1;
        View view2 = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (CircleImageView) view2;
        View view3 = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = (TextView) view3;
        View view4 = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
        target.mIvSex = (ImageView) view4;
        View view5 = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
        target.mTvGrade = (TextView) view5;
        View view6 = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
        target.mTvMoney = (TextView) view6;
    }

    /**
     * Sets all seven fields to null, releasing the row's views; inject must run again before the
     * holder is used.
     */
    public static void reset(ContributionAdapter.ViewHolder target) {
        target.mIvIndex = null;
        target.mTvIndex = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mIvSex = null;
        target.mTvGrade = null;
        target.mTvMoney = null;
    }
}
