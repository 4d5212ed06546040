// Stand-in for the app's server: results and their analysis (modules/performance), and the submits they come from.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Results the app submitted, scored against the stored questions, and everything read from them.
 * <p>
 * Submits (ScantronModelImpl, TestingActivity): uploadPracticeResult {student_id, practice_id, result},
 * uploadTestResult {student_id, paper_id, result}, homeworkTestResult {school_id, homework_id,
 * homework_record_id, result}, homeworkWeekTestResult {homework_id, homework_record_id,
 * homework_record_week_id, result}, uploadReviewResultNew {review_id, result}, errorQuestionTestResult
 * {result} (GET: error book, POST: self-chosen paper; data.record_id), uploadErrorQuestionResult {result, set_times}
 * (one error-sweep answer). result is "id[,custom_select_id]:seconds:select|..." where select is
 * the chosen option indexes ("0,2"), a text, or "-1" for no answer.
 * <p>
 * Each submit becomes one object in the store list "results": {id, uid, kind (practice, test,
 * homework, weekHomework, review, error, selfExam), practice_id / paper_id / homework_id / homework_record_id /
 * homework_record_week_id / review_id, name, stype, exam_type, create_time, ts (epoch seconds),
 * used_time, total, right, accuracy, paper_score, test_score, growth, add_gold, is_limit, is_received,
 * answers [{id, qid, question_type, stype, select, time, correct, set_score, real_score}]} and one
 * growth record in "growthRecords" {uid, category, growth, description, create_time, ts}. Questions and
 * their keys are PracticeHandler's (question, score); wrong answers go to its error book
 * ("errorQuestions"), and a line per result to "practiceResults", "examResults", "homeworkResults" or
 * "reviewResults", which MainHandler counts.
 * <p>
 * Reads: getTestResult (LoadTestResultResponse), getTestResultInfo and getHomeworkResultInfo
 * (PerformanceAnalysisResponse), getPracticeResult (LoadPracticeRecordResponse),
 * getErrorQuestionTestResult (either, by whether student_id is sent), practiceErrorQuestionAnalyze /
 * testErrorQuestionAnalyze / homeworkErrorQuestionAnalyze (type 1 one question, 2 the wrong ones, 3
 * all: a list of PracticeBean, or for type 3 of tests and homework the {stype:{question_type:[...]}}
 * groups), getReviewList (ReviewListResponse), getReviewResult (GetReviewResultResponse),
 * reviewErrorQuestionAnalyze (ReviewErrorAnalysisResponse).
 */
public class PerformanceHandler implements ModuleHandler {
    static final String RESULTS = "results";
    static final String GROWTH = "growthRecords";
    static final String SWEEPS = "errorSweeps";
    /** Gold a student can win from results in one day. */
    static final int DAILY_GOLD_LIMIT = 30;
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r, Store store) {
        r.api("uploadPracticeResult", req -> submitted(req, "practice"));
        r.api("uploadTestResult", req -> submitted(req, "test"));
        r.api("homeworkTestResult", req -> submitted(req, "homework"));
        r.api("homeworkWeekTestResult", req -> submitted(req, "weekHomework"));
        r.api("uploadReviewResultNew", this::reviewSubmitted);
        r.api("errorQuestionTestResult", req -> submitted(req, "error"));
        r.api("uploadErrorQuestionResult", this::errorSweep);

        r.api("getTestResult", this::testResultList);
        r.api("getTestResultInfo", this::testResultInfo);
        r.api("getPracticeResult", this::practiceResult);
        r.api("getErrorQuestionTestResult", this::errorTestResult);
        r.api("getHomeworkResultInfo", this::homeworkResultInfo);
        r.api("practiceErrorQuestionAnalyze", req -> questionAnalyze(req, "practice"));
        r.api("testErrorQuestionAnalyze", req -> questionAnalyze(req, "test"));
        r.api("homeworkErrorQuestionAnalyze", this::homeworkAnalyze);
        r.api("getReviewList", this::reviewList);
        r.api("getReviewResult", this::reviewResult);
        r.api("reviewErrorQuestionAnalyze", this::reviewAnalyze);
    }

    // ------------------------------------------------------------------ submits

    Reply submitted(Req req, String kind) {
        JsonObject user = req.requireUser();
        String result = req.str("result");
        if (result == null) return Reply.fail(1, "没有答题结果");
        JsonObject ref = new JsonObject();
        switch (kind) {
            case "practice":
                ref.addProperty("practice_id", req.str("practice_id", "0"));
                break;
            case "test":
                ref.addProperty("paper_id", req.str("paper_id", "0"));
                break;
            case "homework":
                ref.addProperty("homework_id", req.str("homework_id", "0"));
                ref.addProperty("homework_record_id", req.str("homework_record_id", "0"));
                break;
            case "weekHomework":
                ref.addProperty("homework_id", req.str("homework_id", "0"));
                ref.addProperty("homework_record_id", req.str("homework_record_id", "0"));
                ref.addProperty("homework_record_week_id", req.str("homework_record_week_id", "0"));
                break;
            default:
                break;
        }
        if ("error".equals(kind) && "POST".equals(req.method)) kind = "selfExam"; // ScantronModelImpl.selfExamSubmit
        JsonObject rec = record(req.store, user, kind, ref, result);
        // each sung take's pitch, as singleTestResult gives it, for the analysis's pitch view
        for (JsonElement e : rec.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject(), q = question(req.store, Store.text(a, "id"));
            if (q != null && PracticeHandler.sung(q) && answered(Store.text(a, "select"))) {
                a.addProperty("detail", PracticeHandler.pitch(req, q, Store.text(a, "select")));
            }
        }
        if ("error".equals(kind) || "selfExam".equals(kind)) {
            JsonObject d = new JsonObject();
            d.addProperty("record_id", Store.text(rec, "id"));
            return Reply.ok(d);
        }
        return Reply.okMsg("提交成功");
    }

    /**
     * POST {review_id, result (the answer to one question)}: ReviewResponse data: this answer's verdict
     * (correct, question_accuracy), the review's accuracy so far and the gold this answer won.
     */
    Reply reviewSubmitted(Req req) {
        JsonObject user = req.requireUser();
        String result = req.str("result");
        if (result == null) return Reply.fail(1, "没有答题结果");
        JsonObject ref = new JsonObject();
        ref.addProperty("review_id", req.str("review_id", "0"));
        int gold = Store.integer(user, "gold", 0), right = 0;
        List<JsonObject> sent = score(req.store, result);
        if (sent.isEmpty()) return Reply.fail(1, "没有答题结果");
        for (JsonObject a : sent) if (a.get("correct").getAsBoolean()) right++;
        JsonObject rec = record(req.store, user, "review", ref, result);
        JsonObject d = new JsonObject();
        d.addProperty("mine_gold_num", String.valueOf(Store.integer(user, "gold", 0)));
        d.addProperty("add_gold_num", Store.integer(user, "gold", 0) - gold);
        d.addProperty("avg_accuracy", Store.integer(rec, "accuracy", 0));
        d.addProperty("correct", right == sent.size() ? 1 : 2);
        d.addProperty("pass_accuracy", PkHandler.passAccuracy(req.store));
        d.addProperty("question_accuracy", right * 100 / sent.size());
        JsonObject ret = new JsonObject();
        ret.addProperty("analytical", Store.text(rec, "analytical"));
        ret.addProperty("score", Store.integer(rec, "accuracy", 0));
        d.add("return", ret);
        return Reply.ok(d);
    }

    /**
     * POST {result (one answer), set_times}: scores one error-sweep answer. data {correct 1/2, add_gold
     * (1 for a right answer while today's gold is under the limit, plus dayClearConf.reward on the answer
     * that brings today's count to dayClearConf.num), mine_gold_num, done (answers swept right today),
     * question_accuracy, pass_accuracy}. A question answered right set_times times in all is marked
     * cleared in "errorSweeps".
     */
    Reply errorSweep(Req req) {
        JsonObject user = req.requireUser();
        String result = req.str("result");
        if (result == null) return Reply.fail(1, "没有答题结果");
        List<JsonObject> answers = score(req.store, result);
        if (answers.isEmpty()) return Reply.fail(1, "没有答题结果");
        JsonObject a = answers.get(0);
        boolean right = a.get("correct").getAsBoolean();
        String uid = Store.text(user, "uid");
        String today = day(System.currentTimeMillis() / 1000);
        int done;
        int add = 0;
        int timesRight = 0;
        synchronized (req.store) {
            JsonObject sweep = new JsonObject();
            sweep.addProperty("uid", uid);
            sweep.addProperty("qid", Store.text(a, "qid"));
            sweep.addProperty("correct", right);
            sweep.addProperty("day", today);
            if (right && goldToday(req.store, uid) < DAILY_GOLD_LIMIT) add = 1;
            sweep.addProperty("add_gold", add);
            req.store.add(SWEEPS, sweep);
            done = 0;
            for (JsonObject s : req.store.findAll(SWEEPS, "uid", uid)) {
                if (today.equals(Store.text(s, "day")) && "true".equals(Store.text(s, "correct"))) done++;
                if (Store.text(a, "qid").equals(Store.text(s, "qid")) && "true".equals(Store.text(s, "correct"))) {
                    timesRight++;
                }
            }
            if (timesRight >= Math.max(1, req.integer("set_times", 1))) {
                sweep.addProperty("cleared", true);
                PracticeHandler.clearError(req.store, uid, Store.text(a, "qid"));
            }
            // the day's reward (dayClearConf) once today's count reaches its num
            JsonObject conf = req.store.obj("dayClearConf");
            if (right && done == Store.integer(conf, "num", 0)) {
                int reward = Store.integer(conf, "reward", 0);
                sweep.addProperty("day_reward", reward);
                add += reward;
            }
            if (add > 0) user.addProperty("gold", Store.integer(user, "gold", 0) + add);
            if (right) growth(req.store, uid, "scanning_error", 1, "错题扫除答对一题");
        }
        JsonObject d = new JsonObject();
        d.addProperty("correct", right ? 1 : 2);
        d.addProperty("add_gold", add);
        d.addProperty("mine_gold_num", Store.integer(user, "gold", 0));
        d.addProperty("done", done);
        d.addProperty("question_accuracy", right ? 100 : 0);
        d.addProperty("pass_accuracy", PkHandler.passAccuracy(req.store));
        return Reply.ok(d);
    }

    /**
     * Scores result against the stored questions, keeps it in "results" and the growth it earns in
     * "growthRecords", pays gold for tests and reviews, and returns the stored record. A review is
     * handed in a question at a time: its answers go to the one record of its review_id, which pays
     * only the growth and gold its new right answers add.
     */
    static JsonObject record(Store store, JsonObject user, String kind, JsonObject ref, String result) {
        String pid = Store.text(ref, "paper_id");
        JsonObject p = !"test".equals(kind) ? null : paper(store, pid) != null ? paper(store, pid) : store.find("selfPapers", "id", pid);
        List<JsonObject> sent = score(store, result, p == null ? null : p.getAsJsonObject("scores"));
        String uid = Store.text(user, "uid");
        synchronized (store) {
            JsonObject old = "review".equals(kind) ? latest(store, uid, kind, "review_id", Store.text(ref, "review_id")) : null;
            JsonObject rec = old == null ? ref : old;
            int grown = Store.integer(old, "growth", 0), paid = Store.integer(old, "add_gold", 0);
            List<JsonObject> answers = new ArrayList<>();
            for (JsonElement e : old == null ? new JsonArray() : old.getAsJsonArray("answers")) {
                boolean again = false;
                for (JsonObject a : sent) again |= Store.text(a, "qid").equals(Store.text(e.getAsJsonObject(), "qid"));
                if (!again) answers.add(e.getAsJsonObject());
            }
            answers.addAll(sent);
            rec.addProperty("uid", uid);
            rec.addProperty("kind", kind);
            int total = answers.size(), right = 0, used = 0;
            double paperScore = 0, testScore = 0;
            JsonArray arr = new JsonArray();
            TreeSet<Integer> stypes = new TreeSet<>();
            for (JsonObject a : answers) {
                if (a.get("correct").getAsBoolean()) right++;
                used += Store.integer(a, "time", 0);
                paperScore += Store.integer(a, "set_score", 0);
                testScore += Store.integer(a, "real_score", 0);
                stypes.add(Store.integer(a, "stype", 1));
                arr.add(a);
            }
            rec.add("answers", arr);
            rec.addProperty("total", total);
            rec.addProperty("right", right);
            rec.addProperty("used_time", used);
            int accuracy = total == 0 ? 0 : Math.round(right * 100f / total);
            rec.addProperty("accuracy", accuracy);
            rec.addProperty("paper_score", String.valueOf((int) paperScore));
            rec.addProperty("test_score", String.valueOf((int) testScore));
            rec.addProperty("stype", stypes.size() == 1 ? stypes.first() : 3);
            rec.addProperty("ts", System.currentTimeMillis() / 1000);
            describe(store, rec, kind);
            rec.addProperty("analytical", "本次共" + total + "题，答对" + right + "题\n正确率" + accuracy + "%\n用时"
                    + used + "秒");
            // Reward: growth for every right answer; gold for tests and reviews, once a paper a day,
            // up to the daily limit.
            rec.addProperty("growth", Math.max(grown, right));
            int add = 0;
            if ("test".equals(kind) || "review".equals(kind)) {
                String refId = "test".equals(kind) ? Store.text(rec, "paper_id") : Store.text(rec, "review_id");
                String today = day(System.currentTimeMillis() / 1000);
                boolean received = false;
                for (JsonObject o : store.findAll(RESULTS, "uid", uid)) {
                    if (o != rec && kind.equals(Store.text(o, "kind")) && Store.integer(o, "add_gold", 0) > 0
                            && refId.equals("test".equals(kind) ? Store.text(o, "paper_id") : Store.text(o, "review_id"))
                            && today.equals(day(Store.integer(o, "ts", 0)))) {
                        received = true;
                    }
                }
                int left = DAILY_GOLD_LIMIT - goldToday(store, uid);
                add = received ? 0 : Math.max(0, Math.min(right - paid, left));
                rec.addProperty("is_received", received ? 1 : 0);
                rec.addProperty("is_limit", !received && left <= right - paid ? 1 : 0);
                if (add > 0) user.addProperty("gold", Store.integer(user, "gold", 0) + add);
            }
            rec.addProperty("add_gold", paid + add);
            if (old == null) store.add(RESULTS, rec);
            if (right > grown) growth(store, uid, category(kind), right - grown, "完成" + Store.text(rec, "name"));
            share(store, uid, rec, sent);
            return rec;
        }
    }

    /**
     * Keeps what other handlers read of a result: the wrong answers in "errorQuestions" (MyLibraryHandler),
     * and a line in "practiceResults", "examResults", "homeworkResults" or, per unit of the review,
     * "reviewResults" (MainHandler), each {uid, student_id, result_id, accuracy, create_time}.
     */
    private static void share(Store store, String uid, JsonObject rec, List<JsonObject> answers) {
        String kind = Store.text(rec, "kind");
        for (JsonObject a : answers) {
            if (a.get("correct").getAsBoolean()) {
                if ("error".equals(kind)) PracticeHandler.clearError(store, uid, Store.text(a, "qid"));
                continue;
            }
            boolean listed = false;
            for (JsonObject e : store.findAll("errorQuestions", "uid", uid)) {
                if (Store.text(a, "qid").equals(Store.text(e, "qid")) && Store.text(e, "cleared_time") == null
                        && Store.text(e, "del_time") == null) {
                    listed = true;
                }
            }
            if (listed) continue;
            JsonObject q = question(store, Store.text(a, "id"));
            if (q != null) {
                PracticeHandler.addError(store, uid, q, Store.text(a, "select"), kind, Store.text(rec, "id"));
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("uid", uid);
            e.addProperty("student_id", uid);
            e.addProperty("qid", Store.text(a, "qid"));
            e.addProperty("question_id", Store.text(a, "qid"));
            e.addProperty("upload_answer", Store.text(a, "select"));
            store.add("errorQuestions", e);
        }
        String key = "practice".equals(kind) ? "practiceResults" : "test".equals(kind) || "selfExam".equals(kind) ? "examResults"
                : "homework".equals(kind) || "weekHomework".equals(kind) ? "homeworkResults" : null;
        JsonObject line = new JsonObject();
        line.addProperty("uid", uid);
        line.addProperty("student_id", uid);
        line.addProperty("result_id", Store.text(rec, "id"));
        line.addProperty("accuracy", Store.text(rec, "accuracy"));
        if (key != null) store.add(key, line);
        if ("review".equals(kind)) {
            store.remove("reviewResults", "result_id", Store.text(rec, "id"));
            JsonObject review = store.find("reviews", "id", Store.text(rec, "review_id"));
            String units = review == null ? null : Store.text(review, "unit");
            for (String unit : units == null || units.isEmpty() ? new String[]{""} : units.split(",")) {
                JsonObject r = Store.copy(line);
                r.addProperty("review_id", Store.text(rec, "review_id"));
                r.addProperty("unit", unit.trim());
                r.addProperty("stype", Store.integer(rec, "stype", 1));
                if (review != null) {
                    r.addProperty("grade", Store.integer(review, "grade", 0));
                    r.addProperty("semester", Store.integer(review, "semester", 0));
                }
                store.add("reviewResults", r);
            }
        }
    }

    /** Gives the record its name (and exam_type for tests) from the paper, homework or review it answers. */
    private static void describe(Store store, JsonObject rec, String kind) {
        String name;
        switch (kind) {
            case "test": {
                JsonObject p = paper(store, Store.text(rec, "paper_id"));
                name = p == null ? "模拟考试" : Store.text(p, "name");
                rec.addProperty("exam_type", p == null ? 2 : Store.integer(p, "exam_type", 2));
                // the instrument this student last chose for the paper (SimulationHandler.startPaper)
                for (JsonObject i : store.findAll("examInstruments", "uid", Store.text(rec, "uid"))) {
                    if (p != null && Store.text(p, "id").equals(Store.text(i, "paper_id"))) rec.addProperty("instrument_type_name", Store.text(i, "name"));
                }
                break;
            }
            case "homework":
            case "weekHomework": {
                JsonObject h = store.find("homeworks", "id", Store.text(rec, "homework_id"));
                name = h == null ? "作业" : Store.text(h, "name");
                break;
            }
            case "review": {
                JsonObject review = store.find("reviews", "id", Store.text(rec, "review_id"));
                String unit = review == null ? null : Store.text(review, "unit");
                name = unit == null || unit.isEmpty() ? "复习" : "第" + unit + "单元复习";
                if (review != null) rec.addProperty("stype", Store.integer(review, "stype", 1));
                break;
            }
            case "error":
                name = "错题练习";
                break;
            case "selfExam":
                name = "自选考试";
                rec.addProperty("exam_type", 2);
                break;
            default:
                name = "练习";
                break;
        }
        rec.addProperty("name", name);
    }

    static String category(String kind) {
        switch (kind) {
            case "test":
            case "selfExam":
                return "exam";
            case "review":
                return "review";
            case "error":
                return "scanning_error";
            default:
                return "homewrok";
        }
    }

    /** Adds a growth record for the student. */
    static void growth(Store store, String uid, String category, int value, String description) {
        JsonObject g = new JsonObject();
        g.addProperty("uid", uid);
        g.addProperty("category", category);
        g.addProperty("growth", value);
        g.addProperty("description", description);
        g.addProperty("ts", System.currentTimeMillis() / 1000);
        store.add(GROWTH, g);
    }

    /** Gold the student won today from results and error sweeps. */
    static int goldToday(Store store, String uid) {
        String today = day(System.currentTimeMillis() / 1000);
        int sum = 0;
        for (JsonObject o : store.findAll(RESULTS, "uid", uid)) {
            if (today.equals(day(Store.integer(o, "ts", 0)))) sum += Store.integer(o, "add_gold", 0);
        }
        for (JsonObject o : store.findAll(SWEEPS, "uid", uid)) {
            if (today.equals(Store.text(o, "day"))) sum += Store.integer(o, "add_gold", 0);
        }
        return sum;
    }

    // ------------------------------------------------------------------ scoring

    /** A stored question (PracticeHandler's lists, then "questions" by qid), or null. */
    static JsonObject question(Store store, String id) {
        if (id == null) return null;
        JsonObject q = PracticeHandler.question(store, id);
        return q != null ? q : store.find("questions", "qid", id);
    }

    /** A mock-exam paper (seed "examPapers" or one built by addPaper) by id, or null. */
    static JsonObject paper(Store store, String id) {
        return id == null ? null : store.find("examPapers", "id", id);
    }

    /** Parses "id[,custom]:time:select|..." and scores each answer against its question. */
    static List<JsonObject> score(Store store, String result) {
        return score(store, result, null);
    }

    /** As score(store, result), with the points per question a paper gives ({question id: points}). */
    static List<JsonObject> score(Store store, String result, JsonObject points) {
        List<JsonObject> out = new ArrayList<>();
        for (String part : result.split("\\|")) {
            if (part.trim().isEmpty()) continue;
            String[] f = part.split(":", 3);
            String idPart = f[0].trim();
            String custom = null;
            int comma = idPart.indexOf(',');
            if (comma >= 0) {
                custom = idPart.substring(comma + 1);
                idPart = idPart.substring(0, comma);
            }
            int time = f.length > 1 ? parseInt(f[1], 0) : 0;
            String select = f.length > 2 ? f[2] : "-1";
            JsonObject q = question(store, idPart);
            JsonObject a = new JsonObject();
            a.addProperty("id", idPart);
            a.addProperty("qid", q == null ? idPart : first(Store.text(q, "qid"), idPart));
            if (custom != null) a.addProperty("custom_select_id", custom);
            a.addProperty("question_type", q == null ? 1 : Store.integer(q, "question_type", 1));
            a.addProperty("stype", q == null ? 1 : Store.integer(q, "stype", 1));
            a.addProperty("select", select);
            a.addProperty("time", time);
            boolean right = isRight(q, select);
            a.addProperty("correct", right);
            int setScore = q == null ? 5 : Store.integer(q, "question_score", Store.integer(q, "set_score", 5));
            if (points != null && points.has(idPart)) setScore = Store.integer(points, idPart, setScore);
            a.addProperty("set_score", setScore);
            a.addProperty("real_score", right ? setScore : 0);
            out.add(a);
        }
        return out;
    }

    /**
     * True if select answers q rightly. The key is the question's "correct" (option indexes), else the
     * "correct" list of its JSON answer, else its answer as letters (A,C = 0,2), as text or as a line
     * or order code (a sung take by PracticeHandler.score). An unknown question, or one with no key (drawing), is not right.
     */
    static boolean isRight(JsonObject q, String select) {
        if (!answered(select)) return false;
        if (q == null) return false;
        if (PracticeHandler.answerOf(q) != null) return PracticeHandler.score(q, select) == 1;
        String key = Store.text(q, "correct");
        String answer = Store.text(q, "answer");
        if (key == null || key.isEmpty()) {
            if (answer != null && answer.trim().startsWith("{")) {
                try {
                    JsonObject aj = JsonParser.parseString(answer).getAsJsonObject();
                    JsonElement c = aj.get("correct");
                    if (c != null && c.isJsonArray()) {
                        StringBuilder sb = new StringBuilder();
                        for (JsonElement e : c.getAsJsonArray()) sb.append(sb.length() > 0 ? "," : "").append(e.getAsString());
                        key = sb.toString();
                    } else if (c != null && c.isJsonPrimitive()) {
                        key = c.getAsString();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: compared as text below
                }
                if (key == null) return false;
            } else if (answer != null && answer.trim().matches("[A-Za-z](\\s*,\\s*[A-Za-z])*")) {
                StringBuilder sb = new StringBuilder();
                for (String l : answer.split(",")) {
                    sb.append(sb.length() > 0 ? "," : "").append(Character.toUpperCase(l.trim().charAt(0)) - 'A');
                }
                key = sb.toString();
            } else {
                key = answer;
            }
        }
        if (key == null || key.trim().isEmpty()) return false;
        return normalize(key).equals(normalize(select));
    }

    /** False for no answer: empty, "-1", or a select the app never set ("null"). */
    static boolean answered(String select) {
        return select != null && !select.trim().isEmpty() && !"-1".equals(select.trim()) && !"null".equals(select.trim());
    }

    /** Option sets compare in any order; texts compare trimmed and case-blind. */
    private static String normalize(String s) {
        String t = s.trim();
        if (t.matches("\\d+(\\s*,\\s*\\d+)*")) {
            String[] p = t.split("\\s*,\\s*");
            int[] n = new int[p.length];
            for (int i = 0; i < p.length; i++) n[i] = Integer.parseInt(p[i]);
            Arrays.sort(n);
            return Arrays.toString(n);
        }
        return t.toLowerCase(Locale.ROOT);
    }

    // ------------------------------------------------------------------ reads

    /** The caller's latest result of a kind whose field equals value, or null. */
    static JsonObject latest(Store store, String uid, String kind, String field, String value) {
        JsonObject found = null;
        for (JsonObject o : store.findAll(RESULTS, "uid", uid)) {
            if (kind != null && !kind.equals(Store.text(o, "kind"))) continue;
            if (field != null && (value == null || !value.equals(Store.text(o, field)))) continue;
            found = o;
        }
        return found;
    }

    /**
     * GET {student_id, type (1 practice, 2 exam), page, time (months, 0 all), exam_type}:
     * LoadTestResultResponse with one page of records, the chart of the latest scores and the totals.
     */
    Reply testResultList(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        int type = req.integer("type", 1);
        int examType = req.integer("exam_type", 0);
        long since = since(req.integer("time", 0));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : req.store.findAll(RESULTS, "uid", uid)) {
            String kind = Store.text(o, "kind");
            boolean match = type == 2 ? ("test".equals(kind) || "selfExam".equals(kind))
                    && (examType == 0 || Store.integer(o, "exam_type", 2) == examType)
                    : "practice".equals(kind);
            if (match && Store.integer(o, "ts", 0) >= since) all.add(o);
        }
        List<JsonObject> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        int page = Math.max(1, req.integer("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(newest.size(), page * PAGE_SIZE); i++) {
            JsonObject o = newest.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("id", first(type == 2 ? Store.text(o, "paper_id") : Store.text(o, "practice_id"), Store.text(o, "id")));
            if (type == 2) b.addProperty("score", Store.text(o, "test_score"));
            b.addProperty("used_time", Store.text(o, "used_time"));
            b.addProperty("create_time", Store.text(o, "create_time"));
            b.addProperty("avg_accuracy", Store.text(o, "accuracy"));
            b.addProperty("name", Store.text(o, "name"));
            b.addProperty("stype", Store.integer(o, "stype", 1));
            list.add(b);
        }
        JsonArray dates = new JsonArray(), values = new JsonArray();
        int questions = 0, passed = 0;
        for (JsonObject o : all) {
            questions += Store.integer(o, "total", 0);
            int paperScore = Store.integer(o, "paper_score", 0);
            if (paperScore > 0 ? Store.integer(o, "test_score", 0) * 100 >= paperScore * 60 : Store.integer(o, "accuracy", 0) >= 60) {
                passed++;
            }
        }
        for (int i = Math.max(0, all.size() - 7); i < all.size(); i++) {
            JsonObject o = all.get(i);
            dates.add(new SimpleDateFormat("MM-dd").format(new Date(Store.integer(o, "ts", 0) * 1000L)));
            values.add(type == 2 ? Store.integer(o, "test_score", 0) : Store.integer(o, "accuracy", 0));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.add("chart_date_arr", dates);
        d.add("chart_data_arr", values);
        d.addProperty("exam_num", String.valueOf(all.size()));
        d.addProperty("exam_question_num", String.valueOf(questions));
        d.addProperty("exam_pass_rate", String.valueOf(all.isEmpty() ? 0 : Math.round(passed * 100f / all.size())));
        return Reply.ok(d);
    }

    /** GET {student_id, paper_id}: PerformanceAnalysisResponse of the latest try of the paper. */
    Reply testResultInfo(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonObject rec = latest(req.store, uid, "test", "paper_id", req.str("paper_id"));
        if (rec == null) rec = latest(req.store, uid, null, "id", req.str("paper_id"));
        if (rec == null) return Reply.fail(1, "没有找到考试成绩");
        return Reply.ok(analysis(req.store, rec));
    }

    /** GET {student_id, practice_id}: LoadPracticeRecordResponse of the latest try of the practice. */
    Reply practiceResult(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonObject rec = latest(req.store, uid, "practice", "practice_id", req.str("practice_id"));
        if (rec == null) return Reply.fail(1, "没有找到练习成绩");
        return Reply.ok(flat(rec));
    }

    /**
     * GET {record_id} (PracticeErrorAnalyzeRequest: LoadPracticeRecordResponse) or {student_id,
     * paper_id, practice_id, record_id} (the self-exam analysis: PerformanceAnalysisResponse).
     */
    Reply errorTestResult(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonObject rec = latest(req.store, uid, null, "id", req.str("record_id"));
        if (rec == null) return Reply.fail(1, "没有找到成绩");
        return Reply.ok(req.str("student_id") != null ? analysis(req.store, rec) : flat(rec));
    }

    /** GET {homework_id, homework_record_id}: the latest homework result (PerformanceAnalysisResponse). */
    Reply homeworkResultInfo(Req req) {
        JsonObject rec = homeworkRecord(req);
        if (rec == null) return Reply.fail(1, "作业还没有提交");
        return Reply.ok(analysis(req.store, rec));
    }

    private JsonObject homeworkRecord(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        String week = req.str("homework_record_week_id");
        String recordId = req.str("homework_record_id");
        JsonObject found = null;
        for (JsonObject o : req.store.findAll(RESULTS, "uid", uid)) {
            String kind = Store.text(o, "kind");
            if (week != null && !"0".equals(week)) {
                if ("weekHomework".equals(kind) && week.equals(Store.text(o, "homework_record_week_id"))) found = o;
            } else if ("homework".equals(kind) && recordId != null && recordId.equals(Store.text(o, "homework_record_id"))) {
                found = o;
            }
        }
        if (found == null && req.str("homework_id") != null) {
            for (JsonObject o : req.store.findAll(RESULTS, "uid", uid)) {
                if ("homework".equals(Store.text(o, "kind")) && req.str("homework_id").equals(Store.text(o, "homework_id"))) found = o;
            }
        }
        return found;
    }

    /** GET {type, id, student_id[, qid]}: the questions of a practice or test with the answers given. */
    Reply questionAnalyze(Req req, String kind) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonObject rec = latest(req.store, uid, kind, "practice".equals(kind) ? "practice_id" : "paper_id", req.str("id"));
        if (rec == null) rec = latest(req.store, uid, null, "id", req.str("id"));
        if (rec == null) return Reply.fail(1, "没有找到成绩");
        int type = req.integer("type", 3);
        if ("test".equals(kind) && type == 3) return Reply.ok(grouped(req.store, rec));
        return Reply.ok(questions(req.store, rec, type, req.str("qid")));
    }

    /**
     * GET {type, id, homework_id, homework_record_id[, qid]} or {homework_id, homework_record_id,
     * homework_record_week_id, type}: type 3 the {stype:{question_type:[...]}} groups, else a list.
     */
    Reply homeworkAnalyze(Req req) {
        JsonObject rec = homeworkRecord(req);
        if (rec == null) return Reply.fail(1, "作业还没有提交");
        int type = req.integer("type", 3);
        if (type == 3) return Reply.ok(grouped(req.store, rec));
        return Reply.ok(questions(req.store, rec, type, req.str("qid")));
    }

    /** GET {stype (1 music, 2 art), page, time}: ReviewListResponse. */
    Reply reviewList(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        int stype = req.integer("stype", 0);
        long since = since(req.integer("time", 0));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : req.store.findAll(RESULTS, "uid", uid)) {
            if ("review".equals(Store.text(o, "kind")) && Store.integer(o, "ts", 0) >= since
                    && (stype == 0 || Store.integer(o, "stype", 1) == stype)) {
                all.add(o);
            }
        }
        int questions = 0, accuracy = 0;
        for (JsonObject o : all) {
            questions += Store.integer(o, "total", 0);
            accuracy += Store.integer(o, "accuracy", 0);
        }
        int page = Math.max(1, req.integer("page", 1));
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && i > all.size() - 1 - page * PAGE_SIZE; i--) {
            JsonObject o = all.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("id", Store.text(o, "review_id"));
            b.addProperty("name", Store.text(o, "name"));
            b.addProperty("actual_question_num", Store.text(o, "total"));
            b.addProperty("avg_accuracy", Store.integer(o, "accuracy", 0));
            b.addProperty("create_time", Store.text(o, "create_time"));
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.addProperty("review_num", String.valueOf(all.size()));
        d.addProperty("review_question_num", String.valueOf(questions));
        d.addProperty("accuracy", String.valueOf(all.isEmpty() ? 0 : accuracy / all.size()));
        d.add("list", list);
        return Reply.ok(d);
    }

    /** GET {review_id}: GetReviewResultResponse of the latest try of the review. */
    Reply reviewResult(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonObject rec = latest(req.store, uid, "review", "review_id", req.str("review_id"));
        if (rec == null) return Reply.fail(1, "没有找到复习成绩");
        JsonObject user = req.user();
        JsonObject d = new JsonObject();
        d.addProperty("review_accuracy", Store.text(rec, "accuracy"));
        d.addProperty("used_time", Store.text(rec, "used_time"));
        d.addProperty("growth_score", Store.text(rec, "growth"));
        d.add("questions", flat(rec).get("questions"));
        for (java.util.Map.Entry<String, JsonElement> g : d.getAsJsonObject("questions").entrySet()) {
            for (JsonElement b : g.getValue().getAsJsonArray()) {
                b.getAsJsonObject().addProperty("review_id", Store.text(rec, "review_id"));
            }
        }
        d.addProperty("add_gold_num", Store.integer(rec, "add_gold", 0));
        d.addProperty("mine_gold_num", Store.integer(user, "gold", 0));
        d.addProperty("analytical", Store.text(rec, "analytical"));
        d.addProperty("is_limit", Store.integer(rec, "is_limit", 0));
        return Reply.ok(d);
    }

    /** GET {type, id (review_id)[, qid]}: the review's questions with the answers given. */
    Reply reviewAnalyze(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonObject rec = latest(req.store, uid, "review", "review_id", req.str("id"));
        if (rec == null) return Reply.fail(1, "没有找到复习成绩");
        JsonArray list = questions(req.store, rec, req.integer("type", 3), req.str("qid"));
        for (JsonElement e : list) e.getAsJsonObject().addProperty("review_id", Store.text(rec, "review_id"));
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ reply shapes

    /** One answer as PracticeAnalysisBean: answer "1" right, "2" wrong, "0" not answered. */
    static JsonObject analysisBean(JsonObject rec, JsonObject a, int index, boolean scored) {
        JsonObject b = new JsonObject();
        b.addProperty("id", index);
        b.addProperty("practice_id", first(Store.text(rec, "practice_id"), Store.text(rec, "id")));
        b.addProperty("paper_id", first(Store.text(rec, "paper_id"), "-1"));
        b.addProperty("qid", Store.text(a, "qid"));
        String select = Store.text(a, "select");
        boolean answered = answered(select);
        boolean right = a.get("correct").getAsBoolean();
        b.addProperty("answer", right ? "1" : answered ? "2" : "0");
        b.addProperty("upload_answer", select);
        b.addProperty("accuracy", right ? "100" : "0");
        b.addProperty("used_time", Store.text(a, "time"));
        b.addProperty("question_type", Store.text(a, "question_type"));
        b.addProperty("set_score", Store.text(a, "set_score"));
        if (scored) b.addProperty("real_score", Store.text(a, "real_score"));
        b.addProperty("stype", Store.integer(a, "stype", 1));
        return b;
    }

    private static boolean scored(JsonObject rec) {
        String kind = Store.text(rec, "kind");
        return "test".equals(kind) || "selfExam".equals(kind) || "homework".equals(kind) || "weekHomework".equals(kind);
    }

    /** PerformanceAnalysisResponse.data: totals and {stype:{question_type:[PracticeAnalysisBean]}}. */
    static JsonObject analysis(Store store, JsonObject rec) {
        JsonObject d = new JsonObject();
        boolean scored = scored(rec);
        d.addProperty("paper_score", Store.text(rec, "paper_score"));
        d.addProperty("test_score", Store.text(rec, "test_score"));
        d.addProperty("practice_accuracy", Store.text(rec, "accuracy"));
        d.addProperty("accuracy", Store.text(rec, "accuracy"));
        d.addProperty("used_time", Store.text(rec, "used_time"));
        d.addProperty("growth_score", Store.text(rec, "growth"));
        JsonObject groups = new JsonObject();
        int i = 0;
        for (JsonElement e : rec.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            String s = String.valueOf(Store.integer(a, "stype", 1));
            if (!groups.has(s)) groups.add(s, new JsonObject());
            JsonObject byType = groups.getAsJsonObject(s);
            String t = Store.text(a, "question_type");
            if (!byType.has(t)) byType.add(t, new JsonArray());
            byType.getAsJsonArray(t).add(analysisBean(rec, a, ++i, scored));
        }
        d.add("questions", groups);
        d.addProperty("add_gold_num", Store.integer(rec, "add_gold", 0));
        JsonObject user = store.accountByUid(Store.text(rec, "uid"));
        d.addProperty("mine_gold_num", Store.integer(user, "gold", 0));
        d.addProperty("analytical", Store.text(rec, "analytical"));
        d.addProperty("is_limit", Store.integer(rec, "is_limit", 0));
        d.addProperty("is_received", Store.integer(rec, "is_received", 0));
        if (Store.text(rec, "instrument_type_name") != null) {
            d.addProperty("instrument_type_name", Store.text(rec, "instrument_type_name"));
        }
        return d;
    }

    /** LoadPracticeRecordResponse.data: totals and {question_type:[PracticeAnalysisBean]}. */
    static JsonObject flat(JsonObject rec) {
        JsonObject d = new JsonObject();
        d.addProperty("used_time", Store.text(rec, "used_time"));
        d.addProperty("practice_accuracy", Store.text(rec, "accuracy"));
        d.addProperty("analytical", Store.text(rec, "analytical"));
        JsonObject byType = new JsonObject();
        int i = 0;
        boolean scored = scored(rec);
        for (JsonElement e : rec.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            String t = Store.text(a, "question_type");
            if (!byType.has(t)) byType.add(t, new JsonArray());
            byType.getAsJsonArray(t).add(analysisBean(rec, a, ++i, scored));
        }
        d.add("questions", byType);
        return d;
    }

    /**
     * The answered questions as PracticeBean (the stored question with upload_answer, accuracy,
     * used_time, question_score): type 1 only qid, 2 only the wrong ones, 3 all.
     */
    static JsonArray questions(Store store, JsonObject rec, int type, String qid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rec.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (type == 1 && qid != null && !qid.equals(Store.text(a, "qid")) && !qid.equals(Store.text(a, "id"))) continue;
            if (type == 2 && a.get("correct").getAsBoolean()) continue;
            out.add(practiceBean(store, rec, a));
        }
        return out;
    }

    /** The answered questions as {stype:{question_type:[PracticeBean]}}. */
    static JsonObject grouped(Store store, JsonObject rec) {
        JsonObject groups = new JsonObject();
        for (JsonElement e : rec.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            String s = String.valueOf(Store.integer(a, "stype", 1));
            if (!groups.has(s)) groups.add(s, new JsonObject());
            JsonObject byType = groups.getAsJsonObject(s);
            String t = Store.text(a, "question_type");
            if (!byType.has(t)) byType.add(t, new JsonArray());
            byType.getAsJsonArray(t).add(practiceBean(store, rec, a));
        }
        return groups;
    }

    private static JsonObject practiceBean(Store store, JsonObject rec, JsonObject a) {
        JsonObject q = question(store, Store.text(a, "id"));
        JsonObject b = q == null ? new JsonObject() : Store.copy(q);
        if (q == null) {
            b.addProperty("id", Store.text(a, "id"));
            b.addProperty("qid", Store.text(a, "qid"));
            b.addProperty("question_type", Store.integer(a, "question_type", 1));
        }
        b.addProperty("stype", Store.integer(a, "stype", 1));
        // the runner's analysis mode (ComeInType.PERFORMANCE) reads the key from question_answer
        if (q != null) b.addProperty("question_answer", Store.text(q, "answer"));
        b.addProperty("upload_answer", Store.text(a, "select"));
        // as analysisBean: answer "1" right, "2" wrong, "0" not answered; correct is the key
        boolean right = a.get("correct").getAsBoolean();
        b.addProperty("answer", right ? "1" : answered(Store.text(a, "select")) ? "2" : "0");
        JsonObject key = q == null ? null : PracticeHandler.answerOf(q);
        b.addProperty("correct", key != null ? PracticeHandler.join(key.get("correct")) : q == null ? "" : Store.text(q, "answer"));
        b.addProperty("accuracy", right ? "100" : "0");
        b.addProperty("used_time", Store.text(a, "time"));
        b.addProperty("question_score", Store.text(a, "real_score"));
        b.addProperty("real_score", Store.text(a, "real_score"));
        b.addProperty("set_score", Store.integer(a, "set_score", 0));
        b.addProperty("paper_id", first(Store.text(rec, "paper_id"), "-1"));
        if (Store.text(a, "custom_select_id") != null) b.addProperty("custom_select_id", Store.text(a, "custom_select_id"));
        if (Store.text(a, "detail") != null) b.addProperty("detail", Store.text(a, "detail"));
        return b;
    }

    // ------------------------------------------------------------------ util

    /** Epoch seconds of the start of the window of the last `months` months (0: all time). */
    static long since(int months) {
        if (months <= 0) return 0;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        return c.getTimeInMillis() / 1000;
    }

    static String day(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epochSeconds * 1000));
    }

    static int parseInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String first(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }
}
