// Stand-in for the app's server: the personal module endpoints (profile, school, password, feedback, help centre, account deletion).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Endpoints of modules/personal. Parameter names are those of its vo/request classes and of
 * ModifyInfoModelImpl; replies fit ModifyInfoResponse (data: ModifyInfoResponse.Data), GetCfgResponse,
 * SchoolResponse (data: [SchoolBean]), ModifyPasswordResponse, FeedbackResponse, QaDataResponse
 * (data {extra: KeFuInfoBean, cats: [QaCateBean], list: [QaInfoBean]}), UnsubscribeResponse and the
 * parent password responses. Seed keys: "schools" (shared), "personalTeachers", "personalRoster"
 * (students of a school's classes, found by student_no or system_no), "personalCfg", "personalQaCats",
 * "personalQa", "personalKefu". Feedback is kept under "personalIdeas". The help centre's articles are
 * served as HTML under /help (HelpWebActivity, QaDetailWebActivity). mobileLogout is LoginHandler's.
 */
public class PersonalHandler implements ModuleHandler {
    static final int QA_PAGE_SIZE = 10;

    @Override
    public void register(Router r, Store store) {
        r.api("saveStudentInfo", this::saveStudentInfo);
        r.api("getCfg", this::getCfg);
        r.api("getTopSchool", this::topSchool);
        r.api("searchSchool", this::searchSchool);
        r.api("resetPassword", this::resetPassword);
        r.api("addIdea", this::addIdea);
        r.api("getUserServices", this::userServices);
        r.api("deleteAccount", this::deleteAccount);
        r.parent("parentChangePassword", this::parentPassword);
        r.openParent("parentResetPassword", this::parentPassword);
        r.prefix("/help", this::helpPage);
    }

    /** The caller's account: from the credentials, else by the id/uid/student_id parameter. */
    private static JsonObject caller(Req req, String idParam) {
        JsonObject a = req.user();
        if (a == null) a = req.store.accountByUid(req.str(idParam));
        return a;
    }

    /**
     * GET {id, type, one field}: type 1 name, 2 sex, 3 head_img, 4 school_id (class binding cleared),
     * 5 student_no (from the school's roster), 6 grade/semester/paper_range, 7 admin_id (a teacher of
     * the school), 9 system_no (a roster entry of any school; it becomes the login account). A change of
     * name, sex or head is pushed to the student's friends (305).
     */
    Reply saveStudentInfo(Req req) {
        JsonObject a = caller(req, "id");
        if (a == null) return Reply.fail(1, "账号不存在");
        Store s = req.store;
        switch (req.integer("type", 0)) {
            case 1: {
                String name = req.str("name");
                if (name == null || name.trim().isEmpty()) return Reply.fail(1, "姓名不能为空");
                a.addProperty("name", name.trim());
                break;
            }
            case 2: {
                String sex = req.str("sex");
                if (!"0".equals(sex) && !"1".equals(sex)) return Reply.fail(1, "性别不正确");
                a.addProperty("sex", sex);
                break;
            }
            case 3: {
                String img = req.str("head_img");
                if (img == null) return Reply.fail(1, "头像地址为空");
                a.addProperty("head_img", img);
                break;
            }
            case 4: {
                JsonObject school = s.find("schools", "id", req.str("school_id"));
                if (school == null) return Reply.fail(1, "学校不存在");
                a.addProperty("school_id", Store.text(school, "id"));
                a.addProperty("school_name", Store.text(school, "name"));
                if (school.has("paper_range")) a.addProperty("paper_range", Store.integer(school, "paper_range", 1));
                a.addProperty("student_no", "0");
                a.addProperty("room_id", "0");
                a.addProperty("room_name", "");
                a.addProperty("admin_id", "0");
                a.addProperty("teacher_name", "");
                a.addProperty("art_admin_id", "0");
                a.addProperty("art_teacher_name", "");
                break;
            }
            case 5:
            case 9: {
                boolean system = req.integer("type", 0) == 9;
                String no = req.str(system ? "system_no" : "student_no");
                if (no == null) return Reply.fail(1, system ? "请输入系统帐号" : "请输入学号");
                JsonObject entry = null;
                for (JsonObject e : s.findAll("personalRoster", system ? "system_no" : "student_no", no)) {
                    if (system || String.valueOf(Store.text(e, "school_id")).equals(Store.text(a, "school_id"))) entry = e;
                }
                if (entry == null) return Reply.fail(1, system ? "系统帐号不存在" : "学号不存在");
                for (JsonObject other : s.findAll(Store.ACCOUNTS, "student_no", Store.text(entry, "student_no"))) {
                    if (other != a && String.valueOf(Store.text(entry, "school_id")).equals(Store.text(other, "school_id"))) {
                        return Reply.fail(1, "该帐号已被绑定");
                    }
                }
                if (system && s.account(no) != null && s.account(no) != a) return Reply.fail(1, "该帐号已被绑定");
                JsonObject school = s.find("schools", "id", Store.text(entry, "school_id"));
                a.addProperty("school_id", Store.text(entry, "school_id"));
                if (school != null) a.addProperty("school_name", Store.text(school, "name"));
                for (String f : new String[]{"student_no", "name", "room_id", "room_name", "admin_id",
                        "teacher_name", "art_admin_id", "art_teacher_name"}) {
                    if (entry.has(f)) a.add(f, entry.get(f).deepCopy());
                }
                if (system) {
                    a.addProperty("account", no);
                    a.addProperty("system_no", no);
                }
                break;
            }
            case 6: {
                int grade = req.integer("grade", 0);
                int semester = req.integer("semester", 0);
                if (grade < 1 || semester < 1 || semester > 2) return Reply.fail(1, "年级或学期不正确");
                a.addProperty("grade", grade);
                a.addProperty("semester", semester);
                a.addProperty("paper_range", req.integer("paper_range", Store.integer(a, "paper_range", 1)));
                break;
            }
            case 7: {
                JsonObject t = s.find("personalTeachers", "id", req.str("admin_id"));
                if (t == null || !String.valueOf(Store.text(t, "school_id")).equals(Store.text(a, "school_id"))) {
                    return Reply.fail(1, "该老师不在你的学校");
                }
                a.addProperty("admin_id", Store.text(t, "id"));
                a.addProperty("teacher_name", Store.text(t, "name"));
                break;
            }
            default:
                return Reply.fail(1, "不支持的修改类型");
        }
        int type = req.integer("type", 0);
        if (type <= 3) {
            // a new name, sex or head reaches the student's friends as a 305 push (UdpService.updateFriend)
            JsonObject change = new JsonObject();
            if (type == 1) change.addProperty("name", Store.text(a, "name"));
            if (type == 2) change.addProperty("sex", Store.integer(a, "sex", 0));
            if (type == 3) change.addProperty("head_img", Store.text(a, "head_img"));
            String uid = Store.text(a, "uid");
            for (JsonObject f : s.findAll("friends", "uid", uid)) {
                if ("0".equals(Store.text(f, "state"))) {
                    ImHandler.push(req, Store.text(f, "fid"), ImHandler.udp(305, uid, Store.text(f, "fid"), change.toString()));
                }
            }
        }
        return Reply.okMsg("修改成功").with("data", infoData(s, a));
    }

    /** ModifyInfoResponse.Data of the account, with the teachers of its school as teacher_data. */
    static JsonObject infoData(Store s, JsonObject a) {
        JsonObject d = new JsonObject();
        d.addProperty("name", Store.text(a, "name"));
        d.addProperty("sex", Store.integer(a, "sex", 0));
        d.addProperty("grade", Store.integer(a, "grade", 1));
        d.addProperty("semester", Store.integer(a, "semester", 1));
        d.addProperty("school_id", Store.text(a, "school_id"));
        d.addProperty("school_name", Store.text(a, "school_name"));
        d.add("teacher_data", teachers(s, Store.text(a, "school_id")));
        d.addProperty("student_no", Store.text(a, "student_no"));
        d.addProperty("room_id", Store.integer(a, "room_id", 0));
        d.addProperty("room_name", Store.text(a, "room_name"));
        d.addProperty("teacher_name", Store.text(a, "teacher_name"));
        d.addProperty("admin_id", Store.text(a, "admin_id"));
        d.addProperty("system_no", Store.text(a, "system_no") != null ? Store.text(a, "system_no") : Store.text(a, "account"));
        d.addProperty("art_admin_id", Store.text(a, "art_admin_id"));
        d.addProperty("art_teacher_name", Store.text(a, "art_teacher_name"));
        return d;
    }

    /** {teacher id: name} of a school. */
    static JsonObject teachers(Store s, String schoolId) {
        JsonObject m = new JsonObject();
        if (schoolId == null) return m;
        for (JsonObject t : s.findAll("personalTeachers", "school_id", schoolId)) {
            m.addProperty(Store.text(t, "id"), Store.text(t, "name"));
        }
        return m;
    }

    /** GET {school_id}: data {rhythm_deviation, teacher_arr {id: name}}. */
    Reply getCfg(Req req) {
        String schoolId = req.str("school_id");
        if ((schoolId == null || "0".equals(schoolId)) && req.user() != null) schoolId = Store.text(req.user(), "school_id");
        JsonObject d = new JsonObject();
        d.addProperty("rhythm_deviation", Store.text(req.store.obj("personalCfg"), "rhythm_deviation"));
        d.add("teacher_arr", teachers(req.store, schoolId));
        return Reply.ok(d);
    }

    private static JsonArray schools(Store s, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject sc : s.findAll("schools", null, null)) {
            String name = Store.text(sc, "name");
            if (key != null && (name == null || !name.contains(key))) continue;
            JsonObject b = new JsonObject();
            b.addProperty("id", Store.integer(sc, "id", 0));
            b.addProperty("name", name);
            out.add(b);
        }
        return out;
    }

    /** GET (no parameters): the recommended schools. */
    Reply topSchool(Req req) {
        return Reply.ok(schools(req.store, null));
    }

    /** GET {search_key}: the schools whose name contains the key. */
    Reply searchSchool(Req req) {
        String key = req.str("search_key");
        return Reply.ok(schools(req.store, key == null ? null : key.trim()));
    }

    /** GET {student_id, new_passwd, re_passwd, old_pwd} (all passwords MD5). */
    Reply resetPassword(Req req) {
        JsonObject a = caller(req, "student_id");
        if (a == null) return Reply.fail(1, "账号不存在");
        String old = req.str("old_pwd");
        String stored = Store.text(a, "passwd_md5");
        if (old == null || stored == null || !stored.equalsIgnoreCase(old)) return Reply.fail(1, "原密码错误");
        String pw = req.str("new_passwd");
        if (pw == null || !pw.equals(req.str("re_passwd"))) return Reply.fail(1, "两次输入的密码不一致");
        req.store.setPassword(a, pw.toLowerCase());
        return Reply.okMsg("密码修改成功");
    }

    /** GET {client, content, student_id, mobile_info, version}: keeps the feedback. */
    Reply addIdea(Req req) {
        String content = req.str("content");
        if (content == null || content.trim().isEmpty()) return Reply.fail(1, "请填写反馈内容");
        JsonObject idea = new JsonObject();
        idea.addProperty("uid", req.uid());
        idea.addProperty("client", req.str("client"));
        idea.addProperty("content", content);
        idea.addProperty("mobile_info", req.str("mobile_info"));
        idea.addProperty("version", req.str("version"));
        req.store.add("personalIdeas", idea);
        return Reply.okMsg("提交成功");
    }

    /**
     * GET {page, keyword, cat_id}: the help centre. list: articles of the category (0: all) whose title
     * or content contains the keyword, QA_PAGE_SIZE a page, each with the URL of its page under /help;
     * cats: the categories; extra: customer service contacts.
     */
    Reply userServices(Req req) {
        int page = Math.max(1, req.integer("page", 1));
        int cat = req.integer("cat_id", 0);
        String keyword = req.str("keyword");
        JsonArray list = new JsonArray();
        int skip = (page - 1) * QA_PAGE_SIZE;
        for (JsonObject q : req.store.findAll("personalQa", null, null)) {
            if (cat != 0 && Store.integer(q, "cat_id", 0) != cat) continue;
            if (keyword != null && !(String.valueOf(Store.text(q, "title")) + Store.text(q, "content")).contains(keyword)) continue;
            if (skip-- > 0) continue;
            if (list.size() >= QA_PAGE_SIZE) break;
            JsonObject item = Store.copy(q);
            item.addProperty("url", req.baseUrl() + "/help/qa/" + Store.text(q, "id"));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("extra", Store.copy(req.store.obj("personalKefu")));
        d.add("cats", Store.copy(req.store.list("personalQaCats")));
        d.add("list", list);
        return Reply.ok(d);
    }

    /** GET (no parameters): deletes the caller's account, unless a student number is bound. */
    Reply deleteAccount(Req req) {
        JsonObject a = req.requireUser();
        String no = Store.text(a, "student_no");
        if (no != null && !no.isEmpty() && !"0".equals(no)) return Reply.fail(1, "已绑定学号的帐号不能注销");
        String uid = Store.text(a, "uid");
        if (req.server != null && req.server.udp() != null) req.server.udp().logout(uid);
        req.store.remove(Store.ACCOUNTS, "uid", uid);
        return Reply.okMsg("注销成功");
    }

    /** GET {mobile, new_passwd, re_passwd, code}: a parent's password, after an SMS code for the mobile. */
    Reply parentPassword(Req req) {
        String mobile = req.str("mobile");
        JsonObject a = req.store.account(mobile);
        if (a == null) return Reply.fail(1, "该手机号未注册");
        String code = req.str("code");
        if (!req.store.isVerified(mobile, false) && (code == null || !req.store.checkCode(mobile, code))) {
            return Reply.fail(1, "验证码错误");
        }
        String pw = req.str("new_passwd");
        if (pw == null || !pw.equals(req.str("re_passwd"))) return Reply.fail(1, "两次输入的密码不一致");
        if (pw.length() < 6) return Reply.fail(1, "请输入6位或以上新密码");
        req.store.isVerified(mobile, true);
        req.store.setPassword(a, pw.matches("[0-9a-fA-F]{32}") ? pw.toLowerCase() : Store.md5(pw));
        return Reply.okMsg("密码修改成功");
    }

    /** /help: the help centre as HTML (categories and articles); /help/qa/&lt;id&gt;: one article. */
    Reply helpPage(Req req) {
        String rest = req.action == null ? "" : req.action;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        if (rest.startsWith("/qa/")) {
            JsonObject q = req.store.find("personalQa", "id", rest.substring(4));
            if (q == null) return Reply.notFound(rest);
            q.addProperty("visited_num", Store.integer(q, "visited_num", 0) + 1);
            b.append("<title>").append(html(Store.text(q, "title"))).append("</title></head><body><h3>")
                    .append(html(Store.text(q, "title"))).append("</h3><p>")
                    .append(html(Store.text(q, "content"))).append("</p>");
        } else {
            b.append("<title>帮助与反馈</title></head><body><h3>帮助与反馈</h3>");
            for (JsonElement c : req.store.list("personalQaCats")) {
                JsonObject cat = c.getAsJsonObject();
                b.append("<h4>").append(html(Store.text(cat, "name"))).append("</h4><ul>");
                List<JsonObject> qs = req.store.findAll("personalQa", "cat_id", Store.text(cat, "id"));
                for (JsonObject q : qs) {
                    b.append("<li><a href=\"").append(req.baseUrl()).append("/help/qa/").append(html(Store.text(q, "id")))
                            .append("\">").append(html(Store.text(q, "title"))).append("</a></li>");
                }
                b.append("</ul>");
            }
            JsonObject kefu = req.store.obj("personalKefu");
            if (Store.text(kefu, "phone") != null) {
                b.append("<p>客服电话：").append(html(Store.text(kefu, "phone"))).append("</p>");
            }
        }
        b.append("</body></html>");
        Reply r = new Reply();
        r.contentType = "text/html; charset=utf-8";
        r.bytes = b.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static String html(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
