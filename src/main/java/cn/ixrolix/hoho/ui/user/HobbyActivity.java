/*
 * Shows a pull-to-refresh grid of hobbies with the user's saved hobbies already marked, and lets
 * the user toggle items before submitting. Pulling down reloads from the reset page and pulling up
 * requests the next page. The list reply in callback merges rows into mList, the list the adapter
 * is given. On submit the selected items go into three parallel lists. In MODE_SUBMIT their ids
 * are sent in an update request, and the names are written to the stored user only when the reply
 * passes the error check. In MODE_SELECT the LikeInfo list goes into the session under
 * SESSION_SELECTED_LIST and the activity finishes with RESULT_OK.
 */
package cn.ixrolix.hoho.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LikeGetLikeListResponse;
import cn.ixrolix.hoho.bean.LikeGetLikeListResponseBody;
import cn.ixrolix.hoho.bean.UserUpdateUserInfoRequestBody;
import cn.ixrolix.hoho.bean.entity.LikeInfo;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.SessionUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择爱好
 * 1.MODE_SUBMIT: 点击提交之后直接更改个人信息, 并关闭页面
 * 2.MODE_SELECT: 点击提交之后设置session, 并返回前一页
 */
public class HobbyActivity extends BaseActivity {

    /** 用于区分页面模式的key */
    public static final String EXTRA_MODE = "extra_mode";
    /** 提交后直接更改个人信息 */
    public static final int MODE_SUBMIT = 0;
    /** 选择后通过session返回结果 */
    public static final int MODE_SELECT = 1;

    /**
     * Dart.inject fills this field in onCreate, and a missing extra throws, so every caller must
     * pass EXTRA_MODE. Any value other than the two modes makes submit collect the selections and
     * then do nothing.
     */
    @InjectExtra(EXTRA_MODE)
    int mExtraMode;

    @InjectView(R.id.gridview)
    PullToRefreshGridView mGridView;
    @InjectView(R.id.tv_submit)
    TextView mTvSubmit;

    private HobbyAdapter mAdapter;
    /**
     * Holds every loaded page and carries the selection as a flag on each LikeInfo. mAdapter is
     * given this list again after each change.
     */
    private List<LikeInfo> mList = new ArrayList<>();

    /** 记录选中项, 提交时需要再次组织对象与id,name使用*/
    private List<LikeInfo> mSelectedLikeList = new ArrayList<>();;
    /**
     * These lists run parallel to mSelectedLikeList in mList order. The names are kept until the
     * update reply arrives, so the stored user gets them.
     */
    private List<String> mSelectedLikeIdList = new ArrayList<>();
    private List<String> mSelectedLikeNameList = new ArrayList<>();

    /**
     * Session key under which MODE_SELECT leaves the chosen LikeInfo list for the calling page to
     * read.
     */
    public static final String SESSION_SELECTED_LIST = "session_selected_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);
        // Views must be bound before initView uses mGridView. Dart then fills mExtraMode from the
        // intent extras.
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle("选取爱好");

        initView();

        // hit API
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();

        // init hobby grid
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadMoreData();
            }
        });
        mAdapter = new HobbyAdapter(mContext);
        mAdapter.setList(mList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly. After the flag is flipped, handing the list
                // to the adapter again redraws the cells.
                final LikeInfo likeInfo = mList.get(position);
                if (likeInfo.isSelected()) {
                    likeInfo.setSelected(false);
                } else {
                    likeInfo.setSelected(true);
                }
                mAdapter.setList(mList);
            }
        });
    }

    @OnClick({R.id.tv_submit})
    void onClicks(View view) {
        // Only the submit id is handled here; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.tv_submit:
                submitData();
                break;
        }
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        TCRequestBody requestBody = new TCRequestBody();
        // num_no carries the page size and num the page number, both as strings. The rows come
        // back through the reply that callback handles, not as a return value.
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setNum(String.valueOf(pageNumber));
        getRequestAdapter().likeGetLikeList(requestBody);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Restarts paging from PageUtil's reset page. refreshView clears mList only when PageUtil
        // reports a pull refresh.
        getData(PageUtil.pageReset());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Requests the next page as PageUtil tracks it. Its rows are appended unless PageUtil
        // reports a pull refresh.
        getData(PageUtil.pageAdd());
    }

    @Override
    public void submitData() {
        super.submitData();

        // 清除上次提交时记录的选中项
        mSelectedLikeList.clear();
        mSelectedLikeIdList.clear();
        mSelectedLikeNameList.clear();

        // 遍历选中项
        for (int i = 0; i < mList.size(); i++) {
            // The loop walks mList in order, so index i of each of the three selected lists refers
            // to the same item.
            if (mList.get(i).isSelected()) {
                mSelectedLikeList.add(mList.get(i));
                mSelectedLikeIdList.add(mList.get(i).getId());
                mSelectedLikeNameList.add(mList.get(i).getLikeName());
            }
        }
        // Checking the id list is the same as checking the object list, because all three lists
        // grow together.
        if (mSelectedLikeIdList.size() == 0) {
            ToastUtil.show(mContext, "请至少一项选择爱好");
        } else {
            // 根据页面模式处理
            // MODE_SUBMIT: 直接更改个人资料
            // MODE_SELECT: 设置session后返回
            switch (mExtraMode) {
                case MODE_SUBMIT:
                    UserUpdateUserInfoRequestBody requestBody = new UserUpdateUserInfoRequestBody();
                    requestBody.setAccid(UserUtil.getUUID());
                    // Only ids are sent. The names are applied to the stored user later, in
                    // callback, and only if the reply passes the error check.
                    requestBody.setLikeId(ConvertUtil.parseListToString(mSelectedLikeIdList));
                    getRequestAdapter().userUpdateUserInfo(requestBody);
                    break;
                case MODE_SELECT:
                    // The result intent carries no extras. The selection travels only through
                    // SessionUtil, so the caller must read SESSION_SELECTED_LIST.
                    mIntent = new Intent();
                    SessionUtil.get().put(SESSION_SELECTED_LIST, mSelectedLikeList);
                    // 返回数据
                    setResult(RESULT_OK, mIntent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            // List reply: the pull indicator is stopped on any reply, and results are shown only
            // when the response passes the error check.
            case 4112:
                LikeGetLikeListResponse likeGetLikeListResponse = (LikeGetLikeListResponse) msg.obj;
                mGridView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, likeGetLikeListResponse)) {
                    refreshView(likeGetLikeListResponse.getBody());
                    // The empty view is set only after a successful list reply, so no placeholder
                    // shows before the first load.
                    mGridView.setEmptyView(ViewUtil.getEmptyView(mContext));
                }
                break;
            case 4111:
                TCResponse userUpdateUserInfoResponse = (TCResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, userUpdateUserInfoResponse)) {
                    // 更新本地保存的 tcUser 对象
                    TCUser tcUser = UserUtil.getUserInfo();
                    // Names, not ids, are stored. checkListSelected compares against these names
                    // when the page is opened again.
                    tcUser.setLike(ConvertUtil.parseListToString(mSelectedLikeNameList));
                    UserUtil.setUserInfo(tcUser);

                    ToastUtil.show(mContext, "修改成功");
                    // No setResult is called here, so the caller sees the default RESULT_CANCELED.
                    finish();
                }
                break;
        }
    }

    public void refreshView(LikeGetLikeListResponseBody responseBody) {
        super.refreshView(responseBody);
        // A null body or a null list leaves mList and the grid unchanged.
        if ((responseBody != null) && (responseBody.getLikeInfo() != null)) {
            if (PageUtil.isPullRefresh()) {
                mList.clear();
            }
            mList.addAll(responseBody.getLikeInfo());
            // Runs after every page on its new items alone, so they also get the user's saved
            // hobbies marked while earlier choices stay as the user left them.
            checkListSelected(responseBody.getLikeInfo());
            mAdapter.setList(mList);
        }
    }

    /** 对列表进行选中处理 */
    private void checkListSelected(List<LikeInfo> list) {
        // 将用户已有的爱好标为选中
        String myHobbyNameStr = UserUtil.getUserInfo().getLike();
        // An empty saved value marks nothing.
        if (!TextUtils.isEmpty(myHobbyNameStr)) {
            List<String> myHobbyNameList = ConvertUtil.parseStringToList(myHobbyNameStr);
            for (String likeNameStr : myHobbyNameList) {
                for (LikeInfo likeInfo : list) {
                    // Matching is by exact name, and this loop only sets flags, never clears them.
                    // For example, if the saved names parse to Music and Film, only page items
                    // named exactly Music or Film become selected.
                    if (likeNameStr.equals(likeInfo.getLikeName())) {
                        likeInfo.setSelected(true);
                    }
                }
            }
        }
    }

}
