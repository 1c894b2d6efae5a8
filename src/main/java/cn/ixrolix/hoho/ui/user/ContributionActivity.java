/*
 * Shows a ranked list of nickname strings in a pull-to-refresh list, with a contribution text
 * above it. onCreate binds the views and sets the title, and initView wires the list and an
 * adapter over mList. onCreate then fills mList with eight fixed names and hands the list to the
 * adapter again. Pull gestures call the inherited refreshData and loadMoreData, and tapping a row
 * toasts its name.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.f2prateek.dart.Dart;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.util.ToastUtil;

import java.util.ArrayList;

public class ContributionActivity extends BaseActivity {

    @InjectView(R.id.tv_contribution)
    TextView mTvContribution;
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    private ContributionAdapter mAdapter;
    private ArrayList<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution);
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("贡献榜");
        initView();
        refreshData();

        // The names are added after initView has already passed mList to the adapter, so setList
        // runs again once they are in.
        mList.add("昵称1");
        mList.add("昵称2");
        mList.add("昵称3");
        mList.add("昵称4");
        mList.add("昵称5");
        mList.add("昵称6");
        mList.add("昵称7");
        mList.add("昵称8");

        mAdapter.setList(mList);
    }

    @Override
    public void initView() {
        super.initView();
        // Mode.BOTH allows both pull down and pull up, which the listener below routes to
        // refreshData and loadMoreData.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        mAdapter = new ContributionAdapter(mContext);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);

        // item 点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views count as positions; with one header, position 3 toasts mList index
                // 2, the third name.
                int positionReal = position - mListView.getRefreshableView().getHeaderViewsCount();
                ToastUtil.show(mContext, mList.get(positionReal));
            }
        });

        mTvContribution.setText("-1");
    }

}
