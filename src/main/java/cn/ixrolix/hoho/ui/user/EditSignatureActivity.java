/*
 * Edits the personal signature, with a cap of 30 characters. initView loads the current signature
 * from the cached user into the field. A TextWatcher keeps the remaining-count hint current and
 * deletes input beyond the cap. Saving sends a non-empty signature in an update request. When
 * callback receives a reply without error, it copies mSignature into the cached user, hides the
 * keyboard and finishes.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserUpdateUserInfoRequestBody;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;

/**
 * 修改， 个性签名
 */
public class EditSignatureActivity extends BaseActivity {

    private static final int MAX_LENGTH = 30;

    @InjectView(R.id.et_signature)
    EditText mEtSignture;
    @InjectView(R.id.tv_hint)
    TextView mTvHint;

    private String mSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_signature);
        ButterKnife.inject(this);

        setTitle("个性签名");

        clearLeftContainer();
        // The numbers given to the cancel and save buttons are the ones onMenuSelected matches;
        // 261 saves and 262 closes without saving.
        addLeftTextView("取消", 262);

        clearRightContainer();
        addRightTextView("保存", 261);

        initView();
    }

    @Override
    protected void onMenuSelected(int resId) {
        super.onMenuSelected(resId);
        switch (resId) {
            case 261:
                submitData();
                break;
            case 262:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the full allowance of 30 first; this is replaced when a saved signature is loaded.
        mTvHint.setText(String.valueOf(MAX_LENGTH));
        mEtSignture.addTextChangedListener(mTextWatcher);

        // setText below fires the watcher, and the hint is then written again explicitly, e.g. 30
        // - 12 = 18 for a twelve-character signature.
        mSignature = UserUtil.getUserInfo().getPersonalSignature();
        if (!TextUtils.isEmpty(mSignature)) {
            mEtSignture.setText(mSignature);
            mEtSignture.setSelection(mSignature.length());
            mTvHint.setText(String.valueOf(MAX_LENGTH - mSignature.length()));
        }

        // Opens the soft keyboard on the signature field from a runnable posted with a 300 ms
        // delay.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.show(mContext, mEtSignture);
            }
        }, 300);
    }

    @Override
    public void submitData() {
        super.submitData();

        // Overwrites the loaded value, so callback stores exactly what this request carried.
        mSignature = mEtSignture.getText().toString();

        // An empty field stops here with a toast and no request; whitespace-only text is not
        // treated as empty.
        if (TextUtils.isEmpty(mSignature)) {
            ToastUtil.show(mContext, "个性签名不能为空");
            return;
        }

        UserUpdateUserInfoRequestBody requestBody = new UserUpdateUserInfoRequestBody();
        requestBody.setAccid(UserUtil.getUUID());
        requestBody.setPersonal_signature(mSignature);

        getRequestAdapter().userUpdateUserInfo(requestBody);
    }


    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 4111:
                TCResponse userUpdateUserInfoResponse = (TCResponse) msg.obj;
                // The update is applied only if ResponseUtil reports no error; the cached user is
                // changed locally from mSignature, not from the response.
                if (!ResponseUtil.checkResponseError(mContext, userUpdateUserInfoResponse)) {
                    TCUser user = UserUtil.getUserInfo();
                    user.setPersonalSignature(mSignature);
                    UserUtil.setUserInfo(user);

                    ToastUtil.show(mContext, "修改成功");
                    KeyBoardUtil.hide(mContext, mEtSignture);
                    finish();
                }
                break;
        }
    }


    /**
     * temp is filled in onTextChanged and read in afterTextChanged, so it always refers to the
     * most recent change.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining count. It goes negative when the limit is passed, until the trim below
            // re-enters this watcher; a longer saved text set with the cursor at its start keeps it.
            mTvHint.setText(String.valueOf(MAX_LENGTH - s.length()));
            selectionStart = mEtSignture.getSelectionStart();
            selectionEnd = mEtSignture.getSelectionEnd();
            // Example with the cap of 30: adding a 31st character at the end makes length 31 and
            // cursor 31, so delete(30, 31) removes it. With the cursor at position 0 nothing is
            // trimmed.
            if (temp.length() > MAX_LENGTH && selectionStart > 0) {
                ToastUtil.show(mContext, "最多" + MAX_LENGTH + "个字");
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                mEtSignture.setText(s);
                mEtSignture.setSelection(tempSelection);
            }
        }
    };

}
