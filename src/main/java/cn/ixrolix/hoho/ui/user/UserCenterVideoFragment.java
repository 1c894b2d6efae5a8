/*
 * Shows a paged list of one user's replay videos and opens a tapped one for playback. The user id
 * comes from the arguments under EXTRA_UUID. refreshData and loadMoreData both go through getData,
 * which sends a list request with a page number taken from PageUtil. The response comes back
 * through callback into refreshView, which clears or appends mList depending on
 * PageUtil.isPullRefresh(). Tapping a row stores it in mSelectLiveVideo and requests its play
 * data, and when that response arrives the second refreshView passes the stored row's fields and
 * the returned URLs to Router.openPlayActivity.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoRequestBody;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoResponse;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoResponseBody;
import cn.ixrolix.hoho.bean.LiveLiveVideoListResponse;
import cn.ixrolix.hoho.bean.LiveLiveVideoListResponseBody;
import cn.ixrolix.hoho.bean.LiveMyLiveVideoListRequestBody;
import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.ui.BaseFragment;
import cn.ixrolix.hoho.ui.home.PlayActivity;
import cn.ixrolix.hoho.ui.home.VideoListAdapter;
import cn.ixrolix.hoho.widget.Router;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

/**
 * 用户主页-精彩回放
 *
 */
public class UserCenterVideoFragment extends BaseFragment {

    /**
     * Argument key for the user id; when the fragment has no arguments, mUUID stays null and is
     * sent that way in every list request.
     */
    public static final String EXTRA_UUID = "extra_uuid";

    private String mUUID;

    @InjectView(R.id.tv_count)
    TextView mTvCount;
    @InjectView(R.id.tv_new)
    TextView mTvNew;
    @InjectView(R.id.tv_hot)
    TextView mTvHot;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    private ArrayList<LiveVideo> mList = new ArrayList<>();
    private VideoListAdapter mAdapter;
    /**
     * Row picked on the last tap; it must still hold that row when the play-video response
     * arrives, since refreshView(LiveGetPlayVideoResponseBody) reads its publish id, title, room,
     * uuid and photo.
     */
    private LiveVideo mSelectLiveVideo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_center_video, null);
        // Fills the @InjectView fields from the inflated view; initView and the response handlers
        // use them, and onCreateView runs before onViewCreated calls initView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mUUID = arguments.getString(EXTRA_UUID);
        }

        // initView must run before the first refresh, because handling the list response uses
        // mAdapter and mListView.
        initView();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();

        // BOTH turns on pull down, which calls refreshData for the first page, and pull up, which
        // calls loadMoreData for the next page.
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

        mAdapter = new VideoListAdapter(mContext);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // 减去下拉刷新头部
                int positionReal = position - 1;
                // Example: the first video row arrives as position 1 and reads mList index 0.
                mSelectLiveVideo = mList.get(positionReal);
                // A row without a video id sends no request, so nothing opens, although
                // mSelectLiveVideo has already been replaced.
                if (mSelectLiveVideo != null && !TextUtils.isEmpty(mSelectLiveVideo.getVideoId())) {
                    LiveGetPlayVideoRequestBody request = new LiveGetPlayVideoRequestBody();
                    request.setVideoId(mSelectLiveVideo.getVideoId());
                    getRequestAdapter().liveGetPlayVideo(request);
                }
            }
        });
    }

    @Override
    public void getData(int pageNumber) {
        super.getData(pageNumber);

        LiveMyLiveVideoListRequestBody requestBody = new LiveMyLiveVideoListRequestBody();
        // num carries the page number and num_no carries the page size from
        // PageUtil.defaultCount(), both sent as strings.
        requestBody.setNum(String.valueOf(pageNumber));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        requestBody.setUuid(mUUID);
        getRequestAdapter().liveMyLiveVideoList(requestBody);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Restarts paging from PageUtil.pageReset(); refreshView clears mList only when
        // PageUtil.isPullRefresh() is true.
        getData(PageUtil.pageReset());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Requests the page number from PageUtil.pageAdd(); the returned rows are appended to
        // mList unless PageUtil.isPullRefresh() reports a refresh.
        getData(PageUtil.pageAdd());
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 10:
                // Play data for the row tapped last; the player opens only when
                // ResponseUtil.checkResponseError reports no error.
                LiveGetPlayVideoResponse liveGetPlayVideoResponse = (LiveGetPlayVideoResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, liveGetPlayVideoResponse)) {
                    refreshView(liveGetPlayVideoResponse.getBody());
                }
                break;
            case 4122:
                LiveLiveVideoListResponse liveLiveVideoListResponse = (LiveLiveVideoListResponse) msg.obj;
                // The pull indicator is stopped before the error check, so a failed request does
                // not leave the list showing a refresh in progress.
                mListView.onRefreshComplete();
                if (!ResponseUtil.checkResponseError(mContext, liveLiveVideoListResponse)) {
                    refreshView(liveLiveVideoListResponse.getBody());
                    // The empty view is attached only after a successful load, so a failed first
                    // request does not show the empty placeholder.
                    mListView.setEmptyView(ViewUtil.getEmptyView(mContext));
                }
                break;
            default:
                break;
        }
    }

    public void refreshView(LiveLiveVideoListResponseBody body) {

        // A refresh replaces the rows; a load-more keeps them and adds the new page after them.
        if (PageUtil.isPullRefresh()) {
            mList.clear();
        }

        int count = 0;
        if (body != null && body.getVideoList() != null) {
            mList.addAll(body.getVideoList());

            // This counts every loaded page. For example, pages of 20 and then 5 read 25.
            count = mList.size();
        }
        // mList is the list handed to the adapter in initView, so the adapter is told to redraw
        // after it changes.
        mAdapter.notifyDataSetChanged();

        mTvCount.setText(count + "个精彩回放");
    }

    /**
     * Opens the player as a demand-type video. The HLS playback URLs come from the response, and
     * so does the orientation, which is parsed from a string to an int. The id, title, room, uuid
     * and photo come from mSelectLiveVideo. A null body opens nothing.
     */
    public void refreshView(LiveGetPlayVideoResponseBody body) {
        if (body != null) {
            Router.openPlayActivity(
                    mContext,
                    mSelectLiveVideo.getPublishId(),
                    body.getHlsPlayBackUrls(),
                    mSelectLiveVideo.getStreamTitle(),
                    Integer.parseInt(body.getStreamOrientation()),
                    PlayActivity.VIDEO_TYPE_DEMAND,
                    mSelectLiveVideo.getRoomId(),
                    mSelectLiveVideo.getUuid(),
                    mSelectLiveVideo.getPhoto()
            );
        }
    }
}
