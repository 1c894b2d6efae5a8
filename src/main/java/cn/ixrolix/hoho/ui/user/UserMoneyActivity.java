/*
 * Shows the gift-money screen with three top-up rows; tapping a row shows a toast naming that
 * row's amount, and no request is sent from here.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.jalnoto.trecore.util.ToastUtil;

public class UserMoneyActivity extends BaseActivity {

    @InjectView(R.id.layout_pay_1)
    LinearLayout mLayoutPay1;
    @InjectView(R.id.layout_pay_2)
    LinearLayout mLayoutPay2;
    @InjectView(R.id.layout_pay_3)
    LinearLayout mLayoutPay3;

    @OnClick({R.id.layout_pay_1, R.id.layout_pay_2, R.id.layout_pay_3})
    void onClicks(View view) {
        // The switch can tell rows apart only by id because the injector registers this same
        // method on all three rows; an id outside the three does nothing.
        switch (view.getId()) {
            case R.id.layout_pay_1:
                ToastUtil.show(mContext, "调用第三方支付，充值6元");
                break;
            case R.id.layout_pay_2:
                ToastUtil.show(mContext, "调用第三方支付，充值30元");
                break;
            case R.id.layout_pay_3:
                ToastUtil.show(mContext, "调用第三方支付，充值98元");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money);
        // Must follow setContentView, since the rows are looked up in the inflated layout.
        ButterKnife.inject(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setTitle("我的礼金");
    }
}
