/*
 * Robolectric tests that log in as the seed student, drive the main screen's four tabs by clicking
 * their views, and check both what the screens show and what StubServer's store holds afterwards.
 * Each test seeds the store through store() and account(), keeps the logged-in activity in main,
 * and polls with waitFor because screens fill only after their requests return. clickOpens,
 * layOut, wheels and task turn clicks and list rows into intents and text the assertions can read.
 * Tests that run the question screen pause the choreographer, and framesAgain unpauses it after
 * every test so no test inherits paused frames.
 */
package com.alvolio.music.modules.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.Jpush.MyReceiver;
import com.alvolio.music.common.views.banner.XBanner;
import com.alvolio.music.modules.main.widget.HomeTaskActivity;
import com.alvolio.music.modules.main.widget.NewStudentActionActivity;
import com.alvolio.music.modules.main.widget.PracticeFragment;
import com.alvolio.music.modules.main.widget.PushDetailActivity;
import com.alvolio.music.modules.main.widget.ReviewFragment;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.main.widget.RevisionReviewActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.alvolio.music.modules.main.widget.StudyGameFragment;
import com.alvolio.music.modules.main.widget.TestScoreInquiryActivity;
import com.alvolio.music.modules.myLibrary.MyLibraryTest;
import com.alvolio.music.modules.myLibrary.widget.DelErrorActivity;
import com.alvolio.music.modules.performance.PerformanceTest;
import com.alvolio.music.modules.practice.PracticeTest;
import com.alvolio.music.modules.practice.widget.SingleTestingFragment;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login: its four tabs and the screens they open, daily tasks, sign-in, review, push. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Set by login() at the start of each test; tab() looks fragments up in this activity's
     * fragment manager, so it must be assigned before tab() is called.
     */
    private RevisionMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before anything else, because login() and every record added through store() go
        // through this server.
        AppTestSupport.startServer();
        // The static flag is cleared so the run starts as not logged out, whatever an earlier test
        // in the same process left in it.
        BaseApplication.isLogOut = false;
    }

    @After
    public void framesAgain() {
        // the question runner's endless animations ran with frames only as the looper's clock moves
        ShadowChoreographer.setPaused(false);
    }

    private static Store store() {
        // The store of the server returned by StubServer.get(); records added here are what the
        // app's requests read, and tests read results back from it.
        return StubServer.get().store();
    }

    private static JsonObject account() {
        // The seed account with uid 1001, the uid the requests in both test classes use; tests
        // write sign-in fields into it and read gold back from it.
        return store().accountByUid("1001");
    }

    private Fragment tab(String tag) {
        // Returns null while no fragment carries the tag, for example before its tab button was
        // clicked, so a not-null assert shows the tab was shown.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the view and returns the screen it asked for. */
    private static Intent clickOpens(Activity from, View v, Class<?> expected) {
        // The started intent is read straight after the click, so this only fits views that start
        // their screen at once, not after a server reply.
        v.performClick();
        Intent next = AppTestSupport.nextStarted(from);
        assertNotNull("nothing started after the click", next);
        // Compares class names, so a click that opens a different screen fails here rather than
        // later when the intent is opened.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lays the list out on a tall page, so that every row has its view. */
    private static void layOut(RecyclerView list) {
        // EXACTLY 720 by 4000 px gives the list room for every row;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    /** The popup's wheels, in the order they were added. */
    private static void wheels(View v, java.util.List<widget.WheelView> out) {
        // Parents are visited before children, in child order, so the list follows the layout
        // order that the picker test indexes as 0, 1 and 2.
        if (v instanceof widget.WheelView) out.add((widget.WheelView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) wheels(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String today() {
        // yyyy-MM-dd in the default time zone, the form the tests write into last_sign_day and
        // compare with it.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The texts of a task row of the list. */
    private static String task(ExpandableListView list, int group, int child) {
        // Inflates a fresh child view from the adapter (null convertView) instead of reading an
        // on-screen row, so it works even when the group is collapsed.
        return AppTestSupport.texts(list.getExpandableListAdapter().getChildView(group, child, false, null, list));
    }

    @Test
    public void homeTabShowsTheBannerAdsAndOpensAnAd() throws Exception {
        // Login lands on the home tab, whose fragment is registered under the tag "home".
        main = AppTestSupport.login();
        assertNotNull(tab("home"));
        final XBanner banner = (XBanner) main.findViewById(R.id.banner_ad);
        // The banner fills only after the ads reply, so the count of two ads is polled for up to
        // 10 s.
        AppTestSupport.waitFor("the banner ads", 10000, () -> banner.getRealCount() == 2);
        ViewPager pager = banner.getViewPager();
        // the ad's picture is fetched and shown
        final ImageView picture = (ImageView) pager.getChildAt(0).findViewById(R.id.ad_image_view);
        AppTestSupport.waitFor("the ad's picture", 10000, () -> picture.getDrawable() != null);
        // The pager's first child is the first ad; its click starts NewStudentActionActivity with
        // the ad's url in the bundle extra named "bundle".
        Intent ad = clickOpens(main, pager.getChildAt(0), NewStudentActionActivity.class);
        String url = ad.getBundleExtra("bundle").getString("url");
        assertTrue(url, url.endsWith(".html"));
        // The intent is opened as a real activity so its web view's loaded url can be compared
        // with the intent's.
        Activity page = AppTestSupport.open(ad);
        WebView web = (WebView) page.findViewById(R.id.wv_homeAdsDetail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page the web view loads (Robolectric's web view fetches nothing itself)
        try (InputStream in = new URL(url).openStream()) {
            // Read as UTF-8 because the expected title is not ASCII.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>新学期音乐课堂</title>"));
        }
    }

    /** An ad page that offers its url for sharing without a title: the share icon opens the share with that url. */
    @Test
    public void anAdPageSharedWithoutATitleIsShared() throws Exception {
        main = AppTestSupport.login();
        final XBanner banner = (XBanner) main.findViewById(R.id.banner_ad);
        AppTestSupport.waitFor("the banner ads", 10000, () -> banner.getRealCount() == 2);
        Activity page = AppTestSupport.open(clickOpens(main, banner.getViewPager().getChildAt(0), NewStudentActionActivity.class));
        WebView web = (WebView) page.findViewById(R.id.wv_homeAdsDetail);
        // the page's script calls showShare(url, img, title, content) with no title
        Object bridge = shadowOf(web).getJavascriptInterface("showShare");
        java.lang.reflect.Method showShare = bridge.getClass().getDeclaredMethod("showShare", String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge's class or method
        // isn't public to this package.
        showShare.setAccessible(true);
        // Arguments are url, an empty img, a null title and the content text, so the share must
        // work from the url alone.
        showShare.invoke(bridge, "http://127.0.0.1:8765/share/autumn.html", "", null, "秋季音乐会");
        // Runs the looper for 300 ms so anything the call posted is applied before the icon is
        // checked.
        AppTestSupport.settle(300);
        View icon = page.findViewById(R.id.image_forward);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // getLastShown() reads back the share last shown; its url must be the one passed in,
        // though the title was null.
        assertEquals("http://127.0.0.1:8765/share/autumn.html", com.brinetec.onekeyshare.OnekeyShare.getLastShown().getUrl());
    }

    @Test
    @Config(qualifiers = "w400dp-h5000dp")  // the question runner's options all on the page, as PracticeTest has them
    public void dailyTasksAreListedAndTheirRewardClaimedOnce() throws Exception {
        // today: signed in and one review done
        JsonObject a = account();
        // Sign-in for today and a review row are seeded before login, so two of the daily tasks
        // are already done when the list loads.
        a.addProperty("last_sign_day", today());
        a.addProperty("signed_times", 1);
        JsonObject review = new JsonObject();
        review.addProperty("uid", "1001");
        store().add("reviews", review);
        main = AppTestSupport.login();
        // Sent after login as uid 1001: a wrong pick puts question 5101 into the error book,
        // giving the sweep exactly one question.
        MyLibraryTest.answer("5101:0");  // a wrong answer: the error book's one question
        // the error sweep from the home tile: the one question answered right and handed in
        DelErrorActivity sweep = (DelErrorActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.iv_del_error), DelErrorActivity.class));
        AppTestSupport.waitFor("the sweep", 10000, () -> sweep.findViewById(R.id.iv_del_error_go).getVisibility() == View.VISIBLE);
        // 1100 ms lets the screen settle and passes the click throttle, so the tap on the go
        // button isn't dropped as a repeat.
        AppTestSupport.settle(1100);
        sweep.findViewById(R.id.iv_del_error_go).performClick();
        final Intent[] run = new Intent[1];
        // The sweep starts its question screen only after its request returns, so nextStarted is
        // polled; the array lets the lambda keep the intent.
        AppTestSupport.waitFor("the sweep's questions", 10000, () -> (run[0] = AppTestSupport.nextStarted(sweep)) != null);
        // Paused before the question screen opens, so its endless animations get frames only as
        // settle moves the looper's clock.
        ShadowChoreographer.setPaused(true);
        TestingActivity testing = PerformanceTest.openTesting(run[0]);
        // Choice 2 is the right answer for 5101 (its correct list is [2], as the error-book check
        // test asserts), so the sweep counts one right answer.
        PracticeTest.pick(PracticeTest.fragment(testing, SingleTestingFragment.class), 2);
        testing.findViewById(R.id.ll_finish).performClick();
        // The hand-in is confirmed in the errorSweeps records before the task list is opened, so
        // the sweep task can show as done.
        AppTestSupport.waitFor("the sweep answer", 10000, () -> store().findAll("errorSweeps", "uid", "1001").size() == 1);
        AppTestSupport.waitFor("the sweep's end", 5000, testing::isFinishing);
        final HomeTaskActivity tasks = (HomeTaskActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.ll_task), HomeTaskActivity.class));
        final ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.selv_home_task);
        // The adapter is set after the task reply; group 0 holds the daily tasks checked below and
        // group 1 the other task.
        AppTestSupport.waitFor("the task groups", 10000, () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // 3/3 counts the seeded sign-in, the seeded review and the sweep just handed in.
        assertTrue(AppTestSupport.texts(group).contains("每日金币任务(3/3)"));
        assertTrue(task(list, 0, 0).contains("每日签到(1/1)"));
        assertTrue(task(list, 0, 2), task(list, 0, 2).contains("已完成") && task(list, 0, 2).contains("错题消灭(1/1)"));
        assertTrue(task(list, 1, 0).contains("绑定手机号(1/1)"));
        // 100, and 1 for the right sweep answer
        group.findViewById(R.id.ll_task_gold_reward).performClick();
        // Gold is checked in the store and then in the app's GameBean, so the reply must also
        // reach the app's own copy.
        AppTestSupport.waitFor("the reward", 10000, () -> Store.integer(account(), "gold", 0) == 121);
        AppTestSupport.waitFor("the gold kept in the app", 5000, () -> AppContext.getInstance().getGameBean().user_gold == 121);
        // a second claim the same day is refused with the server's message
        AppTestSupport.settle(1100);
        group.findViewById(R.id.ll_task_gold_reward).performClick();
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("今日奖励已领取"));
        // The refusal leaves gold at 121, so the reward is paid once a day.
        assertEquals(121, Store.integer(account(), "gold", 0));
    }

    @Test
    public void aTaskGroupDoneBeyondItsTargetOffersItsReward() throws Exception {
        // four of the group's three tasks done, its 100 gold not yet claimed
        com.alvolio.music.modules.main.beans.HomeNewTaskBean done = new com.alvolio.music.modules.main.beans.HomeNewTaskBean();
        done.name = "每日金币任务";
        done.num = 3;
        done.done_num = 4;
        done.add_reward = 100;
        done.detail = new java.util.ArrayList<>();
        // The adapter is built directly, with no server, to check a bean whose done_num (4) is
        // above num (3).
        Context app = RuntimeEnvironment.getApplication();
        View group = new com.alvolio.music.modules.main.adapter.HomeExandTaskAdapter(app, java.util.Collections.singletonList(done))
                .getGroupView(0, false, null, new android.widget.FrameLayout(app));
        // The label shows 3/3 rather than 4/3, so the count shown stops at the target.
        assertTrue(AppTestSupport.texts(group).contains("每日金币任务(3/3)"));
        assertTrue(AppTestSupport.texts(group).contains("+100"));
        // The reward button stays enabled though done_num overshoots num, so the 100 gold can
        // still be claimed.
        assertTrue(group.findViewById(R.id.ll_task_gold_reward).isEnabled());
    }

    @Test
    public void signInFromTheHomeTabGivesTheDaysGold() throws Exception {
        main = AppTestSupport.login();
        // Opens the sign-in dialog; after 300 ms of looper time it is in the fragment manager
        // under the tag "sign".
        main.findViewById(R.id.rl_sign_pop).performClick();
        AppTestSupport.settle(300);
        final DialogFragment sign = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sign");
        assertNotNull(sign);
        View button = sign.getDialog().findViewById(R.id.text_sign);
        assertEquals("签到", ((android.widget.TextView) button).getText().toString());
        button.performClick();
        AppTestSupport.waitFor("the sign-in", 10000, () -> Store.integer(account(), "signed_times", 0) == 1);
        assertEquals(today(), Store.text(account(), "last_sign_day"));
        // 105 is the seed's 100 gold plus 5 for signing in; the 100 start matches the sweep test,
        // which finds 104 after four right answers at 1 each.
        assertEquals(105, Store.integer(account(), "gold", 0));
        AppTestSupport.waitFor("the gold kept in the app", 5000, () -> AppContext.getInstance().getGameBean().user_gold == 105);
    }

    @Test
    public void gamesTabListsTheGamesAndClaimsAWaitingReward() throws Exception {
        // A waiting reward of 15 gold for the puzzle game, so its row offers the claim and the
        // claim lifts gold from 100 to 115.
        JsonObject r = new JsonObject();
        r.addProperty("uid", "1001");
        r.addProperty("uniqueu_code", "xingzhigame_puzzle");
        r.addProperty("gold", 15);
        store().add("gameRewards", r);
        main = AppTestSupport.login();
        main.findViewById(R.id.rb_game).performClick();
        AppTestSupport.settle(200);
        StudyGameFragment games = (StudyGameFragment) tab("game");
        final RecyclerView list = (RecyclerView) games.getView().findViewById(R.id.recyclerView_pk);
        // The game list fills after the reply; seven games are expected.
        AppTestSupport.waitFor("the games", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        com.alvolio.music.modules.main.adapter.PkAdapter adapter = (com.alvolio.music.modules.main.adapter.PkAdapter) list.getAdapter();
        int at = -1;
        // Keeps the last matching position; at stays -1 when the puzzle is missing, and the
        // getItem below then fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("xingzhigame_puzzle".equals(adapter.getItem(i).uniqueu_code)) {
                at = i;
            }
        }
        // waitting_reward holds the string "1" for the seeded reward that is still unclaimed.
        assertEquals("1", adapter.getItem(at).waitting_reward);
        // A layout is needed before findViewHolderForAdapterPosition can return the puzzle's row.
        layOut(list);
        View puzzle = list.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(AppTestSupport.texts(puzzle).contains("名画收藏家"));
        assertNotNull(puzzle);
        puzzle.findViewById(R.id.reward_pk).performClick();
        AppTestSupport.waitFor("the reward", 10000, () -> Store.integer(account(), "gold", 0) == 115);
        // The claim marks the seeded reward record received, stored as the string "true".
        assertEquals("true", Store.text(store().findAll("gameRewards", "uid", "1001").get(0), "received"));
    }

    @Test
    public void myStudyTabOpensScoresAndTheFriendsAndChatScreen() throws Exception {
        main = AppTestSupport.login();
        main.findViewById(R.id.rb_my).performClick();
        AppTestSupport.settle(200);
        // an exam handed in (as its answer sheet sends it) is listed with its score
        com.alvolio.music.modules.performance.PerformanceTest.handInExam();
        Activity scores = AppTestSupport.open(clickOpens(main, main.findViewById(R.id.rl_inquire), TestScoreInquiryActivity.class));
        // the screen's title bar shows, and its empty view has its word
        assertTrue(scores.findViewById(R.id.toolbar).getHeight() > 0);
        // The empty view carries its text even though a score row follows.
        assertEquals("暂无考试成绩", ((android.widget.TextView) scores.findViewById(R.id.tv_empty)).getText().toString());
        android.widget.ListView rows = (android.widget.ListView) scores.findViewById(R.id.lv_score);
        // The row's toString starts with the paper name, four spaces and the score; startsWith
        // leaves room for anything after it.
        AppTestSupport.waitFor("the exam's score", 10000, () -> rows.getAdapter().getCount() == 1
                && rows.getAdapter().getItem(0).toString().startsWith("三年级上册音乐模拟卷（一）    50分"));
        StudentChatActivity chat = (StudentChatActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.rl_chat), StudentChatActivity.class));
        AppTestSupport.settle(200);
        // The chat screen hosts PracticeFragment in frag_content; its pager has three pages, and
        // page 1 carries the title asserted below.
        Fragment f = chat.getSupportFragmentManager().findFragmentById(R.id.frag_content);
        assertTrue(f instanceof PracticeFragment);
        ViewPager pages = (ViewPager) f.getView().findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("好友", pages.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void meTabOpensSettingsAndAbout() throws Exception {
        main = AppTestSupport.login();
        main.findViewById(R.id.rb_personal).performClick();
        AppTestSupport.settle(200);
        assertNotNull(tab("personal"));
        // Both rows are clicked on main, so the settings screen is never opened; the settle passes
        // the click throttle before the second click.
        clickOpens(main, main.findViewById(R.id.iv_set), com.alvolio.music.modules.personal.widget.SettingsActivity.class);
        AppTestSupport.settle(200);
        clickOpens(main, main.findViewById(R.id.rl_about), com.alvolio.music.modules.personal.widget.AboutActivity.class);
    }

    /** The review screen's visible unit page, once the screen has settled. */
    private static ReviewFragment unitPage(RevisionReviewActivity review) {
        // 500 ms lets the pager attach its fragments; of several ReviewFragment instances only the
        // first visible one is taken.
        AppTestSupport.settle(500);
        ReviewFragment unit = null;
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReviewFragment && f.isVisible() && unit == null) {
                unit = (ReviewFragment) f;
            }
        }
        assertNotNull(unit);
        return unit;
    }

    @Test
    public void reviewAUnitOpensTheTestWithItsQuestions() throws Exception {
        main = AppTestSupport.login();
        final RevisionReviewActivity review = (RevisionReviewActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.iv_home_review), RevisionReviewActivity.class));
        ReviewFragment unit = unitPage(review);
        // the seed student is in 三年级 (grade code 6), first term
        assertTrue(AppTestSupport.texts(unit.getView()).contains("苏少版 三年级上学期"));
        final RecyclerView units = (RecyclerView) unit.getView().findViewById(R.id.recyclerview_review_unit);
        // Nine units are expected for the edition named above; the count is polled because they
        // load after a reply.
        AppTestSupport.waitFor("the units", 10000, () -> units.getAdapter() != null && units.getAdapter().getItemCount() == 9);
        layOut(units);
        View first = units.findViewHolderForAdapterPosition(0).itemView;
        // The row is tapped with a raw down and up at (5, 5), 10 ms apart, instead of
        // performClick.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the test screen", 10000, () -> (next[0] = AppTestSupport.nextStarted(review)) != null);
        assertEquals("com.alvolio.music.modules.practice.widget.TestingActivity", next[0].getComponent().getClassName());
        Bundle b = next[0].getBundleExtra("bundle");
        // type 8 marks the review run, and practice_id must be the id of the only review record
        // held for uid 1001.
        assertEquals(8, b.getInt("type"));
        assertEquals(1, store().findAll("reviews", "uid", "1001").size());
        // Store.integer gives -1 when the record has no id, which would not match practice_id.
        assertEquals(String.valueOf(Store.integer(store().findAll("reviews", "uid", "1001").get(0), "id", -1)),
                b.getString("practice_id"));
        // the review runs the unit's six music questions, the first one up (the reply lists them in a
        // shuffled order of types; TestingActivity pages them by type)
        ShadowChoreographer.setPaused(true);
        TestingActivity testing = PerformanceTest.openTesting(next[0]);
        String shown = AppTestSupport.texts(testing.getWindow().getDecorView());
        // Text before the second question's "2.|" marker is taken as the first page; without the
        // marker the whole text is used.
        String firstPage = shown.contains("2.|") ? shown.substring(0, shown.indexOf("2.|")) : shown;
        // Passes when the screen counts six questions and its first page contains any of the
        // bundle's questions, since the reply's order differs from the screen's.
        assertTrue(shown, shown.contains("(1/6)") && MyLibraryTest.questions(b).stream().anyMatch(q -> firstPage.contains(q.content)));
        testing.finish();
    }

    @Test
    public void theReviewPickerReopensOnThePickedEdition() throws Exception {
        main = AppTestSupport.login();
        ReviewFragment unit = unitPage((RevisionReviewActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.iv_home_review), RevisionReviewActivity.class)));
        View grade = unit.getView().findViewById(R.id.lin_review_grade);
        android.widget.TextView shown = (android.widget.TextView) unit.getView().findViewById(R.id.tv_review_grade);
        // 音乐拓展, 三年级, 上学期
        grade.performClick();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.List<widget.WheelView> wheels = new java.util.ArrayList<>();
        wheels(pop.getContentView(), wheels);
        // Index 2 on wheels 0 and 1 and index 0 on wheel 2 pick the edition, grade and term named
        // in the comment above.
        wheels.get(0).setCurrentItem(2);
        wheels.get(1).setCurrentItem(2);
        wheels.get(2).setCurrentItem(0);
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        AppTestSupport.settle(500);
        assertEquals("音乐拓展 三年级上学期", shown.getText().toString());
        // opened again and confirmed as it stands, the choice stays
        grade.performClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without turning the wheels must keep the picked edition, so the wheels have
        // to reopen on it rather than on the default.
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        AppTestSupport.settle(500);
        assertEquals("音乐拓展 三年级上学期", shown.getText().toString());
    }

    @Test
    public void openingAPushNotificationShowsTheArticle() throws Exception {
        main = AppTestSupport.login();
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8765/files/seed/banner1.html";
        // Built like a JPush notification broadcast: an id, the alert text, and an EXTRA JSON
        // holding the article's uri and a code.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        push.putExtra("cn.jpush.android.ALERT", "新的文章");
        push.putExtra("cn.jpush.android.EXTRA", "{\"uri\":\"" + url + "\",\"code\":\"213\"}");
        // The receiver is called directly, and it posts a notification through
        // NotificationManager.
        new MyReceiver().onReceive(app, push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted; the intent saved in its contentIntent is what tapping it
        // would start.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity page = AppTestSupport.open(open);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_homeAdsDetail)).getLastLoadedUrl());
    }
}
