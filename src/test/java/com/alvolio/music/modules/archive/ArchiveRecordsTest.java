/*
 * Drives the archive screens end to end under Robolectric against a stub server. Each test logs in
 * or opens the growth zone, clicks real views and checks the Intent each screen starts and the
 * extras in its nested "bundle". It then opens the next screen from that same Intent, so the data
 * passed between screens is what the next screen receives. Several tests change rows in the stub
 * store before logging in, and two read back what the app wrote there. The static helpers lay out
 * lists so their rows bind, find pager pages by tag and find the first visible image.
 */
package com.alvolio.music.modules.archive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.archive.widget.AcademicRecordsFragment;
import com.alvolio.music.modules.archive.widget.AcademicRecordsViewPagerActivity;
import com.alvolio.music.modules.archive.widget.AcademicViewPagerActivity;
import com.alvolio.music.modules.archive.widget.ActionDetailActivity;
import com.alvolio.music.modules.archive.widget.ActivityFilterResultActivity;
import com.alvolio.music.modules.archive.widget.ExamPreviewPopActivity;
import com.alvolio.music.modules.archive.widget.FilteredMineGrowUpActivity;
import com.alvolio.music.modules.archive.widget.FliterGrowUpDetailActivity;
import com.alvolio.music.modules.archive.widget.FliterRecordActivity;
import com.alvolio.music.modules.archive.widget.FriendsGrowUpActivity;
import com.alvolio.music.modules.archive.widget.GrowUpDetailActivity;
import com.alvolio.music.modules.archive.widget.GrowUpFilterActivity;
import com.alvolio.music.modules.archive.widget.GrowUpViewPagerActivity;
import com.alvolio.music.modules.archive.widget.PublishGrawRecordActivity;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.modules.archive.widget.ZoneFragment;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.main.widget.HomeTaskActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

import static com.alvolio.music.modules.archive.GrowUpZoneTest.openZone;
import static com.alvolio.music.modules.archive.GrowUpZoneTest.pastClickThrottle;
import static com.alvolio.music.modules.archive.GrowUpZoneTest.row;
import static com.alvolio.music.modules.archive.GrowUpZoneTest.started;
import static com.alvolio.music.modules.archive.GrowUpZoneTest.waitForFeed;
import static com.alvolio.music.modules.archive.GrowUpZoneTest.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One record, its photos and video; regional activities; filtered, friends' and score archives. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveRecordsTest {

    /**
     * Runs before every test so each one meets a running stub server and starts with the static
     * logout flag false, whatever an earlier test left in it.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    static String texts(Activity a) {
        // Reads the text of the whole decor view, so checks cover the toolbar as well as the
        // content area.
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    /** A RecyclerView laid out on a tall screen, so that its rows are bound. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Exact specs of 1080 by 8000 pixels give the list one layout pass on a tall viewport, so
        // every row that fits is bound and attached. Only then do findViewHolderForAdapterPosition
        // and child scans see those rows. Without the layout the list has no child views to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static RecyclerView list(View root) {
        // The screens wrap their list in an EasyRecyclerView with id recyclerView; getmRecycler
        // yields the inner RecyclerView that laidOut and the row scans work on.
        return ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getmRecycler();
    }

    /** The detail screen as GrowUpMessageActivity opens it. */
    static GrowUpDetailActivity openDetail(Activity from, int id) throws Exception {
        Bundle b = new Bundle();
        // The id goes into a nested Bundle stored as the "bundle" extra, the same shape the other
        // screens' Intents carry in these tests.
        b.putInt("id", id);
        return (GrowUpDetailActivity) AppTestSupport.open(new Intent(from, GrowUpDetailActivity.class).putExtra("bundle", b));
    }

    static Fragment page(FragmentActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages are matched by a tag ending in ":" plus the index, the form
            // FragmentPagerAdapter gives its pages; index 1 matches a tag ending in ":1".
            if (f.getTag() != null && f.getTag().endsWith(":" + index)) return f;
        }
        // Failing with the index names the missing page at once, rather than returning null and
        // failing later on getView.
        throw new AssertionError("no page " + index);
    }

    static ImageView firstImage(View v) {
        // Depth-first, in child order: an ImageView counts only if its own visibility is VISIBLE.
        // A hidden ImageView is skipped but its siblings are still searched. The children of a
        // hidden ViewGroup are searched too. Returns null when nothing matches.
        if (v instanceof ImageView && v.getVisibility() == View.VISIBLE) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView hit = firstImage(((ViewGroup) v).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void aRecordShowsItsPhotosAndTheViewerForwardsOne() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // Record 7203 is the two-photo record that the stub server seeds.
        final GrowUpDetailActivity detail = openDetail(main, 7203);
        // Polls for up to 10000 ms until the fetched record's text is on screen; the author name
        // is checked only once it has arrived.
        AppTestSupport.waitFor("the record", 10000, () -> texts(detail).contains("我的拼图作品"));
        assertTrue(texts(detail).contains("刘小音"));
        // Tapping the first visible image in the multi-image grid must hand the viewer both photos
        // in sheetList. The viewer then reports page 1 of 2.
        firstImage(detail.findViewById(R.id.multiImageView)).performClick();
        Intent pop = started(detail, ExamPreviewPopActivity.class);
        assertEquals(2, pop.getBundleExtra("bundle").getStringArrayList("sheetList").size());
        final ExamPreviewPopActivity viewer = (ExamPreviewPopActivity) AppTestSupport.open(pop);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.text_pager_num)).getText().toString());
        // a long press on the loaded picture offers save and forward
        final ViewGroup pager = (ViewGroup) viewer.findViewById(R.id.viewpager_answer);
        // The pager's first child holds page 1. The touch events below are sent only after its
        // ImageView has a drawable.
        AppTestSupport.waitFor("the picture loaded", 10000, () -> {
            ImageView img = firstImage(pager.getChildAt(0));
            return img != null && img.getDrawable() != null;
        });
        // a finger held on the picture (the zoom view's gesture detector sees the long press)
        ImageView picture = firstImage(pager.getChildAt(0));
        // DOWN and UP share one downTime and the same point, with settle(900) between them. The
        // press therefore lasts well past the usual long-press timeout and does not read as a tap.
        long t = android.os.SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppTestSupport.settle(900);
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        AppTestSupport.settle(200);
        // The save-and-forward menu is the most recently shown dialog. Its text_choose_photo entry
        // must start the forward screen with a chatBean parcelable.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        menu.findViewById(R.id.text_choose_photo).performClick();
        Intent forward = started(viewer, com.alvolio.music.modules.im.widget.ForwardActivity.class);
        assertNotNull(forward.getBundleExtra("bundle").getParcelable("chatBean"));
    }

    @Test
    public void aVideoRecordOpensThePlayerWhichFetchesTheVideo() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        final GrowUpDetailActivity detail = openDetail(main, 7204);
        AppTestSupport.waitFor("the record", 10000, () -> texts(detail).contains("合唱节排练视频"));
        // the video's frame is there to be tapped on the screen
        assertTrue(detail.findViewById(R.id.image_video).isShown() && detail.findViewById(R.id.image_video).getHeight() > 0);
        detail.findViewById(R.id.image_video).performClick();
        Intent play = started(detail, VideoActivity.class);
        // Only the path suffix is compared, so the host the stub server serves from does not
        // affect the check.
        assertTrue(play.getStringExtra("video_url").endsWith("/files/seed/chorus.mp4"));
        AppTestSupport.open(play);
        // After opening, the player stores the file under G.APP_VIDEO with its own name. The test
        // waits until that file exists and is not empty.
        final File cached = new File(G.APP_VIDEO + "chorus.mp4");
        AppTestSupport.waitFor("the video kept", 10000, () -> cached.exists() && cached.length() > 0);
    }

    @Test
    public void regionalActivitiesAndJoiningOne() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // the daily task "专项练习" (主线任务) opens the activities of its levels
        main.findViewById(R.id.ll_task).performClick();
        HomeTaskActivity tasks = (HomeTaskActivity) AppTestSupport.open(started(main, HomeTaskActivity.class));
        final ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.selv_home_task);
        // Waits until both task groups are loaded. Child 1 of group 1 is then the 专项练习 task,
        // showing 0 of 1 done.
        AppTestSupport.waitFor("the task groups", 10000, () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);
        View task = list.getExpandableListAdapter().getChildView(1, 1, true, null, list);
        assertTrue(AppTestSupport.texts(task).contains("专项练习(0/1)"));
        // Called before the tap so the click throttle does not drop it.
        pastClickThrottle();
        task.findViewById(R.id.tv_item_goto).performClick();
        Intent opened = started(tasks, ActivityFilterResultActivity.class);
        // The task hands its levels on as the comma-joined string "2,1" under "level".
        assertEquals("2,1", opened.getBundleExtra("bundle").getString("level"));
        final ActivityFilterResultActivity result = (ActivityFilterResultActivity) AppTestSupport.open(opened);
        // its title bar is on the screen with its title and back control
        ViewGroup bar = (ViewGroup) result.findViewById(R.id.toolbar);
        assertTrue(bar.isShown() && bar.getChildAt(0).getWidth() > 0 && AppTestSupport.texts(bar).contains("活动列表"));
        final RecyclerView rv = list(result.findViewById(R.id.fl_content));
        // Waits until the adapter has rows and 区少儿绘画展 is shown. 校园合唱节 must then be absent from the
        // laid-out rows, left out by the level filter.
        AppTestSupport.waitFor("the activities", 10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && AppTestSupport.texts(result.findViewById(R.id.fl_content)).contains("区少儿绘画展"));
        assertTrue(!AppTestSupport.texts(laidOut(rv)).contains("校园合唱节"));
        // Row 0 is the painting show; tapping it starts its detail screen.
        laidOut(rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        final ActionDetailActivity action = (ActionDetailActivity) AppTestSupport.open(started(result, ActionDetailActivity.class));
        AppTestSupport.waitFor("the activity detail", 10000, () -> texts(action).contains("提交一幅主题绘画作品"));
        pastClickThrottle();
        action.findViewById(R.id.tv_join).performClick();
        // The publish screen is not started synchronously by the click, so the test polls for the
        // next started activity instead of reading it at once.
        AppTestSupport.waitFor("the publish screen", 10000, () -> shadowOf(action).peekNextStartedActivity() != null);
        Intent pub = started(action, PublishGrawRecordActivity.class);
        // Joining from an activity opens the publish screen with type 1.
        assertEquals(1, pub.getBundleExtra("bundle").getInt("type"));
        final PublishGrawRecordActivity publish = (PublishGrawRecordActivity) AppTestSupport.open(pub);
        ((EditText) publish.findViewById(R.id.et_content)).setText("我的参展作品");
        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing writes to the stub store's archiveRecords table. Once the content appears,
        // the entry must carry activity_id 7102 and sub_type "2".
        AppTestSupport.waitFor("the entry kept", 10000, () -> StubServer.get().store().find("archiveRecords", "contents", "我的参展作品") != null);
        JsonObject rec = StubServer.get().store().find("archiveRecords", "contents", "我的参展作品");
        assertEquals("7102", rec.get("activity_id").getAsString());
        assertEquals("2", rec.get("sub_type").getAsString());
        // the day task counts the join: opened again, 专项练习 is done (the home screen's click throttle reads the wall clock)
        AppTestSupport.settle(1100);
        main.findViewById(R.id.ll_task).performClick();
        HomeTaskActivity again = (HomeTaskActivity) AppTestSupport.open(started(main, HomeTaskActivity.class));
        final ExpandableListView done = (ExpandableListView) again.findViewById(R.id.selv_home_task);
        // The task counter is re-read from a fresh HomeTaskActivity, so the 1/1 comes from a new
        // fetch.
        AppTestSupport.waitFor("the task done", 10000, () -> done.getExpandableListAdapter() != null && done.getExpandableListAdapter().getGroupCount() == 2
                && AppTestSupport.texts(done.getExpandableListAdapter().getChildView(1, 1, true, null, done)).contains("专项练习(1/1)"));
        // the entries of the activity
        action.findViewById(R.id.tv_join_detail).performClick();
        final FilteredMineGrowUpActivity entries = (FilteredMineGrowUpActivity) AppTestSupport.open(started(action, FilteredMineGrowUpActivity.class));
        AppTestSupport.waitFor("the entry listed", 10000, () -> AppTestSupport.texts(laidOut(list(entries.getWindow().getDecorView()))).contains("我的参展作品"));
    }

    @Test
    public void filterMyRecordsByPainting() throws Exception {
        final GrowUpViewPagerActivity zone = openZone();
        zone.findViewById(R.id.iv_fliter).performClick();
        // The filter screen is started only after the label set loads, so the test polls before
        // taking it.
        AppTestSupport.waitFor("the label set", 10000, () -> shadowOf(zone).peekNextStartedActivity() != null);
        final GrowUpFilterActivity filter = (GrowUpFilterActivity) AppTestSupport.open(started(zone, GrowUpFilterActivity.class));
        TextView done = filter.findViewById(R.id.tv_grow_up_filter);
        // The confirm control must read 确定 and have a visible rect, so a hidden confirm or one
        // laid out off screen fails here.
        assertTrue("确定".contentEquals(done.getText()) && done.getGlobalVisibleRect(new android.graphics.Rect()));
        // Choosing the painting label and confirming must pass sub_type 2, the value the joined
        // painting entry above was stored with.
        filter.findViewById(R.id.text_paint).performClick();
        filter.findViewById(R.id.tv_grow_up_filter).performClick();
        Intent next = started(filter, FilteredMineGrowUpActivity.class);
        assertEquals(2, next.getBundleExtra("bundle").getInt("sub_type"));
        final FilteredMineGrowUpActivity found = (FilteredMineGrowUpActivity) AppTestSupport.open(next);
        final RecyclerView rv = list(found.getWindow().getDecorView());
        AppTestSupport.waitFor("my painting", 10000, () -> AppTestSupport.texts(laidOut(rv)).contains("我画的秋天"));
    }

    @Test
    public void aFriendsRecordsFromHerName() throws Exception {
        final GrowUpViewPagerActivity zone = openZone();
        // The friends' zone fragment is taken first, then its feed is awaited until record 7201 is
        // listed.
        final ZoneFragment friends = zone(zone, ZoneFragment.FRIEND_ZONE);
        waitForFeed(zone, ZoneFragment.FRIEND_ZONE, "7201");
        // The author name on record 7201 leads to that friend's information screen.
        row(friends, "7201").findViewById(R.id.tv_name).performClick();
        final FriendInformationActivity info = (FriendInformationActivity) AppTestSupport.open(started(zone, FriendInformationActivity.class));
        // Gives the information screen a second to load before the throttled tap on its records
        // entry.
        AppTestSupport.settle(1000);
        pastClickThrottle();
        info.findViewById(R.id.lin_friend_has_dynamic).performClick();
        Intent next = started(info, FriendsGrowUpActivity.class);
        // The friend's id reaches her records screen as the string "1002" under "fid".
        assertEquals("1002", next.getBundleExtra("bundle").getString("fid"));
        final FriendsGrowUpActivity her = (FriendsGrowUpActivity) AppTestSupport.open(next);
        final RecyclerView rv = list(her.getWindow().getDecorView());
        AppTestSupport.waitFor("her records", 10000, () -> AppTestSupport.texts(laidOut(rv)).contains("小星星"));
        // 我画的秋天 is the user's own painting from the filter test, so its absence shows that only
        // the friend's records are listed.
        assertTrue(!AppTestSupport.texts(laidOut(rv)).contains("我画的秋天"));
    }

    @Test
    public void scoresThenTheTermsArchiveThenAFilteredArchive() throws Exception {
        // an exam of the spring term before, which the autumn term's filter leaves out
        JsonObject spring = stubserver.Store.copy(StubServer.get().store().find("archiveGrowthItems", "id", "7502"));
        spring.addProperty("id", "7599");
        spring.addProperty("exam_name", "二年级音乐期末测评");
        spring.addProperty("create_time", "1775815200");
        StubServer.get().store().add("archiveGrowthItems", spring);
        RevisionMainActivity main = AppTestSupport.login();
        pastClickThrottle();
        main.findViewById(R.id.ll_home_record).performClick();
        // The score board is started only once its data is ready, so the test polls for it.
        AppTestSupport.waitFor("the score board", 10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        final AcademicRecordsViewPagerActivity board = (AcademicRecordsViewPagerActivity) AppTestSupport.open(started(main, AcademicRecordsViewPagerActivity.class));
        AppTestSupport.settle(500);
        AcademicRecordsFragment music = null;
        // Takes the first AcademicRecordsFragment in the manager's list as the music tab; the null
        // check ignores any later ones.
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcademicRecordsFragment && music == null) music = (AcademicRecordsFragment) f;
        }
        assertNotNull(music);
        RecyclerView rows = (RecyclerView) music.getView().findViewById(R.id.recyclerView2);
        laidOut(rows);
        // The list's text is the failure message, so a failed check prints what the board showed.
        assertTrue(AppTestSupport.texts(rows), AppTestSupport.texts(rows).contains("86/100"));
        View item = null;
        // Scans the attached rows for the 86/100 score and keeps that row's ll_item, the view that
        // takes the click; the loop stops once item is set.
        for (int i = 0; i < rows.getChildCount() && item == null; i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("86/100")) item = rows.getChildAt(i).findViewById(R.id.ll_item);
        }
        // the seed student (grade code 6) has her score in the row of 三年级's first term
        assertTrue(AppTestSupport.texts(item), AppTestSupport.texts(item).contains("三年级上学期"));
        item.performClick();
        // The row opens the term screen with its two pages, which both load before the score total
        // is checked.
        final AcademicViewPagerActivity term = (AcademicViewPagerActivity) AppTestSupport.open(started(board, AcademicViewPagerActivity.class));
        // page 0: the term's growth archive; page 1: the score detail
        AppTestSupport.waitFor("the term's archive and score detail", 10000, () ->
                AppTestSupport.texts(laidOut(list(page(term, 0).getView()))).contains("三年级音乐期中测评")
                        && AppTestSupport.texts(laidOut(list(page(term, 1).getView()))).contains("基础知识"));
        assertTrue(texts(term).contains("86分/100分"));
        pastClickThrottle();
        term.findViewById(R.id.iv_fliter).performClick();
        AppTestSupport.waitFor("the label set", 10000, () -> shadowOf(term).peekNextStartedActivity() != null);
        final FliterRecordActivity filter = (FliterRecordActivity) AppTestSupport.open(started(term, FliterRecordActivity.class));
        // the record type "考试记录" (4th in the grid), music as the term's subject
        ViewGroup grid = (ViewGroup) filter.findViewById(R.id.gv_recode_type);
        // AT_MOST 2000 lets the grid take its wrapped height, which layout then uses. Its cells
        // become children, so getChildAt(3) is the fourth cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // the word sits in the box the code colours, and the confirm is on the screen
        View box = grid.getChildAt(3).findViewById(R.id.item_ll_grow_up_bg);
        assertTrue(AppTestSupport.texts(box).contains("考试记录"));
        assertTrue(filter.findViewById(R.id.tv_grow_up_filter).getGlobalVisibleRect(new android.graphics.Rect()));
        box.performClick();
        // Lets the chosen label settle before the confirm reads it.
        AppTestSupport.settle(100);
        filter.findViewById(R.id.tv_grow_up_filter).performClick();
        final FliterGrowUpDetailActivity found = (FliterGrowUpDetailActivity) AppTestSupport.open(started(filter, FliterGrowUpDetailActivity.class));
        final RecyclerView rv = list(found.getWindow().getDecorView());
        AppTestSupport.waitFor("the exam record", 10000, () -> AppTestSupport.texts(laidOut(rv)).contains("三年级音乐期中测评"));
        // Exactly one row: the 三年级 mid-term exam passes, while the copied 二年级 exam is filtered
        // out.
        assertEquals(1, rv.getAdapter().getItemCount());
        org.junit.Assert.assertFalse(AppTestSupport.texts(laidOut(rv)).contains("二年级音乐期末测评"));
    }

    @Test
    public void anActivityWhoseUploadWindowClosedRefusesJoining() throws Exception {
        // the painting show's entries were due long ago
        StubServer.get().store().find("archiveActivityDetails", "id", "7102").addProperty("evaluation_upload_etime", 1700000001L);
        RevisionMainActivity main = AppTestSupport.login();
        // Opens the detail directly with action_id as an int and action_type as a string inside
        // "bundle", skipping the task list.
        Bundle b = new Bundle();
        b.putInt("action_id", 7102);
        b.putString("action_type", "2");
        final ActionDetailActivity action = (ActionDetailActivity) AppTestSupport.open(
                new Intent(main, ActionDetailActivity.class).putExtra("bundle", b));
        AppTestSupport.waitFor("the activity detail", 10000, () -> texts(action).contains("提交一幅主题绘画作品"));
        pastClickThrottle();
        action.findViewById(R.id.tv_join).performClick();
        AppTestSupport.settle(300);
        // The refusal is a toast containing 活动已结束. No activity may have been started.
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("活动已结束"));
        assertEquals(null, shadowOf(action).peekNextStartedActivity());
    }
}
