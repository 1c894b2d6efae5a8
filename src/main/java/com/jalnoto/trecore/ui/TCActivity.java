/*
 * A base activity that gives each screen a title bar, a loading dialog and a lazily built
 * RequestAdapter whose replies come back to this activity's callback. Unless getShowToolBar
 * returns false, setContentView wraps the layout in a shared frame and binds a TCToolbar, whose
 * menu clicks return to onMenuSelected. Cancelling the dialog cancels this activity's requests,
 * and onDestroy dismisses the dialog and cancels the requests.
 */
package com.jalnoto.trecore.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.widget.TCConfigs;
import com.jalnoto.trecore.widget.dialog.DefaultProgressDialog;
import com.jalnoto.trecore.widget.dialog.TCDialog;
import com.jalnoto.trecore.widget.dialog.TCLoadingDialog;
import com.jalnoto.trecore.widget.dialog.TCProgressDialog;

/**
 * 基类Activity：标题栏（标题、左右菜单）、加载框、网络请求与回调的钩子
 */
public class TCActivity extends AppCompatActivity implements RequestAdapter.DataRequest, RequestAdapter.DataResponse {

    /**
     * The simple class name of the running subclass, computed per instance for use as a log tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected Intent mIntent;

    private RequestAdapter mRequestAdapter;
    private Dialog mLoadingDialog;
    /**
     * Created before onCreate. A title set before binding is kept and shown on bind, but menu
     * items added before binding are dropped.
     */
    private TCToolbar mToolbar = new TCToolbar(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        ExitUtil.addActivity(this);
    }

    /**
     * 是否由基类提供标题栏；返回false时，子类可在自己的布局里引入标题栏后调用findViewForToolbar()
     */
    public boolean getShowToolBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Screens that return false get their layout unchanged; until they call
        // findViewForToolbar, title and menu calls find no views and do nothing.
        if (!getShowToolBar()) {
            super.setContentView(layoutResID);
            return;
        }
        super.setContentView(R.layout.tc_activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.tc_layout_content);
        // The layout goes into the frame's content container first, and the toolbar is bound
        // afterwards so its views exist when looked up in the decor view.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        findViewForToolbar();
    }

    public void findViewForToolbar() {
        mToolbar.bind(getWindow().getDecorView());
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mToolbar.setTitle(title);
    }

    public void clearLeftContainer() {
        mToolbar.clearLeft();
    }

    public void clearRightContainer() {
        mToolbar.clearRight();
    }

    public void addLeftTextView(String text, int menuId) {
        mToolbar.addText(true, text, menuId);
    }

    public void addRightTextView(String text, int menuId) {
        mToolbar.addText(false, text, menuId);
    }

    /**
     * 标题栏菜单被点击，menuId为添加菜单时传入的值
     */
    protected void onMenuSelected(int menuId) {
    }

    void dispatchMenu(int menuId) {
        onMenuSelected(menuId);
    }

    public void showLoading(final boolean show) {
        // Returns early when the dialog is already in the requested state, and never shows on a
        // finishing activity; for example, showLoading(false) before any dialog exists does
        // nothing.
        if (show == (mLoadingDialog != null && mLoadingDialog.isShowing()) || (show && isFinishing())) {
            return;
        }
        if (mLoadingDialog == null) {
            // Chosen by TCConfigs.LOADING_STYLE: 1 gives TCProgressDialog, 2 gives TCLoadingDialog
            // and any other value gives DefaultProgressDialog; it is built once and reused.
            mLoadingDialog = TCConfigs.LOADING_STYLE == 1 ? TCProgressDialog.createDialog(mContext)
                    : TCConfigs.LOADING_STYLE == 2 ? TCLoadingDialog.createDialog(mContext)
                    : DefaultProgressDialog.createDialog(mContext);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels every request of this activity's adapter, so
                    // no callback arrives for them; if no adapter exists yet there is nothing to
                    // cancel.
                    if (mRequestAdapter != null) {
                        mRequestAdapter.cancelAll();
                    }
                }
            });
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    mLoadingDialog.show();
                } else {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void updateLoading(final String message) {
        // Ignored unless the dialog is showing and the message is non-empty; a dialog that is
        // neither a ProgressDialog nor a TCDialog keeps its text.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing() || TextUtils.isEmpty(message)) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog instanceof ProgressDialog) {
                    ((ProgressDialog) mLoadingDialog).setMessage(message);
                } else if (mLoadingDialog instanceof TCDialog) {
                    ((TCDialog) mLoadingDialog).setMessage(message);
                }
            }
        });
    }

    public RequestAdapter getRequestAdapter() {
        if (mRequestAdapter == null) {
            // The activity is both context and tag, so cancelAll matches requests tagged with this
            // activity, and replies go to this activity's callback.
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
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity, and cancelling
        // stops replies from reaching a destroyed screen.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mRequestAdapter != null) {
            mRequestAdapter.cancelAll();
        }
        super.onDestroy();
    }
}
