/*
 * Robolectric tests that drive the profile screens against a local stub server. Each test logs in
 * through AppTestSupport, opens a screen from the "me" tab, acts on its views, then checks the
 * stub server's account record and the locally stored login info, and often the label on the
 * detail screen as well. setUp starts the server, clears the logged-out flag and re-enables clicks
 * before every test, because these live in static fields that carry over between tests in one JVM.
 * Helpers open the activities that clicks record as started, walk view trees for wheels or
 * labelled buttons, and read the topmost popup window. SettingsTest reuses several of them,
 * including the update-check flows that both screens share.
 */
package com.alvolio.music.modules.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.personal.widget.BindPhoneActivity;
import com.alvolio.music.modules.personal.widget.DetailActivity;
import com.alvolio.music.modules.personal.widget.ModifyNameActivity;
import com.alvolio.music.modules.personal.widget.ModifySchoolActivity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;
import com.yongchun.library.view.ImageCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: DetailActivity and the screens it opens (name, school, avatar), and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be up first, because the login that every test performs talks to it.
        AppTestSupport.startServer();
        // isLogOut is static, so a test that logs out would otherwise leave it true for the next
        // test.
        BaseApplication.isLogOut = false;
        allowClicks();
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post to the main looper has run;
     * a test that ends right after such a click would leave the next test's clicks ignored.
     */
    static void allowClicks() throws Exception {
        // The field is static, so setBoolean with a null target turns clicks back on for every
        // ButterKnife listener at once.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        // SettingsActivity also drops clicks that come within a second of the last one (ClickUtil)
        java.lang.reflect.Field last = com.alvolio.music.utils.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With zero as the last click time, the next click always counts as more than a second
        // after the previous one.
        last.setLong(null, 0L);
    }

    /** The window shown last (a popup window over the screen). */
    static View topWindow(Activity a) {
        // Robolectric's window manager shadow keeps the views added to it in order, so the last
        // entry is the most recent popup; with no views, get(-1) throws IndexOutOfBoundsException.
        android.view.WindowManager wm = (android.view.WindowManager) a.getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        return views.get(views.size() - 1);
    }

    static JsonObject account() {
        // Tests use this record to read what the server stored, and also set fields on it, such as
        // student_no, before they act.
        return StubServer.get().store().accountByUid("1001");
    }

    /** The "me" tab of the main screen, as a tap on its tab shows it. */
    static Fragment personalTab(RevisionMainActivity main) {
        // The settle of 200 ms lets the tab's fragment transaction run before the fragment is
        // looked up by its "personal" tag.
        main.findViewById(R.id.rb_personal).performClick();
        AppTestSupport.settle(200);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("personal");
        assertNotNull(f);
        return f;
    }

    /** Taps a view of the "me" tab and opens the screen it starts. */
    static Activity openFromMe(RevisionMainActivity main, int id) throws Exception {
        Fragment me = personalTab(main);
        me.getView().findViewById(id).performClick();
        // nextStarted gives the intent that the click asked to start; a null there means the view
        // started nothing, and the assertion fails.
        Intent next = AppTestSupport.nextStarted(main);
        assertNotNull(next);
        return AppTestSupport.open(next);
    }

    static Activity openNext(Activity from) throws Exception {
        Intent next = AppTestSupport.nextStarted(from);
        assertNotNull(next);
        return AppTestSupport.open(next);
    }

    private static String text(Activity a, int id) {
        // The cast requires the id to belong to a TextView; any other view throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nameIsChangedThroughModifyName() throws Exception {
        // A student_no of "0" counts as no bound number, and only then does the name row open the
        // editor (compare nameCannotBeOpenedWhileAStudentNumberIsBound).
        account().addProperty("student_no", "0");
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        assertEquals("张小乐", text(detail, R.id.tv_name));
        detail.findViewById(R.id.rl_name).performClick();
        final ModifyNameActivity name = (ModifyNameActivity) openNext(detail);
        ((TextView) name.findViewById(R.id.et_modify)).setText("张大乐");
        name.findViewById(R.id.tv_ensure).performClick();
        // The editor finishes only after the save is done, so the test polls isFinishing for up to
        // 10 s.
        AppTestSupport.waitFor("the name saved", 10000, name::isFinishing);
        // The new name has to show up in three places: the server record, the local login info and
        // the detail screen's label.
        assertEquals("张大乐", account().get("name").getAsString());
        assertEquals("张大乐", AppContext.getInstance().getLoginInfoFromDb().name);
        assertEquals("张大乐", text(detail, R.id.tv_name));
    }

    @Test
    public void emptyNameGetsTheMessageAndSendsNothing() throws Exception {
        account().addProperty("student_no", "0");
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        detail.findViewById(R.id.rl_name).performClick();
        ModifyNameActivity name = (ModifyNameActivity) openNext(detail);
        ((TextView) name.findViewById(R.id.et_modify)).setText("  ");
        name.findViewById(R.id.tv_ensure).performClick();
        assertTrue(AppTestSupport.latestToast().contains("输入的内容不能为空"));
        // The 300 ms pause gives any stray request time to reach the server before the test
        // asserts that the stored name did not change.
        AppTestSupport.settle(300);
        assertFalse(name.isFinishing());
        assertEquals("张小乐", account().get("name").getAsString());
    }

    @Test
    public void nameCannotBeOpenedWhileAStudentNumberIsBound() throws Exception {
        // The seed account has a student number bound, so tapping the name row must start no
        // activity.
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        detail.findViewById(R.id.rl_name).performClick();
        assertEquals(null, AppTestSupport.nextStarted(detail));
    }

    @Test
    public void sexIsChangedFromTheDialog() throws Exception {
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        assertEquals("男", text(detail, R.id.tv_sex));
        detail.findViewById(R.id.rl_sex).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Choosing list item 0 alone saves nothing; the positive button must be clicked
        // afterwards. The server then stores sex "0" and the label switches to the other value.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor("the sex saved", 10000, () -> "女".equals(text(detail, R.id.tv_sex)));
        assertEquals("0", account().get("sex").getAsString());
        assertEquals("0", AppContext.getInstance().getLoginInfoFromDb().sex);
    }

    @Test
    public void gradeAndTermArePickedOnTheWheels() throws Exception {
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        // the seed student's grade code 6 is 三年级 (the app's codes: 4-9 一年级-六年级, 1-3 七年级-九年级)
        assertEquals("三年级上学期", text(detail, R.id.tv_grade_term));
        detail.findViewById(R.id.rl_grade_term).performClick();
        View popup = topWindow(detail);
        List<widget.WheelView> wheels = new ArrayList<>();
        collect(popup, widget.WheelView.class, wheels);
        assertEquals(2, wheels.size());
        // the grade wheel opens on 三年级; the student turns it to 七年级 and the term wheel to the second term
        assertEquals("三年级|", shownRow(wheels.get(0)));
        // Row index 6 is the seventh row. Under the code mapping above, rows 0-5 are codes 4-9 and
        // rows 6-8 are codes 1-3, so row 6 is saved as grade 1.
        wheels.get(0).setCurrentItem(6);
        assertEquals("七年级|", shownRow(wheels.get(0)));
        // Term row 1 is the second term, and it is stored as semester 2, one more than the row
        // index.
        wheels.get(1).setCurrentItem(1);
        popup.findViewById(R.id.tv_ensure).performClick();
        // The success toast marks the end of the save; the server and local fields are checked
        // only after it.
        AppTestSupport.waitFor("the grade saved", 10000, () -> AppTestSupport.latestToast().contains("修改成功"));
        assertEquals(1, account().get("grade").getAsInt());
        assertEquals(2, account().get("semester").getAsInt());
        assertEquals(2, AppContext.getInstance().getLoginInfoFromDb().semester);
        assertEquals("七年级下学期", text(detail, R.id.tv_grade_term));
    }

    @Test
    public void teacherIsPickedOnTheWheel() throws Exception {
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        assertEquals("李老师", text(detail, R.id.tv_teacher));
        detail.findViewById(R.id.rl_teacher).performClick();
        // the wheel lists the teachers of the student's school, from its config
        final List<widget.WheelView> wheels = new ArrayList<>();
        // The wheel is built only after the school's config arrives from the server, so the window
        // is scanned again on each poll. The list is cleared each time so that earlier scans do
        // not inflate the count.
        AppTestSupport.waitFor("the teacher wheel", 10000, () -> {
            wheels.clear();
            collect(topWindow(detail), widget.WheelView.class, wheels);
            return wheels.size() == 1;
        });
        widget.WheelView wheel = wheels.get(0);
        // The seed school's config lists three teachers.
        assertEquals(3, wheel.getViewAdapter().getItemsCount());
        // The shown row is checked before any move, so the loop stops on the first of positions 0
        // to 2 whose row is the wanted teacher.
        for (int i = 0; i < 3 && !"王老师|".equals(shownRow(wheel)); i++) {
            wheel.setCurrentItem(i);
        }
        assertEquals("王老师|", shownRow(wheel));
        topWindow(detail).findViewById(R.id.tv_ensure).performClick();
        // admin_id 2002 is the server-side id of the teacher picked on the wheel.
        AppTestSupport.waitFor("the teacher saved", 10000, () -> "2002".equals(account().get("admin_id").getAsString()));
        // The settle lets the label update queued on the main looper run before the label is read.
        AppTestSupport.settle(200);
        assertEquals("王老师", text(detail, R.id.tv_teacher));
        assertEquals("2002", AppContext.getInstance().getLoginInfoFromDb().admin_id);
    }

    @Test
    public void schoolIsSearchedAndChanged() throws Exception {
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        detail.findViewById(R.id.rl_school).performClick();
        // The school screen is started for a result with request code 100; the result it sets
        // (RESULT_OK) is checked at the end of the test.
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(100, forResult.requestCode);
        final ModifySchoolActivity school = (ModifySchoolActivity) AppTestSupport.open(forResult.intent);
        final EasyRecyclerView list = school.findViewById(R.id.recyclerView);
        // With no query entered, the list holds the two schools the server returns.
        AppTestSupport.waitFor("the top schools", 10000, () -> list.getmRecycler().getAdapter().getItemCount() == 2);
        ((android.support.v7.widget.SearchView) school.findViewById(R.id.search)).setQuery("启明", false);
        AppTestSupport.waitFor("the search result", 10000, () -> list.getmRecycler().getAdapter().getItemCount() == 1);
        RecyclerView rv = list.getmRecycler();
        // The RecyclerView is not laid out by itself here, so it is measured and laid out at
        // 480x800; without this, findViewHolderForAdapterPosition would find no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.settle(100);
        // the account has a school: the change is confirmed first
        DialogFragmentWithConfirm confirm = null;
        // The confirm dialog is found by its type among all fragments; if there were several, the
        // last one would win.
        for (Fragment f : school.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragmentWithConfirm) confirm = (DialogFragmentWithConfirm) f;
        }
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.tv_right).performClick();
        AppTestSupport.waitFor("the school saved", 10000, school::isFinishing);
        assertEquals("2", account().get("school_id").getAsString());
        // Changing the school also sets student_no to "0" on the server.
        assertEquals("0", account().get("student_no").getAsString());
        assertEquals("启明中学", text(detail, R.id.tv_school));
        assertEquals("2", AppContext.getInstance().getLoginInfoFromDb().school_id);
        assertEquals(Activity.RESULT_OK, shadowOf(school).getResultCode());
    }

    @Test
    public void avatarIsTakenCroppedAndUploaded() throws Exception {
        // The camera path lives on external storage, which has to report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetailActivity detail = (DetailActivity) openFromMe(AppTestSupport.login(), R.id.photo);
        detail.findViewById(R.id.rl_photo).performClick();
        AppTestSupport.settle(100);
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) choose).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);   // position 1: the camera
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DetailActivity.ACTION_TYPE_PHOTO, camera.requestCode);
        // the camera writes its picture where the screen told it to (MediaStore.EXTRA_OUTPUT)
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Bitmap bmp = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        // The fake photo goes where the screen expects it: under xzmusic/Camera on external
        // storage, named after the last segment of the output Uri. It is written as a 120x90 JPEG
        // at quality 90.
        File shot = new File(Environment.getExternalStorageDirectory(), "xzmusic/Camera/" + output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result comes back with an empty intent, because the picture itself is already
        // at the output Uri.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.REQUEST_CROP, crop.requestCode);
        // The crop screen is built straight from the intent the detail screen started; clickButton
        // then presses the view whose text is the confirm label.
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        clickButton(cropper.getWindow().getDecorView(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result intent goes back to the detail screen, which then uploads the
        // photo.
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload plus the account update is given 15 s; the wait ends once head_img holds a
        // non-empty string.
        AppTestSupport.waitFor("the avatar saved", 15000, () -> {
            String img = account().get("head_img").getAsString();
            return img != null && !img.isEmpty();
        });
        String img = account().get("head_img").getAsString();
        assertEquals(img, AppContext.getInstance().getLoginInfoFromDb().head_img);
        // The stored avatar URL has to point at the local stub server.
        assertTrue(img.startsWith("http://127.0.0.1"));
        // the photo the screen shows comes through the app's Fresco pipeline, which runs here without native memory
        final com.facebook.datasource.DataSource<?> fetched = Fresco.getImagePipeline().fetchEncodedImage(com.facebook.imagepipeline.request.ImageRequest.fromUri(img), null);
        AppTestSupport.waitFor("the new photo fetched", 10000, fetched::isFinished);
        // The failure cause serves as the assertion message, so a failed fetch shows why it
        // failed.
        assertTrue(String.valueOf(fetched.getFailureCause()), fetched.hasResult());
    }

    /**
     * Searches depth-first in child order, clicks the first TextView whose text equals the label
     * exactly, and reports whether any view was clicked.
     */
    private static boolean clickButton(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickButton(((android.view.ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void bindPhoneSendsACodeAndBindsTheNumber() throws Exception {
        BindPhoneActivity bind = (BindPhoneActivity) openFromMe(AppTestSupport.login(), R.id.rl_tel);
        ((TextView) bind.findViewById(R.id.et_tel_number)).setText("13900001111");
        bind.findViewById(R.id.btn_getyzm).performClick();
        AppTestSupport.waitFor("the code sent", 10000, () -> AppTestSupport.latestToast().contains("验证码已发送"));
        // The code that was sent is read back from the stub server's store for this number.
        String code = StubServer.get().store().lastCode("13900001111");
        // The complete button stays disabled until a code has been typed.
        assertFalse(bind.findViewById(R.id.tv_complete).isEnabled());
        // a wrong code: the server's answer is shown and the number stays unbound
        ((TextView) bind.findViewById(R.id.et_yzm)).setText("0000".equals(code) ? "1111" : "0000");
        assertTrue(bind.findViewById(R.id.tv_complete).isEnabled());
        bind.findViewById(R.id.tv_complete).performClick();
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("验证码错误"));
        // After the refusal, the mobile field still holds the login account.
        assertEquals(AppTestSupport.ACCOUNT, account().get("mobile").getAsString());
        ((TextView) bind.findViewById(R.id.et_yzm)).setText(code);
        bind.findViewById(R.id.tv_complete).performClick();
        AppTestSupport.waitFor("the binding", 10000, () -> AppTestSupport.latestToast().contains("绑定成功"));
        assertEquals("13900001111", account().get("mobile").getAsString());
    }

    @Test
    public void bindPhoneChecksTheNumberAndCodeFirst() throws Exception {
        BindPhoneActivity bind = (BindPhoneActivity) openFromMe(AppTestSupport.login(), R.id.rl_tel);
        // With the number field still empty, the click must only show a message.
        bind.findViewById(R.id.btn_getyzm).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请输入手机号"));
        ((TextView) bind.findViewById(R.id.et_tel_number)).setText("1390000");
        bind.findViewById(R.id.btn_getyzm).performClick();
        assertTrue(AppTestSupport.latestToast().contains(bind.getString(R.string.tel_error)));
        ((TextView) bind.findViewById(R.id.et_tel_number)).setText("13900001111");
        ((TextView) bind.findViewById(R.id.et_yzm)).setText("12");
        bind.findViewById(R.id.tv_complete).performClick();
        assertTrue(AppTestSupport.latestToast().contains(bind.getString(R.string.yzm_lenght_error)));
        AppTestSupport.settle(300);
        // A null here means no code was ever requested for this number, so the checks above sent
        // nothing to the server.
        assertEquals(null, StubServer.get().store().lastCode("13900001111"));
    }

    /** The texts of the row a wheel shows as chosen. */
    static String shownRow(widget.WheelView wheel) {
        // Builds a fresh row view for the wheel's current index through its adapter, then reads
        // that view's texts with AppTestSupport.texts.
        return AppTestSupport.texts(wheel.getViewAdapter().getItem(wheel.getCurrentItem(), null, (android.view.ViewGroup) wheel.getParent()));
    }

    @Test
    public void olderMeScreenSaysSoWhenUpdateCheckHasNoNetwork() throws Exception {
        AppTestSupport.login();
        // The older PersonalActivity is built directly instead of being reached from the main
        // screen's tab.
        checkUpdateWithoutANetwork(Robolectric.buildActivity(PersonalActivity.class).setup().get());
    }

    /** 检查更新 with no network: the progress closes and the screen asks for one. */
    static void checkUpdateWithoutANetwork(Activity a) throws Exception {
        // Setting the active network to null makes the app see no connection.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.rl_check_update).performClick();
        AppTestSupport.waitFor("the message", 10000, () -> AppTestSupport.latestToast().contains("请连接网络"));
        // The latest dialog is the progress dialog shown by the check, which must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderMeScreenSaysSoWhenTheUpdateDownloadFails() throws Exception {
        // A version number above any real one makes the server offer an upgrade. Port 1 on
        // localhost has nothing listening, so the download fails.
        StubServer.get().store().obj("clientVersion").addProperty("number", "999:9.9.9");
        StubServer.get().store().obj("clientVersion").addProperty("url", "http://127.0.0.1:1/app.apk");
        // External storage is set to the parent of G.STORAGEPATH, the directory the app's paths
        // were built from.
        ShadowEnvironment.setExternalStorageDirectory(new File(G.STORAGEPATH).getParentFile().toPath());
        AppTestSupport.login();
        upgradeWhoseDownloadFails(Robolectric.buildActivity(PersonalActivity.class).setup().get());
    }

    /** 检查更新, 升级 and 下载 of a package that nothing serves: the progress dialog closes and the screen says so. */
    static void upgradeWhoseDownloadFails(FragmentActivity a) throws Exception {
        a.findViewById(R.id.rl_check_update).performClick();
        // The "upDate" question appears only after the server answers, so the test polls for its
        // tag.
        AppTestSupport.waitFor("the upgrade dialog", 10000, () -> a.getSupportFragmentManager().findFragmentByTag("upDate") != null);
        AppTestSupport.settle(300);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("upDate")).getDialog().findViewById(R.id.tv_right).performClick();
        AppTestSupport.settle(300);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("download")).getDialog().findViewById(R.id.tv_right).performClick();
        AppTestSupport.waitFor("the failure", 10000, () -> AppTestSupport.latestToast().contains("下载失败"));
        // Running pending transactions applies the progress dialog's removal, so the lookup below
        // sees it gone.
        a.getSupportFragmentManager().executePendingTransactions();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("download"));
    }

    /**
     * Pre-order, depth-first: the root is checked before its children, and matches are appended in
     * layout order, so the first wheel in the layout comes first.
     */
    static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
