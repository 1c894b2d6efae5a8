/* Stand-in for the pull-to-refresh library (stubs/pulltorefresh): a list or grid under a one-line refresh header. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A two-column grid without header views. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs, new GridView(context));
        getRefreshableView().setNumColumns(2);
    }
}
