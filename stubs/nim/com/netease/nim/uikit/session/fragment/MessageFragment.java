/* Stand-in for the NetEase IM UI kit (stubs/nim): one p2p session (argument "account"): history from the server,
   live messages, and an input (hint "输入消息", tag "message_input") with a "发送" button
   (tag "message_send") over the list (tag "message_list"). */
package com.netease.nim.uikit.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TFragment {
    private final List<IMMessage> items = new ArrayList<>();
    private String account;
    private ListView list;
    private EditText input;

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
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int p = ScreenUtil.dip2px(8);
            row.setPadding(p, p, p, p);
            return new MsgViewHolderText().bind(row, items.get(position));
        }
    };

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                if (m.getSessionType() == SessionTypeEnum.P2P && account.equals(m.getSessionId())) {
                    add(m);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        account = getArguments().getString("account");
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new MessageListView(c);
        list.setTag("message_list");
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(c);
        input = new EditText(c);
        input.setHint("输入消息");
        input.setTag("message_input");
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(c);
        send.setText("发送");
        send.setTag("message_send");
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        NIMClient.getService(MsgService.class).queryMessageList(account, 100).setCallback(
                new RequestCallback<List<IMMessage>>() {
                    public void onSuccess(List<IMMessage> history) {
                        List<IMMessage> merged = new ArrayList<>(history);
                        for (IMMessage m : items) {
                            if (!contains(merged, m)) {
                                merged.add(m);
                            }
                        }
                        items.clear();
                        items.addAll(merged);
                        adapter.notifyDataSetChanged();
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
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroyView();
    }

    /**
     * Always answers false, so this fragment never consumes the back key; the real UI kit's
     * version first lets its input panel collapse and its message list handle back, and answers
     * true when either one did.
     */
    public boolean onBackPressed() {
        return false;
    }

    private static boolean contains(List<IMMessage> l, IMMessage m) {
        for (IMMessage x : l) {
            if (x.getUuid() != null && x.getUuid().equals(m.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void add(IMMessage m) {
        if (!contains(items, m)) {
            items.add(m);
            adapter.notifyDataSetChanged();
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        IMMessage m = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        add(m);
        NIMClient.getService(MsgService.class).sendMessage(m, false).setCallback(new RequestCallback<Void>() {
            public void onSuccess(Void v) {
                adapter.notifyDataSetChanged();
            }

            public void onFailed(int code) {
                failed();
            }

            public void onException(Throwable e) {
                failed();
            }
        });
    }

    private void failed() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
