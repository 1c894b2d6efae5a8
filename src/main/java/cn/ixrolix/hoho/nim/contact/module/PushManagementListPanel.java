/*
 * Drives a pull-to-refresh list of users, each with a live-push switch. The constructor finds the
 * list view, attaches an adapter over the shared mDatas list and requests the first page at once.
 * Pull-down resets PageUtil's page counter and pull-up advances it before each request. Requests
 * go through the activity's request adapter, and replies come back as Messages that the activity
 * must pass to callback. A list reply either replaces or extends mDatas, depending on PageUtil's
 * pull-refresh state. Toggling a switch updates that user in place and sends a ban-push request.
 */
package cn.ixrolix.hoho.nim.contact.module;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.BanPushLiveRequestBody;
import cn.ixrolix.hoho.bean.UserGetUserListRequestBody;
import cn.ixrolix.hoho.bean.UserGetUserListResponse;
import cn.ixrolix.hoho.bean.UserGetUserListResponseBody;
import cn.ixrolix.hoho.nim.DemoCache;
import cn.ixrolix.hoho.ui.home.PushManagementAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.ui.TCActivity;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.ArrayList;

/**
 * Description : 推送通知信息列表模块
 */
public class PushManagementListPanel {

    private TCActivity mActivity;
    /**
     * This list is owned here and shared by reference with the adapter, so it is only changed in
     * place and never reassigned.
     */
    private ArrayList<TCUser> mDatas = new ArrayList<TCUser>();
    private PullToRefreshListView mLvPushListView;
    private PushManagementAdapter mAdapter;
    private TAdapterDelegate mDelegate;


    public PushManagementListPanel(TCActivity activity,TAdapterDelegate delegate,PushManagementAdapter.PushManagementListener pushManagementListener) {
        mActivity = activity;
        mDelegate = delegate;
        // This must be set before init(), because findViews passes the listener to the adapter it
        // creates.
        this.pushManagementListener = pushManagementListener;
        init();
    }

    private void init() {
        findViews();
        refreshData();

    }

    private void findViews() {
        mLvPushListView = (PullToRefreshListView) mActivity.findView(R.id.lv_push_listView);
        // The adapter is kept in mAdapter so that refreshView can notify it after mDatas changes.
        mLvPushListView.setAdapter(mAdapter = new PushManagementAdapter(mActivity, mDatas,mDelegate,pushManagementListener));
        // pull ListView 刷新事件
        mLvPushListView.setMode(PullToRefreshBase.Mode.BOTH);
        mLvPushListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    /**
     * The page number comes from PageUtil's shared state, which refreshView reads again through
     * isPullRefresh when the reply arrives.
     */
    public void refreshData() {
        getData(PageUtil.pageReset());
    }

    public void loadMoreData() {
        getData(PageUtil.pageAdd());
    }

    /**
     * Sends an asynchronous list request with the page number and page size as strings, the
     * current account as uuid, and find type "2". The reply is handled in callback under the
     * user-list case.
     */
    public void getData(int pager) {
        UserGetUserListRequestBody requestBody = new UserGetUserListRequestBody();
        requestBody.setNum(String.valueOf(pager));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setUuid(DemoCache.getAccount());
        requestBody.setFindType("2");
        mActivity.getRequestAdapter().userGetUserList(requestBody);
    }
    /**
     * Maps the switch state to the request flag: checked sends PUSH_ACCEPT and unchecked sends
     * PUSH_REFUSED. The reply is only logged in callback.
     */
    public void getSwitchButtonData(TCUser user,boolean checkState) {
        BanPushLiveRequestBody requestBody = new BanPushLiveRequestBody();
        requestBody.setUser_uuid(DemoCache.getAccount());
        requestBody.setAttention_uuid(user.getUuid());
        requestBody.setBanLiveFlag(checkState ? BanPushLiveRequestBody.PUSH_ACCEPT : BanPushLiveRequestBody.PUSH_REFUSED);
        mActivity.getRequestAdapter().banPushLive(requestBody);
    }

    /**
     * A null body is ignored. mDatas is cleared first only when PageUtil reports a pull refresh,
     * so load-more pages append. A null attention list adds nothing, but the adapter is still
     * notified.
     */
    public void refreshView(TCResponseBody responseBody) {
        UserGetUserListResponseBody userGetUserListResponseBody = (UserGetUserListResponseBody) responseBody;
        if (userGetUserListResponseBody != null) {
            if (PageUtil.isPullRefresh()) {
                mDatas.clear();
            }
            if (userGetUserListResponseBody.getAttentionList() != null) {
                mDatas.addAll(userGetUserListResponseBody.getAttentionList());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void callback(Message msg){
        // Message codes other than these two cases are ignored.
        switch (msg.what) {
            // 获取用户列表
            case 419: {
                UserGetUserListResponse userGetUserListResponse = (UserGetUserListResponse) msg.obj;
                // Any response ends the refresh indicator; only an error-free one updates the list
                // and attaches the empty view.
                mLvPushListView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mActivity, userGetUserListResponse)) {
                    refreshView(userGetUserListResponse.getBody());
                    // No empty view is attached until the first error-free list reply, so an empty
                    // list shows no placeholder before then.
                    mLvPushListView.setEmptyView(ViewUtil.getEmptyView(mActivity));
                }
            }
            break;
            // 设置直播推送开关
            case 4134: {
                TCResponse banPushLiveResponse=(TCResponse)msg.obj;
                // The ban-push reply is only logged, because the user's flag was already set
                // locally in OnChanged.
                LogUtil.v(banPushLiveResponse.getHeader().getErrorReason());
            }
            break;
        }
    }
    /**
     * Supplied by the constructor and handed to the adapter in findViews.
     */
    private PushManagementAdapter.PushManagementListener pushManagementListener;
    /**
     * For example, switching a row on sets that user's flag to PUSH_ACCEPT and sends a request
     * carrying the same flag.
     */
    public void OnChanged(View v, boolean checkState,TCUser user) {
        // the row keeps the new state, so a redrawn row shows it
        user.setBanLiveFlag(checkState ? BanPushLiveRequestBody.PUSH_ACCEPT : BanPushLiveRequestBody.PUSH_REFUSED);
        getSwitchButtonData(user,checkState);
    }

}
