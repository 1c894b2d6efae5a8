/*
 * Binds UserCenterVideoFragment's count, new, hot and list views. inject looks up each id as a
 * required view in source and casts it into the matching field, and reset sets the same four
 * fields back to null.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserCenterVideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.user.UserCenterVideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew'");
    target.mTvNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'mTvHot'");
    target.mTvHot = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  /**
   * Clears exactly the four fields that inject filled, so the fragment keeps no references to
   * those views.
   */
  public static void reset(cn.ixrolix.hoho.ui.user.UserCenterVideoFragment target) {
    target.mTvCount = null;
    target.mTvNew = null;
    target.mTvHot = null;
    target.mListView = null;
  }
}
