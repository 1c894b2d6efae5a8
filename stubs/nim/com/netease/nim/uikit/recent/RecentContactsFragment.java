/* Stand-in for the NetEase IM UI kit (stubs/nim): the account's sessions, newest first (list tag "recent_list"; each
   row: the other's name, then the last message); a tap opens the chat. With a "TitleCallback"
   argument a title row "最近会话" has a back button "返回" (tag "recent_back"). */
package com.netease.nim.uikit.recent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds each row in code with just the contact's name and the last message text, whereas the
 * kit's fragment inflates a layout whose rows also show an avatar, an unread count and the time.
 */
public class RecentContactsFragment extends Fragment {
    public interface TitleCallback extends Serializable {
        void backOnClick(View v);
    }

    private final List<RecentContact> items = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context c = parent.getContext();
                row = new LinearLayout(c);
                row.setOrientation(LinearLayout.VERTICAL);
                int p = ScreenUtil.dip2px(10);
                row.setPadding(p, p, p, p);
                TextView name = new TextView(c);
                name.setTextSize(16);
                row.addView(name);
                row.addView(new TextView(c));
            }
            RecentContact r = items.get(position);
            ((TextView) row.getChildAt(0)).setText(NimUserInfoCache.getInstance().getUserName(r.getContactId()));
            ((TextView) row.getChildAt(1)).setText(r.getContent());
            return row;
        }
    };

    private final Runnable namesArrived = new Runnable() {
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };

    private final Observer<List<RecentContact>> changed = new Observer<List<RecentContact>>() {
        public void onEvent(List<RecentContact> contacts) {
            merge(contacts);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        final TitleCallback callback = getArguments() == null ? null
                : (TitleCallback) getArguments().getSerializable("TitleCallback");
        if (callback != null) {
            LinearLayout title = new LinearLayout(c);
            Button back = new Button(c);
            back.setText("返回");
            back.setTag("recent_back");
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callback.backOnClick(v);
                }
            });
            title.addView(back);
            TextView text = new TextView(c);
            text.setText("最近会话");
            title.addView(text);
            root.addView(title);
        }
        ListView list = new ListView(c);
        list.setTag("recent_list");
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUIKit.startP2PSession(getActivity(), items.get(position).getContactId());
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));

        NimUserInfoCache.getInstance().observe(namesArrived, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changed, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
                new RequestCallback<List<RecentContact>>() {
                    public void onSuccess(List<RecentContact> contacts) {
                        merge(contacts);
                    }

                    public void onFailed(int code) {
                    }

                    public void onException(Throwable e) {
                    }
                });
        return root;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changed, false);
        NimUserInfoCache.getInstance().observe(namesArrived, false);
        super.onDestroyView();
    }

    /** Newer entries replace those of the same contact; newest first. */
    private void merge(List<RecentContact> contacts) {
        for (RecentContact r : contacts) {
            for (int i = items.size() - 1; i >= 0; i--) {
                RecentContact old = items.get(i);
                if (old.getContactId().equals(r.getContactId())) {
                    if (old.getTime() > r.getTime()) {
                        r = old;
                    }
                    items.remove(i);
                }
            }
            items.add(r);
        }
        Collections.sort(items, new Comparator<RecentContact>() {
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
    }
}
