/* Stand-in for the app's backend server (stubs/server): the app's 28 endpoints, state in memory. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Backend {
    /** The hobby catalogue; ids are "1".."8". */
    static final String[] LIKES = {"旅游", "音乐", "电影", "美食", "运动", "游戏", "摄影", "阅读"};
    static final String AES_KEY = "hoho-stub-aeskey";
    static final String NO_NICK = "null258";
    private static final Set<String> NEED_TOKEN = new HashSet<>(Arrays.asList("user/getUserInfo",
            "user/addMessage", "user/updateUserInfo", "related/add", "ban/pushLive", "get/myAttentionStreamList",
            "live/getStream", "live/startPublish", "live/stopPublish", "live/getVodStartTime", "live/getVodEndTime"));

    /** A user; the non-transient fields are TCUser's wire fields. */
    static class User {
        String uuid, userId, accountName = "", nickname = NO_NICK, photo = "", sex = "", gradeNo = "1", integral = "0",
                attentionNum = "0", fansNumber = "0", demand_num = "0", currentAmt = "0", moneyNum = "0",
                topicNum = "0", personalSignature = "", like = "", birthdate = "", age = "", constellation = "",
                emotional = "", flag = "0", attentionFlag = "1", banLiveFlag = "0";
        transient String password;
    }

    static class Show {
        String id, uuid, title, quality, orientation, image, roomId;
        long createTime, endTime;
    }

    static class Video {
        String id;
        Show show;
        long start, end;
        int hit;
    }

    private final StubServer srv;
    private final Im im;
    private final SecureRandom rnd = new SecureRandom();
    final Map<String, String> codes = new HashMap<>();              // phone -> sms code
    final List<StubServer.Feedback> feedbacks = new ArrayList<>();
    String versionNum = "1.0.0", loadUrl;
    private final Map<String, User> users = new LinkedHashMap<>();  // uuid -> user
    final Map<String, String> tokens = new HashMap<>();     // token -> uuid
    private final Map<String, String> thirds = new HashMap<>();     // login_type:third_id -> uuid
    private final Map<String, LinkedHashMap<String, String>> follows = new HashMap<>(); // follower -> followee -> banLiveFlag
    private final Map<String, String> publishKeys = new HashMap<>(); // uuid -> stream publish key
    private final List<Show> shows = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();
    private int nextId = 1000, nextUserId = 100000;

    Backend(StubServer srv, Im im) {
        this.srv = srv;
        this.im = im;
    }

    JsonObject handle(String path, JsonObject req) {
        JsonObject b = obj(req, "body");
        String token = str(obj(req, "header"), "tokenId");
        User me = token == null ? null : users.get(tokens.get(token));
        if (me == null && NEED_TOKEN.contains(path)) return err("0401", "登录已失效");
        String base = srv.baseUrl();
        switch (path) {
            case "user/checkAccount": {
                String phone = str(b, "phone_number");
                if (empty(phone)) return err("0400", "手机号不能为空");
                return byPhone(phone) != null ? err("0410", "该手机号已注册") : ok(null);
            }
            case "sms/getVerifyCode": {
                String phone = str(b, "phone_number");
                if (empty(phone)) return err("0400", "手机号不能为空");
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(phone, code);
                // No message goes to the phone: the code is only printed to standard output,
                // although the reply still says it was sent.
                System.out.println("SMS code for " + phone + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "user/reg": {
                String phone = str(b, "phone_number"), pwd = aes(str(b, "user_password"));
                if (empty(phone)) return err("0400", "手机号不能为空");
                if (!codeOk(phone, str(b, "verification_code"))) return err("0411", "验证码错误");
                if (byPhone(phone) != null) return err("0410", "该手机号已注册");
                if (empty(pwd)) return err("0412", "密码格式错误");
                User u = newUser(NO_NICK, "");
                u.accountName = phone;
                u.password = pwd;
                codes.remove(phone);
                return loginReply(u);
            }
            case "user/login": {
                String type = str(b, "login_type");
                if ("1".equals(type)) {
                    User u = byPhone(str(b, "user_account"));
                    String pwd = aes(str(b, "user_password"));
                    if (u == null || pwd == null || !pwd.equals(u.password)) return err("0413", "帐号或密码错误");
                    return loginReply(u);
                }
                if (!"2".equals(type) && !"3".equals(type) && !"4".equals(type)) return err("0400", "登录类型错误");
                String tid = str(b, "third_id");
                if (empty(tid)) return err("0400", "第三方账号信息不完整");
                User u = users.get(thirds.get(type + ":" + tid));
                if (u == null) {
                    String name = str(b, "third_name"), photo = str(b, "third_photo");
                    u = newUser(empty(name) ? NO_NICK : name, photo == null ? "" : photo);
                    thirds.put(type + ":" + tid, u.uuid);
                }
                return loginReply(u);
            }
            case "user/forgetPwd": {
                String phone = str(b, "phone_number"), pwd = aes(str(b, "new_password"));
                User u = byPhone(phone);
                if (u == null) return err("0404", "该手机号没有注册");
                if (!codeOk(phone, str(b, "verification_code"))) return err("0411", "验证码错误");
                if (empty(pwd)) return err("0412", "密码格式错误");
                u.password = pwd;
                codes.remove(phone);
                return ok(null, "密码修改成功");
            }
            case "user/getUserInfo":
                return ok(view(me, me));
            case "user/getClientUserInfo": {
                User u = users.get(str(b, "uuid"));
                return u == null ? err("0404", "用户不存在") : ok(view(u, me));
            }
            case "user/getUserList": {
                String uuid = str(b, "uuid");
                if (empty(uuid) && me != null) uuid = me.uuid;
                if (!users.containsKey(uuid)) return err("0404", "用户不存在");
                List<String> ids = "1".equals(str(b, "findType")) ? fans(uuid) : new ArrayList<>(following(uuid).keySet());
                JsonArray list = new JsonArray();
                for (String id : page(ids, b)) {
                    JsonObject o = view(users.get(id), me);
                    String ban = following(uuid).get(id);
                    o.addProperty("banLiveFlag", ban == null ? "0" : ban);
                    list.add(o);
                }
                return ok(with("attentionList", list));
            }
            case "user/addMessage":
                setProfile(me, str(b, "nickname"), str(b, "personalSignature"), str(b, "likeId"), str(b, "photo"), str(b, "sex"));
                return ok(null, "资料已保存");
            case "user/updateUserInfo": {
                User u = users.get(str(b, "accid"));
                if (u == null) return err("0404", "用户不存在");
                if (u != me) return err("0403", "无权修改该用户");
                setProfile(u, str(b, "nick_name"), str(b, "personal_signature"), str(b, "likeId"), str(b, "photo"), str(b, "sex"));
                if (str(b, "birthdate") != null) u.birthdate = str(b, "birthdate");
                if (str(b, "age") != null) u.age = str(b, "age");
                if (str(b, "constellation") != null) u.constellation = str(b, "constellation");
                if (str(b, "emotional") != null) u.emotional = str(b, "emotional");
                return ok(null, "修改成功");
            }
            case "user/getUserByNickname": {
                String kw = str(b, "nickname");
                kw = kw == null ? "" : kw.trim();
                List<User> byId = new ArrayList<>(), byName = new ArrayList<>();
                for (User u : users.values()) {
                    if (kw.isEmpty()) break;
                    if (kw.equals(u.uuid) || kw.equals(u.accountName)) byId.add(u);
                    if (u.nickname.contains(kw)) byName.add(u);
                }
                JsonObject body = with("uuserInfoList", views(page(byId, b), me));
                body.add("nuserInfoList", views(page(byName, b), me));
                return ok(body);
            }
            case "like/getLikeList": {
                List<Integer> all = new ArrayList<>();
                for (int i = 0; i < LIKES.length; i++) all.add(i);
                JsonArray list = new JsonArray();
                for (int i : page(all, b)) {
                    JsonObject o = with("id", String.valueOf(i + 1));
                    o.addProperty("likeName", LIKES[i]);
                    list.add(o);
                }
                return ok(with("likeInfo", list));
            }
            case "related/add": {
                String from = str(b, "user_uuid"), to = str(b, "attention_uuid"), flag = str(b, "relatedFlag");
                if (!empty(from) && !from.equals(me.uuid)) return err("0403", "无权操作");
                if (!users.containsKey(to)) return err("0404", "用户不存在");
                if (to.equals(me.uuid)) return err("0400", "不能关注自己");
                if ("0".equals(flag)) {
                    if (!following(me.uuid).containsKey(to)) following(me.uuid).put(to, "0");
                    return ok(null, "关注成功");
                }
                if (!"1".equals(flag)) return err("0400", "参数错误");
                following(me.uuid).remove(to);
                return ok(null, "已取消关注");
            }
            case "ban/pushLive": {
                String from = str(b, "user_uuid"), to = str(b, "attention_uuid"), flag = str(b, "banLiveFlag");
                if (!empty(from) && !from.equals(me.uuid)) return err("0403", "无权操作");
                if (!"0".equals(flag) && !"1".equals(flag)) return err("0400", "参数错误");
                if (!following(me.uuid).containsKey(to)) return err("0404", "未关注该用户");
                following(me.uuid).put(to, flag);
                return ok(null, "0".equals(flag) ? "已开启直播推送" : "已关闭直播推送");
            }
            case "live/getStream": {
                JsonObject body = with("id", streamId(me));
                body.addProperty("stream", GSON.toJson(stream(me)));
                return ok(body);
            }
            case "live/startPublish": {
                if (!streamId(me).equals(str(b, "streamId"))) return err("0404", "推流不存在");
                Show old = liveShowOf(me.uuid);
                if (old != null) endShow(old);
                Show s = new Show();
                s.id = String.valueOf(++nextId);
                s.uuid = me.uuid;
                s.title = or(str(b, "streamTitle"), me.nickname + "的直播");
                s.quality = or(str(b, "streamQuality"), "2");
                s.orientation = or(str(b, "streamOrientation"), "1");
                s.image = or(str(b, "image"), me.photo);
                s.createTime = now();
                s.roomId = im.createRoom(me.uuid, s.title, null);
                shows.add(s);
                JsonObject note = with("title", me.nickname + "正在直播");
                note.addProperty("content", s.title);
                note.addProperty("roomId", s.roomId);
                note.addProperty("publishId", s.id);
                note.addProperty("url", base + "media/live/" + s.id);
                note.addProperty("orientation", s.orientation);
                note.addProperty("videType", "0");
                note.addProperty("id", "");
                String content = GSON.toJson(note);
                for (Map.Entry<String, LinkedHashMap<String, String>> e : follows.entrySet())
                    if ("0".equals(e.getValue().get(me.uuid))) im.custom(me.uuid, e.getKey(), content);
                JsonObject body = with("publishId", s.id);
                body.addProperty("roomId", s.roomId);
                body.addProperty("shareUrl", base + "share/" + s.id);
                return ok(body, "开始直播");
            }
            case "live/stopPublish": {
                Show s = show(str(b, "publishId"));
                if (s == null) return err("0404", "直播不存在");
                if (!s.uuid.equals(me.uuid)) return err("0403", "无权操作");
                endShow(s);
                return ok(null, "保存直播节目成功");
            }
            case "live/statusStream": {
                Show s = show(str(b, "publishId"));
                return s != null && s.endTime == 0 ? ok(null, "直播中") : err("0601", "直播已结束");
            }
            case "live/liveStreamList": {
                List<Show> live = liveShows(null);
                if ("2".equals(str(b, "type"))) Collections.sort(live, new Comparator<Show>() {
                    public int compare(Show x, Show y) { return Integer.compare(im.onlineCount(y.roomId), im.onlineCount(x.roomId)); }
                });
                return ok(with("liveList", showItems(page(live, b))));
            }
            case "get/myAttentionStreamList":
                return ok(with("liveList", showItems(page(liveShows(following(me.uuid).keySet()), b))));
            case "live/getPlayStream": {
                Show s = show(str(b, "publishId"));
                if (s == null) return err("0404", "直播不存在");
                if (s.endTime != 0) return err("0601", "直播已结束");
                JsonObject body = with("rtmpLiveUrls", base + "media/live/" + s.id);
                body.addProperty("streamOrientation", s.orientation);
                body.addProperty("shareUrl", base + "share/" + s.id);
                return ok(body);
            }
            case "live/getVodStartTime": {
                Show s = liveShowOf(me.uuid);
                if (s == null || !streamId(me).equals(str(b, "streamId"))) return err("0602", "直播未开始");
                endRecordings(s);
                Video v = new Video();
                v.id = String.valueOf(++nextId);
                v.show = s;
                v.start = now();
                videos.add(v);
                return ok(with("videoId", v.id), "开始录制");
            }
            case "live/getVodEndTime": {
                Video v = video(str(b, "videoId"));
                if (v == null) return err("0404", "视频不存在");
                if (!v.show.uuid.equals(me.uuid)) return err("0403", "无权操作");
                if (v.end == 0) v.end = now();
                return err("0707", "录制已结束");
            }
            case "live/liveVideoList":
                return ok(with("videoList", videoItems(page(finishedVideos(null), b))));
            case "live/myLiveVideoList": {
                String uuid = str(b, "uuid");
                if (empty(uuid) && me != null) uuid = me.uuid;
                return ok(with("videoList", videoItems(page(finishedVideos(uuid == null ? "" : uuid), b))));
            }
            case "live/getPlayVideo": {
                Video v = video(str(b, "videoId"));
                if (v == null || v.end == 0) return err("0404", "视频不存在");
                v.hit++;
                JsonObject body = with("hlsPlayBackUrls", base + "media/vod/" + v.id);
                body.addProperty("streamOrientation", v.show.orientation);
                body.addProperty("shareUrl", base + "share/" + v.show.id);
                return ok(body);
            }
            case "feedBack/commit": {
                String msg = str(b, "msg");
                if (msg == null || msg.trim().isEmpty()) return err("0400", "反馈内容不能为空");
                feedbacks.add(new StubServer.Feedback(me == null ? "" : me.uuid, msg, or(str(b, "phone"), ""),
                        or(str(b, "photo"), ""), now()));
                return ok(null, "感谢您的反馈");
            }
            case "get/topVersion": {
                JsonObject r = ok(null);
                r.addProperty("versionNum", versionNum);
                r.addProperty("loadUrl", loadUrl != null ? loadUrl : base + "download/hoho-" + versionNum + ".apk");
                return r;
            }
            default:
                return null;
        }
    }

    // --- media (StubServer) ---

    String liveState(String publishId) {
        Show s = show(publishId);
        return s == null ? null : s.endTime == 0 ? "live" : "ended";
    }

    long vodDuration(String videoId) {
        Video v = video(videoId);
        return v == null || v.end == 0 ? -1 : v.end - v.start;
    }

    // --- users ---

    private User newUser(String nickname, String photo) {
        User u = new User();
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        u.userId = String.valueOf(++nextUserId);
        u.nickname = nickname;
        u.photo = photo;
        users.put(u.uuid, u);
        im.account(u.uuid, u.nickname, u.photo);
        return u;
    }

    private JsonObject loginReply(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uuid);
        JsonObject body = with("tokenId", token);
        body.addProperty("UUID", u.uuid);
        body.addProperty("expired_time", String.valueOf(now() + 30L * 24 * 3600 * 1000));
        return ok(body, "成功");
    }

    private User byPhone(String phone) {
        if (empty(phone)) return null;
        for (User u : users.values()) if (phone.equals(u.accountName)) return u;
        return null;
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private void setProfile(User u, String nick, String sign, String likeId, String photo, String sex) {
        if (nick != null) u.nickname = nick;
        if (sign != null) u.personalSignature = sign;
        if (photo != null) u.photo = photo;
        if (sex != null) u.sex = sex;
        if (likeId != null) {
            StringBuilder names = new StringBuilder();
            for (String id : likeId.split(",")) {
                try {
                    int i = Integer.parseInt(id.trim());
                    if (i >= 1 && i <= LIKES.length) names.append(names.length() > 0 ? "," : "").append(LIKES[i - 1]);
                } catch (NumberFormatException ignored) {
                }
            }
            u.like = names.toString();
        }
        im.account(u.uuid, u.nickname, u.photo);
    }

    private LinkedHashMap<String, String> following(String uuid) {
        LinkedHashMap<String, String> m = follows.get(uuid);
        if (m == null) follows.put(uuid, m = new LinkedHashMap<>());
        return m;
    }

    private List<String> fans(String uuid) {
        List<String> r = new ArrayList<>();
        for (String id : users.keySet()) if (following(id).containsKey(uuid)) r.add(id);
        return r;
    }

    /** The user as TCUser JSON; counts live, flags relative to the viewer. */
    private JsonObject view(User u, User viewer) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        int works = 0;
        for (Video v : videos) if (v.end != 0 && v.show.uuid.equals(u.uuid)) works++;
        o.addProperty("attentionNum", String.valueOf(following(u.uuid).size()));
        o.addProperty("fansNumber", String.valueOf(fans(u.uuid).size()));
        o.addProperty("demand_num", String.valueOf(works));
        boolean iFollow = viewer != null && following(viewer.uuid).containsKey(u.uuid);
        boolean followsMe = viewer != null && following(u.uuid).containsKey(viewer.uuid);
        o.addProperty("attentionFlag", iFollow ? "0" : "1");
        o.addProperty("flag", iFollow ? (followsMe ? "2" : "1") : "0");
        return o;
    }

    private JsonArray views(List<User> list, User viewer) {
        JsonArray a = new JsonArray();
        for (User u : list) a.add(view(u, viewer));
        return a;
    }

    // --- live ---

    private static String streamId(User u) { return "z1.hoho." + u.uuid; }

    private JsonObject stream(User u) {
        String key = publishKeys.get(u.uuid);
        if (key == null) {
            key = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
            publishKeys.put(u.uuid, key);
        }
        String host = srv.baseUrl().replaceFirst("^http://", "").replaceFirst("/$", "");
        JsonObject rtmp = with("rtmp", host), hls = with("hls", host), hosts = new JsonObject();
        hosts.add("publish", rtmp);
        hosts.add("live", rtmp);
        hosts.add("playback", hls);
        JsonObject s = with("id", streamId(u));
        s.addProperty("hub", "hoho");
        s.addProperty("title", u.uuid);
        s.addProperty("publishKey", key);
        s.addProperty("publishSecurity", "static");
        s.addProperty("disabled", false);
        s.add("hosts", hosts);
        return s;
    }

    private Show show(String id) {
        for (Show s : shows) if (s.id.equals(id)) return s;
        return null;
    }

    private Show liveShowOf(String uuid) {
        for (Show s : shows) if (s.endTime == 0 && s.uuid.equals(uuid)) return s;
        return null;
    }

    /** Live shows, newest first; of the given anchors only when anchors != null. */
    private List<Show> liveShows(Set<String> anchors) {
        List<Show> r = new ArrayList<>();
        for (int i = shows.size() - 1; i >= 0; i--) {
            Show s = shows.get(i);
            if (s.endTime == 0 && (anchors == null || anchors.contains(s.uuid))) r.add(s);
        }
        return r;
    }

    private void endShow(Show s) {
        if (s.endTime == 0) s.endTime = now();
        endRecordings(s);
    }

    private void endRecordings(Show s) {
        for (Video v : videos) if (v.show == s && v.end == 0) v.end = now();
    }

    private Video video(String id) {
        for (Video v : videos) if (v.id.equals(id)) return v;
        return null;
    }

    /** Finished recordings, newest first; of one anchor when uuid != null. */
    private List<Video> finishedVideos(String uuid) {
        List<Video> r = new ArrayList<>();
        for (int i = videos.size() - 1; i >= 0; i--) {
            Video v = videos.get(i);
            if (v.end != 0 && (uuid == null || uuid.equals(v.show.uuid))) r.add(v);
        }
        return r;
    }

    private JsonObject item(Show s, Video v) {
        User u = users.get(s.uuid);
        JsonObject o = with("videoId", v == null ? "" : v.id);
        o.addProperty("publishId", s.id);
        o.addProperty("streamTitle", s.title);
        o.addProperty("roomId", s.roomId);
        o.addProperty("uuid", u.uuid);
        o.addProperty("photo", u.photo);
        o.addProperty("userName", u.nickname);
        o.addProperty("image", s.image);
        o.addProperty("personNum", String.valueOf(v == null ? im.onlineCount(s.roomId) : 0));
        o.addProperty("gradeNo", u.gradeNo);
        o.addProperty("sex", u.sex);
        o.addProperty("hit", String.valueOf(v == null ? 0 : v.hit));
        o.addProperty("createTime", String.valueOf(v == null ? s.createTime : v.end));
        o.addProperty("startRecordingTime", v == null ? "" : String.valueOf(v.start));
        return o;
    }

    private JsonArray showItems(List<Show> list) {
        JsonArray a = new JsonArray();
        for (Show s : list) a.add(item(s, null));
        return a;
    }

    private JsonArray videoItems(List<Video> list) {
        JsonArray a = new JsonArray();
        for (Video v : list) a.add(item(v.show, v));
        return a;
    }

    // --- helpers ---

    /** Page num (1-based, <=0 = 1) of size num_no (default 10). */
    private static <T> List<T> page(List<T> all, JsonObject b) {
        long n = Math.max(1, num(b, "num", 1)), size = num(b, "num_no", 10);
        if (size <= 0) size = 10;
        long from = (n - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** AES/ECB/PKCS5 over Base64 with the shared key; null when it does not decrypt. */
    static String aes(String enc) {
        if (enc == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static String or(String s, String def) { return empty(s) ? def : s; }

    private static JsonObject with(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.addProperty(k, (String) v);
        return o;
    }

    private static JsonObject ok(JsonElement body) { return ok(body, "成功"); }

    private static JsonObject ok(JsonElement body, String reason) {
        JsonObject r = header("0", reason);
        if (body != null) r.add("body", body);
        return r;
    }

    private static JsonObject err(String code, String reason) { return header(code, reason); }

    private static JsonObject header(String code, String reason) {
        JsonObject h = with("errorCode", code);
        h.addProperty("errorReason", reason);
        return with("header", h);
    }
}
