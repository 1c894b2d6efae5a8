/*
 * Binds the chat-room test screen for ChatRoomTestActivity. The pull-to-refresh list and both
 * buttons are stored into its fields, and clicks on both buttons go to onClicks. The list gets no
 * click listener. Every lookup is required, so a missing id in the layout fails at inject time.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ChatRoomTestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.ChatRoomTestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_user_chatroom, "field 'mListViewUserChatRoom'");
    target.mListViewUserChatRoom = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.btn_createChatRoom, "field 'mBtnCreateChatRoom' and method 'onClicks'");
    target.mBtnCreateChatRoom = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_addChatRoom, "field 'mBtnAddChatRoom' and method 'onClicks'");
    target.mBtnAddChatRoom = (Button) view;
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
   * reset nulls the three fields but does not remove the click listeners already set on the
   * buttons.
   */
  public static void reset(cn.ixrolix.hoho.ui.home.ChatRoomTestActivity target) {
    target.mListViewUserChatRoom = null;
    target.mBtnCreateChatRoom = null;
    target.mBtnAddChatRoom = null;
  }
}
