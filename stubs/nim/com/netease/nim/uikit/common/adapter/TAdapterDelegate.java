/* Stand-in for the NetEase IM UI kit (stubs/nim): tells TAdapter which holder each row uses. */
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
