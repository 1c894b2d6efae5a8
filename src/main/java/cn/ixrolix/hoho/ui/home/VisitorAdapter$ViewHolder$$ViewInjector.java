/*
 * Binds a visitor row holder's avatar field to the view with id iv_avatar as a required lookup
 * cast to CircleImageView, and reset nulls that field.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

public class VisitorAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.VisitorAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.home.VisitorAdapter.ViewHolder target) {
    target.mIvAvatar = null;
  }
}
