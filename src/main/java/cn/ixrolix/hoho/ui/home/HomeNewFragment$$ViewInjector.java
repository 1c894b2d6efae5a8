/*
 * Binds the view with id gridview into HomeNewFragment's mGridView, and reset clears it again;
 * findRequiredView throws if the inflated layout lacks that id.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class HomeNewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeNewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = (PullToRefreshGridView) view;
  }

  public static void reset(HomeNewFragment target) {
    target.mGridView = null;
  }
}
