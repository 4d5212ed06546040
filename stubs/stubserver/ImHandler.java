// Stand-in for the app's server: friends, chat, groups, stickers and system messages (modules/im), with UDP pushes to the other users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Friends are other accounts. Store keys: "friends" (one row per direction: uid, fid, markname,
 * state "0" friend/"1" removed, is_shield, update_time in seconds), "friendApplies" (uid from, fid to,
 * reason, state 0 waiting/1 agreed/2 refused), "chatMessages" (from, to, content), "discussions" (uid
 * creator, topic, is_open, is_classroom, head, del, members [{uid, markname, del}]),
 * "discussionMessages", "userExpressions" (uid, md5, url, w, h, size), "systemMessageReads" (uid,
 * msg_id); seed "systemMessages" (uid "" for everyone) and "expressionPackages" (ZipBean). Events go
 * to the other users as UdpServer pushes in UDPMessage form: 301 apply, 302 agreed, 303 refused, 304
 * removed (305 profile changed is PersonalHandler's), 400 chat, 500 group chat, 501 group created, 503
 * group changed, 504 members added, 505 members left, 506 member card changed. Replies fit the
 * responses of modules/im/vo.
 */
public class ImHandler implements ModuleHandler {
    @Override
    public void register(Router r, Store store) {
        r.api("getFirendList", this::friendList);
        r.api("searchFirend", this::search);
        r.api("addFirendApply", this::apply);
        r.api("processFirendApply", this::process);
        r.api("removeFirend", this::remove);
        r.api("setFirendAttr", this::setAttr);
        r.api("setFriendMarkname", this::markname);
        r.api("sendMessage", this::sendMessage);
        r.api("sendMsgToDiscussion", this::sendGroupMessage);
        r.api("getDiscusstionList", this::discussions);
        r.api("getDiscussionDetail", this::discussionDetail);
        r.api("setDiscussion", this::setDiscussion);
        r.api("setDiscussionUser", this::setDiscussionUser);
        r.api("addDiscussionUser", this::addDiscussionUser);
        r.api("exitDiscussion", this::exitDiscussion);
        r.api("getExpressionPackage", req -> Reply.ok(Store.copy(req.store.obj("expressionPackages"))));
        r.api("addBatchUserExpress", this::addExpression);
        r.api("getUserExpress", req -> Reply.ok(expressions(req.store, me(req))));
        r.api("delUserExpress", this::delExpression);
        r.api("getSudentSystemMsg", this::systemMessages);
        r.api("readSystemMsg", this::readSystemMessages);
        r.api("studentData", this::studentData);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String me(Req req) {
        return Store.text(req.requireUser(), "uid");
    }

    static JsonObject account(Store s, String uid) {
        JsonObject a = s.accountByUid(uid);
        return a != null && "student".equals(Store.role(a)) ? a : null;
    }

    static String text(JsonObject o, String f) {
        String t = Store.text(o, f);
        return t == null ? "" : t;
    }

    /** My row towards fid (any state), or null. */
    static JsonObject row(Store s, String uid, String fid) {
        for (JsonObject f : s.findAll("friends", "uid", uid)) if (fid.equals(Store.text(f, "fid"))) return f;
        return null;
    }

    static boolean friends(Store s, String uid, String fid) {
        JsonObject f = row(s, uid, fid);
        return f != null && "0".equals(Store.text(f, "state"));
    }

    static void link(Store s, String uid, String fid, String markname) {
        JsonObject f = row(s, uid, fid);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("fid", fid);
            f.addProperty("is_shield", "0");
            s.add("friends", f);
        }
        f.addProperty("state", "0");
        if (markname != null) f.addProperty("markname", markname);
        f.addProperty("update_time", String.valueOf(now()));
    }

    static void push(Req req, String to, JsonObject msg) {
        if (req.server != null && req.server.udp() != null) req.server.udp().push(to, msg.toString());
    }

    static JsonObject udp(int code, String from, String to, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("cmd", 1);
        m.addProperty("code", code);
        m.addProperty("from", Integer.parseInt(from));
        m.addProperty("uid", Integer.parseInt(to));
        m.addProperty("time", now());
        m.addProperty("content", content);
        return m;
    }

    /** {reason?, student: the sender's profile} as FriendDBUtil reads it. */
    static String friendContent(Store s, JsonObject me, String reason) {
        JsonObject c = new JsonObject();
        if (reason != null) c.addProperty("reason", reason);
        JsonObject st = s.profile(me);
        st.addProperty("time", String.valueOf(now()));
        c.add("student", st);
        return c.toString();
    }

    // ------------------------------------------------------------------ friends

    /** GET {uid, timestamp}: my rows changed since timestamp (0: all), with the friend's profile. */
    Reply friendList(Req req) {
        String uid = me(req);
        long since = req.integer("timestamp", 0);
        JsonArray list = new JsonArray();
        for (JsonObject f : req.store.findAll("friends", "uid", uid)) {
            if (Store.integer(f, "update_time", 0) < since || (since == 0 && !"0".equals(Store.text(f, "state")))) continue;
            JsonObject a = account(req.store, Store.text(f, "fid"));
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("fid", Store.text(f, "fid"));
            for (String k : new String[]{"name", "sex", "head_img", "grade", "school_name", "room_name", "vip_id"}) o.addProperty(k, text(a, k));
            for (String k : new String[]{"markname", "state", "is_shield", "create_time", "update_time"}) o.addProperty(k, text(f, k));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    /**
     * GET {uid, key}: other students whose name, mobile, account, student number or uid holds key;
     * an empty key (AddFriendActivity's first load) gives my classmates.
     */
    Reply search(Req req) {
        JsonObject mine = req.requireUser();
        String uid = Store.text(mine, "uid"), key = req.str("key", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.list(Store.ACCOUNTS)) {
            JsonObject a = e.getAsJsonObject();
            if (!"student".equals(Store.role(a)) || uid.equals(Store.text(a, "uid"))) continue;
            boolean hit = key.isEmpty() && text(a, "school_id").equals(text(mine, "school_id")) && text(a, "room_id").equals(text(mine, "room_id"));
            for (String k : new String[]{"name", "mobile", "account", "student_no", "uid"}) hit |= !key.isEmpty() && text(a, k).contains(key);
            if (!hit) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(a, "uid"));
            for (String k : new String[]{"name", "sex", "head_img", "student_no", "school_id", "school_name", "room_name", "grade", "vip_id"}) o.addProperty(k, text(a, k));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    /** GET {uid, fid, reason}: a waiting request, pushed to fid as 301. */
    Reply apply(Req req) {
        JsonObject me = req.requireUser();
        String uid = Store.text(me, "uid"), fid = req.str("fid", "");
        if (account(req.store, fid) == null || uid.equals(fid)) return Reply.fail(1, "用户不存在");
        if (friends(req.store, uid, fid)) return Reply.fail(1, "你们已经是好友了");
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("fid", fid);
        a.addProperty("reason", req.str("reason", ""));
        a.addProperty("state", 0);
        req.store.add("friendApplies", a);
        push(req, fid, udp(301, uid, fid, friendContent(req.store, me, req.str("reason", ""))));
        return Reply.okMsg("好友申请已发送");
    }

    /**
     * GET {uid (me), fid (applicant), state 1 agree/2 refuse, markname, reason}: pushed to fid as 302/303;
     * data (as VerifyFriendActivity reads it) {time, student: the new friend's record} on agree, {state}
     * on refuse.
     */
    Reply process(Req req) {
        JsonObject me = req.requireUser();
        String uid = Store.text(me, "uid"), fid = req.str("fid", "");
        int state = req.integer("state", 0);
        JsonObject waiting = null;
        for (JsonObject a : req.store.findAll("friendApplies", "uid", fid)) {
            if (uid.equals(Store.text(a, "fid")) && Store.integer(a, "state", 0) == 0) waiting = a;
        }
        if (waiting == null) return Reply.fail(1, "没有该好友申请");
        if (state != 1 && state != 2) return Reply.fail(1, "参数错误");
        for (JsonObject a : req.store.findAll("friendApplies", "uid", fid)) if (uid.equals(Store.text(a, "fid"))) a.addProperty("state", state);
        if (state == 1) {
            link(req.store, uid, fid, req.str("markname", ""));
            link(req.store, fid, uid, "");
            for (JsonObject a : req.store.findAll("friendApplies", "uid", uid)) if (fid.equals(Store.text(a, "fid"))) a.addProperty("state", 1);
            push(req, fid, udp(302, uid, fid, friendContent(req.store, me, null)));
            JsonObject d = new JsonObject();
            d.addProperty("time", now());
            JsonObject st = req.store.profile(account(req.store, fid));
            st.addProperty("id", fid);
            d.add("student", st);
            return Reply.okMsg("已添加好友").with("data", d);
        }
        push(req, fid, udp(303, uid, fid, friendContent(req.store, me, req.str("reason", ""))));
        JsonObject d = new JsonObject();
        d.addProperty("state", state);
        return Reply.okMsg("已拒绝").with("data", d);
    }

    /** GET {uid, fid}: both rows marked removed, pushed to fid as 304. */
    Reply remove(Req req) {
        String uid = me(req), fid = req.str("fid", "");
        if (!friends(req.store, uid, fid)) return Reply.fail(1, "对方不是你的好友");
        for (JsonObject f : new JsonObject[]{row(req.store, uid, fid), row(req.store, fid, uid)}) {
            if (f == null) continue;
            f.addProperty("state", "1");
            f.addProperty("update_time", String.valueOf(now()));
        }
        push(req, fid, udp(304, uid, fid, "{}"));
        return Reply.okMsg("已删除好友");
    }

    /** GET {uid, fid, fields "a,b", vals "1,x"}: attributes of my row (e.g. is_shield). */
    Reply setAttr(Req req) {
        String uid = me(req);
        JsonObject f = row(req.store, uid, req.str("fid", ""));
        if (f == null || !"0".equals(Store.text(f, "state"))) return Reply.fail(1, "对方不是你的好友");
        String[] keys = req.str("fields", "").split(","), vals = req.str("vals", "").split(",", -1);
        if (keys.length != vals.length) return Reply.fail(1, "参数错误");
        for (int i = 0; i < keys.length; i++) {
            if (Arrays.asList("is_shield", "markname").contains(keys[i].trim())) f.addProperty(keys[i].trim(), vals[i]);
            else return Reply.fail(1, "不能设置" + keys[i]);
        }
        f.addProperty("update_time", String.valueOf(now()));
        return Reply.okMsg("设置成功");
    }

    /** GET {uid, fid, markname}. */
    Reply markname(Req req) {
        String uid = me(req);
        JsonObject f = row(req.store, uid, req.str("fid", ""));
        if (f == null || !"0".equals(Store.text(f, "state"))) return Reply.fail(1, "对方不是你的好友");
        f.addProperty("markname", req.str("markname", ""));
        f.addProperty("update_time", String.valueOf(now()));
        return Reply.okMsg("备注已修改");
    }

    /** POST {uid, fid, content}: kept and pushed to fid as 400; data {msgid, time}. */
    Reply sendMessage(Req req) {
        String uid = me(req), fid = req.str("fid", "");
        if (req.str("content") == null) return Reply.fail(1, "消息内容为空");
        if (!friends(req.store, uid, fid)) return Reply.fail(500, "对方不是你的好友");
        JsonObject f = row(req.store, fid, uid);
        JsonObject m = new JsonObject();
        m.addProperty("from", uid);
        m.addProperty("to", fid);
        m.addProperty("content", req.str("content"));
        m.addProperty("time", now());
        req.store.add("chatMessages", m);
        JsonObject p = udp(400, uid, fid, req.str("content"));
        p.addProperty("msgid", Store.integer(m, "id", 0));
        if (f == null || !"1".equals(Store.text(f, "is_shield"))) push(req, fid, p);
        JsonObject d = new JsonObject();
        d.addProperty("msgid", Store.integer(m, "id", 0));
        d.addProperty("time", now());
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ groups

    static JsonObject disc(Store s, String id) {
        return s.find("discussions", "id", id);
    }

    static List<JsonObject> members(JsonObject d, boolean liveOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("members")) {
            if (!liveOnly || !"1".equals(Store.text(e.getAsJsonObject(), "del"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject member(JsonObject d, String uid) {
        for (JsonObject m : members(d, false)) if (uid.equals(Store.text(m, "uid"))) return m;
        return null;
    }

    static boolean in(JsonObject d, String uid) {
        JsonObject m = member(d, uid);
        return m != null && !"1".equals(Store.text(m, "del"));
    }

    /** The group as GetDiscussionDetailResponse/GetDiscusstionListResponse list items give it. */
    static JsonObject view(Store s, JsonObject d, boolean withDel) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "uid", "topic", "head", "is_open", "is_classroom", "del", "create_time", "update_time"}) o.addProperty(k, text(d, k));
        o.addProperty("classroom_id", Store.integer(d, "classroom_id", 0));
        JsonArray users = new JsonArray();
        for (JsonObject m : members(d, !withDel)) {
            JsonObject a = s.accountByUid(Store.text(m, "uid"));
            JsonObject u = new JsonObject();
            u.addProperty("uid", Store.integer(m, "uid", 0));
            u.addProperty("name", text(a, "name"));
            u.addProperty("markname", text(m, "markname"));
            u.addProperty("head_img", text(a, "head_img"));
            u.addProperty("sex", Store.integer(a, "sex", 0));
            u.addProperty("del", text(m, "del").isEmpty() ? "0" : text(m, "del"));
            users.add(u);
        }
        o.addProperty("size", String.valueOf(members(d, true).size()));
        o.add("user", users);
        return o;
    }

    static void touch(JsonObject d) {
        d.addProperty("update_time", String.valueOf(now()));
    }

    /** Sends a group push to the given members. */
    static void pushAll(Req req, List<String> to, String from, JsonObject msg) {
        for (String u : to) if (!u.equals(from)) push(req, u, msg);
    }

    static List<String> uids(List<JsonObject> ms) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : ms) out.add(Store.text(m, "uid"));
        return out;
    }

    static JsonObject groupMsg(int code, String from, JsonObject d, String content) {
        JsonObject m = udp(code, from, from, content);
        m.addProperty("disc_id", Store.integer(d, "id", 0));
        m.addProperty("cmd", 4);
        return m;
    }

    /** GET {uid, time}: groups I am in (and those I left or that ended since time), data {time, list}. */
    Reply discussions(Req req) {
        String uid = me(req);
        long since = req.integer("time", 0);
        JsonArray list = new JsonArray();
        for (JsonObject d : req.store.findAll("discussions", null, null)) {
            JsonObject m = member(d, uid);
            if (m == null) continue;
            boolean gone = "1".equals(Store.text(m, "del")) || "1".equals(Store.text(d, "del"));
            if (gone && (since == 0 || Store.integer(d, "update_time", 0) < since)) continue;
            if (since > 0 && Store.integer(d, "update_time", 0) < since) continue;
            JsonObject o = view(req.store, d, false);
            if (gone) o.addProperty("del", "1");
            o.addProperty("is_shield", text(m, "is_shield").isEmpty() ? "0" : text(m, "is_shield"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", (int) now());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** GET {disc_id}. */
    Reply discussionDetail(Req req) {
        JsonObject d = disc(req.store, req.str("disc_id"));
        if (d == null || !in(d, me(req))) return Reply.fail(1, "群聊不存在");
        return Reply.ok(view(req.store, d, false));
    }

    /**
     * POST {uids, topic, is_open, is_classroom, disc_id}: disc_id 0 creates a group of me and my friends
     * in uids (pushed as 501); otherwise a member renames it (pushed as 503). data {head, id, time}.
     */
    Reply setDiscussion(Req req) {
        JsonObject me = req.requireUser();
        String uid = Store.text(me, "uid");
        int discId = req.integer("disc_id", 0);
        JsonObject d;
        if (discId == 0) {
            Set<String> who = new LinkedHashSet<>();
            who.add(uid);
            for (String u : req.str("uids", "").split(",")) if (friends(req.store, uid, u.trim())) who.add(u.trim());
            if (who.size() < 2) return Reply.fail(1, "请选择好友");
            d = new JsonObject();
            d.addProperty("uid", uid);
            String topic = req.str("topic");
            if (topic == null) {
                StringBuilder sb = new StringBuilder();
                for (String u : who) sb.append(sb.length() > 0 ? "、" : "").append(text(req.store.accountByUid(u), "name"));
                topic = sb.toString();
            }
            d.addProperty("topic", topic);
            d.addProperty("is_open", req.integer("is_open", 1));
            d.addProperty("is_classroom", req.integer("is_classroom", 0));
            d.addProperty("head", text(me, "head_img"));
            d.addProperty("del", "0");
            d.addProperty("classroom_id", 0);
            JsonArray ms = new JsonArray();
            for (String u : who) {
                JsonObject m = new JsonObject();
                m.addProperty("uid", u);
                m.addProperty("markname", "");
                m.addProperty("del", "0");
                ms.add(m);
            }
            d.add("members", ms);
            d.addProperty("create_time", String.valueOf(now()));
            touch(d);
            req.store.add("discussions", d);
            JsonObject p = groupMsg(501, uid, d, "{\"disc_name\":" + new com.google.gson.JsonPrimitive(topic) + "}");
            JsonObject vo = new JsonObject();
            vo.addProperty("topic", topic);
            for (String k : new String[]{"is_open", "is_classroom", "create_time", "update_time", "uid", "id", "classroom_id"}) vo.addProperty(k, Store.integer(d, k, 0));
            vo.addProperty("head", text(d, "head"));
            p.add("discussion", vo);
            p.add("user", memberVos(req.store, members(d, true)));
            pushAll(req, new ArrayList<>(who), uid, p);
        } else {
            d = disc(req.store, String.valueOf(discId));
            if (d == null || !in(d, uid)) return Reply.fail(1, "群聊不存在");
            if (req.str("topic") != null) d.addProperty("topic", req.str("topic"));
            d.addProperty("is_open", req.integer("is_open", Store.integer(d, "is_open", 1)));
            d.addProperty("is_classroom", req.integer("is_classroom", Store.integer(d, "is_classroom", 0)));
            touch(d);
            JsonObject c = new JsonObject();
            JsonObject dv = new JsonObject();
            dv.addProperty("topic", text(d, "topic"));
            for (String k : new String[]{"is_open", "is_classroom", "update_time", "id", "classroom_id"}) dv.addProperty(k, Store.integer(d, k, 0));
            c.add("discussion", dv);
            pushAll(req, uids(members(d, true)), uid, groupMsg(503, uid, d, c.toString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("head", text(d, "head"));
        data.addProperty("id", Store.integer(d, "id", 0));
        data.addProperty("time", Store.integer(d, "update_time", 0));
        return Reply.ok(data);
    }

    static JsonArray memberVos(Store s, List<JsonObject> ms) {
        JsonArray out = new JsonArray();
        for (JsonObject m : ms) {
            JsonObject a = s.accountByUid(Store.text(m, "uid"));
            JsonObject u = new JsonObject();
            u.addProperty("uid", Store.integer(m, "uid", 0));
            u.addProperty("head_img", text(a, "head_img"));
            u.addProperty("name", text(a, "name"));
            u.addProperty("sex", Store.integer(a, "sex", 0));
            out.add(u);
        }
        return out;
    }

    /** GET {disc_id, remark_uid, markname}: my card name in the group, pushed as 506. */
    Reply setDiscussionUser(Req req) {
        String uid = me(req);
        JsonObject d = disc(req.store, req.str("disc_id"));
        if (d == null || !in(d, uid)) return Reply.fail(1, "群聊不存在");
        String who = req.str("remark_uid", uid);
        if (!who.equals(uid)) return Reply.fail(1, "只能修改自己的群名片");
        member(d, uid).addProperty("markname", req.str("markname", ""));
        touch(d);
        JsonObject c = new JsonObject();
        JsonObject dv = new JsonObject();
        dv.addProperty("id", Store.integer(d, "id", 0));
        c.add("discussion", dv);
        JsonObject u = new JsonObject();
        u.addProperty("markname", req.str("markname", ""));
        u.addProperty("uid", Integer.parseInt(uid));
        c.add("user", u);
        pushAll(req, uids(members(d, true)), uid, groupMsg(506, uid, d, c.toString()));
        JsonObject data = new JsonObject();
        data.addProperty("time", Store.integer(d, "update_time", 0));
        return Reply.ok(data);
    }

    /** GET {disc_id, add_uid "a,b"}: my friends join; every member (new ones too) gets 504. */
    Reply addDiscussionUser(Req req) {
        String uid = me(req);
        JsonObject d = disc(req.store, req.str("disc_id"));
        if (d == null || !in(d, uid)) return Reply.fail(1, "群聊不存在");
        List<JsonObject> added = new ArrayList<>();
        for (String u : req.str("add_uid", "").split(",")) {
            u = u.trim();
            if (u.isEmpty() || in(d, u) || !friends(req.store, uid, u)) continue;
            JsonObject m = member(d, u);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("uid", u);
                m.addProperty("markname", "");
                d.getAsJsonArray("members").add(m);
            }
            m.addProperty("del", "0");
            added.add(m);
        }
        if (added.isEmpty()) return Reply.fail(1, "请选择要添加的好友");
        touch(d);
        JsonObject c = new JsonObject();
        JsonObject dv = new JsonObject();
        for (String k : new String[]{"del", "head", "create_time", "id", "uid", "topic", "update_time", "is_open", "is_classroom"}) dv.addProperty(k, text(d, k));
        dv.addProperty("size", String.valueOf(members(d, true).size()));
        dv.addProperty("classroom_id", Store.integer(d, "classroom_id", 0));
        c.add("discussion", dv);
        c.add("user", memberVos(req.store, added));
        pushAll(req, uids(members(d, true)), uid, groupMsg(504, uid, d, c.toString()));
        JsonObject data = new JsonObject();
        data.addProperty("time", Store.integer(d, "update_time", 0));
        return Reply.ok(data);
    }

    /** GET {disc_id, uids}: I leave (uids empty or mine), or the creator removes uids; 505 to all. */
    Reply exitDiscussion(Req req) {
        String uid = me(req);
        JsonObject d = disc(req.store, req.str("disc_id"));
        if (d == null || !in(d, uid)) return Reply.fail(1, "群聊不存在");
        List<String> gone = new ArrayList<>();
        for (String u : req.str("uids", uid).split(",")) if (!u.trim().isEmpty()) gone.add(u.trim());
        boolean self = gone.size() == 1 && gone.get(0).equals(uid);
        if (!self && !uid.equals(Store.text(d, "uid"))) return Reply.fail(1, "只有群主可以移除成员");
        List<String> notify = uids(members(d, true));
        for (String u : gone) if (member(d, u) != null) member(d, u).addProperty("del", "1");
        if (members(d, true).isEmpty()) d.addProperty("del", "1");
        touch(d);
        JsonObject c = new JsonObject();
        JsonObject dv = new JsonObject();
        dv.addProperty("id", Store.integer(d, "id", 0));
        dv.addProperty("size", members(d, true).size());
        dv.addProperty("classroom_id", Store.integer(d, "classroom_id", 0));
        dv.addProperty("head", text(d, "head"));
        c.add("discussion", dv);
        JsonArray ex = new JsonArray();
        for (String u : gone) ex.add(u);
        c.add("exit", ex);
        JsonObject p = groupMsg(505, uid, d, c.toString());
        p.add("list", ex);
        pushAll(req, notify, uid, p);
        JsonObject data = new JsonObject();
        data.addProperty("time", Store.integer(d, "update_time", 0));
        return Reply.ok(data);
    }

    /** POST {disc_id, guid, content}: kept and pushed to the other members as 500; data {msgid, time}. */
    Reply sendGroupMessage(Req req) {
        String uid = me(req);
        JsonObject d = disc(req.store, req.str("disc_id"));
        if (d == null || !in(d, uid) || "1".equals(Store.text(d, "del"))) return Reply.fail(500, "你已不在该群聊中，非群组成员");
        if (req.str("content") == null) return Reply.fail(1, "消息内容为空");
        JsonObject m = new JsonObject();
        m.addProperty("disc_id", Store.text(d, "id"));
        m.addProperty("from", uid);
        m.addProperty("guid", req.str("guid", ""));
        m.addProperty("content", req.str("content"));
        m.addProperty("time", now());
        req.store.add("discussionMessages", m);
        JsonObject p = groupMsg(500, uid, d, req.str("content"));
        p.addProperty("msgid", Store.integer(m, "id", 0));
        for (JsonObject mem : members(d, true)) {
            if (!"1".equals(Store.text(mem, "is_shield")) && !uid.equals(Store.text(mem, "uid"))) push(req, Store.text(mem, "uid"), p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("msgid", Store.integer(m, "id", 0));
        data.addProperty("time", now());
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ stickers

    static JsonArray expressions(Store s, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject e : s.findAll("userExpressions", "uid", uid)) out.add(sticker(e));
        return out;
    }

    /** A collected sticker as CollectExpressionBean.IdsBean. */
    static JsonObject sticker(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.integer(e, "id", 0));
        o.addProperty("md5", text(e, "md5"));
        o.addProperty("url", text(e, "url"));
        for (String k : new String[]{"w", "h", "size"}) o.addProperty(k, Store.integer(e, k, 0));
        return o;
    }

    /**
     * POST {uid, md5, url, size, w, h}: a collected sticker, once per md5. ChatDemoActivity sends md5 "":
     * it is then the MD5 of the picture the url names among the stand-in's files, else of the url.
     * data {ids: [the new sticker]}, or {ids: false} when it was collected before.
     */
    Reply addExpression(Req req) throws IOException {
        String uid = me(req), url = req.str("url"), md5 = req.str("md5");
        if (url == null) return Reply.fail(1, "表情无效");
        if (md5 == null) {
            String files = req.baseUrl() + "/files/";
            File f = url.startsWith(files) ? CoreEndpoints.file(req, url.substring(files.length())) : null;
            md5 = f != null ? Store.md5(Files.readAllBytes(f.toPath())) : Store.md5(url);
        }
        JsonObject d = new JsonObject();
        for (JsonObject e : req.store.findAll("userExpressions", "uid", uid)) {
            if (md5.equals(Store.text(e, "md5"))) {
                d.addProperty("ids", false);
                return Reply.ok(d);
            }
        }
        JsonObject e = new JsonObject();
        e.addProperty("uid", uid);
        e.addProperty("md5", md5);
        e.addProperty("url", url);
        e.addProperty("size", req.integer("size", 0));
        e.addProperty("w", req.integer("w", 0));
        e.addProperty("h", req.integer("h", 0));
        req.store.add("userExpressions", e);
        JsonArray ids = new JsonArray();
        ids.add(sticker(e));
        d.add("ids", ids);
        return Reply.ok(d);
    }

    /** POST {uid, md5 "a,b"}. */
    Reply delExpression(Req req) {
        String uid = me(req);
        int n = 0;
        List<String> md5s = Arrays.asList(req.str("md5", "").split(","));
        for (JsonObject e : req.store.findAll("userExpressions", "uid", uid)) {
            if (md5s.contains(Store.text(e, "md5"))) n += req.store.remove("userExpressions", "id", Store.text(e, "id"));
        }
        return n > 0 ? Reply.okMsg("已删除") : Reply.fail(1, "没有这些表情");
    }

    // ------------------------------------------------------------------ system messages, friend map

    /** GET: the system messages for me (uid "" or mine) not yet read. */
    Reply systemMessages(Req req) {
        String uid = me(req);
        JsonArray out = new JsonArray();
        for (JsonObject m : req.store.findAll("systemMessages", null, null)) {
            String to = text(m, "uid"), id = text(m, "id");
            if (!to.isEmpty() && !to.equals(uid)) continue;
            boolean read = false;
            for (JsonObject r : req.store.findAll("systemMessageReads", "uid", uid)) read |= id.equals(Store.text(r, "msg_id"));
            if (read) continue;
            JsonObject o = Store.copy(m);
            o.addProperty("uid", uid);
            o.addProperty("sys_id", Store.integer(m, "id", 0));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** GET {ids "a,b"}. */
    Reply readSystemMessages(Req req) {
        String uid = me(req);
        int n = 0;
        for (String id : req.str("ids", "").split(",")) {
            if (req.store.find("systemMessages", "id", id.trim()) == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("uid", uid);
            r.addProperty("msg_id", id.trim());
            req.store.add("systemMessageReads", r);
            n++;
        }
        return n > 0 ? Reply.okMsg("已读") : Reply.fail(1, "消息不存在");
    }

    /**
     * GET {fid (0: me), is_new}: the student's games (FriendStateAdapter's keys) with the last play time and
     * the place in that game's ranking (PkHandler's gameResults), and a short evaluation.
     */
    Reply studentData(Req req) {
        String fid = req.str("fid", "");
        // MyInformationActivity leaves fid 0: my own games
        if (fid.isEmpty() || "0".equals(fid)) fid = me(req);
        else me(req);
        if (account(req.store, fid) == null) return Reply.fail(1, "用户不存在");
        String[][] games = {{"xingzhigame_tianzi", PkHandler.WORD}, {"xingzhigame_puzzle", PkHandler.PUZZLE},
                {"xingzhigame_gangqin", PkHandler.PIANO}, {"xingzhigame_qinjian", PkHandler.TILES},
                {"xingzhigame_pkmaster", PkHandler.PK}, {"xingzhigame_yanli", PkHandler.EYE}};
        JsonArray list = new JsonArray();
        for (String[] g : games) {
            String last = null;
            for (JsonObject r : req.store.findAll("gameResults", "game", g[1])) if (fid.equals(Store.text(r, "uid"))) last = text(r, "create_time");
            if (last == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", g[0]);
            o.addProperty("time", last);
            o.addProperty("cnt", String.valueOf(PkHandler.place(PkHandler.ranking(req.store, g[1], null, false, null), fid)));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("evaluation", list.size() == 0 ? "还没有玩过游戏" : list.size() < 3 ? "正在努力闯关中" : "游戏达人");
        d.add("data", list);
        return Reply.ok(d);
    }
}
