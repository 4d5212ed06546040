/*
 * Robolectric tests of the error book, the collections and the daily error sweep: static helpers
 * send answers, collections and sweep answers through the app's own models as uid 1001, then the
 * tests open the screens and read their lists, counts and the intents they start. Every test logs
 * in first; seeding the store before LibraryActivity, CollectionActivity or DelErrorActivity is
 * created matters because they load on creation, which is why several tests build a fresh activity
 * after seeding. answer and questions are public for MainTest's use. setUp pauses frames for the
 * question screen's animations and framesAgain lifts the pause.
 */
package com.alvolio.music.modules.myLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.myLibrary.widget.CollectionActivity;
import com.alvolio.music.modules.myLibrary.widget.DelErrorActivity;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.myLibrary.widget.RevisionLibraryActivity;
import com.alvolio.music.modules.performance.model.ReviewAnalysisModelImpl;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.model.ScantronModelImpl;
import com.alvolio.music.modules.practice.model.TestingModelImpl;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.ErrorRequest;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The error book, collected questions and the daily error sweep against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryTest {

    @org.junit.After
    public void framesAgain() {
        // Unpaused after every test because setUp pauses frames for every test in this class.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    @Before
    public void setUp() throws Exception {
        // Started first, since login and every helper's request go through it.
        AppTestSupport.startServer();
        // TestingActivity runs endless view animations: frames only as the looper's clock moves
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Cleared so a logged-out state left in the static by another test doesn't carry over.
        BaseApplication.isLogOut = false;
    }

    /** Hands in an answer through the practice module's model, as TestingActivity does for one question. */
    public static void answer(String result) throws Exception {
        // The one-element array lets the anonymous listener set the flag that waitFor polls; only
        // onSuccess sets it, so a failed request leaves it false until the 10 s limit.
        final boolean[] done = new boolean[1];
        // result is the question id and the choice, e.g. "5101:0" is a wrong pick and "5110:1" a
        // right one in the error-book test.
        new TestingModelImpl().singleTestResult(new SingleTestResultRequest(1001, result), new TransactionListener() {
            @Override
            public void onSuccess(String t) {
                done[0] = true;
            }
        });
        AppTestSupport.waitFor("the answer", 10000, () -> done[0]);
    }

    /** Collects a question through the practice module's model, as TestingActivity's collect button does. */
    static void collect(String qid) throws Exception {
        final boolean[] done = new boolean[1];
        // Collects the question for uid 1001; the collection tests then expect it listed with
        // is_favorite 1.
        new TestingModelImpl().questionCollection(new CollectionRequest(1001, qid), new TransactionListener() {
            @Override
            public void onSuccess(String t) {
                done[0] = true;
            }
        });
        AppTestSupport.waitFor("the collection", 10000, () -> done[0]);
    }

    /** One answer of the daily sweep, sent the way TestingActivity's sweep mode sends it. */
    static void sweep(String result) throws Exception {
        final boolean[] done = new boolean[1];
        // Sweep answers have three colon-separated parts with the question id first, e.g.
        // "5101:3:2" for a right sweep of 5101.
        new ReviewAnalysisModelImpl(null).uploadDelError(new UploadDelErrorRequest(result, 1), new TransactionListener() {
            @Override
            public void onSuccess(String t) {
                done[0] = true;
            }
        });
        AppTestSupport.waitFor("the sweep answer", 10000, () -> done[0]);
    }

    static View tile(View v, int id) {
        // Only a view that has the id and a click listener counts, so a wrapper sharing the id
        // without one is passed over; the search is depth-first and returns the first match, or
        // null.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = tile(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Opens the "my study" tab and taps a row of it; returns the screen it opens. */
    static Activity fromMyTab(RevisionMainActivity main, int id) throws Exception {
        main.findViewById(R.id.rb_my).performClick();
        // 1100 ms lets the tab settle and passes the click throttle before the row is tapped.
        AppTestSupport.settle(1100);
        View t = tile(main.getWindow().getDecorView(), id);
        assertNotNull("my-study row", t);
        t.performClick();
        // Read once right after the click, so rows that start their screen only after a reply
        // don't fit this helper.
        Intent next = AppTestSupport.nextStarted(main);
        assertNotNull(next);
        return AppTestSupport.open(next);
    }

    /** The list of a tab; the pager makes its pages at the first layout, which comes with a frame. */
    static EasyRecyclerView list(Activity a, int page) throws Exception {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        android.support.v4.app.FragmentPagerAdapter fa = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        // Waits until the fragment given for that page has a view, which the pager creates at its
        // first layout after a frame.
        AppTestSupport.waitFor("the pages", 5000, () -> fa.getItem(page).getView() != null);
        return (EasyRecyclerView) fa.getItem(page).getView().findViewById(R.id.recyclerView);
    }

    static RecyclerArrayAdapter<?> adapter(EasyRecyclerView erv) {
        // The inner RecyclerView's adapter, cast so tests can call getCount and getItem on it.
        return (RecyclerArrayAdapter<?>) erv.getmRecycler().getAdapter();
    }

    static View row(EasyRecyclerView erv, int pos) {
        RecyclerView rv = erv.getmRecycler();
        // 1080 wide and at most 4000 high, enough for every row of these short lists; a row that
        // isn't laid out has no holder and the assert fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    static Intent clickAndNext(Activity a, View v) throws Exception {
        // 1100 ms passes the click throttle, so the tap isn't ignored as a repeat of the previous
        // one.
        AppTestSupport.settle(1100);
        v.performClick();
        final Intent[] next = new Intent[1];
        // Screens such as the sweep start only after a request returns, so nextStarted is polled
        // rather than read once.
        AppTestSupport.waitFor("the next screen", 10000, () -> (next[0] = AppTestSupport.nextStarted(a)) != null);
        return next[0];
    }

    /** Taps a row once the list is laid out after the click throttle, and returns what it starts. */
    static Intent clickRowAndNext(Activity a, EasyRecyclerView erv, int pos) throws Exception {
        AppTestSupport.settle(1100);
        row(erv, pos).performClick();
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the next screen", 10000, () -> (next[0] = AppTestSupport.nextStarted(a)) != null);
        return next[0];
    }

    /** Opens TestingActivity with its TestingService bound, as Android would bind it. */
    static com.alvolio.music.modules.practice.widget.TestingActivity openTesting(Intent intent) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A real TestingService is created and its binder registered for bindService with this
        // intent, so the activity's bind connects without a running service.
        com.alvolio.music.common.service.TestingService service = Robolectric.buildService(com.alvolio.music.common.service.TestingService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, com.alvolio.music.common.service.TestingService.class),
                new android.content.ComponentName(app, com.alvolio.music.common.service.TestingService.class), service.onBind(null));
        com.alvolio.music.modules.practice.widget.TestingActivity testing = (com.alvolio.music.modules.practice.widget.TestingActivity) AppTestSupport.open(intent);
        // 300 ms lets the bind callback and the first page run before the activity is handed back.
        AppTestSupport.settle(300);
        return testing;
    }

    public static ArrayList<PracticeBean> questions(Bundle b) {
        LoadPracticesResponse.Data d = b.getParcelable("questions");
        ArrayList<PracticeBean> out = new ArrayList<>();
        // Flattens both map levels in iteration order; the inner LinkedHashMap keeps insertion
        // order, which is how the error-book test finds 5201 last, after the music questions.
        for (LinkedHashMap<Integer, ArrayList<PracticeBean>> m : d.questions.values()) {
            for (ArrayList<PracticeBean> l : m.values()) out.addAll(l);
        }
        return out;
    }

    @Test
    public void errorBookListsWrongAnswersAndPractisesTheChosenOnes() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        answer("5101:0");     // music, single choice: wrong
        answer("5102:1");     // music, multiple choice: wrong
        answer("5201:0");     // art: wrong
        answer("5110:1");     // right: not in the error book
        LibraryActivity lib = (LibraryActivity) fromMyTab(main, R.id.rl_cuoti);
        EasyRecyclerView music = list(lib, 0);
        EasyRecyclerView art = list(lib, 1);
        // Two music errors and one art error; 5110, answered right, must not appear.
        AppTestSupport.waitFor("the error questions", 10000, () -> adapter(music).getCount() == 2 && adapter(art).getCount() == 1);
        // the refresh spinners stop once the questions have come
        AppTestSupport.settle(300);
        assertFalse(com.alvolio.music.modules.eBook.EBookTest.refreshing(music) || com.alvolio.music.modules.eBook.EBookTest.refreshing(art));
        assertTrue(AppTestSupport.texts(row(music, 1)).contains("《小星星》是几拍子的歌曲"));
        // a question's video shows as a word, not its address
        assertTrue(AppTestSupport.texts(row(music, 0)), AppTestSupport.texts(row(music, 0)).contains("选出其中出现的乐器（多选）。[视频]"));
        assertFalse(AppTestSupport.texts(row(music, 0)).contains("http"));
        // nothing chosen: a toast, no screen
        lib.findViewById(R.id.tv_del_error).performClick();
        assertEquals("取消", ((TextView) lib.findViewById(R.id.tv_del_error)).getText().toString());
        AppTestSupport.settle(1100);
        // Starting with nothing chosen gives a toast and starts no screen.
        lib.findViewById(R.id.ll_start_error).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请选择题目"));
        assertNull(AppTestSupport.nextStarted(lib));
        // choose the second one and start
        row(music, 1).performClick();
        assertEquals(1, ((PracticeBean) adapter(music).getItem(1)).error_choosed);
        Intent next = clickAndNext(lib, lib.findViewById(R.id.ll_start_error));
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        Bundle b = next.getBundleExtra("bundle");
        // type 2 with selfExam 1 is the error-book practice; only the chosen 5101 goes, with
        // practice_type 1, the single-choice question.
        assertEquals(2, b.getInt("type"));
        assertEquals(1, b.getInt("selfExam"));
        ArrayList<PracticeBean> qs = questions(b);
        assertEquals(1, qs.size());
        assertEquals("5101", qs.get(0).id);
        assertEquals(1, qs.get(0).practice_type);
        // choose all takes both tabs, music first
        lib.findViewById(R.id.ll_choose).performClick();
        assertEquals("已选全部", ((TextView) lib.findViewById(R.id.tv_chose_state)).getText().toString());
        next = clickAndNext(lib, lib.findViewById(R.id.ll_start_error));
        qs = questions(next.getBundleExtra("bundle"));
        assertEquals(3, qs.size());
        // Index 2 is 5201, the art question, because music's two questions come first.
        assertEquals("5201", qs.get(2).id);
        // the chosen questions run in the question screen
        TestingActivity t = openTesting(next);
        AppTestSupport.settle(1500);
        assertFalse(t.isFinishing());
        // leaving select mode clears every choice
        AppTestSupport.settle(1100);
        lib.findViewById(R.id.tv_del_error).performClick();
        assertEquals("练习", ((TextView) lib.findViewById(R.id.tv_del_error)).getText().toString());
        // Both tabs' items are cleared, not only the one on screen.
        assertEquals(0, ((PracticeBean) adapter(music).getItem(0)).error_choosed);
        assertEquals(0, ((PracticeBean) adapter(art).getItem(0)).error_choosed);
        // handed in as the answer sheet does (GET, '|' between answers): two right leave the book, one stays
        final String[] got = new String[1];
        // Sent as one string: '|' separates the answers and ',' separates the choices of one
        // answer, as in 5102's "0,2".
        new ScantronModelImpl().errorSubmit(new ErrorRequest("5101:2:2|5102:4:0,2|5201:3:0"), new TransactionListener() {
            @Override
            public void onSuccess(String r) {
                got[0] = r;
            }
        });
        AppTestSupport.waitFor("the hand-in", 10000, () -> got[0] != null);
        assertTrue(got[0], got[0].contains("record_id"));
        // A fresh LibraryActivity loads the book again: music is empty after 5101 and 5102 were
        // answered right, and art keeps 5201.
        LibraryActivity again = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        AppTestSupport.waitFor("the error book after", 10000, () -> adapter(list(again, 0)).getCount() == 0 && adapter(list(again, 1)).getCount() == 1);
    }

    @Test
    public void tappingAnErrorQuestionOpensItForChecking() throws Exception {
        AppTestSupport.login();
        // 5101 with choice 1 is wrong (its correct choice is 2), which puts it in the book.
        answer("5101:1");
        LibraryActivity lib = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        EasyRecyclerView music = list(lib, 0);
        AppTestSupport.waitFor("the error question", 10000, () -> adapter(music).getCount() == 1);
        Intent next = clickRowAndNext(lib, music, 0);
        Bundle b = next.getBundleExtra("bundle");
        // The bundle opens the question in check mode: type 5 with cuotiCheck 1, and collection
        // also set to 1.
        assertEquals(5, b.getInt("type"));
        assertEquals(1, b.getInt("cuotiCheck"));
        assertEquals(1, b.getInt("collection"));
        PracticeBean q = questions(b).get(0);
        // answer and question_answer carry the same JSON, and its correct list is [2].
        assertEquals(q.answer, q.question_answer);
        assertTrue(q.question_answer.contains("\"correct\": [2]"));
        TestingActivity t = openTesting(next);
        AppTestSupport.waitFor("the question shown", 5000, () -> AppTestSupport.texts(t.getWindow().getDecorView()).contains("《小星星》是几拍子的歌曲"));
        assertFalse(t.isFinishing());
    }

    @Test
    public void emptyErrorBookShowsTheEmptyView() throws Exception {
        AppTestSupport.login();
        LibraryActivity lib = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        EasyRecyclerView music = list(lib, 0);
        // An empty list gives no condition to poll, so a fixed 2 s lets the request finish.
        AppTestSupport.settle(2000);
        assertEquals(0, adapter(music).getCount());
        // With no rows, EasyRecyclerView hides its RecyclerView and shows its empty view.
        assertTrue(music.getmRecycler().getVisibility() != View.VISIBLE);
    }

    @Test
    public void revisionLibraryShowsTheErrorOrTheCollectionList() throws Exception {
        AppTestSupport.login();
        answer("5101:0");
        collect("5110");
        // type 1 opens the error list and type 2 the collection list; the first three characters
        // of the title tell them apart.
        for (int type = 1; type <= 2; type++) {
            Bundle extra = new Bundle();
            extra.putInt("type", type);
            Intent in = new Intent(RuntimeEnvironment.getApplication(), RevisionLibraryActivity.class);
            in.putExtra("bundle", extra);
            Activity a = AppTestSupport.open(in);
            assertEquals(type == 1 ? "错题库" : "收藏库", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString().substring(0, 3));
            // The list lives in a fragment added after the activity starts, so its view is polled
            // before it is cast.
            AppTestSupport.waitFor("the fragment", 5000, () -> a.findViewById(R.id.recyclerView) != null);
            EasyRecyclerView l = (EasyRecyclerView) a.findViewById(R.id.recyclerView);
            AppTestSupport.waitFor("the list", 10000, () -> adapter(l).getCount() == 1);
            // The error list holds the wrong 5101 and the collection list the collected 5110, one
            // row each.
            assertEquals(type == 1 ? "5101" : "5110", ((PracticeBean) adapter(l).getItem(0)).id);
        }
    }

    @Test
    public void collectionsListTheCollectedQuestionsAndOpenOne() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // Collected before the screen opens, so its first load includes the question.
        collect("5101");
        CollectionActivity c = (CollectionActivity) fromMyTab(main, R.id.rl_shoucang);
        EasyRecyclerView music = list(c, 0);
        EasyRecyclerView art = list(c, 1);
        AppTestSupport.waitFor("the collected question", 10000, () -> adapter(music).getCount() == 1);
        assertEquals(0, adapter(art).getCount());
        assertTrue(AppTestSupport.texts(row(music, 0)).contains("《小星星》是几拍子的歌曲"));
        Intent next = clickRowAndNext(c, music, 0);
        Bundle b = next.getBundleExtra("bundle");
        assertEquals(1, b.getInt("collection"));
        PracticeBean q = questions(b).get(0);
        assertEquals("5101", q.id);
        // is_favorite 1 marks the question as collected in the intent the row starts.
        assertEquals(1, q.is_favorite);
        TestingActivity t = openTesting(next);
        AppTestSupport.settle(1500);
        assertFalse(t.isFinishing());
    }

    @Test
    public void sweepShowsTheCountsAndStartsTheSweep() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // no error questions: nothing to sweep
        DelErrorActivity d = (DelErrorActivity) fromHome(main, R.id.iv_del_error);
        // Polls for two things that come from separate replies: the no-error view and the reward
        // tip.
        AppTestSupport.waitFor("the sweep conf and the error count", 10000, () -> d.findViewById(R.id.tv_no_error).getVisibility() == View.VISIBLE
                && "每日扫除成功5题即可获得10金币".equals(((TextView) d.findViewById(R.id.tv_del_error_reward_tip)).getText().toString()));
        // The go button stays hidden while the book is empty.
        assertEquals(View.GONE, d.findViewById(R.id.iv_del_error_go).getVisibility());
        answer("5101:0");
        answer("5201:1");
        // A new activity is built because the counts load when the screen is created, after the
        // two answers were sent.
        DelErrorActivity d2 = Robolectric.buildActivity(DelErrorActivity.class).setup().get();
        AppTestSupport.waitFor("the error count", 10000, () -> ((TextView) d2.findViewById(R.id.tv_del_error_num)).length() > 0);
        assertEquals(View.VISIBLE, d2.findViewById(R.id.iv_del_error_go).getVisibility());
        assertEquals("剩余错题2题", ((TextView) d2.findViewById(R.id.tv_del_error_num)).getText().toString());
        assertEquals("今日已扫除错题0题", ((TextView) d2.findViewById(R.id.tv_del_error_today_num)).getText().toString());
        Intent next = clickAndNext(d2, d2.findViewById(R.id.iv_del_error_go));
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        Bundle b = next.getBundleExtra("bundle");
        assertEquals(9, b.getInt("type"));
        // done is today's swept count as a string, and delTime is the sweep count, 1 unless
        // another is picked.
        assertEquals("0", b.getString("done"));
        assertEquals(1, b.getInt("delTime"));
        assertEquals(2, questions(b).size());
        TestingActivity t = openTesting(next);
        AppTestSupport.settle(1500);
        assertFalse(t.isFinishing());
    }

    @Test
    public void sweepingTheDailyCountGivesTheGoldOnce() throws Exception {
        AppTestSupport.login();
        // Five wrong answers put five questions into the book.
        for (String q : new String[]{"5101:0", "5102:1", "5201:0", "5202:2", "5203:1"}) answer(q);
        sweep("5101:3:2");
        sweep("5102:3:0,2");
        sweep("5201:3:2");
        sweep("5202:3:1");
        sweep("5203:3:0");
        // four right and one wrong: four swept, which took their questions out of the book; no day's reward yet
        DelErrorActivity four = Robolectric.buildActivity(DelErrorActivity.class).setup().get();
        // Polled until the remaining count shows 1: four swept, one left.
        AppTestSupport.waitFor("the counts", 10000, () -> ((TextView) four.findViewById(R.id.tv_del_error_num)).getText().toString().contains("1"));
        assertEquals("今日已扫除错题4题", ((TextView) four.findViewById(R.id.tv_del_error_today_num)).getText().toString());
        assertEquals("剩余错题1题", ((TextView) four.findViewById(R.id.tv_del_error_num)).getText().toString());
        AppTestSupport.settle(500);
        // With four swept, no reward dialog is shown under the tag bitMapError.
        assertNull(four.getSupportFragmentManager().findFragmentByTag("bitMapError"));
        // 104 is the start of 100 plus 1 for each of the four right sweep answers.
        assertEquals(104, StubServer.get().store().accountByUid("1001").get("gold").getAsInt());
        // 5202 was the wrong one; answering it right now makes the fifth sweep of the day.
        sweep("5202:3:0,1");
        DelErrorActivity d = Robolectric.buildActivity(DelErrorActivity.class).setup().get();
        // The reward dialog appears only after the counts reply, so its fragment is polled.
        AppTestSupport.waitFor("the gold", 10000, () -> d.getSupportFragmentManager().findFragmentByTag("bitMapError") != null);
        DialogFragment gold = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("bitMapError");
        assertTrue(AppTestSupport.texts(gold.getView()).contains("恭喜获得10金币"));
        assertEquals("今日已扫除错题5题", ((TextView) d.findViewById(R.id.tv_del_error_today_num)).getText().toString());
        // the gold is paid: 100, 1 for each right answer and the day's 10
        assertEquals(115, StubServer.get().store().accountByUid("1001").get("gold").getAsInt());
        gold.dismiss();
        // the same day again: no second reward
        DelErrorActivity again = Robolectric.buildActivity(DelErrorActivity.class).setup().get();
        // Counts loaded again; the extra 500 ms would let a reward dialog show if one came, and
        // none may.
        AppTestSupport.waitFor("the counts", 10000, () -> ((TextView) again.findViewById(R.id.tv_del_error_today_num)).getText().toString().contains("5"));
        AppTestSupport.settle(500);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("bitMapError"));
    }

    @Test
    public void sweepCountChosenIsKeptAndGoesWithTheSweep() throws Exception {
        AppTestSupport.login();
        answer("5101:0");
        DelErrorActivity d = Robolectric.buildActivity(DelErrorActivity.class).setup().get();
        AppTestSupport.waitFor("the go button", 10000, () -> d.findViewById(R.id.iv_del_error_go).getVisibility() == View.VISIBLE);
        // The tap opens the wheel popup for the sweep count, which getLatestPopupWindow returns.
        d.findViewById(R.id.tv_set_del).performClick();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        ((widget.WheelView) pop.getContentView().findViewById(R.id.id_wheel_view)).setCurrentItem(2);
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        // The choice goes into the bundle of the sweep just started.
        assertEquals(3, clickAndNext(d, d.findViewById(R.id.iv_del_error_go)).getBundleExtra("bundle").getInt("delTime"));
        // a new visit keeps the choice
        DelErrorActivity again = Robolectric.buildActivity(DelErrorActivity.class).setup().get();
        AppTestSupport.waitFor("the go button", 10000, () -> again.findViewById(R.id.iv_del_error_go).getVisibility() == View.VISIBLE);
        assertEquals(3, clickAndNext(again, again.findViewById(R.id.iv_del_error_go)).getBundleExtra("bundle").getInt("delTime"));
        // the question swept away meanwhile: nothing to start
        sweep("5101:3:2");
        AppTestSupport.settle(1100);
        // The go button is still visible from the earlier load, but the tap finds nothing to
        // start: a toast and no intent.
        again.findViewById(R.id.iv_del_error_go).performClick();
        AppTestSupport.waitFor("the toast", 10000, () -> AppTestSupport.latestToast().contains("没有题目可以解析"));
        assertNull(AppTestSupport.nextStarted(again));
    }

    /**
     * Like fromMyTab but from the home tab; it taps the first clickable view with the given id,
     * such as the sweep tile.
     */
    static Activity fromHome(RevisionMainActivity main, int id) throws Exception {
        main.findViewById(R.id.rb_home).performClick();
        AppTestSupport.settle(1100);
        View t = tile(main.getWindow().getDecorView(), id);
        assertNotNull("home tile", t);
        t.performClick();
        Intent next = AppTestSupport.nextStarted(main);
        assertNotNull(next);
        return AppTestSupport.open(next);
    }
}
