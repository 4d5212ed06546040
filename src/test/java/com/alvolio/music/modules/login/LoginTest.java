/*
 * Drives the login screen and the UDP login service under Robolectric against StubServer, checking
 * results in what the app stores, what StubServer's UDP side reports online, and what the screen
 * shows. Tests either log in through AppTestSupport.login or fill LoginActivity's fields and click
 * tv_login. Login replies arrive asynchronously, so most checks poll with AppTestSupport.waitFor
 * rather than asserting at once. Dialogs, toasts, popups and started activities are read back
 * through Robolectric shadows.
 */
package com.alvolio.music.modules.login;

import android.content.Intent;
import android.os.Bundle;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in: the login screen against the stand-in server, its error paths, and the UDP login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // isLogOut is static and outlives a test, so it is cleared here; otherwise the UDP test's
        // wait on it could pass on a value left by an earlier test.
        BaseApplication.isLogOut = false;
    }

    @Test
    public void loginOpensTheMainScreenAndKeepsTheAccount() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        assertNotNull(main);
        assertEquals("1001", com.alvolio.music.AppContext.getInstance().getLoginInfoFromDb().uid);
        // If the account is not yet online, the right side waits; waitOnline only returns true, so
        // this assertion can fail only through waitFor timing out.
        assertTrue(StubServer.get().udp().isOnline("1001") || waitOnline());
    }

    /**
     * Returns true after the wait so it can sit inside the || of the assertion above.
     */
    private boolean waitOnline() throws Exception {
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        return true;
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_name)).setText(AppTestSupport.ACCOUNT);
        ((TextView) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        // The click only sends the request; the wait ends once the latest dialog is showing and
        // its text contains the expected message.
        AppTestSupport.waitFor("the error dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("错误"));
        Intent next = shadowOf(login).getNextStartedActivity();
        // Nothing started is a pass; if something was started, it must not be the main screen.
        assertTrue(next == null || !RevisionMainActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void theLoginScreenOffersANewerVersion() throws Exception {
        // The version is changed before the activity is built so the check it makes on setup sees
        // it.
        StubServer.get().store().obj("clientVersion").addProperty("number", "999:9.9.9");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.waitFor("the upgrade dialog", 10000, () -> {
            // The fragment and its view can both be null until it is added and inflated, hence the
            // null checks before reading its text.
            android.support.v4.app.Fragment f = login.getSupportFragmentManager().findFragmentByTag("upDate");
            return f != null && f.getView() != null && AppTestSupport.texts(f.getView()).contains("当前版本过低哦");
        });
    }

    @Test
    public void emptyFieldsAskForThem() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are empty on this click; the second click below has only the name filled,
        // which must give the password-only message.
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请填写帐号/密码"));
        ((TextView) login.findViewById(R.id.et_name)).setText(AppTestSupport.ACCOUNT);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请填写密码"));
    }

    @Test
    public void udpLoginWithAWrongPasswordLogsOut() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", 1);
        bundle.putString("username", AppTestSupport.ACCOUNT);
        // The command bundle travels under the intent's "bundle" extra, and the password is sent
        // as its MD5 hash.
        bundle.putString("pwd", MD5.getMD5Code("wrong"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UdpService.class).putExtra("bundle", bundle);
        Robolectric.buildService(UdpService.class, intent).create().startCommand(0, 1);
        // Passes only when the service sets isLogOut, which setUp cleared.
        AppTestSupport.waitFor("the stand-in's refusal", 15000, () -> BaseApplication.isLogOut);
        assertFalse(StubServer.get().udp().isOnline("1001"));
    }

    @Test
    public void pickingAPastAccountFillsTheLoginFields() throws Exception {
        // The first login (uid 1001) stores one account; the second login below with 13800000001
        // becomes uid 1002, giving two past accounts.
        AppTestSupport.login();
        // a second account logs in on the same device
        final LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) second.findViewById(R.id.et_name)).setText("13800000001");
        ((TextView) second.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
        second.findViewById(R.id.tv_login).performClick();
        AppTestSupport.waitFor("the second login", 20000,
                () -> "1002".equals(com.alvolio.music.AppContext.getInstance().getLoginInfoFromDb().uid));
        AppTestSupport.settle(500);
        // A fresh login screen is needed so it reads the accounts stored by both logins.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.view.View pick = login.findViewById(R.id.tv_check_account);
        assertEquals(android.view.View.VISIBLE, pick.getVisibility());
        pick.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        android.widget.ListView list = (android.widget.ListView) popup.getContentView().findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getCount());
        // other stays -1 if no row shows ACCOUNT, which the assertion after the loop catches.
        int other = -1;
        for (int i = 0; i < 2; i++) {
            String shown = AppTestSupport.texts(list.getAdapter().getView(i, null, list));
            if (shown.contains(AppTestSupport.ACCOUNT)) {
                other = i;
            }
        }
        assertTrue(other >= 0);
        // The id argument is the position, the same value as the adapter row.
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        AppTestSupport.settle(100);
        assertEquals(AppTestSupport.ACCOUNT, ((TextView) login.findViewById(R.id.et_name)).getText().toString());
        // Picking an account must also dismiss the popup.
        assertFalse(popup.isShowing());
    }
}
