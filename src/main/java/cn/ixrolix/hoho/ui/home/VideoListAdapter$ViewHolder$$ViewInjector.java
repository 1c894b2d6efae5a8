/*
 * Fills a video row holder's image, title, time and count fields from the row view by id. Each
 * lookup is required and is cast to its widget type.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class VideoListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.VideoListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (TextView) view;
  }

  /**
   * Nulls the same four fields that inject set, so the holder no longer references the row's
   * views.
   */
  public static void reset(cn.ixrolix.hoho.ui.home.VideoListAdapter.ViewHolder target) {
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvCount = null;
  }
}
