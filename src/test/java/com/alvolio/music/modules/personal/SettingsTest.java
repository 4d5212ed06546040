/*
 * Robolectric tests of the settings screen and the screens it opens, run against the stub server:
 * update check (no newer version, no network, download and install, failed download), the ring
 * toggle, log out, account deletion, password change, music cache clearing and the speaker and
 * microphone checks. Each test logs in and opens settings from the "me" tab through ProfileTest's
 * helpers. setUp also resets the static state and gives Robolectric's media player and microphone
 * the behaviour those checks need. Results are read from the stub server (accounts, UDP presence,
 * stored logins), from preferences and files, and from the intents the screens start.
 */
package com.alvolio.music.modules.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.personal.widget.CheckActivity;
import com.alvolio.music.modules.personal.widget.CheckMicrophoneFragment;
import com.alvolio.music.modules.personal.widget.CheckTrumpetFragment;
import com.alvolio.music.modules.personal.widget.ClearMemoryActivity;
import com.alvolio.music.modules.personal.widget.ModifyPasswordActivity;
import com.alvolio.music.modules.personal.widget.NewCheckActivity;
import com.alvolio.music.modules.personal.widget.NewCheckMicrophoneActivity;
import com.alvolio.music.modules.personal.widget.SettingsActivity;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the "me" tab: update check, ring, log out, delete the account, password, cache, device checks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the login in settings() talks to it.
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
        // Clicks are re-enabled and the ClickUtil timer is reset, as in ProfileTest, since both
        // are static.
        ProfileTest.allowClicks();
        // the host's media player can play any clip (Robolectric needs its length)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // its microphone gives the 16 kHz 16-bit samples as time passes (Robolectric's gives them at once,
        // and the recording loop would write hundreds of MB)
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 16 kHz at 2 bytes per sample is 32 bytes per millisecond, so a 3200-byte
                    // read sleeps 100 ms and data arrives at real-time speed.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, so the thread that owns the recording loop can
                    // still see the interrupt.
                    Thread.currentThread().interrupt();
                }
                // Every read reports the full size requested; the buffer's contents are left as
                // they are.
                return size;
            }
        });
    }

    private static SettingsActivity settings() throws Exception {
        // iv_set on the "me" tab opens the settings screen.
        return (SettingsActivity) ProfileTest.openFromMe(AppTestSupport.login(), R.id.iv_set);
    }

    private static boolean startedLogin(Activity a) {
        // Drains every started intent in turn and returns true if any of them targets
        // LoginActivity; the intents it reads are consumed, so a later call will not see them
        // again.
        for (Intent i = AppTestSupport.nextStarted(a); i != null; i = AppTestSupport.nextStarted(a)) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    private static void confirm() {
        // Clicks the positive button of the most recent AlertDialog, which is the yes/no question
        // the previous click raised.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void updateCheckFindsNoNewerVersion() throws Exception {
        SettingsActivity s = settings();
        s.findViewById(R.id.rl_check_update).performClick();
        // The seed server version is not newer than the app, so the check must report that there
        // is no new version.
        AppTestSupport.waitFor("the answer", 10000, () -> AppTestSupport.latestToast().contains("没有新版本"));
    }

    @Test
    public void updateCheckWithoutANetworkHidesItsProgressAndSaysSo() throws Exception {
        ProfileTest.checkUpdateWithoutANetwork(settings());
    }

    @Test
    public void aNewerVersionOffersTheUpgradeWhichIsDownloadedAndInstalled() throws Exception {
        StubServer.get().store().obj("clientVersion").addProperty("number", "999:9.9.9");
        // the app may install packages
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // the SD card is the one the app's paths (G) were made from in this JVM, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(G.STORAGEPATH).getParentFile().toPath());
        SettingsActivity s = settings();
        s.findViewById(R.id.rl_check_update).performClick();
        // The dialog's view is created after the fragment is added, so the wait checks both the
        // view and its text.
        AppTestSupport.waitFor("the upgrade dialog", 10000, () -> {
            Fragment f = s.getSupportFragmentManager().findFragmentByTag("upDate");
            return f != null && f.getView() != null && AppTestSupport.texts(f.getView()).contains("当前版本过低哦");
        });
        // 升级, then 下载 on a mobile network: the progress dialog shows under the tag of the question just closed
        ((DialogFragment) s.getSupportFragmentManager().findFragmentByTag("upDate")).getDialog().findViewById(R.id.tv_right).performClick();
        AppTestSupport.settle(300);
        ((DialogFragment) s.getSupportFragmentManager().findFragmentByTag("download")).getDialog().findViewById(R.id.tv_right).performClick();
        s.getSupportFragmentManager().executePendingTransactions();
        // After the pending transactions run, the "download" tag belongs to the progress dialog
        // rather than to the question.
        assertTrue(s.getSupportFragmentManager().findFragmentByTag("download") instanceof com.alvolio.music.common.views.DialogProgressFragment);
        // the package is downloaded whole and handed to the installer
        final Intent[] install = new Intent[1];
        // The intent is kept in a one-element array, because the lambda can only assign to a
        // captured final reference.
        AppTestSupport.waitFor("the installer", 15000, () -> (install[0] = AppTestSupport.nextStarted(s)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(G.APP_MUSIC + File.separator + "行知艺+.apk");
        // The file on disk has to match the server's seed package byte for byte, which shows the
        // download was complete.
        try (InputStream in = new URL(StubServer.get().baseUrl() + "/files/seed/app.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // a download that fails (nothing answers at its address) closes the progress dialog and says so
        StubServer.get().store().obj("clientVersion").addProperty("url", "http://127.0.0.1:1/app.apk");
        // Earlier clicks in this test may have left ButterKnife's listener disabled, so clicks are
        // re-enabled before the second upgrade.
        ProfileTest.allowClicks();
        ProfileTest.upgradeWhoseDownloadFails(s);
    }

    @Test
    public void ringToggleIsKept() throws Exception {
        SettingsActivity s = settings();
        // The default of true means the ring counts as on when the preference was never stored.
        assertTrue(BaseApplication.getPreferences().getBoolean("ring", true));
        s.findViewById(R.id.tb_ring).performClick();
        assertFalse(BaseApplication.getPreferences().getBoolean("ring", true));
        s.findViewById(R.id.tb_ring).performClick();
        // The default here is false, so this passes only if the second click stored true.
        assertTrue(BaseApplication.getPreferences().getBoolean("ring", false));
    }

    @Test
    public void logoutLeavesTheUdpChannelAndReturnsToLogin() throws Exception {
        SettingsActivity s = settings();
        // Waiting for the UDP login first matters: without it, the offline check after logout
        // could pass without a logout.
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        s.findViewById(R.id.tv_logout).performClick();
        confirm();
        AppTestSupport.waitFor("the UDP logout", 10000, () -> !StubServer.get().udp().isOnline("1001"));
        assertTrue(BaseApplication.isLogOut);
        assertTrue(startedLogin(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void deleteAccountIsOfferedOnlyWithoutAStudentNumber() throws Exception {
        SettingsActivity s = settings();
        // The seed account has a student number bound, so the delete option stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.tv_logout_account).getVisibility());
    }

    @Test
    public void accountWithoutStudentNumberIsDeleted() throws Exception {
        ProfileTest.account().addProperty("student_no", "0");
        SettingsActivity s = settings();
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_logout_account).getVisibility());
        s.findViewById(R.id.tv_logout_account).performClick();
        confirm();
        // Success is shown by the account being gone from the server's store.
        AppTestSupport.waitFor("the account deleted", 10000, () -> StubServer.get().store().accountByUid("1001") == null);
        AppTestSupport.waitFor("the login screen", 10000, () -> startedLogin(s));
        assertTrue(BaseApplication.isLogOut);
    }

    @Test
    public void refusedDeletionShowsTheServersMessage() throws Exception {
        ProfileTest.account().addProperty("student_no", "0");
        SettingsActivity s = settings();
        // the number is bound on the server meanwhile (e.g. by the teacher)
        ProfileTest.account().addProperty("student_no", "20240101");
        s.findViewById(R.id.tv_logout_account).performClick();
        confirm();
        // The server refuses because the number is now bound, and the screen shows its message and
        // stays open.
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("已绑定学号的帐号不能注销"));
        assertNotNull(StubServer.get().store().accountByUid("1001"));
        assertFalse(s.isFinishing());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        SettingsActivity s = settings();
        s.findViewById(R.id.rl_mod_password).performClick();
        ModifyPasswordActivity m = (ModifyPasswordActivity) ProfileTest.openNext(s);
        ((TextView) m.findViewById(R.id.et_password_old)).setText(AppTestSupport.PASSWORD);
        ((TextView) m.findViewById(R.id.et_password_new)).setText("654321");
        ((TextView) m.findViewById(R.id.et_password_re)).setText("654321");
        m.findViewById(R.id.tv_unsure).performClick();
        AppTestSupport.waitFor("the login screen", 10000, () -> startedLogin(m));
        // The new password's MD5 must log in and the old one's must not; the new password is also
        // saved locally.
        assertNotNull(StubServer.get().store().checkLogin(AppTestSupport.ACCOUNT, MD5.getMD5Code("654321")));
        assertNull(StubServer.get().store().checkLogin(AppTestSupport.ACCOUNT, MD5.getMD5Code(AppTestSupport.PASSWORD)));
        assertEquals("654321", SharedPreferencesUtils.getParam(m, "password", ""));
    }

    @Test
    public void passwordChecksComeBeforeTheRequest() throws Exception {
        SettingsActivity s = settings();
        s.findViewById(R.id.rl_mod_password).performClick();
        ModifyPasswordActivity m = (ModifyPasswordActivity) ProfileTest.openNext(s);
        ((TextView) m.findViewById(R.id.et_password_old)).setText("000000");
        m.findViewById(R.id.tv_unsure).performClick();
        // A wrong old password is refused on the screen with a message.
        assertTrue(AppTestSupport.latestToast().contains("旧密码错误，请重新输入"));
        ((TextView) m.findViewById(R.id.et_password_old)).setText(AppTestSupport.PASSWORD);
        ((TextView) m.findViewById(R.id.et_password_new)).setText("654");
        m.findViewById(R.id.tv_unsure).performClick();
        // A new password of three characters falls under the six-character minimum.
        assertTrue(AppTestSupport.latestToast().contains("请输入6位或以上新密码"));
        ((TextView) m.findViewById(R.id.et_password_new)).setText("654321");
        ((TextView) m.findViewById(R.id.et_password_re)).setText("654322");
        m.findViewById(R.id.tv_unsure).performClick();
        // A repeat that differs from the new password is the last check before any request.
        assertTrue(AppTestSupport.latestToast().contains("两次输入的密码不一致"));
        AppTestSupport.settle(300);
        // The old password still logs in, so none of the three attempts reached the server.
        assertNotNull(StubServer.get().store().checkLogin(AppTestSupport.ACCOUNT, MD5.getMD5Code(AppTestSupport.PASSWORD)));
    }

    @Test
    public void musicCacheIsCleared() throws Exception {
        File dir = new File(G.APP_MUSIC);
        dir.mkdirs();
        File song = new File(dir, "song1.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // A 300 KB file makes the cache non-empty, so the clear button starts out enabled.
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity s = settings();
        s.findViewById(R.id.rl_clear).performClick();
        ClearMemoryActivity c = (ClearMemoryActivity) ProfileTest.openNext(s);
        assertTrue(c.findViewById(R.id.tv_clear).isEnabled());
        c.findViewById(R.id.tv_clear).performClick();
        AppTestSupport.waitFor("the cache cleared", 15000, () -> AppTestSupport.latestToast().contains("清理完成"));
        assertFalse(song.exists());
        // After clearing, the button turns disabled, since there is nothing left to clear.
        assertFalse(c.findViewById(R.id.tv_clear).isEnabled());
    }

    @Test
    public void speakerThenMicrophoneCheck() throws Exception {
        SettingsActivity s = settings();
        s.findViewById(R.id.rl_check).performClick();
        CheckActivity check = (CheckActivity) ProfileTest.openNext(s);
        AppTestSupport.settle(200);
        Fragment trumpet = check.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(trumpet instanceof CheckTrumpetFragment);
        // no headset: the screen asks for one before it plays R.raw.test1
        Fragment ask = check.getSupportFragmentManager().findFragmentByTag("check");
        assertNotNull(ask);
        // Confirming the headset question lets the speaker check go on.
        ask.getView().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.settle(300);
        // tv_can answers the speaker step, and the microphone fragment replaces it in fl_content.
        trumpet.getView().findViewById(R.id.tv_can).performClick();
        AppTestSupport.settle(200);
        Fragment mic = check.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(mic instanceof CheckMicrophoneFragment);
        TextView start = mic.getView().findViewById(R.id.tv_start);
        // The first click starts recording and changes the label; the 500 ms pause lets the fake
        // microphone supply samples.
        start.performClick();
        assertEquals("停止录音并回放", start.getText().toString());
        AppTestSupport.settle(500);
        // The second click stops recording and plays it back, and the label becomes check_done.
        start.performClick();
        assertEquals(check.getString(R.string.check_done), start.getText().toString());
        AppTestSupport.settle(500);
        // A WAV header is 44 bytes, so a larger file means recorded samples were written after it.
        assertTrue(new File(G.APP_RECORD, "check_microphone.wav").length() > 44);
        // The third click leaves the check and returns to the settings screen.
        start.performClick();
        Intent back = AppTestSupport.nextStarted(check);
        assertEquals(SettingsActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void newCheckOpensTheMicrophoneStep() throws Exception {
        AppTestSupport.login();
        // NewCheckActivity is built directly from an explicit intent, not opened from settings.
        NewCheckActivity n = Robolectric.buildActivity(NewCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCheckActivity.class)).setup().get();
        AppTestSupport.settle(200);
        n.findViewById(R.id.tv_can).performClick();
        NewCheckMicrophoneActivity m = null;
        // Scans every intent the click started and opens the one aimed at
        // NewCheckMicrophoneActivity.
        for (Intent i = AppTestSupport.nextStarted(n); i != null; i = AppTestSupport.nextStarted(n)) {
            if (NewCheckMicrophoneActivity.class.getName().equals(i.getComponent().getClassName())) {
                m = (NewCheckMicrophoneActivity) AppTestSupport.open(i);
            }
        }
        assertNotNull(m);
        AppTestSupport.settle(200);
        // The microphone step reuses CheckMicrophoneFragment in its fl_content container.
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CheckMicrophoneFragment);
    }
}
