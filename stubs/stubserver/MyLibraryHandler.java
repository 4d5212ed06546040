// Stand-in for the app's server: the error book, collected questions and the daily error sweep (modules/myLibrary).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads what PracticeHandler keeps of the app's posts: the store list "errorQuestions" (a wrong
 * answer: uid or student_id, qid or question_id, optionally the question's own fields; a record with
 * cleared_time or del_time is swept / deleted, a swept one counts for that day) and the store lists
 * "collections" / "questionCollections" (uid or student_id, question_id or qid). The question itself comes from the seed
 * "questions" (by id), overlaid with the record's own question fields. Replies fit
 * GetErrorQuestionResponse and GetQuestionCollectionResponse (data: PracticeBean list) and
 * GetClearErrorResponse (data from the seed "dayClearConf" plus the caller's counts; "done" counts today's
 * sweep answers in PerformanceHandler's "errorSweeps").
 */
public class MyLibraryHandler implements ModuleHandler {
    static final String ERRORS = "errorQuestions";
    /** The brief's name and the one MainHandler counts; both are read. */
    static final String[] COLLECTIONS = {"collections", "questionCollections"};
    static final int PAGE_SIZE = 10;
    /** Record fields that are bookkeeping, not question fields. */
    private static final Set<String> RECORD_ONLY = new HashSet<>();

    static {
        for (String f : new String[]{"id", "uid", "student_id", "question_id", "create_time", "cleared_time", "del_time"}) {
            RECORD_ONLY.add(f);
        }
    }

    @Override
    public void register(Router r, Store store) {
        r.api("getErrorQuestion", this::errorQuestions);
        r.api("getQuestionCollection", this::collections);
        r.api("getDayClearConf", this::dayClearConf);
        r.api("getErrorQuestionByRand", this::errorQuestionsByRand);
    }

    static String uid(Req req) {
        String u = req.uid();
        return u != null ? u : Store.text(req.requireUser(), "uid");
    }

    static String qid(JsonObject rec) {
        String q = Store.text(rec, "qid");
        return q != null && !q.isEmpty() ? q : Store.text(rec, "question_id");
    }

    static boolean mine(JsonObject rec, String uid) {
        return uid.equals(Store.text(rec, "uid")) || uid.equals(Store.text(rec, "student_id"));
    }

    static boolean removed(JsonObject rec) {
        String c = Store.text(rec, "cleared_time"), d = Store.text(rec, "del_time");
        return (c != null && !c.isEmpty()) || (d != null && !d.isEmpty());
    }

    /** The caller's records of a list, newest first, one per question (removed ones only if wanted). */
    static List<JsonObject> records(Store store, String uid, boolean live, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<JsonObject> all = new ArrayList<>();
        for (String key : keys) all.addAll(store.findAll(key, null, null));
        all.sort((x, y) -> String.valueOf(Store.text(x, "create_time")).compareTo(String.valueOf(Store.text(y, "create_time"))));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject rec = all.get(i);
            String q = qid(rec);
            if (q == null || !mine(rec, uid) || !seen.add(q)) continue;
            if (live && removed(rec)) continue;
            out.add(rec);
        }
        return out;
    }

    /** The question (PracticeBean fields) a record names: the seed question overlaid with the record's fields. */
    static JsonObject question(Store store, JsonObject rec) {
        String q = qid(rec);
        JsonObject seed = store.find("questions", "id", q);
        if (seed == null) seed = store.find("questions", "qid", q);
        JsonObject o = seed == null ? new JsonObject() : Store.copy(seed);
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!RECORD_ONLY.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        }
        o.addProperty("id", q);
        o.addProperty("qid", q);
        if (!o.has("stype")) o.addProperty("stype", 1);
        if (!o.has("question_type")) o.addProperty("question_type", Store.integer(o, "type", 1));
        return o;
    }

    /** PAGE_SIZE questions of the given stype (0 = all) from page 1. */
    static Reply page(Store store, List<JsonObject> recs, int stype, int page, boolean favorite) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject rec : recs) {
            JsonObject q = question(store, rec);
            if (stype != 0 && Store.integer(q, "stype", 1) != stype) continue;
            if (favorite) q.addProperty("is_favorite", 1);
            qs.add(q);
        }
        page = Math.max(1, page);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(qs.size(), page * PAGE_SIZE); i++) data.add(qs.get(i));
        return Reply.ok(data);
    }

    /** GET {stype, student_id, page}: the caller's error questions not yet swept or deleted. */
    Reply errorQuestions(Req req) {
        String uid = uid(req);
        return page(req.store, records(req.store, uid, true, ERRORS), req.integer("stype", 0), req.integer("page", 1), false);
    }

    /** GET {stype, student_id, page}: the caller's collected questions. */
    Reply collections(Req req) {
        String uid = uid(req);
        return page(req.store, records(req.store, uid, true, COLLECTIONS), req.integer("stype", 0), req.integer("page", 1), true);
    }

    /** GET: {reward, num, rhythm_accuracy, sing_accuracy} from the seed; error_question_total left, done swept today. */
    Reply dayClearConf(Req req) {
        String uid = uid(req);
        JsonObject conf = req.store.obj("dayClearConf");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // the right sweep answers of today (PerformanceHandler's uploadErrorQuestionResult returns the same "done")
        int done = 0;
        for (JsonObject s : req.store.findAll(PerformanceHandler.SWEEPS, "uid", uid)) {
            if (today.equals(Store.text(s, "day")) && "true".equals(Store.text(s, "correct"))) done++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("reward", text(conf, "reward", "0"));
        data.addProperty("num", text(conf, "num", "0"));
        data.addProperty("rhythm_accuracy", text(conf, "rhythm_accuracy", "60"));
        data.addProperty("sing_accuracy", text(conf, "sing_accuracy", "60"));
        data.addProperty("error_question_total", String.valueOf(records(req.store, uid, true, ERRORS).size()));
        data.addProperty("done", String.valueOf(done));
        return Reply.ok(data);
    }

    /** GET: up to the conf's num (at least 1) of the caller's remaining error questions, at random. */
    Reply errorQuestionsByRand(Req req) {
        String uid = uid(req);
        List<JsonObject> recs = records(req.store, uid, true, ERRORS);
        Collections.shuffle(recs);
        int n = Math.max(1, Store.integer(req.store.obj("dayClearConf"), "num", 5));
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(n, recs.size()); i++) {
            JsonObject q = question(req.store, recs.get(i));
            q.addProperty("practice_type", 1);
            data.add(q);
        }
        return Reply.ok(data);
    }

    static String text(JsonObject o, String field, String def) {
        String t = Store.text(o, field);
        return t == null || t.isEmpty() ? def : t;
    }
}
