/*
 * Looks up the three top-up rows of a UserMoneyActivity, stores each in its field and routes its
 * clicks to onClicks; reset later nulls those fields. It runs through ButterKnife.inject in the
 * activity's onCreate, so the content view must already be set.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class UserMoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserMoneyActivity target, Object source) {
    View view;
    // The description string only feeds ButterKnife's error when the id is missing from the
    // layout; the cast below fails if the view is not a LinearLayout.
    view = finder.findRequiredView(source, R.id.layout_pay_1, "field 'mLayoutPay1' and method 'onClicks'");
    target.mLayoutPay1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_pay_2, "field 'mLayoutPay2' and method 'onClicks'");
    target.mLayoutPay2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_pay_3, "field 'mLayoutPay3' and method 'onClicks'");
    target.mLayoutPay3 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClicks(p0);
        }
      });
  }

  public static void reset(UserMoneyActivity target) {
    target.mLayoutPay1 = null;
    target.mLayoutPay2 = null;
    target.mLayoutPay3 = null;
  }
}
