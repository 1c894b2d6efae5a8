/*
 * Shows the home attention list of live streams and opens a player for a tapped row. After the
 * view is inflated and injected, initView connects a two-way pull list to refreshData and
 * loadMoreData. Both of those call getData with a page number from PageUtil to request one page.
 * Replies arrive in callback. List pages are merged into mList by refreshView and shown by the
 * shared HomeHotAdapter. A tap stores the row in mSelectLiveVideo and requests its play stream,
 * and the reply to that request opens the player with the row's details.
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
import cn.ixrolix.hoho.bean.LiveLiveStreamListResponse;
import cn.ixrolix.hoho.bean.LiveLiveStreamListResponseBody;
import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.ui.BaseFragment;
import cn.ixrolix.hoho.widget.Router;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

/**
 * 首页－关注
 * <p/>
 */
public class HomeAttentionFragment extends BaseFragment {


    /**
     * Filled from R.id.listview by ButterKnife.inject in onCreateView, so it is null until that
     * call has run.
     */
    @InjectView(R.id.listview)                                                             PullToRefreshListView mListView;

    /**
     * Backing list handed to mAdapter through setList. Every change to it is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    private ArrayList<LiveVideo> mList = new ArrayList<>();
    private HomeHotAdapter mAdapter;
    /**
     * The row chosen by the last tap. refreshView for the play-stream reply reads it, so the tap
     * must set it before that reply is handled.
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
        View rootView = inflater.inflate(R.layout.fragment_home_attention, null);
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
        // Loads the first page 200 ms after initView has set up the list, by calling refreshData
        // directly rather than through a pull gesture.
        HandlerUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshData();
            }
        }, 200);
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
                // The position counts the list's header views, so they are subtracted to index
                // mList. For example, with one header, a tap at position 1 reads mList.get(0).
                int positionReal = position - mListView.getRefreshableView().getHeaderViewsCount();
                mSelectLiveVideo = mList.get(positionReal);
                LiveGetPlayStreamRequestBody request = new LiveGetPlayStreamRequestBody();
                request.setPublishId(mSelectLiveVideo.getPublishId());
                // The reply comes back through callback and is passed to
                // refreshView(LiveGetPlayStreamResponseBody), which reads mSelectLiveVideo.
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
        TCRequestBody requestBody = new TCRequestBody();
        // The page number and PageUtil.defaultCount() are both sent as decimal strings.
        requestBody.setNum(String.valueOf(pageNumber));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        getRequestAdapter().getMyAttentionStreamList(requestBody);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshData() {
        super.refreshData();
        // Gets the page number from PageUtil.pageReset(1). The same argument 1 is passed to
        // pageAdd in loadMoreData and to isPullRefresh in refreshView.
        getData(PageUtil.pageReset(1));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void loadMoreData() {
        super.loadMoreData();
        getData(PageUtil.pageAdd(1));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {

            // Reply to a row tap. It is acted on only when ResponseUtil reports no error.
            case 4:
                LiveGetPlayStreamResponse liveGetStreamResponse = (LiveGetPlayStreamResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, liveGetStreamResponse)) {
                    refreshView(liveGetStreamResponse.getBody());
                }
                break;

            // The refresh indicator is finished on any list response; the empty view is set only
            // when it passes the error check.
            case 4123:
                LiveLiveStreamListResponse liveLiveStreamListResponse = (LiveLiveStreamListResponse) msg.obj;
                mListView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, liveLiveStreamListResponse)) {
                    refreshView(liveLiveStreamListResponse.getBody());
                    mListView.setEmptyView(ViewUtil.getEmptyView(mContext, "暂无关注直播内容"));
                }
                break;

            default:
                break;
        }
    }


    public void refreshView(LiveLiveStreamListResponseBody responseBody) {
        if (responseBody != null && responseBody.getLiveList() != null) {
            // On a pull refresh the old rows are dropped before the new page is appended;
            // otherwise the page goes after the existing rows. A null body or list skips this
            // whole block, so mList stays unchanged even on a pull refresh.
            if (PageUtil.isPullRefresh(1)) {
                mList.clear();
            }
            mList.addAll(responseBody.getLiveList());
            mAdapter.notifyDataSetChanged();
        }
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
