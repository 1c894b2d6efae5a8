/*
 * Binds and unbinds the list view of HomeHotFragment. inject finds R.id.listview in the source,
 * fails if it is absent, and stores it as a PullToRefreshListView. reset sets the field to null.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeHotFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.HomeHotFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.home.HomeHotFragment target) {
    target.mListView = null;
  }
}
