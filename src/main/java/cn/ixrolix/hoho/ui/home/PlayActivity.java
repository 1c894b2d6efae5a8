/*
 * Plays a stream URL from the launching intent in a PLVideoView, either as a live stream with a
 * chat room or as on-demand video, chosen by the video-type extra. onCreate binds views and
 * extras, then initView sets which panels show, builds the chat input panel and calls startPlay,
 * which sets player options, screen orientation and the URI. VideoViewListener takes every player
 * callback: once prepared, live mode registers observers and enters the chat room, while on-demand
 * attaches a media controller. At completion a stream-status request goes out, and its reply, what
 * 6, either ends the activity or restarts playback. finish only closes once mFinishImmediately is
 * true; otherwise it asks the user first.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LiveStatusStreamRequestBody;
import cn.ixrolix.hoho.nim.session.moudule.input.LiveInputButtonClickListener;
import cn.ixrolix.hoho.nim.session.moudule.input.LiveInputPanel;
import cn.ixrolix.hoho.ui.BaseStreamActivity;
import cn.ixrolix.hoho.widget.MediaController;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.dialog.DialogHelper;
import com.jalnoto.trecore.widget.dialog.TCAlertDialog;
import com.jalnoto.trecore.widget.dialog.UserCenterDialog;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

public class PlayActivity extends BaseStreamActivity implements LiveInputButtonClickListener {

    /**
     * Video types matched by initView, onPrepared and stopPlay; any other value falls to their
     * default branches, so no panel visibility changes, no chat room is entered and no media
     * controller is attached.
     */
    public static final int VIDEO_TYPE_LIVE = 0;//直播
    public static final int VIDEO_TYPE_DEMAND = 1;//点播

    /**
     * These keys must equal the strings the extra injector looks up, and each extra is required.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_VIDEO_TYPE = "extra_video_type";

    @InjectExtra(EXTRA_URL)
    String mExtraUrl;
    @InjectExtra(EXTRA_TITLE)
    String mExtraTitle;
    /**
     * Read only by startPlay to choose the screen orientation.
     */
    @InjectExtra(EXTRA_ORIENTATION)
    int mExtraOrientation;
    @InjectExtra(EXTRA_VIDEO_TYPE)
    int mExtraVideoType;
    //视频View
    @InjectView(R.id.videoview)
    PLVideoView mVideoView;
    //正在初始化
    @InjectView(R.id.tv_loading)
    TextView mTvLoading;
    //聊天布局
    @InjectView(R.id.fragment_chat_room_message)
    View mLayoutIM;
    //消息列表
    @InjectView(R.id.messageListView)
    MessageListView mMessageListView;
    @InjectView(R.id.rl_root_view)
    RelativeLayout mRootView;
    //退出按钮
    @InjectView(R.id.btn_exit)
    Button mBtnExit;

    /**
     * Created once in initLiveInputPanel for the chat room mExtraRoomId and handed to the input
     * panel.
     */
    private Container mContainer;

    //聊天增强
    private LiveInputPanel mLiveInputPanel;
    @InjectView(R.id.textMessageLayout)
    FrameLayout mTextMessageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Views and extras must be injected before setTitle and initView, which read mExtraTitle,
        // mExtraVideoType and the bound views; setContentView comes first so the ids exist.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle(mExtraTitle);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observers that onPrepared registers in live mode; it runs here even when
        // playback never reached prepared.
        registerObservers(false);
    }

    @Override
    public void onBackPressed() {
        // Back reaches the default handling unless both fragments exist and each consumes the
        // press. For example, a null messageFragment sends the press on even if the chat-room
        // fragment consumed it. messageFragment is asked only after the first fragment returned
        // true.
        if (mChatRoomMessageFragment == null
                || !mChatRoomMessageFragment.onBackPressed()
                || messageFragment == null
                || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The first finish call shows the exit confirmation; its OK path sets mFinishImmediately
        // and calls finish again, which then really closes. The back press and the exit button
        // both arrive here.
        if (mFinishImmediately) {
            super.finish();
        } else {
            stopPlay();
        }
    }

    //初始化
    @Override
    public void initView() {
        super.initView();
        showLoading(true);
        updateLoading("正在初始化...");
        mTvLoading.setVisibility(View.VISIBLE);
        mTextMessageLayout.setVisibility(View.GONE);

        initLiveInputPanel();

        switch (mExtraVideoType) {
            case VIDEO_TYPE_LIVE:
                mLayoutHeader.setVisibility(View.VISIBLE);
                mLayoutIM.setVisibility(View.VISIBLE);
                break;

            case VIDEO_TYPE_DEMAND:
                mLayoutHeader.setVisibility(View.GONE);
                mLayoutIM.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        startPlay();
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            // Reply to the status request sent at completion. When checkResponseError reports an
            // error and the header carries an error code, the stream is treated as ended and a
            // dialog closes the activity. With no error, the same URL is reloaded and started
            // again. An error without a header code does nothing.
            case 6:
                TCResponse statusResponse = (TCResponse) msg.obj;
                if (ResponseUtil.checkResponseError(mContext, statusResponse)) {
                    if (statusResponse != null
                            && statusResponse.getHeader() != null
                            && statusResponse.getHeader().getErrorCode() != null) {
                        ToastUtil.show(mContext, "视频已结束");
                        DialogHelper.createTCAlertDialog(mContext, "提示", "视频已结束，请观看其他视频", "确定", null
                                , false, new TCAlertDialog.OnTCActionListener() {
                                    @Override
                                    public void onOkAction() {
                                        if (mVideoView != null) {
                                            mVideoView.stopPlayback();
                                        }

                                        // Set before finish so the exit confirmation is skipped
                                        // and the activity closes directly.
                                        mFinishImmediately = true;
                                        finish();
                                    }

                                    @Override
                                    public void onCancelAction() {

                                    }
                                }).show();
                    }
                } else {
                    mVideoView.setVideoPath(mExtraUrl);
                    mVideoView.start();
                }
                break;


            default:
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param trigger
     */
    @OnClick({R.id.iv_live_comment, R.id.iv_avatar, R.id.btn_exit})
    void onClicks(View trigger) {
        switch (trigger.getId()) {
            case R.id.iv_live_comment://直播评论
                break;
            case R.id.iv_avatar://头像
                UserCenterDialog.createDialog(mContext, mExtraAnchorUUID, mExtraRoomId, mExtraAnchorUUID).show();
                break;
            case R.id.btn_exit://退出
                finish();
                break;
            default:
                break;
        }
    }

    //开始播放
    private void startPlay() {
        updateLoading("正在初始化视频...");
        // keep the screen on, while the video is playing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Set some optional parameters to make a low latency live streaming.
        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 3 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);

        VideoViewListener videoViewListener = new VideoViewListener();

        int screenOrientation;
        // An mExtraOrientation of 0 gives landscape; any other value, such as 1, gives portrait.
        switch (mExtraOrientation) {
            case 0:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        setRequestedOrientation(screenOrientation);

        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 1);

        // One VideoViewListener instance receives every player callback and also clicks on the
        // video view.
        mVideoView.setOnPreparedListener(videoViewListener);
        mVideoView.setOnInfoListener(videoViewListener);
        mVideoView.setOnCompletionListener(videoViewListener);
        mVideoView.setOnErrorListener(videoViewListener);
        mVideoView.setOnVideoSizeChangedListener(videoViewListener);
        mVideoView.setOnBufferingUpdateListener(videoViewListener);
        mVideoView.setOnSeekCompleteListener(videoViewListener);
        mVideoView.setOnClickListener(videoViewListener);

        mVideoView.setAVOptions(options);
        mVideoView.setBufferingIndicator(LayoutInflater.from(mContext).inflate(R.layout.tc_layout_data_loading, null));
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        // The URI is set only after options and listeners are in place, so they apply to this
        // stream.
        mVideoView.setVideoURI(Uri.parse(mExtraUrl));
    }

    //退出播放
    private void stopPlay() {
        // Shown by finish while mFinishImmediately is false. OK leaves the chat room in live mode,
        // stops playback, sets the flag and calls finish again to close; Cancel clears the flag
        // and playback goes on.
        DialogHelper.createTCAlertDialog(mContext, "提示", "确认退出？", "是", "否"
                , false, new TCAlertDialog.OnTCActionListener() {
                    @Override
                    public void onOkAction() {
                        switch (mExtraVideoType) {
                            case VIDEO_TYPE_LIVE:
                                logoutChatRoom();
                                break;

                            case VIDEO_TYPE_DEMAND:
                                break;

                            default:
                                break;
                        }
                        if (mVideoView != null) {
                            mVideoView.stopPlayback();
                        }

                        mFinishImmediately = true;
                        finish();
                    }

                    @Override
                    public void onCancelAction() {
                        mFinishImmediately = false;
                    }
                }).show();
    }

    @Override
    protected void onIMEnterDone() {
        super.onIMEnterDone();
        // Live mode hides the loading text once the chat room is entered; on-demand hides it in
        // onPrepared instead.
        mTvLoading.setVisibility(View.GONE);
    }

    /**
     * Forwards player events into the activity; apart from onPrepared, onCompletion and onError,
     * its methods only log.
     */
    private class VideoViewListener implements PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnInfoListener,
            PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,
            PLMediaPlayer.OnVideoSizeChangedListener, PLMediaPlayer.OnBufferingUpdateListener,
            PLMediaPlayer.OnSeekCompleteListener, View.OnClickListener {

        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            LogUtil.i(TAG, "onPrepared");
            // The UI changes below are posted to the UI thread through HandlerUtil.
            plMediaPlayer.start();
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (mExtraVideoType) {
                        case VIDEO_TYPE_LIVE:
                            // Observers are registered before entering the chat room and
                            // unregistered in onDestroy; the loading text stays until
                            // onIMEnterDone.
                            registerObservers(true);
                            enterChatroom();
                            break;

                        case VIDEO_TYPE_DEMAND:
                            // A new controller is built on each prepare and anchored to the video
                            // view, giving on-demand playback its controls.
                            MediaController mc = new MediaController(mContext);
                            mc.setMediaPlayer(mVideoView);
                            mc.setAnchorView(mVideoView);
                            mVideoView.setMediaController(mc);

                            showLoading(false);
                            mTvLoading.setVisibility(View.GONE);

                            break;

                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            LogUtil.i(TAG, "onInfo | what -> " + what + " | extra -> " + extra);
            // Returning false leaves the info event unhandled by this listener.
            return false;
        }

        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            LogUtil.i(TAG, "onCompletion");
            // The player is stopped, then the server is asked about the stream under
            // mExtraPublishID; the reply is handled in callback as what 6.
            plMediaPlayer.stop();
            //视频结束请求接口
            LiveStatusStreamRequestBody liveStatusStreamRequestBody = new LiveStatusStreamRequestBody();
            liveStatusStreamRequestBody.setPublishId(mExtraPublishID);
            getRequestAdapter().liveStatusStream(liveStatusStreamRequestBody);
        }

        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            LogUtil.i(TAG, "onError | errorCode -> " + errorCode);
            // OK in the error dialog calls finish without setting mFinishImmediately, so the exit
            // confirmation appears next; returning true marks the error as handled.
            plMediaPlayer.stop();
            DialogHelper.createTCAlertDialog(mContext, "提示", "视频出现异常，请观看其他视频", "确定", null
                    , false, new TCAlertDialog.OnTCActionListener() {
                        @Override
                        public void onOkAction() {
                            finish();
                        }

                        @Override
                        public void onCancelAction() {

                        }
                    }).show();
            return true;
        }

        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            LogUtil.i(TAG, "onVideoSizeChanged | width -> " + width + " | height -> " + height);
        }

        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            LogUtil.i(TAG, "onBufferingUpdate | percent -> " + percent);
        }

        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            LogUtil.i(TAG, "onSeekComplete");
        }

        @Override
        public void onClick(View v) {
            LogUtil.i(TAG, "onClick");
        }
    }


    /**
     * 初始化聊天输入面板
     */
    private void initLiveInputPanel() {
        // Both objects are built at most once, so a repeat initView call reuses them.
        if (mContainer == null) {
            mContainer = new Container(this, mExtraRoomId, SessionTypeEnum.ChatRoom, null);
        }
        if (mLiveInputPanel == null) {
            mLiveInputPanel = new LiveInputPanel(mRootView, mContainer, getHandler(), null, LiveInputPanel.ACTIVITY_TYPE_PLAY, this);
        }
    }

    /**
     * Callbacks from the input panel's buttons; these three only log or show a toast.
     */
    @Override
    public void liveFaceOnClick(View v) {
        LogUtil.i(TAG, "美颜");
    }

    @Override
    public void liveRecordOnClick(View v) {
        LogUtil.i(TAG, "录播");
    }

    @Override
    public void liveShareOnClick(View v) {
        ToastUtil.show(mContext, "分享");
    }
}
