/*
 * Publishes a live stream: the user enters a title, may pick and crop a cover image that is
 * uploaded to OSS, and may choose a share platform. submitData requests a stream, and callback
 * passes the reply to refreshView, which stores the stream id and stream and sends the
 * start-publish request; that reply reaches the second refreshView, which shares if a platform is
 * checked and then opens the live room. mTitle, mLogoUrl, mStreamId and mStream carry state
 * between these asynchronous steps, so each step relies on the one before having set them.
 */
package cn.ixrolix.hoho.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LiveGetStreamResponse;
import cn.ixrolix.hoho.bean.LiveGetStreamResponseBody;
import cn.ixrolix.hoho.bean.LiveStartPublishRequestBody;
import cn.ixrolix.hoho.bean.LiveStartPublishResponse;
import cn.ixrolix.hoho.bean.LiveStartPublishResponseBody;
import cn.ixrolix.hoho.helper.AliyunHelper;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.bean.entity.TCUMShare;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.ClickUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 发布直播
 * 1.输入直播标题
 * 2.上传封面
 * 3.选择分享平台
 */
public class ReleaseActivity extends BaseActivity {

    @InjectView(R.id.et_title)
    EditText mEtTitle;
    @InjectView(R.id.iv_logo)
    ImageView mIvLogo; // 图片
    @InjectView(R.id.rg_share)
    RadioGroup mRgShare;
    @InjectView(R.id.rb_weixin_circle)
    RadioButton mRbWeixinCircle;
    @InjectView(R.id.rb_weixin_friend)
    RadioButton mRbWeixinFriend;
    @InjectView(R.id.rb_qq)
    RadioButton mRbQQ;
    @InjectView(R.id.rb_weibo)
    RadioButton mRbWeibo;
    @InjectView(R.id.rb_qzone)
    RadioButton mRbQzone;
    @InjectView(R.id.iv_release)
    ImageView mIvRelease;

    private String mTitle;
    /**
     * Starts empty and is replaced in initView by the user's photo, then by the uploaded cover;
     * refreshView sends it as the image only when it is not empty.
     */
    private String mLogoUrl = ""; // 默认传空
    /**
     * mOrientation and mQuality go into the start-publish request as strings and are also passed
     * to the live room.
     */
    private int mOrientation = 1;
    private int mQuality = 2;

    private String mStreamId;
    private String mStream;

    @OnClick({R.id.iv_logo, R.id.iv_release})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                // The image dialog opens only when ClickUtil.isFastClick returns false.
                if (!ClickUtil.isFastClick()) {
                    ImageChooseUtil.showDialog(mActivity);
                }
                break;
            case R.id.iv_release:
                submitData();
                break;
        }
    }

    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.inject(this);
        findViewForToolbar();
        setTitle("发布直播");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 相机或相册回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop screen returns a result other than RESULT_OK and is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageChooseUtil.REQUEST_CAMERA:
                case ImageChooseUtil.REQUEST_ALBUM:
                    // A camera or album pick is resolved to a file path, compressed, saved to the
                    // fixed compressed path and sent to cropping, which writes to the cropped path
                    // and comes back here as REQUEST_CROP.
                    String originalPath = ImageChooseUtil.getOriginImagePath(mContext, requestCode, data);
                    Bitmap bitmap = BitmapUtil.compressBySize(originalPath, 40000);
                    BitmapUtil.saveImage(bitmap, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED);
                    ImageChooseUtil.cropImage(mActivity, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED, ImageChooseUtil.PATH_TEMP_IMAGE_CROPPED);
                    break;
                case ImageChooseUtil.REQUEST_CROP: // 裁剪完成
                    // The cropped file is uploaded; only on success does mLogoUrl change, to the
                    // bucket URL from resources followed by the returned object key.
                    AliyunHelper.uploadAvatar(mContext, ImageChooseUtil.PATH_TEMP_IMAGE_CROPPED, new AliyunHelper.TCSaveCallback() {
                        @Override
                        public void onSuccess(String objectKey) {
                            mLogoUrl = mContext.getString(R.string.oss_bucket_url) + objectKey;
                            LogUtil.i(TAG, "图片网络路径:" + mLogoUrl);
                            // The image view is updated through HandlerUtil.runOnUiThread so the
                            // view is touched on the UI thread whatever thread delivers onSuccess.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                public void run() {
                                    ImageViewUtil.display(mContext, mLogoUrl, mIvLogo, R.drawable.ic_launcher);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String objectKey, OSSException ossException) {

                        }
                    });
                    break;
            }
        }

    }

    @Override
    public void initView() {
        super.initView();
        // The current user's photo is the default cover, both shown and used as mLogoUrl until an
        // upload replaces it.
        ImageViewUtil.display(mContext, UserUtil.getUserInfo().getPhoto(), mIvLogo);
        mLogoUrl = UserUtil.getUserInfo().getPhoto();
    }

    @Override
    public void submitData() {
        super.submitData();
        mTitle = mEtTitle.getText().toString();
        // An empty title stops here with a toast and no request; otherwise the keyboard closes and
        // the loading dialog stays up across both requests until the room opens or a step fails.
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.show(mContext, "请输入标题");
        } else {
            KeyBoardUtil.hide(mContext, mEtTitle);
            showLoading(true);
            updateLoading("正在获取直播流...");
            getRequestAdapter().liveGetStream(new TCRequestBody()); // 获取推流地址
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // Case 5 carries the stream reply and case 7 the start-publish reply, as the casts show;
        // each goes to the matching refreshView overload, and an error reply only hides the
        // loading dialog.
        switch (msg.what) {
            case 5:
                LiveGetStreamResponse liveGetStreamResponse = (LiveGetStreamResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, liveGetStreamResponse)) {
                    refreshView(liveGetStreamResponse.getBody());
                } else {
                    showLoading(false);
                }
                break;
            case 7:
                LiveStartPublishResponse liveStartPublishResponse = (LiveStartPublishResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, liveStartPublishResponse)) {
                    refreshView(liveStartPublishResponse.getBody());
                } else {
                    showLoading(false);
                }
                break;
        }
    }

    /**
     * 推流地址回调
     */
    public void refreshView(LiveGetStreamResponseBody responseBody) {
        // A null body ends the flow by hiding the loading dialog.
        if (responseBody != null) {
            // The stream id and stream are kept in fields because openLiveActivity needs them
            // after the second request returns.
            mStreamId = responseBody.getId();
            mStream = responseBody.getStream();
            updateLoading("正在发布直播流...");
            LiveStartPublishRequestBody requestBody = new LiveStartPublishRequestBody();
            requestBody.setStreamTitle(mTitle);
            requestBody.setStreamId(mStreamId);
            requestBody.setStreamQuality(String.valueOf(mQuality));
            requestBody.setStreamOrientation(String.valueOf(mOrientation));
            if (!TextUtils.isEmpty(mLogoUrl)) {
                requestBody.setImage(mLogoUrl);
            }
            getRequestAdapter().liveStartPublish(requestBody);
        } else {
            showLoading(false);
        }
    }

    /**
     * 发布直播流回调
     */
    public void refreshView(LiveStartPublishResponseBody responseBody) {
        if (responseBody == null) {
            showLoading(false);
        } else {
            // platform stays null when no radio button is checked, since getCheckedRadioButtonId
            // then returns -1, so the default branch opens the room at once and the share block is
            // skipped.
            SHARE_MEDIA platform = null;
            switch (mRgShare.getCheckedRadioButtonId()) {
                case R.id.rb_weixin_circle:
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.rb_weixin_friend:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.rb_qq:
                    platform = SHARE_MEDIA.QQ;
                    break;
                case R.id.rb_weibo:
                    platform = SHARE_MEDIA.SINA;
                    break;
                case R.id.rb_qzone:
                    platform = SHARE_MEDIA.QZONE;
                    break;
                default:
                    openLiveActivity(responseBody);
                    break;
            }
            if (platform != null) {
                final TCUMShare tcumShare = new TCUMShare();
                // The share links to the reply's share URL and uses the cover URL as its image,
                // with a title built from the user's nickname and mTitle.
                tcumShare.setTitle(UserUtil.getUserInfo().getNickname() + "在HOHO直播" + mTitle + "，速来围观！");
                tcumShare.setDesc("吼猴直播 创意互动");
                tcumShare.setImgUrl(mLogoUrl);
                tcumShare.setTargetUrl(responseBody.getShareUrl());
                UmengHelper.openShare(mActivity, platform, 0, tcumShare, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        ToastUtil.show(mContext, "正在分享");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        String showText = "";
                        // Only code 200 shows a toast; -101 gets a label in the log and other
                        // codes are logged bare.
                        if (eCode == 200) {
                            showText = "分享成功";
                            ToastUtil.show(mContext, showText);
                        } else {
                            if (eCode == -101) {
                                showText = "没有授权";
                            }
                            LogUtil.i(TAG, "分享失败[" + eCode + "]" + showText);
                        }
                        // The room opens whatever the share result, so a failed share does not
                        // block publishing.
                        openLiveActivity(responseBody);
                    }
                });
            }
        }

    }

    /**
     * 进入直播间
     */
    private void openLiveActivity(LiveStartPublishResponseBody responseBody) {
        // Both branches of the share choice end here; the room gets the publish and room ids from
        // the reply plus the stream fields and settings stored earlier, and finish removes this
        // screen.
        String publishId = responseBody.getPublishId();
        String roomId = responseBody.getRoomId();
        updateLoading("正在进入直播间...");
        Router.openLiveActivity(mContext, publishId, mStreamId, mStream, mOrientation, mQuality, roomId);
        finish();
    }

}
