/*
 * Binds the six views of one HomeNewAdapter row. inject looks up each id in the source and casts
 * the view to its field type; findRequiredView fails if item_home_new lacks an id. reset sets the
 * same six fields to null.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class HomeNewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.HomeNewAdapter.ViewHolder target, Object source) {
    View view;
    // Each cast must match the view class declared in the layout. A mismatch throws
    // ClassCastException at this point, before the row is shown.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = (TextView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.home.HomeNewAdapter.ViewHolder target) {
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvUsername = null;
    target.mTvGrade = null;
    target.mIvSex = null;
    target.mTvLocation = null;
  }
}
