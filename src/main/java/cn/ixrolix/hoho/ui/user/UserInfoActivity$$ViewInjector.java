/*
 * Attaches a UserInfoActivity's widgets and row click handlers from a layout source. inject looks
 * up eight display views by resource id and stores them in the activity's fields, then gives each
 * of nine row layouts a listener that forwards the click to the activity's single onClick, which
 * tells the rows apart by view id. reset clears the eight view fields again but leaves the
 * listeners on their views.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id makes injection fail; the quoted text
   * names the field or method being bound in that failure. The casts assume each id refers to a
   * view of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    // One local is reused for each lookup; only the field assignment or listener attached right
    // after a lookup depends on it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (com.jalnoto.trecore.widget.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
    target.mTvSignature = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_emotion, "field 'mTvEmotion'");
    target.mTvEmotion = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'mTvHobby'");
    target.mTvHobby = (android.widget.TextView) view;
    // From here the rows are not stored. Each only gets a listener, and all nine listeners share
    // the same target method.
    view = finder.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on unchanged, because target.onClick branches on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_nickname, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_account, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sex, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_signature, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_authen, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_age, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_emotion, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_hobby, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets exactly the eight fields that inject assigned back to null. The listeners set in inject
   * keep a reference to target through their closures.
   */
  public static void reset(UserInfoActivity target) {
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvAccount = null;
    target.mTvSex = null;
    target.mTvSignature = null;
    target.mTvAge = null;
    target.mTvEmotion = null;
    target.mTvHobby = null;
  }
}
