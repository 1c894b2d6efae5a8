/*
 * Shows the settings screen and turns a tap on one of seven rows into an action. Two rows only
 * show a toast, four open other screens through BlackListActivity or Router, and the exit row asks
 * for confirmation before logging out and opening the login screen. Views are bound in onCreate
 * right after the layout is set.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.contact.activity.BlackListActivity;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.dialog.DialogHelper;
import com.jalnoto.trecore.widget.dialog.TCAlertDialog;

public class UserSettingActivity extends BaseActivity {

    @InjectView(R.id.layout_account)
    LinearLayout mLayoutAccount;
    @InjectView(R.id.layout_blacklist)
    LinearLayout mLayoutBlacklist;
    @InjectView(R.id.layout_push)
    LinearLayout mLayoutPush;
    @InjectView(R.id.layout_cache)
    LinearLayout mLayoutCache;
    @InjectView(R.id.layout_feedback)
    LinearLayout mLayoutFeedback;
    @InjectView(R.id.layout_about)
    LinearLayout mLayoutAbout;
    @InjectView(R.id.layout_exit)
    LinearLayout mLayoutExit;

    @OnClick({R.id.layout_account, R.id.layout_blacklist, R.id.layout_push, R.id.layout_cache, R.id.layout_feedback, R.id.layout_about, R.id.layout_exit})
    void onClick(View view) {
        // Ids are matched against the tapped view; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.layout_account:
                ToastUtil.show(mContext, "账号与安全");
                break;
            case R.id.layout_blacklist:
                // The blacklist row uses that activity's own start method with the context, while
                // the other screens go through Router with this activity.
                BlackListActivity.start(mContext);
                break;
            case R.id.layout_push:
                Router.openPushManagementActivity(this);
                break;
            case R.id.layout_cache:
                ToastUtil.show(mContext, "清理缓存");
                break;
            case R.id.layout_feedback:
                Router.openFeedBackActivity(this);
                break;
            case R.id.layout_about:
                Router.openAboutUsActivity(this);
                break;
            case R.id.layout_exit:
                // Nothing happens until the dialog's OK action; the tap itself does not log out.
                DialogHelper.createTCAlertDialog(mContext, "提示", "确认退出？", "确定", "取消", true, new TCAlertDialog.OnTCActionListener() {
                    @Override
                    public void onOkAction() {
                        // Order: log out, confirm with a toast, open login, then finish so this
                        // settings screen is no longer on the back stack.
                        UserUtil.doLogout();

                        ToastUtil.show(mContext, "注销成功");
                        Router.openUserLoginActivity(mContext);
                        finish();
                    }

                    @Override
                    public void onCancelAction() {
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // Unlike the other user screens, no initView call follows; the title is set directly.
        ButterKnife.inject(this);

        setTitle("设置");
    }
}
