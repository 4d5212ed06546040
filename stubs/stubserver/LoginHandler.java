// Stand-in for the app's server: the start path and login module endpoints (modules/login, AppStart).
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Login, registration, SMS codes, password reset, binding a school number or a phone, the game/power config read
 * at start, the bound student's info and logout. Request parameter names are those of the app's
 * modules/login/vo/request classes; replies fit LoginResponse (data: LoginInfo),
 * CompatibleStudentAccountResponse, GetYzmResponse (data: String), RegistResponse, GoldPowerConfBean.
 */
public class LoginHandler implements ModuleHandler {
    static final String BAD_PASSWORD = "账号或密码错误";

    @Override
    public void register(Router r, Store store) {
        r.openApi("mobileLogin", this::mobileLogin);
        r.openApi("compatibleStudentAccount", this::compatibleStudentAccount);
        r.openApi("mobileSendMessage", req -> sendMessage(req, "student"));
        r.openApi("checkMessageCode", this::checkMessageCode);
        r.openApi("mobileStudentRegister", this::studentRegister);
        r.openApi("mobileResetPasswd", this::resetPasswd);
        r.api("compatibleBindSystemNo", this::bindSystemNo);
        r.api("getGoldPowerConf", this::goldPowerConf);
        r.api("get_bind_student_info", this::bindStudentInfo);
        r.api("mobileLogout", this::logout);
        r.api("bindPhone", this::bindPhone);
        r.openParent("mobileSendMessage", req -> sendMessage(req, "parent"));
        r.openParent("checkMessageCode", this::checkMessageCode);
        r.openParent("parentRegister", this::parentRegister);
    }

    /** POST {client, mobile, passwd(MD5)} -> LoginInfo of the account. */
    Reply mobileLogin(Req req) {
        String mobile = req.str("mobile");
        JsonObject a = req.store.account(mobile);
        if (a == null) return Reply.fail(2, "账号不存在");
        if (req.store.checkLogin(mobile, req.str("passwd")) == null) return Reply.fail(1, BAD_PASSWORD);
        if ("no".equals(Store.text(a, "state"))) return Reply.fail(3, "账号已禁用");
        a.addProperty("login_state", 1);
        a.addProperty("last_login_time", Store.now());
        JsonObject info = req.store.profile(a);
        info.addProperty("client", "parent".equals(Store.role(a)) ? 4 : 1);
        return Reply.ok(info);
    }

    /** GET {mobile, password(MD5)} -> data {student_id, uid, account, mobile}; code > 0 with msg if wrong. */
    Reply compatibleStudentAccount(Req req) {
        String mobile = req.str("mobile");
        JsonObject a = req.store.account(mobile);
        if (a == null) return Reply.fail(2, "账号不存在，");
        if (req.store.checkLogin(mobile, req.str("password")) == null) return Reply.fail(1, BAD_PASSWORD + "，");
        JsonObject d = new JsonObject();
        d.addProperty("student_id", Store.text(a, "student_id") == null ? "0" : Store.text(a, "student_id"));
        d.addProperty("uid", Store.text(a, "uid"));
        d.addProperty("account", Store.text(a, "account"));
        d.addProperty("mobile", Store.text(a, "mobile"));
        return Reply.ok(d);
    }

    /** GET {mobile, type}: type 1 register (mobile must be new), 2 reset (mobile must exist). data: text. */
    Reply sendMessage(Req req, String role) {
        String mobile = req.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.fail(1, "手机号格式不正确");
        int type = req.integer("type", 1);
        JsonObject a = req.store.account(mobile);
        if (type == 1 && a != null) return Reply.fail(1, "该手机号已注册");
        if (type == 2 && a == null) return Reply.fail(1, "该手机号未注册");
        req.store.issueCode(mobile);
        return Reply.ok("验证码已发送");
    }

    /** GET {mobile, code (or yzm), type} -> code 0 if it is the code last issued for the mobile. */
    Reply checkMessageCode(Req req) {
        String mobile = req.str("mobile");
        String code = req.any("code", "yzm", "message_code", "verify_code");
        if (mobile == null || code == null || !req.store.checkCode(mobile, code)) return Reply.fail(1, "验证码错误");
        return Reply.okMsg("验证成功");
    }

    /** POST {client, mobile, name, sex, passwd(MD5), re_passwd(MD5), grade, semester}: after checkMessageCode. */
    Reply studentRegister(Req req) {
        String mobile = req.str("mobile");
        String passwd = req.str("passwd");
        if (mobile == null || passwd == null) return Reply.fail(1, "参数不完整");
        if (!passwd.equals(req.str("re_passwd"))) return Reply.fail(1, "两次输入的密码不一致");
        if (req.store.account(mobile) != null) return Reply.fail(1, "该手机号已注册");
        if (!req.store.isVerified(mobile, true)) return Reply.fail(1, "请先验证手机号");
        JsonObject f = new JsonObject();
        f.addProperty("name", req.str("name", mobile));
        f.addProperty("sex", String.valueOf(req.integer("sex", 0)));
        f.addProperty("grade", req.integer("grade", 1));
        f.addProperty("semester", req.integer("semester", 1));
        f.addProperty("school_id", "0");
        f.addProperty("school_name", "");
        f.addProperty("admin_id", "0");
        f.addProperty("art_admin_id", "0");
        f.addProperty("student_no", "");
        f.addProperty("room_id", "0");
        f.addProperty("room_name", "");
        f.addProperty("head_img", "");
        f.addProperty("vip_id", "0");
        f.addProperty("gold", 0);
        // the app sends the MD5 of the password (DetailFragment), kept as it is like mobileResetPasswd
        JsonObject a = req.store.createAccount(mobile, passwd.toLowerCase(), "student", f);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "注册成功");
        o.addProperty("data", Store.text(a, "uid"));
        return Reply.json(o);
    }

    /** POST {client, mobile, name, sex, passwd, re_passwd, code}: a parent account. */
    Reply parentRegister(Req req) {
        String mobile = req.str("mobile");
        String passwd = req.str("passwd");
        if (mobile == null || passwd == null) return Reply.fail(1, "参数不完整");
        if (!passwd.equals(req.str("re_passwd"))) return Reply.fail(1, "两次输入的密码不一致");
        if (req.store.account(mobile) != null) return Reply.fail(1, "该手机号已注册");
        String code = req.str("code");
        if (!req.store.isVerified(mobile, false) && (code == null || !req.store.checkCode(mobile, code))) {
            return Reply.fail(1, "验证码错误");
        }
        req.store.isVerified(mobile, true);
        JsonObject f = new JsonObject();
        f.addProperty("name", req.str("name", mobile));
        f.addProperty("sex", String.valueOf(req.integer("sex", 0)));
        f.addProperty("children_num", 0);
        req.store.createAccount(mobile, Store.md5(passwd), "parent", f);
        return Reply.okMsg("注册成功");
    }

    /** GET {mobile, new_passwd(MD5), re_passwd(MD5)}: after checkMessageCode for the mobile. */
    Reply resetPasswd(Req req) {
        String mobile = req.str("mobile");
        JsonObject a = req.store.account(mobile);
        if (a == null) return Reply.fail(1, "该手机号未注册");
        String pw = req.str("new_passwd");
        if (pw == null || !pw.equals(req.str("re_passwd"))) return Reply.fail(1, "两次输入的密码不一致");
        if (!req.store.isVerified(mobile, true)) return Reply.fail(1, "请先验证手机号");
        req.store.setPassword(a, pw.toLowerCase());
        return Reply.okMsg("密码已重置");
    }

    /** GET {mobile, system_no}: binds the school system account / student number to the account. */
    Reply bindSystemNo(Req req) {
        JsonObject a = req.user() != null ? req.user() : req.store.account(req.str("mobile"));
        if (a == null) return Reply.fail(1, "账号不存在");
        String no = req.str("system_no");
        if (no == null) return Reply.fail(1, "请输入系统帐号");
        JsonObject other = req.store.find(Store.ACCOUNTS, "student_no", no);
        if (other != null && other != a) return Reply.fail(1, "该帐号已被绑定");
        a.addProperty("student_no", no);
        return Reply.ok(req.store.profile(a));
    }

    /** {phone, step, code}: step 0 sends a code to the phone; step 1 checks it and keeps the phone on the account. */
    Reply bindPhone(Req req) {
        JsonObject a = req.requireUser();
        String phone = req.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return Reply.fail(1, "手机号格式不正确");
        JsonObject other = req.store.account(phone);
        if (other != null && other != a) return Reply.fail(1, "该手机号已被绑定");
        if (req.integer("step", 0) == 0) {
            req.store.issueCode(phone);
            return Reply.okMsg("验证码已发送");
        }
        String code = req.str("code");
        if (code == null || !req.store.checkCode(phone, code)) return Reply.fail(1, "验证码错误");
        req.store.isVerified(phone, true);
        a.addProperty("mobile", phone);
        return Reply.okMsg("绑定成功");
    }

    /**
     * GET {update_time}: GoldPowerConfBean. data.conf is the seed's "goldPowerConf" when the client's
     * update_time differs from it (null when the client is up to date); data.mine_gold_num and
     * data.daysign_conf come from the caller's account; data.growth (growth values per task kind, the
     * reset date and the prize rank) is the seed's "growthConf".
     */
    Reply goldPowerConf(Req req) {
        JsonObject a = req.requireUser();
        JsonObject conf = req.store.obj("goldPowerConf");
        JsonObject data = new JsonObject();
        String have = req.str("update_time", "0");
        if (!have.equals(Store.text(conf, "update_time"))) data.add("conf", Store.copy(conf));
        data.addProperty("mine_gold_num", Store.integer(a, "gold", 0));
        JsonObject sign = new JsonObject();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sign.addProperty("signed_times", Store.integer(a, "signed_times", 0));
        sign.addProperty("is_signed_today", today.equals(Store.text(a, "last_sign_day")));
        data.add("daysign_conf", sign);
        data.add("growth", Store.copy(req.store.obj("growthConf")));
        return Reply.ok(data);
    }

    /** GET (no parameters): the caller's school, class, teachers, grade (GetStudentInfoResponse.data). */
    Reply bindStudentInfo(Req req) {
        return Reply.ok(req.store.profile(req.requireUser()));
    }

    /** GET {student_id}: ends the session (login_state 0, UDP session closed). */
    Reply logout(Req req) {
        JsonObject a = req.user();
        if (a == null) a = req.store.find(Store.ACCOUNTS, "student_id", req.str("student_id"));
        if (a == null) return Reply.fail(1, "账号不存在");
        a.addProperty("login_state", 0);
        if (req.server != null && req.server.udp() != null) req.server.udp().logout(Store.text(a, "uid"));
        return Reply.okMsg("已退出");
    }
}
