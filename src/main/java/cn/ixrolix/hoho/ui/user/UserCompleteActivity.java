/*
 * Collects the user's profile (avatar, nickname, sex, signature and hobbies) and submits it
 * through the request adapter. initView prefills the form from UserUtil's stored user. The avatar
 * passes through a chain of activity results: a camera or album pick is compressed into the app
 * cache and handed to cropping, and the crop result is uploaded with AliyunHelper, whose success
 * sets mAvatarUrl. Hobbies picked in HobbyActivity come back through SessionUtil. submitData
 * validates and sends the form, and callback, on a response without error, copies the sent values
 * into the stored user and finishes the activity.
 */
package cn.ixrolix.hoho.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserAddMessageRequestBody;
import cn.ixrolix.hoho.bean.entity.LikeInfo;
import cn.ixrolix.hoho.helper.AliyunHelper;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.ClickUtil;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.DirectoryUtil;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.SessionUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户-完善信息
 *
 */
public class UserCompleteActivity extends BaseActivity {

    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.et_nickname)
    EditText mEtNickname;
    @InjectView(R.id.rg_sex)
    RadioGroup mRgSex;
    @InjectView(R.id.rb_male)
    RadioButton mRbMale;
    @InjectView(R.id.rb_female)
    RadioButton mRbFemale;
    @InjectView(R.id.et_signature)
    EditText mEtSignature;
    @InjectView(R.id.layout_hobby)
    LinearLayout mLayoutHobby;
    @InjectView(R.id.gridview)
    GridView mGridView;
    @InjectView(R.id.tv_submit)
    TextView mTvSubmit;

    // 从本地缓存选择头像 本地原图地址
    private String mAvatarLocalPathOrigin;
    // 从本地缓存选择头像 本地压缩图地址
    private String mAvatarLocalPathCompressed;
    // 从本地缓存选择头像 本地截图地址
    private String mAvatarLocalPathCropped;


    // 提交参数
    private String mAvatarUrl = "";
    /**
     * Values sent by submitData and, after a successful response, written to the stored user;
     * initView prefills them from that user.
     */
    private String mNickname = "";
    /**
     * -1 means no sex has been chosen yet, and submitData will not send the form.
     */
    private int mSex = -1;  //性别  0 女  1男
    private String mSignature = "";


    // 爱好列表
    public static final int REQUEST_HOBBY = 0x102;
    /**
     * Grid of the chosen hobbies; its list is replaced whenever HobbyActivity returns a
     * REQUEST_HOBBY result.
     */
    private HobbyAdapter mAdapter;
    private List<LikeInfo> mSelectedLikeList = new ArrayList<>();
    /**
     * Rebuilt from mSelectedLikeList on each valid submit and holds only the hobby ids.
     */
    private List<String> mSelectedLikeIdList = new ArrayList<>();


    @OnClick({R.id.tv_submit, R.id.iv_avatar, R.id.tv_hobby, R.id.layout_hobby})
    void onClick(View view){
        switch (view.getId()){

            case R.id.iv_avatar:
                if (!ClickUtil.isFastClick()){
                    ImageChooseUtil.showDialog(mActivity);
                }
                break;
            case R.id.tv_submit:
                submitData();
                break;
            // Both hobby targets open HobbyActivity in select mode with REQUEST_HOBBY, and
            // onActivityResult reads the result back.
            case R.id.layout_hobby:
            case R.id.tv_hobby:
                Router.openHobbyActivity(mActivity, HobbyActivity.MODE_SELECT, REQUEST_HOBBY);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.rb_male, R.id.rb_female})
    void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
        // Checking one button in the group also unchecks the other, which reports false; those
        // calls are ignored so mSex follows only the button turned on. Example: switching from
        // male to female gives male(false), ignored, and female(true), which sets mSex to 0.
        if(isSelected) {
            switch (compoundButton.getId()) {
                case R.id.rb_male:
                    mSex = 1;
                    break;
                case R.id.rb_female:
                    mSex = 0;
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_complete);
        // Injection must come before initView, which uses the views; it also attaches the radio
        // listeners, so the setChecked calls in initView reach onCheckedChanged as well.
        ButterKnife.inject(this);

        setTitle("完善信息");

        clearLeftContainer();
        clearRightContainer();

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, from the camera, album, crop or hobby screen, changes
        // nothing.
        if (resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            case REQUEST_HOBBY:
                // The selected hobbies come back through SessionUtil under
                // "session_selected_list", not in the intent, yet a null intent still skips the
                // update. Any exception here is logged and not rethrown.
                if (data != null) {
                    try {
                        mSelectedLikeList = (List<LikeInfo>) SessionUtil.get().get("session_selected_list");
                        mAdapter.setList(mSelectedLikeList);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
                break;
            case ImageChooseUtil.REQUEST_CAMERA:
            case ImageChooseUtil.REQUEST_ALBUM:
                // Camera and album results start the avatar chain: the original path is resolved
                // here, the image is compressed and saved, and then it is sent to cropping. The
                // REQUEST_CROP result completes the chain.
                mAvatarLocalPathOrigin = ImageChooseUtil.getOriginImagePath(mContext, requestCode, data);
                LogUtil.i(TAG, "图片本地路径 mAvatarLocalPathOrigin ->" + mAvatarLocalPathOrigin);

                // 压缩图片
                Bitmap bitmapCompressed = BitmapUtil.compressBySize(mAvatarLocalPathOrigin, 40000);
                // Fixed cache file names mean each new pick overwrites the temporary images from
                // the previous one.
                mAvatarLocalPathCompressed = DirectoryUtil.get().APP_CACHE + "temp_image_compressed.jpg";
                BitmapUtil.saveImage(bitmapCompressed, mAvatarLocalPathCompressed);
                LogUtil.i(TAG, "图片本地路径 mAvatarLocalPathCompressed ->" + mAvatarLocalPathCompressed);

                // 裁剪图片
                mAvatarLocalPathCropped = DirectoryUtil.get().APP_CACHE + "temp_image_cropped.jpg";
                // The crop output path is kept in mAvatarLocalPathCropped because the REQUEST_CROP
                // branch reads it from that field, not from the returned intent.
                ImageChooseUtil.cropImage(mActivity, mAvatarLocalPathCompressed, mAvatarLocalPathCropped);

                break;
            case ImageChooseUtil.REQUEST_CROP:

                // The cropped file is uploaded. mAvatarUrl changes only when the upload succeeds,
                // so after a failed upload submitData still sends the earlier URL.
                LogUtil.i(TAG, "图片本地路径 mAvatarLocalPathCropped ->" + mAvatarLocalPathCropped);

                // 上传图片&显示图片
                AliyunHelper.uploadAvatar(mContext, mAvatarLocalPathCropped, new SaveCallback(){
                    @Override
                    public void onSuccess(String objectKey) {
                        LogUtil.i(TAG, "[onSuccess] - " + objectKey + " upload success!");
                        // Example: object key k gives the oss_bucket_url string immediately
                        // followed by k, with no separator added here.
                        mAvatarUrl = mContext.getString(R.string.oss_bucket_url) + objectKey;
                        LogUtil.i(TAG, "图片网络路径:" + mAvatarUrl);
                        // The avatar view is updated through HandlerUtil.runOnUiThread, so the
                        // redraw is posted to the UI thread whatever thread delivers onSuccess.
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageViewUtil.display(mContext, mAvatarUrl, mIvAvatar, R.drawable.ic_default_avatar);
                            }
                        });

                    }

                    @Override
                    public void onProgress(String objectKey,int byteCount, int totalSize) {
                        LogUtil.i(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        // Failures are only logged; the user sees no message, and mAvatarUrl keeps
                        // its earlier value.
                        LogUtil.i(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                        ossException.printStackTrace();
                        ossException.getException().printStackTrace();
                        LogUtil.printStackTrace(ossException);
                    }
                });

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to ExitUtil.pressAgainToExit, and its result decides whether the event
        // counts as handled.
        return ExitUtil.pressAgainToExit(mActivity, keyCode, event);
    }

    @Override
    public void initView() {
        super.initView();
        // Prefills the form from the stored user; any empty field keeps its default, so submitData
        // will ask for it.
        TCUser user = UserUtil.getUserInfo();
        // 回显头像
        if (!TextUtils.isEmpty(user.getPhoto())) {
            ImageViewUtil.display(mContext, user.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
            mAvatarUrl = user.getPhoto();
        }

        // 回显昵称
        if (!TextUtils.isEmpty(user.getNickname())) {
            mEtNickname.setText(user.getNickname());
            mNickname = user.getNickname();
        }

        // 回显性别
        if (!TextUtils.isEmpty(user.getSex())) {
            try {
                // A sex that is not a number is logged and skipped; numbers other than 0 and 1
                // also leave mSex at -1.
                int sex = Integer.valueOf(user.getSex());
                if(sex == 0) {
                    mRbFemale.setChecked(true);
                    mSex = 0;
                } else if(sex == 1) {
                    mRbMale.setChecked(true);
                    mSex = 1;
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        // 回显签名
        if (!TextUtils.isEmpty(user.getPersonalSignature())) {
            mEtSignature.setText(user.getPersonalSignature());
            mSignature = user.getPersonalSignature();
        }

        // 显示喜爱选择
        mAdapter = new HobbyAdapter(mContext);
        // The grid starts from the empty mSelectedLikeList because initView reads no hobbies from
        // the stored user; tapping any cell reopens the selection screen.
        mAdapter.setList(mSelectedLikeList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Router.openHobbyActivity(mActivity, HobbyActivity.MODE_SELECT, REQUEST_HOBBY);
            }
        });

    }

    @Override
    public void submitData() {
        super.submitData();

        // The text fields are read at submit time, so any edits made after prefill are what gets
        // sent.
        mNickname = mEtNickname.getText().toString();
        mSignature = mEtSignature.getText().toString();

        // Checks run in the order avatar, nickname, sex, signature; the first missing one shows a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(mAvatarUrl)){
            ToastUtil.show(mContext, "请上传头像");
        } else if (TextUtils.isEmpty(mNickname)){
            ToastUtil.show(mContext, "请输入昵称");
        } else if (mSex == -1) {
            ToastUtil.show(mContext, "请选择性别");
        } else if (TextUtils.isEmpty(mSignature)) {
            ToastUtil.show(mContext, "请输入签名");
        } else {
            UserAddMessageRequestBody user = new UserAddMessageRequestBody();
            user.setPhoto(mAvatarUrl);
            user.setNickname(mNickname);
            user.setSex(String.valueOf(mSex));
            user.setPersonalSignature(mSignature);
            // Hobby ids are sent only when at least one hobby is chosen; the id list is cleared
            // first so repeated submits do not accumulate ids.
            if (mSelectedLikeList.size() > 0) {
                mSelectedLikeIdList.clear();
                for (int i = 0; i < mSelectedLikeList.size(); i++) {
                    mSelectedLikeIdList.add(mSelectedLikeList.get(i).getId());
                }
                user.setLikeId(ConvertUtil.parseListToString(mSelectedLikeIdList));
            }

            // 提交修改
            getRequestAdapter().userAddMessage(user);
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 4110:
                TCResponse response = (TCResponse) msg.obj;
                // Only a response without error, per ResponseUtil.checkResponseError, updates the
                // stored user and closes the screen; otherwise the form stays open for another
                // try.
                if (!ResponseUtil.checkResponseError(mContext, response)){
                    // Photo, nickname, sex and signature are written back to the locally stored user.
                    TCUser user = UserUtil.getUserInfo();
                    user.setPhoto(mAvatarUrl);
                    user.setNickname(mNickname);
                    user.setSex(String.valueOf(mSex));
                    user.setPersonalSignature(mSignature);
                    UserUtil.setUserInfo(user);
                    ToastUtil.show(mContext, "提交成功");
                    finish();
                }
                break;
        }
    }
}
