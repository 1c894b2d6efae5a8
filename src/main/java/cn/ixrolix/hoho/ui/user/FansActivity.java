/*
 * Reuses the following-list screen to show the followers of a user. It changes only the title, the
 * adapter mode and the request's findType, so paging, list display and result handling all come
 * from AttentionActivity.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.widget.HeaderViewListAdapter;

import cn.ixrolix.hoho.bean.UserGetUserListRequestBody;

import com.jalnoto.trecore.util.PageUtil;

/**
 * 粉丝：关注了某用户的人，与关注的人同一界面，按粉丝查询，列表可回关
 */
public class FansActivity extends AttentionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("粉丝");
    }

    @Override
    public void initView() {
        super.initView();
        // The cast holds only while the list view wraps its adapter in a HeaderViewListAdapter,
        // which happens when headers or footers are added.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) mListView.getRefreshableView().getAdapter();
        ((AttentionAdapter) adapter.getWrappedAdapter()).mMode = AttentionAdapter.MODE_FANS;
    }

    /**
     * findType "1"：uuid的粉丝
     */
    @Override
    public void getData(int pageNumber) {
        UserGetUserListRequestBody requestBody = new UserGetUserListRequestBody();
        requestBody.setNum(String.valueOf(pageNumber));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setUuid(mExtraUUID);
        // Same request as the following list apart from findType, which here selects followers of
        // mExtraUUID.
        requestBody.setFindType("1");
        getRequestAdapter().userGetUserList(requestBody);
    }
}
