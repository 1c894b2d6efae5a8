/*
 * Hosts four fragments, hot, new, following and the user page, in one container, adding all of
 * them at creation and switching by show and hide so each keeps its state. Tab buttons map to
 * fragment indexes through TAB_IDS, while search and release open other screens through Router.
 * The activity also listens to NIM online status and to login-status events on EventBus,
 * registering both in onCreate and removing both in onDestroy, and logs out and finishes once the
 * user is no longer logged in.
 */
package cn.ixrolix.hoho.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.helper.NIMHelper;
import cn.ixrolix.hoho.nim.login.LogoutHelper;
import cn.ixrolix.hoho.ui.home.HomeAttentionFragment;
import cn.ixrolix.hoho.ui.home.HomeHotFragment;
import cn.ixrolix.hoho.ui.home.HomeNewFragment;
import cn.ixrolix.hoho.ui.user.UserFragment;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.util.ExitUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import de.greenrobot.event.EventBus;

/**
 * 主界面：首页列表（热门、最新、关注）与搜索、开播入口，以及"我的"
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i of this array must match index i of mFragments; showTab uses one index for both.
     */
    private static final int[] TAB_IDS = { R.id.tv_tab_hot, R.id.tv_tab_new, R.id.tv_tab_attention, R.id.tv_tab_user };

    /**
     * Fragments are created once with the activity and reused for every tab switch.
     */
    private final Fragment[] mFragments = { new HomeHotFragment(), new HomeNewFragment(),
            new HomeAttentionFragment(), new UserFragment() };
    private View mLayoutHomeBar;
    private Observer<StatusCode> mUserStatusObserver;

    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before any event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // 云信无法自动登录时（被踢、密码错误等）退出并打开登录界面
        mUserStatusObserver = NIMHelper.getAuthUserStatusObserver(this);
        // The same observer object must be kept so onDestroy can remove it with the false flag.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, true);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutHomeBar = findViewById(R.id.layout_home_bar);
        // tv_tab_home and the three action buttons share this listener with the four tab buttons;
        // onClick tells them apart by id.
        for (int id : new int[] { R.id.tv_tab_hot, R.id.tv_tab_new, R.id.tv_tab_attention, R.id.tv_tab_user,
                R.id.tv_tab_home, R.id.tv_search, R.id.tv_release }) {
            findViewById(id).setOnClickListener(this);
        }
        // All four fragments go into the same container in one transaction, then are hidden or
        // shown rather than replaced.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.layout_main_content, fragment);
        }
        // commitNow runs the add before showTab's own transaction, so show and hide act on
        // fragments that are already attached.
        transaction.commitNow();
        showTab(0);
    }

    /**
     * Shows the fragment at index and hides the rest, and marks only the matching tab button as
     * selected.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.commitNow();
        // The home top bar is hidden while the user page is showing and visible for the three list
        // tabs.
        mLayoutHomeBar.setVisibility(mFragments[index] instanceof UserFragment ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The home button returns to the first list, hot.
        case R.id.tv_tab_home:
            showTab(0);
            break;
        case R.id.tv_search:
            Router.openSearchActivity(mContext);
            break;
        case R.id.tv_release:
            Router.openReleaseActivity(mContext);
            break;
        default:
            // Falls through to the tab buttons: the clicked id is looked up in TAB_IDS, e.g.
            // tv_tab_attention is found at index 2.
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == view.getId()) {
                    showTab(i);
                }
            }
            break;
        }
    }

    /**
     * 退出登录后同时退出云信并关闭主界面
     */
    public void onEvent(UserLoginStatusEvent event) {
        // Only the logged-out case is handled; a login event leaves the screen as it is.
        if (!event.isLogin()) {
            NIMHelper.logout();
            LogoutHelper.logout();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is taken by ExitUtil when it returns true; otherwise normal key
        // handling runs.
        return ExitUtil.pressAgainToExit(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before super.onDestroy, pairing the registrations made in
        // onCreate.
        EventBus.getDefault().unregister(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, false);
        super.onDestroy();
    }
}
