package com.alvolio.music.modules.simulation;

import android.content.Intent;
import android.widget.AdapterView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.widget.RevisionExamActivity;

import android.app.Activity;
import android.view.View;

import com.alvolio.music.modules.performance.PerformanceTest;
import com.alvolio.music.modules.simulation.widget.ExamBillActivity;
import com.alvolio.music.modules.simulation.widget.ExamBillDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.clickOpens;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.pastThrottle;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.tile;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.listOf;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.row;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mock-exam packages from the home tile, their filters, one started into TestingActivity; the exam bill. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @After
    public void framesAgain() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
        com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.freshClicks();
        // the run plays each question type's prompt (Robolectric needs a clip's length)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void mockExamPackagesListAndOneStartsAnExamRun() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        pastThrottle();
        final RevisionExamActivity exams = (RevisionExamActivity) AppTestSupport.open(
                clickOpens(main, tile(main.getWindow().getDecorView(), R.id.iv_home_exam), RevisionExamActivity.class));
        final AdapterView<?> list = (AdapterView<?>) exams.findViewById(R.id.mylistview);
        // the screen opens on 九年级 (code 3); the student picks 三年级 (the grade wheel's third row, code 6)
        AppTestSupport.waitFor("the first answer", 10000, () -> exams.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE);
        pastThrottle();
        choose(exams, R.id.lin_exam_grade, 0, 2, 0);
        AppTestSupport.waitFor("the mock-exam packages", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        pastThrottle();
        list.performItemClick(null, 0, 0);
        // the paper is played on an instrument: choose one (the first is picked already), then start
        AppTestSupport.waitFor("the instrument choice", 5000, () -> exams.getSupportFragmentManager()
                .findFragmentByTag("DialogFragmentChoseCelestaForExam") != null);
        View choice = exams.getSupportFragmentManager().findFragmentByTag("DialogFragmentChoseCelestaForExam").getView();
        AppTestSupport.settle(200);
        String instruments = AppTestSupport.texts(choice);
        assertTrue(instruments, instruments.contains("钢琴|竖笛|") && instruments.contains("开始考试"));
        choice.findViewById(R.id.tv_right).performClick();
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the exam run", 10000, () -> (next[0] = AppTestSupport.nextStarted(exams)) != null);
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getBundleExtra("bundle").getInt("type"));
        assertEquals("8301", next[0].getBundleExtra("bundle").getString("practice_id"));
        // the exam runs in the question runner (its endless animations only move with frames paused)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity run = PerformanceTest.openTesting(next[0]);
        String shown = AppTestSupport.texts(run.getWindow().getDecorView());
        // each question starts with the chosen instrument's name, which is not kept in the paper
        assertTrue(shown, shown.contains("钢琴《小星星》是几拍子的歌曲？"));
        assertTrue(!stubserver.StubServer.get().store().find("examPapers", "id", "8301").has("instrument_type_name"));
        // a first run lies under the tutorial, which says how to go on; a tap on it plays the first prompt
        android.support.v4.app.DialogFragment tutorial = (android.support.v4.app.DialogFragment) ((TestingActivity) run)
                .getSupportFragmentManager().findFragmentByTag("tutorial");
        assertTrue(AppTestSupport.texts(tutorial.getView()).contains("点击任意处开始"));
        tutorial.getView().findViewById(R.id.fl_main).performClick();
        AppTestSupport.settle(300);
        assertTrue(((TestingActivity) run).mTestingService.getmMediaPlayer().isPlaying());
        // swiping on to the listening question plays its own prompt
        ((android.support.v4.view.ViewPager) run.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.settle(300);
        assertEquals("(2/4)", ((android.widget.TextView) run.findViewById(R.id.practice_num)).getText().toString());
        assertTrue(((TestingActivity) run).mTestingService.getmMediaPlayer().isPlaying());
        // the second question's text holds a video: a tile that opens it
        android.view.ViewGroup text = (android.view.ViewGroup) ((android.support.v4.app.FragmentActivity) run)
                .getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fl_introduce);
        View video = null;
        for (int i = 0; i < text.getChildCount(); i++) {
            if (text.getChildAt(i) instanceof android.widget.FrameLayout) video = text.getChildAt(i);
        }
        assertTrue("no video tile in " + AppTestSupport.texts(text), video != null && AppTestSupport.texts(video).contains("播放视频"));
        video.performClick();
        assertEquals(com.alvolio.music.modules.archive.widget.VideoActivity.class.getName(),
                AppTestSupport.nextStarted(run).getComponent().getClassName());
        run.finish();
    }

    @Test
    public void aPaperBuiltByTypeCarriesItsQuestionsIntoTheExamRun() throws Exception {
        AppTestSupport.login();
        final com.alvolio.music.modules.simulation.widget.SimulationActivity s = org.robolectric.Robolectric
                .buildActivity(com.alvolio.music.modules.simulation.widget.SimulationActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rv = ((com.lanlelix.EasyRecyclerView) s.findViewById(R.id.recyclerView)).getmRecycler();
        AppTestSupport.settle(500);
        // below the header: grade (all grades, the student's term), source (课本), one 单选题 of 5 points
        for (int pos = 1; pos <= 3; pos++) {
            rowAt(rv, pos).performClick();
            android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            java.util.List<widget.WheelView> wheels = new java.util.ArrayList<>();
            wheels(pop.getContentView(), wheels);
            wheels.get(0).setCurrentItem(0);
            pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        }
        rowAt(rv, 4).findViewById(R.id.tv_start_exam).performClick();
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the exam run", 10000, () -> (next[0] = AppTestSupport.nextStarted(s)) != null);
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse.Data paper =
                next[0].getBundleExtra("bundle").getParcelable("questions");
        // the server's paper holds the one single-choice question asked for, and the run gets it
        assertEquals(1, paper.questions.size());
        assertEquals("5101", paper.questions.values().iterator().next().get(1).get(0).id);
    }

    /** Opens the mock exams from the home tile and waits for the first list. */
    static RevisionExamActivity exams() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        pastThrottle();
        final RevisionExamActivity exams = (RevisionExamActivity) AppTestSupport.open(
                clickOpens(main, tile(main.getWindow().getDecorView(), R.id.iv_home_exam), RevisionExamActivity.class));
        AppTestSupport.waitFor("the mock-exam packages", 10000, () -> list(exams).getAdapter() != null
                || exams.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE);
        return exams;
    }

    static AdapterView<?> list(Activity a) {
        return (AdapterView<?>) a.findViewById(R.id.mylistview);
    }

    /** The row view of the list at this adapter position, laid out as on a screen. */
    static View rowAt(android.support.v7.widget.RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 320, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Sets the popup's wheels (in the order they were added; a negative item leaves that wheel as it opened) and confirms. */
    static void choose(Activity a, int opener, int... items) {
        a.findViewById(opener).performClick();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.List<widget.WheelView> wheels = new java.util.ArrayList<>();
        wheels(pop.getContentView(), wheels);
        for (int i = 0; i < items.length; i++) if (items[i] >= 0) wheels.get(i).setCurrentItem(items[i]);
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
    }

    static void wheels(View v, java.util.List<widget.WheelView> out) {
        if (v instanceof widget.WheelView) out.add((widget.WheelView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) wheels(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void theFiltersChooseThePapersOfThatDifficultyAndTextbookOrShowNone() throws Exception {
        final RevisionExamActivity exams = exams();
        // default: any subject, easy, 苏少版 九年级 (grade code 3) first term: no paper
        assertEquals("苏少版 九年级上学期", ((android.widget.TextView) exams.findViewById(R.id.tv_exam_grade)).getText().toString());
        assertEquals(View.VISIBLE, exams.findViewById(R.id.v_empty).getVisibility());
        // 三年级 (the grade wheel's third row, code 6): the music paper
        pastThrottle();
        choose(exams, R.id.lin_exam_grade, 0, 2, 0);
        AppTestSupport.waitFor("the music paper", 10000, () -> list(exams).getVisibility() == View.VISIBLE && list(exams).getCount() == 1);
        assertTrue(AppTestSupport.texts(list(exams)).contains("三年级上册音乐模拟卷（一）"));
        // hard (second on the server's difficulty wheel): no 苏少版 paper is hard
        pastThrottle();
        choose(exams, R.id.lin_exam_type_diff, 0, 1);
        AppTestSupport.waitFor("no paper", 10000, () -> exams.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(exams).getVisibility());
        assertEquals("全部 困难", ((android.widget.TextView) exams.findViewById(R.id.tv_exam_type_diff)).getText().toString());
        // textbook 拓展 (third of the wheel), 三年级, first term: the hard art paper
        pastThrottle();
        choose(exams, R.id.lin_exam_grade, 2, 2, 0);
        AppTestSupport.waitFor("the art paper", 10000, () -> list(exams).getVisibility() == View.VISIBLE
                && AppTestSupport.texts(list(exams)).contains("三年级上册美术模拟卷"));
        assertEquals(1, list(exams).getCount());
        // 音乐 简单 puts textbook, grade and term back to their defaults (九年级: no paper); choosing only
        // 三年级 then asks for the default textbook again: the music paper
        pastThrottle();
        choose(exams, R.id.lin_exam_type_diff, 1, 0);
        AppTestSupport.waitFor("no paper", 10000, () -> exams.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE);
        pastThrottle();
        choose(exams, R.id.lin_exam_grade, -1, 2);
        AppTestSupport.waitFor("the music paper", 10000, () -> list(exams).getVisibility() == View.VISIBLE
                && AppTestSupport.texts(list(exams)).contains("三年级上册音乐模拟卷（一）"));
    }

    @Test
    public void examBillRanksThePapersTakenAndEachPapersStudents() throws Exception {
        AppTestSupport.login();
        PerformanceTest.handInExam();
        final Activity bill = Robolectric.buildActivity(ExamBillActivity.class).setup().get();
        final View root = bill.getWindow().getDecorView();
        AppTestSupport.waitFor("the papers taken", 10000, () -> listOf(root).getCount() == 1);
        pastThrottle();
        Intent detail = clickOpens(bill, row(root, 0), ExamBillDetailActivity.class);
        assertEquals(8301, detail.getBundleExtra("bundle").getInt("paper_id"));
        final Activity d = AppTestSupport.open(detail);
        final android.widget.ListView students = (android.widget.ListView) d.findViewById(R.id.listview_bill);
        assertTrue(AppTestSupport.texts(root).contains("第1名|三年级上册音乐模拟卷（一）|"));
        // the header row and the one student who took it, with the best score
        AppTestSupport.waitFor("the ranking", 10000, () -> students.getAdapter().getCount() == 2);
        assertTrue(AppTestSupport.texts(d.getWindow().getDecorView()).contains("三年级上册音乐模拟卷（一）|张小乐|50|1|"));
    }
}
