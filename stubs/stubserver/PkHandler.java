// Stand-in for the app's server: the pk module's endpoints (modules/pk: games, rankings, King of Songs, PK master, class PK, honours).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Level challenge, guess-word, puzzle, piano master, piano tiles, eye test, King of Songs, PK master,
 * class PK and the honour wall. Parameters are those of modules/pk/vo(/request); replies fit
 * modules/pk/vo(/response) and modules/pk/bean.
 * <p>
 * Gold lives on the account ("gold", as MainHandler/LoginHandler keep it), bought power on "power".
 * Every game result goes to "gameResults" {uid, game (uniqueu_code), item, score (higher is better),
 * used_time}; rankings are built from it over all accounts. Each finished week is settled once
 * ("pkSettled"): the top three of each game get game_conf.reward gold under "gameRewards"
 * {uid, uniqueu_code, gold, received}. Taking first place of a ranking adds the game's honour
 * (seed "pkHonors") to "gameHonors" {uid, uniqueu_code, icon, honor_name}.
 * Other kept keys: pkThroughProgress (mine_level, unlock_level, gold_gained), pkThroughStars (stars lost by failed levels), pkWordProgress, pkUnlocks, pkRooms, pkSingRecords,
 * pkSingComments, systemMessages (class-PK invites). Seed keys: pkThroughGames, pkFames, pkWords, pkPuzzles, pkPianos, pkPianoTiles,
 * pkSongs, pkMasterQuestions, pkHonors, campaignHonors {uid, activity_id, honor_name, image}, pkPowerPackages, passAccuracy; costs from goldPowerConf.
 * PK master pushes over UDP: 607 invitee entered, 608 opponent's attack points, 609 final result,
 * 610 random match found.
 */
public class PkHandler implements ModuleHandler {
    static final String THROUGH = "xingzhigame_through", WORD = "xingzhigame_tianzi", PUZZLE = "xingzhigame_puzzle",
            PIANO = "xingzhigame_gangqin", TILES = "xingzhigame_qinjian", EYE = "xingzhigame_ylj", SING = "xingzhigame_sing",
            PK = "xingzhigame_pk", CLASS = "xingzhigame_class";

    @Override
    public void register(Router r, Store store) {
        on(r, "getThroughGameList", this::throughGames);
        on(r, "getThroughLevelList", this::throughLevels);
        on(r, "getThroughLevelInfo", this::throughLevelInfo);
        on(r, "unlockThroughLevel", this::unlockThrough);
        on(r, "uploadThroughResult", this::throughResult);
        on(r, "playWordGame", this::playWordGame);
        on(r, "getWordLevelQuestion", this::wordQuestion);
        on(r, "uploadWordGameResult", this::wordResult);
        on(r, "wordRankingList", this::wordRanking);
        on(r, "unlock", this::unlockGame);
        on(r, "getPuzzleList", this::puzzleList);
        on(r, "completeGame", this::puzzleResult);
        on(r, "rankingList", req -> puzzleBill(req, null));
        on(r, "gameNotice", this::puzzleNotice);
        on(r, "getPianoList", this::pianoList);
        on(r, "unlockPiano", this::unlockPiano);
        on(r, "uploadPianoResult", this::pianoResult);
        on(r, "getPianoRanking", this::pianoRanking);
        on(r, "exchange", this::exchange);
        on(r, "getGameMusicList", this::tilesList);
        on(r, "uploadGameResult", this::uploadGameResult);
        on(r, "getMusicGameRanking", this::tilesRanking);
        on(r, "submitYlgGameLevel", this::eyeResult);
        on(r, "ylgRankingList", this::eyeRanking);
        on(r, "getSingList", this::singList);
        on(r, "getHotSingRecordList", this::hotSingRecords);
        on(r, "getSingRecordList", this::singRecords);
        on(r, "getSingInfo", this::singInfo);
        on(r, "startSing", this::startSing);
        on(r, "uploadSing", this::uploadSing);
        on(r, "getSingRecord", this::singRecord);
        on(r, "getSingRecordCommentDetail", this::commentDetail);
        on(r, "addSingRecordComment", req -> addComment(req, false));
        on(r, "addSingRecordCommentReply", req -> addComment(req, true));
        on(r, "addSingRecordSupport", this::support);
        on(r, "createPkRoom", this::createRoom);
        on(r, "inviteFriendJoinRoom", this::inviteFriend);
        on(r, "inviteeEnterRoom", this::inviteeEnter);
        on(r, "startMatchPkGame", this::match);
        on(r, "matchPkGameRobot", this::robot);
        on(r, "startPkGame", this::startPk);
        on(r, "uploadPkQuestionAnswer", this::pkAnswer);
        on(r, "quitPkGame", this::quitPk);
        on(r, "balancePkGameResult", this::balance);
        on(r, "playGame", this::playGame);
        on(r, "roomPk", this::roomPk);
        on(r, "invitePk", this::invitePk);
        on(r, "questionRanking", this::questionRanking);
        on(r, "roomPkQuestion", this::roomPkQuestion);
        on(r, "getGameHonorList", this::honorList);
    }

    /** Registers a student action that settles finished weeks first. */
    private void on(Router r, String action, Endpoint e) {
        r.api(action, req -> {
            settleWeeks(req.store);
            return e.handle(req);
        });
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject json(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] == null ? com.google.gson.JsonNull.INSTANCE : Store.toJson(kv[i + 1]));
        return j;
    }

    static String uid(JsonObject a) {
        return Store.text(a, "uid");
    }

    static int gold(JsonObject a) {
        return Store.integer(a, "gold", 0);
    }

    /** Takes cost gold from the account; false (nothing taken) when there is not enough. */
    static boolean spend(JsonObject a, int cost) {
        if (gold(a) < cost) return false;
        a.addProperty("gold", gold(a) - cost);
        return true;
    }

    static JsonObject goldData(JsonObject a) {
        return json("mine_gold_num", gold(a));
    }

    static JsonObject conf(Store s, String key) {
        JsonElement e = s.obj("goldPowerConf").get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject gameConf(Store s, String code) {
        JsonElement e = conf(s, "game_conf").get(code);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject seedItem(Store s, String key, String field, String value) {
        return s.find(key, field, value);
    }

    /** The caller's progress object of a list (created on first use). */
    static JsonObject progress(Store s, String key, String uid, String field, String value) {
        for (JsonObject p : s.findAll(key, "uid", uid)) {
            if (field == null || value.equals(Store.text(p, field))) return p;
        }
        JsonObject p = json("uid", uid);
        if (field != null) p.addProperty(field, value);
        return s.add(key, p);
    }

    static String week(String time) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10)));
            while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DAY_OF_MONTH, -1);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /** The account's fields a ranking row shows. */
    static JsonObject who(Store s, String uid) {
        JsonObject a = s.accountByUid(uid);
        String name = a == null ? "" : Store.text(a, "name");
        return json("m_student_id", uid, "name", name, "student_name", name,
                "head_img", a == null ? "" : Store.text(a, "head_img"), "sex", a == null ? "" : Store.text(a, "sex"),
                "school_name", a == null ? "" : Store.text(a, "school_name"), "room_name", a == null ? "" : Store.text(a, "room_name"));
    }

    // ------------------------------------------------------------------ results, rankings, honours, weekly rewards

    static JsonObject addResult(Store s, String uid, String game, String item, int score, int usedTime) {
        return s.add("gameResults", json("uid", uid, "game", game, "item", item, "score", score, "used_time", usedTime));
    }

    /**
     * Each account's best result of the game (and item; null: all items), best first; with sum the
     * scores are added up instead (wins). week limits to results of that week.
     */
    static List<JsonObject> ranking(Store s, String game, String item, boolean sum, String week) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject r : s.findAll("gameResults", "game", game)) {
            if (item != null && !item.equals(Store.text(r, "item"))) continue;
            if (week != null && !week.equals(week(Store.text(r, "create_time")))) continue;
            String u = Store.text(r, "uid");
            JsonObject b = best.get(u);
            if (b == null) best.put(u, Store.copy(r));
            else if (sum) b.addProperty("score", Store.integer(b, "score", 0) + Store.integer(r, "score", 0));
            else if (Store.integer(r, "score", 0) > Store.integer(b, "score", 0)) best.put(u, Store.copy(r));
        }
        List<JsonObject> list = new ArrayList<>(best.values());
        list.sort((x, y) -> Store.integer(y, "score", 0) != Store.integer(x, "score", 0)
                ? Store.integer(y, "score", 0) - Store.integer(x, "score", 0)
                : Store.integer(x, "used_time", 0) - Store.integer(y, "used_time", 0));
        return list;
    }

    /** 1-based place of uid in the ranking, 0 if absent. */
    static int place(List<JsonObject> ranking, String uid) {
        for (int i = 0; i < ranking.size(); i++) if (uid.equals(Store.text(ranking.get(i), "uid"))) return i + 1;
        return 0;
    }

    static JsonObject best(List<JsonObject> ranking, String uid) {
        int p = place(ranking, uid);
        return p == 0 ? null : ranking.get(p - 1);
    }

    /**
     * With first place in the given ranking and no honour of this game yet, the game's honour
     * (seed pkHonors) is added to gameHonors; returns {honor_name, honor_icon, honor_sub_id} ("" if none).
     */
    static JsonObject honour(Store s, String uid, String game, List<JsonObject> ranking) {
        JsonObject h = json("honor_name", "", "honor_icon", "", "honor_sub_id", "");
        JsonObject def = s.find("pkHonors", "uniqueu_code", game);
        if (def == null || place(ranking, uid) != 1) return h;
        for (JsonObject g : s.findAll("gameHonors", "uid", uid)) if (game.equals(Store.text(g, "uniqueu_code"))) return h;
        JsonObject g = s.add("gameHonors", json("uid", uid, "uniqueu_code", game, "icon", Store.text(def, "icon"),
                "honor_name", Store.text(def, "honor_name"), "game_name", Store.text(def, "game_name")));
        h.addProperty("honor_name", Store.text(g, "honor_name"));
        h.addProperty("honor_icon", Store.text(g, "icon"));
        h.addProperty("honor_sub_id", Store.text(g, "id"));
        return h;
    }

    /** Gives the top three of every game of each finished week their game_conf.reward gold (once). */
    static void settleWeeks(Store s) {
        synchronized (s) {
            String now = week(Store.now());
            for (JsonObject r : s.findAll("gameResults", null, null)) {
                String game = Store.text(r, "game"), wk = week(Store.text(r, "create_time"));
                if (wk.isEmpty() || wk.compareTo(now) >= 0 || s.find("pkSettled", "key", game + "|" + wk) != null) continue;
                s.add("pkSettled", json("key", game + "|" + wk));
                JsonElement rewards = gameConf(s, game).get("reward");
                if (rewards == null || !rewards.isJsonArray()) continue;
                List<JsonObject> top = ranking(s, game, null, PK.equals(game), wk);
                for (int i = 0; i < Math.min(3, Math.min(top.size(), rewards.getAsJsonArray().size())); i++) {
                    s.add("gameRewards", json("uid", Store.text(top.get(i), "uid"), "uniqueu_code", game, "week", wk,
                            "gold", MainHandler.parse(rewards.getAsJsonArray().get(i).getAsString(), 0), "received", false));
                }
            }
        }
    }

    static JsonArray page(List<JsonObject> all, int page, int limit) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(all.size(), page * limit); i++) a.add(all.get(i));
        return a;
    }

    static void push(Req req, String uid, int code, String content) {
        if (req.server == null || req.server.udp() == null || uid == null) return;
        JsonObject m = json("code", code, "content", content, "from", MainHandler.parse(req.uid(), 0), "time", System.currentTimeMillis() / 1000);
        req.server.udp().push(uid, m.toString());
    }

    // ------------------------------------------------------------------ level challenge (闯关)

    static JsonArray levels(JsonObject chapter) {
        JsonElement l = chapter == null ? null : chapter.get("levels");
        return l != null && l.isJsonArray() ? l.getAsJsonArray() : new JsonArray();
    }

    /** Stars of a type: levels passed in all its chapters, less the stars failures took (失败降星). */
    static int stars(Store s, String uid, int type) {
        int n = 0;
        for (JsonObject c : s.findAll("pkThroughGames", null, null)) {
            if (Store.integer(c, "type", 0) != type) continue;
            for (JsonObject p : s.findAll("pkThroughProgress", "uid", uid)) {
                if (Store.text(c, "tid").equals(Store.text(p, "tid"))) n += Store.integer(p, "mine_level", 0);
            }
        }
        return Math.max(0, n - Store.integer(lostStars(s, uid, type), "lost", 0));
    }

    static JsonObject lostStars(Store s, String uid, int type) {
        return progress(s, "pkThroughStars", uid, "type", String.valueOf(type));
    }

    /** The highest fame (seed pkFames) whose stars the count reaches. */
    static JsonObject fame(Store s, int stars) {
        JsonObject f = null;
        for (JsonObject x : s.findAll("pkFames", null, null)) if (stars >= Store.integer(x, "stars", 0)) f = x;
        return f == null ? json("fame_code", "", "fame_name", "") : f;
    }

    /** The accuracy a question needs to pass (seed passAccuracy), shown by the level and review results. */
    static int passAccuracy(Store s) {
        JsonElement e = s.get("passAccuracy");
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : 0;
    }

    /** Time left of this week's ranking, which ends next Monday 00:00. */
    static String restOfWeek() {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        do {
            end.add(Calendar.DAY_OF_MONTH, 1);
        } while (end.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        long rest = (end.getTimeInMillis() - System.currentTimeMillis()) / 60000;
        return (rest / 1440) + "天" + (rest % 1440 / 60) + "小时" + (rest % 60) + "分";
    }

    int unlockStep(Store s) {
        return Store.integer(conf(s, "through_conf"), "question_number", 5);
    }

    /** GET {type, page, limit}: the chapters of the type with the caller's level, fame and fame tips. */
    Reply throughGames(Req req) {
        JsonObject a = req.requireUser();
        String uid = uid(a);
        int type = req.integer("type", 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : req.store.findAll("pkThroughGames", null, null)) {
            if (Store.integer(c, "type", 0) != type) continue;
            JsonObject p = progress(req.store, "pkThroughProgress", uid, "tid", Store.text(c, "tid"));
            list.add(json("id", Store.text(c, "tid"), "uid", uid, "type", type, "tid", Store.text(c, "tid"), "name", Store.text(c, "name"),
                    "uniqueu_code", Store.text(c, "uniqueu_code"), "image", Store.text(c, "image"),
                    "mine_level", String.valueOf(Store.integer(p, "mine_level", 0)),
                    "add_gold_num", String.valueOf(Store.integer(p, "gold_gained", 0)), "honor_name", ""));
        }
        int stars = stars(req.store, uid, type);
        JsonObject f = fame(req.store, stars);
        JsonArray tips = new JsonArray();
        for (JsonObject x : req.store.findAll("pkFames", null, null)) {
            tips.add(json("fame_name", Store.text(x, "fame_name"), "combo_request", String.valueOf(Store.integer(x, "stars", 0)),
                    "loss_star", String.valueOf(Store.integer(x, "loss_star", 0))));
        }
        return Reply.ok(json("list", page(list, Math.max(1, req.integer("page", 1)), Math.max(1, req.integer("limit", 100))),
                "fame", json("fame_id", Store.text(f, "fame_code"), "fame_code", Store.text(f, "fame_code"), "fame_name", Store.text(f, "fame_name"), "star_num", String.valueOf(stars)),
                "fame_tips", json("desc", "每通过一关得到一颗星，星星越多称号越高", "list", tips), "rest_time", restOfWeek()));
    }

    /** GET {tid}: the chapter's levels, the caller's level and unlocked level, friends' positions. */
    Reply throughLevels(Req req) {
        JsonObject a = req.requireUser();
        String tid = req.str("tid", "");
        JsonObject c = seedItem(req.store, "pkThroughGames", "tid", tid);
        if (c == null) return Reply.fail(1, "关卡不存在");
        JsonObject p = progress(req.store, "pkThroughProgress", uid(a), "tid", tid);
        JsonArray list = new JsonArray();
        for (int i = 1; i <= levels(c).size(); i++) {
            JsonArray friends = new JsonArray();
            for (JsonObject q : req.store.findAll("pkThroughProgress", "tid", tid)) {
                if (!uid(a).equals(Store.text(q, "uid")) && Store.integer(q, "mine_level", 0) == i) {
                    JsonObject w = who(req.store, Store.text(q, "uid"));
                    friends.add(json("name", Store.text(w, "name"), "head_img", Store.text(w, "head_img"), "sex", Store.text(w, "sex")));
                }
            }
            list.add(json("tid", tid, "sort", String.valueOf(i), "friend_data", friends));
        }
        return Reply.ok(json("mine_level", Store.integer(p, "mine_level", 0),
                "mine_unlock_level", Math.max(Store.integer(p, "unlock_level", 0), unlockStep(req.store)), "level_list", list));
    }

    static JsonObject levelQuestion(Store s, String tid, int sort) {
        JsonArray l = levels(seedItem(s, "pkThroughGames", "tid", tid));
        if (sort < 1 || sort > l.size()) return null;
        return PracticeHandler.question(s, l.get(sort - 1).getAsString());
    }

    /** GET {tid, sort}: the level's question (PracticeBean, seed practiceQuestions); the level must be unlocked and reached. */
    Reply throughLevelInfo(Req req) {
        JsonObject a = req.requireUser();
        String tid = req.str("tid", "");
        int sort = req.integer("sort", 0);
        JsonObject p = progress(req.store, "pkThroughProgress", uid(a), "tid", tid);
        if (sort > Math.max(Store.integer(p, "unlock_level", 0), unlockStep(req.store))) return Reply.fail(1, "关卡未解锁");
        if (sort > Store.integer(p, "mine_level", 0) + 1) return Reply.fail(1, "请先通过前面的关卡");
        JsonObject q = levelQuestion(req.store, tid, sort);
        if (q == null) return Reply.fail(1, "关卡不存在");
        return Reply.ok(json("question", Store.copy(q)));
    }

    /** GET {tid, sort}: unlocks up to level sort for through_conf.unlock_gold_number gold. */
    Reply unlockThrough(Req req) {
        JsonObject a = req.requireUser();
        String tid = req.str("tid", "");
        int sort = req.integer("sort", 0);
        JsonObject c = seedItem(req.store, "pkThroughGames", "tid", tid);
        if (c == null || sort < 1) return Reply.fail(1, "关卡不存在");
        JsonObject p = progress(req.store, "pkThroughProgress", uid(a), "tid", tid);
        int have = Math.max(Store.integer(p, "unlock_level", 0), unlockStep(req.store));
        if (sort <= have) return Reply.fail(1, "关卡已解锁");
        if (!spend(a, Store.integer(conf(req.store, "through_conf"), "unlock_gold_number", 10))) return Reply.fail(1, "金币不足");
        p.addProperty("unlock_level", Math.min(sort, levels(c).size()));
        return Reply.ok(goldData(a));
    }

    /** GET {tid, sort, result "qid:seconds:answer"}: scores the answer as PracticeHandler does; a first pass raises the level, gives gold and a star;
     * a failure loses the fame's loss_star stars. type 1/2: the fame went up/down. */
    Reply throughResult(Req req) {
        JsonObject a = req.requireUser();
        String tid = req.str("tid", "");
        int sort = req.integer("sort", 0);
        JsonObject c = seedItem(req.store, "pkThroughGames", "tid", tid);
        JsonObject q = levelQuestion(req.store, tid, sort);
        if (c == null || q == null) return Reply.fail(1, "关卡不存在");
        String[] f = req.str("result", "").split(":", 3);
        String answer = f.length > 2 ? f[2] : "";
        boolean ok = PracticeHandler.score(q, answer) == 1;
        int type = Store.integer(c, "type", 1);
        int before = stars(req.store, uid(a), type);
        JsonObject p = progress(req.store, "pkThroughProgress", uid(a), "tid", tid);
        JsonObject lost = lostStars(req.store, uid(a), type);
        if (ok && sort > Store.integer(p, "mine_level", 0)) {
            int reward = Store.integer(conf(req.store, "through_conf"), "rewards", 0);
            p.addProperty("mine_level", sort);
            p.addProperty("gold_gained", Store.integer(p, "gold_gained", 0) + reward);
            a.addProperty("gold", gold(a) + reward);
        } else if (ok) {
            // passing a level again wins back a lost star
            lost.addProperty("lost", Math.max(0, Store.integer(lost, "lost", 0) - 1));
        } else {
            // a failure takes the loss_star of the caller's fame
            lost.addProperty("lost", Store.integer(lost, "lost", 0) + Math.min(before, Store.integer(fame(req.store, before), "loss_star", 0)));
        }
        int after = stars(req.store, uid(a), type);
        JsonObject f0 = fame(req.store, before), f1 = fame(req.store, after);
        boolean changed = !Store.text(f0, "fame_code").equals(Store.text(f1, "fame_code"));
        addResult(req.store, uid(a), THROUGH, tid, ok ? sort : 0, f.length > 1 ? MainHandler.parse(f[1], 0) : 0);
        return Reply.ok(json("fame_star_num", after, "type", !changed ? 0 : after > before ? 1 : 2, "fame_unique_code", Store.text(f1, "fame_code"),
                "pre_fame_name", Store.text(f0, "fame_name"), "curr_fame_name", Store.text(f1, "fame_name"), "correct", ok ? 1 : 0,
                "return", json("correct", ok ? "1" : "0", "score", ok ? 100 : 0), "pass_accuracy", passAccuracy(req.store), "accuracy", ok ? 100 : 0,
                "mine_gold_num", gold(a)));
    }

    // ------------------------------------------------------------------ guess the word (看图填字)

    int wordStep(Store s) {
        return MainHandler.parse(String.valueOf(Store.text(gameConf(s, WORD), "question_number")), 5);
    }

    /** GET: the caller's level, unlocked level, the number of levels and the share of players behind. */
    Reply playWordGame(Req req) {
        JsonObject a = req.requireUser();
        JsonObject p = progress(req.store, "pkWordProgress", uid(a), null, null);
        int total = req.store.list("pkWords").size(), level = Store.integer(p, "level", 0);
        List<JsonObject> all = req.store.findAll("pkWordProgress", null, null);
        int behind = 0;
        for (JsonObject x : all) if (Store.integer(x, "level", 0) < level) behind++;
        return Reply.ok(json("over_rate", all.size() <= 1 ? "100" : String.valueOf(behind * 100 / (all.size() - 1)),
                "student_max_level", String.valueOf(Math.min(total, Math.max(Store.integer(p, "unlock_level", 0), wordStep(req.store)))),
                "max_level", String.valueOf(total), "student_level", String.valueOf(level)));
    }

    /** GET {sort}: the word of level sort (1-based); it must be unlocked. */
    Reply wordQuestion(Req req) {
        JsonObject a = req.requireUser();
        int level = Math.max(1, req.integer("sort", 1));
        JsonArray words = req.store.list("pkWords");
        if (level < 1 || level > words.size()) return Reply.fail(1, "已经是最后一关了");
        JsonObject p = progress(req.store, "pkWordProgress", uid(a), null, null);
        if (level > Math.max(Store.integer(p, "unlock_level", 0), wordStep(req.store))) return Reply.fail(1, "关卡未解锁");
        JsonObject w = words.get(level - 1).getAsJsonObject();
        return Reply.ok(json("content", Store.text(w, "content"), "answer", Store.text(w, "answer"), "random_char", Store.copy(w.get("random_char"))));
    }

    /** GET {sort, used_time, answer ("1": solved)}: a right answer passes the level; data {answer_parse, over_rate, honor_*}. */
    Reply wordResult(Req req) {
        JsonObject a = req.requireUser();
        int level = req.integer("sort", 0);
        JsonArray words = req.store.list("pkWords");
        if (level < 1 || level > words.size()) return Reply.fail(1, "关卡不存在");
        JsonObject w = words.get(level - 1).getAsJsonObject();
        // the app sends answer "1" once the word is spelled right (GuessWordEndActivity); the word itself is taken too
        if (!"1".equals(req.str("answer", "")) && !String.valueOf(Store.text(w, "answer")).equals(req.str("answer", ""))) return Reply.fail(1, "答案不正确");
        JsonObject p = progress(req.store, "pkWordProgress", uid(a), null, null);
        if (level > Store.integer(p, "level", 0)) p.addProperty("level", level);
        addResult(req.store, uid(a), WORD, "", Store.integer(p, "level", 0), req.integer("used_time", 0));
        JsonObject h = honour(req.store, uid(a), WORD, ranking(req.store, WORD, null, false, null));
        JsonObject rate = playWordGame(req).json().getAsJsonObject("data");
        h.addProperty("answer_parse", Store.text(w, "answer_parse") == null ? Store.text(w, "answer") : Store.text(w, "answer_parse"));
        h.addProperty("over_rate", Store.text(rate, "over_rate"));
        return Reply.ok(h);
    }

    /** GET: levels reached by all players; student_info {cnt (place), wsort}. */
    Reply wordRanking(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> r = ranking(req.store, WORD, null, false, null);
        JsonArray list = new JsonArray();
        for (JsonObject x : r) {
            JsonObject row = who(req.store, Store.text(x, "uid"));
            row.addProperty("wsort", Store.text(x, "score"));
            list.add(row);
        }
        JsonObject mine = best(r, uid(a));
        // an unranked caller gets an empty place (GuessWordBillActivity then shows 未上榜)
        return Reply.ok(json("student_info", json("cnt", mine == null ? "" : String.valueOf(place(r, uid(a))), "wsort", mine == null ? "0" : Store.text(mine, "score")), "list", list));
    }

    /** GET {type 2 (guess-word), music_id}: unlocks the next guess-word levels, or a piano-tiles song, for gold. */
    Reply unlockGame(Req req) {
        JsonObject a = req.requireUser();
        if (req.integer("type", 0) == 2) {
            JsonObject p = progress(req.store, "pkWordProgress", uid(a), null, null);
            int have = Math.max(Store.integer(p, "unlock_level", 0), wordStep(req.store)), total = req.store.list("pkWords").size();
            if (have >= total) return Reply.fail(1, "已全部解锁");
            if (!spend(a, MainHandler.parse(String.valueOf(Store.text(gameConf(req.store, WORD), "unlock_gold_number")), 10))) return Reply.fail(1, "金币不足");
            p.addProperty("unlock_level", Math.min(total, have + wordStep(req.store)));
            return Reply.ok(goldData(a));
        }
        String id = req.str("music_id");
        JsonObject m = id == null ? null : req.store.find("pkPianoTiles", "music_id", id);
        if (m == null) return Reply.fail(1, "歌曲不存在");
        if (unlocked(req.store, uid(a), TILES, id)) return Reply.fail(1, "已解锁");
        if (!spend(a, Store.integer(m, "unlock_gold_number", 0))) return Reply.fail(1, "金币不足");
        req.store.add("pkUnlocks", json("uid", uid(a), "game", TILES, "item", id));
        return Reply.ok(goldData(a));
    }

    static boolean unlocked(Store s, String uid, String game, String item) {
        for (JsonObject u : s.findAll("pkUnlocks", "uid", uid)) {
            if (game.equals(Store.text(u, "game")) && item.equals(Store.text(u, "item"))) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ puzzle (名画收藏家)

    /** GET {student_id, page}: the puzzles, is_pass for the caller. */
    Reply puzzleList(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : req.store.findAll("pkPuzzles", null, null)) {
            JsonObject c = Store.copy(p);
            c.addProperty("is_pass", best(ranking(req.store, PUZZLE, Store.text(p, "id"), false, null), uid(a)) != null ? "1" : "0");
            all.add(c);
        }
        return Reply.ok(json("list", page(all, Math.max(1, req.integer("page", 1)), 10)));
    }

    /** GET {puzzle_id, is_pass, used_time}: keeps a finished puzzle; replies its ranking with gold and honour. */
    Reply puzzleResult(Req req) {
        JsonObject a = req.requireUser();
        String id = req.str("puzzle_id", "");
        if (req.store.find("pkPuzzles", "id", id) == null) return Reply.fail(1, "拼图不存在");
        if (req.integer("is_pass", 1) == 1) {
            int t = Math.max(1, req.integer("used_time", 0));
            addResult(req.store, uid(a), PUZZLE, id, 100000 - t, t);
        }
        return puzzleBill(req, honour(req.store, uid(a), PUZZLE, ranking(req.store, PUZZLE, id, false, null)));
    }

    /** GET {puzzle_id}: the puzzle's ranking by shortest time; student_info {cnt (place), less_time}. */
    Reply puzzleBill(Req req, JsonObject honour) {
        JsonObject a = req.requireUser();
        List<JsonObject> r = ranking(req.store, PUZZLE, req.str("puzzle_id", ""), false, null);
        JsonArray list = new JsonArray();
        for (JsonObject x : r) {
            JsonObject row = who(req.store, Store.text(x, "uid"));
            row.addProperty("less_time", Store.text(x, "used_time"));
            list.add(row);
        }
        JsonObject mine = best(r, uid(a));
        JsonObject d = honour == null ? json("honor_name", "", "honor_icon", "", "honor_sub_id", "") : honour;
        d.addProperty("mine_gold_num", gold(a));
        // an unranked caller gets an empty place (PuzzleBillActivity then shows 暂无名次)
        d.add("student_info", json("cnt", mine == null ? "" : String.valueOf(place(r, uid(a))), "less_time", mine == null ? "" : Store.text(mine, "used_time")));
        d.add("list", list);
        return Reply.ok(d);
    }

    /** GET {puzzle_id}: a hint costs game_conf.xingzhigame_puzzle.notice_gold. */
    Reply puzzleNotice(Req req) {
        JsonObject a = req.requireUser();
        if (req.store.find("pkPuzzles", "id", req.str("puzzle_id", "")) == null) return Reply.fail(1, "拼图不存在");
        if (!spend(a, MainHandler.parse(String.valueOf(Store.text(gameConf(req.store, PUZZLE), "notice_gold")), 0))) return Reply.fail(1, "金币不足");
        return Reply.ok(goldData(a));
    }

    // ------------------------------------------------------------------ piano master (大钢琴师)

    /** GET {page, limit}: the pieces, is_unlock for the caller (pieces costing nothing are open). */
    Reply pianoList(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : req.store.findAll("pkPianos", null, null)) {
            JsonObject c = Store.copy(p);
            boolean open = Store.integer(p, "unlock_gold_number", 0) == 0 || unlocked(req.store, uid(a), PIANO, Store.text(p, "id"));
            c.addProperty("is_unlock", open ? "1" : "0");
            all.add(c);
        }
        return Reply.ok(json("list", page(all, Math.max(1, req.integer("page", 1)), Math.max(1, req.integer("limit", 8)))));
    }

    Reply unlockPiano(Req req) {
        JsonObject a = req.requireUser();
        String id = req.str("piano_id", "");
        JsonObject p = req.store.find("pkPianos", "id", id);
        if (p == null) return Reply.fail(1, "曲目不存在");
        if (Store.integer(p, "unlock_gold_number", 0) == 0 || unlocked(req.store, uid(a), PIANO, id)) return Reply.fail(1, "已解锁");
        if (!spend(a, Store.integer(p, "unlock_gold_number", 0))) return Reply.fail(1, "金币不足");
        req.store.add("pkUnlocks", json("uid", uid(a), "game", PIANO, "item", id));
        return Reply.ok(goldData(a));
    }

    /** GET {piano_id, score, used_time}: keeps the score; PanioMasterReusltBean. */
    Reply pianoResult(Req req) {
        JsonObject a = req.requireUser();
        String id = req.str("piano_id", "");
        JsonObject p = req.store.find("pkPianos", "id", id);
        if (p == null) return Reply.fail(1, "曲目不存在");
        if (Store.integer(p, "unlock_gold_number", 0) > 0 && !unlocked(req.store, uid(a), PIANO, id)) return Reply.fail(1, "曲目未解锁");
        int score = Math.max(0, req.integer("score", 0));
        addResult(req.store, uid(a), PIANO, id, score, req.integer("used_time", 0));
        List<JsonObject> r = ranking(req.store, PIANO, id, false, null);
        JsonObject d = honour(req.store, uid(a), PIANO, r);
        d.addProperty("music_name", Store.text(p, "name"));
        d.addProperty("score", String.valueOf(score));
        d.addProperty("max_score", Store.text(best(r, uid(a)), "score"));
        d.addProperty("now_ranking", String.valueOf(place(r, uid(a))));
        return Reply.ok(d);
    }

    Reply pianoRanking(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> r = ranking(req.store, PIANO, req.str("piano_id", ""), false, null);
        return Reply.ok(scoreBill(req.store, r, uid(a)));
    }

    /** {my_ranking {ranking, score}, ranking_list [{m_student_id, student_name, school_name, head_img, sex, ranking, score}]} */
    static JsonObject scoreBill(Store s, List<JsonObject> r, String uid) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < r.size(); i++) {
            JsonObject row = who(s, Store.text(r.get(i), "uid"));
            row.addProperty("ranking", String.valueOf(i + 1));
            row.addProperty("score", Store.text(r.get(i), "score"));
            list.add(row);
        }
        JsonObject mine = best(r, uid);
        return json("my_ranking", json("ranking", String.valueOf(place(r, uid)), "score", mine == null ? "0" : Store.text(mine, "score")), "ranking_list", list);
    }

    /** GET {physical}: buys power with gold at the price of goldPowerConf.power_conf.package (else seed pkPowerPackages). */
    Reply exchange(Req req) {
        JsonObject a = req.requireUser();
        String physical = req.str("physical", "");
        JsonObject pack = null;
        JsonElement conf = conf(req.store, "power_conf").get("package");
        if (conf != null && conf.isJsonArray()) {
            for (JsonElement e : conf.getAsJsonArray()) if (physical.equals(Store.text(e.getAsJsonObject(), "physical"))) pack = e.getAsJsonObject();
        }
        if (pack == null) pack = req.store.find("pkPowerPackages", "physical", physical);
        if (pack == null) return Reply.fail(1, "没有这个体力包");
        if (!spend(a, Store.integer(pack, "gold", 0))) return Reply.fail(1, "金币不足");
        a.addProperty("power", Store.integer(a, "power", 0) + Store.integer(pack, "physical", 0));
        return Reply.ok(goldData(a));
    }

    // ------------------------------------------------------------------ piano tiles (弹弹琴块) and class PK results

    /** GET {gid}: the songs (PanioMusicBean) with the caller's best score; locked songs are left out until unlocked. */
    Reply tilesList(Req req) {
        JsonObject a = req.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject m : req.store.findAll("pkPianoTiles", null, null)) {
            if (Store.integer(m, "unlock_gold_number", 0) > 0 && !unlocked(req.store, uid(a), TILES, Store.text(m, "music_id"))) continue;
            // max_score: the caller's best score of the song (最高分)
            JsonObject mine = best(ranking(req.store, TILES, Store.text(m, "music_id"), false, null), uid(a));
            list.add(json("music_id", Store.text(m, "music_id"), "name", Store.text(m, "name"), "img_url", Store.text(m, "img_url"),
                    "bpm", Store.text(m, "bpm"), "notes", Store.text(m, "notes"), "max_score", String.valueOf(Store.integer(mine, "score", 0))));
        }
        return Reply.ok(list);
    }

    /** GET {gid, music_id, num, used_time}: a piano-tiles score; without music_id a class-PK round {gid, used_time, num}. */
    Reply uploadGameResult(Req req) {
        JsonObject a = req.requireUser();
        String music = req.str("music_id");
        if (music == null || "0".equals(music)) return classResult(req, a);
        JsonObject m = req.store.find("pkPianoTiles", "music_id", music);
        if (m == null) return Reply.fail(1, "歌曲不存在");
        // at most every tile hit perfectly: 2 a tile (PlayPanioGameActivity)
        int score = Math.max(0, Math.min(req.integer("num", 0), 2 * String.valueOf(Store.text(m, "notes")).split(",").length));
        addResult(req.store, uid(a), TILES, music, score, req.integer("used_time", 0));
        List<JsonObject> r = ranking(req.store, TILES, music, false, null);
        JsonObject d = honour(req.store, uid(a), TILES, r);
        d.addProperty("score", score);
        d.addProperty("max_score", Store.integer(best(r, uid(a)), "score", 0));
        d.addProperty("now_ranking", place(r, uid(a)));
        return Reply.ok(d);
    }

    Reply tilesRanking(Req req) {
        JsonObject a = req.requireUser();
        JsonObject b = scoreBill(req.store, ranking(req.store, TILES, req.str("music_id", ""), false, null), uid(a));
        return Reply.ok(json("all_ranking", b));
    }

    /** Class PK round: keeps {num right, used_time}; PKBillboradBean (school = same school, all = everyone). */
    Reply classResult(Req req, JsonObject a) {
        String gid = req.str("gid", "0");
        int num = req.integer("num", 0), t = req.integer("used_time", 0);
        addResult(req.store, uid(a), CLASS, gid, num * 100000 - t, t).addProperty("num", num);
        List<JsonObject> r = ranking(req.store, CLASS, gid, false, null);
        JsonArray school = new JsonArray(), all = new JsonArray();
        int maxNum = 0;
        for (JsonObject x : r) {
            JsonObject w = who(req.store, Store.text(x, "uid"));
            int n = Store.integer(x, "num", 0);
            maxNum = Math.max(maxNum, n);
            JsonObject row = json("m_student_id", Store.text(w, "m_student_id"), "student_name", Store.text(w, "name"), "ranking", all.size() + 1,
                    "used_time", Store.text(x, "used_time"), "correct_num", String.valueOf(n), "room_name", Store.text(w, "room_name"));
            all.add(row);
            if (String.valueOf(Store.text(a, "school_id")).equals(Store.text(req.store.accountByUid(Store.text(x, "uid")), "school_id"))) {
                JsonObject c = Store.copy(row);
                c.addProperty("ranking", school.size() + 1);
                school.add(c);
            }
        }
        return Reply.ok(json("max_num", String.valueOf(maxNum), "used_time", t, "answer_num", num, "school_ranking", school, "all_ranking", all));
    }

    // ------------------------------------------------------------------ eye test (眼力劲)

    /** GET {level}: the level reached; ColorLumpLevelResponse.data. */
    Reply eyeResult(Req req) {
        JsonObject a = req.requireUser();
        int level = Math.max(0, req.integer("level", 0));
        JsonObject before = best(ranking(req.store, EYE, null, false, null), uid(a));
        addResult(req.store, uid(a), EYE, "", level, 0);
        List<JsonObject> r = ranking(req.store, EYE, null, false, null);
        JsonObject d = honour(req.store, uid(a), EYE, r);
        d.addProperty("level", String.valueOf(level));
        d.addProperty("max_level", Store.text(best(r, uid(a)), "score"));
        d.addProperty("is_new_record", before == null || level > Store.integer(before, "score", 0) ? 1 : 0);
        d.addProperty("student_rank_num", String.valueOf(place(r, uid(a))));
        return Reply.ok(d);
    }

    Reply eyeRanking(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> r = ranking(req.store, EYE, null, false, null);
        JsonArray list = new JsonArray();
        for (JsonObject x : r) {
            JsonObject row = who(req.store, Store.text(x, "uid"));
            row.addProperty("level", Store.text(x, "score"));
            list.add(row);
        }
        JsonObject mine = best(r, uid(a));
        // an unranked caller gets an empty place (EyesColorPowerBillActivity then shows 未上榜)
        return Reply.ok(json("student_info", json("cnt", mine == null ? "" : String.valueOf(place(r, uid(a))), "level", mine == null ? "0" : Store.text(mine, "score")), "list", list));
    }

    // ------------------------------------------------------------------ King of Songs (我是歌王)

    static List<JsonObject> records(Store s, String singId) {
        List<JsonObject> l = new ArrayList<>(singId == null ? s.findAll("pkSingRecords", null, null) : s.findAll("pkSingRecords", "sing_id", singId));
        l.sort((x, y) -> Store.integer(y, "score", 0) - Store.integer(x, "score", 0));
        return l;
    }

    static int likes(JsonObject rec) {
        JsonElement e = rec.get("supporters");
        return e != null && e.isJsonArray() ? e.getAsJsonArray().size() : 0;
    }

    /** KingSongBean of a record. */
    static JsonObject recordRow(Store s, JsonObject rec) {
        JsonObject song = s.find("pkSongs", "id", Store.text(rec, "sing_id"));
        return json("id", Store.integer(rec, "id", 0), "name", Store.text(song, "name"), "cover", Store.text(song, "cover"),
                "sing_num", String.valueOf(s.findAll("pkSingRecords", "sing_id", Store.text(rec, "sing_id")).size()),
                "sing_name", Store.text(song, "name"), "score", Store.text(rec, "score"), "like_num", String.valueOf(likes(rec)));
    }

    static JsonObject hotRow(Store s, JsonObject rec) {
        JsonObject song = s.find("pkSongs", "id", Store.text(rec, "sing_id"));
        return json("id", Store.integer(rec, "id", 0), "sing_name", Store.text(song, "name"), "sing_cover", Store.text(song, "cover"),
                "student_name", Store.text(who(s, Store.text(rec, "uid")), "name"), "like_num", String.valueOf(likes(rec)));
    }

    /** Each song's best record (one per song that has records). */
    static List<JsonObject> firsts(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject song : s.findAll("pkSongs", null, null)) {
            List<JsonObject> r = records(s, Store.text(song, "id"));
            if (!r.isEmpty()) out.add(r.get(0));
        }
        return out;
    }

    /** The singer holding most first places (the king), or null. */
    static String king(Store s) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (JsonObject r : firsts(s)) n.merge(Store.text(r, "uid"), 1, Integer::sum);
        String k = null;
        for (Map.Entry<String, Integer> e : n.entrySet()) if (k == null || e.getValue() > n.get(k)) k = e.getKey();
        return k;
    }

    static List<JsonObject> hot(Store s) {
        List<JsonObject> l = new ArrayList<>(s.findAll("pkSingRecords", null, null));
        l.sort((x, y) -> likes(y) - likes(x));
        return l;
    }

    /** GET: the songs (sing_num = records), the king (first_info) and the most liked record (hot_sing). */
    Reply singList(Req req) {
        req.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject song : req.store.findAll("pkSongs", null, null)) {
            list.add(json("id", Store.integer(song, "id", 0), "name", Store.text(song, "name"), "cover", Store.text(song, "cover"),
                    "sing_num", String.valueOf(req.store.findAll("pkSingRecords", "sing_id", Store.text(song, "id")).size())));
        }
        String k = king(req.store);
        JsonObject first = json("head_img", "", "student_name", "", "first_num", "0", "m_student_id", 0, "first_list", new JsonArray());
        if (k != null) {
            JsonArray fl = new JsonArray();
            for (JsonObject r : firsts(req.store)) if (k.equals(Store.text(r, "uid"))) fl.add(recordRow(req.store, r));
            JsonObject w = who(req.store, k);
            first = json("head_img", Store.text(w, "head_img"), "student_name", Store.text(w, "name"), "first_num", String.valueOf(fl.size()),
                    "m_student_id", MainHandler.parse(k, 0), "first_list", fl);
        }
        List<JsonObject> h = hot(req.store);
        return Reply.ok(json("list", list, "first_info", first, "hot_sing", h.isEmpty() ? null : hotRow(req.store, h.get(0))));
    }

    /** GET {page}: records by likes, 10 a page. */
    Reply hotSingRecords(Req req) {
        req.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : hot(req.store)) rows.add(hotRow(req.store, r));
        return Reply.ok(json("list", page(rows, Math.max(1, req.integer("page", 1)), 10)));
    }

    /** GET {id}: the records of student id (0: the king's first places). */
    Reply singRecords(Req req) {
        req.requireUser();
        String id = req.str("id", "0");
        JsonArray list = new JsonArray();
        if ("0".equals(id)) {
            String k = king(req.store);
            for (JsonObject r : firsts(req.store)) if (r != null && k != null && k.equals(Store.text(r, "uid"))) list.add(recordRow(req.store, r));
        } else {
            for (JsonObject r : records(req.store, null)) if (id.equals(Store.text(r, "uid"))) list.add(recordRow(req.store, r));
        }
        return Reply.ok(json("list", list));
    }

    /** GET {sing_id}: the song and its ranking (best record per singer). */
    Reply singInfo(Req req) {
        req.requireUser();
        String id = req.str("sing_id", "");
        JsonObject song = req.store.find("pkSongs", "id", id);
        if (song == null) return Reply.fail(1, "歌曲不存在");
        JsonArray rank = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject r : records(req.store, id)) {
            if (seen.contains(Store.text(r, "uid"))) continue;
            seen.add(Store.text(r, "uid"));
            JsonObject w = who(req.store, Store.text(r, "uid"));
            rank.add(json("m_student_id", MainHandler.parse(Store.text(r, "uid"), 0), "ranking", rank.size() + 1, "name", Store.text(w, "name"),
                    "head_img", Store.text(w, "head_img"), "school_name", Store.text(w, "school_name"), "score", Store.text(r, "score"),
                    "record_id", Store.text(r, "id")));
        }
        return Reply.ok(json("sing", json("id", Store.integer(song, "id", 0), "name", Store.text(song, "name"), "cover", Store.text(song, "cover"),
                "sing_num", String.valueOf(records(req.store, id).size())), "rank_list", rank));
    }

    /** GET {sing_id}: the song's audio_info for the singing screen. */
    Reply startSing(Req req) {
        req.requireUser();
        JsonObject song = req.store.find("pkSongs", "id", req.str("sing_id", ""));
        if (song == null) return Reply.fail(1, "歌曲不存在");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"wx_music_pic", "jp_music_pic", "background_file", "banzou_file", "xml_file", "start", "end", "needwords", "userwords"}) {
            info.addProperty(k, Store.text(song, k) == null ? "" : Store.text(song, k));
        }
        info.addProperty("qid", Store.text(song, "id"));
        return Reply.ok(json("audio_info", info));
    }

    /** GET {sing_id, result "qid:take"}: keeps the record; score (PracticeHandler.sungScore), best score, place, honour. */
    Reply uploadSing(Req req) {
        JsonObject a = req.requireUser();
        String id = req.str("sing_id", "");
        JsonObject song = req.store.find("pkSongs", "id", id);
        if (song == null) return Reply.fail(1, "歌曲不存在");
        String[] f = req.str("result", "").split(":");
        // "qid:take" keeps the uploaded take as the record's audio, scored by its pitch against the song's notes
        String take = f.length > 1 ? req.str("result", "").substring(f[0].length() + 1) : "";
        int score = PracticeHandler.sungScore(req, song, take);
        req.store.add("pkSingRecords", json("uid", uid(a), "sing_id", id, "score", score, "audio", take.startsWith("http") ? take : Store.text(song, "banzou_file"), "supporters", new JsonArray()));
        addResult(req.store, uid(a), SING, id, score, 0);
        List<JsonObject> r = ranking(req.store, SING, id, false, null);
        JsonObject d = honour(req.store, uid(a), SING, r);
        d.addProperty("score", score);
        d.addProperty("history_max_score", Store.integer(best(r, uid(a)), "score", 0));
        d.add("my_rank", json("ranking", place(r, uid(a))));
        return Reply.ok(d);
    }

    /** A kept "yyyy-MM-dd HH:mm:ss" time as the Unix seconds the comment rows show. */
    static String seconds(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000);
        } catch (Exception e) {
            return time;
        }
    }

    static JsonObject commentRow(Store s, JsonObject c, String me) {
        JsonObject w = who(s, Store.text(c, "uid"));
        JsonObject to = Store.text(c, "to_id") == null ? null : s.accountByUid(Store.text(c, "to_id"));
        JsonElement sup = c.get("supporters");
        boolean mine = sup != null && sup.isJsonArray() && sup.getAsJsonArray().contains(Store.str(me));
        return json("id", Store.text(c, "id"), "m_student_id", Store.text(c, "uid"), "user_name", Store.text(w, "name"), "head_img", Store.text(w, "head_img"),
                "to_user_name", to == null ? "" : Store.text(to, "name"), "parent_id", Store.text(c, "parent_id"), "ques_id", Store.text(c, "record_id"),
                "ref_id", Store.text(c, "record_id"), "type", Store.text(c, "type"), "context", Store.text(c, "content"), "create_time", seconds(Store.text(c, "create_time")),
                "like_num", sup != null && sup.isJsonArray() ? sup.getAsJsonArray().size() : 0, "supported", mine ? 1 : 0);
    }

    static JsonObject commentWithReplies(Store s, JsonObject c, String me, int lastId) {
        JsonObject row = commentRow(s, c, me);
        JsonArray replies = new JsonArray();
        for (JsonObject r : s.findAll("pkSingComments", "parent_id", Store.text(c, "id"))) {
            if (Store.integer(r, "id", 0) > lastId) replies.add(commentRow(s, r, me));
        }
        row.add("reply", replies);
        row.add("comments", Store.copy(replies));
        row.addProperty("comment_num", String.valueOf(replies.size()));
        row.addProperty("sup_num", Store.text(row, "like_num"));
        return row;
    }

    /** GET {record_id, last_id}: the record with its top-level comments, newest first, older than last_id (QADetailFromServeBean). */
    Reply singRecord(Req req) {
        JsonObject a = req.requireUser();
        JsonObject rec = req.store.find("pkSingRecords", "id", req.str("record_id", ""));
        if (rec == null) return Reply.fail(1, "作品不存在");
        int last = req.integer("last_id", 0);
        JsonArray comments = new JsonArray();
        int all = 0;
        List<JsonObject> newest = new ArrayList<>(req.store.findAll("pkSingComments", "record_id", Store.text(rec, "id")));
        Collections.reverse(newest);
        for (JsonObject c : newest) {
            if (!"0".equals(Store.text(c, "parent_id"))) continue;
            all++;
            if ((last == 0 || Store.integer(c, "id", 0) < last) && comments.size() < 10) comments.add(commentWithReplies(req.store, c, uid(a), 0));
        }
        JsonObject song = req.store.find("pkSongs", "id", Store.text(rec, "sing_id"));
        JsonElement sup = rec.get("supporters");
        return Reply.ok(json("question", json("sing_id", Store.text(rec, "sing_id"), "sing_name", Store.text(song, "name"), "audio", Store.text(rec, "audio"),
                "like_num", String.valueOf(likes(rec)), "comment_num", String.valueOf(all),
                "is_supported", sup != null && sup.getAsJsonArray().contains(Store.str(uid(a))) ? 1 : 0,
                "comment", comments, "answers_num", String.valueOf(all), "parent_id", "0")));
    }

    /** GET {comment_id, last_id}: one comment with its replies after last_id (QaAnswerReplayBean). */
    Reply commentDetail(Req req) {
        JsonObject a = req.requireUser();
        JsonObject c = req.store.find("pkSingComments", "id", req.str("comment_id", ""));
        if (c == null) return Reply.fail(1, "评论不存在");
        return Reply.ok(json("comment", commentWithReplies(req.store, c, uid(a), req.integer("last_id", 0))));
    }

    /**
     * POST {record_id, content} / {record_id, comment_id, type, content, to_id (the id of the comment answered)}: the record's
     * owner, or the answered comment's author, gets a 217 push; a reply's answer carries reply_num, the comment's replies now.
     */
    Reply addComment(Req req, boolean reply) {
        JsonObject a = req.requireUser();
        JsonObject rec = req.store.find("pkSingRecords", "id", req.str("record_id", ""));
        String content = req.str("content");
        if (rec == null) return Reply.fail(1, "作品不存在");
        if (content == null || content.trim().isEmpty()) return Reply.fail(1, "请输入内容");
        String parent = reply ? req.str("comment_id", "0") : "0";
        JsonObject pc = reply ? req.store.find("pkSingComments", "id", parent) : null;
        if (reply && pc == null) return Reply.fail(1, "评论不存在");
        JsonObject answered = reply ? req.store.find("pkSingComments", "id", req.str("to_id", parent)) : null;
        String to = !reply ? Store.text(rec, "uid") : Store.text(answered != null ? answered : pc, "uid");
        JsonObject c = req.store.add("pkSingComments", json("record_id", Store.text(rec, "id"), "uid", uid(a), "parent_id", parent,
                "to_id", to, "type", req.str("type", reply ? "2" : "1"), "content", content, "supporters", new JsonArray()));
        if (!uid(a).equals(to)) {
            push(req, to, 217, json("id", Store.integer(c, "id", 0), "student_name", Store.text(a, "name"), "type", Store.text(c, "type"), "content", content,
                    "time", seconds(Store.text(c, "create_time")), "comment_id", reply ? parent : Store.text(c, "id"), "record_id", Store.text(rec, "id")).toString());
        }
        JsonObject row = commentRow(req.store, c, uid(a));
        row.addProperty("reply_num", req.store.findAll("pkSingComments", "parent_id", reply ? parent : Store.text(c, "id")).size());
        return Reply.ok(row);
    }

    /** POST {record_id, state}: state 1 likes the record, 0 takes the like back. */
    Reply support(Req req) {
        JsonObject a = req.requireUser();
        JsonObject rec = req.store.find("pkSingRecords", "id", req.str("record_id", ""));
        if (rec == null) return Reply.fail(1, "作品不存在");
        JsonArray s = rec.getAsJsonArray("supporters");
        s.remove(Store.str(uid(a)));
        if (req.integer("state", 1) == 1) s.add(uid(a));
        return Reply.okMsg(req.integer("state", 1) == 1 ? "点赞成功" : "已取消点赞");
    }

    // ------------------------------------------------------------------ PK master (PK大师)

    static JsonObject room(Store s, String id) {
        return id == null ? null : s.find("pkRooms", "id", id);
    }

    static JsonObject newRoom(Store s, String uid, String state) {
        List<JsonObject> qs = new ArrayList<>(s.findAll("pkMasterQuestions", null, null));
        Collections.shuffle(qs);
        JsonArray ids = new JsonArray();
        int n = Math.max(1, Store.integer(s.obj("pkMasterConf"), "question_num", 5));
        for (int i = 0; i < Math.min(n, qs.size()); i++) ids.add(Store.text(qs.get(i), "id"));
        return s.add("pkRooms", json("inviter", uid, "invitee", null, "state", state, "robot", false, "question_ids", ids, "answers", new JsonObject(),
                "done", new JsonObject(), "paid", new JsonObject(), "at", System.currentTimeMillis()));
    }

    /** LinkedHashMap&lt;question_type, [PracticeBean]&gt; of the room's questions. */
    static JsonObject questions(Store s, JsonObject room) {
        JsonObject m = new JsonObject();
        for (JsonElement id : room.getAsJsonArray("question_ids")) {
            JsonObject q = s.find("pkMasterQuestions", "id", id.getAsString());
            if (q == null) continue;
            String t = String.valueOf(Store.integer(q, "question_type", 1));
            if (!m.has(t)) m.add(t, new JsonArray());
            m.getAsJsonArray(t).add(Store.copy(q));
        }
        return m;
    }

    static int rid(JsonObject room) {
        return Store.integer(room, "id", 0);
    }

    static String other(JsonObject room, String uid) {
        return uid.equals(Store.text(room, "inviter")) ? Store.text(room, "invitee") : Store.text(room, "inviter");
    }

    static boolean member(JsonObject room, String uid) {
        return uid.equals(Store.text(room, "inviter")) || uid.equals(Store.text(room, "invitee"));
    }

    static JsonArray answers(JsonObject room, String uid) {
        JsonObject all = room.getAsJsonObject("answers");
        if (uid == null) return new JsonArray();
        if (!all.has(uid)) all.add(uid, new JsonArray());
        return all.getAsJsonArray(uid);
    }

    static int sum(JsonArray a) {
        int n = 0;
        for (JsonElement e : a) n += e.getAsInt();
        return n;
    }

    /** GET: a room the caller invites a friend into. */
    Reply createRoom(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = newRoom(req.store, uid(a), "waiting");
        if (r.getAsJsonArray("question_ids").size() == 0) return Reply.fail(1, "暂无题目");
        return Reply.ok(json("room_id", rid(r)));
    }

    /** GET {room_id, invitee_id}: names the invitee of the caller's room; replies the questions. */
    Reply inviteFriend(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = room(req.store, req.str("room_id"));
        if (r == null || !uid(a).equals(Store.text(r, "inviter")) || !"waiting".equals(Store.text(r, "state"))) return Reply.fail(1, "房间不存在");
        String invitee = req.str("invitee_id");
        if (invitee == null || req.store.accountByUid(invitee) == null) return Reply.fail(1, "好友不存在");
        r.addProperty("invitee", invitee);
        return Reply.ok(json("question_list", questions(req.store, r)));
    }

    /** GET {room_id, inviter_id}: the invitee enters; the inviter gets 607. room_id 0 when the room is gone. */
    Reply inviteeEnter(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = room(req.store, req.str("room_id"));
        boolean ok = r != null && "waiting".equals(Store.text(r, "state")) && !uid(a).equals(Store.text(r, "inviter"))
                && (Store.text(r, "invitee") == null || Store.text(r, "invitee").isEmpty() || uid(a).equals(Store.text(r, "invitee")))
                && (req.str("inviter_id") == null || req.str("inviter_id").equals(Store.text(r, "inviter")));
        if (!ok) return Reply.ok(json("room_id", 0, "question_list", null));
        r.addProperty("invitee", uid(a));
        r.addProperty("state", "playing");
        push(req, Store.text(r, "inviter"), 607, json("room_id", rid(r), "invitee_id", uid(a), "user_name", Store.text(a, "name")).toString());
        return Reply.ok(json("room_id", rid(r), "question_list", questions(req.store, r)));
    }

    static final int MATCH_SECONDS = 10;

    /** GET: pairs the caller with a player waiting for a match (who gets 610), else the caller waits. */
    Reply match(Req req) {
        JsonObject a = req.requireUser();
        long now = System.currentTimeMillis();
        for (JsonObject r : req.store.findAll("pkRooms", "state", "matching")) {
            if (uid(a).equals(Store.text(r, "inviter"))) {
                r.addProperty("state", "quit");
                continue;
            }
            if (now - r.get("at").getAsLong() > MATCH_SECONDS * 1000L) continue;
            r.addProperty("invitee", uid(a));
            r.addProperty("state", "playing");
            JsonObject qs = questions(req.store, r);
            JsonObject waiting = req.store.accountByUid(Store.text(r, "inviter"));
            push(req, Store.text(r, "inviter"), 610, json("room_id", rid(r), "user_type", 1, "match_type", 1, "match_time", MATCH_SECONDS,
                    "user_name", Store.text(a, "name"), "question_list", qs).toString());
            return Reply.ok(json("room_id", rid(r), "user_type", 2, "match_type", 1, "match_time", MATCH_SECONDS,
                    "user_name", Store.text(waiting, "name"), "question_list", qs));
        }
        JsonObject r = newRoom(req.store, uid(a), "matching");
        return Reply.ok(json("room_id", rid(r), "user_type", 1, "match_type", 0, "match_time", MATCH_SECONDS, "user_name", "", "question_list", null));
    }

    /** GET: no opponent came; the caller's waiting match (or a new room) is played against the robot. */
    Reply robot(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = null;
        for (JsonObject x : req.store.findAll("pkRooms", "inviter", uid(a))) if ("matching".equals(Store.text(x, "state"))) r = x;
        if (r == null) r = newRoom(req.store, uid(a), "matching");
        r.addProperty("state", "playing");
        r.addProperty("robot", true);
        return Reply.ok(json("room_id", rid(r), "user_type", 1, "match_type", 2, "question_list", questions(req.store, r)));
    }

    /** GET {room_id, type}: the game starts; the room's questions. */
    Reply startPk(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = room(req.store, req.str("room_id"));
        if (r == null || !member(r, uid(a))) return Reply.fail(1, "房间不存在");
        if ("quit".equals(Store.text(r, "state"))) return Reply.fail(1, "对手已退出");
        if (Store.text(r, "invitee") == null || Store.text(r, "invitee").isEmpty()) return Reply.fail(1, "对手还没有进入房间");
        r.addProperty("state", "playing");
        return Reply.ok(json("room_id", rid(r), "question_list", questions(req.store, r)));
    }

    /** Attack points of a right answer after t seconds (game_conf.xingzhigame_pk.attack_val). */
    static int attack(Store s, int t) {
        JsonElement list = gameConf(s, PK).get("attack_val");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                if (t >= Store.integer(v, "start", 0) && t < Store.integer(v, "end", 0)) return Store.integer(v, "val", 0);
            }
        }
        return 1;
    }

    /** GET {room_id, type, sort, used_time, answer (option text)}: scores the answer; the opponent gets 608. */
    Reply pkAnswer(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = room(req.store, req.str("room_id"));
        if (r == null || !member(r, uid(a))) return Reply.fail(1, "房间不存在");
        JsonArray ids = r.getAsJsonArray("question_ids"), mine = answers(r, uid(a));
        int sort = req.integer("sort", 0);
        if (sort < 1 || sort > ids.size()) return Reply.fail(1, "题目不存在");
        if (sort <= mine.size()) return Reply.fail(1, "已经答过这道题");
        while (mine.size() < sort - 1) mine.add(0);
        JsonObject q = req.store.find("pkMasterQuestions", "id", ids.get(sort - 1).getAsString());
        boolean right = false;
        try {
            JsonObject ans = JsonParser.parseString(Store.text(q, "answer")).getAsJsonObject();
            int c = ans.getAsJsonArray("correct").get(0).getAsInt();
            right = req.str("answer", "").equals(Store.text(ans.getAsJsonArray("options").get(c).getAsJsonObject(), "text"));
        } catch (Exception ignored) {
        }
        int now = right ? attack(req.store, req.integer("used_time", 0)) : 0;
        mine.add(now);
        push(req, other(r, uid(a)), 608, json("room_id", rid(r), "sum_attack_val", sum(mine), "sort", sort).toString());
        return Reply.ok(json("sum_attack_val", sum(mine), "answer_state", right ? 1 : 0, "now_attack_val", now, "pk_result", null));
    }

    /** GET {room_id, type}: the caller leaves; its missing answers count 0. */
    Reply quitPk(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = room(req.store, req.str("room_id"));
        if (r == null || !member(r, uid(a))) return Reply.fail(1, "房间不存在");
        if (!"playing".equals(Store.text(r, "state"))) r.addProperty("state", "quit");
        r.getAsJsonObject("done").addProperty(uid(a), true);
        String o = other(r, uid(a));
        if (o != null && r.getAsJsonObject("done").has(o)) finish(req, r, o, true);
        return Reply.okMsg("已退出");
    }

    /** pk_result of uid in the room; final pays gold once and counts a win. */
    JsonObject result(Req req, JsonObject r, String uid, JsonArray another, boolean fin) {
        Store s = req.store;
        JsonObject acc = s.accountByUid(uid);
        int n = r.getAsJsonArray("question_ids").size();
        JsonArray self = new JsonArray();
        JsonArray mine = answers(r, uid);
        for (int i = 0; i < n; i++) self.add(String.valueOf(i < mine.size() ? mine.get(i).getAsInt() : 0));
        JsonArray oth = new JsonArray();
        for (int i = 0; i < n; i++) oth.add(String.valueOf(i < another.size() ? another.get(i).getAsInt() : 0));
        int gold = 0, added = 0;
        JsonObject h = json("honor_name", "", "honor_icon", "", "honor_sub_id", "");
        if (fin && !r.getAsJsonObject("paid").has(uid)) {
            r.getAsJsonObject("paid").addProperty(uid, true);
            JsonObject c = gameConf(s, PK);
            JsonObject deco = c.getAsJsonObject("deco");
            gold = deco == null ? 0 : sum(mine) / Math.max(1, Store.integer(deco, "attack", 10)) * Store.integer(deco, "gold", 1);
            boolean win = sum(mine) > sum(another);
            addResult(s, uid, PK, "", win ? 1 : 0, 0);
            if (win && wins(s, uid) <= 3 && c.getAsJsonObject("added") != null) added = Store.integer(c.getAsJsonObject("added"), "reward", 0);
            if (acc != null) acc.addProperty("gold", gold(acc) + gold + added);
            if (win) h = honour(s, uid, PK, ranking(s, PK, null, true, null));
            r.getAsJsonObject("paid").addProperty(uid + "_gold", gold);
            r.getAsJsonObject("paid").addProperty(uid + "_added", added);
        } else if (fin) {
            gold = Store.integer(r.getAsJsonObject("paid"), uid + "_gold", 0);
            added = Store.integer(r.getAsJsonObject("paid"), uid + "_added", 0);
        }
        JsonObject pr = json("self", self, "another", oth, "win_num", wins(s, uid), "question_num", n, "added_gold", added, "rt_state", fin ? 0 : 1,
                "gold", gold, "mine_gold_num", acc == null ? 0 : gold(acc), "room_id", rid(r));
        for (Map.Entry<String, JsonElement> e : h.entrySet()) pr.add(e.getKey(), e.getValue());
        return pr;
    }

    static int wins(Store s, String uid) {
        int n = 0;
        for (JsonObject x : s.findAll("gameResults", "uid", uid)) if (PK.equals(Store.text(x, "game"))) n += Store.integer(x, "score", 0);
        return n;
    }

    /** Settles uid's side of a room whose both players are done and pushes it (609). */
    void finish(Req req, JsonObject r, String uid, boolean push) {
        JsonObject pr = result(req, r, uid, answers(r, other(r, uid)), true);
        r.addProperty("state", "over");
        if (push) push(req, uid, 609, json("pk_result", pr).toString());
    }

    /** GET {room_id, type, robot_score, is_robot}: the caller's result; waiting (rt_state 1) until the opponent is done. */
    Reply balance(Req req) {
        JsonObject a = req.requireUser();
        JsonObject r = room(req.store, req.str("room_id"));
        if (r == null || !member(r, uid(a))) return Reply.fail(1, "房间不存在");
        r.getAsJsonObject("done").addProperty(uid(a), true);
        JsonArray another;
        boolean fin;
        String o = other(r, uid(a));
        if (r.get("robot").getAsBoolean() || req.integer("is_robot", 0) == 1) {
            int n = r.getAsJsonArray("question_ids").size(), total = Math.max(0, req.integer("robot_score", 0));
            another = new JsonArray();
            for (int i = 0; i < n; i++) another.add(total / n + (i < total % n ? 1 : 0));
            fin = true;
        } else {
            another = answers(r, o);
            fin = o == null || r.getAsJsonObject("done").has(o);
        }
        JsonObject pr = result(req, r, uid(a), another, fin);
        if (fin && o != null && !r.get("robot").getAsBoolean() && !r.getAsJsonObject("paid").has(o)) finish(req, r, o, true);
        if (fin) r.addProperty("state", "over");
        return Reply.ok(json("pk_result", pr));
    }

    // ------------------------------------------------------------------ class PK (班级PK)

    /** GET {gid}: five words of the round (PlayGameBean). */
    Reply playGame(Req req) {
        req.requireUser();
        List<JsonObject> words = new ArrayList<>(req.store.findAll("pkWords", null, null));
        Collections.shuffle(words);
        JsonArray list = new JsonArray();
        for (JsonObject w : words.subList(0, Math.min(5, words.size()))) {
            // answer: {"options":[{"text"}], "background_file"?} with the word among two others; correct: the word's index
            List<String> texts = new ArrayList<>();
            texts.add(Store.text(w, "answer"));
            for (JsonObject x : words) if (texts.size() < 3 && !texts.contains(Store.text(x, "answer"))) texts.add(Store.text(x, "answer"));
            Collections.shuffle(texts);
            JsonArray options = new JsonArray();
            for (String t : texts) options.add(json("text", t));
            // a song word (one with background_file) carries it in the answer too
            JsonObject answer = json("options", options);
            if (w.has("background_file")) answer.add("background_file", w.get("background_file"));
            list.add(json("content", Store.text(w, "content"), "answer", answer.toString(),
                    "correct", String.valueOf(texts.indexOf(Store.text(w, "answer"))), "random_char", Store.copy(w.get("random_char"))));
        }
        return Reply.ok(list);
    }

    /** GET {gid}: the caller's classmates with their place in the round (PKClassBean). */
    Reply roomPk(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> r = ranking(req.store, CLASS, req.str("gid", "0"), false, null);
        JsonArray list = new JsonArray();
        for (JsonObject m : req.store.findAll(Store.ACCOUNTS, "room_id", Store.text(a, "room_id"))) {
            if (uid(a).equals(uid(m)) || !"student".equals(Store.role(m))) continue;
            int p = place(r, uid(m));
            list.add(json("id", uid(m), "school_id", Store.text(m, "school_id"), "student_no", Store.text(m, "student_no"), "name", Store.text(m, "name"),
                    "home_mobile", Store.text(m, "mobile"), "create_time", Store.text(m, "create_time"), "state", Store.text(m, "state"),
                    "room_id", Store.text(m, "room_id"), "ranking", p == 0 ? "" : String.valueOf(p)));
        }
        return Reply.ok(list);
    }

    /** POST {gid, invite_student_id (comma separated), msg}: each invited classmate gets a system message ("systemMessages", pushed as 210). */
    Reply invitePk(Req req) {
        JsonObject a = req.requireUser();
        String ids = req.str("invite_student_id");
        if (ids == null) return Reply.fail(1, "请选择同学");
        int n = 0;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty() || req.store.accountByUid(id.trim()) == null) continue;
            JsonObject m = req.store.add("systemMessages", json("uid", id.trim(), "title", Store.text(a, "name") + "邀请你参加班级PK",
                    "image", "", "contents", req.str("msg", "来和我PK吧"), "time", String.valueOf(System.currentTimeMillis() / 1000), "url", "", "gid", req.str("gid", "0")));
            push(req, id.trim(), 210, m.toString());
            n++;
        }
        return n == 0 ? Reply.fail(1, "同学不存在") : Reply.okMsg("已邀请" + n + "位同学");
    }

    /** GET {question_id}: the class-PK round's ranking (school and everyone) (AnalysisBillBean). */
    Reply questionRanking(Req req) {
        JsonObject a = req.requireUser();
        List<JsonObject> r = ranking(req.store, CLASS, req.str("question_id", "0"), false, null);
        JsonArray school = new JsonArray(), all = new JsonArray();
        for (JsonObject x : r) {
            JsonObject w = who(req.store, Store.text(x, "uid"));
            JsonObject row = json("m_student_id", Store.text(x, "uid"), "name", Store.text(w, "name"), "ranking", all.size() + 1, "used_time", Store.text(x, "used_time"),
                    "accuracy", String.valueOf(Store.integer(x, "num", 0) * 20), "room_name", Store.text(w, "room_name"));
            all.add(row);
            if (String.valueOf(Store.text(a, "school_id")).equals(Store.text(req.store.accountByUid(Store.text(x, "uid")), "school_id"))) {
                JsonObject c = Store.copy(row);
                c.addProperty("ranking", school.size() + 1);
                school.add(c);
            }
        }
        return Reply.ok(json("school_ranking", school, "all_ranking", all));
    }

    /** GET {qid}: the caller's class in the round (JiexiBean). */
    Reply roomPkQuestion(Req req) {
        JsonObject a = req.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject x : ranking(req.store, CLASS, req.str("qid", "0"), false, null)) {
            JsonObject m = req.store.accountByUid(Store.text(x, "uid"));
            if (m == null || !String.valueOf(Store.text(a, "room_id")).equals(Store.text(m, "room_id"))) continue;
            list.add(json("student_id", uid(m), "name", Store.text(m, "name"), "accuracy", String.valueOf(Store.integer(x, "num", 0) * 20)));
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ honours

    /** GET: every game's honour (seed pkHonors) with the caller's copies (gameHonors); honor_num is what the game offers. */
    Reply honorList(Req req) {
        JsonObject a = req.requireUser();
        JsonArray list = new JsonArray();
        int mine = 0;
        List<JsonObject> defs = req.store.findAll("pkHonors", null, null);
        for (JsonObject d : defs) {
            JsonArray got = new JsonArray();
            for (JsonObject h : req.store.findAll("gameHonors", "uid", uid(a))) {
                if (Store.text(d, "uniqueu_code").equals(Store.text(h, "uniqueu_code"))) {
                    got.add(json("name", Store.text(h, "honor_name"), "icon", Store.text(h, "icon"), "type", 1, "honor_name", Store.text(h, "honor_name"),
                            "creat_time", Store.text(h, "create_time")));
                }
            }
            mine += got.size();
            // honor_num: the honours the game offers (the wall adds an unearned slot while fewer are held)
            int offered = req.store.findAll("pkHonors", "uniqueu_code", Store.text(d, "uniqueu_code")).size();
            list.add(json("game_name", Store.text(d, "game_name"), "honor_num", offered, "honor", got,
                    "honor_tips", d.has("tips") ? Store.copy(d.get("tips")) : json("desc", "", "list", new JsonArray())));
        }
        // the honours of activities the caller joined (seed campaignHonors), named by main's activities
        JsonArray campaigns = new JsonArray();
        for (JsonObject c : req.store.findAll("campaignHonors", "uid", uid(a))) {
            campaigns.add(json("campaign_name", Store.text(req.store.find("activities", "id", Store.text(c, "activity_id")), "title"),
                    "image", Store.text(c, "image"), "honor_name", Store.text(c, "honor_name"), "creat_time", Store.text(c, "create_time")));
        }
        return Reply.ok(json("mine_honor_num", String.valueOf(mine), "honor_total", String.valueOf(defs.size()), "list", list, "campaign_honors", campaigns));
    }
}
