/*
 * Runs the login screen, where a phone-and-password login and three third-party logins all end in
 * the same server login request, and the server's reply then drives a login to the NIM
 * instant-messaging service. Password login goes onClicks → submitData. Third-party login goes
 * onClicksThirdLogin → loginByThird → umengDoOauthVerify → umengGetPlatformInfo, with mTCUMLogin
 * carrying platform, type, uid and profile between these asynchronous steps. The server reply
 * arrives in callback, and refreshView keeps the returned token and UUID; loginNIM then uses them
 * as the IM token and account. On IM success the account is cached and stored, notification
 * settings and data caches are set up, the main screen opens and this activity finishes.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserLoginRequestBody;
import cn.ixrolix.hoho.bean.UserLoginResponse;
import cn.ixrolix.hoho.bean.UserLoginResponseBody;
import cn.ixrolix.hoho.nim.DemoCache;
import cn.ixrolix.hoho.nim.config.preference.Preferences;
import cn.ixrolix.hoho.nim.config.preference.UserPreferences;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.bean.entity.TCUMLogin;
import com.jalnoto.trecore.encode.AESUtil;
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.TCConfigs;
import com.jalnoto.trecore.widget.dialog.DialogHelper;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.bean.Language;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 登陆界面
 */
public class UserLoginActivity extends BaseActivity {

    /**
     * Boolean intent extra; when it is true, onParseIntent shows a dialog naming the kind of
     * client that pushed this account offline.
     */
    public static final String EXTRA_KICK_OUT = "extra_kick_out";

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @InjectView(R.id.tv_register)
    TextView mTvRegister;
    @InjectView(R.id.tv_login)
    TextView mTvLogin;
    @InjectView(R.id.iv_login_weibo)
    ImageView mIvLoginWeibo;
    @InjectView(R.id.iv_login_wechat)
    ImageView mIvLoginWechat;
    @InjectView(R.id.iv_login_qq)
    ImageView mIvLoginQQ;

    private String mPhone = "";
    /**
     * mTokenId and mUUID hold empty strings until refreshView fills them from a successful server
     * reply, and loginNIM then reads them as the IM token and account.
     */
    private String mTokenId = "";
    private String mUUID = "";
    /**
     * One instance serves every attempt on this screen: clicks overwrite the platform and login
     * type, and the auth callbacks add uid and profile fields before the request is built. Fields
     * from an earlier attempt stay until they are overwritten.
     */
    private TCUMLogin mTCUMLogin = new TCUMLogin();

    // 保存IM登录的信息
    private AbortableFuture<LoginInfo> mIMLoginRequest;

    /**
     * Dispatches the three text links by view id, and any other id does nothing.
     */
    @OnClick({ R.id.tv_forget_pwd, R.id.tv_register, R.id.tv_login })
    void onClicks(View view) {
        switch (view.getId()) {
        case R.id.tv_forget_pwd:
            Router.openUserFindPwdActivity(mContext);
            break;
        case R.id.tv_register:
            Router.openUserRegisterActivity(mContext);
            break;
        case R.id.tv_login:
            // Records the generic platform and type 1 in mTCUMLogin; submitData does not read it
            // and sets type 1 on its own request.
            mTCUMLogin.setPlatform(SHARE_MEDIA.GENERIC);
            mTCUMLogin.setLogin_type("1");
            submitData();
            break;
        default:
            break;
        }
    }

    /**
     * The login types are 4 for SINA, 2 for QQ and 3 for WEIXIN, with 1 used by password login,
     * and they reach the server as login_type in UserLoginRequestBody.
     */
    @OnClick({ R.id.iv_login_weibo, R.id.iv_login_wechat, R.id.iv_login_qq })
    void onClicksThirdLogin(View view) {
        // The loading view shows before the platform is chosen. The missing-client, auth error,
        // cancel, empty uid, bad-status and exception paths below each hide it again, and callback
        // hides it when the server replies.
        showLoading(true);
        switch (view.getId()) {
        case R.id.iv_login_weibo:
            mTCUMLogin.setPlatform(SHARE_MEDIA.SINA);
            mTCUMLogin.setLogin_type("4");
            break;
        case R.id.iv_login_qq:
            mTCUMLogin.setPlatform(SHARE_MEDIA.QQ);
            mTCUMLogin.setLogin_type("2");
            break;
        case R.id.iv_login_wechat:
            mTCUMLogin.setPlatform(SHARE_MEDIA.WEIXIN);
            mTCUMLogin.setLogin_type("3");
            break;
        default:
            break;
        }
        loginByThird();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 导入界面、依赖注入、注册EventBus
        setContentView(R.layout.activity_login);
        // Injection must follow setContentView because it looks the views up in the layout just
        // set, and initView, called last, reads mEtPhone.
        ButterKnife.inject(this);
        // Registers this activity with EventBus so its onEvent methods receive posted events.
        EventBus.getDefault().register(this);

        // 设置界面标题
        setTitle("登录");

        // 设置右侧Menu
        clearRightContainer();
        // 260 is the menu id matched in onMenuSelected to open registration, so the two values
        // must stay equal.
        addRightTextView("注册", 260);

        // 初始化
        initView();
    }

    public void onEvent(UserLoginStatusEvent userLoginStatusEvent) {
    }

    /**
     * 右侧Menu被点击
     * 
     * @param menu
     */
    @Override
    protected void onMenuSelected(int menu) {
        // The super call runs first, then only id 260 opens registration, and other ids are
        // ignored here.
        super.onMenuSelected(menu);
        switch (menu) {
        case 260:
            Router.openUserRegisterActivity(mContext);
            break;
        default:
            break;
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The kick-out extra is checked first, so the offline notice appears as soon as the screen
        // opens.
        onParseIntent();

        // 获取历史登录名
        String phone = SharedUtil.get(mContext).getAccountUsername();
        // 历史登录名不为空就设置到用户名中
        if (!TextUtils.isEmpty(phone)) {
            // submitData stores the name only after both fields pass their empty checks, so the
            // name prefilled here is one that was actually submitted.
            mEtPhone.setText(phone);
        }
    }

    @Override
    public void submitData() {
        super.submitData();

        // 获取用户输入
        mPhone = mEtPhone.getText().toString();
        String password = mEtPassword.getText().toString();
        // 手机号和登录密码不为空
        if (TextUtils.isEmpty(mPhone)) {
            // Each empty check returns before anything is saved or sent, and when both fields are
            // empty only the phone prompt shows.
            ToastUtil.show(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, "请输入密码");
            return;
        }

        // The name is saved before the request goes out, so it is kept even if the server rejects
        // the login.
        SharedUtil.get(mContext).setAccountUsername(mPhone);

        // 组装请求包的Body
        UserLoginRequestBody requestBody = new UserLoginRequestBody();
        // The request carries account and encrypted password only, with no third-party fields.
        requestBody.setLogin_type("1");
        requestBody.setUser_account(mPhone);
        // AES加密
        requestBody.setUser_password(AESUtil.encrypt(password));
        // 请求服务器登录接口
        getRequestAdapter().userLogin(requestBody);
    }

    /**
     * Only message code 413 is handled. Its obj is cast to UserLoginResponse, so any other payload
     * under that code would throw ClassCastException.
     */
    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
        case 413:
            // 取消进度View
            showLoading(false);
            UserLoginResponse userLoginResponse = ((UserLoginResponse) msg.obj);
            // 校验响应是否错误
            if (ResponseUtil.checkResponseError(mContext, userLoginResponse)) {
                return;
            }
            // 设置登录数据
            refreshView(userLoginResponse.getBody());
            break;
        default:
            break;
        }
    }

    /**
     * 设置界面数据
     * 
     * @param userLoginResponseBody
     */
    private void refreshView(UserLoginResponseBody userLoginResponseBody) {
        // A null body skips the IM login with no message, and the user stays on this screen.
        if (userLoginResponseBody != null) {
            // 获取登陆成功返回的TokenId
            mTokenId = userLoginResponseBody.getTokenId();
            // 获取当前账户的UUID
            mUUID = userLoginResponseBody.getUUID();
            // Token过期时间
            userLoginResponseBody.getExpired_time();
            // 登录NIM云信
            loginNIM(mUUID);
        }
    }

    /**
     * 第三方登录接口
     */
    private void loginByThird() {
        // Each platform's SSO handler is set up before the shared OAuth call below, which runs for
        // every platform except a WEIXIN attempt without the client installed.
        switch (mTCUMLogin.getPlatform()) {
        case SINA:
            // 设置新浪SSO handler
            UmengHelper.getUMSocialLogin().getConfig().setSsoHandler(new SinaSsoHandler());
            break;
        case QQ:
            // The QQ and WEIXIN handlers are built with app credentials from TCConfigs and
            // registered through addToSocialSDK; SINA only needs its handler set on the login
            // config.
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, TCConfigs.QQ_APP_ID,
                    TCConfigs.QQ_APP_KEY);
            qqSsoHandler.addToSocialSDK();
            break;
        case WEIXIN:
            UMWXHandler wxHandler = new UMWXHandler(mActivity, TCConfigs.WEIXIN_APP_ID,
                    TCConfigs.WEIXIN_APP_SECRET);
            // 判断是否安装微信
            if (!wxHandler.isClientInstalled()) {
                // Without the client the flow stops before any authorization starts, and it hides
                // the loading view itself because no callback will run.
                ToastUtil.show(mActivity, "你还没有安装微信");
                showLoading(false);
                return;
            }
            // 授权获取登录用户信息的语言
            UmengHelper.getUMSocialLogin().getConfig().setWechatUserInfoLanguage(Language.ZH);
            wxHandler.addToSocialSDK();
            break;
        default:
            break;
        }
        // 调用友盟第三方登录
        umengDoOauthVerify();
    }

    /**
     * 调用友盟第三方登录
     */
    private void umengDoOauthVerify() {
        // Authorization is asynchronous, and the results come back through the listener below.
        // Only onComplete with a non-empty uid carries the chain on to fetching platform info.
        UmengHelper.getUMSocialLogin().doOauthVerify(mContext, mTCUMLogin.getPlatform(),
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        LogUtil.i(TAG, "授权开始");
                        ToastUtil.show(mContext, "授权开始");
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        LogUtil.i(TAG, "授权错误");
                        ToastUtil.show(mContext, "授权错误");
                        showLoading(false);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        LogUtil.i(TAG, "授权取消");
                        ToastUtil.show(mContext, "授权取消");
                        showLoading(false);
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        // The uid is kept in mTCUMLogin because umengGetPlatformInfo copies it
                        // into third_id for each of the three platforms.
                        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                            LogUtil.i(TAG, "授权成功");
                            mTCUMLogin.setUid(value.getString("uid"));
                            // 获取第三方平台用户信息
                            umengGetPlatformInfo(value, platform);
                        } else {
                            LogUtil.i(TAG, "授权失败");
                            ToastUtil.show(mContext, "授权失败");
                            showLoading(false);
                        }
                    }
                });
    }

    /**
     * 获取第三方平台用户信息并请求登录
     * 
     * @param value
     * @param platform
     */
    private void umengGetPlatformInfo(final Bundle value, final SHARE_MEDIA platform) {
        // 调用友盟方法，获取第三方用户信息
        UmengHelper.getUMSocialLogin().getPlatformInfo(mContext, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                LogUtil.i(TAG, "正在获取平台信息");
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // Only status 200 with a non-null map counts as success; any other status is
                // logged and treated as an authorization failure.
                if (status == 200 && info != null) {
                    LogUtil.i(TAG, "获取平台信息成功");
                    ToastUtil.show(mContext, "授权成功，正在登录");
                    // A missing map or bundle entry makes its toString throw NullPointerException,
                    // and the catch below turns that into an authorization failure instead of a
                    // crash.
                    try {
                        switch (platform) {
                        case SINA:
                            // Key names differ per platform: for example WEIXIN reads nickname and
                            // headimgurl, while SINA and QQ read screen_name and
                            // profile_image_url. SINA takes its access token from the profile map,
                            // while QQ and WEIXIN take it from the authorization bundle value.
                            mTCUMLogin.setThird_id(mTCUMLogin.getUid());
                            mTCUMLogin.setThird_name(info.get("screen_name").toString());
                            mTCUMLogin.setThird_photo(info.get("profile_image_url").toString());
                            mTCUMLogin.setThird_token(info.get("access_token").toString());
                            break;
                        case QQ:
                            mTCUMLogin.setLogin_type("2");
                            mTCUMLogin.setThird_id(mTCUMLogin.getUid());
                            mTCUMLogin.setThird_name(info.get("screen_name").toString());
                            mTCUMLogin.setThird_photo(info.get("profile_image_url").toString());
                            mTCUMLogin.setThird_token(value.get("access_token").toString());
                            break;
                        case WEIXIN:
                            mTCUMLogin.setLogin_type("3");
                            mTCUMLogin.setThird_id(mTCUMLogin.getUid());
                            mTCUMLogin.setThird_name(info.get("nickname").toString());
                            mTCUMLogin.setThird_photo(info.get("headimgurl").toString());
                            mTCUMLogin.setThird_token(value.get("access_token").toString());
                            break;
                        default:
                            break;
                        }
                        LogUtil.i(TAG, "调用第三方登陆接口\n" + mTCUMLogin.toString());
                        // 组装请求包的Body
                        UserLoginRequestBody requestBody = new UserLoginRequestBody();
                        // The request carries only the login type and third-party fields, with no
                        // phone or password.
                        requestBody.setLogin_type(mTCUMLogin.getLogin_type());
                        requestBody.setThird_id(mTCUMLogin.getThird_id());
                        requestBody.setThird_name(mTCUMLogin.getThird_name());
                        requestBody.setThird_photo(mTCUMLogin.getThird_photo());
                        requestBody.setThird_token(mTCUMLogin.getThird_token());
                        // 请求服务器登录接口
                        getRequestAdapter().userLogin(requestBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i(TAG, "获取平台信息失败");
                        ToastUtil.show(mContext, "授权失败");
                        showLoading(false);
                    }
                } else {
                    LogUtil.i(TAG, "获取平台信息失败");
                    LogUtil.i(TAG, "发生错误：" + status);
                    ToastUtil.show(mContext, "授权失败");
                    showLoading(false);
                }
            }
        });

    }

    /*************************************************** 以下是NIM云信的方法 ***************************************************/

    /**
     * 登录NIM云信
     * 
     * @param account
     */
    private void loginNIM(final String account) {
        LogUtil.i(TAG, "登录IM系统 | account -> " + account);
        // 账户UUID作为帐号，服务器登录返回的TokenId作为token登录云信
        final String token = mTokenId;
        // The UUID becomes the IM account and the server TokenId the IM token, so refreshView must
        // set both fields first. token is a final local copy, so the success callback stores
        // exactly the token used for this login. The returned future is held in mIMLoginRequest
        // until a callback clears it.
        mIMLoginRequest = NIMClient.getService(AuthService.class).login(
                new LoginInfo(account, token));
        mIMLoginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                // The pending request is cleared first; then the account is cached in DemoCache
                // and the account and token are saved to Preferences.
                onIMLoginDone();

                DemoCache.setAccount(account);
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(token);
                LogUtil.i(TAG, "IM系统缓存信息 | account -> " + account);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 初始化免打扰
                if (UserPreferences.getStatusConfig() == null) {
                    // On the first login no status config is saved yet, so the default from
                    // DemoCache is stored before the update call applies it.
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // 构建缓存
                DataCacheManager.buildDataCacheAsync();

                // 执行登录后的数据处理
                UserUtil.doLogin(mTokenId);
                // 记录UUID
                SharedUtil.get(mContext).setAccountUUID(mUUID);

                // When the returned flag is false, a progress dialog appears that a touch outside
                // cannot dismiss, and this observer dismisses it when the sync-completed event
                // fires.
                boolean syncCompleted = LoginSyncDataStatusObserver.getInstance()
                        .observeSyncDataCompletedEvent(new Observer<Void>() {

                            @Override
                            public void onEvent(Void v) {
                                DialogMaker.dismissProgressDialog();
                            }
                        });

                Log.i(TAG, "sync completed = " + syncCompleted);
                if (!syncCompleted) {
                    DialogMaker.showProgressDialog(UserLoginActivity.this,
                            getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
                }

                // 进入主界面
                Router.openMainActivity(mContext);
                // The login screen is finished after the main screen is opened, so the back key
                // does not return to it.
                finish();
            }

            @Override
            public void onFailed(int code) {
                // A failure only clears the pending request and shows toasts, and the user stays
                // on this screen; codes 302 and 404 add a second toast saying the account or
                // password is wrong.
                ToastUtil.show(mContext, "IM系统登录失败 | code -> " + code);
                onIMLoginDone();
                if (code == 302 || code == 404) {
                    ToastUtil.show(mContext, "IM系统登录失败 | 帐号或密码错误");
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is handled like a failure: the pending request is cleared and the
                // stack trace is logged.
                ToastUtil.show(mContext, "IM系统登录异常");
                onIMLoginDone();
                LogUtil.printStackTrace(exception);
            }
        });
    }

    /**
     * 清除IM登录请求
     */
    private void onIMLoginDone() {
        // Called first in each IM callback so the finished future is not kept.
        mIMLoginRequest = null;
    }

    private void onParseIntent() {
        // Runs only when the kick-out extra is true. The kicked client type maps 4 to desktop
        // (电脑端), 16 to web (网页端) and any other value to mobile (移动端).
        if (getIntent().getBooleanExtra(EXTRA_KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            switch (type) {
            case 4:
                client = "电脑端";
                break;
            case 16:
                client = "网页端";
                break;
            default:
                client = "移动端";
                break;
            }

            // %1$s takes the chosen client label, so for example type 16 puts 网页端 into the
            // message.
            DialogHelper.createTCAlertDialog(mContext, "下线通知",
                    String.format("你的帐号被%1$s踢出下线，请确定帐号信息安全", client), "确定",
                    null, true, null).show();
        }
    }
}
