/* Stand-in for the app's backend server (stubs/server): the IM service (accounts, long poll, chat rooms, p2p, custom notifications). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Im {
    static final int CREATOR = 1, GUEST = -1; // member types on the wire; ADMIN 2 and NORMAL 0 are not given out
    private static final long POLL_MS = 10000;
    private static final int KEEP_EVENTS = 500, KEEP_HISTORY = 500;

    static class Account {
        String accid, name, icon;
        boolean online;
        long loginSeq;
        final ArrayDeque<JsonObject> events = new ArrayDeque<>();
        final Map<String, JsonObject> sessions = new HashMap<>(); // contactId -> recent session
    }

    /** Wire form of a chat room member. */
    static class Member {
        String account, nick, avatar, roomId;
        int type;
        boolean online;
        long enterTime, updateTime;
    }

    static class Room {
        String id, name, creator;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    private final StubServer srv;
    private final Object lock;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<JsonObject> p2p = new ArrayList<>();
    private long seq;
    private int nextRoom = 100000;

    Im(StubServer srv) {
        this.srv = srv;
        this.lock = srv.lock;
    }

    // --- used by the backend (under the lock) ---

    /** Makes or updates the IM account of a user (accid = uuid; its token is a login tokenId of the backend). */
    void account(String accid, String name, String icon) {
        Account a = accounts.get(accid);
        if (a == null) {
            a = new Account();
            a.accid = accid;
            accounts.put(accid, a);
        }
        a.name = name;
        a.icon = icon;
    }

    /** Makes a room under the given id, or under the next free number when id is null. */
    String createRoom(String creator, String name, String id) {
        Room r = new Room();
        r.id = id;
        while (r.id == null || rooms.containsKey(r.id)) r.id = String.valueOf(++nextRoom);
        r.name = name;
        r.creator = creator;
        rooms.put(r.id, r);
        return r.id;
    }

    int onlineCount(String roomId) {
        Room r = rooms.get(roomId);
        int n = 0;
        if (r != null) for (Member m : r.members.values()) if (m.online) n++;
        return n;
    }

    /** Custom notification; none when the receiver is unknown. */
    void custom(String from, String to, String content) {
        if (!accounts.containsKey(to)) return;
        JsonObject e = event("custom");
        e.addProperty("content", content);
        e.addProperty("from", from);
        post(to, e);
    }

    // --- wire ---

    JsonObject handle(String action, JsonObject q) throws InterruptedException {
        synchronized (lock) {
            String accid = str(q, "accid");
            Account me = accid == null ? null : accounts.get(accid);
            Room room = rooms.get(str(q, "roomId"));
            switch (action) {
                case "login": {
                    if (me == null || !accid.equals(srv.backend.tokens.get(str(q, "token")))) return code(302);
                    if (me.online) { // a second login kicks the first client out of IM and its rooms
                        for (Room r : rooms.values()) {
                            Member m = r.members.get(accid);
                            if (m == null || !m.online) continue;
                            leave(r, m);
                            JsonObject k = event("roomKickout");
                            k.addProperty("roomId", r.id);
                            k.addProperty("reason", "KICK_OUT_BY_CONFLICT_LOGIN");
                            post(accid, k);
                        }
                        JsonObject k = event("kickout");
                        k.addProperty("clientType", 1);
                        post(accid, k);
                    }
                    me.online = true;
                    me.loginSeq = ++seq;
                    JsonObject r = code(200);
                    r.addProperty("next", me.loginSeq);
                    return r;
                }
                case "logout":
                    if (me != null) me.online = false;
                    return code(200);
                case "poll": {
                    if (me == null) return code(302);
                    long since = num(q, "since", 0);
                    if (since <= 0) since = me.loginSeq;
                    long end = StubServer.clock() + POLL_MS;
                    JsonArray out = new JsonArray();
                    long next = since;
                    while (true) {
                        for (JsonObject e : me.events) {
                            long s = e.get("seq").getAsLong();
                            if (s > since) { out.add(e); next = s; }
                        }
                        long left = end - StubServer.clock();
                        if (out.size() > 0 || left <= 0 || srv.stopped) break;
                        lock.wait(left);
                    }
                    JsonObject r = code(200);
                    r.add("events", out);
                    r.addProperty("next", next);
                    return r;
                }
                case "userInfo": {
                    JsonArray users = new JsonArray();
                    for (JsonElement e : arr(q, "accounts")) {
                        Account a = accounts.get(e.getAsString());
                        if (a == null) continue;
                        JsonObject u = new JsonObject();
                        u.addProperty("account", a.accid);
                        u.addProperty("name", a.name);
                        u.addProperty("icon", a.icon);
                        users.add(u);
                    }
                    JsonObject r = code(200);
                    r.add("users", users);
                    return r;
                }
                case "chatroom/create": {
                    String creator = str(q, "creator");
                    if (creator == null) return code(414);
                    if (room != null) return code(417); // the admin's room id is taken
                    JsonObject r = code(200);
                    r.addProperty("roomId", createRoom(creator, str(q, "name"), str(q, "roomId")));
                    return r;
                }
                case "chatroom/enter": {
                    if (room == null) return code(404);
                    if (me == null) return code(302);
                    Member m = room.members.get(accid);
                    if (m == null) {
                        m = new Member();
                        m.account = accid;
                        m.roomId = room.id;
                        m.type = accid.equals(room.creator) ? CREATOR : GUEST;
                        room.members.put(accid, m);
                    }
                    m.online = true;
                    m.enterTime = m.updateTime = now();
                    roomPost(room, notification(room, me, "ChatRoomMemberIn"), null);
                    JsonObject info = new JsonObject();
                    info.addProperty("roomId", room.id);
                    info.addProperty("name", room.name);
                    info.addProperty("creator", room.creator);
                    info.addProperty("onlineUserCount", onlineCount(room.id));
                    JsonObject r = code(200);
                    r.add("roomInfo", info);
                    r.add("member", member(m));
                    return r;
                }
                case "chatroom/exit": {
                    if (room == null) return code(404);
                    Member m = room.members.get(accid);
                    if (m != null && m.online) leave(room, m);
                    return code(200);
                }
                case "chatroom/members": {
                    if (room == null) return code(404);
                    String type = str(q, "type");
                    boolean guests = "GUEST".equals(type);
                    if (!guests && !"ONLINE_NORMAL".equals(type)) return code(414);
                    long time = num(q, "time", 0), limit = num(q, "limit", 100);
                    List<Member> list = new ArrayList<>();
                    for (Member m : room.members.values())
                        if (m.online && (m.type == GUEST) == guests && (time <= 0 || m.updateTime < time)) list.add(m);
                    Collections.sort(list, new Comparator<Member>() {
                        public int compare(Member a, Member b) { return Long.compare(b.updateTime, a.updateTime); }
                    });
                    return members(list.subList(0, (int) Math.min(list.size(), limit > 0 ? limit : 100)));
                }
                case "chatroom/membersByIds": {
                    if (room == null) return code(404);
                    List<Member> list = new ArrayList<>();
                    for (JsonElement e : arr(q, "accounts")) {
                        Member m = room.members.get(e.getAsString());
                        if (m != null) list.add(m);
                    }
                    return members(list);
                }
                case "chatroom/send": {
                    if (room == null) return code(404);
                    if (me == null) return code(302);
                    JsonObject msg = roomMessage(room, me, "text", str(q, "text"));
                    msg.add("remoteExtension", obj(q, "remoteExtension"));
                    roomPost(room, msg, accid);
                    JsonObject r = code(200);
                    r.add("message", msg);
                    return r;
                }
                case "chatroom/history": {
                    if (room == null) return code(404);
                    JsonObject r = code(200);
                    r.add("messages", last(room.history, num(q, "limit", 100)));
                    return r;
                }
                case "p2p/send": {
                    String from = str(q, "from"), to = str(q, "to"), text = str(q, "text");
                    if (!accounts.containsKey(from) || !accounts.containsKey(to)) return code(404);
                    JsonObject msg = new JsonObject();
                    msg.addProperty("uuid", UUID.randomUUID().toString());
                    msg.addProperty("fromAccount", from);
                    msg.addProperty("toAccount", to);
                    msg.addProperty("content", text == null ? "" : text);
                    msg.addProperty("time", now());
                    p2p.add(msg);
                    session(from, to, msg, false);
                    session(to, from, msg, true);
                    JsonObject e = event("p2p");
                    e.add("message", msg);
                    post(to, e);
                    JsonObject r = code(200);
                    r.add("message", msg);
                    return r;
                }
                case "p2p/history": {
                    if (me == null) return code(404);
                    String other = str(q, "other");
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonObject m : p2p) {
                        String f = str(m, "fromAccount"), t = str(m, "toAccount");
                        if (f.equals(accid) && t.equals(other) || f.equals(other) && t.equals(accid)) list.add(m);
                    }
                    JsonObject s = me.sessions.get(other);
                    if (s != null) s.addProperty("unread", 0); // reading the history reads the session
                    JsonObject r = code(200);
                    r.add("messages", last(list, num(q, "limit", 100)));
                    return r;
                }
                case "recent": {
                    if (me == null) return code(404);
                    List<JsonObject> list = new ArrayList<>(me.sessions.values());
                    Collections.sort(list, new Comparator<JsonObject>() {
                        public int compare(JsonObject a, JsonObject b) {
                            return Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
                        }
                    });
                    JsonArray out = new JsonArray();
                    for (JsonObject s : list) out.add(s);
                    JsonObject r = code(200);
                    r.add("sessions", out);
                    return r;
                }
                default:
                    return null;
            }
        }
    }

    private void leave(Room room, Member m) {
        m.online = false;
        m.updateTime = now();
        roomPost(room, notification(room, accounts.get(m.account), "ChatRoomMemberExit"), null);
    }

    private void post(String accid, JsonObject e) {
        Account a = accounts.get(accid);
        if (a == null) return;
        e.addProperty("seq", ++seq);
        a.events.add(e);
        while (a.events.size() > KEEP_EVENTS) a.events.poll();
        lock.notifyAll();
    }

    /** Stores a room message and hands it to the online members (but the sender of a text). */
    private void roomPost(Room room, JsonObject msg, String skip) {
        room.history.add(msg);
        if (room.history.size() > KEEP_HISTORY) room.history.remove(0);
        for (Member m : room.members.values()) {
            if (!m.online || m.account.equals(skip)) continue;
            JsonObject e = event("roomMessage");
            e.add("message", msg);
            post(m.account, e);
        }
    }

    private JsonObject roomMessage(Room room, Account from, String type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("uuid", UUID.randomUUID().toString());
        m.addProperty("roomId", room.id);
        m.addProperty("fromAccount", from.accid);
        m.addProperty("fromNick", from.name);
        m.addProperty("msgType", type);
        m.addProperty("content", content == null ? "" : content);
        m.addProperty("time", now());
        return m;
    }

    private JsonObject notification(Room room, Account who, String type) {
        JsonObject m = roomMessage(room, who, "notification", "");
        JsonObject att = new JsonObject();
        att.addProperty("type", type);
        JsonArray targets = new JsonArray(), nicks = new JsonArray();
        targets.add(who.accid);
        nicks.add(who.name);
        att.add("targets", targets);
        att.add("targetNicks", nicks);
        m.add("remoteExtension", new JsonObject());
        m.add("attachment", att);
        return m;
    }

    private void session(String owner, String contact, JsonObject msg, boolean unread) {
        Map<String, JsonObject> all = accounts.get(owner).sessions;
        JsonObject s = all.get(contact);
        long n = s == null || !unread ? 0 : s.get("unread").getAsLong(); // sending reads the session
        s = new JsonObject();
        s.addProperty("contactId", contact);
        s.addProperty("content", str(msg, "content"));
        s.addProperty("time", msg.get("time").getAsLong());
        s.addProperty("fromAccount", str(msg, "fromAccount"));
        s.addProperty("unread", unread ? n + 1 : 0);
        all.put(contact, s);
    }

    private JsonObject member(Member m) {
        Account a = accounts.get(m.account);
        if (a != null) { m.nick = a.name; m.avatar = a.icon; }
        return GSON.toJsonTree(m).getAsJsonObject();
    }

    private JsonObject members(List<Member> list) {
        JsonArray a = new JsonArray();
        for (Member m : list) a.add(member(m));
        JsonObject r = code(200);
        r.add("members", a);
        return r;
    }

    private static JsonArray last(List<JsonObject> list, long limit) {
        JsonArray a = new JsonArray();
        int from = (int) Math.max(0, list.size() - (limit > 0 ? limit : 100));
        for (JsonObject m : list.subList(from, list.size())) a.add(m);
        return a;
    }

    private static JsonArray arr(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject event(String type) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        return e;
    }

    private static JsonObject code(int c) {
        JsonObject r = new JsonObject();
        r.addProperty("code", c);
        return r;
    }
}
