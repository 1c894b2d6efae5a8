/*
 * Shows the installed version name, asks the server for the newest version, and lets a tap on
 * either version label give a toast or open an update dialog. The reply arrives in callback as
 * message 4131 and is kept in topVersionResponse. updateData reads it to set the tip label's text,
 * and downloadAPK reads it for the URL. updateVersion chooses between toast and dialog by
 * comparing the tip label's text with the up-to-date string, so that label carries the update
 * state.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.TopVersionResponse;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.f2prateek.dart.Dart;
import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.VersionUtil;
import com.jalnoto.trecore.widget.dialog.DialogHelper;
import com.jalnoto.trecore.widget.dialog.TCAlertDialog;

public class AboutUsActivity extends BaseActivity {

    @InjectView(R.id.tv_version_tip)
    TextView mTvVersionTip;

    private TopVersionResponse topVersionResponse;

    @InjectView(R.id.tv_reversion)
    TextView mTvReversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Injection must come before initView, because setVersionText writes to mTvReversion and
        // would hit a null field otherwise.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle(getString(R.string.activity_title_text_about));
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setVersionText();
        requestData();
    }

    private void setVersionText() {
        mTvReversion.setText(VersionUtil.getVersionName(this));
    }

    @OnClick({R.id.tv_version, R.id.tv_version_tip})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_version:
            case R.id.tv_version_tip:
                updateVersion();
                break;
        }
    }

    private void updateVersion() {
        // Only an exact match with the up-to-date string gives the toast. Any other text,
        // including whatever the label holds before a successful reply updates it, opens the
        // dialog.
        if (mTvVersionTip.getText().equals(getString(R.string.version_text_tip))) {
            ToastUtil.show(this,getString(R.string.version_text_tip));
        } else {
            //版本更新
            createDialog();
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);

        switch (msg.what) {

            // 获取最新版本信息
            case 4131:
                topVersionResponse = (TopVersionResponse) msg.obj;
                // The header's error code "0" marks success. On any other code the label is left
                // unchanged, but the reply stays stored in topVersionResponse.
                boolean requestSuccess = topVersionResponse.getHeader().getErrorCode().equals("0");
                if (requestSuccess) {
                    LogUtil.v(topVersionResponse.getLoadUrl());
                    updateData();
                }
                break;

            default:
                break;
        }
    }

    private void updateData() {
        // An empty version number in the reply leaves the tip label as it was.
        if (!TextUtils.isEmpty(topVersionResponse.getVersionNum())) {
            String currentVersionName = VersionUtil.getVersionName(this);
            String versionNum = topVersionResponse.getVersionNum();
            // This is a plain string equality check. For example, an installed "1.2" against a
            // server "1.2.0" counts as different and shows the new-version tip.
            if (currentVersionName.equals(versionNum)) {

                mTvVersionTip.setText(R.string.version_text_tip);
            } else {

                mTvVersionTip.setText(R.string.version_text_tip_new);
            }
        }
    }

    private void downloadAPK() {
        // Without a version reply or a download URL the OK action does nothing. Otherwise the URL
        // goes to whichever app handles ACTION_VIEW.
        if (topVersionResponse != null && !TextUtils.isEmpty(topVersionResponse.getLoadUrl())) {
            Uri uri = Uri.parse(topVersionResponse.getLoadUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void createDialog() {
        DialogHelper.createTCAlertDialog(this, "版本更新", "有新的版本更新,是否更新?", "确定", "取消", true, new TCAlertDialog.OnTCActionListener() {
            @Override
            public void onOkAction() {
                downloadAPK();
            }

            @Override
            public void onCancelAction() {
            }
        }).show();
    }

    private void requestData() {
        // The version query is sent with an empty request body.
        TCRequestBody requestBody = new TCRequestBody();
        getRequestAdapter().getTopVersion(requestBody);
    }

}
