/*
 * Binds the contribution text view and the pull-to-refresh list into ContributionActivity's fields
 * by id, and a missing id fails during inject. reset sets both fields back to null, releasing the
 * views.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ContributionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ContributionActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.tv_contribution, "field 'mTvContribution'");
        target.mTvContribution = (TextView) view;
        View view1 = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view1;
    }

    public static void reset(ContributionActivity target) {
        target.mTvContribution = null;
        target.mListView = null;
    }
}
