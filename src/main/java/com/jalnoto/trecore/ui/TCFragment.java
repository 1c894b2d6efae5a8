/*
 * A base fragment with the same request hooks as TCActivity and a title bar it does not inflate
 * itself. The subclass calls findViewForToolbar with its own root view after inflating, and only
 * then do the title and image menus take effect. Menu clicks return through dispatchMenu to
 * onMenuSelected, and onDestroy cancels the fragment's pending requests.
 */
package com.jalnoto.trecore.ui;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.net.RequestAdapter;

/**
 * 基类Fragment：布局内标题栏（tc_layout_toolbar）、网络请求与回调的钩子
 */
public class TCFragment extends Fragment implements RequestAdapter.DataRequest, RequestAdapter.DataResponse {

    protected Context mContext;

    private RequestAdapter mRequestAdapter;
    private TCToolbar mToolbar = new TCToolbar(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getRequestAdapter needs this context, so it works only after onAttach; before that, the
        // adapter constructor is given null.
        mContext = context;
    }

    public void findViewForToolbar(View root) {
        mToolbar.bind(root);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void clearLeftContainer() {
        mToolbar.clearLeft();
    }

    public void clearRightContainer() {
        mToolbar.clearRight();
    }

    public void addLeftImageView(int drawableRes, int menuId) {
        mToolbar.addImage(true, drawableRes, menuId);
    }

    public void addRightImageView(int drawableRes, int menuId) {
        mToolbar.addImage(false, drawableRes, menuId);
    }

    /**
     * 标题栏菜单被点击，menuId为添加菜单时传入的值
     */
    protected void onMenuSelected(int menuId) {
    }

    void dispatchMenu(int menuId) {
        onMenuSelected(menuId);
    }

    public RequestAdapter getRequestAdapter() {
        if (mRequestAdapter == null) {
            // The host activity is the tag, so requests from this fragment and from its activity's
            // adapter share a tag and are cancelled together.
            mRequestAdapter = new RequestAdapter(mContext, mContext, this);
        }
        return mRequestAdapter;
    }

    public void initView() {
    }

    @Override
    public void getData(int page) {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public void submitData() {
    }

    @Override
    public void callback(Message msg) {
    }

    @Override
    public void refreshView(TCResponseBody body) {
    }

    @Override
    public void onDestroy() {
        if (mRequestAdapter != null) {
            mRequestAdapter.cancelAll();
        }
        super.onDestroy();
    }
}
