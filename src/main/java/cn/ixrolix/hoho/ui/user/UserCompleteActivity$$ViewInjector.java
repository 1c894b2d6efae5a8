/*
 * Binds UserCompleteActivity's views and routes their events to it. inject finds each id as a
 * required view in source, stores it in the matching field, and adds listeners. Clicks on the
 * avatar, the hobby layout, the submit button and the hobby text all go to target.onClick, and
 * check changes on both sex radio buttons go to target.onCheckedChanged. reset nulls the nine
 * stored fields.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

public class UserCompleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.user.UserCompleteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = (CircleImageView) view;
    // The tapped view is passed along, so onClick tells its four sources apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname'");
    target.mEtNickname = (EditText) view;
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'mRgSex'");
    target.mRgSex = (RadioGroup) view;
    // The boolean passed along is the button's new checked state; onCheckedChanged acts only when
    // it is true.
    view = finder.findRequiredView(source, R.id.rb_male, "field 'mRbMale' and method 'onCheckedChanged'");
    target.mRbMale = (RadioButton) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_female, "field 'mRbFemale' and method 'onCheckedChanged'");
    target.mRbFemale = (RadioButton) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.et_signature, "field 'mEtSignature'");
    target.mEtSignature = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_hobby, "field 'mLayoutHobby' and method 'onClick'");
    target.mLayoutHobby = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The grid gets only a field here; the activity's initView sets its adapter and item clicks.
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // tv_hobby gets a click listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_hobby, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in inject remain on the views.
   */
  public static void reset(cn.ixrolix.hoho.ui.user.UserCompleteActivity target) {
    target.mIvAvatar = null;
    target.mEtNickname = null;
    target.mRgSex = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mEtSignature = null;
    target.mLayoutHobby = null;
    target.mGridView = null;
    target.mTvSubmit = null;
  }
}
