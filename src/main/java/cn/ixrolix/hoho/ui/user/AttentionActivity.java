/*
 * Shows a pull-to-refresh list of users fetched for the user id in the "extra_uuid" extra, with
 * find type "2". onCreate binds the views and the extra, then initView wires the list, and
 * refreshData asks for the first page. Pulling down or up calls refreshData or loadMoreData, and
 * both feed getData a page number from PageUtil. getData sends the request through
 * getRequestAdapter(), and the reply arrives later in callback. callback hands the body to
 * refreshView, which fills mList, the same list the adapter reads, and tells the adapter to
 * redraw.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserGetUserListRequestBody;
import cn.ixrolix.hoho.bean.UserGetUserListResponse;
import cn.ixrolix.hoho.bean.UserGetUserListResponseBody;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

/**
 * 关注的人
 */
public class AttentionActivity extends BaseActivity {

    public static final String EXTRA_UUID = "extra_uuid";
    @InjectExtra(EXTRA_UUID)
    String mExtraUUID; // uuid

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    private AttentionAdapter mAdapter;
    /**
     * Shared with mAdapter through setList, so refreshView edits this list in place and then only
     * needs notifyDataSetChanged.
     */
    private ArrayList<TCUser> mList = new ArrayList<TCUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        // Both injections must come before initView, which uses mListView, and before refreshData,
        // which sends mExtraUUID.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("关注的人");
        initView();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        mAdapter = new AttentionAdapter(mContext, AttentionAdapter.MODE_ATTENTION);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);

        // item 点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views count as list positions; with one header, a tap at position 1 maps
                // to mList index 0.
                int positionReal = position - mListView.getRefreshableView().getHeaderViewsCount();
                TCUser user = mList.get(positionReal);
                if (user != null && !TextUtils.isEmpty(user.getUuid())) {
                    Router.openUserCenterActivity(mContext, user.getUuid());
                }
            }
        });
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        UserGetUserListRequestBody requestBody = new UserGetUserListRequestBody();
        requestBody.setNum(String.valueOf(pageNumber));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setUuid(mExtraUUID);
        requestBody.setFindType("2");
        getRequestAdapter().userGetUserList(requestBody);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        getData(PageUtil.pageReset());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        getData(PageUtil.pageAdd());
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 419: {
                UserGetUserListResponse response = (UserGetUserListResponse) msg.obj;
                // The refresh indicator is ended before the error check, so a failed reply does
                // not leave it spinning.
                mListView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    refreshView(response.getBody());

                    // The empty view is set only after a successful reply, so none appears while
                    // the first page is loading.
                    mListView.setEmptyView(ViewUtil.getEmptyView(mContext));
                }
                break;
            }
        }
    }

    public void refreshView(UserGetUserListResponseBody responseBody) {
        if (responseBody != null) {
            // A refresh replaces the list and loading more appends to it, so pages accumulate; a
            // null attention list appends nothing but still redraws.
            if (PageUtil.isPullRefresh()) {
                mList.clear();
            }
            if (responseBody.getAttentionList() != null) {
                mList.addAll(responseBody.getAttentionList());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

}
