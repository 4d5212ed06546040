/*
 * Robolectric tests of account flows against the StubServer store: registering a mobile number,
 * the checks of both registration steps, resetting a forgotten password and binding a school
 * account. Registration and reset share RegistActivity, which smsStep reaches from a link on
 * LoginActivity. Its frag_content first holds YzmFragment for the SMS code and, for registration
 * after a right code, DetailFragment for the details. The SMS code is read back from the store
 * with lastCode rather than from a message. Results are checked in the store's accounts and in the
 * login info the app keeps, read through AppContext.
 */
package com.alvolio.music.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.views.MyRadioGroup;
import com.alvolio.music.modules.login.widget.CompatibleBindStudentIdActivity;
import com.alvolio.music.modules.login.widget.DetailFragment;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.login.widget.RegistActivity;
import com.alvolio.music.modules.login.widget.ResetPasswordActivity;
import com.alvolio.music.modules.login.widget.YzmFragment;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.utils.MD5;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration, forgotten password and binding a school account, each from the screen that offers it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A mobile number that the tests register or ask codes for; store().account is expected to
     * find nothing for it until registration completes.
     */
    private static final String NEW_MOBILE = "13900000009";

    /**
     * Every test begins with the StubServer started and BaseApplication.isLogOut cleared.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    private static Store store() {
        return StubServer.get().store();
    }

    /**
     * Sets the text of the TextView or EditText with this id directly, without typing key by key.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Opens the SMS-code step from the login screen's link; fills the mobile and asks for a code. */
    private static RegistActivity smsStep(int link, final String mobile) throws Exception {
        // setup builds the login screen through its start-up lifecycle. The mobile is typed there
        // first and again on the code step, so the field holds it however the link passes it on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, mobile);
        login.findViewById(link).performClick();
        // link decides whether RegistActivity opens as the registration flow or the reset flow, as
        // the toolbar titles the tests check show.
        RegistActivity regist = (RegistActivity) AppTestSupport.open(AppTestSupport.nextStarted(login));
        AppTestSupport.settle(100);
        // The first step must be YzmFragment; asking for a code is the last action here, so
        // callers wait for the code or for a refusal.
        assertTrue(regist.getSupportFragmentManager().findFragmentById(R.id.frag_content) instanceof YzmFragment);
        type(regist, R.id.et_tel_number, mobile);
        regist.findViewById(R.id.btn_getyzm).performClick();
        return regist;
    }

    private static void enterCode(RegistActivity regist, final String mobile) throws Exception {
        // Waits until the store has recorded a code for this mobile, types that code and submits
        // it with tv_next; the caller then waits for whatever screen follows.
        AppTestSupport.waitFor("the SMS code", 10000, () -> store().lastCode(mobile) != null);
        type(regist, R.id.et_yzm, store().lastCode(mobile));
        regist.findViewById(R.id.tv_next).performClick();
    }

    /**
     * Returns the fragment currently in frag_content, which tells which registration step is
     * showing.
     */
    private static Fragment content(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frag_content);
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        // tv_toregist opens the flow titled 注册.
        final RegistActivity regist = smsStep(R.id.tv_toregist, NEW_MOBILE);
        assertEquals("注册", ((TextView) regist.findViewById(R.id.toolbar_title)).getText().toString());
        enterCode(regist, NEW_MOBILE);
        // A right code replaces YzmFragment with DetailFragment.
        AppTestSupport.waitFor("the details step", 10000, () -> content(regist) instanceof DetailFragment);
        type(regist, R.id.et_name, "王小新");
        type(regist, R.id.et_password, "abc123");
        type(regist, R.id.et_confirm_password, "abc123");
        // the button a person reads as 四年级 sends the app's grade code 7 (4-9 are 一年级-六年级)
        shownAs(regist.findViewById(R.id.rg_grade_selector), "四年级").performClick();
        // The done button posts the details; the wait ends when the store has an account for
        // NEW_MOBILE.
        regist.findViewById(R.id.tv_done).performClick();
        AppTestSupport.waitFor("the new account", 10000, () -> store().account(NEW_MOBILE) != null);
        JsonObject a = store().account(NEW_MOBILE);
        assertEquals("王小新", Store.text(a, "name"));
        assertEquals(7, Store.integer(a, "grade", 0));
        // next is a one-element array because the lambda can only assign into an effectively final
        // holder; it keeps the intent that made the wait succeed.
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the login screen", 5000, () -> (next[0] = AppTestSupport.nextStarted(regist)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // the new account logs in on the login screen it opens
        LoginActivity login = (LoginActivity) AppTestSupport.open(next[0]);
        type(login, R.id.et_name, NEW_MOBILE);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        final Intent[] main = new Intent[1];
        // Any started intent that is not the main screen is passed over; the wait ends only when
        // one targets RevisionMainActivity, within 20000 ms.
        AppTestSupport.waitFor("the main screen", 20000, () -> {
            Intent i = AppTestSupport.nextStarted(login);
            if (i != null && RevisionMainActivity.class.getName().equals(i.getComponent().getClassName())) main[0] = i;
            return main[0] != null;
        });
        // The app's stored login info must carry the uid the server gave the new account.
        assertEquals(Store.text(a, "uid"), AppContext.getInstance().getLoginInfoFromDb().uid);
        // the 我 tab of the new account, which has no teacher yet
        AppTestSupport.runStartedServices();
        RevisionMainActivity home = (RevisionMainActivity) AppTestSupport.open(main[0]);
        home.findViewById(R.id.rb_personal).performClick();
        AppTestSupport.settle(300);
        // The tab's fragment is looked up by its tag "personal"; it must show the new name and
        // 四年级, the text for grade code 7.
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("personal");
        assertEquals("未绑定", ((TextView) me.getView().findViewById(R.id.tv_teacher)).getText().toString());
        assertTrue(AppTestSupport.texts(me.getView()).contains("王小新"));
        assertTrue(AppTestSupport.texts(me.getView()).contains("|四年级|"));
    }

    /** The view under root that shows this word. */
    private static View shownAs(View root, String word) {
        // Searches depth-first: a TextView whose text equals word is returned, otherwise the
        // children are searched in order and the first match wins, and null comes back when
        // nothing matches. RadioButton extends TextView, so grade buttons are found this way.
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownAs(((ViewGroup) root).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void registrationRulesOfTheSmsStep() throws Exception {
        // a mobile already registered: the server's message
        final RegistActivity regist = smsStep(R.id.tv_toregist, AppTestSupport.ACCOUNT);
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("该手机号已注册"));
        assertNull(store().lastCode(AppTestSupport.ACCOUNT));
        // a short number
        type(regist, R.id.et_tel_number, "1390000");
        // 1390000 has only seven digits, so the app rejects it with a format toast.
        regist.findViewById(R.id.btn_getyzm).performClick();
        assertTrue(AppTestSupport.latestToast().contains("手机号格式不对"));
        // a wrong code
        type(regist, R.id.et_tel_number, NEW_MOBILE);
        regist.findViewById(R.id.btn_getyzm).performClick();
        AppTestSupport.waitFor("the SMS code", 10000, () -> store().lastCode(NEW_MOBILE) != null);
        // Picks a code that is sure to differ from the real one: if the store's code is "0000" it
        // types "1111", otherwise "0000".
        String wrong = "0000".equals(store().lastCode(NEW_MOBILE)) ? "1111" : "0000";
        type(regist, R.id.et_yzm, wrong);
        regist.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitFor("the wrong-code message", 10000, () -> AppTestSupport.latestToast().contains("验证码错误"));
        // After a wrong code the step stays on YzmFragment.
        assertTrue(content(regist) instanceof YzmFragment);
    }

    @Test
    public void detailsStepAsksForAGradeAndMatchingPasswords() throws Exception {
        final RegistActivity regist = smsStep(R.id.tv_toregist, NEW_MOBILE);
        enterCode(regist, NEW_MOBILE);
        AppTestSupport.waitFor("the details step", 10000, () -> content(regist) instanceof DetailFragment);
        type(regist, R.id.et_name, "王小新");
        type(regist, R.id.et_password, "abc123");
        type(regist, R.id.et_confirm_password, "abc123");
        // With no grade checked, done only shows the grade toast.
        regist.findViewById(R.id.tv_done).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请选择年级"));
        ((MyRadioGroup) regist.findViewById(R.id.rg_grade_selector)).check(R.id.rb_grade_7);
        // The grade is checked by id without a click, and the confirmation is changed to abc124,
        // so the password mismatch is the only problem left.
        type(regist, R.id.et_confirm_password, "abc124");
        regist.findViewById(R.id.tv_done).performClick();
        assertTrue(AppTestSupport.latestToast().contains("两次输入的密码不一致"));
        // After a short settle the store must still have no account, so neither refused attempt
        // registered anything.
        AppTestSupport.settle(300);
        assertNull(store().account(NEW_MOBILE));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        // tv_forget opens the same activity titled 找回, for an existing account.
        final RegistActivity regist = smsStep(R.id.tv_forget, AppTestSupport.ACCOUNT);
        assertEquals("找回", ((TextView) regist.findViewById(R.id.toolbar_title)).getText().toString());
        enterCode(regist, AppTestSupport.ACCOUNT);
        final Intent[] next = new Intent[1];
        // After the right code, the reset flow starts ResetPasswordActivity instead of showing a
        // DetailFragment.
        AppTestSupport.waitFor("the new-password screen", 10000, () -> (next[0] = AppTestSupport.nextStarted(regist)) != null);
        final ResetPasswordActivity reset = (ResetPasswordActivity) AppTestSupport.open(next[0]);
        type(reset, R.id.et_password_new, "654321");
        // 654321 and 65432 differ, so confirming must show the mismatch toast.
        type(reset, R.id.et_password_re, "65432");
        reset.findViewById(R.id.tv_unsure).performClick();
        assertTrue(AppTestSupport.latestToast().contains("两次输入的密码不一致"));
        type(reset, R.id.et_password_re, "654321");
        reset.findViewById(R.id.tv_unsure).performClick();
        // The store checks logins by the MD5 of the password: the new password must pass and the
        // old PASSWORD must fail.
        AppTestSupport.waitFor("the new password", 10000,
                () -> store().checkLogin(AppTestSupport.ACCOUNT, MD5.getMD5Code("654321")) != null);
        assertNull(store().checkLogin(AppTestSupport.ACCOUNT, MD5.getMD5Code(AppTestSupport.PASSWORD)));
        // A successful reset ends by starting the login screen.
        AppTestSupport.waitFor("the login screen", 5000, () -> {
            Intent i = AppTestSupport.nextStarted(reset);
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    @Test
    public void bindASchoolAccountFromTheMeTab() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        main.findViewById(R.id.rb_personal).performClick();
        AppTestSupport.settle(300);
        // rl_stu_number on the 我 tab must start CompatibleBindStudentIdActivity.
        main.findViewById(R.id.rl_stu_number).performClick();
        Intent next = AppTestSupport.nextStarted(main);
        assertEquals(CompatibleBindStudentIdActivity.class.getName(), next.getComponent().getClassName());
        final Activity bind = AppTestSupport.open(next);
        type(bind, R.id.et_modify, "ygxx20240103");
        bind.findViewById(R.id.tv_ensure).performClick();
        // After binding, the local login info's student_no must be "20240103", while the server
        // account keeps the full typed text as its account.
        AppTestSupport.waitFor("the binding", 10000,
                () -> "20240103".equals(AppContext.getInstance().getLoginInfoFromDb().student_no));
        JsonObject a = store().accountByUid("1001");
        assertEquals("ygxx20240103", Store.text(a, "account"));
        // The local name must change to the name of the bound roster account.
        assertEquals("陈小琴", AppContext.getInstance().getLoginInfoFromDb().name);
        // a roster account that does not exist: the server's message
        type(bind, R.id.et_modify, "nobody");
        bind.findViewById(R.id.tv_ensure).performClick();
        // The refusal text is accepted whether it appears on the screen, in the latest toast or in
        // the latest dialog's window.
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.texts(bind.getWindow().getDecorView()).contains("系统帐号不存在")
                || AppTestSupport.latestToast().contains("系统帐号不存在")
                || (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统帐号不存在")));
    }
}
