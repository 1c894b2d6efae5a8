/*
 * Shows the home hot list of live streams and opens a player for a tapped row. initView connects a
 * two-way pull list to refreshData and loadMoreData, which call getData with a page number from
 * PageUtil. The first load starts right after the view is created, by asking the list to pull
 * down. Replies reach callback. List pages are merged into mList by refreshView and shown through
 * HomeHotAdapter. A tap records the row in mSelectLiveVideo and requests its play stream, and the
 * reply to that request opens the player.
 */
package cn.ixrolix.hoho.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LiveGetPlayStreamRequestBody;
import cn.ixrolix.hoho.bean.LiveGetPlayStreamResponse;
import cn.ixrolix.hoho.bean.LiveGetPlayStreamResponseBody;
import cn.ixrolix.hoho.bean.LiveLiveStreamListRequestBody;
import cn.ixrolix.hoho.bean.LiveLiveStreamListResponse;
import cn.ixrolix.hoho.bean.LiveLiveStreamListResponseBody;
import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.ui.BaseFragment;
import cn.ixrolix.hoho.widget.Router;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

/**
 * 首页－热门
 * <p/>
 */
public class HomeHotFragment extends BaseFragment {


    /**
     * Filled from R.id.listview by ButterKnife.inject in onCreateView, so it is null until that
     * call has run.
     */
    @InjectView(R.id.listview)                                                             PullToRefreshListView mListView;

    /**
     * Backing list handed to mAdapter through setList. refreshView changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<LiveVideo> mList = new ArrayList<>();
    private HomeHotAdapter mAdapter;
    /**
     * The row chosen by the last tap. The play-stream reply handler reads it to fill in the player
     * details.
     */
    private LiveVideo mSelectLiveVideo;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_home_hot, null);
        // Must run before onViewCreated, because initView dereferences mListView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Posted with no delay after initView. It starts the first load by asking the list to pull
        // down, rather than by calling refreshData directly.
        HandlerUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                mListView.autoPullDownToRefresh();
            }
        }, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initView() {
        super.initView();

        // BOTH enables pull-down and pull-up. OnRefreshListener2 routes them to refreshData and
        // loadMoreData respectively.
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

        mAdapter = new HomeHotAdapter(mContext);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes the list's header views, so they are subtracted first. For
                // example, with one header, a tap at position 3 reads mList.get(2).
                int positionReal = position - mListView.getRefreshableView().getHeaderViewsCount();
                mSelectLiveVideo = mList.get(positionReal);
                LiveGetPlayStreamRequestBody request = new LiveGetPlayStreamRequestBody();
                request.setPublishId(mSelectLiveVideo.getPublishId());
                // The reply arrives in callback as case 4 and is handled by
                // refreshView(LiveGetPlayStreamResponseBody).
                getRequestAdapter().liveGetPlayStream(request);
            }
        });
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);
        LiveLiveStreamListRequestBody requestBody = new LiveLiveStreamListRequestBody();
        // The page number and PageUtil.defaultCount() are sent as decimal strings, along with type
        // "2". The reply returns through callback.
        requestBody.setNum(String.valueOf(pageNumber));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setType("2");
        getRequestAdapter().liveLiveStreamList(requestBody);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshData() {
        super.refreshData();
        // Gets the page number from PageUtil.pageReset(2). The same argument 2 is passed to
        // pageAdd in loadMoreData and to isPullRefresh in refreshView.
        getData(PageUtil.pageReset(2));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void loadMoreData() {
        super.loadMoreData();
        getData(PageUtil.pageAdd(2));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {

            // Reply to a row tap. It opens the player only when ResponseUtil reports no error.
            case 4:
                LiveGetPlayStreamResponse liveGetStreamResponse = (LiveGetPlayStreamResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, liveGetStreamResponse)) {
                    refreshView(liveGetStreamResponse.getBody());
                }
                break;

            // The indicator is finished after any list response; the empty view is set only after
            // one passes the error check.
            case 4120:
                LiveLiveStreamListResponse liveLiveStreamListResponse = (LiveLiveStreamListResponse) msg.obj;
                mListView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, liveLiveStreamListResponse)) {
                    refreshView(liveLiveStreamListResponse.getBody());
                    mListView.setEmptyView(ViewUtil.getEmptyView(mContext));
                }
                break;

            default:
                break;
        }
    }


    public void refreshView(LiveLiveStreamListResponseBody responseBody) {
        // The list is cleared on a pull refresh before the body is checked. So a refresh whose
        // body or list is null leaves the list empty, and the adapter is notified in every case.
        if (PageUtil.isPullRefresh(2)) {
            mList.clear();
        }
        if (responseBody != null && responseBody.getLiveList() != null) {
            mList.addAll(responseBody.getLiveList());
        }
        mAdapter.notifyDataSetChanged();
    }


    public void refreshView(LiveGetPlayStreamResponseBody responseBody) {
        if (responseBody != null) {
            // Combines the row stored by the last tap with the URLs and orientation from the
            // reply. Integer.parseInt throws if the orientation string is not a decimal integer.
            Router.openPlayActivity(mContext, mSelectLiveVideo.getPublishId(), responseBody.getRtmpLiveUrls(),
                    mSelectLiveVideo.getStreamTitle(), Integer.parseInt(responseBody.getStreamOrientation()), PlayActivity.VIDEO_TYPE_LIVE,
                    mSelectLiveVideo.getRoomId(), mSelectLiveVideo.getUuid(), mSelectLiveVideo.getPhoto());
        }
    }
}
