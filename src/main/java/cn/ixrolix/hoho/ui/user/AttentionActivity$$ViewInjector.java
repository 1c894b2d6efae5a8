/*
 * Binds the PullToRefreshListView with id listview into AttentionActivity.mListView, and reset
 * sets that field back to null so the activity stops holding the view.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AttentionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AttentionActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view;
    }

    public static void reset(AttentionActivity target) {
        target.mListView = null;
    }
}
