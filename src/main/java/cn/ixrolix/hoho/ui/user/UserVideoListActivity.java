/*
 * Reuses the video list screen to show the logged-in user's own recorded videos. Only the request
 * differs: getData sends a my-videos request, and callback renames its reply code so the parent's
 * handling of the general list applies unchanged.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;

import cn.ixrolix.hoho.bean.LiveMyLiveVideoListRequestBody;
import cn.ixrolix.hoho.ui.home.VideoListActivity;

import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.UserUtil;

/**
 * 我的回放：登录用户自己的点播视频；列表与播放同VideoListActivity
 */
public class UserVideoListActivity extends VideoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的回放");
    }

    @Override
    public void getData(int pageNum) {
        LiveMyLiveVideoListRequestBody requestBody = new LiveMyLiveVideoListRequestBody();
        requestBody.setNum(String.valueOf(pageNum));
        requestBody.setNum_no(String.valueOf(PageUtil.defaultCount()));
        // Always the logged-in user's uuid, never one passed in by Intent.
        requestBody.setUuid(UserUtil.getUUID());
        getRequestAdapter().liveMyLiveVideoList(requestBody);
    }

    /**
     * The code is rewritten before super.callback, so the parent only ever sees 4121 for this
     * list.
     */
    @Override
    public void callback(Message msg) {
        // 4122 answers with the same list type as 4121, which the parent shows.
        if (msg.what == 4122) {
            msg.what = 4121;
        }
        super.callback(msg);
    }
}
