/*
 * Binds the tv_like TextView of a HobbyAdapter row holder from the source, and reset clears it
 * again.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class HobbyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HobbyAdapter.ViewHolder target, Object source) {
    View view;
    // The string names the field this required view fills.
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = (TextView) view;
  }

  public static void reset(HobbyAdapter.ViewHolder target) {
    target.mTvLike = null;
  }
}
