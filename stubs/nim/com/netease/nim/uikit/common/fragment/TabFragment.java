/* Stand-in for the NetEase IM UI kit (stubs/nim): a fragment shown as a tab. */
package com.netease.nim.uikit.common.fragment;

public class TabFragment extends TFragment {
    public interface State {
        boolean isCurrent(TabFragment fragment);
    }

    private State state;

    public void setState(State state) {
        this.state = state;
    }
}
