/*
 * Shows the income screen: onCreate sets the activity_user_income layout, binds its views with
 * ButterKnife and then sets the title.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseActivity;

public class UserIncomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_income);

        ButterKnife.inject(this);

        setTitle("我的收益");
    }
}
