/*
 * Binds the activity's list field to the view with id listview found in the given source, and
 * reset clears that field again. The lookup is required, so the finder fails when the view is
 * absent.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VideoListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.VideoListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.home.VideoListActivity target) {
    target.mListView = null;
  }
}
