/*
 * Inflates the tab container and places one MainTabFragment, set to the recent contacts tab, as a
 * child; no tab bar is built.
 */
package cn.ixrolix.hoho.nim.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.main.model.MainTab;

/**
 * 消息主界面：云信的tab（只有最近会话一个，所以没有tab栏）
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_tab_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child fragments are restored with their parent, so a new one is added only when the
        // container is empty; otherwise a recreated view would get a duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.nim_tab_content) == null) {
            MainTabFragment fragment = new MainTabFragment();
            // The tab is attached before the transaction because MainTabFragment reads it in
            // onViewCreated.
            fragment.attachTabData(MainTab.RECENT_CONTACTS);
            getChildFragmentManager().beginTransaction().add(R.id.nim_tab_content, fragment).commit();
        }
    }
}
