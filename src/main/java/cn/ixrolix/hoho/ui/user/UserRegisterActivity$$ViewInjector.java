/*
 * Binds the five registration views of a UserRegisterActivity to its fields and sends taps on the
 * get-code label and the register label to onClicks. The phone, code and password fields get no
 * listener. reset nulls all five fields.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class UserRegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = (EditText) view;
    // The same forwarding listener is attached to two labels, so onClicks must tell them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onClicks'");
    target.mTvGetVerifyCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClicks'");
    target.mTvRegister = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only fields are cleared; listeners set by inject stay on their views.
   */
  public static void reset(UserRegisterActivity target) {
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerifyCode = null;
    target.mEtPassword = null;
    target.mTvRegister = null;
  }
}
