/*
 * Runs a live stream from the device camera. onCreate injects views and extras, then initView
 * shows the loading state, builds the chat input panel and calls startLive. startLive turns the
 * stream JSON, orientation and quality extras into a prepared camera streaming manager and hooks
 * the beauty seek bars to it. When the manager's state listener sees the ready state it starts
 * pushing and enters the chat room. Buttons and chat-panel callbacks toggle flash, switch camera,
 * capture a frame, request recording start or end, and confirm exit; callback updates state from
 * handler messages. mCameraStreamingManager stays null if the stream fails to parse.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LiveGetVodEndTimeRequestBody;
import cn.ixrolix.hoho.bean.LiveGetVodStartTimeRequestBody;
import cn.ixrolix.hoho.bean.LiveGetVodStartTimeResponse;
import cn.ixrolix.hoho.bean.LiveStopPublishRequestBody;
import cn.ixrolix.hoho.nim.session.activity.LiveCameraPopWindow;
import cn.ixrolix.hoho.nim.session.moudule.input.LiveInputButtonClickListener;
import cn.ixrolix.hoho.nim.session.moudule.input.LiveInputPanel;
import cn.ixrolix.hoho.ui.BaseStreamActivity;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.DirectoryUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ThreadUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.dialog.DialogHelper;
import com.jalnoto.trecore.widget.dialog.TCAlertDialog;
import com.jalnoto.trecore.widget.dialog.UserCenterDialog;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.FrameCapturedCallback;
import com.pili.pldroid.streaming.MicrophoneStreamingSetting;
import com.pili.pldroid.streaming.StreamingEnv;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.WatermarkSetting;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the chat input panel's button callbacks (flash, camera, beauty, record, share) and
 * passes itself to LiveInputPanel in initLiveInputPanel.
 */
public class LiveActivity extends BaseStreamActivity implements LiveCameraPopWindow.PopWindowOnClickInterface, LiveInputButtonClickListener {

    /**
     * Intent keys for the four required extras. The extra injector throws if any of them is
     * absent, so a caller starting this activity must put all four.
     */
    public final static String EXTRA_STREAM_ID = "extra_stream_id";
    public final static String EXTRA_STREAM = "extra_stream";
    public final static String EXTRA_ORIENTATION = "extra_orientation";
    public final static String EXTRA_QUALITY = "extra_quality";

    @InjectExtra(EXTRA_STREAM_ID)
    String mExtraStreamId;
    @InjectExtra(EXTRA_STREAM)
    String mExtraStream;
    /**
     * In startLive, 0 selects landscape; any other value selects portrait.
     */
    @InjectExtra(EXTRA_ORIENTATION)
    int mExtraOrientation;
    /**
     * In startLive, 0 to 3 each pick a preset; any other value leaves video quality, audio quality
     * and encoding level at 0.
     */
    @InjectExtra(EXTRA_QUALITY)
    int mExtraQuality;

    // 主页面容器
    @InjectView(R.id.content)
    RelativeLayout mLayoutContent;
    // 推流页面布局
    @InjectView(R.id.layout_live)
    AspectFrameLayout mLayoutLive;
    @InjectView(R.id.view_live)
    GLSurfaceView mViewLive;
    @InjectView(R.id.tv_loading)
    TextView mTvLoading;
    @InjectView(R.id.layout_face)
    LinearLayout mLayoutFace;
    @InjectView(R.id.btn_camera)
    Button mBtnCamera;
    @InjectView(R.id.btn_flash)
    Button mBtnFlash;
    @InjectView(R.id.btn_capture)
    Button mBtnCapture;
    @InjectView(R.id.btn_record)
    Button mBtnRecord;
    @InjectView(R.id.btn_exit)
    Button mBtnExit;
    @InjectView(R.id.sb_beauty_level)
    SeekBar mSbBeautyLevel;
    @InjectView(R.id.sb_beauty_whiten)
    SeekBar mSbBeautyWhiten;
    @InjectView(R.id.sb_beauty_redden)
    SeekBar mSbBeautyRedden;


    /**
     * Whether the beauty seek bar panel is showing; only liveFaceOnClick changes it.
     */
    private boolean isFaceBeaulty = false;
    /**
     * Set true only in callback case 13, once the reply carries a non-empty video id, and set
     * false only in case 14.
     */
    private boolean isRecording = false;// 是否启动/正在录制
    /**
     * Video id from the record-start reply. The end request sends it, and while it is empty no end
     * request is sent.
     */
    private String mVideoId = "";


    // 聊天页面操作
    private LiveInputPanel mLiveInputPanel;
    private Container mContainer;
    /**
     * One shared Runnable, so removeCallbacks in the click handlers can cancel a pending switch
     * before posting again.
     */
    private CameraSwitcher mCameraSwitcher = new CameraSwitcher();

    /**
     * Kept so the seek bar listeners can change one field and push the whole setting back to the
     * manager.
     */
    private CameraStreamingSetting.FaceBeautySetting mFaceBeautySetting;
    /**
     * Built in startLive and null until then, or for good if the stream JSON fails to parse. Every
     * use outside the listeners set up in startLive checks it for null.
     */
    private CameraStreamingManager mCameraStreamingManager;

    /**
     * Torch state as this activity last set it. It starts false and flips only after turnLightOn
     * or turnLightOff has been called.
     */
    private boolean mIsFlashOn = false;
    /**
     * Gathers every state message, one per line, and is shown whole in mTvStatus. Nothing clears
     * it, so it grows for the life of the activity.
     */
    private StringBuilder mStatusInfoBuilder = new StringBuilder();
    /**
     * Latest state text, logged on the UI thread after each state change.
     */
    private String mStatusInfo;

    @OnClick({R.id.btn_camera, R.id.btn_flash, R.id.btn_capture, R.id.btn_record, R.id.btn_exit, R.id.iv_avatar})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:// 摄像头翻转
                // Cancelling before reposting merges quick taps: two taps 50 ms apart give one
                // switch, 100 ms after the second tap.
                HandlerUtil.getHandler().removeCallbacks(mCameraSwitcher);
                HandlerUtil.getHandler().postDelayed(mCameraSwitcher, 100);
                break;
            case R.id.btn_flash:// 闪光灯
                // The torch toggle runs through ThreadUtil. The null check covers a stream that
                // failed to parse, where no manager exists.
                ThreadUtil.start(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraStreamingManager == null) {
                            return;
                        }
                        if (!mIsFlashOn) {
                            mCameraStreamingManager.turnLightOn();
                            mIsFlashOn = true;
                        } else {
                            mCameraStreamingManager.turnLightOff();
                            mIsFlashOn = false;
                        }
                    }
                });

                break;
            case R.id.btn_capture:// 截图
                screenCapture();
                break;
            case R.id.btn_record:// 录播
                liveRecordOnClick(view);
                break;
            case R.id.btn_exit:// 退出
                stopLive();
                break;
            case R.id.iv_avatar:// 点击主播头像
                // Opens the user center dialog for the anchor, with mExtraAnchorUUID passed in
                // both the first and the third position.
                UserCenterDialog.createDialog(mContext, mExtraAnchorUUID, mExtraRoomId, mExtraAnchorUUID).show();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Views and extras must both be injected before initView, because startLive reads
        // mLayoutLive, mViewLive, mExtraStream, mExtraOrientation and mExtraQuality.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("直播");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when startLive returned early on a bad stream; resume and pause are skipped then.
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.destroy();
        }
        mCameraSwitcher = null;
        HandlerUtil.destory();
    }

    @Override
    public void finish() {
        // Unless mFinishImmediately is set, finish only opens the exit confirmation. callback sets
        // the flag before calling finish, so the activity really closes.
        if (mFinishImmediately) {
            super.finish();
        } else {
            stopLive();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Loading is shown first; the state listener changes its text while the manager prepares.
        showLoading(true);
        updateLoading("正在初始化...");

        // The chat panel is built before startLive, so it exists even if the stream fails to parse
        // and startLive returns early.
        initLiveInputPanel();// 初始化聊天页面及交互

        startLive();
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // Only msg.what 8, 13 and 14 are handled here; other codes reach just the base class
        // callback.
        switch (msg.what) {
            case 8:
                // Set before either finish call, so the override closes the activity instead of
                // showing the exit dialog. On an error reply it still closes, only without the
                // success toast.
                mFinishImmediately = true;

                TCResponse canelResponse = (TCResponse) msg.obj;
                if (ResponseUtil.checkResponseError(mContext, canelResponse)) {
                    finish();
                    return;
                }
                ToastUtil.show(mContext, "保存直播节目成功！");
                finish();
                break;
            case 13:
                // Recording counts as started only when the reply has a body with a non-empty
                // video id; otherwise isRecording stays false and the button text is unchanged.
                LiveGetVodStartTimeResponse vodStartResponse = (LiveGetVodStartTimeResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, vodStartResponse)) {
                    if (vodStartResponse.getBody() != null) {
                        mVideoId = vodStartResponse.getBody().getVideoId();

                        if (!TextUtils.isEmpty(mVideoId)) {
                            isRecording = true;
                            mBtnRecord.setText("正在录播，点击结束录播");

                            ToastUtil.show(mContext, "开始录播...");
                        }
                    }
                }

                break;
            case 14:
                TCResponse vodEndResponse = (TCResponse) msg.obj;
                // Recording state resets only when checkResponseError returns true and the header
                // error code equals "0707". Any other reply leaves isRecording true, so the next
                // tap sends another end request.
                if (ResponseUtil.checkResponseError(mContext, vodEndResponse)) {
                    if (vodEndResponse != null && vodEndResponse.getHeader() != null && vodEndResponse.getHeader().getErrorCode() != null) {
                        if (vodEndResponse.getHeader().getErrorCode().equals("0707")) {
                            isRecording = false;
                            mBtnRecord.setText("开始录播");

                            ToastUtil.show(mContext, "录播已结束");
                        }
                    }
                }
                break;
        }
    }

    private void startLive() {
        updateLoading("正在初始化直播流...");

        mLayoutLive.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        // Keeps the screen on for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int orientation;
        StreamingProfile.ENCODING_ORIENTATION eoh;
        // Screen orientation and encoding orientation are chosen together: 0 gives landscape with
        // LAND, and any other value, such as 1, gives portrait with PORT.
        switch (mExtraOrientation) {
            case 0:// 横屏
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                eoh = StreamingProfile.ENCODING_ORIENTATION.LAND;
                break;
            default:// 竖屏
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                eoh = StreamingProfile.ENCODING_ORIENTATION.PORT;
                break;
        }
        setRequestedOrientation(orientation);

        // 推流地址
        StreamingProfile.Stream stream;
        try {
            LogUtil.i(TAG, "mExtraStream -> " + mExtraStream);
            // mExtraStream must be a JSON object string. If parsing fails, a dialog is shown and
            // the method returns before the manager is built, leaving mCameraStreamingManager
            // null, which each camera control checks.
            stream = new StreamingProfile.Stream(new JSONObject(mExtraStream));
        } catch (JSONException je) {
            LogUtil.printStackTrace(je);
            // OK calls finish(). With mFinishImmediately still false, that opens the exit
            // confirmation rather than closing at once.
            DialogHelper.createTCAlertDialog(mContext, "提示", "视频直播流解析失败，请重试", "确定", null, false, new TCAlertDialog.OnTCActionListener() {
                @Override
                public void onOkAction() {
                    finish();
                }

                @Override
                public void onCancelAction() {
                }
            }).show();

            // Returning here skips everything below, so the seek bars get no listeners and the
            // state listener is never registered.
            return;
        }


        // 直播设置
        int mVideoQuality = 0;
        int mAudioQuality = 0;
        int mEncodingLevel = 0;
        // Maps the quality extra to the preset numbers passed to StreamingProfile; for example, 1
        // gives video 12, audio 11 and encoding level 1. A value outside 0 to 3 matches no case
        // and leaves all three at 0.
        switch (mExtraQuality) {
            case 0:// 标清
                mVideoQuality = 2;
                mAudioQuality = 0;
                mEncodingLevel = 0;
                break;
            case 1:// 高清
                mVideoQuality = 12;
                mAudioQuality = 11;
                mEncodingLevel = 1;
                break;
            case 2:// 超清
                mVideoQuality = 20;
                mAudioQuality = 20;
                mEncodingLevel = 2;
                break;
            case 3:// 蓝光
                mVideoQuality = 22;
                mAudioQuality = 21;
                mEncodingLevel = 3;
                break;
        }

        // 初始化
        CameraStreamingSetting mCameraStreamingSetting = new CameraStreamingSetting();
        // 展现的配置
        mCameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)// 自动聚焦
                .setRecordingHint(false)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)// 16:9
                .setFrontCameraMirror(false);

        // 滤镜/人脸美化
        mCameraStreamingSetting.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);// 默认美颜滤镜
        mCameraStreamingSetting.setBuiltInFaceBeautyEnabled(true);//使用内置的人脸美颜功能
        // 设置人脸美化参数
        mFaceBeautySetting = new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f);
        // The same instance is kept in mFaceBeautySetting. The seek bars edit its fields and send
        // it back through updateFaceBeautySetting, starting from 0.5 for each of level, whiten and
        // redden.
        mCameraStreamingSetting.setFaceBeautySetting(mFaceBeautySetting);

        // 直播配置
        StreamingProfile mStreamingProfile = new StreamingProfile();
        // The profile combines the parsed stream, the encoding orientation picked above and the
        // three quality numbers, with rate control set to favor quality.
        mStreamingProfile.setStream(stream)
                .setEncodingOrientation(eoh)
                .setVideoQuality(mVideoQuality)
                .setAudioQuality(mAudioQuality)
                .setEncodingSizeLevel(mEncodingLevel)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));


        MicrophoneStreamingSetting mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
        mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);

        // 水印设置
        WatermarkSetting mWatermarksetting = new WatermarkSetting(this, R.drawable.tc_launcher, WatermarkSetting.WATERMARK_LOCATION.SOUTH_WEST, WatermarkSetting.WATERMARK_SIZE.MEDIUM, 100);


        // 直播初始化
        StreamingEnv.init(mContext);
        // StreamingEnv.init is called before the manager is built. The manager draws its preview
        // into mViewLive inside mLayoutLive and uses software video with hardware audio encoding.
        mCameraStreamingManager = new CameraStreamingManager(mContext, mLayoutLive, mViewLive, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_HW_AUDIO_CODEC);
        // prepare gets all four settings objects built above. The listener is attached after it,
        // and that listener's ready state is what starts streaming.
        mCameraStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, mWatermarksetting, mStreamingProfile);
        mCameraStreamingManager.setNativeLoggingEnabled(true);
        mCameraStreamingManager.setStreamingStateListener(mStreamingStateListener);

        // 人脸设置
        mSbBeautyLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so progress 50 gives a beauty level of 0.5 and
                // progress 100 gives 1.0.
                mFaceBeautySetting.beautyLevel = progress / 100.0f;
                mCameraStreamingManager.updateFaceBeautySetting(mFaceBeautySetting);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mSbBeautyWhiten.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scaling as the level bar, applied to whiten; each change resends the full
                // setting.
                mFaceBeautySetting.whiten = progress / 100.0f;
                mCameraStreamingManager.updateFaceBeautySetting(mFaceBeautySetting);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mSbBeautyRedden.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scaling again, for redden.
                mFaceBeautySetting.redden = progress / 100.0f;
                mCameraStreamingManager.updateFaceBeautySetting(mFaceBeautySetting);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // 状态回调
    CameraStreamingManager.StreamingStateListener mStreamingStateListener = new CameraStreamingManager.StreamingStateListener() {

        // The flash button and status text are changed through runOnUiThread. Each state code
        // picks a status string resource and appends it as a new line to mStatusInfoBuilder.
        @Override
        public void onStateChanged(int state, Object extra) {
            switch (state) {
                case -1:
                    mStatusInfo = getString(R.string.string_state_unknow);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 0:
                    mStatusInfo = getString(R.string.string_state_preparing);
                    updateLoading("正在准备直播...");
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 1:
                    mStatusInfo = getString(R.string.string_state_ready);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    // start streaming when READY
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isOK = mCameraStreamingManager.startStreaming();
                            LogUtil.i(TAG, "startLive | started -> " + isOK);

                            registerObservers(true);
                            enterChatroom();
                        }
                    }, 800);
                    break;
                case 2:
                    mStatusInfo = getString(R.string.string_state_connecting);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 3:
                    mStatusInfo = getString(R.string.string_state_streaming);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 4:
                    mStatusInfo = getString(R.string.string_state_shutdown);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 5:
                    mStatusInfo = getString(R.string.string_state_ioerror);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 6:
                    mStatusInfo = getString(R.string.string_state_netblocking);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 16:
                    mStatusInfo = getString(R.string.string_state_audio_recording_fail);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 10:
                    mStatusInfo = getString(R.string.string_state_sending_buffer_empty);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);

                    break;
                case 11:
                    mStatusInfo = getString(R.string.string_state_sending_buffer_null);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 9:
                    mStatusInfo = getString(R.string.string_state_conection_timeout);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 7:
                    mStatusInfo = getString(R.string.string_state_camera_switched);
                    if (extra != null) {
                        //CameraInfo.CAMERA_FACING_FRONT = 1   CameraInfo.CAMERA_FACING_BACK  = 0
                        mStatusInfo += " | 当前相机ID为 -> " + extra;
                    }
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                case 8:
                    mStatusInfo = getString(R.string.string_state_torch_info);
                    if (extra != null) {
                        // Here extra is read as a Boolean for torch support, and the flash button
                        // is shown or hidden to match. This state 8 is unrelated to msg.what 8 in
                        // callback.
                        final boolean isSupportedTorch = (Boolean) extra;
                        mStatusInfo += " | 当前是否支持闪光灯 -> " + extra;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSupportedTorch) {
                                    mBtnFlash.setVisibility(View.VISIBLE);
                                } else {
                                    mBtnFlash.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
                default:
                    mStatusInfo = getString(R.string.string_state_default);
                    mStatusInfoBuilder.append("\n").append(mStatusInfo);
                    break;
            }

            // Runs after every case, so the status view always shows the whole gathered log, not
            // just the latest state.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onStateChanged | state -> " + mStatusInfo);
                    mTvStatus.setText(mStatusInfoBuilder.toString());
                }
            });


        }

        @Override
        public boolean onStateHandled(int state, Object extra) {
            Log.i(TAG, "onStateHandled | state -> " + state + " | extra ->" + extra);
            // Always returns false, whatever the state, after logging it.
            switch (state) {
                default:
                    return false;
            }
        }
    };


    /**
     * 截图
     */
    private void screenCapture() {
        // No manager when the stream failed to parse: there is no frame to capture.
        if (mCameraStreamingManager == null) {
            return;
        }
        // Names differ per millisecond: capture-<millis>.jpg, appended to the app image directory.
        String imageName = "capture-" + System.currentTimeMillis() + ".jpg";
        final String imagePath = DirectoryUtil.get().APP_IMAGE + imageName;

        // Requests a 272 by 480 frame. The callback hands the bitmap to a new thread, so the file
        // write happens away from the thread that delivered the frame.
        mCameraStreamingManager.captureFrame(272, 480, new FrameCapturedCallback() {
            private Bitmap bitmap;

            @Override
            public void onFrameCaptured(Bitmap bmp) {
                bitmap = bmp;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BitmapUtil.saveImage(bitmap, imagePath);
                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                        }
                    }
                }).start();
            }
        });
    }

    private void stopLive() {
        // Only OK acts: it stops streaming if a manager exists, leaves the chat room, then asks
        // the server to stop the publish named by mExtraPublishID. Cancel keeps the stream
        // running.
        DialogHelper.createTCAlertDialog(mContext, "提示", "正在直播中，确认退出？", "是", "否", false, new TCAlertDialog.OnTCActionListener() {
            @Override
            public void onOkAction() {
                if (mCameraStreamingManager != null) {
                    mCameraStreamingManager.stopStreaming();
                }
                LogUtil.i(TAG, "stopLive | onOkAction");

                // 注销聊天室
                logoutChatRoom();

                LiveStopPublishRequestBody requestBody = new LiveStopPublishRequestBody();
                requestBody.setPublishId(mExtraPublishID);
                getRequestAdapter().liveStopPublish(requestBody);
            }

            @Override
            public void onCancelAction() {
            }
        }).show();
    }

    /**
     * 初始化输入框，点击后的底部弹出
     */
    private void initLiveInputPanel() {
        // Both objects are created once and reused. The container is made first because the panel
        // is built around it.
        if (mContainer == null) {
            mContainer = new Container(this, mExtraRoomId, SessionTypeEnum.ChatRoom, null);
        }

        if (mLiveInputPanel == null) {
            mLiveInputPanel = new LiveInputPanel(mLayoutContent, mContainer, getHandler(), this, LiveInputPanel.ACTIVITY_TYPE_LIVE, this);
        }
    }

    /**
     * 摄像头翻转
     */
    private class CameraSwitcher implements Runnable {
        @Override
        public void run() {
            // A switch posted after the stream failed to parse finds no manager and does nothing.
            if (mCameraStreamingManager != null) {
                mCameraStreamingManager.switchCamera();
            }
        }
    }

    /**
     * 闪关灯
     */
    @Override
    public void tvLampeOpenOnClick(View v, boolean isChecked) {
        // Same torch toggle as the flash button in onClicks, run through ThreadUtil. isChecked is
        // ignored; mIsFlashOn alone decides the direction.
        LogUtil.i(TAG, "闪光灯开关");

        ThreadUtil.start(new Runnable() {
            @Override
            public void run() {
                if (mCameraStreamingManager == null) {
                    return;
                }
                if (!mIsFlashOn) {
                    mCameraStreamingManager.turnLightOn();
                    mIsFlashOn = true;
                } else {
                    mCameraStreamingManager.turnLightOff();
                    mIsFlashOn = false;
                }
            }
        });
    }

    /**
     * 摄像头翻转
     */
    @Override
    public void tvCameraTurnoutOnClick(View v, boolean isChecked) {
        LogUtil.i(TAG, "摄像头翻转");
        // Shares the 100 ms merge with the camera button, since both post the same
        // mCameraSwitcher.
        HandlerUtil.getHandler().removeCallbacks(mCameraSwitcher);
        HandlerUtil.getHandler().postDelayed(mCameraSwitcher, 100);
    }

    /**
     * 美颜
     */
    @Override
    public void liveFaceOnClick(View v) {
        // Toggles the beauty seek bar panel and keeps isFaceBeaulty equal to its visibility.
        if (isFaceBeaulty) {
            mLayoutFace.setVisibility(View.GONE);
            isFaceBeaulty = false;
        } else {
            mLayoutFace.setVisibility(View.VISIBLE);
            isFaceBeaulty = true;
        }
    }

    /**
     * 录播
     *
     * @param v
     */
    @Override
    public void liveRecordOnClick(View v) {
        // Branches on isRecording, which changes only in callback, so taps before a reply arrives
        // send the same request again. An empty mExtraStreamId or mVideoId makes the tap do
        // nothing.
        if (!isRecording) {
            // 开始录播
            if (!TextUtils.isEmpty(mExtraStreamId)) {
                LiveGetVodStartTimeRequestBody requestBody = new LiveGetVodStartTimeRequestBody();
                requestBody.setStreamId(mExtraStreamId);
                getRequestAdapter().liveGetVodStartTime(requestBody);
            }
        } else {
            // 结束录播
            if (!TextUtils.isEmpty(mVideoId)) {
                LiveGetVodEndTimeRequestBody requestBody = new LiveGetVodEndTimeRequestBody();
                requestBody.setVideoId(mVideoId);
                getRequestAdapter().liveGetVodEndTime(requestBody);
            }
        }
    }

    /**
     * 分享
     */
    @Override
    public void liveShareOnClick(View v) {
        // Share only shows a toast.
        ToastUtil.show(mContext, "分享");
    }
}
