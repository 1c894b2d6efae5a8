/*
 * Runs the feedback form inside a host TCActivity. It finds the form views through that activity,
 * keeps a row of up to five picture slots, uploads each chosen picture to Aliyun OSS, and submits
 * the contact, details and picture URLs. Tapping a slot records it in mCurrentImageView and opens
 * the image chooser. The host must forward onActivityResult, which compresses and uploads the
 * picture; on success the slot is tagged with its URL, which is then added to imgsStr. The host
 * must also forward callback, so the 4128 commit reply can show its message and close the activity
 * on success.
 */
package cn.ixrolix.hoho.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.FeedBackCommitRequestBody;
import cn.ixrolix.hoho.helper.AliyunHelper;
import cn.ixrolix.hoho.widget.WithDeleteButtonImageView;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.ui.TCActivity;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;

public class FeedBackImagePanel {
    private static final String TAG = "FeedBackImagePanel";
    // 图片大小
    private static final int IMAGE_SIZE = ScreenUtil.dip2px(50);

    private LinearLayout mLlFeedBackImgGroup;

    private Button mBtnFeedBackCommit;
    private EditText mEtContact;
    private EditText mEtDetails;

    private WithDeleteButtonImageView mCurrentImageView = null;
    /**
     * Only the size of this list is read, to cap the slots at five and to decide when to add one
     * back.
     */
    private ArrayList<ImageView> mImageViews = new ArrayList<>();

    /**
     * Compared in removeImageView to detect that the row has just dropped from five slots to four.
     */
    private int mImgCount = 5;
    /**
     * Gives each new slot a fresh view id, counting up from 0, and is never reset.
     */
    private int mImageId = 0;
    private String mImgUrl;
    private TextView mTvImgTip;
    /**
     * Uploaded URLs, each followed by a comma, for example "a,b,". getImagePath strips the
     * trailing comma.
     */
    private String imgsStr = "";
    private TCActivity mActivity;

    /**
     * 创建删除按钮的回调事件
     */
    private WithDeleteButtonImageView.DeleteButtonOnClickListener deleteButtonOnClickListener = new WithDeleteButtonImageView.DeleteButtonOnClickListener() {
        @Override
        public void deleteButtonOnClick(View v) {
            removeImageView(v);
        }
    };

    /**
     * Remembers which slot was tapped, so the upload result later goes into that slot, then opens
     * the camera or album chooser.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCurrentImageView = (WithDeleteButtonImageView) v;
            ImageChooseUtil.showDialog(mActivity);
        }
    };

    private View.OnClickListener onClickListenerCommit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            commitRequest();
        }
    };

    /**
     * init looks the views up through the activity at once, so build the panel only after the
     * activity's layout holding these ids is set.
     */
    public FeedBackImagePanel(TCActivity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        initViews();
        initImages();
        setClickListener();
    }

    private void setClickListener() {
        mBtnFeedBackCommit.setOnClickListener(onClickListenerCommit);
    }

    /**
     * Starts from an empty row and adds one blank slot to pick the first picture into.
     */
    private void initImages() {
        removeAllImageView();
        addImageView();
    }

    private void initViews() {
        mLlFeedBackImgGroup = (LinearLayout) mActivity.findView(R.id.ll_feed_back_img_group);
        mBtnFeedBackCommit = (Button) mActivity.findView(R.id.btn_feed_back_commit);
        mEtContact=(EditText)mActivity.findView(R.id.et_contact);
        mEtDetails=(EditText)mActivity.findView(R.id.et_details);
        mTvImgTip = (TextView) mActivity.findView(R.id.tv_img_tip);
    }

    private View initImageView() {
        WithDeleteButtonImageView imageView = new WithDeleteButtonImageView(mActivity);
        imageView.setId(mImageId++);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.ic_feed_back_image);
        imageView.setOnClickListener(onClickListener);
        imageView.setDeleteButtonOnClickListener(deleteButtonOnClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IMAGE_SIZE, IMAGE_SIZE);
        params.leftMargin = ScreenUtil.dip2px(5);
        imageView.setLayoutParams(params);
        mImageViews.add(imageView);
        return imageView;
    }

    private void commitRequest() {
        if (!dataIsEmpty()) {
            createFeedBackCommitRequestBody();
        }
    }

    private void createFeedBackCommitRequestBody() {
        FeedBackCommitRequestBody requestBody = new FeedBackCommitRequestBody();
        requestBody.setMsg(getRequestBodyMsg());
        requestBody.setPhone(getRequestBodyPhone());
        requestBody.setPhoto(getRequestBodyPhoto());
        mActivity.getRequestAdapter().feedBackCommit(requestBody);
    }

    protected void updateAliyun(int requestCode, Intent data) {
        // The picture picked for this request code is shrunk by size and written to a fixed temp
        // path, and that file is what gets uploaded. A second upload reuses and overwrites the
        // same file.
        Bitmap bitmap = BitmapUtil.compressBySize(ImageChooseUtil.getOriginImagePath(mActivity, requestCode, data), 40000);
        BitmapUtil.saveImage(bitmap, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED);
        AliyunHelper.uploadAvatar(mActivity, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED, new SaveCallback() {
            @Override
            public void onSuccess(String objectKey) {
                LogUtil.i(TAG, "[onSuccess] - " + objectKey + " upload success!");
                // The URL is the bucket's address followed by the object key returned by the
                // upload.
                mImgUrl = mActivity.getString(R.string.oss_bucket_url) + objectKey;
                LogUtil.i(TAG, "图片网络路径:" + mImgUrl);
                // The view changes are posted to the UI thread, since the upload callback hands
                // over only the object key.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageViewUtil.display(mActivity, mImgUrl, mCurrentImageView);
                        // Shows the picture in the tapped slot. A slot that held a picture drops
                        // its old URL; an empty one gets a fresh empty slot after it. It then tags
                        // the tapped slot with its URL, and that tag is what lets its delete
                        // button remove it.
                        if (mCurrentImageView.getTag() != null) {
                            removeImagePath(mCurrentImageView.getTag().toString());
                        } else {
                            addImageView();
                        }
                        addImagePath(mImgUrl);
                        LogUtil.e(TAG,getImagePath());
                    }
                });
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                LogUtil.i(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                LogUtil.i(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                ossException.printStackTrace();
                ossException.getException().printStackTrace();
                LogUtil.printStackTrace(ossException);
            }
        });
    }

    private void hideImgTip() {
        // This reads the slot count before addImageView adds a slot. So the first slot leaves the
        // tip visible, and adding the second hides it.
        mTvImgTip.setVisibility(mImageViews.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private String getRequestBodyPhoto() {
        return getImagePath();
    }

    private String getRequestBodyPhone() {
        // An empty contact field sends "" rather than a null phone.
        return !TextUtils.isEmpty(mEtContact.getText()) ? mEtContact.getText().toString() : "";
    }

    private String getRequestBodyMsg() {
        return !TextUtils.isEmpty(mEtContact.getText()) ? mEtDetails.getText().toString() : "";
    }

    /**
     * Returns true and shows a toast when the contact field is empty. commitRequest only sends
     * when this returns false.
     */
    private boolean dataIsEmpty() {
        boolean isEmpty = false;
        if (TextUtils.isEmpty(mEtContact.getText())) {
            ToastUtil.show(mActivity,"反馈内容不能为空");
            isEmpty = true;
        }
        return isEmpty;
    }

    private void addImageView() {
        // This caps the row at five slots. Once the fifth exists, uploading into the last blank
        // slot adds no further one.
        if (mImageViews.size() < 5) {
            hideImgTip();
            mLlFeedBackImgGroup.addView(initImageView());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, so mCurrentImageView keeps its old
        // slot until the next tap.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照 / 相册
                case ImageChooseUtil.REQUEST_CAMERA:
                case ImageChooseUtil.REQUEST_ALBUM:
                    updateAliyun(requestCode, data);
                    break;
            }
        }
    }

    protected void callback(Message msg) {
        switch (msg.what){
            // 提交反馈
            case 4128:
                TCResponse response= (TCResponse) msg.obj;
                ToastUtil.show(mActivity,response.getHeader().getErrorReason());
                // The reason text is toasted on every reply, and only the error code "0" closes
                // the activity.
                if (response.getHeader().getErrorCode().equals("0")){
                    mActivity.finish();
                }
                break;
        }
    }


    /**
     * The tag set here is what removeImageView later needs to allow deleting this slot.
     */
    private void addImagePath(String path) {
        mCurrentImageView.setTag(path);
        imgsStr = imgsStr + path + ",";
    }

    private void removeImagePath(String path) {
        hideImgTip();
        // Every "path," match is removed, so a URL that appears twice is dropped from both places
        // at once.
        imgsStr = imgsStr.replace(path + ",", "");
        LogUtil.e(TAG, getImagePath());
    }

    private String getImagePath() {
        // For example, "a,b," becomes "a,b"; an empty string stays empty.
        return !TextUtils.isEmpty(imgsStr) ? imgsStr.substring(0, imgsStr.length() - 1) : imgsStr;
    }

    // 删除已上传图片对应的ImageView
    private void removeImageView(View view) {
        // A slot with no tag has no uploaded picture, so its delete button does nothing.
        if (view.getTag() != null) {
            String imgPath = view.getTag().toString();
            removeImagePath(imgPath);
            mLlFeedBackImgGroup.removeView(view);
            // This removes the first entry rather than the tapped view, which is enough because
            // only the list's size is used.
            mImageViews.remove(0);
            // For example, with five slots that all hold pictures, deleting one leaves four, so a
            // fresh blank slot is added back.
            if (mImageViews.size() == mImgCount - 1) {
                addImageView();
            }
        }
    }

    private void removeAllImageView() {
        // Only the layout is cleared and mImageViews is not touched. That matches at init, where
        // the list is still empty.
        mLlFeedBackImgGroup.removeAllViews();
    }

}
