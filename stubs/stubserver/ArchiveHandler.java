// Stand-in for the app's server: the growth archive module endpoints (modules/archive).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Growth space (成长空间) and growth archive (成长档案). Posts live in "archiveRecords", their comments in
 * "archiveComments" and likes in "archiveSupports" (state "1" live, "2" removed, with update_time so the
 * app's incremental sync sees removals); deleted posts are noted in "archiveDeleted". Times are Unix
 * seconds as the app reads them. A post for an activity notes the join in "activityJoins" {uid,
 * activity_id, level}. Replies fit NewStudentArchivesResponse (data: list of ZoneBean, time,
 * new_*), GrowUpDetailResponse, SupportArchivesResponse, AddCommentResponse, ArchivesLabelResponse,
 * GetActivityDetailResponse (activities are main's "activities", completed by "archiveActivityDetails"),
 * StudentArchiversInfoResponse (rt_type 1 = the student's posts, other record types from
 * "archiveGrowthItems"), StudentArchivesScoreResponse ("archiveScores", "archiveScoreLevels") and the
 * older StudentArchivesResponse. Comments and likes are pushed to the post's author over UDP (code 211,
 * ZoneMsgBean in content). Friends for the friends feed come from the "friends" list (pairs uid/fid).
 */
public class ArchiveHandler implements ModuleHandler {
    static final String RECORDS = "archiveRecords";
    static final String COMMENTS = "archiveComments";
    static final String SUPPORTS = "archiveSupports";
    static final String DELETED = "archiveDeleted";
    static final String ITEMS = "archiveGrowthItems";
    static final String JOINS = "activityJoins";
    static final int PAGE = 20;

    @Override
    public void register(Router r, Store store) {
        r.api("getNewStudentArchives", this::zoneList);
        r.api("getActivityAttendanceInfo", this::activityRecords);
        r.api("getArchives", this::detail);
        r.api("createArchives", this::create);
        r.api("archivesDelete", this::delete);
        r.api("archivesAddSupport", this::support);
        r.api("archivesAddComment", this::addComment);
        r.api("archivesDelComment", this::delComment);
        r.api("GetArchivesEvaluationQuatoNew1", this::labels);
        r.api("mobileStudentGrowthArchiversDetail", this::labels);
        r.api("getActivityDetail", this::activityDetail);
        r.api("mobileStudentGrowthArchiversInfo", this::growthInfo);
        r.api("getStudentArchivesScoreNew1", this::scores);
        r.api("getStudentArchives", this::oldList);
    }

    // ------------------------------------------------------------------ helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String textOrEmpty(JsonObject o, String f) {
        String t = Store.text(o, f);
        return t == null ? "" : t;
    }

    static long num(String t) {
        try {
            return (long) Double.parseDouble(t);
        } catch (Exception e) {
            return 0;
        }
    }

    /** uids the user is friends with ("friends": {uid|student_id, fid|friend_id}, either direction). */
    static Set<String> friends(Store store, String uid) {
        Set<String> out = new HashSet<>();
        for (JsonObject f : store.findAll("friends", null, null)) {
            String a = first(f, "uid", "student_id", "m_student_id");
            String b = first(f, "fid", "friend_id", "friend_uid");
            if (uid.equals(a) && b != null) out.add(b);
            if (uid.equals(b) && a != null) out.add(a);
        }
        return out;
    }

    static String first(JsonObject o, String... fields) {
        for (String f : fields) {
            String t = Store.text(o, f);
            if (t != null && !t.isEmpty()) return t;
        }
        return null;
    }

    /** Whether viewer may see the post: limit_type 1 and 4 only the author, 2 same school, 3 same class. */
    static boolean visible(Store store, JsonObject rec, JsonObject viewer) {
        String owner = textOrEmpty(rec, "m_student_id");
        String uid = textOrEmpty(viewer, "uid");
        if (owner.equals(uid)) return true;
        int limit = Store.integer(rec, "limit_type", 0);
        if (limit == 1 || limit == 4) return false;
        JsonObject a = store.accountByUid(owner);
        if (limit == 2 || limit == 3) {
            if (a == null || !textOrEmpty(a, "school_id").equals(textOrEmpty(viewer, "school_id"))) return false;
            if (limit == 3 && !textOrEmpty(a, "room_id").equals(textOrEmpty(viewer, "room_id"))) return false;
        }
        return true;
    }

    /** An activity of main's "activities" completed by its "archiveActivityDetails" entry, or null. */
    static JsonObject activity(Store store, String id) {
        JsonObject base = store.find("activities", "id", id);
        if (base == null) return null;
        JsonObject a = Store.copy(base);
        JsonObject more = store.find("archiveActivityDetails", "id", id);
        if (more != null) for (java.util.Map.Entry<String, JsonElement> e : more.entrySet()) a.add(e.getKey(), e.getValue().deepCopy());
        if (num(textOrEmpty(a, "stime")) == 0) a.addProperty("stime", num(textOrEmpty(a, "create_time")));
        if (num(textOrEmpty(a, "evaluation_upload_etime")) == 0) a.addProperty("evaluation_upload_etime", num(textOrEmpty(a, "etime")));
        if (num(textOrEmpty(a, "etime")) == 0) a.addProperty("etime", num(textOrEmpty(a, "evaluation_upload_etime")));
        return a;
    }

    static boolean activityEnded(Store store, String id) {
        JsonObject a = id == null || "0".equals(id) ? null : activity(store, id);
        return a != null && now() > num(textOrEmpty(a, "evaluation_upload_etime"));
    }

    /** Names of the label chain e_type -> tag_id -> type3 in the subject's tree, joined by "-". */
    static String tagName(Store store, String subType, String eType, String tagId, String type3) {
        JsonElement all = store.get("archiveLabels");
        int idx = "2".equals(subType) ? 1 : 0;
        if (all == null || !all.isJsonArray() || all.getAsJsonArray().size() <= idx) return "";
        StringBuilder sb = new StringBuilder();
        JsonArray level = all.getAsJsonArray().get(idx).getAsJsonArray();
        for (String id : new String[]{eType, tagId, type3}) {
            JsonObject hit = null;
            if (level != null) for (JsonElement e : level) if (id != null && id.equals(textOrEmpty(e.getAsJsonObject(), "id"))) hit = e.getAsJsonObject();
            if (hit == null) break;
            if (sb.length() > 0) sb.append("-");
            sb.append(textOrEmpty(hit, "name"));
            level = hit.has("tags") && hit.get("tags").isJsonArray() ? hit.getAsJsonArray("tags") : null;
        }
        return sb.toString();
    }

    static JsonObject withName(Store store, JsonObject o, String uidField) {
        JsonObject c = Store.copy(o);
        JsonObject a = store.accountByUid(textOrEmpty(o, uidField));
        c.addProperty("user_name", a == null ? "" : textOrEmpty(a, "name"));
        return c;
    }

    /** A post as ZoneBean for viewer: author fields, tag name, live comments and likes, is_support. */
    static JsonObject zoneBean(Store store, JsonObject rec, String viewer) {
        JsonObject z = Store.copy(rec);
        JsonObject a = store.accountByUid(textOrEmpty(rec, "m_student_id"));
        z.addProperty("user_name", a == null ? "" : textOrEmpty(a, "name"));
        z.addProperty("head_img", a == null ? "" : textOrEmpty(a, "head_img"));
        z.addProperty("sex", a == null ? "" : textOrEmpty(a, "sex"));
        z.addProperty("school_name", a == null ? "" : textOrEmpty(a, "school_name"));
        z.addProperty("type", textOrEmpty(rec, "e_type"));
        z.addProperty("source", 0);
        z.addProperty("state", "1");
        z.addProperty("tag_name", tagName(store, textOrEmpty(rec, "sub_type"), textOrEmpty(rec, "e_type"), textOrEmpty(rec, "tag_id"), textOrEmpty(rec, "type3")));
        z.addProperty("finish", activityEnded(store, textOrEmpty(rec, "activity_id")));
        String id = textOrEmpty(rec, "id");
        JsonArray comments = new JsonArray();
        for (JsonObject c : store.findAll(COMMENTS, "evaluation_id", id)) {
            if ("1".equals(textOrEmpty(c, "state"))) comments.add(comment(store, c));
        }
        JsonArray supports = new JsonArray();
        int mine = 0;
        for (JsonObject sp : store.findAll(SUPPORTS, "evaluation_id", id)) {
            if (!"1".equals(textOrEmpty(sp, "state"))) continue;
            supports.add(withName(store, sp, "m_student_id"));
            if (textOrEmpty(sp, "m_student_id").equals(viewer)) mine = 1;
        }
        z.add("comment", comments);
        z.add("support", supports);
        z.addProperty("is_support", mine);
        return z;
    }

    static JsonObject comment(Store store, JsonObject c) {
        JsonObject o = withName(store, c, "m_student_id");
        String to = textOrEmpty(c, "to_m_student_id");
        JsonObject ta = to.isEmpty() ? null : store.accountByUid(to);
        o.addProperty("to_user_name", ta == null ? "" : textOrEmpty(ta, "name"));
        return o;
    }

    /** Filters of GetNewStudentArchivesRequest that are set (non-zero / non-empty). */
    static boolean matches(JsonObject rec, Req req) {
        String[][] f = {{"sub_type", "sub_type"}, {"e_type", "e_type"}, {"tag_id", "tag_id"}, {"type3", "type3"}};
        for (String[] p : f) {
            String want = req.str(p[0], "0");
            if (!"0".equals(want) && !want.equals(textOrEmpty(rec, p[1]))) return false;
        }
        String kw = req.str("keyword");
        return kw == null || textOrEmpty(rec, "contents").contains(kw);
    }

    /** The page of posts (newest first, id below last_id when given) plus the sync data after last_time. */
    static Reply page(Store store, List<JsonObject> recs, String viewer, int lastId, long lastTime) {
        Collections.sort(recs, (x, y) -> Long.compare(num(textOrEmpty(y, "id")), num(textOrEmpty(x, "id"))));
        JsonArray list = new JsonArray();
        for (JsonObject rec : recs) {
            if (lastId > 0 && num(textOrEmpty(rec, "id")) >= lastId) continue;
            if (list.size() >= PAGE) break;
            list.add(zoneBean(store, rec, viewer));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("time", now());
        JsonArray expired = new JsonArray();
        for (JsonObject a : store.findAll("activities", null, null)) {
            if (activityEnded(store, textOrEmpty(a, "id"))) expired.add(textOrEmpty(a, "id"));
        }
        d.add("expired_activity_ids", expired);
        JsonArray newSupport = new JsonArray(), newComment = new JsonArray(), newDelete = new JsonArray(), newCommentDelete = new JsonArray();
        if (lastTime > 0) {
            for (JsonObject sp : store.findAll(SUPPORTS, null, null)) {
                if (num(textOrEmpty(sp, "update_time")) >= lastTime) newSupport.add(withName(store, sp, "m_student_id"));
            }
            for (JsonObject c : store.findAll(COMMENTS, null, null)) {
                if (num(textOrEmpty(c, "update_time")) < lastTime) continue;
                newComment.add(comment(store, c));
                if ("2".equals(textOrEmpty(c, "state"))) newCommentDelete.add(comment(store, c));
            }
            for (JsonObject del : store.findAll(DELETED, null, null)) {
                if (num(textOrEmpty(del, "delete_time")) >= lastTime) {
                    JsonObject z = new JsonObject();
                    z.addProperty("id", textOrEmpty(del, "id"));
                    newDelete.add(z);
                }
            }
        }
        d.add("new_support", newSupport);
        d.add("new_comment", newComment);
        d.add("new_delete", newDelete);
        d.add("new_unapprove", new JsonArray());
        d.add("new_comment_delete", newCommentDelete);
        return Reply.ok(d);
    }

    /** A ZoneMsgBean pushed to uid over UDP (code 211): type 1 comment, 2 comment deleted, 3 like. */
    static void notify(Req req, String to, JsonObject from, String type, String content, String evaluationId) {
        if (to == null || to.equals(textOrEmpty(from, "uid"))) return;
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("student_name", textOrEmpty(from, "name"));
        msg.addProperty("content", content);
        msg.addProperty("evaluation_id", evaluationId);
        msg.addProperty("time", String.valueOf(now()));
        JsonObject udp = new JsonObject();
        udp.addProperty("code", 211);
        udp.addProperty("content", msg.toString());
        udp.addProperty("from", (int) num(textOrEmpty(from, "uid")));
        udp.addProperty("time", now());
        if (req.server != null && req.server.udp() != null) req.server.udp().push(to, udp.toString());
    }

    // ------------------------------------------------------------------ growth space

    /**
     * GET {m_student_id, type, last_id, last_time, sub_type, e_type, tag_id, type3, keyword, fid}:
     * type 1 mine, 2 friends', 3 my school's, 4 one friend's (fid), 5 mine filtered.
     */
    Reply zoneList(Req req) {
        JsonObject me = req.requireUser();
        String uid = textOrEmpty(me, "uid");
        int type = req.integer("type", 1);
        Set<String> friends = type == 2 ? friends(req.store, uid) : null;
        String fid = req.str("fid");
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject rec : req.store.findAll(RECORDS, null, null)) {
            String owner = textOrEmpty(rec, "m_student_id");
            boolean take;
            if (type == 2) take = friends.contains(owner);
            else if (type == 3) {
                JsonObject a = req.store.accountByUid(owner);
                take = a != null && textOrEmpty(a, "school_id").equals(textOrEmpty(me, "school_id"));
            } else if (type == 4) take = owner.equals(fid);
            else take = owner.equals(uid);
            if (take && visible(req.store, rec, me) && matches(rec, req)) recs.add(rec);
        }
        return page(req.store, recs, uid, req.integer("last_id", 0), req.integer("last_time", 0));
    }

    /** GET {activity_id, page}: the works posted for an activity, 20 a page. */
    Reply activityRecords(Req req) {
        JsonObject me = req.requireUser();
        String aid = req.str("activity_id", "0");
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject rec : req.store.findAll(RECORDS, "activity_id", aid)) {
            if (visible(req.store, rec, me)) recs.add(rec);
        }
        Collections.sort(recs, (x, y) -> Long.compare(num(textOrEmpty(y, "id")), num(textOrEmpty(x, "id"))));
        int page = Math.max(1, req.integer("page", 1));
        List<JsonObject> slice = recs.subList(Math.min(recs.size(), (page - 1) * PAGE), Math.min(recs.size(), page * PAGE));
        return page(req.store, new ArrayList<>(slice), textOrEmpty(me, "uid"), 0, 0);
    }

    /** GET {evaluation_id}: one post with its comments and likes. */
    Reply detail(Req req) {
        JsonObject me = req.requireUser();
        JsonObject rec = req.store.find(RECORDS, "id", req.str("evaluation_id"));
        if (rec == null || !visible(req.store, rec, me)) return Reply.fail(1, "该记录不存在或已删除");
        return Reply.ok(zoneBean(req.store, rec, textOrEmpty(me, "uid")));
    }

    /** POST CreateArchivesRequest {content, e_type, sub_type, tag_id, limit_type, video, files, activity_id, type3}. */
    Reply create(Req req) {
        JsonObject me = req.requireUser();
        String content = req.str("content", "");
        String files = req.str("files", "");
        String video = req.str("video", "");
        if (content.trim().isEmpty() && files.isEmpty() && video.isEmpty()) return Reply.fail(1, "请输入内容或添加图片");
        String activityId = req.str("activity_id", "0");
        if (!"0".equals(activityId)) {
            JsonObject a = activity(req.store, activityId);
            if (a == null) return Reply.fail(1, "活动不存在");
            if (now() < num(textOrEmpty(a, "stime"))) return Reply.fail(1, "活动暂未开始");
            if (now() > num(textOrEmpty(a, "evaluation_upload_etime"))) return Reply.fail(1, "活动已结束");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", String.valueOf(req.store.nextId()));
        rec.addProperty("m_student_id", textOrEmpty(me, "uid"));
        rec.addProperty("contents", content);
        rec.addProperty("sub_type", req.str("sub_type", "1"));
        rec.addProperty("e_type", req.str("e_type", "0"));
        rec.addProperty("tag_id", req.str("tag_id", "0"));
        rec.addProperty("type3", req.str("type3", "0"));
        rec.addProperty("limit_type", req.integer("limit_type", 0));
        rec.addProperty("img", files);
        rec.addProperty("video", video);
        rec.addProperty("activity_id", activityId);
        rec.addProperty("admin_id", "0");
        rec.addProperty("create_time", String.valueOf(now()));
        req.store.add(RECORDS, rec);
        if (!"0".equals(activityId)) {
            // the student joined the activity: main's day tasks count these by the activity's level
            JsonObject join = new JsonObject();
            join.addProperty("uid", textOrEmpty(me, "uid"));
            join.addProperty("activity_id", activityId);
            join.addProperty("level", textOrEmpty(activity(req.store, activityId), "level"));
            req.store.add(JOINS, join);
        }
        return Reply.okMsg("发布成功");
    }

    /** GET {evaluation_id}: the author deletes a post (not a teacher's). */
    Reply delete(Req req) {
        JsonObject me = req.requireUser();
        String id = req.str("evaluation_id");
        JsonObject rec = req.store.find(RECORDS, "id", id);
        if (rec == null) return Reply.fail(1, "该记录不存在或已删除");
        if (!textOrEmpty(rec, "m_student_id").equals(textOrEmpty(me, "uid")) || num(textOrEmpty(rec, "admin_id")) != 0) return Reply.fail(1, "不能删除该记录");
        req.store.remove(RECORDS, "id", id);
        JsonObject del = new JsonObject();
        del.addProperty("id", id);
        del.addProperty("m_student_id", textOrEmpty(rec, "m_student_id"));
        del.addProperty("delete_time", String.valueOf(now()));
        req.store.list(DELETED).add(del);
        return Reply.okMsg("删除成功");
    }

    /** GET {evaluation_id, state}: 1 like, 2 take the like back. data {id, evaluation_id}. */
    Reply support(Req req) {
        JsonObject me = req.requireUser();
        String uid = textOrEmpty(me, "uid");
        String eid = req.str("evaluation_id");
        JsonObject rec = req.store.find(RECORDS, "id", eid);
        if (rec == null || !visible(req.store, rec, me)) return Reply.fail(1, "该记录不存在或已删除");
        JsonObject live = null;
        for (JsonObject sp : req.store.findAll(SUPPORTS, "evaluation_id", eid)) {
            if ("1".equals(textOrEmpty(sp, "state")) && uid.equals(textOrEmpty(sp, "m_student_id"))) live = sp;
        }
        String t = String.valueOf(now());
        if (req.integer("state", 1) == 2) {
            if (live == null) return Reply.fail(1, "还没有点赞");
            live.addProperty("state", "2");
            live.addProperty("update_time", t);
        } else if (live == null) {
            live = new JsonObject();
            live.addProperty("id", String.valueOf(req.store.nextId()));
            live.addProperty("evaluation_id", eid);
            live.addProperty("m_student_id", uid);
            live.addProperty("create_time", t);
            live.addProperty("update_time", t);
            live.addProperty("state", "1");
            req.store.add(SUPPORTS, live);
            notify(req, textOrEmpty(rec, "m_student_id"), me, "3", "给你点了赞", eid);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", textOrEmpty(live, "id"));
        d.addProperty("evaluation_id", eid);
        return Reply.ok(d);
    }

    /** POST {evaluation_id, content, type (2 comment, 3 reply), to_id}. data {id}. */
    Reply addComment(Req req) {
        JsonObject me = req.requireUser();
        String eid = req.str("evaluation_id");
        String content = req.str("content", "").trim();
        if (content.isEmpty()) return Reply.fail(1, "请输入评论内容");
        JsonObject rec = req.store.find(RECORDS, "id", eid);
        if (rec == null || !visible(req.store, rec, me)) return Reply.fail(1, "该记录不存在或已删除");
        JsonObject c = new JsonObject();
        String t = String.valueOf(now());
        c.addProperty("id", String.valueOf(req.store.nextId()));
        c.addProperty("evaluation_id", eid);
        c.addProperty("m_student_id", textOrEmpty(me, "uid"));
        c.addProperty("context", content);
        int type = req.integer("type", 2);
        c.addProperty("type", String.valueOf(type));
        String toUid = null;
        if (type == 3) {
            JsonObject to = req.store.find(COMMENTS, "id", req.str("to_id"));
            if (to == null || !"1".equals(textOrEmpty(to, "state"))) return Reply.fail(1, "该评论已删除");
            toUid = textOrEmpty(to, "m_student_id");
            c.addProperty("to_id", textOrEmpty(to, "id"));
            c.addProperty("to_m_student_id", toUid);
        } else {
            c.addProperty("to_id", "0");
        }
        c.addProperty("create_time", t);
        c.addProperty("update_time", t);
        c.addProperty("state", "1");
        req.store.add(COMMENTS, c);
        String owner = textOrEmpty(rec, "m_student_id");
        notify(req, owner, me, "1", content, eid);
        if (toUid != null && !toUid.equals(owner)) notify(req, toUid, me, "1", content, eid);
        JsonObject d = new JsonObject();
        d.addProperty("id", textOrEmpty(c, "id"));
        return Reply.ok(d);
    }

    /** GET {comment_id, evaluation_id}: the commenter or the post's author deletes a comment. */
    Reply delComment(Req req) {
        JsonObject me = req.requireUser();
        String uid = textOrEmpty(me, "uid");
        JsonObject c = req.store.find(COMMENTS, "id", req.str("comment_id"));
        if (c == null || !"1".equals(textOrEmpty(c, "state"))) return Reply.fail(1, "该评论已删除");
        JsonObject rec = req.store.find(RECORDS, "id", textOrEmpty(c, "evaluation_id"));
        String owner = rec == null ? "" : textOrEmpty(rec, "m_student_id");
        if (!uid.equals(textOrEmpty(c, "m_student_id")) && !uid.equals(owner)) return Reply.fail(1, "不能删除该评论");
        c.addProperty("state", "2");
        c.addProperty("update_time", String.valueOf(now()));
        notify(req, owner, me, "2", textOrEmpty(c, "context"), textOrEmpty(c, "evaluation_id"));
        return Reply.okMsg("删除成功");
    }

    // ------------------------------------------------------------------ labels and activities

    /** GET: the record label trees, [music, art], each label with its child "tags". */
    Reply labels(Req req) {
        req.requireUser();
        JsonElement all = req.store.get("archiveLabels");
        return Reply.ok(all == null ? new JsonArray() : Store.copy(all));
    }

    /** GET {id}: ArtActivityBean; grades expanded with the activity's label chain (tag_ids). */
    Reply activityDetail(Req req) {
        req.requireUser();
        String id = req.str("id");
        JsonObject a = activity(req.store, id);
        if (a == null) return Reply.fail(1, "活动不存在");
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "stype", "stage", "otype", "create_time", "stime", "etime", "evaluation_upload_etime"}) {
            d.addProperty(f, num(textOrEmpty(a, f)));
        }
        for (String f : new String[]{"title", "content", "organizer", "address", "img_url"}) d.addProperty(f, textOrEmpty(a, f));
        d.add("room_names", a.has("room_names") ? a.get("room_names") : new JsonArray());
        JsonArray grades = new JsonArray();
        String subject = Store.integer(a, "stype", 1) == 1 ? "1" : "2";
        if (a.has("grades") && a.get("grades").isJsonArray()) {
            JsonArray ids = a.has("tag_ids") ? a.getAsJsonArray("tag_ids") : new JsonArray();
            for (JsonElement g : a.getAsJsonArray("grades")) {
                JsonObject go = new JsonObject();
                go.addProperty("grade", g.getAsString());
                JsonArray tags = new JsonArray();
                String[] chain = new String[3];
                for (int i = 0; i < ids.size() && i < 3; i++) chain[i] = ids.get(i).getAsString();
                String names = tagName(req.store, subject, chain[0], chain[1], chain[2]);
                String[] parts = names.isEmpty() ? new String[0] : names.split("-");
                for (int i = 0; i < ids.size() && i < 3; i++) {
                    JsonObject t = new JsonObject();
                    t.addProperty("tag_id", chain[i]);
                    t.addProperty("tag_name", i < parts.length ? parts[i] : "");
                    tags.add(t);
                }
                go.add("tags", tags);
                grades.add(go);
            }
        }
        d.add("grades", grades);
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ growth archive

    static long day(String ymd) {
        if (ymd == null || !ymd.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return -1;
        String[] p = ymd.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        return c.getTimeInMillis() / 1000;
    }

    /** The student's growth records as ListBean: posts (rt_type 1) and "archiveGrowthItems". */
    static List<JsonObject> growthRecords(Store store, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : store.findAll(RECORDS, "m_student_id", uid)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", textOrEmpty(rec, "id"));
            o.addProperty("rt_type", 1);
            o.addProperty("create_time", textOrEmpty(rec, "create_time"));
            o.addProperty("stype", textOrEmpty(rec, "sub_type"));
            o.addProperty("type", (int) num(textOrEmpty(rec, "e_type")));
            o.addProperty("e_type", textOrEmpty(rec, "e_type"));
            o.addProperty("tag_id", textOrEmpty(rec, "tag_id"));
            o.addProperty("type3", textOrEmpty(rec, "type3"));
            o.addProperty("tag_name", tagName(store, textOrEmpty(rec, "sub_type"), textOrEmpty(rec, "e_type"), textOrEmpty(rec, "tag_id"), textOrEmpty(rec, "type3")));
            o.addProperty("contents", textOrEmpty(rec, "contents"));
            o.addProperty("video", textOrEmpty(rec, "video"));
            o.addProperty("activity_id", (int) num(textOrEmpty(rec, "activity_id")));
            o.addProperty("admin_id", textOrEmpty(rec, "admin_id"));
            JsonArray imgs = new JsonArray();
            for (String img : textOrEmpty(rec, "img").split(",")) if (!img.trim().isEmpty()) imgs.add(img.trim());
            o.add("img_arr", imgs);
            out.add(o);
        }
        for (JsonObject it : store.findAll(ITEMS, "uid", uid)) out.add(Store.copy(it));
        return out;
    }

    /**
     * GET StudentArchiversInfoRequest {student_id, last_time, rt_type, sub_type, e_type, tag_id, type3,
     * stime, etime}: records created at or after last_time in [stime, etime), and the ids deleted since.
     */
    Reply growthInfo(Req req) {
        JsonObject me = req.requireUser();
        String uid = req.str("student_id", textOrEmpty(me, "uid"));
        JsonObject student = req.store.find(Store.ACCOUNTS, "student_id", uid);
        if (student != null) uid = textOrEmpty(student, "uid");
        long lastTime = req.integer("last_time", 0);
        long from = day(req.str("stime")), to = day(req.str("etime"));
        int rt = req.integer("rt_type", 0);
        String sub = req.str("sub_type", "0");
        JsonArray list = new JsonArray();
        for (JsonObject o : growthRecords(req.store, uid)) {
            long t = num(textOrEmpty(o, "create_time"));
            if (t < lastTime || (from >= 0 && t < from) || (to >= 0 && t >= to)) continue;
            if (rt != 0 && Store.integer(o, "rt_type", 0) != rt) continue;
            if (!"0".equals(sub) && !sub.equals(textOrEmpty(o, "stype"))) continue;
            boolean post = Store.integer(o, "rt_type", 0) == 1;
            if (post && (!"0".equals(req.str("e_type", "0")) && !req.str("e_type").equals(textOrEmpty(o, "e_type"))
                    || !"0".equals(req.str("tag_id", "0")) && !req.str("tag_id").equals(textOrEmpty(o, "tag_id"))
                    || !"0".equals(req.str("type3", "0")) && !req.str("type3").equals(textOrEmpty(o, "type3")))) continue;
            list.add(o);
        }
        JsonObject deleted = new JsonObject();
        JsonArray posts = new JsonArray();
        for (JsonObject del : req.store.findAll(DELETED, "m_student_id", uid)) {
            if (num(textOrEmpty(del, "delete_time")) >= lastTime) posts.add(textOrEmpty(del, "id"));
        }
        deleted.add("1", posts);
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("time", String.valueOf(now()));
        d.add("new_delete", deleted);
        return Reply.ok(d);
    }

    /** Start year of the school year (September) that held grade/semester for a student now in nowGrade. */
    static int schoolYear(int grade, int nowGrade) {
        Calendar c = Calendar.getInstance();
        int start = c.get(Calendar.MONTH) >= Calendar.SEPTEMBER ? c.get(Calendar.YEAR) : c.get(Calendar.YEAR) - 1;
        return start - (nowGrade - grade);
    }

    /** GET: the caller's score board, score_list and score_record per subject "1"/"2". */
    Reply scores(Req req) {
        JsonObject me = req.requireUser();
        String uid = textOrEmpty(me, "uid");
        // the account holds the app's grade code (4-9 一年级-六年级, 1-3 七年级-九年级); the archive counts 1-9 from 一年级
        int nowGrade = Store.integer(me, "grade", 1);
        nowGrade = nowGrade >= 1 && nowGrade <= 9 ? (nowGrade >= 4 ? nowGrade - 3 : nowGrade + 6) : nowGrade;
        JsonElement lv = req.store.get("archiveScoreLevels");
        JsonObject scoreList = new JsonObject(), scoreRecord = new JsonObject();
        JsonArray legacy = new JsonArray();
        List<JsonObject> records = growthRecords(req.store, uid);
        for (String subject : new String[]{"1", "2"}) {
            JsonArray sl = new JsonArray(), sr = new JsonArray();
            for (JsonObject sc : req.store.findAll("archiveScores", "uid", uid)) {
                if (!subject.equals(textOrEmpty(sc, "stype"))) continue;
                int grade = Store.integer(sc, "grade", 0), semester = Store.integer(sc, "semester", 0);
                int full = Store.integer(sc, "full_score", 100);
                JsonObject l = new JsonObject();
                l.addProperty("grade", grade);
                l.addProperty("semester", semester);
                l.addProperty("my_total_score", Store.integer(sc, "my_total_score", 0));
                l.addProperty("full_score", String.valueOf(full));
                JsonArray conf = new JsonArray();
                if (lv != null && lv.isJsonArray()) for (JsonElement e : lv.getAsJsonArray()) {
                    JsonObject g = new JsonObject();
                    g.addProperty("min", String.valueOf(Store.integer(e.getAsJsonObject(), "min", 0) * full / 100));
                    g.addProperty("max", String.valueOf(Store.integer(e.getAsJsonObject(), "max", 0) * full / 100));
                    conf.add(g);
                }
                l.add("grade_conf", conf);
                l.add("detail", sc.has("detail") ? Store.copy(sc.get("detail")) : new JsonArray());
                sl.add(l);
                int year = sc.has("year") ? Store.integer(sc, "year", 0) : schoolYear(grade, nowGrade);
                long from = day(semester == 2 ? (year + 1) + "-03-01" : year + "-09-01");
                long to = day(semester == 1 ? (year + 1) + "-03-01" : (year + 1) + "-09-01");
                int count = 0;
                for (JsonObject o : records) {
                    long t = num(textOrEmpty(o, "create_time"));
                    if (subject.equals(textOrEmpty(o, "stype")) && t >= from && t < to) count++;
                }
                JsonObject r = new JsonObject();
                r.addProperty("grade", grade);
                r.addProperty("semester", semester);
                r.addProperty("year", year);
                r.addProperty("my_total_score", String.valueOf(Store.integer(sc, "my_total_score", 0)));
                r.addProperty("full_score", String.valueOf(full));
                r.addProperty("record_count", count);
                sr.add(r);
                if ("1".equals(subject)) {
                    JsonObject old = new JsonObject();
                    old.addProperty("grade", String.valueOf(grade));
                    old.addProperty("semester", String.valueOf(semester));
                    old.addProperty("score", String.valueOf(Store.integer(sc, "my_total_score", 0)));
                    legacy.add(old);
                }
            }
            JsonObject a = new JsonObject(), b = new JsonObject();
            a.add("score_list", sl);
            b.add("score_record", sr);
            scoreList.add(subject, a);
            scoreRecord.add(subject, b);
        }
        JsonObject d = new JsonObject();
        d.addProperty("semester", 1);
        d.add("score_list", scoreList);
        d.add("score_record", scoreRecord);
        d.add("list", legacy);
        return Reply.ok(d);
    }

    /** GET {last_id}: the older list of the caller's own records (StudentArchivesResponse), 20 a page. */
    Reply oldList(Req req) {
        JsonObject me = req.requireUser();
        String uid = textOrEmpty(me, "uid");
        List<JsonObject> recs = req.store.findAll(RECORDS, "m_student_id", uid);
        Collections.sort(recs, (x, y) -> Long.compare(num(textOrEmpty(y, "id")), num(textOrEmpty(x, "id"))));
        int lastId = req.integer("last_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject rec : recs) {
            if (lastId > 0 && num(textOrEmpty(rec, "id")) >= lastId) continue;
            if (list.size() >= PAGE) break;
            JsonObject o = new JsonObject();
            o.addProperty("id", textOrEmpty(rec, "id"));
            o.addProperty("school_id", textOrEmpty(me, "school_id"));
            o.addProperty("student_id", textOrEmpty(me, "student_id"));
            o.addProperty("type", textOrEmpty(rec, "e_type"));
            o.addProperty("sub_type", textOrEmpty(rec, "sub_type"));
            o.addProperty("contents", textOrEmpty(rec, "contents"));
            o.addProperty("img", textOrEmpty(rec, "img"));
            o.addProperty("create_time", textOrEmpty(rec, "create_time"));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(num(textOrEmpty(rec, "create_time")) * 1000);
            int month = c.get(Calendar.MONTH) + 1;
            o.addProperty("year", String.valueOf(month >= 9 ? c.get(Calendar.YEAR) : c.get(Calendar.YEAR) - 1));
            o.addProperty("semester", month >= 3 && month < 9 ? "2" : "1");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }
}
