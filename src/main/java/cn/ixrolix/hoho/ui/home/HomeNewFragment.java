/*
 * Shows live streams in a pull-to-refresh grid and opens playback for a tapped stream. Pull-down
 * and pull-up both go through getData, which sends a list request with paging state kept by
 * PageUtil under key 3. The reply returns in callback as what 4120, and refreshView either
 * replaces or extends mList. Tapping an item stores it in mSelectLiveVideo and requests its play
 * stream. That reply returns as what 4, and the other refreshView opens PlayActivity with the
 * stored item's details.
 */
package cn.ixrolix.hoho.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

public class HomeNewFragment extends BaseFragment {

    @InjectView(R.id.gridview)
    PullToRefreshGridView mGridView;

    /**
     * Passed to the adapter in initView; refreshView edits this list and then notifies the
     * adapter.
     */
    private ArrayList<LiveVideo> mList = new ArrayList<>();
    private HomeNewAdapter mAdapter;

    /**
     * Set on each item tap and read when the play-stream reply arrives; a second tap before that
     * reply overwrites it, so the player opens with the latest tapped item.
     */
    private LiveVideo mSelectLiveVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_new, null);
        // Must run before onViewCreated calls initView, which uses mGridView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The first list request is posted 400 ms later and goes through refreshData, so paging
        // starts from a reset state.
        HandlerUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData();
                                    }
                                }
                , 400L);
    }

    @Override
    public void initView() {
        super.initView();
        // BOTH turns on both gestures wired below: pull-down resets paging, and pull-up requests
        // the next page.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadMoreData();
            }
        });

        mAdapter = new HomeNewAdapter(mContext);
        mAdapter.setList(mList);

        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionReal, long id) {
                mSelectLiveVideo = mList.get(positionReal);
                LiveGetPlayStreamRequestBody request = new LiveGetPlayStreamRequestBody();
                request.setPublishId(mSelectLiveVideo.getPublishId());
                // The reply comes back to callback as what 4, where refreshView reads
                // mSelectLiveVideo.
                getRequestAdapter().liveGetPlayStream(request);
            }
        });
    }

    @Override
    public void getData(int page) {
        super.getData(page);
        LiveLiveStreamListRequestBody requestBody = new LiveLiveStreamListRequestBody();
        // The page number from PageUtil goes in num and the page size from PageUtil.defaultCount
        // goes in num_no, both sent as strings.
        requestBody.setNum(String.valueOf(page));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setType("1");
        getRequestAdapter().liveLiveStreamList(requestBody);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Resets the paging state kept under key 3; refreshView checks the same key with
        // isPullRefresh to decide whether to clear mList first.
        getData(PageUtil.pageReset(3));
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Advances the paging state under the same key 3 that refreshView consults.
        getData(PageUtil.pageAdd(3));
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 4: {
                // Play-stream reply for the tapped item; if checkResponseError reports an error,
                // no player is opened.
                LiveGetPlayStreamResponse response = (LiveGetPlayStreamResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    refreshView(response.getBody());
                }
                break;
            }

            case 4120: {
                LiveLiveStreamListResponse response = (LiveLiveStreamListResponse) msg.obj;
                // Any reply ends the pull indicator; the empty view is set only for a reply that
                // passes the error check.
                mGridView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    refreshView(response.getBody());
                    //空页面
                    mGridView.setEmptyView(ViewUtil.getEmptyView(mContext));
                }
                break;
            }
            default:
                break;
        }
    }


    public void refreshView(LiveLiveStreamListResponseBody body) {
        // A null body or a null list leaves mList and the grid untouched.
        if (body != null
                && body.getLiveList() != null) {
            // On a pull refresh the old items are dropped; otherwise the new page is appended
            // after them.
            if (PageUtil.isPullRefresh(3)) {
                mList.clear();
            }
            mList.addAll(body.getLiveList());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshView(LiveGetPlayStreamResponseBody body) {
        if (body != null) {
            // parseInt throws NumberFormatException if the orientation string is not numeric;
            // PlayActivity maps 0 to landscape and any other value to portrait. The video type
            // passed here is always live.
            Router.openPlayActivity(mContext, mSelectLiveVideo.getPublishId(), body.getRtmpLiveUrls(), mSelectLiveVideo.getStreamTitle(), Integer.parseInt(body.getStreamOrientation()), PlayActivity.VIDEO_TYPE_LIVE
                    , mSelectLiveVideo.getRoomId(), mSelectLiveVideo.getUuid(), mSelectLiveVideo.getPhoto());
        }
    }

}
