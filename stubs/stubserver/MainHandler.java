// Stand-in for the app's server: the main module's endpoints (modules/main: home, tasks, sign-in, games hub, review, ads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Home page counts, banner ads, the game resource pack, daily tasks and their reward, daily sign-in and
 * its full-week box, the games list and waiting game rewards, unit review questions and per-unit review
 * accuracy, the activity list, the splash ad and share statistics. Replies fit the app's
 * modules/main response classes (GetHomePageDataResponse read by hand, GetHomeAdsDataResponse,
 * GetResouceResponse, DayTaskResponse, RewardResponse, DaySignResponse, GetPkGameListResponse,
 * GetGameRewardResponse, GetReviewQuestionResponse, GetReviewAccuracyResponse, GetActivityResponse,
 * GetSplashAdResponse).
 * <p>
 * Store keys read here (other handlers may fill them; each item carries "uid" or "student_id"):
 * "homeworks" (room_id), "homeworkResults", "errorQuestions", "questionCollections",
 * "practiceResults", "examResults", "reviewResults" (unit, stype, accuracy), "systemMessages",
 * "appreciations", "gameRewards" (uniqueu_code, gold, received), "gameHonors" (icon, honor_name),
 * "growthRecords" (MyHomeWorkHandler's month sum), and the account fields gold, signed_times,
 * last_sign_day, full_sign_received, task_reward_day. Written here: "reviews", "shareStatistics",
 * "gameRewards" (received), account fields. Seed keys: goldPowerConf.daysign_conf, dayTasks (a task's
 * count_key names the list whose items of today count as done; count_levels, when set, the levels an
 * item of it must have, as the activity joins of "activityJoins"), homeAds, gameResource, pkGames,
 * honorTips, activities, splashAds.
 */
public class MainHandler implements ModuleHandler {

    @Override
    public void register(Router r, Store store) {
        r.api("getHomePageData", this::homePageData);
        r.api("getTeacherAd", this::teacherAd);
        r.api("getResource", this::resource);
        r.api("getDayTask", this::dayTask);
        r.api("getDayTaskAdditionalRewardGold", this::dayTaskReward);
        r.api("daySign", this::daySign);
        r.api("getDaySignAdditionalRewardGold", this::fullSignReward);
        r.api("getPkGameList", this::pkGameList);
        r.api("getWaittingRewardGold", this::waitingReward);
        r.api("getReviewQuestion", this::reviewQuestion);
        r.api("getReviewInfo", this::reviewInfo);
        r.api("getActivityList", this::activityList);
        r.api("getLandingAd", this::landingAd);
        r.api("shareStatistics", this::shareStatistics);
    }

    // ------------------------------------------------------------------ helpers

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Start of this week (Monday 00:00) as "yyyy-MM-dd". */
    static String weekStart() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static boolean mine(JsonObject o, String uid) {
        return uid != null && (uid.equals(Store.text(o, "uid")) || uid.equals(Store.text(o, "student_id")));
    }

    /** The caller's items of a list, created on or after the day "since" (null: all). */
    static List<JsonObject> mineSince(Store store, String key, String uid, String since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.findAll(key, null, null)) {
            if (!mine(o, uid)) continue;
            String t = Store.text(o, "create_time");
            if (since != null && (t == null || t.compareTo(since) < 0)) continue;
            out.add(o);
        }
        return out;
    }

    static int gold(JsonObject a) {
        return Store.integer(a, "gold", 0);
    }

    /** Adds gold to the account; returns {add_gold, mine_gold_num} as the app's reward beans read them. */
    static JsonObject addGold(JsonObject a, int add) {
        a.addProperty("gold", gold(a) + add);
        JsonObject d = new JsonObject();
        d.addProperty("add_gold", String.valueOf(add));
        d.addProperty("mine_gold_num", String.valueOf(gold(a)));
        return d;
    }

    static int parse(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ home page

    /** GET (no parameters): the counts of the home and "my study" tabs, growth rank and the newest system message. */
    Reply homePageData(Req req) {
        JsonObject a = req.requireUser();
        Store s = req.store;
        String uid = Store.text(a, "uid");
        String week = weekStart();
        int homeworks = 0;
        for (JsonObject h : s.findAll("homeworks", null, null)) {
            String room = Store.text(h, "room_id");
            if (mine(h, uid) || (room != null && room.equals(Store.text(a, "room_id")))) homeworks++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("homework_num", String.valueOf(homeworks));
        d.addProperty("done_homework_num", String.valueOf(mineSince(s, "homeworkResults", uid, null).size()));
        d.addProperty("err_question_num", mineSince(s, "errorQuestions", uid, null).size());
        d.addProperty("favorite_question_num", mineSince(s, "questionCollections", uid, null).size());
        d.addProperty("practice_num", mineSince(s, "practiceResults", uid, week).size());
        d.addProperty("exam_num", mineSince(s, "examResults", uid, week).size());
        d.addProperty("review_num", mineSince(s, "reviews", uid, week).size());
        JsonArray groups = tasks(s, a);
        int taskNum = 0, taskDone = 0;
        for (JsonElement g : groups) {
            taskNum += Store.integer(g.getAsJsonObject(), "num", 0);
            taskDone += Math.min(Store.integer(g.getAsJsonObject(), "done_num", 0), Store.integer(g.getAsJsonObject(), "num", 0));
        }
        d.addProperty("task_num", taskNum);
        d.addProperty("task_done_num", taskDone);
        int unread = 0;
        for (JsonObject ap : s.findAll("appreciations", null, null)) {
            String to = Store.text(ap, "uid");
            if ((to == null || to.isEmpty() || to.equals(uid)) && !"1".equals(Store.text(ap, "read_" + uid))) unread++;
        }
        d.addProperty("appreciation_num", unread);
        // this month's growth from the growth records (as the growth bill counts it), ranked among the
        // accounts of the same school (the whole list when there is none)
        Calendar now = Calendar.getInstance();
        long monthFrom = MyHomeWorkHandler.monthStart(now), monthTo = MyHomeWorkHandler.nextMonthStart(now);
        int score = MyHomeWorkHandler.monthGrowth(s, uid, monthFrom, monthTo);
        int rank = 1;
        String school = Store.text(a, "school_id");
        for (JsonObject o : s.findAll(Store.ACCOUNTS, null, null)) {
            if (o == a || "parent".equals(Store.role(o))) continue;
            if (school != null && !school.equals("0") && !school.equals(Store.text(o, "school_id"))) continue;
            if (MyHomeWorkHandler.monthGrowth(s, Store.text(o, "uid"), monthFrom, monthTo) > score) rank++;
        }
        JsonObject growth = new JsonObject();
        growth.addProperty("cnt", rank);
        growth.addProperty("score", score);
        d.add("my_growth_rank", growth);
        JsonObject newest = null;
        for (JsonObject m : s.findAll("systemMessages", null, null)) {
            String to = Store.text(m, "uid");
            if (to != null && !to.isEmpty() && !to.equals(uid)) continue;
            if (newest == null || Store.integer(m, "time", 0) >= Store.integer(newest, "time", 0)) newest = m;
        }
        if (newest == null) {
            d.add("new_system_msg", JsonNull.INSTANCE);
        } else {
            JsonObject m = new JsonObject();
            for (String f : new String[]{"id", "title", "image", "contents", "time", "url"}) {
                String v = Store.text(newest, f);
                m.addProperty(f, v == null ? "" : v);
            }
            d.add("new_system_msg", m);
        }
        return Reply.ok(d);
    }

    /** GET {school_id, type}: banner ads for the school (ads without a school_id are for every school). */
    Reply teacherAd(Req req) {
        JsonObject a = req.requireUser();
        String school = req.str("school_id", Store.text(a, "school_id"));
        JsonArray list = new JsonArray();
        for (JsonObject ad : req.store.findAll("homeAds", null, null)) {
            String adSchool = Store.text(ad, "school_id");
            if (adSchool != null && !adSchool.isEmpty() && !adSchool.equals(school)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.integer(ad, "id", 0));
            o.addProperty("image_path", Store.text(ad, "image_path"));
            o.addProperty("url", Store.text(ad, "url"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * GET {number, type, client, game_type}: the game resource pack for the game type; hash is the MD5
     * of the pack file when it is among the seed files, update_time its last change.
     */
    Reply resource(Req req) throws Exception {
        req.requireUser();
        String gameType = String.valueOf(req.integer("game_type", 2));
        JsonObject res = null;
        for (JsonObject o : req.store.findAll("gameResource", null, null)) {
            if (gameType.equals(Store.text(o, "game_type"))) res = o;
        }
        if (res == null) return Reply.fail(1, "暂无资源");
        String file = Store.text(res, "file");
        JsonObject d = new JsonObject();
        d.addProperty("url_file", "${host}/files/" + file);
        File f = Store.stubsDir() == null ? null : new File(new File(Store.stubsDir(), "files"), file);
        if (f != null && f.isFile()) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(Files.readAllBytes(f.toPath()))) sb.append(String.format("%02x", b & 0xff));
            d.addProperty("hash", sb.toString());
            d.addProperty("update_time", String.valueOf(f.lastModified() / 1000));
        } else {
            d.addProperty("hash", Store.text(res, "hash"));
            d.addProperty("update_time", Store.text(res, "update_time"));
        }
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ daily tasks

    /** How far the caller got with one task today (its "done" count). */
    static int taskDone(Store s, JsonObject a, JsonObject t) {
        String key = Store.text(t, "key");
        String uid = Store.text(a, "uid");
        if ("2".equals(key)) {
            return today().equals(Store.text(a, "last_sign_day")) ? Store.integer(a, "signed_times", 1) : 0;
        }
        if ("1".equals(key)) {
            String m = Store.text(a, "mobile");
            return m != null && m.matches("1\\d{10}") ? 1 : 0;
        }
        String list = Store.text(t, "count_key"), levels = Store.text(t, "count_levels");
        if (list == null) return 0;
        int n = 0;
        for (JsonObject o : mineSince(s, list, uid, today())) {
            if (levels == null || Arrays.asList(levels.split(",")).contains(Store.text(o, "level"))) n++;
        }
        return n;
    }

    /** The task groups of the seed's "dayTasks" with the caller's progress (HomeNewTaskBean list). */
    static JsonArray tasks(Store s, JsonObject a) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : s.findAll("dayTasks", null, null)) {
            JsonObject group = new JsonObject();
            group.addProperty("name", Store.text(g, "name"));
            group.addProperty("add_reward", Store.integer(g, "add_reward", 0));
            JsonArray detail = new JsonArray();
            int finished = 0;
            JsonElement items = g.get("detail");
            if (items != null && items.isJsonArray()) {
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    int condition = Store.integer(t, "condition", 0);
                    int done = taskDone(s, a, t);
                    boolean finish = condition == 0 ? done > 0 : done >= condition;
                    if (finish) finished++;
                    JsonObject c = new JsonObject();
                    c.addProperty("key", Store.text(t, "key"));
                    c.addProperty("title", Store.text(t, "title"));
                    c.addProperty("description", Store.text(t, "description") == null ? "" : Store.text(t, "description"));
                    c.addProperty("done", done);
                    c.addProperty("condition", condition);
                    c.addProperty("score", Store.integer(t, "score", 0));
                    c.addProperty("is_finish", finish ? 1 : 0);
                    detail.add(c);
                }
            }
            group.addProperty("num", detail.size());
            group.addProperty("done_num", finished);
            group.add("detail", detail);
            groups.add(group);
        }
        return groups;
    }

    /** GET (no parameters): HomeTaskBean {task, is_received_today}. */
    Reply dayTask(Req req) {
        JsonObject a = req.requireUser();
        JsonObject d = new JsonObject();
        d.add("task", tasks(req.store, a));
        d.addProperty("is_received_today", today().equals(Store.text(a, "task_reward_day")));
        return Reply.ok(d);
    }

    /** GET: the extra gold of every group whose tasks are all done, once a day. */
    Reply dayTaskReward(Req req) {
        JsonObject a = req.requireUser();
        if (today().equals(Store.text(a, "task_reward_day"))) return Reply.fail(1, "今日奖励已领取");
        int add = 0;
        for (JsonElement g : tasks(req.store, a)) {
            JsonObject o = g.getAsJsonObject();
            if (Store.integer(o, "num", 0) > 0 && Store.integer(o, "done_num", 0) >= Store.integer(o, "num", 0)) {
                add += Store.integer(o, "add_reward", 0);
            }
        }
        if (add <= 0) return Reply.fail(1, "任务尚未完成");
        a.addProperty("task_reward_day", today());
        return Reply.ok(addGold(a, add));
    }

    // ------------------------------------------------------------------ sign-in

    static JsonObject signConf(Store s) {
        JsonElement e = s.obj("goldPowerConf").get("daysign_conf");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /**
     * GET: signs today in a 7-day run (a missed day or a full run starts again at 1); the day's gold is
     * daysign_conf.reward[day-1]. A second sign the same day answers signed_else with no gold.
     */
    Reply daySign(Req req) {
        JsonObject a = req.requireUser();
        JsonObject d = new JsonObject();
        int times = Store.integer(a, "signed_times", 0);
        if (today().equals(Store.text(a, "last_sign_day"))) {
            d.addProperty("add_gold", "0");
            d.addProperty("mine_gold_num", String.valueOf(gold(a)));
            d.addProperty("signed_else", true);
        } else {
            times = yesterday().equals(Store.text(a, "last_sign_day")) && times < 7 ? times + 1 : 1;
            if (times == 1) a.addProperty("full_sign_received", false);
            a.addProperty("signed_times", times);
            a.addProperty("last_sign_day", today());
            int add = 0;
            JsonElement rewards = signConf(req.store).get("reward");
            if (rewards != null && rewards.isJsonArray() && rewards.getAsJsonArray().size() >= times) {
                add = parse(rewards.getAsJsonArray().get(times - 1).getAsString(), 0);
            }
            JsonObject g = addGold(a, add);
            d.addProperty("add_gold", Store.text(g, "add_gold"));
            d.addProperty("mine_gold_num", Store.text(g, "mine_gold_num"));
            d.addProperty("signed_else", false);
        }
        d.addProperty("signed", String.valueOf(times));
        d.addProperty("is_received", "true".equals(Store.text(a, "full_sign_received")));
        return Reply.ok(d);
    }

    /** GET: the box of a full 7-day run (daysign_conf.full_reward gold), once per run. */
    Reply fullSignReward(Req req) {
        JsonObject a = req.requireUser();
        if (Store.integer(a, "signed_times", 0) < 7) return Reply.fail(1, "连续签到7天才能领取");
        if ("true".equals(Store.text(a, "full_sign_received"))) return Reply.fail(1, "奖励已领取");
        a.addProperty("full_sign_received", true);
        return Reply.ok(addGold(a, Store.integer(signConf(req.store), "full_reward", 0)));
    }

    // ------------------------------------------------------------------ games hub

    /** GET: the games (seed "pkGames"), whether a reward waits for each, the latest honour and the ranking's rest time. */
    Reply pkGameList(Req req) {
        JsonObject a = req.requireUser();
        String uid = Store.text(a, "uid");
        Set<String> waiting = new TreeSet<>();
        for (JsonObject r : mineSince(req.store, "gameRewards", uid, null)) {
            if (!"true".equals(Store.text(r, "received"))) waiting.add(Store.text(r, "uniqueu_code"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : req.store.findAll("pkGames", null, null)) {
            JsonObject o = Store.copy(g);
            o.addProperty("waitting_reward", waiting.contains(Store.text(g, "uniqueu_code")) ? "1" : "0");
            list.add(o);
        }
        JsonObject honor = new JsonObject();
        honor.addProperty("icon", "");
        honor.addProperty("honor_name", "");
        for (JsonObject h : mineSince(req.store, "gameHonors", uid, null)) {
            honor.addProperty("icon", Store.text(h, "icon"));
            honor.addProperty("honor_name", Store.text(h, "honor_name"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("rest_time", PkHandler.restOfWeek());
        d.add("honor", honor);
        d.add("honor_tips", Store.copy(req.store.obj("honorTips")));
        d.add("list", list);
        return Reply.ok(d);
    }

    /** GET {uniqueu_code}: claims the caller's waiting rewards of the game. */
    Reply waitingReward(Req req) {
        JsonObject a = req.requireUser();
        String code = req.str("uniqueu_code");
        int add = 0;
        for (JsonObject r : mineSince(req.store, "gameRewards", Store.text(a, "uid"), null)) {
            if (code != null && code.equals(Store.text(r, "uniqueu_code")) && !"true".equals(Store.text(r, "received"))) {
                add += Store.integer(r, "gold", 0);
                r.addProperty("received", true);
            }
        }
        if (add <= 0) return Reply.fail(1, "暂无可领取的奖励");
        return Reply.ok(addGold(a, add));
    }

    // ------------------------------------------------------------------ review

    /** Unit number (its "sort" in the book) of each unit id of the grade and semester. */
    static Map<String, Integer> unitNumbers(Store s, int grade, int semester) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonObject b : s.findAll("books", null, null)) {
            if (Store.integer(b, "grade", -1) != grade || Store.integer(b, "semester", -1) != semester) continue;
            for (JsonObject u : s.findAll("units", "book_id", Store.text(b, "id"))) {
                out.put(Store.text(u, "id"), Store.integer(u, "sort", 0));
            }
        }
        return out;
    }

    static int stype(JsonObject q) {
        return Store.integer(q, "stype", 1);
    }

    /**
     * GET {grade, semester, num, unit, stype, paper_range}: up to num of the questions the app can show
     * (PracticeHandler's, answers in the app's JSON forms) of the unit(s), grouped by question_type; the
     * review is kept (reviews) and its id returned.
     */
    Reply reviewQuestion(Req req) {
        JsonObject a = req.requireUser();
        int grade = req.integer("grade", 0), semester = req.integer("semester", 0);
        int num = req.integer("num", 10), stype = req.integer("stype", 1);
        Set<Integer> wanted = new TreeSet<>();
        for (String u : req.str("unit", "").split(",")) {
            if (!u.trim().isEmpty()) wanted.add(parse(u, -1));
        }
        Map<String, Integer> units = unitNumbers(req.store, grade, semester);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject q : PracticeHandler.all(req.store)) {
            Integer n = units.get(Store.text(q, "unit_id"));
            if (n == null || (!wanted.isEmpty() && !wanted.contains(n)) || stype(q) != stype) continue;
            picked.add(q);
        }
        Collections.shuffle(picked);
        if (picked.size() > num) picked = picked.subList(0, num);
        JsonObject questions = new JsonObject();
        JsonArray ids = new JsonArray();
        for (JsonObject q : picked) {
            String type = String.valueOf(Store.integer(q, "question_type", 1));
            if (!questions.has(type)) questions.add(type, new JsonArray());
            questions.getAsJsonArray(type).add(PracticeHandler.bean(req, q, Store.text(a, "uid")));
            ids.add(Store.text(q, "id"));
        }
        JsonObject review = new JsonObject();
        review.addProperty("uid", Store.text(a, "uid"));
        review.addProperty("grade", grade);
        review.addProperty("semester", semester);
        review.addProperty("stype", stype);
        review.addProperty("unit", req.str("unit", ""));
        review.add("question_ids", ids);
        req.store.add("reviews", review);
        JsonObject d = new JsonObject();
        d.addProperty("review_id", Store.integer(review, "id", 0));
        d.add("questions", questions);
        return Reply.ok(d);
    }

    /** GET {grade, semester, stype, paper_range}: the caller's average accuracy per unit (reviewResults). */
    Reply reviewInfo(Req req) {
        JsonObject a = req.requireUser();
        int grade = req.integer("grade", 0), semester = req.integer("semester", 0), stype = req.integer("stype", 1);
        Set<Integer> units = new TreeSet<>(unitNumbers(req.store, grade, semester).values());
        JsonArray list = new JsonArray();
        for (int unit : units) {
            double sum = 0;
            int n = 0;
            for (JsonObject r : mineSince(req.store, "reviewResults", Store.text(a, "uid"), null)) {
                if (Store.integer(r, "unit", -1) != unit || Store.integer(r, "stype", 1) != stype) continue;
                if (Store.integer(r, "grade", grade) != grade || Store.integer(r, "semester", semester) != semester) continue;
                String acc = Store.text(r, "accuracy");
                if (acc == null || acc.isEmpty()) continue;
                sum += Double.parseDouble(acc);
                n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("unit", unit);
            o.addProperty("avg_accuracy", n == 0 ? "" : String.valueOf(Math.round(sum / n)));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ activities, ads, share

    /** GET {keyword, level, stage, page, stype}: a page (10) of the seed's "activities" matching the filters. */
    Reply activityList(Req req) {
        req.requireUser();
        String keyword = req.str("keyword");
        Set<String> levels = new TreeSet<>();
        for (String l : req.str("level", "0").split(",")) {
            if (!l.trim().isEmpty() && !"0".equals(l.trim())) levels.add(l.trim());
        }
        int stage = req.integer("stage", 0), stype = req.integer("stype", 0), page = Math.max(1, req.integer("page", 1));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : req.store.findAll("activities", null, null)) {
            if (!levels.isEmpty() && !levels.contains(Store.text(o, "level"))) continue;
            if (stage != 0 && stage != Store.integer(o, "stage", 0)) continue;
            if (stype != 0 && stype != Store.integer(o, "stype", 0)) continue;
            if (keyword != null && !(String.valueOf(Store.text(o, "title")) + Store.text(o, "content")).contains(keyword)) continue;
            hits.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(hits.size(), page * 10); i++) list.add(Store.copy(hits.get(i)));
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Reply.ok(d);
    }

    /** GET {type}: the splash ads still to show (show_type 1, or now before end_time), newest first. */
    Reply landingAd(Req req) {
        req.requireUser();
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        List<JsonObject> ads = new ArrayList<>(req.store.findAll("splashAds", null, null));
        Collections.reverse(ads);
        for (JsonObject ad : ads) {
            if (Store.integer(ad, "show_type", 0) != 1 && Store.integer(ad, "end_time", 0) < now) continue;
            list.add(Store.copy(ad));
        }
        return Reply.ok(list);
    }

    /** GET {id, type, uid}: counts one share of a page (kept in shareStatistics). */
    Reply shareStatistics(Req req) {
        JsonObject a = req.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("uid", Store.text(a, "uid"));
        o.addProperty("target_id", req.str("id", "0"));
        o.addProperty("type", req.integer("type", 0));
        req.store.add("shareStatistics", o);
        int count = 0;
        for (JsonObject s : req.store.findAll("shareStatistics", "target_id", req.str("id", "0"))) {
            if (Store.integer(s, "type", 0) == req.integer("type", 0)) count++;
        }
        return Reply.okMsg("分享成功").with("data", count);
    }
}
