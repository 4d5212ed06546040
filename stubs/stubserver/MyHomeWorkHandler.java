// Stand-in for the app's server: homework lists and growth value (modules/myHomeWork).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Homework is set by teachers, so it comes from the seed list "homeworks": {id, name, kind ("daily" or
 * "week"), room_id (the class it is set for; else school_id ("0" or absent: every school) and grade (0:
 * every grade)), publish_days_ago,
 * deadline_days (after publishing), comment (the teacher's remark), questions [question ids], weeks
 * [{id, name, start_days, end_days (after publishing), questions}]}. Each student's copy of a homework
 * is a "homeworkRecords" entry {id, homework_id, uid}, made the first time it is listed; what the
 * student handed in is a PerformanceHandler result (kind homework / weekHomework). Times go out as
 * epoch seconds (HomeWorkRecordBean).
 * <ul>
 * <li>getMyTask {school_id, student_no, uid, state (1 to do, 2 handed in), time (0 a week, 1 a month, 2
 * three months, else all), type (1 daily, 2 weekly), homework_id (paging cursor: ids below it), limit}:
 * GetMyTaskResponse {correct_rate, question_total, cnt, list}.</li>
 * <li>getMyTaskByWeek {homework_id, homework_record_id}: the weeks of a weekly homework, state "0" open,
 * "1" done, "2" done late.</li>
 * <li>getGrowthRanking {type (1 school, 2 national)}: this month's growth ranking
 * (GetGrowthRankingResponse).</li>
 * <li>getGrowthDetail {page}: this month's growth, all-time totals per category and the growth records
 * (GetGrowthDetailResponse).</li>
 * <li>getGrowthMonthDetail: this year's total and each month's growth (GetGrowthYearDetailResponse).</li>
 * </ul>
 * Growth records ("growthRecords", written by PerformanceHandler and others: {uid, category, growth,
 * description, ts}) may carry days_ago instead of ts in the seed.
 */
public class MyHomeWorkHandler implements ModuleHandler {
    static final String HOMEWORKS = "homeworks";
    static final String HW_RECORDS = "homeworkRecords";
    static final String[] CATEGORIES = {"attendance", "review", "exam", "homewrok", "electronic_teaching",
            "scanning_error", "archives", "other"};
    static final long DAY = 86400L;

    @Override
    public void register(Router r, Store store) {
        r.api("getMyTask", this::myTask);
        r.api("getMyTaskByWeek", this::myTaskByWeek);
        r.api("getGrowthRanking", this::growthRanking);
        r.api("getGrowthDetail", this::growthDetail);
        r.api("getGrowthMonthDetail", this::growthMonthDetail);
    }

    // ------------------------------------------------------------------ homework

    /** Epoch seconds the homework was published (fixed the first time it is read). */
    private static long published(JsonObject h) {
        if (!h.has("publish_ts")) {
            long ts = System.currentTimeMillis() / 1000 - Store.integer(h, "publish_days_ago", 0) * DAY;
            h.addProperty("publish_ts", ts);
        }
        return h.get("publish_ts").getAsLong();
    }

    private static boolean isFor(JsonObject h, JsonObject user) {
        String school = Store.text(h, "school_id");
        int grade = Store.integer(h, "grade", 0);
        String room = Store.text(h, "room_id");
        if (room != null && !room.isEmpty() && !"0".equals(room)) return room.equals(Store.text(user, "room_id"));
        return (school == null || "0".equals(school) || school.equals(Store.text(user, "school_id")))
                && (grade == 0 || grade == Store.integer(user, "grade", 0));
    }

    /** The student's record of the homework, made on first use. */
    private static JsonObject recordOf(Store store, JsonObject h, String uid) {
        synchronized (store) {
            for (JsonObject r : store.findAll(HW_RECORDS, "uid", uid)) {
                if (Store.text(h, "id").equals(Store.text(r, "homework_id"))) return r;
            }
            JsonObject r = new JsonObject();
            r.addProperty("homework_id", Store.text(h, "id"));
            r.addProperty("uid", uid);
            return store.add(HW_RECORDS, r);
        }
    }

    /** {stype:{question_type:[question]}} of the given question ids. */
    private static JsonObject questionMap(Store store, JsonElement ids, String homeworkId) {
        JsonObject groups = new JsonObject();
        if (ids == null || !ids.isJsonArray()) return groups;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject q = PerformanceHandler.question(store, id.getAsString());
            if (q == null) continue;
            JsonObject b = Store.copy(q);
            b.addProperty("qid", Store.text(q, "id"));
            b.addProperty("homeworks_id", homeworkId);
            String s = String.valueOf(Store.integer(q, "stype", 1));
            String t = String.valueOf(Store.integer(q, "question_type", 1));
            if (!groups.has(s)) groups.add(s, new JsonObject());
            if (!groups.getAsJsonObject(s).has(t)) groups.getAsJsonObject(s).add(t, new JsonArray());
            groups.getAsJsonObject(s).getAsJsonArray(t).add(b);
        }
        return groups;
    }

    /** Every question id of a homework (its own and its weeks'). */
    private static JsonArray allQuestionIds(JsonObject h) {
        JsonArray ids = new JsonArray();
        if (h.has("questions")) ids.addAll(h.getAsJsonArray("questions"));
        if (h.has("weeks")) {
            for (JsonElement w : h.getAsJsonArray("weeks")) {
                JsonObject wo = w.getAsJsonObject();
                if (wo.has("questions")) ids.addAll(wo.getAsJsonArray("questions"));
            }
        }
        return ids;
    }

    Reply myTask(Req req) {
        JsonObject user = req.requireUser();
        String uid = Store.text(user, "uid");
        int state = req.integer("state", 1);
        String kind = req.integer("type", 1) == 2 ? "week" : "daily";
        int cursor = req.integer("homework_id", 0);
        int limit = Math.max(1, req.integer("limit", 10));
        int time = req.integer("time", 0);
        long since = time == 0 ? 7 * DAY : time == 1 ? 30 * DAY : time == 2 ? 90 * DAY : -1;
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> homeworks = new ArrayList<>();
        for (JsonObject h : req.store.findAll(HOMEWORKS, null, null)) {
            if (!kind.equals(Store.text(h, "kind") == null ? "daily" : Store.text(h, "kind")) || !isFor(h, user)) continue;
            if (since > 0 && published(h) < now - since) continue;
            homeworks.add(h);
        }
        // Newest first, by id.
        homeworks.sort((a, b) -> Integer.compare(Store.integer(b, "id", 0), Store.integer(a, "id", 0)));
        JsonArray list = new JsonArray();
        int handedIn = 0, questionTotal = 0, right = 0;
        for (JsonObject h : homeworks) {
            JsonObject rec = recordOf(req.store, h, uid);
            JsonObject result = latestResult(req.store, uid, h, rec);
            if (result != null) {
                handedIn++;
                questionTotal += Store.integer(result, "total", 0);
                right += Store.integer(result, "right", 0);
            }
            if ((state == 2) != (result != null)) continue;
            if (cursor > 0 && Store.integer(h, "id", 0) >= cursor) continue;
            if (list.size() >= limit) continue;
            long published = published(h);
            long deadline = published + Store.integer(h, "deadline_days", 7) * DAY;
            JsonObject b = new JsonObject();
            b.addProperty("id", Store.text(h, "id"));
            b.addProperty("homeworks_id", Store.text(h, "id"));
            b.addProperty("homeworks_record_id", Store.text(rec, "id"));
            b.addProperty("name", Store.text(h, "name"));
            b.addProperty("homework_name", Store.text(h, "name"));
            b.addProperty("uid", uid);
            b.addProperty("school_id", Store.text(user, "school_id"));
            b.addProperty("grade", Store.text(user, "grade"));
            b.addProperty("create_time", String.valueOf(published));
            b.addProperty("deadline_time", String.valueOf(deadline));
            b.addProperty("start_time", String.valueOf(published));
            b.addProperty("end_time", String.valueOf(deadline));
            if (result != null) {
                long submitted = Store.integer(result, "ts", 0);
                b.addProperty("state", submitted <= deadline ? "1" : "2");
                b.addProperty("submit_time", String.valueOf(submitted));
                b.addProperty("score", Store.text(result, "test_score"));
                b.addProperty("contents", Store.text(h, "comment") == null ? "" : Store.text(h, "comment"));
            } else {
                b.addProperty("state", now > deadline ? "3" : "0");
            }
            JsonObject qs = questionMap(req.store, "week".equals(kind) ? allQuestionIds(h) : h.get("questions"), Store.text(h, "id"));
            b.add("questions", qs);
            b.addProperty("stype", stypeOf(qs));
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.addProperty("correct_rate", String.valueOf(questionTotal == 0 ? 0 : Math.round(right * 100f / questionTotal)));
        d.addProperty("question_total", String.valueOf(questionTotal));
        d.addProperty("cnt", String.valueOf(handedIn));
        d.add("list", list);
        return Reply.ok(d);
    }

    /** 1 music only, 2 art only, 3 both. */
    private static int stypeOf(JsonObject groups) {
        boolean music = groups.has("1"), art = groups.has("2");
        return music && art ? 3 : art ? 2 : 1;
    }

    /** The latest hand-in of a daily homework, or of a weekly one once every week is handed in; else null. */
    private static JsonObject latestResult(Store store, String uid, JsonObject h, JsonObject rec) {
        if (h.has("weeks")) {
            for (JsonElement w : h.getAsJsonArray("weeks")) {
                String weekId = Store.text(w.getAsJsonObject(), "id");
                if (PerformanceHandler.latest(store, uid, "weekHomework", "homework_record_week_id", weekId) == null) return null;
            }
        }
        JsonObject found = null;
        for (JsonObject o : store.findAll(PerformanceHandler.RESULTS, "uid", uid)) {
            String kind = Store.text(o, "kind");
            if (("homework".equals(kind) || "weekHomework".equals(kind))
                    && (Store.text(rec, "id").equals(Store.text(o, "homework_record_id"))
                    || Store.text(h, "id").equals(Store.text(o, "homework_id")))) {
                found = o;
            }
        }
        return found;
    }

    Reply myTaskByWeek(Req req) {
        JsonObject user = req.requireUser();
        String uid = Store.text(user, "uid");
        JsonObject h = req.store.find(HOMEWORKS, "id", req.str("homework_id"));
        if (h == null || !isFor(h, user)) return Reply.fail(1, "作业不存在");
        JsonObject rec = recordOf(req.store, h, uid);
        long published = published(h);
        JsonArray list = new JsonArray();
        int handedIn = 0, questionTotal = 0, right = 0;
        if (h.has("weeks")) {
            for (JsonElement we : h.getAsJsonArray("weeks")) {
                JsonObject w = we.getAsJsonObject();
                long start = published + Store.integer(w, "start_days", 0) * DAY;
                long end = published + Store.integer(w, "end_days", 7) * DAY;
                JsonObject result = PerformanceHandler.latest(req.store, uid, "weekHomework", "homework_record_week_id", Store.text(w, "id"));
                JsonObject b = new JsonObject();
                b.addProperty("id", Store.text(w, "id"));
                b.addProperty("homeworks_id", Store.text(h, "id"));
                b.addProperty("homeworks_record_id", Store.text(rec, "id"));
                b.addProperty("homework_name", Store.text(w, "name"));
                b.addProperty("name", Store.text(w, "name"));
                b.addProperty("start_time", String.valueOf(start));
                b.addProperty("end_time", String.valueOf(end));
                b.addProperty("create_time", String.valueOf(published));
                if (result != null) {
                    handedIn++;
                    questionTotal += Store.integer(result, "total", 0);
                    right += Store.integer(result, "right", 0);
                    b.addProperty("state", Store.integer(result, "ts", 0) <= end ? "1" : "2");
                    b.addProperty("submit_time", Store.text(result, "ts"));
                    b.addProperty("score", Store.text(result, "test_score"));
                } else {
                    b.addProperty("state", "0");
                }
                JsonObject qs = questionMap(req.store, w.get("questions"), Store.text(h, "id"));
                b.add("questions", qs);
                b.addProperty("stype", stypeOf(qs));
                list.add(b);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("correct_rate", String.valueOf(questionTotal == 0 ? 0 : Math.round(right * 100f / questionTotal)));
        d.addProperty("question_total", String.valueOf(questionTotal));
        d.addProperty("cnt", String.valueOf(handedIn));
        d.add("list", list);
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ growth

    /** Every growth record, seed ones given a ts from their days_ago. */
    private static List<JsonObject> growthRecords(Store store, String uid) {
        List<JsonObject> out = store.findAll(PerformanceHandler.GROWTH, uid == null ? null : "uid", uid);
        for (JsonObject g : out) {
            if (!g.has("ts")) g.addProperty("ts", System.currentTimeMillis() / 1000 - Store.integer(g, "days_ago", 0) * DAY);
        }
        return out;
    }

    static long monthStart(Calendar c) {
        Calendar m = (Calendar) c.clone();
        m.set(Calendar.DAY_OF_MONTH, 1);
        m.set(Calendar.HOUR_OF_DAY, 0);
        m.set(Calendar.MINUTE, 0);
        m.set(Calendar.SECOND, 0);
        m.set(Calendar.MILLISECOND, 0);
        return m.getTimeInMillis() / 1000;
    }

    static long nextMonthStart(Calendar c) {
        Calendar m = (Calendar) c.clone();
        m.add(Calendar.MONTH, 1);
        return monthStart(m);
    }

    Reply growthRanking(Req req) {
        JsonObject user = req.requireUser();
        String uid = Store.text(user, "uid");
        int type = req.integer("type", 1);
        Calendar now = Calendar.getInstance();
        long from = monthStart(now), to = nextMonthStart(now);
        String school = Store.text(user, "school_id");
        boolean hasSchool = school != null && !school.isEmpty() && !"0".equals(school);
        Map<String, Integer> scores = new LinkedHashMap<>();
        for (JsonObject g : growthRecords(req.store, null)) {
            long ts = g.get("ts").getAsLong();
            if (ts < from || ts >= to) continue;
            JsonObject a = req.store.accountByUid(Store.text(g, "uid"));
            if (a == null || !"student".equals(Store.role(a))) continue;
            String s = Store.text(a, "school_id");
            if (s == null || s.isEmpty() || "0".equals(s)) continue; // students without a school are not ranked
            if (type == 1 && !s.equals(school)) continue;
            scores.merge(Store.text(a, "uid"), Store.integer(g, "growth", 0), Integer::sum);
        }
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(scores.entrySet());
        rows.removeIf(e -> e.getValue() <= 0);
        rows.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        int myRank = 0;
        for (int i = 0; i < rows.size(); i++) {
            int rank = 1;
            for (Map.Entry<String, Integer> o : rows) if (o.getValue() > rows.get(i).getValue()) rank++;
            if (rows.get(i).getKey().equals(uid)) myRank = rank;
            if (i >= 50) continue;
            JsonObject a = req.store.accountByUid(rows.get(i).getKey());
            JsonObject b = new JsonObject();
            b.addProperty("m_student_id", Store.integer(a, "uid", 0));
            b.addProperty("name", Store.text(a, "name"));
            b.addProperty("head_img", Store.text(a, "head_img"));
            b.addProperty("school_name", Store.text(a, "school_name"));
            b.addProperty("room_name", Store.text(a, "room_name"));
            b.addProperty("score", rows.get(i).getValue());
            b.addProperty("cnt", rank);
            list.add(b);
        }
        if (type == 1 && !hasSchool) list = new JsonArray();
        long rest = to - System.currentTimeMillis() / 1000;
        JsonObject info = new JsonObject();
        info.addProperty("score", String.valueOf(monthGrowth(req.store, uid, from, to)));
        info.addProperty("cnt", String.valueOf(myRank));
        JsonObject d = new JsonObject();
        d.add("student_info", info);
        d.addProperty("rest_time", (rest / DAY) + "天" + (rest % DAY / 3600) + "小时");
        d.add("list", list);
        return Reply.ok(d);
    }

    /** The student's growth (sum of growth records) from..to: the one figure of the growth bill and the my-study tab. */
    static int monthGrowth(Store store, String uid, long from, long to) {
        int sum = 0;
        for (JsonObject g : growthRecords(store, uid)) {
            long ts = g.get("ts").getAsLong();
            if (ts >= from && ts < to) sum += Store.integer(g, "growth", 0);
        }
        return sum;
    }

    Reply growthDetail(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        Calendar now = Calendar.getInstance();
        List<JsonObject> records = growthRecords(req.store, uid);
        JsonObject totals = new JsonObject();
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (String c : CATEGORIES) sums.put(c, 0);
        for (JsonObject g : records) {
            String c = Store.text(g, "category");
            sums.merge(sums.containsKey(c) ? c : "other", Store.integer(g, "growth", 0), Integer::sum);
        }
        totals.addProperty("score", String.valueOf(monthGrowth(req.store, uid, monthStart(now), nextMonthStart(now))));
        for (Map.Entry<String, Integer> e : sums.entrySet()) totals.addProperty(e.getKey(), String.valueOf(e.getValue()));
        int page = Math.max(1, req.integer("page", 1));
        JsonArray list = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = records.size() - 1 - (page - 1) * PerformanceHandler.PAGE_SIZE;
             i >= 0 && i > records.size() - 1 - page * PerformanceHandler.PAGE_SIZE; i--) {
            JsonObject g = records.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("description", Store.text(g, "description"));
            b.addProperty("growth", Store.text(g, "growth"));
            b.addProperty("create_time", f.format(new Date(g.get("ts").getAsLong() * 1000)));
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("data", totals);
        d.add("list", list);
        return Reply.ok(d);
    }

    Reply growthMonthDetail(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        JsonArray months = new JsonArray();
        int total = 0;
        for (int m = c.get(Calendar.MONTH); m >= 0; m--) {
            Calendar mc = Calendar.getInstance();
            mc.clear();
            mc.set(year, m, 1);
            long from = monthStart(mc), to = nextMonthStart(mc);
            int v = monthGrowth(req.store, uid, from, to);
            total += v;
            JsonObject b = new JsonObject();
            b.addProperty("start_time", f.format(new Date(from * 1000)));
            b.addProperty("end_time", f.format(new Date((to - 1) * 1000)));
            b.addProperty("grow_val", String.valueOf(v));
            months.add(b);
        }
        JsonObject d = new JsonObject();
        d.addProperty("growth_total", String.valueOf(total));
        d.add("data", months);
        return Reply.ok(d);
    }
}
