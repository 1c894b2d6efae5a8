/*
 * Subclasses supply the layout, a new holder and the binding. getView inflates a row and injects a
 * holder only when the recycled view has none, then binds each row through initView.
 */
package com.jalnoto.trecore.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/** Rows inflated from one layout, with a ButterKnife-bound view holder kept as the row's tag. */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter<T> {

    public BaseSimpleAdapter(Context context) {
        super(context);
    }

    protected abstract int getItemLayoutId();

    protected abstract BaseAdapter<T>.BaseViewHolder getViewHolder();

    protected abstract void initView(BaseAdapter<T>.BaseViewHolder holder, T item, int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapter<T>.BaseViewHolder holder;
        // A convert view without a BaseViewHolder tag, such as one made elsewhere, is not reused.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapter.BaseViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            holder = getViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseAdapter<T>.BaseViewHolder) convertView.getTag();
        }
        // The item comes from getItem, which gives null when no list is set or the position is out
        // of range, so initView must accept null.
        initView(holder, getItem(position), position);
        return convertView;
    }
}
