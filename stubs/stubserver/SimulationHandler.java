// Stand-in for the app's server: mock exams (modules/simulation): paper packages, papers, papers built by type, exam rankings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Papers live in the store list "examPapers" (seed): {id, name, paper_range (1 苏少版, 3 人音版, 2 通用),
 * grade, semester, stype (1 music, 2 art, 3 both), difficult, exam_type (1 school, 2 self-study),
 * instrument_type (instruments offered for a performance paper), questions [question ids], scores
 * {question id: points}}. Papers built by addPaper are kept there too, with the builder's uid as
 * "owner", and are not offered in the package list.
 * <ul>
 * <li>getPackagePaper {type, stype, paper_range, grade, semester, difficult} (0 = any): GetExamPackageResponse,
 * a list of ExamBean with question_total, score_total and the caller's recent_score.</li>
 * <li>startSystemPaper {paper_id, instrument_type}: LoadPracticeBeanResponse {paper_id, questions
 * {stype:{question_type:[PracticeBean]}}} beside code and msg.</li>
 * <li>addPaper {student_id, grade, semester, source, paper_conf [{question_type, number, score}]}: picks the
 * questions of that grade and term (PracticeHandler's, with an answer the test screens read) and builds a
 * paper; same reply as startSystemPaper.</li>
 * <li>getExamBill: the papers the caller took, with the caller's rank on each (GetExamBillResponse).</li>
 * <li>getExamBillDetail {paper_id}: everyone's best score on the paper, ranked (GetExamBillDetailResponse).</li>
 * </ul>
 * Answers come back through uploadTestResult (PerformanceHandler), scored with the paper's points.
 */
public class SimulationHandler implements ModuleHandler {
    static final String PAPERS = "examPapers";

    @Override
    public void register(Router r, Store store) {
        r.api("getPackagePaper", this::packagePaper);
        r.api("startSystemPaper", this::startPaper);
        r.api("addPaper", this::addPaper);
        r.api("getExamBill", this::examBill);
        r.api("getExamBillDetail", this::examBillDetail);
    }

    Reply packagePaper(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        int type = req.integer("type", 0);
        JsonArray list = new JsonArray();
        for (JsonObject p : req.store.findAll(PAPERS, null, null)) {
            if (p.has("owner")) continue;
            if (type > 0 && Store.integer(p, "exam_type", 2) != type) continue;
            if (!matches(req, p, "stype") || !matches(req, p, "paper_range") || !matches(req, p, "grade")
                    || !matches(req, p, "semester") || !matches(req, p, "difficult")) {
                continue;
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", Store.text(p, "id"));
            b.addProperty("name", Store.text(p, "name"));
            b.addProperty("paper_range", Store.text(p, "paper_range"));
            b.addProperty("grade", Store.text(p, "grade"));
            b.addProperty("semester", Store.text(p, "semester"));
            b.addProperty("stype", Store.integer(p, "stype", 1));
            if (Store.text(p, "instrument_type") != null) b.addProperty("instrument_type", Store.text(p, "instrument_type"));
            List<JsonObject> qs = questions(req.store, p);
            int total = 0;
            for (JsonObject q : qs) total += points(p, q);
            b.addProperty("question_total", String.valueOf(qs.size()));
            b.addProperty("score_total", String.valueOf(total));
            JsonObject last = PerformanceHandler.latest(req.store, uid, "test", "paper_id", Store.text(p, "id"));
            if (last != null) b.addProperty("recent_score", Store.text(last, "test_score"));
            list.add(b);
        }
        return Reply.ok(list);
    }

    /** A filter parameter of 0 or absent matches every paper. */
    private static boolean matches(Req req, JsonObject p, String field) {
        int want = req.integer(field, 0);
        return want <= 0 || Store.integer(p, field, 0) == want || Store.integer(p, field, 0) == 0;
    }

    Reply startPaper(Req req) {
        JsonObject a = req.requireUser();
        JsonObject p = PerformanceHandler.paper(req.store, req.str("paper_id"));
        if (p == null) return Reply.fail(1, "试卷不存在");
        List<JsonObject> qs = questions(req.store, p);
        if (qs.isEmpty()) return Reply.fail(1, "该试卷暂无试题");
        // the chosen instrument's name (from goldPowerConf.exam_instrument_conf) goes on this start's questions
        // only, and is kept for the student's result of this paper (examInstruments)
        for (JsonElement e : req.store.obj("goldPowerConf").getAsJsonArray("exam_instrument_conf")) {
            if (Store.text(e.getAsJsonObject(), "type").equals(req.str("instrument_type"))) {
                p = Store.copy(p);
                p.addProperty("instrument_type_name", Store.text(e.getAsJsonObject(), "name"));
                JsonObject chosen = new JsonObject();
                chosen.addProperty("uid", Store.text(a, "uid"));
                chosen.addProperty("paper_id", Store.text(p, "id"));
                chosen.addProperty("name", Store.text(p, "instrument_type_name"));
                req.store.add("examInstruments", chosen);
            }
        }
        return paperReply(req, p, qs);
    }

    Reply addPaper(Req req) {
        JsonObject user = req.requireUser();
        int grade = req.integer("grade", Store.integer(user, "grade", 0));
        int semester = req.integer("semester", 0);
        int source = req.integer("source", 0);
        JsonArray conf;
        try {
            conf = JsonParser.parseString(req.str("paper_conf", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail(1, "组卷条件有误");
        }
        JsonArray ids = new JsonArray();
        JsonObject scores = new JsonObject();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : conf) {
            JsonObject c = e.getAsJsonObject();
            int type = Store.integer(c, "question_type", 0);
            int number = Store.integer(c, "number", 0);
            int score = Store.integer(c, "score", 0);
            int n = 0;
            List<JsonObject> pool = new ArrayList<>(req.store.findAll("practiceQuestions", null, null));
            pool.addAll(req.store.findAll("questions", null, null));
            for (JsonObject q : pool) {
                if (n >= number) break;
                if (PracticeHandler.answerOf(q) == null) continue; // TestingActivity reads the answer as JSON
                if (Store.integer(q, "question_type", 0) != type) continue;
                if (grade > 0 && Store.integer(q, "grade", grade) != grade) continue;
                if (semester > 0 && Store.integer(q, "semester", semester) != semester) continue;
                if (source > 0 && Store.integer(q, "paper_range", source) != source) continue;
                String id = Store.text(q, "id");
                if (scores.has(id)) continue;
                ids.add(id);
                scores.addProperty(id, score > 0 ? score : 5);
                picked.add(q);
                n++;
            }
        }
        if (picked.isEmpty()) return Reply.fail(1, "没有符合条件的题目");
        JsonObject p = new JsonObject();
        p.addProperty("name", "自主组卷");
        p.addProperty("owner", Store.text(user, "uid"));
        p.addProperty("grade", grade);
        p.addProperty("semester", semester);
        p.addProperty("paper_range", source);
        p.addProperty("exam_type", 2);
        p.add("questions", ids);
        p.add("scores", scores);
        req.store.add(PAPERS, p);
        return paperReply(req, p, picked);
    }

    private static Reply paperReply(Req req, JsonObject p, List<JsonObject> qs) {
        JsonObject groups = new JsonObject();
        String uid = Store.text(req.requireUser(), "uid");
        for (JsonObject q : qs) {
            JsonObject b = PracticeHandler.bean(req, q, uid);
            int stype = Store.integer(q, "stype", 1);
            b.addProperty("set_score", points(p, q));
            b.addProperty("paper_id", Store.text(p, "id"));
            if (Store.text(p, "instrument_type_name") != null) b.addProperty("instrument_type_name", Store.text(p, "instrument_type_name"));
            String s = String.valueOf(stype);
            if (!groups.has(s)) groups.add(s, new JsonObject());
            String t = String.valueOf(Store.integer(q, "question_type", 1));
            if (!groups.getAsJsonObject(s).has(t)) groups.getAsJsonObject(s).add(t, new JsonArray());
            groups.getAsJsonObject(s).getAsJsonArray(t).add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        o.addProperty("paper_id", Store.integer(p, "id", 0));
        o.add("questions", groups);
        return Reply.json(o);
    }

    static List<JsonObject> questions(Store store, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = p.get("questions");
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject q = PerformanceHandler.question(store, id.getAsString());
            if (q != null) out.add(q);
        }
        return out;
    }

    static int points(JsonObject p, JsonObject q) {
        JsonElement s = p.get("scores");
        String id = Store.text(q, "id");
        if (s != null && s.isJsonObject() && id != null && s.getAsJsonObject().has(id)) {
            return Store.integer(s.getAsJsonObject(), id, 5);
        }
        return Store.integer(q, "question_score", Store.integer(q, "set_score", 5));
    }

    /** paper id -> (uid -> {best score, tries}) over all test results, in the order first taken. */
    private static Map<String, Map<String, int[]>> standings(Store store) {
        Map<String, Map<String, int[]>> m = new LinkedHashMap<>();
        for (JsonObject o : store.findAll(PerformanceHandler.RESULTS, "kind", "test")) {
            String paper = Store.text(o, "paper_id");
            Map<String, int[]> byUser = m.computeIfAbsent(paper, k -> new LinkedHashMap<>());
            int[] s = byUser.computeIfAbsent(Store.text(o, "uid"), k -> new int[]{Integer.MIN_VALUE, 0});
            s[0] = Math.max(s[0], Store.integer(o, "test_score", 0));
            s[1]++;
        }
        return m;
    }

    /** Rank (1 = best) of uid among the paper's takers; equal scores share a rank. */
    private static int rank(Map<String, int[]> byUser, String uid) {
        int mine = byUser.get(uid)[0];
        int better = 0;
        for (int[] s : byUser.values()) if (s[0] > mine) better++;
        return better + 1;
    }

    Reply examBill(Req req) {
        String uid = Store.text(req.requireUser(), "uid");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Map<String, int[]>> e : standings(req.store).entrySet()) {
            if (!e.getValue().containsKey(uid)) continue;
            JsonObject p = PerformanceHandler.paper(req.store, e.getKey());
            JsonObject b = new JsonObject();
            b.addProperty("system_paper_id", e.getKey());
            b.addProperty("system_paper_name", p == null ? "模拟考试" : Store.text(p, "name"));
            b.addProperty("ranking", rank(e.getValue(), uid));
            list.add(b);
        }
        return Reply.ok(list);
    }

    Reply examBillDetail(Req req) {
        req.requireUser();
        Map<String, int[]> byUser = standings(req.store).get(req.str("paper_id"));
        JsonArray list = new JsonArray();
        if (byUser != null) {
            List<Map.Entry<String, int[]>> rows = new ArrayList<>(byUser.entrySet());
            rows.sort((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]));
            for (Map.Entry<String, int[]> row : rows) {
                JsonObject a = req.store.accountByUid(row.getKey());
                JsonObject b = new JsonObject();
                b.addProperty("muid", row.getKey());
                b.addProperty("name", a == null ? "" : Store.text(a, "name"));
                b.addProperty("ranking", rank(byUser, row.getKey()));
                b.addProperty("max_score", String.valueOf(row.getValue()[0]));
                b.addProperty("num", String.valueOf(row.getValue()[1]));
                list.add(b);
            }
        }
        return Reply.ok(list);
    }
}
