/*
 * Registers a phone account in two steps, each driven by a server reply handled in callback by
 * msg.what. The get-code tap reads the phone into mPhone and sends an account check. A clean reply
 * starts a ten-second countdown on the label and requests an SMS code, and a failed SMS reply
 * stops the countdown early. The register tap rereads the phone, checks the code and password and
 * sends the registration. A clean reply stores the login token and UUID and closes the screen.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.SmsGetVerifyCodeRequestBody;
import cn.ixrolix.hoho.bean.UserCheckAccountRequestBody;
import cn.ixrolix.hoho.bean.UserRegRequestBody;
import cn.ixrolix.hoho.bean.UserRegResponse;
import cn.ixrolix.hoho.bean.UserRegResponseBody;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.encode.AESUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;

public class UserRegisterActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @InjectView(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.tv_register)
    TextView mTvRegister;

    /**
     * Null until getVerifyCode first runs; the SMS error branch in callback relies on that method
     * having run before its reply comes.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Phone shared between steps: set from the field by checkAccount and again by submitData, and
     * read by getVerifyCode.
     */
    private String mPhone = "";

    @OnClick({R.id.tv_register, R.id.tv_get_verify_code})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                checkAccount();
                break;
            case R.id.tv_register:
                submitData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);

        setTitle("注册");

        initView();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void submitData() {
        super.submitData();

        // Rereading the field means registration uses the current text, not the number the code
        // was requested for, and an empty field gives the "get the code first" toast.
        mPhone = mEtPhone.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(mContext, "请首先获取验证码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(mContext, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, "请输入密码");
        } else {
            // Saved before the request is sent, so the stored username is set even when
            // registration then fails.
            SharedUtil.get(mContext).setAccountUsername(mPhone);

            UserRegRequestBody requestBody = new UserRegRequestBody();
            requestBody.setPhone_number(mPhone);
            // Only the password goes through AESUtil; phone and code are sent as entered.
            requestBody.setUser_password(AESUtil.encrypt(password));
            requestBody.setVerification_code(verifyCode);
            requestBody.setUser_type("android");

            getRequestAdapter().userReg(requestBody);
        }

    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);

        TCResponse response;
        switch (msg.what) {
            case 411:
                response = (TCResponse) msg.obj;
                // The SMS step starts only when checkResponseError returns false for this reply.
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    getVerifyCode();
                }
                break;
            case 472:
                response = (TCResponse) msg.obj;
                if (ResponseUtil.checkResponseError(mContext, response)) {
                    // cancel does not invoke onFinish, so it is called by hand to make the label
                    // clickable and restore its text at once instead of after the ten seconds.
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                } else {
                    refreshViewForSmsGetVerifyCode();
                }
                break;
            case 412:
                UserRegResponse userRegResponse = (UserRegResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, userRegResponse)) {
                    // refreshView ignores a null body, so a clean reply without one leaves the
                    // screen open.
                    refreshView(userRegResponse.getBody());
                }
                break;
        }
    }

    private void refreshView(UserRegResponseBody responseBody) {
        if (responseBody != null) {
            String tokenId = responseBody.getTokenId();
            String uuid = responseBody.getUUID();
            responseBody.getExpired_time();

            // Token and UUID are stored before the toast asking the user to log in; finish then
            // closes this screen.
            UserUtil.doLogin(tokenId);
            UserUtil.setUUID(uuid);

            ToastUtil.show(mContext, "注册成功，请登录");
            finish();
        }
    }

    private void checkAccount() {
        mPhone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else {
            UserCheckAccountRequestBody requestBody = new UserCheckAccountRequestBody();
            requestBody.setSend_type("1");
            requestBody.setPhone_number(mPhone);

            getRequestAdapter().userCheckAccount(requestBody);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // submitData can overwrite mPhone with an empty field before the check reply arrives,
        // which this test catches.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else {
            // 10 s in steps of 1 s. The label uses integer seconds, e.g. 9400 ms left shows "9".
            // The button is unclickable while ticking, but two taps before the account check
            // answers both get here: the earlier countdown stops, so one alone drives the label.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvGetVerifyCode.setClickable(false);
                    mTvGetVerifyCode.setSelected(true);
                    mTvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后获取");
                }

                @Override
                public void onFinish() {
                    mTvGetVerifyCode.setClickable(true);
                    mTvGetVerifyCode.setSelected(false);
                    mTvGetVerifyCode.setText("获取验证码");
                }
            };
            // The countdown starts before the SMS request is sent, so the label locks at once; the
            // 472 error branch in callback unlocks it.
            mCountDownTimer.start();

            SmsGetVerifyCodeRequestBody requestBody = new SmsGetVerifyCodeRequestBody();
            requestBody.setSend_type("1");
            requestBody.setPhone_number(mPhone);

            getRequestAdapter().smsGetVerifyCode(requestBody);
        }
    }

    private void refreshViewForSmsGetVerifyCode() {
        ToastUtil.show(mContext, "验证码已发送");
    }
}
