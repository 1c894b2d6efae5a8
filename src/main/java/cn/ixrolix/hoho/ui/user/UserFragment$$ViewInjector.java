/*
 * Binds the views of a UserFragment layout to the fragment's fields and routes their clicks back
 * to it. inject looks up 24 view ids on source through the ButterKnife Finder, casts each view to
 * its field's type and stores it on target. Thirteen of those views also get a click listener that
 * hands the clicked View to target.onClicks, which switches on its id. reset sets the same 24
 * fields back to null. inject needs a source whose layout already contains every id, and reset
 * only drops the references: the listeners stay attached to the views.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

public class UserFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and its message uses the quoted
   * field description, so a layout lacking any of these ids fails here rather than leaving a field
   * null. Each cast throws ClassCastException if the view found has another type, for example a
   * TextView under iv_avatar. target is final so the anonymous listeners can capture it, and each
   * listener keeps the fragment reachable for as long as its view lives.
   */
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.user.UserFragment target, Object source) {
    // One local is reused for every lookup, so each assignment and setOnClickListener call must
    // use it before the next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = (TextView) view;
    // The description names both the field and onClicks because this one view serves the injected
    // field and the click binding alike.
    view = finder.findRequiredView(source, R.id.tv_attention_number, "field 'mTvAttentionNumber' and method 'onClicks'");
    target.mTvAttentionNumber = (TextView) view;
    // All 13 listeners are the same; which screen opens depends only on p0.getId() inside
    // onClicks. An id wired here without a matching case in that switch gives a click that does
    // nothing.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'mTvFansNumber' and method 'onClicks'");
    target.mTvFansNumber = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
    target.mTvSignature = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_num, "field 'mTvVideoNum'");
    target.mTvVideoNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade_no, "field 'mTvGradeNo'");
    target.mTvGradeNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_video_num, "field 'mLayoutVideoNum' and method 'onClicks'");
    target.mLayoutVideoNum = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_grade_no, "field 'mLayoutGradeNo' and method 'onClicks'");
    target.mLayoutGradeNo = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_income, "field 'mLayoutIncome' and method 'onClicks'");
    target.mLayoutIncome = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_money, "field 'mLayoutMoney' and method 'onClicks'");
    target.mLayoutMoney = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_contribution, "field 'mLayoutContribution' and method 'onClicks'");
    target.mLayoutContribution = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting' and method 'onClicks'");
    target.mLayoutSetting = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    // tv_show gets no listener; the fragment only writes text into it.
    view = finder.findRequiredView(source, R.id.tv_show, "field 'mTvShow'");
    target.mTvShow = (TextView) view;
    // The id btn_debug is stored in the field mBtnVideoDebug, so the id and the field name differ;
    // search by id when changing the layout.
    view = finder.findRequiredView(source, R.id.btn_debug, "field 'mBtnVideoDebug' and method 'onClicks'");
    target.mBtnVideoDebug = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_video_list, "field 'mBtnVideoList' and method 'onClicks'");
    target.mBtnVideoList = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_user_video_list, "field 'mBtnUserVideoList' and method 'onClicks'");
    target.mBtnUserVideoList = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_im_test, "field 'mBtnIMTest' and method 'onClicks'");
    target.mBtnIMTest = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_im_message_test, "field 'mBtnIMMessageTest' and method 'onClicks'");
    target.mBtnIMMessageTest = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Clears every reference that inject set, in the same order. It neither removes click listeners
   * nor touches the views themselves, and the fields stay null until inject runs again.
   */
  public static void reset(cn.ixrolix.hoho.ui.user.UserFragment target) {
    target.mIvAvatar = null;
    target.mTvAccount = null;
    target.mTvNickname = null;
    target.mIvSex = null;
    target.mTvGrade = null;
    target.mTvAttentionNumber = null;
    target.mTvFansNumber = null;
    target.mTvSignature = null;
    target.mTvVideoNum = null;
    target.mTvGradeNo = null;
    target.mTvIncome = null;
    target.mTvMoney = null;
    target.mLayoutVideoNum = null;
    target.mLayoutGradeNo = null;
    target.mLayoutIncome = null;
    target.mLayoutMoney = null;
    target.mLayoutContribution = null;
    target.mLayoutSetting = null;
    target.mTvShow = null;
    target.mBtnVideoDebug = null;
    target.mBtnVideoList = null;
    target.mBtnUserVideoList = null;
    target.mBtnIMTest = null;
    target.mBtnIMMessageTest = null;
  }
}
