/*
 * Feedback screen that sets the layout and title, then hands all work to a FeedBackImagePanel. The
 * activity forwards two things to the panel: results from screens started for a result, and
 * messages from network requests through callback.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseActivity;

/**
 * 意见反馈：界面与提交由FeedBackImagePanel完成，这里转交选图结果和请求回调
 */
public class FeedBackActivity extends BaseActivity {

    private FeedBackImagePanel mFeedBackImagePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitle("意见反馈");
        // The panel is created after setContentView, once the layout is in place.
        mFeedBackImagePanel = new FeedBackImagePanel(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered; the panel decides which request codes it handles.
        mFeedBackImagePanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // The base class handles the message first, then the panel sees the same message.
        mFeedBackImagePanel.callback(msg);
    }
}
