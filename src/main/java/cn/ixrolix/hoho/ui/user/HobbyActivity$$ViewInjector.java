/*
 * Binds HobbyActivity's grid and submit views by id, sends submit clicks to onClicks, and reset
 * nulls both view fields.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class HobbyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HobbyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = (PullToRefreshGridView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClicks'");
    target.mTvSubmit = (TextView) view;
    // The listener keeps the final target, so each click reaches onClicks on the activity that was
    // passed to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  public static void reset(HobbyActivity target) {
    target.mGridView = null;
    target.mTvSubmit = null;
  }
}
