/*
 * Binds the five views of one HomeHotAdapter row. inject finds each id in the source and casts the
 * view to its field type; findRequiredView fails when an id is missing, so item_home_hot must
 * contain all five. reset sets the same five fields back to null.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

public class HomeHotAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.HomeHotAdapter.ViewHolder target, Object source) {
    View view;
    // The ids and view types here must match the @InjectView declarations in
    // HomeHotAdapter.ViewHolder, or the cast or lookup fails.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (ImageView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.home.HomeHotAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mTvLocation = null;
    target.mTvCount = null;
    target.mIvImg = null;
  }
}
