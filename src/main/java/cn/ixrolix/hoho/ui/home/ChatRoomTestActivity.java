/*
 * Test screen with a pull-to-refresh list and buttons to create or join a chat room. The list is
 * backed by an ArrayAdapter over mArrayList. Pulling down calls refreshData and pulling up calls
 * loadMoreData. A click on the add button opens ChatRoomActivity for a fixed room id.
 */
package cn.ixrolix.hoho.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.chatroom.activity.ChatRoomActivity;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * User Chat Room Activity
 * 用户聊天室页面
 */
public class ChatRoomTestActivity extends BaseActivity {

    @InjectView(R.id.btn_createChatRoom)
    Button mBtnCreateChatRoom;

    @InjectView(R.id.btn_addChatRoom)
    Button mBtnAddChatRoom;

    @InjectView(R.id.listview_user_chatroom)
    PullToRefreshListView mListViewUserChatRoom;

    private ArrayList<String> mArrayList;
    private ArrayAdapter<String> mArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_chat_room);
        // Injection must come before initView, which uses mListViewUserChatRoom right away.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    public void initView() {

        // Mode.BOTH turns on both pull directions, so both methods of OnRefreshListener2 can fire.
        mListViewUserChatRoom.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewUserChatRoom.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        mArrayList = new ArrayList<>();
        // The adapter holds mArrayList itself, so changes to that list show up after the adapter
        // is told the data changed.
        mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mArrayList);
        // The adapter is set on the inner ListView from getRefreshableView, since the
        // pull-to-refresh wrapper is not a ListView itself.
        mListViewUserChatRoom.getRefreshableView().setAdapter(mArrayAdapter);
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void refreshData() {

    }

    @OnClick({R.id.btn_addChatRoom, R.id.btn_createChatRoom})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_addChatRoom:
                addChatRoom(162441);
                break;
        }
    }

    private void addChatRoom(final int chatRoomId) {
        // The int id is turned into a string by concatenation, for example 162441 becomes
        // "162441", because start takes the room id as a String.
        ChatRoomActivity.start(this, "" + chatRoomId);
    }

}
