/*
 * Searches users by nickname and shows paged results in a pull-to-refresh list. A submitted query
 * sets mKey and calls refreshData, getData sends the request with the page number from PageUtil,
 * and callback hands the reply to refreshView, which fills mList and refreshes the adapter.
 * Tapping a row opens that user's center. mKey is cleared after each successful reply, so a new
 * query must set it again before getData sends anything.
 */
package cn.ixrolix.hoho.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserGetUserByNicknameRequestBody;
import cn.ixrolix.hoho.bean.UserGetUserByNicknameResponse;
import cn.ixrolix.hoho.bean.UserGetUserByNicknameResponseBody;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.ui.user.AttentionAdapter;
import cn.ixrolix.hoho.widget.Router;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @InjectView(R.id.sv_searchview)
    SearchView mSearchView;
    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    private AttentionAdapter mAdapter;
    private String mKey;

    /**
     * Holds the rows shown by the adapter; refreshView clears it on a pull-refresh and appends to
     * it otherwise.
     */
    private ArrayList<TCUser> mList = new ArrayList<>();

    @OnClick({R.id.tv_back, R.id.btn_search})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        setTitle("搜索");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Mode.BOTH enables both gestures: pulling down reloads from the reset page and pulling up
        // requests the next page.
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

        mAdapter = new AttentionAdapter(mContext);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions count header views, so they are subtracted before indexing
                // mList; with one header, the first user arrives as position 1 and becomes index
                // 0.
                position = position - mListView.getRefreshableView().getHeaderViewsCount();
                TCUser user = mList.get(position);
                // A user without a uuid is not opened.
                if (user != null && !TextUtils.isEmpty(user.getUuid())) {
                    Router.openUserCenterActivity(mContext, user.getUuid());
                }
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The search view collapses on every submit, whether or not the keyword is
                // accepted.
                mSearchView.setIconified(true);
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(mContext, "关键字不能为空");
                } else {
                    mKey = s;
                    refreshData();
                }
                // Returning false leaves the search view's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        // Without a keyword no request is sent, so a pull only ends its indicator until a new
        // query is submitted.
        if (TextUtils.isEmpty(mKey)) {
            mListView.onRefreshComplete();
        } else {
            UserGetUserByNicknameRequestBody requestBody = new UserGetUserByNicknameRequestBody();
            // num carries the page number and num_no the page size from PageUtil.defaultCount.
            requestBody.setNum(String.valueOf(pageNumber));
            requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
            requestBody.setNickname(mKey);
            getRequestAdapter().userGetUserByNickname(requestBody);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // refreshData and loadMoreData differ only in the page number they pass: the reset page or
        // the next one from PageUtil.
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
            case 4126:
                UserGetUserByNicknameResponse userGetUserByNicknameResponse = (UserGetUserByNicknameResponse) msg.obj;
                // The refresh indicator ends before the error check, so it stops for failed
                // replies too.
                mListView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, userGetUserByNicknameResponse)) {
                    refreshView(userGetUserByNicknameResponse.getBody());
                    // On success the empty view is installed, the query hint is cleared and mKey
                    // is reset, which sends later pulls into the no-keyword branch of getData.
                    mListView.setEmptyView(ViewUtil.getEmptyView(mContext));
                    mSearchView.setQueryHint("");
                    mKey = "";
                }
                break;
        }
    }

    public void refreshView(UserGetUserByNicknameResponseBody responseBody) {
        super.refreshView(responseBody);
        if (responseBody != null) {
            // Only a pull-refresh, as PageUtil reports it, clears the old rows; a load-more keeps
            // them and appends the new page.
            if (PageUtil.isPullRefresh()) {
                mList.clear();
            }
            // The two lists in the body are appended in order, getUuserInfoList first, each only
            // when not null; a null body changes nothing.
            if (responseBody.getUuserInfoList() != null) {
                mList.addAll(responseBody.getUuserInfoList());
            }
            if (responseBody.getNuserInfoList() != null) {
                mList.addAll(responseBody.getNuserInfoList());
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
