/*
 * Robolectric tests drive the practice screens against a stub server and then check what the
 * server's store kept. setUp starts that server, pauses choreographer frames and gives the media
 * player a clip length; tearDown idles the main looper and unpauses frames. Most tests log in
 * first, open an activity, click views by id, and wait through AppTestSupport for started intents,
 * toasts or store rows. The helpers at the end find views depth-first, read private fields by
 * reflection, bind TestingService before a run opens, and locate fragments once their views exist.
 */
package com.alvolio.music.modules.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.practice.adapter.PracticeOptionAdapter;
import com.alvolio.music.common.views.pitch.PitchPlayMusicService;
import com.alvolio.music.modules.practice.widget.CreatSelfExamActivity;
import com.alvolio.music.modules.practice.widget.PaintFIllinFragment;
import com.alvolio.music.modules.practice.widget.PaintingPracticeFragment;
import com.alvolio.music.modules.practice.widget.PitchActivity;
import com.alvolio.music.modules.practice.widget.PracticeActivity;
import com.alvolio.music.modules.practice.widget.PracticeNewActivity;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.modules.practice.widget.MusicPracticeFragment;
import com.alvolio.music.modules.practice.widget.PrimaryPracticeActivity;
import com.alvolio.music.modules.practice.widget.ScantronActivity;
import com.alvolio.music.modules.practice.widget.SingleTestingFragment;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.practice.widget.UploadPerformanceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice: TestingActivity runs, the answer sheet, practice by type, self-chosen papers, pitch. */
// the generated layouts stack every view the code looks up: a tall screen gives the lists room
@org.robolectric.annotation.Config(qualifiers = "w400dp-h5000dp")
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Runs before every test, so the stub server is up and frames are paused before any activity
     * is built.
     */
    @Before
    public void setUp() throws Exception {
        // Starts the stub server that the screens talk to and whose store the assertions read.
        AppTestSupport.startServer();
        // TestingActivity runs endless view animations: frames only as the looper's clock moves
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // a resumed run plays the question's audio (Robolectric needs a clip's length)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // Resets a static flag, so a value left set by an earlier test in the same process does
        // not carry into this one.
        BaseApplication.isLogOut = false;
    }

    /**
     * Runs after every test and undoes the choreographer pause from setUp, because that pause is
     * static shadow state.
     */
    @org.junit.After
    public void framesAgain() {
        // ButterKnife's click debouncer is re-enabled by a posted runnable: let it run before the next test
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Frames are unpaused only after the looper has idled above, so pending posted work runs
        // while frames are still held.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    /** Practice by type → single choice → answer → answer sheet → submit → kept → upload screen → analysis. */
    @Test
    public void singleChoicePracticeIsSubmittedKeptAndAnalysed() throws Exception {
        // Logs in before the first screen is built; each practice flow here starts this way.
        AppTestSupport.login();
        // Row 0 of the music type list is the single-choice type, which the SingleTestingFragment
        // lookup on the next line relies on.
        TestingActivity testing = openMusicPractice(0);
        SingleTestingFragment single = fragment(testing, SingleTestingFragment.class);
        // Picks the option whose original index is 2, matched through the adapter rather than by
        // list position, so the display order of the rows does not matter.
        pick(single, 2);
        // Picking the option leads to the answer sheet with no click on ll_finish; started polls
        // for that intent for up to ten seconds.
        Intent scantronIntent = started(testing, "the answer sheet");
        assertEquals(ScantronActivity.class.getName(), scantronIntent.getComponent().getClassName());
        // Opens the captured intent as a live activity, so the answer sheet gets the run's extras.
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(scantronIntent);
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        // "yes" is the tag of the submit confirmation dialog; confirm clicks its tv_right button.
        confirm(scantron, "yes");
        // The upload screen's intent is the first sign that the submit went through.
        Intent upload = started(scantron, "the upload screen");
        assertEquals(UploadPerformanceActivity.class.getName(), upload.getComponent().getClassName());
        // The result is read without waiting, so it has to be in the store already when the upload
        // intent is seen.
        JsonObject kept = StubServer.get().store().findAll("results", "kind", "practice").get(0);
        // One right answer means the option with index 2 is scored correct for this question.
        assertEquals(1, intField(kept, "right"));
        // The first stored answer carries question id 5101, the id the stub question rows use in
        // the other tests too.
        assertEquals("5101", kept.getAsJsonArray("answers").get(0).getAsJsonObject().get("qid").getAsString());
        UploadPerformanceActivity up = (UploadPerformanceActivity) AppTestSupport.open(upload);
        // tv_look_detail on the upload screen leads to the analysis screen.
        up.findViewById(R.id.tv_look_detail).performClick();
        Intent analysis = started(up, "the analysis");
        assertEquals(AnalysisActicity.class.getName(), analysis.getComponent().getClassName());
    }

    /** The answer sheet counts unanswered questions before submitting; 取消 keeps nothing on the server. */
    @Test
    public void answerSheetWarnsOfUnansweredQuestionsAndCancelSubmitsNothing() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        // Finishes with nothing picked, which leaves the run's one question unanswered.
        testing.findViewById(R.id.ll_finish).performClick();
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(started(testing, "the answer sheet"));
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        // Gives the confirmation dialog time to be added before it is looked up by its tag.
        AppTestSupport.settle(100);
        DialogFragment ask = (DialogFragment) scantron.getSupportFragmentManager().findFragmentByTag("yes");
        assertNotNull(ask);
        String shown = AppTestSupport.texts(ask.getDialog().getWindow().getDecorView());
        // The dialog's text is passed as the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(shown, shown.contains("你还有1题未答"));
        // tv_left is the cancel button, opposite the tv_right that confirm clicks.
        ask.getDialog().findViewById(R.id.tv_left).performClick();
        AppTestSupport.settle(1000);
        // After a full second of settling, the store holds no result of any kind.
        assertTrue(StubServer.get().store().findAll("results", null, null).isEmpty());
        // A null from nextStarted means cancelling opened no further screen.
        assertEquals(null, AppTestSupport.nextStarted(scantron));
    }

    /** A question type the server has no questions of: the code's message, and no run opens. */
    @Test
    public void typeWithoutQuestionsSaysSoAndOpensNoRun() throws Exception {
        AppTestSupport.login();
        // Removes the question with id 5101 and the type-1 questions from the store, so the first
        // type row finds nothing to practise.
        StubServer.get().store().remove("practiceQuestions", "id", "5101");
        StubServer.get().store().remove("questions", "question_type", "1");
        // setup() takes the activity through create, start and resume before the fragment is
        // looked up.
        PrimaryPracticeActivity primary = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        MusicPracticeFragment music = fragment(primary, MusicPracticeFragment.class);
        RecyclerView list = recycler(music.getView());
        // Waits for at least one row to exist before row 0 is clicked.
        AppTestSupport.waitFor("the type list", 5000, () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The message is read from the latest toast and polled for up to ten seconds, because the
        // lookup goes through the stub server.
        AppTestSupport.waitFor("the message", 10000, () -> AppTestSupport.latestToast().contains("没有该题型的题目"));
        // No intent was started from the practice screen.
        assertEquals(null, AppTestSupport.nextStarted(primary));
    }

    /** Collect the shown question, then uncollect it: the server keeps and drops the collection. */
    @Test
    public void collectAndUncollectTheQuestion() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        // The label shows the collected state: cancel_collection once the question is collected,
        // collection otherwise.
        TextView label = testing.findViewById(R.id.tv_collect);
        testing.findViewById(R.id.ll_collect).performClick();
        // Waits for both the stored count and the label, so the test passes only when the store
        // and the screen agree.
        AppTestSupport.waitFor("the collection", 10000, () -> collections() == 1
                && testing.getString(R.string.cancel_collection).equals(label.getText().toString()));
        // The same button toggles, so a second click uncollects the question.
        testing.findViewById(R.id.ll_collect).performClick();
        AppTestSupport.waitFor("the uncollection", 10000, () -> collections() == 0
                && testing.getString(R.string.collection).equals(label.getText().toString()));
    }

    /** A refused collection (the question is gone from the server) shows the server's msg and stays uncollected. */
    @Test
    public void refusedCollectionShowsTheServersMessage() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        // The question is removed after the run has opened, so the collect request is refused
        // while the screen still shows the question.
        StubServer.get().store().remove("practiceQuestions", "id", "5101");
        testing.findViewById(R.id.ll_collect).performClick();
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("题目不存在"));
        // The label is still the plain collection string, so the refusal did not flip the shown
        // state.
        assertEquals(testing.getString(R.string.collection), ((TextView) testing.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(0, collections());
    }

    /** The grade popup: a grade tapped and closed without 确定 is dropped, so 确定 on the reopened popup keeps the stored one. */
    @Test
    public void gradeLeftUnconfirmedIsNotSavedByALaterConfirm() throws Exception {
        AppTestSupport.login();
        // The grade is read from the local login record before anything changes, to compare
        // against at the end.
        int stored = com.alvolio.music.AppContext.getInstance().getLoginInfoFromDb().grade;
        PracticeNewActivity practice = Robolectric.buildActivity(PracticeNewActivity.class).setup().get();
        // tv_grade_term opens a PopupWindow, which the shadow application reports as its latest
        // popup.
        practice.findViewById(R.id.tv_grade_term).performClick();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // rb_grade_5 is tapped but never confirmed.
        pop.getContentView().findViewById(R.id.rb_grade_5).performClick();
        // view_dismiss closes the popup without going through tv_ensure.
        pop.getContentView().findViewById(R.id.view_dismiss).performClick();
        AppTestSupport.settle(500);
        practice.findViewById(R.id.tv_grade_term).performClick();
        // Reopening shows the same PopupWindow object, so the reference taken earlier still points
        // to the showing popup.
        assertTrue(pop.isShowing());
        // Confirms whatever the reopened popup holds, which the test expects not to include the
        // dropped tap.
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        AppTestSupport.settle(3000);
        // Local record: still the grade read at the start.
        assertEquals(stored, com.alvolio.music.AppContext.getInstance().getLoginInfoFromDb().grade);
        // Server account: Store.integer reads its grade with 0 as the default, and it must also
        // match the starting grade.
        assertEquals(stored, Store.integer(StubServer.get().store().account(AppTestSupport.ACCOUNT), "grade", 0));
    }

    /** Pause shows the practice pause dialog; 继续 resumes the run. */
    @Test
    public void pauseShowsTheDialogAndContinueResumes() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        // tv_pause shows a dialog fragment tagged PAUSE.
        testing.findViewById(R.id.tv_pause).performClick();
        AppTestSupport.settle(200);
        DialogFragment pause = (DialogFragment) testing.getSupportFragmentManager().findFragmentByTag("PAUSE");
        assertNotNull(pause);
        String shown = AppTestSupport.texts(pause.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("练习处于暂停状态"));
        // confirm clicks tv_right on the PAUSE dialog, which is the continue button.
        confirm(testing, "PAUSE");
        AppTestSupport.settle(300);
        // The run is still alive after continuing.
        assertTrue(!testing.isFinishing());
    }

    /** The run keeps the screen awake only while it shows: leaving and coming back twice, then closing it, leaves no lock held. */
    @Test
    public void leavingTheRunLetsTheScreenSleep() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        // The shadow power manager's latest wake lock is the one acquired while the run opened.
        android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Instrumentation calls the lifecycle callbacks one at a time without recreating the
        // activity, so the same lock object is checked throughout.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Two rounds check that the lock is acquired again after it has been released, not just
        // once.
        for (int i = 0; i < 2; i++) {
            in.callActivityOnPause(testing);
            in.callActivityOnStop(testing);
            // The lock is released once the activity has stopped.
            assertTrue(!lock.isHeld());
            in.callActivityOnRestart(testing);
            in.callActivityOnStart(testing);
            in.callActivityOnResume(testing);
            // Lets work posted after onResume run before the lock is checked.
            AppTestSupport.settle(200);
            assertTrue(lock.isHeld());
        }
        testing.finish();
        // After the activity is finished and closed, the lock must no longer be held.
        AppTestSupport.closeFinished(testing);
        assertTrue(!lock.isHeld());
    }

    /** A self-chosen paper: no question type gets the code's message; one music type opens TestingActivity. */
    @Test
    public void selfChosenPaperOpensTheRun() throws Exception {
        AppTestSupport.login();
        CreatSelfExamActivity create = Robolectric.buildActivity(CreatSelfExamActivity.class).setup().get();
        // Creating a paper with no question type added shows a toast and starts nothing.
        create.findViewById(R.id.tv_creat_exam).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请添加音乐题目"));
        // Waits over a second, the same pause turn uses, so the next click is not dropped while
        // the click debouncer is still off.
        AppTestSupport.settle(1100);
        create.findViewById(R.id.ll_add_musci_question).performClick();
        // the 题量 wheel (the one titled so) turned to its row "3" asks for 3 questions
        turn((android.widget.PopupWindow) field(create, "examConditionSelect"), "题量", "3|");
        assertTrue(AppTestSupport.texts(create.getWindow().getDecorView()).contains("3题"));
        // the 学期 wheel's row 上学期 is the first term
        create.findViewById(R.id.rl_exam_seme).performClick();
        // An empty title is contained in any text, so every wheel in this popup is checked for an
        // 上学期 row.
        turn((android.widget.PopupWindow) field(create, "attenConditionSelect"), "", "上学期|");
        create.findViewById(R.id.tv_creat_exam).performClick();
        AppTestSupport.settle(2000);
        Intent next = started(create, "the paper");
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        // The run's bundle carries type 2 for a self-chosen paper.
        assertEquals(2, next.getBundleExtra("bundle").getInt("type"));
        assertEquals(1, StubServer.get().store().findAll("selfPapers", null, null).size());
        String conf = StubServer.get().store().findAll("selfPapers", null, null).get(0).get("conf").getAsString();
        // The stored conf text includes the number 3 chosen on the 题量 wheel.
        assertTrue(conf, conf.contains("\"number\":3"));
        // semester is 1, for the first term chosen on the 学期 wheel.
        assertEquals(1, Store.integer(StubServer.get().store().findAll("selfPapers", null, null).get(0), "semester", 0));
        // the paper's first question (单选题) is shown in the run
        TestingActivity run = openTesting(next);
        // Picks option 0; the test checks only the paper's total score, not whether this pick is
        // right.
        pick(fragment(run, SingleTestingFragment.class), 0);
        // handed in, it is scored at the 2 points a 单选题 it was made with
        run.findViewById(R.id.ll_finish).performClick();
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(started(run, "the answer sheet"));
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        confirm(scantron, "yes");
        started(scantron, "the upload screen");
        JsonObject paper = StubServer.get().store().findAll("selfPapers", null, null).get(0);
        // the upload screen sends the answers as it opens
        AppTestSupport.waitFor("the kept result", 10000, () -> !StubServer.get().store().findAll("results", "paper_id", Store.text(paper, "id")).isEmpty());
        JsonObject kept = StubServer.get().store().findAll("results", "paper_id", Store.text(paper, "id")).get(0);
        // The expected paper_score is 2 points for each question id in the paper, compared as
        // text; three ids, for example, give "6".
        assertEquals(String.valueOf(2 * paper.getAsJsonArray("question_ids").size()), Store.text(kept, "paper_score"));
    }

    /** Practice set-up (PracticeActivity): a type row switched to another type frees its first type for a new row. */
    @Test
    public void typeSwitchedAwayCanBeChosenAgain() throws Exception {
        AppTestSupport.login();
        PracticeActivity setup = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        // The private list field wraps a RecyclerView, which getmRecycler returns.
        RecyclerView rows = ((com.lanlelix.EasyRecyclerView) field(setup, "ev_practice_select")).getmRecycler();
        // the header, the grade row (1), the first type row (2) and the footer
        AppTestSupport.waitFor("the rows", 5000, () -> rows.getAdapter().getItemCount() == 4);
        // Row 2 first gets 单选题 and is then switched to 演唱题 below.
        row(rows, 2).performClick();
        turn((android.widget.PopupWindow) field(setup, "selectPopupWindow1"), "题型", "单选题|");
        row(rows, 2).performClick();
        turn((android.widget.PopupWindow) field(setup, "selectPopupWindow1"), "题型", "演唱题|");
        // tv_new_type in row 3 opens the type wheel for a further type row.
        row(rows, 3).findViewById(R.id.tv_new_type).performClick();
        turn((android.widget.PopupWindow) field(setup, "selectPopupWindow1"), "题型", "单选题|");
        com.alvolio.music.modules.practice.adapter.PracticeTypeAdapter types =
                (com.alvolio.music.modules.practice.adapter.PracticeTypeAdapter) field(setup, "adapter");
        // Three entries: the grade entry at 0 and the two type rows.
        assertEquals(3, types.getCount());
        // The counts in parentheses show each type chosen once, so the 单选题 freed from row 2 was
        // accepted again.
        assertEquals("演唱题(1)", types.getItem(1).name);
        assertEquals("单选题(1)", types.getItem(2).name);
        // the grade row's 学期 wheel: 下学期 is term 2
        row(rows, 1).performClick();
        turn((android.widget.PopupWindow) field(setup, "selectPopupWindow1"), "学期", "下学期|");
        // Item 0, the grade entry, takes termIndex 2 for 下学期.
        assertEquals(2, types.getItem(0).termIndex);
    }

    /** Scrolls the list to the adapter position and returns its row. */
    static View row(RecyclerView rows, int position) {
        // Scrolling first binds the row, so findViewHolderForAdapterPosition does not return null
        // for an off-screen position; settle lets the layout pass run.
        rows.scrollToPosition(position);
        AppTestSupport.settle(100);
        // Throws NullPointerException if the holder is still unbound after settling.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the pop-up's wheel whose name holds the word ("": any) to the row showing the text, and confirms. */
    static void turn(android.widget.PopupWindow pop, String title, String row) {
        // Wheels are collected from the whole content view, because one popup may hold several.
        java.util.List<android.view.View> wheels = new java.util.ArrayList<>();
        views(pop.getContentView(), widget.WheelView.class, wheels);
        for (android.view.View v : wheels) {
            widget.WheelView w = (widget.WheelView) v;
            // A wheel is matched by the text of its parent, which holds its title; an empty title
            // matches every wheel.
            if (!AppTestSupport.texts((android.view.View) w.getParent()).contains(title)) continue;
            for (int i = 0; i < w.getViewAdapter().getItemsCount(); i++) {
                // Each row view is built from the adapter with no convert view, and its whole text
                // is compared; the loop does not stop, so among equal rows the last one is chosen.
                if (AppTestSupport.texts(w.getViewAdapter().getItem(i, null, (android.view.ViewGroup) w.getParent())).equals(row)) w.setCurrentItem(i);
            }
        }
        // Confirms with tv_ensure only after every matching wheel has been turned.
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        // A settle of 1100 ms lets a click that follows at once be handled.
        AppTestSupport.settle(1100);
    }

    /** Painting fill-in: typed blanks are kept URL-safe Base64 joined by "@", and the server scores them right. */
    @Test
    public void fillInAnswerIsBase64AndScoredRight() throws Exception {
        AppTestSupport.login();
        PrimaryPracticeActivity primary = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) primary.findViewById(R.id.viewpager)).setCurrentItem(1);
        PaintingPracticeFragment painting = fragment(primary, PaintingPracticeFragment.class);
        RecyclerView list = recycler(painting.getView());
        // Waits for more than ten rows, so row 10 exists.
        AppTestSupport.waitFor("the painting types", 5000, () -> list.getChildCount() > 10);
        // Row 10 opens the run whose question shows a PaintFIllinFragment.
        list.getChildAt(10).performClick();
        TestingActivity testing = openTesting(started(primary, "TestingActivity"));
        PaintFIllinFragment fill = fragment(testing, PaintFIllinFragment.class);
        List<android.widget.EditText> blanks = new java.util.ArrayList<>();
        // The blanks are collected again on each poll, because the fragment may still be building
        // its views; the wait ends at exactly two visible EditTexts.
        AppTestSupport.waitFor("the blanks", 5000, () -> {
            blanks.clear();
            edits(fill.getView(), blanks);
            return blanks.size() == 2;
        });
        blanks.get(0).setText("蓝");
        blanks.get(1).setText("黄");
        AppTestSupport.settle(200);
        // The first bean in the activity's private list holds the run's answer.
        com.alvolio.music.modules.practice.beans.PracticeBean bean =
                ((java.util.List<com.alvolio.music.modules.practice.beans.PracticeBean>) field(testing, "practiceBeanArrayList")).get(0);
        // select holds both typed blanks encoded and joined by "@", in the order the blanks were
        // found.
        assertEquals("6JOd@6buE", bean.select);
        testing.findViewById(R.id.ll_finish).performClick();
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(started(testing, "the answer sheet"));
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        confirm(scantron, "yes");
        started(scantron, "the upload screen");
        JsonObject kept = StubServer.get().store().findAll("results", "kind", "practice").get(0);
        // The server scores the fill-in answer as right.
        assertEquals(1, intField(kept, "right"));
    }

    /** The knowledge base opened from a question (相关知识) loads the page related to it (location through the real AMap location jar). */
    @Test
    public void repositoryLoadsThePageOfTheQuestion() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        SingleTestingFragment single = fragment(testing, SingleTestingFragment.class);
        // tv_xiangguan in the single-choice fragment opens the knowledge base.
        single.getView().findViewById(R.id.tv_xiangguan).performClick();
        Intent i = started(testing, "the knowledge base");
        assertEquals(RepositoryActivity.class.getName(), i.getComponent().getClassName());
        RepositoryActivity repo = (RepositoryActivity) AppTestSupport.open(i);
        // Finds the first WebView in the window's view tree.
        android.webkit.WebView web = web(repo.getWindow().getDecorView());
        // Waits until the shadow WebView has recorded a loaded URL.
        AppTestSupport.waitFor("the page", 5000, () -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded path ends in question id 5101, the question the run showed.
        assertEquals("http://mobile.lessonhub.example/zhishi/#related/5101/", shadowOf(web).getLastLoadedUrl());
    }

    /** The score pictures: 切换 and at once back, before the other picture came: the staff picture stays. */
    @Test
    public void scorePictureSwitchedBackBeforeTheOtherCameStays() throws Exception {
        // The question is changed before login, so the run that opens later loads the changed
        // version.
        JsonObject q = StubServer.get().store().find("practiceQuestions", "qid", "5101");
        // The answer field is itself a JSON string, so it is parsed, given two picture URLs on the
        // stub server, and written back as a string.
        JsonObject a = com.google.gson.JsonParser.parseString(q.get("answer").getAsString()).getAsJsonObject();
        a.addProperty("wx_music_pic", StubServer.get().baseUrl() + "/files/seed/banner1.png");
        a.addProperty("jp_music_pic", StubServer.get().baseUrl() + "/files/seed/sort1.png");
        q.addProperty("answer", a.toString());
        AppTestSupport.login();
        View root = fragment(openMusicPractice(0), SingleTestingFragment.class).getView();
        View high = root.findViewById(R.id.iv_high);
        // Tag "1" on iv_high is the sign that the staff picture has loaded.
        AppTestSupport.waitFor("the staff picture", 5000, () -> "1".equals(high.getTag()));
        // This height is the one the picture must keep.
        int staffHeight = high.getLayoutParams().height;
        // Two clicks in a row, so the switch back happens before the other picture can arrive.
        root.findViewById(R.id.ll_jp_exchange).performClick();
        root.findViewById(R.id.ll_jp_exchange).performClick();
        // Allows two seconds for a late picture to come in before the height is compared.
        AppTestSupport.settle(2000);
        assertEquals(staffHeight, high.getLayoutParams().height);
    }

    /** PitchActivity plays a recording through PitchPlayMusicService: duration shown, play/pause toggles the player. */
    @Test
    public void pitchPlaysTheRecordingThroughItsService() throws Exception {
        // No login here: the test uses only a local file and the service.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File wav = new java.io.File(app.getCacheDir(), "take.wav");
        // An empty file; the shadow media player takes its 4000 ms length from the MediaInfo
        // registered below, not from the file's content.
        wav.createNewFile();
        // Registers 4000 ms for this file's data source, which takes precedence over the 2000 ms
        // provider set in setUp.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.parse(wav.getPath())),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        android.os.Bundle b = new android.os.Bundle();
        b.putString("filePath", wav.getPath());
        // The json extra holds two entries under xml and one under user, the pitch data the screen
        // reads.
        b.putString("json", "{\"xml\":[{\"j\":1,\"p\":0,\"n\":3,\"ts\":0,\"te\":1000},{\"j\":2,\"p\":0,\"n\":5,\"ts\":1000,\"te\":2000}],"
                + "\"user\":[{\"n\":3,\"t\":500}]}");
        Intent service = new Intent(app, PitchPlayMusicService.class).putExtra("filePath", wav.getPath());
        // The service is created and started with the file path before the activity opens and
        // binds.
        PitchPlayMusicService s = Robolectric.buildService(PitchPlayMusicService.class, service).create().startCommand(0, 1).get();
        // Bind requests made with this intent get the service's binder, so the activity reaches
        // the same player the test reads.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new android.content.ComponentName(app, PitchPlayMusicService.class), s.onBind(service));
        PitchActivity pitch = (PitchActivity) AppTestSupport.open(new Intent(app, PitchActivity.class).putExtra("bundle", b));
        AppTestSupport.settle(300);
        // A binder from onBind reports the player's duration and state.
        PitchPlayMusicService.MusicBinder player = (PitchPlayMusicService.MusicBinder) s.onBind(service);
        assertEquals(4000, player.getMusicDuration());
        assertTrue(!pitch.isFinishing());
        // Each click on iv_music_state toggles the player between playing and paused.
        pitch.findViewById(R.id.iv_music_state).performClick();
        assertTrue(player.getPlayerState());
        pitch.findViewById(R.id.iv_music_state).performClick();
        assertTrue(!player.getPlayerState());
    }

    /**
     * Depth-first search for the first WebView, the root included; returns null if there is none.
     */
    static android.webkit.WebView web(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView r = web(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Adds every view of the class, the root included, in depth-first order; unlike web and
     * recycler it does not stop at the first match.
     */
    static void views(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /**
     * Checks only each EditText's own visibility, so a visible EditText inside a hidden parent is
     * still collected.
     */
    static void edits(View v, List<android.widget.EditText> out) {
        if (v instanceof android.widget.EditText && v.getVisibility() == View.VISIBLE) {
            out.add((android.widget.EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static int collections() {
        // Counts every stored collection, whatever its question or account.
        return StubServer.get().store().findAll("questionCollections", null, null).size();
    }

    private static int intField(JsonObject o, String f) {
        // Throws NullPointerException when the field is missing, because JsonObject.get returns
        // null for it.
        return o.get(f).getAsInt();
    }

    /** Opens PrimaryPracticeActivity, clicks the music type row and opens the TestingActivity it starts. */
    static TestingActivity openMusicPractice(int row) throws Exception {
        // The row argument is a position in the music type list.
        PrimaryPracticeActivity primary = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        MusicPracticeFragment music = fragment(primary, MusicPracticeFragment.class);
        RecyclerView list = recycler(music.getView());
        // Waits until that row exists.
        AppTestSupport.waitFor("the type list", 5000, () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        // Waits up to ten seconds for the started intent.
        Intent next = started(primary, "TestingActivity");
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        // Binds the service and opens the run.
        return openTesting(next);
    }

    /** Opens TestingActivity with its TestingService bound, as Android would bind it. */
    public static TestingActivity openTesting(Intent intent) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A new TestingService for each run, created but not started.
        TestingService service = Robolectric.buildService(TestingService.class).create().get();
        // Registered before the activity opens, so a bind made while it starts gets this
        // instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TestingService.class),
                new android.content.ComponentName(app, TestingService.class), service.onBind(null));
        TestingActivity testing = (TestingActivity) AppTestSupport.open(intent);
        // Lets the bound run settle for 300 ms before it is returned.
        AppTestSupport.settle(300);
        return testing;
    }

    /** Clicks the option row whose original index is the given one. */
    public static void pick(Fragment f, int optionIndex) throws Exception {
        RecyclerView list = recycler(f.getView());
        // The fragment's private adapter holds each row's original option index.
        PracticeOptionAdapter adapter = (PracticeOptionAdapter) field(f, "adapter");
        // Waits until every option is laid out as a child, so the holder for any position exists.
        AppTestSupport.waitFor("the options", 5000, () -> adapter.getCount() > 0 && list.getChildCount() == adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).index == optionIndex) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppTestSupport.settle(100);
                return;
            }
        }
        // Thrown when no shown option carries the index.
        throw new AssertionError("no option " + optionIndex);
    }

    static Intent started(Activity from, String what) throws Exception {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // Stops polling at the first non-null intent returned by nextStarted.
        AppTestSupport.waitFor(what, 10000, () -> (next[0] = AppTestSupport.nextStarted(from)) != null);
        return next[0];
    }

    /** Clicks OK on the confirm dialog fragment of the tag. */
    static void confirm(FragmentActivity a, String tag) throws Exception {
        // Lets the dialog be added before it is looked up.
        AppTestSupport.settle(100);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, d);
        // tv_right is the confirming button.
        d.getDialog().findViewById(R.id.tv_right).performClick();
    }

    static Object field(Object o, String name) throws Exception {
        // Walks up the superclasses, because the field may be declared in a base class; the first
        // match wins, so a subclass field hides a same-named one higher up.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                // setAccessible lets private fields be read.
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Thrown when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) throws Exception {
        // A typed one-element array lets the lambda keep the fragment it finds.
        T[] out = (T[]) java.lang.reflect.Array.newInstance(cls, 1);
        AppTestSupport.waitFor(cls.getSimpleName(), 5000, () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only fragments whose views exist count, so callers can use getView at once; with
                // several matches the last one in the list wins.
                if (cls.isInstance(f) && f.getView() != null) {
                    out[0] = cls.cast(f);
                }
            }
            return out[0] != null;
        });
        return out[0];
    }

    /**
     * The same depth-first search as web, for the first RecyclerView; returns null if there is
     * none.
     */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
