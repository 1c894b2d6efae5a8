/*
 * Shows a tab's content as a child fragment. attachTabData stores the tab; onViewCreated picks the
 * content class from it and adds that class unless the child manager already holds content.
 */
package cn.ixrolix.hoho.nim.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.main.model.MainTab;

import com.netease.nim.uikit.common.fragment.TabFragment;
import com.netease.nim.uikit.recent.RecentContactsFragment;

/**
 * 云信主界面的一个tab：把tab的内容作为子Fragment显示
 */
public class MainTabFragment extends TabFragment {

    /**
     * Set only through attachTabData; onViewCreated switches on it, and switching on a null enum
     * throws NullPointerException.
     */
    private MainTab mTab;

    /**
     * Must be called before the fragment is added.
     */
    public void attachTabData(MainTab tab) {
        mTab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_tab_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back from the back stack or recreated: the child fragment manager still holds the content.
        if (getChildFragmentManager().findFragmentById(R.id.nim_tab_content) != null) {
            return;
        }
        Fragment content;
        // Every tab value, listed or not, gets RecentContactsFragment through the shared case and
        // default.
        switch (mTab) {
            case RECENT_CONTACTS:
            default:
                // 最近会话；参数原样传入（"TitleCallback"：标题栏的返回按钮）
                content = new RecentContactsFragment();
                // This fragment's own arguments are passed on unchanged, possibly null, so
                // whatever the parent put there reaches the recent contacts list.
                content.setArguments(getArguments());
                break;
        }
        getChildFragmentManager().beginTransaction().add(R.id.nim_tab_content, content).commit();
    }
}
