/* Stand-in for the NetEase IM UI kit (stubs/nim): a row of a TAdapter (made by its no-arg constructor). */
package com.netease.nim.uikit.common.adapter;

import android.view.View;

public abstract class TViewHolder {
    View view;
    TAdapter adapter;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    protected View findView(int id) {
        return view.findViewById(id);
    }

    public TAdapter getAdapter() {
        return adapter;
    }
}
