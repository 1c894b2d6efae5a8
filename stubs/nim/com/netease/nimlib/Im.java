/* Stand-in for the NetEase IM SDK (stubs/nim): the engine behind NIMClient's services. Talks to
   stubs/server by POST <base>im/<action> (the README's wire paragraph); long-polls im/poll while
   logged in. */
package com.netease.nimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Im implements AuthService, AuthServiceObserver, ChatRoomService, MsgService, MsgServiceObserve {
    public static final Gson GSON = new Gson();
    private static volatile Im current;

    public final Context context;
    private final String base;
    /** The logged-in account, null when logged out. */
    public volatile String account;
    private volatile int gen; // bumped to stop the poll loop
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile int kickedClientType;
    private final Map<String, Integer> enterErrors = new ConcurrentHashMap<>();
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();

    private Im(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        base = context.getString(context.getResources().getIdentifier("server_base_url", "string",
                context.getPackageName()));
    }

    /** (Re)starts the engine for this app; a previous one stops polling. */
    public static synchronized Im start(Context ctx) {
        if (current != null) {
            current.gen++;
        }
        return current = new Im(ctx);
    }

    public static Im get() {
        return current;
    }

    // ---- plumbing

    public static void bg(Runnable r) {
        Thread t = new Thread(r, "nim");
        t.setDaemon(true);
        t.start();
    }

    public static void ui(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T extends Msg> T text(T m, String sessionId, SessionTypeEnum type, String text) {
        Im im = current;
        m.uuid = UUID.randomUUID().toString();
        m.sessionId = sessionId;
        m.sessionType = type;
        m.fromAccount = im == null ? null : im.account;
        m.content = text;
        m.time = System.currentTimeMillis();
        return m;
    }

    /** POST im/<action> with the given key/value pairs; answers the JSON reply. */
    public JsonObject post(String action, Object... kv) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "im/" + action).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int http = c.getResponseCode();
            InputStream in = http < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + http);
            }
            Reader r = new InputStreamReader(in, "UTF-8");
            try {
                return JsonParser.parseReader(r).getAsJsonObject();
            } finally {
                r.close();
            }
        } finally {
            c.disconnect();
        }
    }

    interface Fn<T> {
        T ok(JsonObject reply) throws Exception;

        default void fail(int code) {
        }
    }

    /** A request run in the background; its result goes to the callback on the main thread. */
    static final class Call<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private int code;
        private T value;
        private Throwable error;

        public void setCallback(RequestCallback<T> cb) {
            callback = cb;
            if (done) {
                fire();
            }
        }

        void finish(final int c, final T v, final Throwable e) {
            ui(new Runnable() {
                public void run() {
                    code = c;
                    value = v;
                    error = e;
                    done = true;
                    fire();
                }
            });
        }

        private void fire() {
            RequestCallback<T> cb = callback;
            callback = null;
            if (cb == null) {
                return;
            }
            if (error != null) {
                cb.onException(error);
            } else if (code == 200) {
                cb.onSuccess(value);
            } else {
                cb.onFailed(code);
            }
        }
    }

    <T> Call<T> call(final String action, final Fn<T> fn, final Object... kv) {
        final Call<T> call = new Call<>();
        bg(new Runnable() {
            public void run() {
                try {
                    JsonObject r = post(action, kv);
                    int code = r.has("code") ? r.get("code").getAsInt() : 500;
                    if (code == 200) {
                        call.finish(code, fn == null ? null : fn.ok(r), null);
                    } else {
                        if (fn != null) {
                            fn.fail(code);
                        }
                        call.finish(code, null, null);
                    }
                } catch (Throwable e) {
                    call.finish(0, null, e);
                }
            }
        });
        return call;
    }

    void observe(String key, Observer<?> o, boolean register) {
        synchronized (observers) {
            List<Observer<?>> l = observers.get(key);
            if (l == null) {
                observers.put(key, l = new ArrayList<>());
            }
            l.remove(o);
            if (register) {
                l.add(o);
            }
        }
    }

    /** Feeds the event on the main thread to each observer still registered then. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void fire(final String key, final Object event) {
        ui(new Runnable() {
            public void run() {
                List<Observer<?>> l;
                synchronized (observers) {
                    l = observers.containsKey(key) ? new ArrayList<>(observers.get(key))
                            : Collections.<Observer<?>>emptyList();
                }
                for (Observer o : l) {
                    synchronized (observers) {
                        if (!observers.get(key).contains(o)) {
                            continue;
                        }
                    }
                    o.onEvent(event);
                }
            }
        });
    }

    private void setStatus(StatusCode s) {
        if (status != s) {
            status = s;
            fire("status", s);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(x.getAsString());
            }
        }
        return l;
    }

    static ChatRoomMessage roomMessage(JsonObject o) {
        ChatRoomMessage m = new ChatRoomMessage();
        m.uuid = str(o, "uuid");
        m.sessionId = str(o, "roomId");
        m.sessionType = SessionTypeEnum.ChatRoom;
        m.fromAccount = str(o, "fromAccount");
        m.senderNick = str(o, "fromNick");
        m.msgType = "notification".equals(str(o, "msgType")) ? MsgTypeEnum.notification : MsgTypeEnum.text;
        m.content = str(o, "content");
        m.time = num(o, "time");
        if (o.get("remoteExtension") instanceof JsonObject) {
            m.remoteExtension = GSON.fromJson(o.get("remoteExtension"), new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        JsonElement a = o.get("attachment");
        if (a instanceof JsonObject) {
            m.attachment = new ChatRoomNotificationAttachment(
                    NotificationType.valueOf(str((JsonObject) a, "type")), strings(((JsonObject) a).get("targets")));
        }
        return m;
    }

    static Msg p2pMessage(JsonObject o, String me) {
        Msg m = new Msg();
        m.uuid = str(o, "uuid");
        m.fromAccount = str(o, "fromAccount");
        String to = str(o, "toAccount");
        m.sessionId = m.fromAccount != null && m.fromAccount.equals(me) ? to : m.fromAccount;
        m.sessionType = SessionTypeEnum.P2P;
        m.content = str(o, "content");
        m.time = num(o, "time");
        return m;
    }

    static RecentContact recent(Msg m) {
        return new RecentContact(m.sessionId, m.content, m.time, m.fromAccount);
    }

    // ---- auth

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        gen++; // a running poll loop must not see the kickout of its own earlier login
        return call("login", new Fn<LoginInfo>() {
            public LoginInfo ok(JsonObject r) {
                account = info.getAccount();
                int g = ++gen;
                // Status goes straight to LOGINED here; the real SDK also reports in-between
                // states such as CONNECTING and LOGINING to observeOnlineStatus observers before
                // LOGINED.
                setStatus(StatusCode.LOGINED);
                poll(g, info.getAccount(), num(r, "next"));
                return info;
            }
        }, "accid", info.getAccount(), "token", info.getToken());
    }

    public void logout() {
        final String acc = account;
        gen++;
        account = null;
        setStatus(StatusCode.UNLOGIN);
        if (acc != null) {
            bg(new Runnable() {
                public void run() {
                    try {
                        post("logout", "accid", acc);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    public int getKickedClientType() {
        return kickedClientType;
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe("status", observer, register);
    }

    private void poll(final int g, final String acc, final long start) {
        bg(new Runnable() {
            public void run() {
                long since = start;
                while (g == gen) {
                    try {
                        JsonObject r = post("poll", "accid", acc, "since", since);
                        if (g != gen) {
                            break;
                        }
                        if (r.get("events") instanceof JsonArray) {
                            for (JsonElement e : r.getAsJsonArray("events")) {
                                try {
                                    event(e.getAsJsonObject());
                                } catch (RuntimeException bad) {
                                    // skip an event that does not parse
                                }
                            }
                        }
                        if (r.has("next") && !r.get("next").isJsonNull()) {
                            since = r.get("next").getAsLong();
                        }
                        if (num(r, "code") != 200) {
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        });
    }

    private void event(JsonObject e) {
        String type = String.valueOf(str(e, "type"));
        if (type.equals("kickout")) {
            kickedClientType = (int) num(e, "clientType");
            gen++;
            account = null;
            setStatus(StatusCode.KICKOUT);
        } else if (type.equals("roomMessage")) {
            fire("roomMessage", Collections.singletonList(roomMessage(e.getAsJsonObject("message"))));
        } else if (type.equals("p2p")) {
            Msg m = p2pMessage(e.getAsJsonObject("message"), account);
            fire("message", Collections.singletonList((IMMessage) m));
            fire("recent", Collections.singletonList(recent(m)));
        } else if (type.equals("custom")) {
            fire("custom", new CustomNotification(str(e, "content")));
        } else if (type.equals("roomKickout")) {
            fire("roomKickout", new ChatRoomKickOutEvent(str(e, "reason")));
        }
    }

    // ---- chat rooms

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        final String id = data.getRoomId();
        return call("chatroom/enter", new Fn<EnterChatRoomResultData>() {
            public EnterChatRoomResultData ok(JsonObject r) {
                enterErrors.remove(id);
                fire("roomStatus", new ChatRoomStatusChangeData(id, StatusCode.LOGINED));
                return new EnterChatRoomResultData(GSON.fromJson(r.get("roomInfo"), ChatRoomInfo.class),
                        GSON.fromJson(r.get("member"), ChatRoomMember.class));
            }

            public void fail(int code) {
                enterErrors.put(id, code);
            }
        }, "accid", account, "roomId", id);
    }

    public int getEnterErrorCode(String roomId) {
        Integer c = enterErrors.get(roomId);
        return c == null ? 0 : c;
    }

    public void exitChatRoom(String roomId) {
        call("chatroom/exit", null, "accid", account, "roomId", roomId);
    }

    private final Fn<List<ChatRoomMember>> members = new Fn<List<ChatRoomMember>>() {
        public List<ChatRoomMember> ok(JsonObject r) {
            return GSON.fromJson(r.get("members"), new TypeToken<List<ChatRoomMember>>() {
            }.getType());
        }
    };

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
            int limit) {
        return call("chatroom/members", members, "roomId", roomId, "type", type, "time", time, "limit", limit);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return call("chatroom/membersByIds", members, "roomId", roomId, "accounts", accounts);
    }

    /**
     * The resend flag is not used; in the real SDK it marks a retry of a message whose earlier
     * send failed.
     */
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage m, boolean resend) {
        return call("chatroom/send", new Fn<Void>() {
            public Void ok(JsonObject r) {
                if (r.get("message") instanceof JsonObject) {
                    ChatRoomMessage a = roomMessage(r.getAsJsonObject("message"));
                    m.uuid = a.uuid;
                    m.time = a.time;
                    m.senderNick = a.senderNick;
                }
                return null;
            }
        }, "accid", account, "roomId", m.getSessionId(), "text", m.getContent(), "remoteExtension",
                m.getRemoteExtension() == null ? new HashMap<String, Object>() : m.getRemoteExtension());
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, final long startTime, int limit) {
        return call("chatroom/history", new Fn<List<ChatRoomMessage>>() {
            public List<ChatRoomMessage> ok(JsonObject r) {
                List<ChatRoomMessage> l = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("messages")) {
                    ChatRoomMessage m = roomMessage(e.getAsJsonObject());
                    if (startTime <= 0 || m.time < startTime) {
                        l.add(m);
                    }
                }
                return l;
            }
        }, "roomId", roomId, "limit", limit);
    }

    /** ChatRoomServiceObserver (a separate object: its methods share names with the others). */
    public final ChatRoomServiceObserver roomObserver = new ChatRoomServiceObserver() {
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> o, boolean register) {
            observe("roomStatus", o, register);
        }

        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> o, boolean register) {
            observe("roomKickout", o, register);
        }

        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> o, boolean register) {
            observe("roomMessage", o, register);
        }
    };

    // ---- p2p

    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        if (message instanceof ChatRoomMessage) {
            return sendMessage((ChatRoomMessage) message, resend);
        }
        // As with chat rooms, resend is ignored here, while the real SDK takes it to mark a retry
        // of a failed message rather than a new send.
        final Msg m = (Msg) message;
        return call("p2p/send", new Fn<Void>() {
            public Void ok(JsonObject r) {
                if (r.get("message") instanceof JsonObject) {
                    Msg a = p2pMessage(r.getAsJsonObject("message"), m.fromAccount);
                    m.uuid = a.uuid;
                    m.time = a.time;
                }
                fire("recent", Collections.singletonList(recent(m)));
                return null;
            }
        }, "from", account, "to", m.sessionId, "text", m.content);
    }

    public InvocationFuture<List<IMMessage>> queryMessageList(String other, int limit) {
        final String me = account;
        return call("p2p/history", new Fn<List<IMMessage>>() {
            public List<IMMessage> ok(JsonObject r) {
                List<IMMessage> l = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("messages")) {
                    l.add(p2pMessage(e.getAsJsonObject(), me));
                }
                return l;
            }
        }, "accid", me, "other", other, "limit", limit);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return call("recent", new Fn<List<RecentContact>>() {
            public List<RecentContact> ok(JsonObject r) {
                List<RecentContact> l = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("sessions")) {
                    JsonObject o = e.getAsJsonObject();
                    l.add(new RecentContact(str(o, "contactId"), str(o, "content"), num(o, "time"),
                            str(o, "fromAccount")));
                }
                return l;
            }
        }, "accid", account);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe("message", observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe("custom", observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe("recent", observer, register);
    }
}
