/*
 * Resets a password by SMS code. A tap on the get-code view first sends an account check for the
 * typed phone. The reply comes back through callback, which then starts a ten-second countdown and
 * requests the code. A tap on the submit view validates the inputs and sends the phone, the code
 * and the AES-encrypted new password. The phone is kept in mPhone between the two steps, and
 * replies are told apart by msg.what.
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
import cn.ixrolix.hoho.bean.UserForgetPwdRequestBody;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.encode.AESUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;

/**
 * 用户-找回密码-填写信息页
 *
 */
public class UserFindPwdActivity extends BaseActivity {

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
     * Created only in getVerifyCode, so it stays null until the first code request. Callback stops
     * it when a code reply carries an error.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Taken from the phone field at each tap on the get-code view. Editing the field later has no
     * effect on submit until the next tap.
     */
    private String mPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the views can be found in the inflated layout. Before it,
        // every injected field is null.
        ButterKnife.inject(this);
        setTitle("找回密码");
        // The register layout is reused here, so its submit view is relabelled.
        mTvRegister.setText("确定");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * 提交数据
     */
    @Override
    public void submitData() {
        super.submitData();
        String code = mEtVerifyCode.getText().toString();
        String password = mEtPassword.getText().toString();
        // Checks run in order: captured phone, code, password. The first failure shows a toast and
        // returns without sending anything.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(mContext, "请首先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(mContext, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, "请输入密码");
            return;
        }

        // The username is stored before the request is sent, so it is kept whatever the server
        // answers.
        SharedUtil.get(mContext).setAccountUsername(mPhone);
        UserForgetPwdRequestBody requestBody = new UserForgetPwdRequestBody();
        requestBody.setPhone_number(mPhone);
        // Only the password is encrypted; the phone and the code are sent as typed.
        requestBody.setNew_password(AESUtil.encrypt(password));
        requestBody.setVerification_code(code);
        getRequestAdapter().userForgetPwd(requestBody);
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {

            case 472:
                TCResponse smsGetVerifyCodeResponse = (TCResponse) msg.obj;
                boolean smsGetVerifyCodeHasError = ResponseUtil.checkResponseError(mContext, smsGetVerifyCodeResponse);
                if (smsGetVerifyCodeHasError) {
                    // Cancelling a CountDownTimer does not call onFinish, so it is called by hand
                    // to make the button clickable again at once.
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                } else {
                    refreshViewForSmsGetVerifyCode();
                }
                break;

            case 416:
                TCResponse userForgetPwdResponse = (TCResponse) msg.obj;
                boolean userForgetPwdHasError = ResponseUtil.checkResponseError(mContext, userForgetPwdResponse);
                // On an error the screen stays open for another try, and nothing is done beyond
                // checkResponseError.
                if (!userForgetPwdHasError) {
                    ToastUtil.show(mContext, "密码修改成功，请登录");
                    finish();
                }
                break;

            case 411:
                TCResponse response = (TCResponse) msg.obj;
                boolean hasError = ResponseUtil.checkResponseError(mContext, response);
                if (hasError) {
                    // The account check answers with an error for a registered phone; only then is the code requested.
                    getVerifyCode();
                    ToastUtil.show(mContext, "验证码已发送");
                } else {
                    ToastUtil.show(mContext, "该手机号没有注册");
                }

                break;

            default:
                break;
        }
    }

    private void checkAccount() {
        mPhone = mEtPhone.getText().toString();
        // An empty phone still overwrites mPhone, so a later submit is refused until a non-empty
        // phone has been checked.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else {
            UserCheckAccountRequestBody requestBody = new UserCheckAccountRequestBody();
            // Sends the same send_type as the code request in getVerifyCode.
            requestBody.setSend_type("1");
            requestBody.setPhone_number(mPhone);
            getRequestAdapter().userCheckAccount(requestBody);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Only callback calls this. The check covers a later tap that emptied mPhone before the
        // reply arrived.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else {
            // Ten seconds with one-second ticks. The button stays unclickable until onFinish. The
            // label shows whole seconds by integer division, e.g. 9999 ms left shows 9秒后获取.
            // Two taps before the account check answers both get here: the earlier countdown
            // stops, so one alone drives the label.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // onTick also fires as soon as the timer starts, so the button is disabled
                    // right away.
                    mTvGetVerifyCode.setClickable(false);
                    mTvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后获取");
                }

                @Override
                public void onFinish() {
                    mTvGetVerifyCode.setClickable(true);
                    mTvGetVerifyCode.setText("获取验证码");
                }
            };
            // The countdown starts before the request is sent. If the reply is an error, callback
            // stops it.
            mCountDownTimer.start();
            SmsGetVerifyCodeRequestBody requestBody = new SmsGetVerifyCodeRequestBody();
            requestBody.setSend_type("1");
            requestBody.setPhone_number(mPhone);
            getRequestAdapter().smsGetVerifyCode(requestBody);
        }
    }

    /**
     * 刷新界面-短信获取验证码
     */
    private void refreshViewForSmsGetVerifyCode() {
        ToastUtil.show(mContext, "验证码已发送");
    }

    @OnClick({R.id.tv_register, R.id.tv_get_verify_code})
    void onClicks(View view) {
        // Both ids also get listeners from the injector, and each path goes through this switch.
        switch (view.getId()) {

            case R.id.tv_register:
                submitData();
                break;

            case R.id.tv_get_verify_code:
                checkAccount();
                break;

            default:
                break;
        }
    }

}
