/*
 * Robolectric tests for the growth space, reached from the home screen's tile on a very tall
 * configured screen so that whole feeds are laid out and bound. The three ZoneFragment feeds are
 * found among the pager's fragments by their "type" argument. A record's row is located by id
 * through the adapter's data plus its header count, then read after a settle. Server state lives
 * in the StubServer store, where only entries whose state is "1" count as live. asFriend sends raw
 * HTTP requests as another account to make changes, such as comments and deletions, that the app
 * must then notice. Each test starts from setUp, which resets the logout flag and click state, and
 * openZone, which logs in and steps past the click throttle.
 */
package com.alvolio.music.modules.archive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.modules.archive.widget.GrowUpDetailActivity;
import com.alvolio.music.modules.archive.widget.GrowUpMessageActivity;
import com.alvolio.music.modules.archive.widget.GrowUpViewPagerActivity;
import com.alvolio.music.modules.archive.widget.PublishGrawRecordActivity;
import com.alvolio.music.modules.archive.widget.ZoneFragment;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.yongchun.library.model.LocalMedia;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The growth space: the friends / school / mine feeds, liking, commenting, deleting, messages, publishing. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h5000dp")
public class GrowUpZoneTest {

    /**
     * Clears BaseApplication.isLogOut and the click state kept by HomeWorkAndGrowthTest, so that
     * neither carries over from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
        com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.freshClicks();
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the growth space from the home screen's tile, as a student does. */
    static GrowUpViewPagerActivity openZone() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // Moving the looper clock past the throttle first keeps the tile click from counting as a
        // second click within a second.
        pastClickThrottle();
        main.findViewById(R.id.iv_home_grow_up).performClick();
        AppTestSupport.settle(200);
        Intent next = started(main, GrowUpViewPagerActivity.class);
        return (GrowUpViewPagerActivity) AppTestSupport.open(next);
    }

    /** The app ignores a second click within a second (ClickUtil, on the looper's clock). */
    static void pastClickThrottle() {
        // Advances the main looper's clock by 1100 ms, 100 ms past the one-second window, and runs
        // any tasks that fall due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** The next started activity of the given class (skipping others); fails if none. */
    static Intent started(Activity from, Class<?> cls) {
        Intent next = AppTestSupport.nextStarted(from);
        // Intents of other classes are consumed and dropped while searching, so a later call
        // cannot see them.
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = AppTestSupport.nextStarted(from);
        }
        assertNotNull(cls.getSimpleName() + " is started", next);
        return next;
    }

    static ZoneFragment zone(Activity a, int type) {
        for (Fragment f : ((GrowUpViewPagerActivity) a).getSupportFragmentManager().getFragments()) {
            // Only fragments the pager has already created are searched. A feed not yet made ends
            // in the AssertionError below.
            if (f instanceof ZoneFragment && f.getArguments().getInt("type") == type) {
                return (ZoneFragment) f;
            }
        }
        throw new AssertionError("no zone " + type);
    }

    @SuppressWarnings("unchecked")
    static RecyclerArrayAdapter<ZoneBean> adapter(ZoneFragment f) {
        return (RecyclerArrayAdapter<ZoneBean>) recycler(f).getAdapter();
    }

    static RecyclerView recycler(ZoneFragment f) {
        return ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getmRecycler();
    }

    /** The adapter position of the record with this id (the header counts in MY_ZONE). */
    static int position(ZoneFragment f, String id) {
        // Returns -1 when the id is absent. For example, the first record in MY_ZONE with one
        // header maps to position 1.
        List<ZoneBean> all = adapter(f).getAllData();
        for (int i = 0; i < all.size(); i++) {
            if (id.equals(all.get(i).getId())) {
                return i + adapter(f).getHeaderCount();
            }
        }
        return -1;
    }

    /** The row showing the record with this id, laid out on the tall screen so that it is bound. */
    static View row(ZoneFragment f, String id) {
        RecyclerView rv = recycler(f);
        // Lets pending layout run so that the row for this position has a bound holder. A missing
        // holder fails with the record id in the message.
        AppTestSupport.settle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position(f, id));
        assertNotNull("row of " + id, h);
        return h.itemView;
    }

    static void waitForFeed(final Activity a, final int type, final String id) throws Exception {
        // The fragment is looked up again on every poll, and feeds get 15 s because they load over
        // the network.
        AppTestSupport.waitFor("record " + id + " in feed " + type, 15000, () -> position(zone(a, type), id) >= 0);
    }

    static List<JsonObject> live(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : StubServer.get().store().findAll(list, field, value)) {
            // Entries with no state, or with any value but "1", are left out. This is how a like
            // taken back or a deleted comment stops counting.
            if (o.has("state") && "1".equals(o.get("state").getAsString())) out.add(o);
        }
        return out;
    }

    static Object field(Object o, String name) throws Exception {
        // Walks up the superclasses because the field may be declared in a parent view or
        // fragment. The first declaration found wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A request to the stand-in as the friend 刘小音 (13800000001), as her own phone would send it. */
    static String asFriend(String action, String query) throws Exception {
        // Builds a Basic authorization header from the friend's account and the lowercase,
        // two-digits-per-byte hex MD5 of the password literal.
        MessageDigest md = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest("123456".getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        // The query goes in as given, so callers must URL-encode their values, as the comment text
        // is encoded below.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.get().baseUrl() + "/api2/" + action + "?" + query).openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString(("13800000001:" + hex).getBytes(StandardCharsets.UTF_8)));
        // getInputStream throws on an error status, so a refused request fails the test. Otherwise
        // the whole body comes back as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void touchDown(View v) {
        // Send reacts to a touch rather than a click, so the tests dispatch an ACTION_DOWN at
        // (1,1) with equal down and event times.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void feedShowsFriendsSchoolAndMine() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        // Record 7201 is expected in both the friends and the school feeds, and 7202 only in mine.
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7201");
        waitForFeed(a, ZoneFragment.SCHOOL_ZONE, "7201");
        waitForFeed(a, ZoneFragment.MY_ZONE, "7202");
        assertTrue(AppTestSupport.texts(row(zone(a, ZoneFragment.FRIEND_ZONE), "7201")).contains("小星星"));
        // the friend's posts are not in mine, mine are not among the friends'
        assertEquals(1, adapter(zone(a, ZoneFragment.MY_ZONE)).getCount());
        assertEquals(-1, position(zone(a, ZoneFragment.FRIEND_ZONE), "7202"));
        assertTrue(AppTestSupport.texts(row(zone(a, ZoneFragment.MY_ZONE), "7202")).contains("我画的秋天"));
    }

    @Test
    public void likeAFriendsRecordAndTakeItBack() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment friends = zone(a, ZoneFragment.FRIEND_ZONE);
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7201");
        // The first tap on ll_like adds a live support and the row's count shows "1". The second
        // tap takes it back until no live support is left.
        row(friends, "7201").findViewById(R.id.ll_like).performClick();
        AppTestSupport.waitFor("the like kept", 10000, () -> live("archiveSupports", "evaluation_id", "7201").size() == 1);
        AppTestSupport.waitFor("the like shown", 5000, () -> "1".equals(((TextView) row(friends, "7201").findViewById(R.id.tv_good)).getText().toString()));
        row(friends, "7201").findViewById(R.id.ll_like).performClick();
        AppTestSupport.waitFor("the like taken back", 10000, () -> live("archiveSupports", "evaluation_id", "7201").isEmpty());
    }

    @Test
    public void commentOnARecordThenDeleteTheComment() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment friends = zone(a, ZoneFragment.FRIEND_ZONE);
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7203");
        // Tapping the comment count opens the fragment's input bar, which sends against this
        // record.
        row(friends, "7203").findViewById(R.id.ll_comment_num).performClick();
        AppTestSupport.settle(200);
        assertEquals(View.VISIBLE, friends.getView().findViewById(R.id.ll_input).getVisibility());
        ((EditText) friends.getView().findViewById(R.id.et_content)).setText("拼得真好");
        touchDown(friends.getView().findViewById(R.id.ib_send));
        AppTestSupport.waitFor("the comment kept", 10000, () -> live("archiveComments", "evaluation_id", "7203").size() == 1);
        // The server keeps the comment text under "context".
        assertEquals("拼得真好", live("archiveComments", "evaluation_id", "7203").get(0).get("context").getAsString());
        AppTestSupport.waitFor("the comment shown", 5000, () -> AppTestSupport.texts(row(friends, "7203")).contains("拼得真好"));

        // a long press on my own comment offers to delete it
        ViewGroup comments = (ViewGroup) row(friends, "7203").findViewById(R.id.commentImageView);
        // A long press on the first comment, which is the student's own, shows a delete control.
        // The control is reached through the private field ll_delete.
        comments.getChildAt(0).performLongClick();
        ((View) field(comments, "ll_delete")).performClick();
        AppTestSupport.waitFor("the comment removed", 10000, () -> live("archiveComments", "evaluation_id", "7203").isEmpty());
        AppTestSupport.waitFor("the comment gone from the row", 5000, () -> !AppTestSupport.texts(row(friends, "7203")).contains("拼得真好"));
    }

    @Test
    public void aCommentKeepsItsTextWhenTheListIsDraggedBeforeTheReply() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment friends = zone(a, ZoneFragment.FRIEND_ZONE);
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7203");
        row(friends, "7203").findViewById(R.id.ll_comment_num).performClick();
        AppTestSupport.settle(200);
        ((EditText) friends.getView().findViewById(R.id.et_content)).setText("拼得真好");
        touchDown(friends.getView().findViewById(R.id.ib_send));
        // the student scrolls on before the server answers, which closes the input bar
        long t = SystemClock.uptimeMillis();
        // A move on the list closes the input bar before the server answers. The comment must
        // still be kept and shown, so its text cannot depend on the closed bar.
        friends.getView().findViewById(R.id.recyclerView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0));
        assertEquals(View.GONE, friends.getView().findViewById(R.id.ll_input).getVisibility());
        AppTestSupport.waitFor("the comment kept", 10000, () -> live("archiveComments", "evaluation_id", "7203").size() == 1);
        AppTestSupport.waitFor("the comment shown", 5000, () -> AppTestSupport.texts(row(friends, "7203")).contains("拼得真好"));
    }

    @Test
    public void deleteMyRecord() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment mine = zone(a, ZoneFragment.MY_ZONE);
        waitForFeed(a, ZoneFragment.MY_ZONE, "7202");
        // Deletion asks first through a dialog tagged "del", and tv_right on that dialog confirms
        // it.
        row(mine, "7202").findViewById(R.id.tv_delete).performClick();
        AppTestSupport.settle(300);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("del");
        assertNotNull("asks first", dialog);
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        // The record must vanish from the store entirely, not just be marked, and then drop out of
        // mine.
        AppTestSupport.waitFor("the record deleted", 10000, () -> StubServer.get().store().find("archiveRecords", "id", "7202") == null);
        AppTestSupport.waitFor("the record gone from mine", 5000, () -> position(mine, "7202") < 0);
    }

    @Test
    public void aFriendsCommentArrivesAsAMessageThatOpensTheRecord() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment mine = zone(a, ZoneFragment.MY_ZONE);
        waitForFeed(a, ZoneFragment.MY_ZONE, "7202");
        // Lets the feed finish its loading before the friend's comment arrives.
        AppTestSupport.settle(500);
        // The friend comments on the student's record 7202, which must surface as a new-message
        // banner in mine.
        asFriend("archivesAddComment", "evaluation_id=7202&type=2&content=" + URLEncoder.encode("颜色好看", "UTF-8"));
        row(mine, "7202"); // the header with the banner is made when the list is laid out
        final TextView banner = (TextView) field(mine, "tv_new_zone_msg");
        AppTestSupport.waitFor("the new-message banner", 10000, () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("1条新消息", banner.getText().toString());
        banner.performClick();
        final GrowUpMessageActivity messages = (GrowUpMessageActivity) AppTestSupport.open(started(a, GrowUpMessageActivity.class));
        final RecyclerView list = ((EasyRecyclerView) messages.findViewById(R.id.recyclerView)).getmRecycler();
        assertEquals(1, list.getAdapter().getItemCount());
        // The message list is laid out explicitly at 1080 by 2000 so that its single item is bound
        // before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppTestSupport.texts(item).contains("颜色好看"));
        // Tapping the message opens the detail of the commented record, which must show both the
        // comment and the record's text.
        item.performClick();
        final GrowUpDetailActivity detail = (GrowUpDetailActivity) AppTestSupport.open(started(messages, GrowUpDetailActivity.class));
        AppTestSupport.waitFor("the record with the comment", 10000, () -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("颜色好看"));
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("我画的秋天"));
    }

    @Test
    public void openingTheMessagesKeepsTheActivityNotice() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        // an activity push, stored as UdpService keeps it: only the activity flag
        DbUtils imDb = DBUtil.initIM_DB(RuntimeEnvironment.getApplication());
        ZoneMsgBean notice = new ZoneMsgBean();
        // uid "1001" is the same student id the publish test finds in m_student_id.
        notice.setUid("1001");
        notice.setActivity(true);
        imDb.saveOrUpdate(notice);
        AppTestSupport.open(new Intent(a, GrowUpMessageActivity.class));
        // findAll can give null when nothing matches, so null counts as zero.
        List<ZoneMsgBean> kept = imDb.findAll(Selector.from(ZoneMsgBean.class).where("isActivity", "=", true));
        assertEquals(1, kept == null ? 0 : kept.size());
    }

    @Test
    public void publishARecordWithAPicture() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        a.findViewById(R.id.image_publish).performClick();
        // The publish button first loads something before starting any screen. Waiting for any
        // started activity and then skipping to PublishGrawRecordActivity covers that.
        AppTestSupport.waitFor("the label set", 10000, () -> shadowOf(a).peekNextStartedActivity() != null);
        final PublishGrawRecordActivity publish = (PublishGrawRecordActivity) AppTestSupport.open(started(a, PublishGrawRecordActivity.class));
        ((EditText) publish.findViewById(R.id.et_content)).setText("第一次独奏");
        publish.findViewById(R.id.image_add).performClick();
        Intent pick = started(publish, ImageSelectorActivity.class);
        // the picture the student ticks in the selector
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "solo.png");
        try (InputStream in = new URL(StubServer.get().baseUrl() + "/files/seed/puzzle1.png").openStream();
             FileOutputStream out = new FileOutputStream(png)) {
            out.write(in.readAllBytes());
        }
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(png.getPath()));
        // Delivers the selector's result directly, with the chosen list under REQUEST_OUTPUT, as
        // if the student had picked the file.
        shadowOf(publish).receiveResult(pick, ImageSelectorActivity.REQUEST_IMAGE,
                new Intent().putExtra(ImageSelectorActivity.REQUEST_OUTPUT, chosen));
        publish.findViewById(R.id.tv_publish).performClick();
        AppTestSupport.waitFor("the record kept", 15000, () -> StubServer.get().store().find("archiveRecords", "contents", "第一次独奏") != null);
        JsonObject rec = StubServer.get().store().find("archiveRecords", "contents", "第一次独奏");
        assertEquals("1001", rec.get("m_student_id").getAsString());
        // The upload must land under /files/ and keep the file name solo.png.
        assertTrue(rec.get("img").getAsString(), rec.get("img").getAsString().contains("/files/") && rec.get("img").getAsString().endsWith("solo.png"));
        AppTestSupport.waitFor("the screen closes", 5000, publish::isFinishing);
        // the growth space refreshes and shows it in mine
        AppTestSupport.waitFor("the new record in mine", 10000, () -> position(zone(a, ZoneFragment.MY_ZONE), rec.get("id").getAsString()) >= 0);
    }

    @Test
    public void likingARecordThatIsGoneDoesNotCloseTheScreen() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7201");
        // The friend deletes 7201 on the server before the detail screen opens with the id passed
        // as an int.
        asFriend("archivesDelete", "evaluation_id=7201");
        Bundle b = new Bundle();
        b.putInt("id", 7201);
        final GrowUpDetailActivity detail = (GrowUpDetailActivity) AppTestSupport.open(
                new Intent(a, GrowUpDetailActivity.class).putExtra("bundle", b));
        // Lets the detail screen's load, which finds no record, finish before the like.
        AppTestSupport.settle(1000);
        detail.findViewById(R.id.ll_like).performClick();
        AppTestSupport.settle(500);
        assertFalse(detail.isFinishing());
        assertTrue(live("archiveSupports", "evaluation_id", "7201").isEmpty());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void anEmptyCommentOrRecordIsNotSent() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment friends = zone(a, ZoneFragment.FRIEND_ZONE);
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7201");
        row(friends, "7201").findViewById(R.id.ll_comment_num).performClick();
        // Sending with an empty field gives the enter-content toast. The seed data already holds
        // one live comment on 7201, so the count must stay at 1.
        touchDown(friends.getView().findViewById(R.id.ib_send));
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("请输入内容"));
        AppTestSupport.settle(500);
        assertEquals(1, live("archiveComments", "evaluation_id", "7201").size());

        Bundle b = new Bundle();
        // An empty bundle opens the publish screen with no text and no picture, and publishing
        // refuses with a toast while the screen stays open.
        Intent i = new Intent(a, PublishGrawRecordActivity.class).putExtra("bundle", b);
        PublishGrawRecordActivity publish = (PublishGrawRecordActivity) AppTestSupport.open(i);
        publish.findViewById(R.id.tv_publish).performClick();
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("请输入内容或添加图片"));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aCommentOnADeletedRecordShowsTheServersMessage() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        final ZoneFragment friends = zone(a, ZoneFragment.FRIEND_ZONE);
        waitForFeed(a, ZoneFragment.FRIEND_ZONE, "7201");
        asFriend("archivesDelete", "evaluation_id=7201");
        // The deletion is already final in the store, so the comment that follows reaches a
        // missing record and the server's refusal text is shown as a toast.
        assertTrue(StubServer.get().store().find("archiveRecords", "id", "7201") == null);
        row(friends, "7201").findViewById(R.id.ll_comment_num).performClick();
        ((EditText) friends.getView().findViewById(R.id.et_content)).setText("还在吗");
        touchDown(friends.getView().findViewById(R.id.ib_send));
        AppTestSupport.waitFor("the server's refusal", 10000, () -> AppTestSupport.latestToast().contains("该记录不存在或已删除"));
        assertTrue(live("archiveComments", "context", "还在吗").isEmpty());
    }
}
