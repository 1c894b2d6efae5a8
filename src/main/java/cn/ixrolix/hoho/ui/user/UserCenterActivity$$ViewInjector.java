/*
 * Binds the views UserCenterActivity uses from its layout. Each required lookup fills a field,
 * five profile and menu views also forward clicks to onClicks, and six tab views forward clicks to
 * onClickTabs. The tab views are looked up a second time to build three two-item lists whose
 * order, tab a then tab b, matches the page indexes the activity uses. inject must run after the
 * content view is set, since lookups fail on a missing id; reset clears the same fields.
 */
package cn.ixrolix.hoho.ui.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.widget.CircleImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class UserCenterActivity$$ViewInjector {
  /**
   * Each findRequiredView call takes the source, a layout id and a description that Butter Knife
   * puts in its error message when the id is absent, so a layout missing any of these ids stops
   * injection with an exception.
   */
  public static void inject(ButterKnife.Finder finder, final UserCenterActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_attention_number, "field 'mTvAttentionNumber' and method 'onClicks'");
    target.mTvAttentionNumber = (TextView) view;
    // The anonymous listener captures target, which the language requires to be final here; the
    // clicked view is passed through so onClicks can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // All five of these views land in the same handler, which tells them apart only by view
          // id.
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'mTvFansNumber' and method 'onClicks'");
    target.mTvFansNumber = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
    target.mTvSignature = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_menu, "field 'mLayoutMenu'");
    target.mLayoutMenu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'mTvAttention' and method 'onClicks'");
    target.mTvAttention = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onClicks'");
    target.mTvMessage = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_blacklist, "field 'mTvBlacklist' and method 'onClicks'");
    target.mTvBlacklist = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    // From here the tab containers, labels and icons get click listeners only; their fields are
    // the lists assigned at the end.
    view = finder.findRequiredView(source, R.id.layout_tab_a, "method 'onClickTabs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Container, label and icon clicks all reach onClickTabs, which redirects labels and
          // icons to their container.
          target.onClickTabs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tab_b, "method 'onClickTabs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickTabs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_a, "method 'onClickTabs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickTabs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_b, "method 'onClickTabs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickTabs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_tab_a, "method 'onClickTabs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickTabs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_tab_b, "method 'onClickTabs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickTabs(p0);
        }
      });
    // The same tab ids are looked up again; listOf keeps argument order, so index 0 is tab a and
    // index 1 is tab b, which onClickTabs and onPageSelected depend on.
    target.mLayoutTabs = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.layout_tab_a, "mLayoutTabs"),
        (LinearLayout) finder.findRequiredView(source, R.id.layout_tab_b, "mLayoutTabs")
      );
    target.mTvTabs = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_tab_a, "mTvTabs"),
        (TextView) finder.findRequiredView(source, R.id.tv_tab_b, "mTvTabs")
      );
    target.mIvTabs = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.iv_tab_a, "mIvTabs"),
        (ImageView) finder.findRequiredView(source, R.id.iv_tab_b, "mIvTabs")
      );
  }

  /**
   * Nulls each bound field, including the three lists; the click listeners stay attached to the
   * views themselves.
   */
  public static void reset(UserCenterActivity target) {
    target.mIvAvatar = null;
    target.mTvAccount = null;
    target.mTvNickname = null;
    target.mIvSex = null;
    target.mTvGrade = null;
    target.mTvAttentionNumber = null;
    target.mTvFansNumber = null;
    target.mTvSignature = null;
    target.mLayoutMenu = null;
    target.mTvAttention = null;
    target.mTvMessage = null;
    target.mTvBlacklist = null;
    target.mViewPager = null;
    target.mLayoutTabs = null;
    target.mTvTabs = null;
    target.mIvTabs = null;
  }
}
