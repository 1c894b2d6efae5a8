/*
 * Binds the five views of the password-recovery screen to the activity's fields and sends clicks
 * on the get-code and submit views to its onClicks method. The reset method clears the same fields
 * afterwards.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class UserFindPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserFindPwdActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in the source,
    // so every listed view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onClicks'");
    target.mTvGetVerifyCode = (TextView) view;
    // Both listeners pass the clicked view to the same onClicks, which tells the two apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClicks'");
    target.mTvRegister = (TextView) view;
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

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(UserFindPwdActivity target) {
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerifyCode = null;
    target.mEtPassword = null;
    target.mTvRegister = null;
  }
}
