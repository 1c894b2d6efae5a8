/*
 * Binds the about screen's views by id for AboutUsActivity. The version-tip and revision text
 * views are stored into its fields, and taps on the version-tip and version views are both
 * forwarded to onClicks. Every lookup is required, so the layout must contain all three ids.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class AboutUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.AboutUsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_tip, "field 'mTvVersionTip' and method 'onClicks'");
    target.mTvVersionTip = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reversion, "field 'mTvReversion'");
    target.mTvReversion = (TextView) view;
    // tv_version is looked up only to attach the click listener, so no field is stored for it.
    view = finder.findRequiredView(source, R.id.tv_version, "method 'onClicks'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only the two stored fields are nulled; the click listeners stay on the views.
   */
  public static void reset(cn.ixrolix.hoho.ui.home.AboutUsActivity target) {
    target.mTvVersionTip = null;
    target.mTvReversion = null;
  }
}
