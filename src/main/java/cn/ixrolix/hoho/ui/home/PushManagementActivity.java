/*
 * Shows a push-management list by handing the work to a PushManagementListPanel: the activity
 * builds the panel in initView and passes itself three times, as context, adapter delegate and
 * switch listener. Request results from callback and switch changes from OnChanged are forwarded
 * to the panel, and the delegate methods give every row the same view holder.
 */
package cn.ixrolix.hoho.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.contact.module.PushManagementListPanel;
import cn.ixrolix.hoho.nim.contact.viewholder.PushManagementListViewViewHolder;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.jalnoto.trecore.bean.entity.TCUser;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;

/**
 * 推送管理
 */
public class PushManagementActivity extends BaseActivity implements TAdapterDelegate, PushManagementAdapter.PushManagementListener {

    private PushManagementListPanel pushManagementListPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_management);
        setTitle("推送管理");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The null check keeps a second initView call from replacing the panel that already holds
        // the list.
        if (pushManagementListPanel == null) {
            pushManagementListPanel = new PushManagementListPanel(this, this, this);
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        pushManagementListPanel.callback(msg);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return PushManagementListViewViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Every position reports false, so no row is enabled as a list item.
        return false;
    }

    @Override
    public void OnChanged(View v, boolean checkState, TCUser user) {
        pushManagementListPanel.OnChanged(v, checkState, user);
    }
}
