/*
 * Binds the login screen's eight views onto a UserLoginActivity and wires its click handlers, and
 * can clear those bindings again. inject looks up each view by id in source through the finder,
 * casts it to its field type and stores it on target. The three text links send clicks to
 * onClicks, and the three image buttons send clicks to onClicksThirdLogin. reset nulls the same
 * eight fields, so it belongs after inject once the views are no longer used.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class UserLoginActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is missing, so every id here must
   * exist in the layout; the cast after each lookup throws if the view is not of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final UserLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClicks'");
    target.mTvForgetPwd = (TextView) view;
    // Each listener passes the clicked view on unchanged, so onClicks can tell the three links
    // apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClicks'");
    target.mTvRegister = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClicks'");
    target.mTvLogin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    // The three image views share onClicksThirdLogin, which picks the platform from the view id.
    view = finder.findRequiredView(source, R.id.iv_login_weibo, "field 'mIvLoginWeibo' and method 'onClicksThirdLogin'");
    target.mIvLoginWeibo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicksThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_login_wechat, "field 'mIvLoginWechat' and method 'onClicksThirdLogin'");
    target.mIvLoginWechat = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicksThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'mIvLoginQQ' and method 'onClicksThirdLogin'");
    target.mIvLoginQQ = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicksThirdLogin(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views, and they
   * still hold target.
   */
  public static void reset(UserLoginActivity target) {
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mTvForgetPwd = null;
    target.mTvRegister = null;
    target.mTvLogin = null;
    target.mIvLoginWeibo = null;
    target.mIvLoginWechat = null;
    target.mIvLoginQQ = null;
  }
}
