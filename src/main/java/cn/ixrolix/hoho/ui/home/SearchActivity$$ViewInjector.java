/*
 * Binds SearchActivity's views: inject stores the list, search view and back text view on the
 * target and sends clicks on the back view and the search button to target.onClicks; reset nulls
 * the three stored fields.
 */
package cn.ixrolix.hoho.ui.home;

import cn.ixrolix.hoho.R;

/**
 * Injector for cn.ixrolix.hoho.ui.home.SearchActivity
 */
public class SearchActivity$$ViewInjector {

  public static void inject(final butterknife.ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.SearchActivity target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    // The cast throws ClassCastException if the layout's listview is not a PullToRefreshListView.
    target.mListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.sv_searchview, "field 'mSearchView'");
    target.mSearchView = (android.widget.SearchView) view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClicks'");
    target.mTvBack = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    // The search button gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClicks'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  public static void reset(cn.ixrolix.hoho.ui.home.SearchActivity target) {
    target.mListView = null;
    target.mSearchView = null;
    target.mTvBack = null;
  }
}
