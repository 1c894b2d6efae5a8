/*
 * Binds the six views of an attention row into AttentionAdapter.ViewHolder by id, and each view is
 * required, so a missing id fails during inject. The casts fix each view's type: a CircleImageView
 * for the avatar, TextViews for nickname, grade and signature, and ImageViews for sex and
 * relation.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

public class AttentionAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AttentionAdapter.ViewHolder target, Object source) {
        View view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (CircleImageView) view;
        View view1 = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = (TextView) view1;
        View view2 = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
        target.mIvSex = (ImageView) view2;
        View view3 = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
        target.mTvGrade = (TextView) view3;
        View view4 = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
        target.mTvSignature = (TextView) view4;
        View view5 = finder.findRequiredView(source, R.id.iv_relation, "field 'mIvRelation'");
        target.mIvRelation = (ImageView) view5;
    }

    /**
     * Sets all six fields to null, releasing the row's views; inject must run again before the
     * holder is used.
     */
    public static void reset(AttentionAdapter.ViewHolder target) {
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mIvSex = null;
        target.mTvGrade = null;
        target.mTvSignature = null;
        target.mIvRelation = null;
    }
}
