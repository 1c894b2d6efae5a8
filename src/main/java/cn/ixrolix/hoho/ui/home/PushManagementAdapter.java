/*
 * Binds a list of TCUser entries through TAdapter and keeps the PushManagementListener supplied at
 * construction in a public field, so code that holds the adapter can report a switch change with
 * its view, its new checked state and its user.
 */
package cn.ixrolix.hoho.ui.home;

import android.content.Context;
import android.view.View;

import com.jalnoto.trecore.bean.entity.TCUser;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class PushManagementAdapter extends TAdapter<TCUser> {

    public PushManagementListener pushManagementListener;

    public PushManagementAdapter(Context context, List<TCUser> datas, TAdapterDelegate delegate, PushManagementListener pushManagementListener) {
        super(context, datas, delegate);
        this.pushManagementListener = pushManagementListener;

    }

    public interface PushManagementListener {
        void OnChanged(View v, boolean checkState, TCUser user);
    }

}
