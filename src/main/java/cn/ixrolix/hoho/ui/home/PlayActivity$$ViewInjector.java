/*
 * Binds PlayActivity's views by id after the base stream activity's views, and sends clicks on the
 * exit button, comment icon and avatar to PlayActivity.onClicks. reset clears the base fields
 * first and then this class's fields.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseStreamActivity$$ViewInjector;

import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.pili.pldroid.player.widget.PLVideoView;

public class PlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlayActivity target, Object source) {
    // Base-class views are bound first, so a missing base view fails before these fields are set.
    BaseStreamActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'mVideoView'");
    target.mVideoView = (PLVideoView) view;
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'mTvLoading'");
    target.mTvLoading = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_chat_room_message, "field 'mLayoutIM'");
    // Kept as a plain View, so any view type under this id can be bound.
    target.mLayoutIM = view;
    view = finder.findRequiredView(source, R.id.messageListView, "field 'mMessageListView'");
    target.mMessageListView = (MessageListView) view;
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRootView'");
    target.mRootView = (RelativeLayout) view;
    // The exit button is both stored in mBtnExit and wired to onClicks, which calls finish for
    // this id.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onClicks'");
    target.mBtnExit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textMessageLayout, "field 'mTextMessageLayout'");
    target.mTextMessageLayout = (FrameLayout) view;
    // The comment icon and avatar get click listeners but no fields, so reset has nothing to clear
    // for them and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.iv_live_comment, "method 'onClicks'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_avatar, "method 'onClicks'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  public static void reset(PlayActivity target) {
    BaseStreamActivity$$ViewInjector.reset(target);
    target.mVideoView = null;
    target.mTvLoading = null;
    target.mLayoutIM = null;
    target.mMessageListView = null;
    target.mRootView = null;
    target.mBtnExit = null;
    target.mTextMessageLayout = null;
  }
}
