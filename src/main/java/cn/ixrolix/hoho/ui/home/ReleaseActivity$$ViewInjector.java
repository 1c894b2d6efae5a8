/*
 * Binds ReleaseActivity's views: inject looks up each id in source through the finder, casts the
 * view to the field's type and stores it on the target, and reset sets the same nine fields back
 * to null.
 */
package cn.ixrolix.hoho.ui.home;

import cn.ixrolix.hoho.R;

/**
 * Injector for cn.ixrolix.hoho.ui.home.ReleaseActivity
 */
public class ReleaseActivity$$ViewInjector {

  /**
   * findRequiredView is given a description naming the field or method, which appears in the error
   * when the id is missing from the layout; a view of another type makes the cast throw
   * ClassCastException.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.ReleaseActivity target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onClicks'");
    target.mIvLogo = (android.widget.ImageView) view;
    // The logo image here and the release image below both route clicks to target.onClicks, which
    // tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rg_share, "field 'mRgShare'");
    target.mRgShare = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_weixin_circle, "field 'mRbWeixinCircle'");
    target.mRbWeixinCircle = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_weixin_friend, "field 'mRbWeixinFriend'");
    target.mRbWeixinFriend = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_qq, "field 'mRbQQ'");
    target.mRbQQ = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_weibo, "field 'mRbWeibo'");
    target.mRbWeibo = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_qzone, "field 'mRbQzone'");
    target.mRbQzone = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.iv_release, "field 'mIvRelease' and method 'onClicks'");
    target.mIvRelease = (android.widget.ImageView) view;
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
   * Clears exactly the fields that inject set; the click listeners stay on the views.
   */
  public static void reset(cn.ixrolix.hoho.ui.home.ReleaseActivity target) {
    target.mEtTitle = null;
    target.mIvLogo = null;
    target.mRgShare = null;
    target.mRbWeixinCircle = null;
    target.mRbWeixinFriend = null;
    target.mRbQQ = null;
    target.mRbWeibo = null;
    target.mRbQzone = null;
    target.mIvRelease = null;
  }
}
