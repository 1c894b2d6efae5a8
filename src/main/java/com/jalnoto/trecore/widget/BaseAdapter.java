package com.jalnoto.trecore.widget;

import android.content.Context;

import java.util.List;

/** A list adapter over a caller-owned List (null counts as empty). */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    private List<T> mList;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the same list reference and refreshes. */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Holds a row's views (bound by ButterKnife). */
    public class BaseViewHolder {

        public void init(T item) {
        }
    }
}
