/*
 * Shows a pull-to-refresh list of recorded videos and opens playback when one is tapped. Pulling
 * down resets the page and pulling up advances it through PageUtil, and both paths call getData,
 * which sends a list request through the request adapter. Replies arrive in callback keyed by
 * msg.what: 4121 carries a list page, and 10 carries play info for a tapped video. A tap stores
 * the chosen video in mSelectLiveVideo before requesting its play info, and the play reply reads
 * that field to open the player.
 */
package cn.ixrolix.hoho.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoRequestBody;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoResponse;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoResponseBody;
import cn.ixrolix.hoho.bean.LiveLiveVideoListResponse;
import cn.ixrolix.hoho.bean.LiveLiveVideoListResponseBody;
import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ViewUtil;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity {

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    /**
     * The adapter is given this same list in initView, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private ArrayList<LiveVideo> mList = new ArrayList<LiveVideo>();
    private VideoListAdapter mAdapter;

    /**
     * Written on each item tap and read when the play reply arrives; a second tap before that
     * reply replaces it.
     */
    private LiveVideo mSelectLiveVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Injection must run before initView, which dereferences mListView.
        ButterKnife.inject(this);

        setTitle("点播视频");

        initView();
        // Starts the first load as a pull-down, which goes through refreshData and resets the
        // page.
        mListView.autoPullDownToRefresh();
    }

    @Override
    public void initView() {
        super.initView();

        // BOTH enables pull-down to reload from the first page and pull-up to append the next
        // page.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the first video row gives position 1, which maps to mList
                // index 0.
                int positionReal = position - 1;// 减掉头部
                mSelectLiveVideo = mList.get(positionReal);
                if (mSelectLiveVideo == null || TextUtils.isEmpty(mSelectLiveVideo.getVideoId())) {
                    return;
                }
                LiveGetPlayVideoRequestBody request = new LiveGetPlayVideoRequestBody();
                request.setVideoId(mSelectLiveVideo.getVideoId());
                // The reply comes back through callback as message 10.
                getRequestAdapter().liveGetPlayVideo(request);
            }
        });
    }

    @Override
    public void getData(int pageNum) {
        super.getData(pageNum);

        TCRequestBody requestBodyVideo = new TCRequestBody();
        // Num carries the page number and Num_no carries the page size taken from
        // PageUtil.defaultCount.
        requestBodyVideo.setNum(String.valueOf(pageNum));
        requestBodyVideo.setNum_no(String.valueOf(PageUtil.defaultCount()));
        getRequestAdapter().liveLiveVideoList(requestBodyVideo);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // 重置页数
        getData(PageUtil.pageReset());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // 更新页数
        getData(PageUtil.pageAdd());
    }


    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 10:
                LiveGetPlayVideoResponse responsePlay = (LiveGetPlayVideoResponse) msg.obj;
                if (ResponseUtil.checkResponseError(mContext, responsePlay)) {
                    break;
                }
                refreshView(responsePlay.getBody());
                break;
            case 4121:
                LiveLiveVideoListResponse responseLiveList = (LiveLiveVideoListResponse) msg.obj;
                // The refresh indicator is stopped before the error check, so it also stops when
                // the reply is an error.
                mListView.onRefreshComplete();
                if (ResponseUtil.checkResponseError(mContext, responseLiveList)) {
                    break;
                }
                refreshView(responseLiveList.getBody());
                // The empty view is attached only after a successful list reply, so the
                // placeholder does not appear before the first page has loaded.
                mListView.setEmptyView(ViewUtil.getEmptyView(mContext));
                break;
            default:
                break;
        }
    }

    public void refreshView(LiveLiveVideoListResponseBody body) {
        if (body == null || body.getVideoList() == null) {
            return;
        }
        // A pull-down page replaces the list contents, while a pull-up page is appended after the
        // rows already shown.
        if (PageUtil.isPullRefresh()) {
            mList.clear();
        }
        mList.addAll(body.getVideoList());
        mAdapter.notifyDataSetChanged();
    }

    public void refreshView(LiveGetPlayVideoResponseBody body) {
        if (body == null) {
            return;
        }

        // Combines the tapped video's publish id, title, room id, uuid and photo with the reply's
        // playback URLs and its orientation, which is parsed from a string to an int.
        Router.openPlayActivity(mContext, mSelectLiveVideo.getPublishId(), body.getHlsPlayBackUrls(),
                mSelectLiveVideo.getStreamTitle(), Integer.parseInt(body.getStreamOrientation()),
                PlayActivity.VIDEO_TYPE_DEMAND, mSelectLiveVideo.getRoomId(), mSelectLiveVideo.getUuid()
                , mSelectLiveVideo.getPhoto());
    }
}
