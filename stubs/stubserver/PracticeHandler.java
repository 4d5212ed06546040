// Stand-in for the app's server: the practice module (question sets, collecting, error book writes, scoring of submitted answers).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Questions come from the seed lists "practiceQuestions" (this handler's, answers in the app's JSON forms:
 * SingleAnswer, LigatureAnswer, PaintSortAnswer, ...) and "questions"; only those whose answer is such a
 * JSON object are handed out. A PracticeBean's select is what TestingActivity sends: choice "0,2"
 * (0-based option indexes), ligature "l-r,...", sort/puzzle/fill colour/match colour comma lists, drag
 * line "x^y,x^y;x^y", fill-in Base64 texts joined by "@", rhythm taps in ms, singing and drawings an
 * uploaded URL.
 * Single answers (singleTestResult, "id[,custom]:select") are scored against the stored answers and
 * kept per user in "singleResults" {id, uid, student_id, kind, total, correct_num, accuracy, score,
 * answers:[{qid, select, time, result 1 right/2 wrong/0 unanswered, stype, question_type}]}. Wrong
 * answers go to "errorQuestions" (uid, student_id, qid, question_id, the question's fields),
 * collections to "questionCollections" (uid, student_id, question_id, qid, the question's fields):
 * keys MyLibraryHandler and MainHandler read. Runs handed in are PerformanceHandler's (it keeps
 * "results"), scored with question() and score() here.
 * Also written: "practices", "selfPapers", "paintAnswers", "textbookStudyRecords" (EBookHandler).
 */
public class PracticeHandler implements ModuleHandler {
    /** Collections are written to "questionCollections" (MainHandler counts it), read from both names. */
    static final String ERRORS = "errorQuestions", COLLECTIONS = "questionCollections";
    static final String[] COLLECTION_KEYS = {"collections", "questionCollections"};
    /** Where answered records are kept: this handler's single answers and PerformanceHandler's runs. */
    static final String[] RESULT_KEYS = {"singleResults", PerformanceHandler.RESULTS};

    @Override
    public void register(Router r, Store store) {
        r.api("questionPractice", this::questionPractice);
        r.api("getSpecialQuestion", this::specialQuestion);
        r.api("getTextbookQuestion", this::textbookQuestion);
        r.api("createSelfExamPaper", this::createSelfExam);
        r.api("questionCollection", this::collect);
        r.api("delQuestionCollection", this::uncollect);
        r.api("delErrorQuestion", this::delError);
        r.api("singleTestResult", this::singleTestResult);
        r.api("checkAudio", this::checkAudio);
        r.api("uploadQuestionAnswer", this::uploadQuestionAnswer);
        r.api("uploadTextbookStudyRecord", this::textbookStudyRecord);
        r.api("errorQuestionTestAnalyze", this::analyze);
    }

    // ------------------------------------------------------------------ questions

    static JsonObject answerOf(JsonObject q) {
        try {
            JsonElement e = JsonParser.parseString(Store.text(q, "answer"));
            return e.isJsonObject() ? e.getAsJsonObject() : e.isJsonArray() ? new JsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Every question the app can show (answer in its JSON form). */
    static List<JsonObject> all(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : new String[]{"practiceQuestions", "questions"}) {
            for (JsonObject q : s.findAll(key, null, null)) if (answerOf(q) != null) out.add(q);
        }
        return out;
    }

    static JsonObject question(Store s, String id) {
        if (id == null) return null;
        for (String key : new String[]{"practiceQuestions", "questions"}) {
            JsonObject q = s.find(key, "id", id);
            if (q != null) return q;
        }
        return null;
    }

    static int stype(JsonObject q) {
        return Store.integer(q, "stype", 1);
    }

    static int qtype(JsonObject q) {
        return Store.integer(q, "question_type", 1);
    }

    /** A copy of the question as a PracticeBean for this user. */
    static JsonObject bean(Req req, JsonObject q, String uid) {
        JsonObject b = Store.copy(q);
        String id = Store.text(q, "id");
        b.addProperty("qid", id);
        b.addProperty("stype", stype(q));
        b.addProperty("question_type", qtype(q));
        b.addProperty("is_favorite", collected(req.store, uid, id) ? 1 : 0);
        if (!b.has("select")) b.addProperty("select", "-1");
        return b;
    }

    static boolean collected(Store s, String uid, String qid) {
        for (String k : COLLECTION_KEYS) {
            for (JsonObject c : s.findAll(k, null, null)) if (MyLibraryHandler.mine(c, uid) && qid.equals(MyLibraryHandler.qid(c))) return true;
        }
        return false;
    }

    /** Questions of stype and type, those of the grade (and semester) first, shuffled within. */
    static List<JsonObject> pick(Store s, int stype, int type, int grade, int semester) {
        List<JsonObject> best = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject q : all(s)) {
            if (stype(q) != stype || (type > 0 && qtype(q) != type)) continue;
            boolean fits = (grade <= 0 || grade == Store.integer(q, "grade", grade))
                    && (semester <= 0 || semester == Store.integer(q, "semester", semester));
            (fits ? best : rest).add(q);
        }
        Collections.shuffle(best);
        Collections.shuffle(rest);
        best.addAll(rest);
        return best;
    }

    /** {practice_id, questions: {question_type: [PracticeBean]}}, the practice kept in "practices". */
    static Reply practice(Req req, String uid, List<JsonObject> qs) {
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", uid);
        JsonArray ids = new JsonArray();
        JsonObject questions = new JsonObject();
        for (JsonObject q : qs) {
            ids.add(Store.text(q, "id"));
            String t = String.valueOf(qtype(q));
            if (!questions.has(t)) questions.add(t, new JsonArray());
            questions.getAsJsonArray(t).add(bean(req, q, uid));
        }
        rec.add("question_ids", ids);
        req.store.add("practices", rec);
        for (Map.Entry<String, JsonElement> e : questions.entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) b.getAsJsonObject().addProperty("practice_id", Store.integer(rec, "id", 0));
        }
        JsonObject d = new JsonObject();
        d.addProperty("practice_id", Store.text(rec, "id"));
        d.add("questions", questions);
        return Reply.ok(d);
    }

    /** GET {student_id, grade, semester, conf: [{"type":count},...]}: music questions of each type. */
    Reply questionPractice(Req req) {
        String uid = MyLibraryHandler.uid(req);
        List<JsonObject> qs = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.str("conf", "[]")).getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                    List<JsonObject> got = pick(req.store, 1, parse(c.getKey(), 0), req.integer("grade", 0), req.integer("semester", 0));
                    qs.addAll(got.subList(0, Math.min(got.size(), parse(c.getValue().getAsString(), 0))));
                }
            }
        } catch (Exception e) {
            return Reply.fail(1, "题型配置有误");
        }
        return practice(req, uid, qs);
    }

    /** GET {student_id, grade, semester, type "3,4,5", stype, num}: up to num (0 = all) of those types. */
    Reply specialQuestion(Req req) {
        String uid = MyLibraryHandler.uid(req);
        int stype = req.integer("stype", 1), num = req.integer("num", 0);
        List<JsonObject> qs = new ArrayList<>();
        for (String t : req.str("type", "").split(",")) {
            if (!t.trim().isEmpty()) qs.addAll(pick(req.store, stype, parse(t, -1), req.integer("grade", 0), req.integer("semester", 0)));
        }
        if (num > 0 && qs.size() > num) qs = qs.subList(0, num);
        return practice(req, uid, qs);
    }

    /** GET {item_id}: the questions of the textbook item (its own, else its unit's), {questions: {type: [...]}}. */
    Reply textbookQuestion(Req req) {
        String uid = MyLibraryHandler.uid(req), item = req.str("item_id");
        JsonObject it = req.store.find("textbookItems", "id", item);
        String unit = it == null ? null : Store.text(it, "unit_id");
        JsonObject questions = new JsonObject();
        for (boolean byUnit : new boolean[]{false, true}) {
            for (JsonObject q : all(req.store)) {
                boolean hit = byUnit ? unit != null && unit.equals(Store.text(q, "unit_id")) : item != null && item.equals(Store.text(q, "textbook_item_id"));
                if (!hit) continue;
                String t = String.valueOf(qtype(q));
                if (!questions.has(t)) questions.add(t, new JsonArray());
                questions.getAsJsonArray(t).add(bean(req, q, uid));
            }
            if (questions.size() > 0) break;
        }
        JsonObject d = new JsonObject();
        d.add("questions", questions);
        return Reply.ok(d);
    }

    /**
     * POST {grade, semester, difficult, stype 1 music/2 art/3 both, unit, art_unit, paper_conf
     * {"music_conf":[{question_type, number, score, total}], "art_conf":[...]}}: a paper kept in
     * "selfPapers", {paper_id, questions: {stype: {question_type: [...]}}, scores {question id: points}}.
     */
    Reply createSelfExam(Req req) {
        String uid = MyLibraryHandler.uid(req);
        JsonObject conf;
        try {
            conf = JsonParser.parseString(req.str("paper_conf", "{}")).getAsJsonObject();
        } catch (Exception e) {
            return Reply.fail(1, "试卷配置有误");
        }
        int kind = req.integer("stype", 1);
        JsonObject questions = new JsonObject(), scores = new JsonObject();
        JsonArray ids = new JsonArray();
        for (int st = 1; st <= 2; st++) {
            if (kind != 3 && kind != st) continue;
            JsonElement list = conf.get(st == 1 ? "music_conf" : "art_conf");
            if (list == null || !list.isJsonArray()) continue;
            JsonObject byType = new JsonObject();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                int type = Store.integer(c, "question_type", 0), n = Store.integer(c, "number", 0);
                List<JsonObject> got = pick(req.store, st, type, req.integer("grade", 0), req.integer("semester", 0));
                JsonArray arr = new JsonArray();
                for (JsonObject q : got.subList(0, Math.min(n, got.size()))) {
                    JsonObject b = bean(req, q, uid);
                    b.addProperty("set_score", Store.integer(c, "score", 0));
                    scores.addProperty(Store.text(q, "id"), Store.integer(c, "score", 0));
                    arr.add(b);
                    ids.add(Store.text(q, "id"));
                }
                if (arr.size() > 0) byType.add(String.valueOf(type), arr);
            }
            if (byType.size() > 0) questions.add(String.valueOf(st), byType);
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("uid", uid);
        paper.add("question_ids", ids);
        paper.add("scores", scores);
        paper.addProperty("semester", req.integer("semester", 0));
        paper.addProperty("conf", conf.toString());
        req.store.add("selfPapers", paper);
        JsonObject d = new JsonObject();
        d.addProperty("paper_id", Store.text(paper, "id"));
        d.add("questions", questions);
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ collections and error book

    /** GET {student_id, question_id}. */
    Reply collect(Req req) {
        String uid = MyLibraryHandler.uid(req), qid = req.str("question_id");
        if (question(req.store, qid) == null) return Reply.fail(1, "题目不存在");
        if (collected(req.store, uid, qid)) return Reply.okMsg("已收藏");
        JsonObject c = Store.copy(question(req.store, qid));
        c.remove("id");
        c.remove("create_time");
        c.addProperty("uid", uid);
        c.addProperty("student_id", uid);
        c.addProperty("question_id", qid);
        c.addProperty("qid", qid);
        req.store.add(COLLECTIONS, c);
        return Reply.okMsg("收藏成功");
    }

    /** GET {student_id, question_id}. */
    Reply uncollect(Req req) {
        String uid = MyLibraryHandler.uid(req), qid = req.str("question_id");
        int n = 0;
        for (String k : COLLECTION_KEYS) {
            for (JsonObject c : req.store.findAll(k, null, null)) {
                if (MyLibraryHandler.mine(c, uid) && qid != null && qid.equals(MyLibraryHandler.qid(c)) && req.store.list(k).remove(c)) n++;
            }
        }
        return n > 0 ? Reply.okMsg("已取消收藏") : Reply.fail(1, "没有收藏该题");
    }

    /** GET {student_id, qid}: marks the user's error records of the question deleted. */
    Reply delError(Req req) {
        String uid = MyLibraryHandler.uid(req), qid = req.str("qid");
        int n = 0;
        for (JsonObject e : req.store.findAll(ERRORS, null, null)) {
            if (MyLibraryHandler.mine(e, uid) && qid != null && qid.equals(MyLibraryHandler.qid(e)) && !MyLibraryHandler.removed(e)) {
                e.addProperty("del_time", Store.now());
                n++;
            }
        }
        return n > 0 ? Reply.okMsg("删除成功") : Reply.fail(1, "错题不存在");
    }

    static void addError(Store s, String uid, JsonObject q, String select, String source, String recordId) {
        JsonObject e = Store.copy(q);
        String qid = Store.text(q, "id");
        e.remove("id");
        e.remove("create_time");
        e.addProperty("uid", uid);
        e.addProperty("student_id", uid);
        e.addProperty("qid", qid);
        e.addProperty("question_id", qid);
        e.addProperty("upload_answer", select);
        e.addProperty("source", source);
        e.addProperty("record_id", recordId);
        s.add(ERRORS, e);
    }

    static void clearError(Store s, String uid, String qid) {
        for (JsonObject e : s.findAll(ERRORS, null, null)) {
            if (MyLibraryHandler.mine(e, uid) && qid.equals(MyLibraryHandler.qid(e)) && !MyLibraryHandler.removed(e)) {
                e.addProperty("cleared_time", Store.now());
            }
        }
    }

    // ------------------------------------------------------------------ scoring

    /**
     * 1 right, 2 wrong, 0 unanswered. An answer is right when it matches its question's key, a sung take when
     * its sungScore reaches 60; drawings never are.
     */
    static int score(JsonObject q, String select) {
        if (select == null || select.isEmpty() || "-1".equals(select) || "null".equals(select)) return 0;
        StubServer server = StubServer.get();
        if (sung(q)) return server != null && sungScore(new Req("GET", "/", null, server.store(), server), q, select) >= 60 ? 1 : 2;
        JsonObject a = answerOf(q);
        if (a == null) return select.trim().equalsIgnoreCase(String.valueOf(Store.text(q, "answer")).trim()) ? 1 : 2;
        int st = stype(q), t = qtype(q);
        boolean choice = st == 2 ? t >= 1 && t <= 3 : t == 1 || t == 2 || t == 10;
        boolean ligature = st == 2 ? t == 4 : t == 11;
        if (choice) return new HashSet<>(ints(select)).equals(new HashSet<>(ints(join(a.get("correct"))))) ? 1 : 2;
        if (ligature) {
            Set<String> want = new HashSet<>(Arrays.asList(join(a.get("correct")).split(",")));
            return new HashSet<>(Arrays.asList(select.replace(" ", "").split(","))).equals(want) ? 1 : 2;
        }
        if (st != 2) return t == 8 || t == 9 ? rhythm(a, select, parse(Store.text(q, "detail"), 200)) : 2;
        switch (t) {
            case 6: {
                List<Integer> want = new ArrayList<>();
                for (int i = 1; i <= size(a, "options"); i++) want.add(i);
                return ints(select).equals(want) ? 1 : 2;
            }
            case 7:
            case 9:
                return ints(select).equals(ints(join(a.get("correct")))) ? 1 : 2;
            case 8:
                return dragLine(a, select) ? 1 : 2;
            case 10:
                return matchColor(a, select) ? 1 : 2;
            case 11:
                return fillIn(a, select) ? 1 : 2;
            default:
                return 2;
        }
    }

    /**
     * Taps (ms) against the rhythm text (a line "t" or "a-b" per beat): right when beats hit within
     * tol ms reach 60% of the larger of beats and taps. Without a rhythm text nothing is right.
     */
    static int rhythm(JsonObject a, String select, int tol) {
        List<Integer> beats = new ArrayList<>();
        for (String l : String.valueOf(Store.text(a, "rhythm_file")).split("\n")) {
            int b = parse(l.split("-")[0], Integer.MIN_VALUE);
            if (b != Integer.MIN_VALUE) beats.add(b);
        }
        if (beats.isEmpty()) return 2;
        List<Integer> taps = ints(select);
        int hits = 0;
        for (int b : beats) {
            for (int t : taps) {
                if (Math.abs(t - b) <= tol) {
                    hits++;
                    break;
                }
            }
        }
        return hits * 100 / Math.max(beats.size(), taps.size()) >= 60 ? 1 : 2;
    }

    /** Each expected point (correct[].points, "x-y" pairs joined by ",") lies within errorvalue (600x400 grid) of a drawn point. */
    static boolean dragLine(JsonObject a, String select) {
        int tol = parse(Store.text(a, "errorvalue"), 30);
        List<int[]> drawn = new ArrayList<>();
        for (String p : select.split("[;,]")) {
            String[] xy = p.split("\\^");
            if (xy.length == 2) drawn.add(new int[]{parse(xy[0], -9999), parse(xy[1], -9999)});
        }
        JsonElement c = a.get("correct");
        if (c == null || !c.isJsonArray() || c.getAsJsonArray().size() == 0) return false;
        for (JsonElement e : c.getAsJsonArray()) {
            for (String p : String.valueOf(Store.text(e.getAsJsonObject(), "points")).split(",")) {
                String[] xy = p.split("-");
                if (xy.length < 2) continue;
                int x = parse(xy[0], 0), y = parse(xy[1], 0);
                boolean hit = false;
                for (int[] d : drawn) hit |= Math.abs(d[0] - x) <= tol && Math.abs(d[1] - y) <= tol;
                if (!hit) return false;
            }
        }
        return true;
    }

    /** Each part's colour (1-12 on the wheel) is a neighbour (1-2 steps, type 1) or a contrast (4-6 steps, type 2) of its group's base colour. */
    static boolean matchColor(JsonObject a, String select) {
        List<Integer> chosen = ints(select);
        if (size(a, "options") == 0) return false;
        int i = 0;
        for (JsonElement g : a.getAsJsonArray("options")) {
            int base = parse(Store.text(g.getAsJsonObject(), "color"), 0);
            for (JsonElement op : g.getAsJsonObject().getAsJsonArray("op")) {
                int c = i < chosen.size() ? chosen.get(i) : -1;
                i++;
                int d = Math.abs(c - base) % 12;
                d = Math.min(d, 12 - d);
                boolean ok = "1".equals(Store.text(op.getAsJsonObject(), "type")) ? d >= 1 && d <= 2 : d >= 4 && d <= 6;
                if (c <= 0 || !ok) return false;
            }
        }
        return true;
    }

    /** correct "1,2&3": blank groups of 1-based option numbers, "&" groups filled in any order. */
    static boolean fillIn(JsonObject a, String select) {
        JsonArray opts = a.getAsJsonArray("options");
        if (opts == null || Store.text(a, "correct") == null) return false;
        String[] given = select.split("@", -1);
        int pos = 0;
        for (String group : String.valueOf(Store.text(a, "correct")).split(",")) {
            List<String> want = new ArrayList<>(), got = new ArrayList<>();
            for (String n : group.split("&")) {
                int k = parse(n, 0) - 1;
                want.add(k >= 0 && k < opts.size() ? String.valueOf(Store.text(opts.get(k).getAsJsonObject(), "text")).trim() : "");
                got.add(pos < given.length ? decode(given[pos]).trim() : "");
                pos++;
            }
            Collections.sort(want);
            Collections.sort(got);
            if (!want.equals(got)) return false;
        }
        return true;
    }

    static String decode(String b64) {
        try {
            return new String(Base64.getUrlDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return b64;
        }
    }

    /** Correct answer as text ("0,2" for choices, comma list otherwise). */
    static String join(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonArray()) return e.getAsString();
        StringBuilder sb = new StringBuilder();
        for (JsonElement x : e.getAsJsonArray()) sb.append(sb.length() > 0 ? "," : "").append(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        return sb.toString();
    }

    static int size(JsonObject a, String key) {
        JsonElement e = a.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().size() : 0;
    }

    static List<Integer> ints(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(parse(p, Integer.MIN_VALUE));
        return out;
    }

    static int parse(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Scores "id[,custom]:time:select|..." (withTime) or "id[,custom]:select", keeps the record under
     * key and the wrong answers in the error book; correct answers in an error-book test clear them.
     */
    static JsonObject grade(Req req, String key, String kind, String result, boolean withTime) {
        String uid = MyLibraryHandler.uid(req);
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", uid);
        rec.addProperty("student_id", uid);
        rec.addProperty("kind", kind);
        req.store.add(key, rec);
        JsonArray answers = new JsonArray();
        int right = 0, total = 0, score = 0;
        for (String item : result == null ? new String[0] : result.split("\\|")) {
            String[] f = item.split(":", withTime ? 3 : 2);
            if (f.length < 2) continue;
            String id = f[0].split(",")[0].trim();
            JsonObject q = question(req.store, id);
            if (q == null) continue;
            String select = f[f.length - 1];
            int res = score(q, select);
            JsonObject an = new JsonObject();
            an.addProperty("qid", id);
            if (f[0].contains(",")) an.addProperty("custom_select_id", f[0].substring(f[0].indexOf(',') + 1));
            an.addProperty("select", select);
            an.addProperty("time", withTime ? parse(f[1], 0) : 0);
            an.addProperty("result", res);
            an.addProperty("stype", stype(q));
            an.addProperty("question_type", qtype(q));
            answers.add(an);
            total++;
            if (res == 1) {
                right++;
                score += Store.integer(q, "set_score", 0);
                if ("error".equals(kind)) clearError(req.store, uid, id);
            } else {
                addError(req.store, uid, q, select, kind, Store.text(rec, "id"));
            }
        }
        int accuracy = total == 0 ? 0 : right * 100 / total;
        rec.add("answers", answers);
        rec.addProperty("total", total);
        rec.addProperty("correct_num", right);
        rec.addProperty("accuracy", accuracy);
        rec.addProperty("score", score > 0 ? score : accuracy);
        return rec;
    }

    // ------------------------------------------------------------------ single answers

    /** POST {student_id, result "qid[,custom]:select"}: {score, detail, analytical, correct, growth}. */
    Reply singleTestResult(Req req) {
        JsonObject a = req.requireUser();
        String uid = Store.text(a, "uid");
        String result = req.str("result");
        String qid = result == null ? null : result.split(":")[0].split(",")[0];
        boolean before = false;
        for (JsonObject r : req.store.findAll("singleResults", "uid", uid)) {
            for (JsonElement e : r.getAsJsonArray("answers")) {
                JsonObject an = e.getAsJsonObject();
                before |= qid != null && qid.equals(Store.text(an, "qid")) && Store.integer(an, "result", 0) == 1;
            }
        }
        JsonObject rec = grade(req, "singleResults", "single", result, false);
        if (Store.integer(rec, "total", 0) == 0) return Reply.fail(1, "题目不存在");
        JsonObject an = rec.getAsJsonArray("answers").get(0).getAsJsonObject();
        JsonObject q = question(req.store, qid);
        int res = Store.integer(an, "result", 0), growth = res == 1 && !before ? 1 : 0;
        if (growth > 0) PerformanceHandler.growth(req.store, uid, "homewrok", growth, "练习答对一题");
        JsonObject d = new JsonObject();
        d.addProperty("score", res == 1 ? 100 : 0);
        d.addProperty("correct", String.valueOf(res));
        d.addProperty("detail", sung(q) ? pitch(req, q, Store.text(an, "select")) : join(answerOf(q) == null ? null : answerOf(q).get("correct")));
        d.addProperty("analytical", Store.text(q, "answer_parse"));
        d.addProperty("growth", growth);
        return Reply.ok(d);
    }

    /** A sung question (music types 3–7), whose take's pitch stands as its detail. */
    static boolean sung(JsonObject q) {
        return stype(q) != 2 && qtype(q) >= 3 && qtype(q) <= 7;
    }

    /** 1 right, 2 wrong, 0 unanswered, from this handler's answers ("result") or PerformanceHandler's ("correct"). */
    static int res(JsonObject an) {
        if (an.has("result")) return Store.integer(an, "result", 0);
        String sel = Store.text(an, "select");
        if (sel == null || sel.isEmpty() || "-1".equals(sel)) return 0;
        return "true".equals(Store.text(an, "correct")) ? 1 : 2;
    }

    /**
     * GET {type 1 one question (qid)/2 the wrong ones/3 all, record_id, qid} for the error-book test
     * analysis: PracticeBean list (question_answer = the answer JSON, answer = 1 right/2 wrong/0
     * unanswered, scored here, select/upload_answer = the user's, correct). The record is a result of
     * this handler or of PerformanceHandler ("results"); without one, the user's latest answer of qid.
     */
    Reply analyze(Req req) {
        String uid = MyLibraryHandler.uid(req), recId = req.str("record_id"), qid = req.str("qid");
        int type = req.integer("type", 2);
        if ("0".equals(qid)) qid = null;
        JsonObject rec = null;
        for (String k : RESULT_KEYS) {
            JsonObject r = req.store.find(k, "id", recId);
            if (r != null && MyLibraryHandler.mine(r, uid) && r.has("answers")) rec = r;
        }
        List<JsonObject> picked = new ArrayList<>();
        if (rec != null) {
            for (JsonElement e : rec.getAsJsonArray("answers")) {
                JsonObject an = e.getAsJsonObject();
                JsonObject q = question(req.store, Store.text(an, "qid"));
                int r = q == null ? res(an) : score(q, Store.text(an, "select"));
                if (type == 1 ? qid != null && qid.equals(Store.text(an, "qid")) : type == 3 || r != 1) picked.add(an);
            }
        } else if (qid != null && question(req.store, qid) != null) {
            JsonObject latest = null;
            for (String k : RESULT_KEYS) {
                for (JsonObject r : req.store.findAll(k, null, null)) {
                    if (!MyLibraryHandler.mine(r, uid) || !r.has("answers")) continue;
                    for (JsonElement e : r.getAsJsonArray("answers")) if (qid.equals(Store.text(e.getAsJsonObject(), "qid"))) latest = e.getAsJsonObject();
                }
            }
            if (latest == null) {
                latest = new JsonObject();
                latest.addProperty("qid", qid);
                latest.addProperty("select", "-1");
            }
            picked.add(latest);
        }
        JsonArray out = new JsonArray();
        for (JsonObject an : picked) {
            JsonObject q = question(req.store, Store.text(an, "qid"));
            if (q == null) continue;
            JsonObject b = bean(req, q, uid);
            JsonObject answer = answerOf(q);
            int r = score(q, Store.text(an, "select"));
            b.addProperty("question_answer", Store.text(q, "answer"));
            b.addProperty("answer", String.valueOf(r));
            b.addProperty("select", Store.text(an, "select"));
            b.addProperty("upload_answer", Store.text(an, "select"));
            b.addProperty("used_time", String.valueOf(Store.integer(an, "time", 0)));
            b.addProperty("correct", answer == null ? Store.text(q, "answer") : join(answer.get("correct")));
            b.addProperty("accuracy", r == 1 ? "100" : "0");
            out.add(b);
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ recordings, drawings, textbook records

    /**
     * GET {qid, audio (uploaded URL)}: result 1 passed, 2 no such recording, 3 too quiet (16-bit PCM
     * WAV peak under 600, or a file under 2 KB).
     */
    Reply checkAudio(Req req) {
        File f = file(req, req.str("audio"));
        JsonObject d = new JsonObject();
        if (f == null) {
            d.addProperty("result", 2);
            return Reply.ok(d);
        }
        int result = f.length() < 2048 ? 3 : 1;
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] head = new byte[44];
            if (in.read(head) == 44 && new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") && head[34] == 16) {
                byte[] pcm = new byte[(int) Math.min(f.length() - 44, 4 << 20)];
                in.readFully(pcm);
                int peak = 0;
                for (int i = 0; i + 1 < pcm.length; i += 2) peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
                result = peak < 600 ? 3 : 1;
            }
        } catch (Exception e) {
            result = 2;
        }
        d.addProperty("result", result);
        return Reply.ok(d);
    }

    /** The file of a /files/ URL: an upload, else a seed file; null if there is none. */
    static File file(Req req, String url) {
        int at = url == null || url.contains("..") || req.server == null ? -1 : url.indexOf("/files/");
        if (at < 0) return null;
        File f = new File(req.server.filesDir(), url.substring(at + 7));
        if (!f.isFile() && Store.stubsDir() != null) f = new File(new File(Store.stubsDir(), "files"), url.substring(at + 7));
        return f.isFile() ? f : null;
    }

    /**
     * PitchActivity's data for a sung take: "xml" the notes of the question's song (the seed song whose
     * url is its background_file, MusicXML at xml_url; q is a question with its answer JSON, or a King-of-Songs
     * song with these fields itself) from start to end seconds, each {j measure, p the
     * beat it starts on, n pitch 0-11 from C, ts, te ms}; "user" the take's pitch (16-bit PCM WAV) every
     * 50 ms where it is louder than checkAudio's quiet peak, {n, t ms}. "" when either can't be read.
     */
    static String pitch(Req req, JsonObject q, String take) {
        JsonObject a = q.has("answer") ? answerOf(q) : q;
        JsonObject song = a == null ? null : req.store.find("songs", "url", Store.text(a, "background_file"));
        File xml = song == null ? null : file(req, Store.text(song, "xml_url")), wav = file(req, take);
        if (xml == null || wav == null) return "";
        JsonArray notes = new JsonArray(), user = new JsonArray();
        try {
            double from = parse(Store.text(a, "start"), 0) * 1000.0, to = parse(Store.text(a, "end"), 0) * 1000.0;
            double divisions = 1, tempo = parse(Store.text(song, "bpm"), 100), ms = 0;
            NodeList measures = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("measure");
            for (int m = 0; m < measures.getLength(); m++) {
                double beat = 0;
                for (Node n = measures.item(m).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element)) continue;
                    Element e = (Element) n;
                    divisions = Double.parseDouble(tag(e, "divisions", String.valueOf(divisions)));
                    NodeList sound = e.getElementsByTagName("sound");
                    if (sound.getLength() > 0 && !((Element) sound.item(0)).getAttribute("tempo").isEmpty()) {
                        tempo = Double.parseDouble(((Element) sound.item(0)).getAttribute("tempo"));
                    }
                    if (!"note".equals(e.getTagName()) || e.getElementsByTagName("chord").getLength() > 0) continue;
                    double beats = Double.parseDouble(tag(e, "duration", "0")) / divisions, end = ms + beats * 60000 / tempo;
                    if (e.getElementsByTagName("pitch").getLength() > 0 && ms >= from && (to <= from || ms < to)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("j", m + 1);
                        o.addProperty("p", (int) beat + 1);
                        o.addProperty("n", Math.floorMod("C D EF G A B".indexOf(tag(e, "step", "C")) + (int) Double.parseDouble(tag(e, "alter", "0")), 12));
                        o.addProperty("ts", Math.round(ms - from));
                        o.addProperty("te", Math.round(end - from));
                        notes.add(o);
                    }
                    beat += beats;
                    ms = end;
                }
            }
            byte[] b = java.nio.file.Files.readAllBytes(wav.toPath());
            if (notes.size() == 0 || b.length < 44 || !new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") || b[34] != 16) return "";
            int rate = (b[24] & 0xff) | (b[25] & 0xff) << 8 | (b[26] & 0xff) << 16, step = 2 * Math.max(1, (int) b[22]);
            short[] pcm = new short[(b.length - 44) / step];
            for (int i = 0; i < pcm.length; i++) pcm[i] = (short) ((b[44 + i * step] & 0xff) | (b[45 + i * step] << 8));
            int frame = rate / 20;
            for (int off = 0; off + frame <= pcm.length; off += frame) {
                int peak = 0, lag = 0;
                for (int i = off; i < off + frame; i++) peak = Math.max(peak, Math.abs(pcm[i]));
                double best = 0;
                // autocorrelation over 70..1000 Hz: the period is the lag the frame best matches itself at
                for (int l = rate / 1000; l <= rate / 70 && peak >= 600; l++) {
                    double sum = 0;
                    for (int i = off; i < off + frame - l; i++) sum += pcm[i] * (double) pcm[i + l];
                    if (sum / (frame - l) > best) {
                        best = sum / (frame - l);
                        lag = l;
                    }
                }
                if (lag == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("n", Math.floorMod(69 + (int) Math.round(12 * Math.log((double) rate / lag / 440) / Math.log(2)), 12));
                o.addProperty("t", off * 1000L / rate);
                user.add(o);
            }
        } catch (Exception e) {
            return "";
        }
        JsonObject d = new JsonObject();
        d.add("xml", notes);
        d.add("user", user);
        return d.toString();
    }

    /**
     * A sung take's score 0-100: the share of the notes in its window (see pitch) that the take sings at
     * their pitch, in most of the 50 ms steps heard within the note.
     */
    static int sungScore(Req req, JsonObject q, String take) {
        String p = pitch(req, q, take);
        if (p.isEmpty()) return 0;
        JsonObject d = JsonParser.parseString(p).getAsJsonObject();
        int hit = 0;
        for (JsonElement e : d.getAsJsonArray("xml")) {
            JsonObject n = e.getAsJsonObject();
            int at = 0, off = 0;
            for (JsonElement u : d.getAsJsonArray("user")) {
                long t = u.getAsJsonObject().get("t").getAsLong();
                if (t < n.get("ts").getAsLong() || t >= n.get("te").getAsLong()) continue;
                if (u.getAsJsonObject().get("n").getAsInt() == n.get("n").getAsInt()) at++;
                else off++;
            }
            if (at > off) hit++;
        }
        return hit * 100 / d.getAsJsonArray("xml").size();
    }

    /** Text of the element's first descendant of the name, or def. */
    static String tag(Element e, String name, String def) {
        NodeList l = e.getElementsByTagName(name);
        return l.getLength() == 0 ? def : l.item(0).getTextContent().trim();
    }

    /** POST {paper_id, upload_answer, qid}: the drawing's URL kept for the paper (paintAnswers). */
    Reply uploadQuestionAnswer(Req req) {
        String uid = MyLibraryHandler.uid(req);
        if (req.str("upload_answer") == null || question(req.store, req.str("qid")) == null) return Reply.fail(1, "答案或题目无效");
        req.store.remove("paintAnswers", "key", uid + "_" + req.str("paper_id") + "_" + req.str("qid"));
        JsonObject p = new JsonObject();
        p.addProperty("key", uid + "_" + req.str("paper_id") + "_" + req.str("qid"));
        p.addProperty("uid", uid);
        p.addProperty("paper_id", req.str("paper_id", ""));
        p.addProperty("qid", req.str("qid"));
        p.addProperty("upload_answer", req.str("upload_answer"));
        req.store.add("paintAnswers", p);
        return Reply.okMsg("上传成功");
    }

    /** GET {textbook_id, textbook_item_id, index}: one study record (textbookStudyRecords). */
    Reply textbookStudyRecord(Req req) {
        String uid = MyLibraryHandler.uid(req);
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("textbook_id", req.str("textbook_id", "0"));
        r.addProperty("textbook_item_id", req.str("textbook_item_id", "0"));
        r.addProperty("index", req.integer("index", 0));
        req.store.add("textbookStudyRecords", r);
        return Reply.okMsg("已记录");
    }
}
