// Stand-in for the app's server: e-books and appreciation tasks (modules/eBook).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Textbooks (seed "books", ttype 1, with "units" and the songs of "textbookItems") and auxiliary
 * materials (seed "materials", ttype 2, with their "items"); the caller's shelf is the store list
 * "myTextbooks" {uid, textbook_id}. Appreciation tasks are seed "appreciations" (times relative to
 * today: days_ago, deadline_days), finished ones the store list "appreciationRecords" {uid, item_id,
 * use_time, submit_time}. The reading chart counts PracticeHandler's "textbookStudyRecords"
 * (uploadTextbookStudyRecord: uid, textbook_id, textbook_item_id, index, create_time) per day.
 * Request names are those of modules/eBook/vo; replies fit GetHomeBookResponse (HomeEBookBean),
 * GetBookResponse, GetEBookDetailResponse, GetAuxiliaryBookDetailResponse, GetAppreciationResponse,
 * GetAppreciationkResponse and the plain responses.
 */
public class EBookHandler implements ModuleHandler {
    static final String MY_BOOKS = "myTextbooks";
    static final String RECORDS = "appreciationRecords";
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r, Store store) {
        r.api("getHomeTextbooks", this::homeTextbooks);
        r.api("getTextbooks", this::textbooks);
        r.api("getTextbookContent", this::textbookContent);
        r.api("getMaterialContent", this::materialContent);
        r.api("collectTextbook", this::collectTextbook);
        r.api("getAppreciationList", this::appreciationList);
        r.api("getTextbookDetail", this::textbookDetail);
        r.api("uploadAppreciationResult", this::uploadAppreciation);
    }

    /** The caller's uid (credentials, else uid/student_id); none answers 700. */
    static String uid(Req req) {
        String u = req.uid();
        return u != null ? u : Store.text(req.requireUser(), "uid");
    }

    // ------------------------------------------------------------------ books

    /** Textbooks then materials, each as EBookBean {id, name, image, paper_range, ttype, mine, grade, stype}. */
    static List<JsonObject> allBooks(Store store, String uid) {
        Set<String> mine = myBookIds(store, uid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.findAll("books", null, null)) out.add(bookJson(b, 1, mine));
        for (JsonObject b : store.findAll("materials", null, null)) out.add(bookJson(b, 2, mine));
        return out;
    }

    static Set<String> myBookIds(Store store, String uid) {
        Set<String> ids = new HashSet<>();
        for (JsonObject o : store.findAll(MY_BOOKS, "uid", uid)) ids.add(Store.text(o, "textbook_id"));
        return ids;
    }

    static JsonObject bookJson(JsonObject b, int ttype, Set<String> mine) {
        JsonObject o = new JsonObject();
        String id = Store.text(b, "id");
        o.addProperty("id", id);
        o.addProperty("name", Store.text(b, "name"));
        String image = Store.text(b, "image");
        o.addProperty("image", image != null ? image : Store.text(b, "cover") == null ? "" : Store.text(b, "cover"));
        o.addProperty("paper_range", b.has("paper_range") ? Store.integer(b, "paper_range", 0) : paperRange(Store.text(b, "publisher")));
        o.addProperty("ttype", b.has("ttype") ? Store.integer(b, "ttype", ttype) : ttype);
        o.addProperty("mine", mine.contains(id) ? 1 : 0);
        o.addProperty("grade", Store.integer(b, "grade", 0));
        o.addProperty("semester", Store.integer(b, "semester", 0));
        String name = Store.text(b, "name");
        o.addProperty("stype", b.has("stype") ? Store.integer(b, "stype", 1) : name != null && name.contains("美术") ? 2 : 1);
        return o;
    }

    /** The edition code BookFilterActivity and CommonUtils.GetPaperRange use, from the publisher's name. */
    static int paperRange(String publisher) {
        if (publisher == null) return 0;
        if (publisher.contains("苏")) return 1;
        if (publisher.contains("人民教育")) return 2;
        if (publisher.contains("人民音乐")) return 3;
        if (publisher.contains("人民美术")) return 4;
        if (publisher.contains("岭南")) return 5;
        if (publisher.contains("湘") && publisher.contains("美术")) return 9;
        if (publisher.contains("湘")) return 6;
        if (publisher.contains("鲁")) return 8;
        return 0;
    }

    static JsonObject book(Store store, String id) {
        JsonObject b = store.find("books", "id", id);
        return b != null ? b : store.find("materials", "id", id);
    }

    /** GET {type, page}: my_list, other_list, appreciation_list and the 7-day reading chart. */
    Reply homeTextbooks(Req req) {
        String uid = uid(req);
        JsonObject account = req.store.accountByUid(uid);
        int grade = Store.integer(account, "grade", 0);
        JsonArray my = new JsonArray();
        JsonArray other = new JsonArray();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject b : allBooks(req.store, uid)) {
            if (Store.integer(b, "mine", 0) == 1) my.add(b);
            else if (grade == 0 || Store.integer(b, "grade", 0) == grade) other.add(b);
            else rest.add(b);
        }
        for (JsonObject b : rest) if (other.size() < 6) other.add(b);
        while (other.size() > 6) other.remove(other.size() - 1);
        JsonArray apps = new JsonArray();
        for (JsonObject t : tasksFor(req.store, uid)) {
            JsonObject a = taskJson(req.store, t, uid);
            if (Store.integer(a, "state", 0) == 0 && apps.size() < 3) apps.add(a);
        }
        JsonObject data = new JsonObject();
        data.add("my_list", my);
        data.add("other_list", other);
        data.add("appreciation_list", apps);
        JsonArray dates = new JsonArray();
        JsonArray counts = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -6);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat label = new SimpleDateFormat("MM-dd");
        List<JsonObject> study = req.store.findAll("textbookStudyRecords", "uid", uid);
        for (int i = 0; i < 7; i++) {
            String d = day.format(c.getTime());
            int n = 0;
            for (JsonObject s : study) {
                String t = Store.text(s, "create_time");
                if (t != null && t.startsWith(d)) n++;
            }
            dates.add(label.format(c.getTime()));
            counts.add((float) n);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        data.add("chart_data_arr", counts);
        data.add("chart_date_arr", dates);
        return Reply.ok(data);
    }

    /**
     * GET {type, paper_range, stype, grade, ttype, page}: type 1 my shelf (all of it), else every book
     * (with its mine flag) matching the filters (0 = any), PAGE_SIZE a page from page 1.
     */
    Reply textbooks(Req req) {
        String uid = uid(req);
        int type = req.integer("type", 0);
        int paper = req.integer("paper_range", 0), stype = req.integer("stype", 0);
        int grade = req.integer("grade", 0), ttype = req.integer("ttype", 0);
        List<JsonObject> match = new ArrayList<>();
        if (type == 1) {
            List<JsonObject> all = allBooks(req.store, uid);
            // newest on the shelf first
            List<JsonObject> shelf = req.store.findAll(MY_BOOKS, "uid", uid);
            for (int i = shelf.size() - 1; i >= 0; i--) {
                for (JsonObject b : all) {
                    if (Store.text(b, "id").equals(Store.text(shelf.get(i), "textbook_id"))) match.add(b);
                }
            }
        } else {
            for (JsonObject b : allBooks(req.store, uid)) {
                if (paper != 0 && Store.integer(b, "paper_range", 0) != paper) continue;
                if (stype != 0 && Store.integer(b, "stype", 0) != stype) continue;
                if (grade != 0 && Store.integer(b, "grade", 0) != grade) continue;
                if (ttype != 0 && Store.integer(b, "ttype", 0) != ttype) continue;
                match.add(b);
            }
        }
        JsonArray list = new JsonArray();
        int page = req.integer("page", 0);
        int from = type == 1 || page <= 0 ? 0 : (page - 1) * PAGE_SIZE;
        int to = type == 1 || page <= 0 ? match.size() : Math.min(match.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) list.add(match.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** GET {textbook_id, type}: type 0 puts the book on the caller's shelf, 1 takes it off. */
    Reply collectTextbook(Req req) {
        String uid = uid(req);
        String id = req.str("textbook_id");
        if (id == null || book(req.store, id) == null) return Reply.fail(1, "课本不存在");
        int type = req.integer("type", 0);
        synchronized (req.store) {
            boolean has = myBookIds(req.store, uid).contains(id);
            if (type == 0) {
                if (has) return Reply.fail(1, "已在我的书架");
                JsonObject o = new JsonObject();
                o.addProperty("uid", uid);
                o.addProperty("textbook_id", id);
                req.store.add(MY_BOOKS, o);
                return Reply.okMsg("已加入我的书架");
            }
            if (!has) return Reply.fail(1, "不在我的书架");
            JsonArray a = req.store.list(MY_BOOKS);
            for (int i = a.size() - 1; i >= 0; i--) {
                JsonObject o = a.get(i).getAsJsonObject();
                if (uid.equals(Store.text(o, "uid")) && id.equals(Store.text(o, "textbook_id"))) a.remove(i);
            }
            return Reply.okMsg("已移出我的书架");
        }
    }

    /** GET {textbook_id}: data.list.questions."1" = the book's units in order, each its songs (PracticeBean). */
    Reply textbookContent(Req req) {
        String uid = uid(req);
        String id = req.str("textbook_id");
        JsonObject b = id == null ? null : req.store.find("books", "id", id);
        if (b == null) return Reply.fail(1, "课本不存在");
        List<JsonObject> units = req.store.findAll("units", "book_id", id);
        units.sort((x, y) -> Store.integer(x, "sort", 0) - Store.integer(y, "sort", 0));
        JsonArray all = new JsonArray();
        int n = 0;
        for (JsonObject u : units) {
            n++;
            JsonArray songs = new JsonArray();
            for (JsonObject it : req.store.findAll("textbookItems", "unit_id", Store.text(u, "id"))) {
                JsonObject q = itemJson(req.store, it, uid);
                q.addProperty("textbook_id", id);
                q.addProperty("unit_name", String.valueOf(u.has("sort") ? Store.integer(u, "sort", n) : n));
                songs.add(q);
            }
            if (songs.size() > 0) all.add(songs);
        }
        JsonObject questions = new JsonObject();
        questions.add("1", all);
        JsonObject list = new JsonObject();
        list.add("questions", questions);
        list.addProperty("textbook_id", id);
        list.addProperty("name", Store.text(b, "name"));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** GET {textbook_id}: data.list = the material's pieces {id, name, content, full_content, ttype}. */
    Reply materialContent(Req req) {
        uid(req);
        String id = req.str("textbook_id");
        JsonObject m = id == null ? null : req.store.find("materials", "id", id);
        if (m == null) return Reply.fail(1, "资料不存在");
        JsonArray list = new JsonArray();
        JsonElement items = m.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject it = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.text(it, "id"));
                o.addProperty("name", Store.text(it, "name"));
                o.addProperty("content", Store.text(it, "content") == null ? "" : Store.text(it, "content"));
                o.addProperty("full_content", Store.text(it, "full_content") == null ? "" : Store.text(it, "full_content"));
                o.addProperty("ttype", Store.text(it, "ttype") == null ? "2" : Store.text(it, "ttype"));
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * A song or task as PracticeBean: answer is AccompanimentAnswer's JSON (background_file,
     * banzou_file, xml_file and background_files, the list of {name, audio, index, studyed}).
     */
    static JsonObject itemJson(Store store, JsonObject it, String uid) {
        JsonObject q = new JsonObject();
        String id = Store.text(it, "id");
        q.addProperty("id", id);
        q.addProperty("qid", id);
        q.addProperty("name", Store.text(it, "name"));
        q.addProperty("stype", Store.integer(it, "stype", 1));
        q.addProperty("full_content", Store.text(it, "full_content") == null ? "" : Store.text(it, "full_content"));
        q.addProperty("content", Store.text(it, "content") == null ? "" : Store.text(it, "content"));
        q.addProperty("answer_parse", Store.text(it, "answer_parse") == null ? "" : Store.text(it, "answer_parse"));
        q.addProperty("knowledge_article", Store.text(it, "knowledge_article") == null ? "0" : Store.text(it, "knowledge_article"));
        JsonArray files = new JsonArray();
        JsonObject answer = new JsonObject();
        JsonElement ids = it.get("song_ids");
        if (ids != null && ids.isJsonArray()) {
            int index = 0;
            for (JsonElement s : ids.getAsJsonArray()) {
                JsonObject song = store.find("songs", "id", s.getAsString());
                if (song == null) continue;
                if (index == 0) {
                    answer.addProperty("background_file", Store.text(song, "url"));
                    answer.addProperty("banzou_file", Store.text(song, "url"));
                    answer.addProperty("xml_file", Store.text(song, "xml_url"));
                }
                JsonObject f = new JsonObject();
                f.addProperty("name", Store.text(song, "name"));
                f.addProperty("audio", Store.text(song, "url"));
                f.addProperty("index", index);
                f.addProperty("studyed", studied(store, uid, id, index) ? 1 : 0);
                files.add(f);
                index++;
            }
        }
        answer.addProperty("background_files", files.toString());
        q.addProperty("answer", answer.toString());
        return q;
    }

    static boolean studied(Store store, String uid, String itemId, int index) {
        for (JsonObject s : store.findAll("textbookStudyRecords", "uid", uid)) {
            if (itemId.equals(Store.text(s, "textbook_item_id")) && Store.integer(s, "index", -1) == index) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ appreciation tasks

    /** The tasks for the caller's class or school (a task with neither is for everyone). */
    static List<JsonObject> tasksFor(Store store, String uid) {
        JsonObject a = store.accountByUid(uid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.findAll("appreciations", null, null)) {
            String room = Store.text(t, "room_id"), school = Store.text(t, "school_id");
            if (room != null && !room.equals(Store.text(a, "room_id"))) continue;
            if (school != null && !school.equals(Store.text(a, "school_id"))) continue;
            out.add(t);
        }
        return out;
    }

    static long midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    static long createTime(JsonObject t) {
        return midnight() - Store.integer(t, "days_ago", 0) * MyHomeWorkHandler.DAY + 8 * 3600;
    }

    static long deadline(JsonObject t) {
        return midnight() + Store.integer(t, "deadline_days", 7) * MyHomeWorkHandler.DAY + 86399;
    }

    static JsonObject record(Store store, String uid, String itemId) {
        for (JsonObject r : store.findAll(RECORDS, "uid", uid)) {
            if (itemId.equals(Store.text(r, "item_id"))) return r;
        }
        return null;
    }

    /** AppreciationBean: state 0 in progress, 1 done, 2 done late, 3 overdue; times in epoch seconds. */
    static JsonObject taskJson(Store store, JsonObject t, String uid) {
        String itemId = Store.text(t, "id");
        JsonObject r = record(store, uid, itemId);
        long now = System.currentTimeMillis() / 1000, deadline = deadline(t);
        int state;
        if (r != null) state = Store.integer(r, "submit_time", 0) <= deadline ? 1 : 2;
        else state = now > deadline ? 3 : 0;
        JsonObject a = store.accountByUid(uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", r != null ? Store.text(r, "id") : itemId);
        o.addProperty("item_id", itemId);
        o.addProperty("record_id", r != null ? Store.text(r, "id") : "0");
        o.addProperty("name", Store.text(t, "name"));
        o.addProperty("state", String.valueOf(state));
        o.addProperty("duration", String.valueOf(Store.integer(t, "duration", 60)));
        o.addProperty("ttype", Store.text(t, "ttype") == null ? "2" : Store.text(t, "ttype"));
        o.addProperty("stype", String.valueOf(Store.integer(t, "stype", 1)));
        o.addProperty("create_time", String.valueOf(createTime(t)));
        o.addProperty("deadline_time", String.valueOf(deadline));
        o.addProperty("submit_time", r != null ? Store.text(r, "submit_time") : "0");
        o.addProperty("use_time", r != null ? Store.text(r, "use_time") : "0");
        long left = Math.max(0, deadline - now);
        o.addProperty("rest_time", left >= MyHomeWorkHandler.DAY ? (left / MyHomeWorkHandler.DAY) + "天" + (left % MyHomeWorkHandler.DAY / 3600) + "小时" : (left / 3600) + "小时" + (left % 3600 / 60) + "分");
        o.addProperty("school_id", Store.text(a, "school_id"));
        o.addProperty("room_id", Store.text(a, "room_id"));
        o.addProperty("student_id", uid);
        return o;
    }

    /**
     * GET {time_type, state, page}: time_type 0 all, 1 last 7 days, 2 last 30, 3 last 90 (by the
     * task's publishing time); state 1 only finished tasks (1 and 2), else all. data {total_time
     * (seconds spent), rate (percent finished), cnt (finished), list (PAGE_SIZE from page 1, newest first)}.
     */
    Reply appreciationList(Req req) {
        String uid = uid(req);
        int timeType = req.integer("time_type", 0);
        int days = timeType == 1 ? 7 : timeType == 2 ? 30 : timeType == 3 ? 90 : 0;
        long since = days == 0 ? 0 : System.currentTimeMillis() / 1000 - days * MyHomeWorkHandler.DAY;
        boolean onlyDone = req.integer("state", 0) == 1;
        List<JsonObject> all = new ArrayList<>();
        int done = 0, total = 0, spent = 0;
        for (JsonObject t : tasksFor(req.store, uid)) {
            if (createTime(t) < since) continue;
            JsonObject o = taskJson(req.store, t, uid);
            int state = Store.integer(o, "state", 0);
            total++;
            if (state == 1 || state == 2) {
                done++;
                spent += Store.integer(o, "use_time", 0);
            } else if (onlyDone) {
                continue;
            }
            all.add(o);
        }
        all.sort((x, y) -> Long.compare(Long.parseLong(Store.text(y, "create_time")), Long.parseLong(Store.text(x, "create_time"))));
        int page = Math.max(1, req.integer("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("total_time", spent);
        data.addProperty("rate", total == 0 ? 0 : done * 100 / total);
        data.addProperty("cnt", done);
        data.add("list", list);
        return Reply.ok(data);
    }

    /** GET {record_id, item_id}: data.data = the task as one PracticeBean (duration, ttype as text). */
    Reply textbookDetail(Req req) {
        String uid = uid(req);
        String itemId = req.str("item_id");
        JsonObject t = itemId == null ? null : req.store.find("appreciations", "id", itemId);
        if (t == null) return Reply.fail(1, "作品不存在");
        JsonObject q = itemJson(req.store, t, uid);
        q.addProperty("duration", String.valueOf(Store.integer(t, "duration", 60)));
        q.addProperty("ttype", Store.text(t, "ttype") == null ? "2" : Store.text(t, "ttype"));
        JsonObject r = record(req.store, uid, itemId);
        q.addProperty("used_time", r == null ? "0" : Store.text(r, "use_time"));
        JsonObject data = new JsonObject();
        data.add("data", q);
        return Reply.ok(data);
    }

    /** GET {item_id, use_time}: records (or updates) the caller's finished task. */
    Reply uploadAppreciation(Req req) {
        String uid = uid(req);
        String itemId = req.str("item_id");
        if (itemId == null || req.store.find("appreciations", "id", itemId) == null) return Reply.fail(1, "作品不存在");
        int use = req.integer("use_time", 0);
        synchronized (req.store) {
            JsonObject r = record(req.store, uid, itemId);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("uid", uid);
                r.addProperty("item_id", itemId);
                r.addProperty("submit_time", String.valueOf(System.currentTimeMillis() / 1000));
                r.addProperty("use_time", String.valueOf(use));
                req.store.add(RECORDS, r);
            } else {
                r.addProperty("use_time", String.valueOf(Math.max(use, Store.integer(r, "use_time", 0))));
            }
        }
        return Reply.okMsg("提交成功");
    }
}
