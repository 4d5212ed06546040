/*
 * Starts the launcher activity AppStart under Robolectric against the test server and checks which
 * screen it opens next for each stored state: no account, a kept login, a kept login on a version
 * not started before, a saved wrong password, and a saved splash ad. start() builds AppStart and
 * polls until it has started another activity, then returns that intent; the tests compare its
 * class and extras. Each test writes its state before calling start(): the login through
 * AppTestSupport.login, the first-run flags through notFirstRun, and the ad row and image
 * directly.
 */
package com.alvolio.music.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppStart;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.SplashActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.modules.guide.widget.GuideActivity;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.beans.SplashAdBean;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path from the launcher, AppStart: first run, saved account, wrong saved password, splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Cleared before each test so AppStart never sees the logout flag set.
        BaseApplication.isLogOut = false;
    }

    /** Marks this version as started before, so that AppStart skips the guide. */
    private static void notFirstRun() {
        // Sets FIRST to false and VERSION to the running version in the AppSP preferences; commit
        // writes synchronously, so the flags are in place before start() runs.
        BaseApplication.getPreferences("AppSP").edit().putBoolean("FIRST", false)
                .putString("VERSION", BaseApplication.getVersion()).commit();
    }

    /** Starts the launcher and returns the first screen it opens. */
    static Intent start() throws Exception {
        // setup() takes AppStart through its create, start and resume steps.
        final Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
        // A one-element array lets the polling lambda hand the found intent back out.
        final Intent[] next = new Intent[1];
        // Polls for up to 20 s until AppStart has started its next activity.
        AppTestSupport.waitFor("the screen after AppStart", 20000, () -> {
            next[0] = AppTestSupport.nextStarted(start);
            return next[0] != null;
        });
        return next[0];
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void firstRunWithoutAccountShowsTheGuideThenLogin() throws Exception {
        Intent next = start();
        assertEquals(GuideActivity.class.getName(), screen(next));
        // The default here is true, so the check fails whether the extra is missing or set to
        // true.
        assertFalse(next.getBooleanExtra("loginSuccess", true));
        assertTrue(AppContext.getInstance().isFirst);
        // a second start of the same version goes straight to the login screen
        assertEquals(LoginActivity.class.getName(), screen(start()));
        // no user is stored yet: no user id, no game record, not bound
        assertEquals(0, AppContext.getUid());
        assertNull(AppContext.getInstance().getGameBean());
        assertFalse(AppContext.isBounded());
    }

    @Test
    public void keptLoginLogsInLoadsTheGameConfAndOpensTheMainScreen() throws Exception {
        // login alone still leads to the guide, as a later test shows; notFirstRun makes this
        // start skip it.
        AppTestSupport.login();
        notFirstRun();
        // Cleared so the assertion below proves that this start loaded the game conf again.
        AppContext.goldPowerConfBean = null;
        // Drains the services queued by the first login, so the next started service read below is
        // one this start launched.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services of the first login have run
        }
        Intent next = start();
        assertEquals(RevisionMainActivity.class.getName(), screen(next));
        // The stored login must belong to the server's account with uid 1001.
        assertEquals("1001", AppContext.getInstance().getLoginInfoFromDb().uid);
        assertNotNull(AppContext.goldPowerConfBean);
        assertNotNull(AppContext.goldPowerConfBean.data.conf);
        // The first service this start launches must be UdpService, with cmd 1 and the stored
        // account as username.
        Intent udp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UdpService.class.getName(), udp.getComponent().getClassName());
        Bundle bundle = udp.getBundleExtra("bundle");
        assertEquals(1, bundle.getInt("cmd"));
        assertEquals(AppTestSupport.ACCOUNT, bundle.getString("username"));
    }

    @Test
    public void firstRunOfAVersionWithAKeptLoginShowsTheGuideThenTheMainScreen() throws Exception {
        AppTestSupport.login();
        // Without notFirstRun the guide still shows, but loginSuccess is now true, unlike the
        // first run without an account.
        Intent next = start();
        assertEquals(GuideActivity.class.getName(), screen(next));
        assertTrue(next.getBooleanExtra("loginSuccess", false));
    }

    @Test
    public void changedPasswordOpensLoginWithTheServersTip() throws Exception {
        AppTestSupport.login();
        notFirstRun();
        // Overwrites the saved password after a real login, so the server refuses AppStart's
        // automatic login and its message arrives in the loginTip extra.
        AppTestSupport.saveAccount(AppTestSupport.ACCOUNT, "wrong");
        Intent next = start();
        assertEquals(LoginActivity.class.getName(), screen(next));
        // The server's refusal text must be carried inside the bundle extra named bundle.
        assertTrue(next.getBundleExtra("bundle").getString("loginTip").contains("账号或密码错误"));
    }

    @Test
    public void savedSplashAdIsShownThenLogin() throws Exception {
        notFirstRun();
        SplashAdBean ad = new SplashAdBean();
        ad.id = "1";
        ad.image1 = "http://127.0.0.1/ad/splash1.png";
        ad.show_type = 1;
        // The ad row goes into the ad database; the image file below is written under the same
        // name as the last segment of image1.
        DBUtil.init_AD_DB(RuntimeEnvironment.getApplication()).save(ad);
        File file = new File(G.APP_SPLASH + "splash1.png");
        file.getParentFile().mkdirs();
        // Writes a 4 by 4 PNG so the splash screen has a real image to decode.
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // finally deletes the image even when an assertion fails, so the file does not carry into
        // other tests.
        try {
            Intent next = start();
            assertEquals(SplashActivity.class.getName(), screen(next));
            // start() only returned the intent, so the splash screen is opened as a real activity
            // here.
            final Activity splash = AppTestSupport.open(next);
            final Intent[] after = new Intent[1];
            // Waits up to 8 s for the splash screen to move on to login by itself.
            AppTestSupport.waitFor("the login screen after the ad", 8000, () -> {
                after[0] = AppTestSupport.nextStarted(splash);
                return after[0] != null;
            });
            assertEquals(LoginActivity.class.getName(), screen(after[0]));
        } finally {
            file.delete();
        }
    }
}
