package cn.ixrolix.hoho.nim.main.model;

import cn.ixrolix.hoho.nim.main.fragment.MainTabFragment;

/**
 * 云信主界面的tab：目前只有最近会话
 */
public enum MainTab {

    RECENT_CONTACTS(MainTabFragment.class);

    /**
     * The tab's fragment, made with newInstance(), so it needs a public no-arg constructor.
     */
    public final Class<? extends MainTabFragment> clazz;

    MainTab(Class<? extends MainTabFragment> clazz) {
        this.clazz = clazz;
    }
}
