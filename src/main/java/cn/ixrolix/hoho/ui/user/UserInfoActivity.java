/*
 * Shows and edits the signed-in user's profile. onResume fills the text views from the user stored
 * by UserUtil. Row clicks either open other screens or show dialogs, and a dialog choice stores
 * the picked value in a field and sends an update request through getRequestAdapter. Each update
 * method records the changed item in mUpdateItem, and callback reads it on message 4111 to copy
 * the matching pending value into the stored user and refresh its view. A new avatar goes camera
 * or album, then compress and save, then crop, then upload, then a URL built on success, and only
 * then the update request.
 */
package cn.ixrolix.hoho.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserUpdateUserInfoRequestBody;
import cn.ixrolix.hoho.helper.AliyunHelper;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCMenu;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.BitmapUtil;
import com.jalnoto.trecore.util.ClickUtil;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.DateUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;
import com.jalnoto.trecore.widget.dialog.DialogHelper;
import com.jalnoto.trecore.widget.dialog.TCBirthdayDialog;
import com.jalnoto.trecore.widget.dialog.TCBottomMenuDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人详细资料信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Codes for mUpdateItem. callback uses them to choose which pending value a successful reply
     * writes into the stored user.
     */
    public static final int ITEM_AVATAR = 0;
    public static final int ITEM_SEX = 1;
    public static final int ITEM_BIRTHDAY = 2;
    public static final int ITEM_EMOTION = 3;

    /**
     * These view fields are filled by ButterKnife.inject in onCreate. They are null before that
     * and after the injector's reset.
     */
    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.tv_nickname)
    TextView mTvNickname;
    @InjectView(R.id.tv_account)
    TextView mTvAccount;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.tv_signature)
    TextView mTvSignature;
    @InjectView(R.id.tv_age)
    TextView mTvAge;
    @InjectView(R.id.tv_emotion)
    TextView mTvEmotion;
    @InjectView(R.id.tv_hobby)
    TextView mTvHobby;

    // 头像url
    private String mAvatarUrl = "";
    // 性别 0:女 1: 男
    private int mSex = -1;
    // 生日
    private String mBirthdate = "";
    // 年龄
    private int mAge = 0;
    // 星座
    private String mConstellation = "";
    // 情感状态
    private String mEmotion = "";

    // 当前修改的哪一项内容
    private int mUpdateItem = ITEM_AVATAR;

    /**
     * One handler serves every listed row and branches on the id. layout_account is bound but has
     * no case, so its clicks reach default and do nothing. layout_authen only shows a toast.
     */
    @OnClick({R.id.layout_hobby, R.id.layout_avatar, R.id.layout_nickname, R.id.layout_account, R.id.layout_sex,
            R.id.layout_signature, R.id.layout_authen, R.id.layout_age, R.id.layout_emotion})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_hobby:
                Router.openHobbyActivity(mActivity, HobbyActivity.MODE_SUBMIT, 0);
                break;

            case R.id.layout_avatar:
                // Repeated taps in quick succession are dropped, so only one image-choice dialog
                // opens.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ImageChooseUtil.showDialog(mActivity);
                break;

            case R.id.layout_nickname:
                Router.openEditNicknameActivity(mContext);
                break;

            case R.id.layout_sex:
                // The menu is rebuilt on each click. Each entry writes mSex (0 for 女, 1 for 男, as
                // the field's comment says) before calling updateSex, which reads mSex into the
                // request.
                List<TCMenu> tcMenus = new ArrayList<>();
                tcMenus.add(new TCMenu("女", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSex = 0;
                        updateSex();
                    }
                }));
                tcMenus.add(new TCMenu("男", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSex = 1;
                        updateSex();
                    }
                }));
                DialogHelper.createTCAlertMenuDialog(mContext, "请选择性别", null, tcMenus).show();
                break;

            case R.id.layout_signature:
                Router.openEditSignatureActivity(mContext);
                break;

            case R.id.layout_authen:
                ToastUtil.show(mContext, "认证");
                break;

            case R.id.layout_age:
                // The first listener only stores the picked date, age and constellation; nothing
                // is sent until the second listener runs updateBirthday. If that runs without a
                // pick, the request carries the previous values, which before any pick are the
                // empty birthdate and age 0.
                DialogHelper.createTCBirthdayDialog(mContext, new TCBirthdayDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(Calendar calendar, int age, String constellation) {
                        mBirthdate = DateUtil.parseString(calendar, DateUtil.FormatType.FORMAT_102);
                        mAge = age;
                        mConstellation = constellation;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBirthday();
                    }
                }).show();
                break;

            case R.id.layout_emotion:
                List<TCMenu> emotionTcMenus = new ArrayList<>();
                // The menu label is stored as-is in mEmotion and sent as the emotional value, so
                // the server and the stored user get the Chinese text itself.
                emotionTcMenus.add(new TCMenu("保密", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmotion = "保密";
                        updateEmotion();
                    }
                }));
                emotionTcMenus.add(new TCMenu("单身", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmotion = "单身";
                        updateEmotion();
                    }
                }));
                emotionTcMenus.add(new TCMenu("已婚", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmotion = "已婚";
                        updateEmotion();
                    }
                }));
                DialogHelper.createTCBottomMenuDialog(mContext, TCBottomMenuDialog.LayoutType.HOHO, null, null, emotionTcMenus).show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before inject, because inject looks the views up by id in
        // this layout.
        setContentView(R.layout.activity_user_info);
        ButterKnife.inject(this);
        setTitle("编辑资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are refilled from the stored user on every resume. That way nickname,
        // signature and hobby edits made on the screens opened from onClick show up when the user
        // returns here.
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageChooseUtil.REQUEST_CAMERA:
                case ImageChooseUtil.REQUEST_ALBUM:
                    // Camera and album results take the same path: the chosen image is compressed,
                    // written to a fixed temporary file, and that file is handed to the cropper
                    // with a second fixed path for its output. The cropped file is what the
                    // REQUEST_CROP case uploads.
                    Bitmap bitmap = BitmapUtil.compressBySize(ImageChooseUtil.getOriginImagePath(mContext, requestCode, data), 40000);
                    BitmapUtil.saveImage(bitmap, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED);
                    ImageChooseUtil.cropImage(mActivity, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED, ImageChooseUtil.PATH_TEMP_IMAGE_CROPPED);
                    break;
                case ImageChooseUtil.REQUEST_CROP:
                    // Uploads the cropped file. Neither the avatar view nor the profile is changed
                    // until onSuccess runs.
                    AliyunHelper.uploadAvatar(mContext, ImageChooseUtil.PATH_TEMP_IMAGE_CROPPED, new SaveCallback() {
                        @Override
                        public void onSuccess(final String objectKey) {
                            LogUtil.i(TAG, "[onSuccess] - " + objectKey + " upload success!");
                            // The public URL is the bucket's address plus the object key. It must be set
                            // before the UI post below, because updateAvatar sends this field.
                            mAvatarUrl = mContext.getString(R.string.oss_bucket_url) + objectKey;
                            LogUtil.i(TAG, "图片网络路径:" + mAvatarUrl);
                            // The view update and the request are posted to the UI thread. The
                            // field assignment before it is done on whatever thread delivered
                            // onSuccess.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageViewUtil.display(mContext, mAvatarUrl, mIvAvatar, R.drawable.ic_default_avatar);
                                    updateAvatar();
                                }
                            });
                        }

                        @Override
                        public void onProgress(String objectKey, int byteCount, int totalSize) {
                            LogUtil.i(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                        }

                        // A failed upload is only logged, so the avatar and the stored user stay
                        // unchanged.
                        @Override
                        public void onFailure(String objectKey, OSSException ossException) {
                            // 请求异常
                            LogUtil.i(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                            ossException.printStackTrace();
                            // 本地异常，如网络异常等
                            ossException.getException().printStackTrace();
                            LogUtil.printStackTrace(ossException);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // If no stored user exists, no view is touched. Empty photo, account, nickname and sex
        // leave the views as they are, while empty signature, emotion and hobby show fixed
        // placeholder texts instead. The age line is always set from age and constellation.
        TCUser user = UserUtil.getUserInfo();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPhoto())) {
                ImageViewUtil.display(mContext, user.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
            }
            if (!TextUtils.isEmpty(user.getUuid())) {
                mTvAccount.setText(user.getUuid());
            }
            if (!TextUtils.isEmpty(user.getNickname())) {
                mTvNickname.setText(user.getNickname());
            }
            if (!TextUtils.isEmpty(user.getSex())) {
                mTvSex.setText(ConvertUtil.getSexStr(user.getSex()));
            }
            if (!TextUtils.isEmpty(user.getPersonalSignature())) {
                mTvSignature.setText(user.getPersonalSignature());
            } else {
                mTvSignature.setText("这家伙很懒，什么都没留下~");
            }
            mTvAge.setText(ConvertUtil.getAgeStr(user.getAge(), user.getConstellation()));
            if (!TextUtils.isEmpty(user.getEmotional())) {
                mTvEmotion.setText(user.getEmotional());
            } else {
                mTvEmotion.setText("保密");
            }
            if (!TextUtils.isEmpty(user.getLike())) {
                mTvHobby.setText(user.getLike());
            } else {
                mTvHobby.setText("保密");
            }
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            // 更新用户资料的返回
            case 4111:
                // This is the reply to the update requests sent by the update methods below.
                TCResponse response = (TCResponse) msg.obj;
                // Nothing is stored or shown unless ResponseUtil finds no error in the reply. In
                // that case mUpdateItem decides which single field is copied over.
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    TCUser user = UserUtil.getUserInfo();
                    // A reply is applied to the item recorded last. For example, after updateSex
                    // with mSex 1 the stored user's sex becomes "1" and the text comes from
                    // ConvertUtil.getSexStr.
                    switch (mUpdateItem) {
                        case ITEM_AVATAR:
                            // mAvatarUrl was set in the upload's onSuccess before updateAvatar
                            // sent it, so the stored photo matches the URL the server received.
                            user.setPhoto(mAvatarUrl);
                            UserUtil.setUserInfo(user);
                            if (!TextUtils.isEmpty(user.getPhoto())) {
                                ImageViewUtil.display(mContext, user.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
                            }
                            ToastUtil.show(mContext, "头像修改成功");
                            break;
                        case ITEM_SEX:
                            user.setSex(String.valueOf(mSex));
                            UserUtil.setUserInfo(user);
                            if (!TextUtils.isEmpty(user.getSex())) {
                                mTvSex.setText(ConvertUtil.getSexStr(user.getSex()));
                            }
                            ToastUtil.show(mContext, "性别修改成功");
                            break;
                        case ITEM_BIRTHDAY:
                            // All three birthday fields are saved together, mirroring what
                            // updateBirthday sent. The age goes back to a string for the stored
                            // user.
                            user.setBirthdate(mBirthdate);
                            user.setAge(String.valueOf(mAge));
                            user.setConstellation(mConstellation);
                            UserUtil.setUserInfo(user);
                            mTvAge.setText(ConvertUtil.getAgeStr(user.getAge(), user.getConstellation()));
                            ToastUtil.show(mContext, "年龄和星座修改成功");
                            break;
                        case ITEM_EMOTION:
                            user.setEmotional(mEmotion);
                            UserUtil.setUserInfo(user);
                            if (!TextUtils.isEmpty(user.getEmotional())) {
                                mTvEmotion.setText(user.getEmotional());
                            }
                            ToastUtil.show(mContext, "情感状态修改成功");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateHobby() {
    }

    // 更新头像
    private void updateAvatar() {
        // mUpdateItem must be set before sending, because callback reads it when the reply
        // arrives.
        mUpdateItem = ITEM_AVATAR;
        UserUpdateUserInfoRequestBody requestBody = new UserUpdateUserInfoRequestBody();
        // Each request carries the account id from UserUtil plus only the one field being changed.
        requestBody.setAccid(UserUtil.getUUID());
        requestBody.setPhoto(mAvatarUrl);
        getRequestAdapter().userUpdateUserInfo(requestBody);
    }
    // 更新性别
    private void updateSex() {
        mUpdateItem = ITEM_SEX;
        UserUpdateUserInfoRequestBody requestBody = new UserUpdateUserInfoRequestBody();
        requestBody.setAccid(UserUtil.getUUID());
        // The sex code is sent as its decimal string, "0" or "1".
        requestBody.setSex(String.valueOf(mSex));
        getRequestAdapter().userUpdateUserInfo(requestBody);
    }
    // 更新生日
    private void updateBirthday() {
        // Birthdate, age and constellation go in one request, so callback can store them together
        // under ITEM_BIRTHDAY.
        mUpdateItem = ITEM_BIRTHDAY;
        UserUpdateUserInfoRequestBody requestBody = new UserUpdateUserInfoRequestBody();
        requestBody.setAccid(UserUtil.getUUID());
        requestBody.setBirthdate(mBirthdate);
        requestBody.setAge(String.valueOf(mAge));
        requestBody.setConstellation(mConstellation);
        getRequestAdapter().userUpdateUserInfo(requestBody);
    }
    // 更新情感状态
    private void updateEmotion() {
        // The emotional value sent is the menu label that the chosen entry stored in mEmotion.
        mUpdateItem = ITEM_EMOTION;
        UserUpdateUserInfoRequestBody requestBody = new UserUpdateUserInfoRequestBody();
        requestBody.setAccid(UserUtil.getUUID());
        requestBody.setEmotional(mEmotion);
        getRequestAdapter().userUpdateUserInfo(requestBody);
    }
}
