package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserGetUserListRequestBody;
import cn.ixrolix.hoho.bean.UserGetUserListResponse;
import cn.ixrolix.hoho.bean.UserGetUserListResponseBody;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

/**
 * 粉丝：关注了某用户的人，可回关或取消关注
 */
public class FansActivity extends BaseActivity {

    /**
     * Key for the uuid of the user whose fans are listed.
     */
    public static final String EXTRA_UUID = "extra_uuid";

    private String mExtraUUID;
    private PullToRefreshListView mListView;
    private AttentionAdapter mAdapter;
    private ArrayList<TCUser> mList = new ArrayList<TCUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mExtraUUID = getIntent().getStringExtra(EXTRA_UUID);
        setTitle("粉丝");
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

        mAdapter = new AttentionAdapter(mContext, AttentionAdapter.MODE_FANS);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCUser user = mList.get(position - mListView.getRefreshableView().getHeaderViewsCount());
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
        requestBody.setFindType("1"); // 1粉丝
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
        if (msg.what == 419) {
            UserGetUserListResponse response = (UserGetUserListResponse) msg.obj;
            if (!ResponseUtil.checkResponseError(mContext, response)) {
                refreshView(response.getBody());
                mListView.onRefreshComplete();
                mListView.setEmptyView(ViewUtil.getEmptyView(mContext));
            }
        }
    }

    /**
     * A pull-down refresh replaces the rows, a load-more appends them; the server lists the fans
     * under attentionList.
     */
    public void refreshView(UserGetUserListResponseBody responseBody) {
        if (responseBody != null) {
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
