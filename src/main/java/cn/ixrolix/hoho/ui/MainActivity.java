package cn.ixrolix.hoho.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.helper.NIMHelper;

import com.jalnoto.trecore.util.ExitUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页列表（热门、最新、关注）与搜索、开播入口，以及"我的"
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private View mLayoutHomeBar;

    private final List<Fragment> mFragments = new ArrayList<>();
    private Observer<StatusCode> mUserStatusObserver;

    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLayoutHomeBar = findViewById(R.id.layout_home_bar);
        // 云信无法自动登录时（被踢、密码错误等）退出并打开登录界面
        mUserStatusObserver = NIMHelper.getAuthUserStatusObserver(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, true);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_tab_user).setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.layout_main_content, fragment);
        }
        transaction.commitNow();
        if (!mFragments.isEmpty()) {
            showTab(0);
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commitNow();
        mLayoutHomeBar.setVisibility(index == mFragments.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_tab_user:
            showTab(mFragments.size() - 1);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ExitUtil.pressAgainToExit(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, false);
        super.onDestroy();
    }
}
