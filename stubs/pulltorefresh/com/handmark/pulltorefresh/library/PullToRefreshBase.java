/* Stand-in for the pull-to-refresh library (stubs/pulltorefresh): a list or grid under a one-line refresh header. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A vertical LinearLayout: a header line (shown while pulling or refreshing) over the refreshable
 * list. A drag down while the list is at its top calls onPullDownToRefresh; a drag up at its end,
 * or the list reaching its end after a scroll, calls onPullUpToRefresh. One refresh at a time,
 * until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public static boolean DEBUG = false;

    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final T mRefreshableView;
    private final AbsListView mList;
    private final FrameLayout mFrame;
    private final TextView mHeader;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private View mEmptyView;
    private boolean mRefreshing;
    /** Item count at the last end-of-list load; the end is not loaded again for the same count. */
    private int mEndCount = -1;
    private float mDownY;
    private boolean mDragging;

    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mHeader.setPadding(pad, pad, pad, pad);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFrame = new FrameLayout(context);
        addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mRefreshableView = refreshableView;
        mFrame.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mList = (AbsListView) refreshableView;
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Calls onPullUpToRefresh by itself once the last item shows, unless the list is
                // at its start; the library refreshes from the end only on a pull gesture and
                // reports reaching the end through a separate last-item listener.
                if (visible > 0 && first + visible >= total && total != mEndCount && !atStart()
                        && canPull(Mode.PULL_FROM_END)) {
                    mRefreshing = true;
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            refresh(false);
                        }
                    });
                }
            }
        });
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        mList.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    /** Shown in place of the list while its adapter is empty (replaces the previous one). */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mFrame.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mFrame.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mList.setEmptyView(emptyView);
    }

    /** Starts a pull-down refresh as if the user had pulled (posted). */
    public void autoPullDownToRefresh() {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (canPull(Mode.PULL_FROM_START)) {
                    refresh(true);
                }
            }
        });
    }

    public void onRefreshComplete() {
        // Hides the header at once, while the library scrolls it back out of sight with an
        // animation.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = pullFor(ev.getY() - mDownY) != null;
        }
        return mDragging;
    }

    /**
     * A drag here moves no content and only shows the header line, whereas the library scrolls the
     * view along with the finger as the user pulls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = pullFor(ev.getY() - mDownY) != null;
                }
                if (mDragging && pullFor(ev.getY() - mDownY) == Mode.PULL_FROM_START) {
                    mHeader.setText("下拉刷新");
                    mHeader.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                Mode pull = mDragging ? pullFor(ev.getY() - mDownY) : null;
                mDragging = false;
                if (!mRefreshing) {
                    mHeader.setVisibility(GONE);
                }
                if (pull != null) {
                    refresh(pull == Mode.PULL_FROM_START);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (!mRefreshing) {
                    mHeader.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    /** The pull a vertical drag of dy makes from where the list stands, or null. */
    private Mode pullFor(float dy) {
        boolean listShown = mList.getVisibility() == VISIBLE;
        if (dy > mTouchSlop && atStart() && canPull(Mode.PULL_FROM_START)) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -mTouchSlop && (!listShown || !mList.canScrollVertically(1)) && canPull(Mode.PULL_FROM_END)) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    /** Whether the first item shows in full (the list's empty header does not count). */
    private boolean atStart() {
        if (mList.getVisibility() != VISIBLE || mList.getChildCount() == 0) {
            return true;
        }
        int headers = mList instanceof ListView ? ((ListView) mList).getHeaderViewsCount() : 0;
        return mList.getFirstVisiblePosition() <= headers && mList.getChildAt(0).getTop() >= mList.getPaddingTop();
    }

    private boolean canPull(Mode direction) {
        return mListener != null && !mRefreshing && (mMode == direction || mMode == Mode.BOTH);
    }

    private void refresh(boolean down) {
        mRefreshing = true;
        // The header is a single line of fixed text, while the library shows a loading layout with
        // an indicator and text taken from resources.
        mHeader.setText("正在刷新…");
        mHeader.setVisibility(VISIBLE);
        if (DEBUG) {
            Log.d("PullToRefresh", down ? "pull down" : "pull up");
        }
        if (down) {
            mEndCount = -1;
            mListener.onPullDownToRefresh(this);
        } else {
            mEndCount = mList.getCount();
            mListener.onPullUpToRefresh(this);
        }
    }
}
