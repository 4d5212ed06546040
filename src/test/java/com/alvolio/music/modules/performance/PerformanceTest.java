/*
 * Tests the exam and review record screens and the result analysis they open, under Robolectric
 * against the test server. Answers are handed in directly through ScantronModelImpl as encoded
 * answer strings. Then a record screen is opened from the main screen's entry and its pager pages
 * are read, or AnalysisActicity is opened by intent. The checks cover the counts shown, the redo
 * path for wrong answers into TestingActivity, the share link and the server's refusal. Most
 * helpers come from HomeWorkAndGrowthTest. One test pauses frames for the question runner, and
 * they are resumed after every test. The last test binds the two analysis adapters directly to
 * check a recycled row.
 */
package com.alvolio.music.modules.performance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisPaintingRecycleAdapter;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisRecycleAdapter;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.performance.widget.ReviewRecordActivity;
import com.alvolio.music.modules.performance.widget.TestRecordActivity;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.model.ScantronModelImpl;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.SimulationSubmitRequest;
import com.alvolio.music.modules.practice.widget.TestingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.await;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.clickOpens;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.pastThrottle;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.handInHomework;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.layOut;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.listOf;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.myTab;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.row;
import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Exam and review records, and the result analysis they open: scores, wrong answers to redo. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    @org.junit.After
    public void framesAgain() {
        // Pausing is a static Robolectric setting, so resuming after each test keeps a pause from
        // carrying into later tests.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Each test also starts with freshClicks from HomeWorkAndGrowthTest, whose click helpers
        // this class imports.
        com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.freshClicks();
    }

    /** Opens TestingActivity with its TestingService bound, as Android would bind it. */
    public static TestingActivity openTesting(Intent intent) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Creates the service first, then registers its onBind binder for the TestingService
        // intent, so a bindService from TestingActivity connects to this instance; registration
        // must come before open, which creates the activity.
        com.alvolio.music.common.service.TestingService service = org.robolectric.Robolectric
                .buildService(com.alvolio.music.common.service.TestingService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, com.alvolio.music.common.service.TestingService.class),
                new android.content.ComponentName(app, com.alvolio.music.common.service.TestingService.class), service.onBind(null));
        TestingActivity testing = (TestingActivity) AppTestSupport.open(intent);
        AppTestSupport.settle(1500); // the start banner shows for a second
        return testing;
    }

    /** The page of the records screen's pager. */
    static View page(Activity a, int index) {
        // Indexes the fragment manager's fragment list, so it relies on the pages being added in
        // pager order; the tests read page 1 as the self-study list.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Mock exam 8301 handed in as the answer sheet does: 5101 and 5102 right, 5110 and 5111 unanswered. */
    public static void handInExam() throws Exception {
        // Entries in the answer string are separated by |, each giving an id, a middle number and
        // the answer, with -1 for an unanswered question; await passes in the listener l and waits
        // for its reply.
        await("the exam", l -> new ScantronModelImpl().practiceSubmit(
                new SimulationSubmitRequest(1001, 8301, "5101:20:2|5102:15:0,2|5110:10:-1|5111:10:-1"), l));
    }

    @Test
    public void examRecordOpensTheAnalysisWhoseWrongAnswersGoBackToTheQuestions() throws Exception {
        RevisionMainActivity main = myTab();
        // 5101 right, 5102 wrong (only 钢琴), 5110 and 5111 unanswered
        await("the exam", l -> new ScantronModelImpl().practiceSubmit(
                new SimulationSubmitRequest(1001, 8301, "5101:20:2|5102:15:0|5110:10:-1|5111:10:-1"), l));
        // clickOpens clicks the exam entry and returns the intent it started; open then creates
        // that record screen.
        final Activity rec = AppTestSupport.open(clickOpens(main, main.findViewById(R.id.rl_kaoshi), TestRecordActivity.class));
        AppTestSupport.settle(200);
        final View self = page(rec, 1);
        AppTestSupport.waitFor("the self-study exam", 10000, () -> listOf(self).getCount() == 1);
        layOut(self);
        // The expected text joins the page's strings with |, giving 1 exam, 4 questions and 0%
        // after their labels.
        showsText(self, "模考次数|1|总题量|4|及格率|0%|");
        // Page 0 stays empty, so the exam handed in is listed only on page 1.
        assertEquals(0, listOf(page(rec, 0)).getCount());
        assertTrue(AppTestSupport.texts(row(self, 1)).contains("三年级上册音乐模拟卷（一）"));
        pastThrottle();
        Intent i = clickOpens(rec, row(self, 1), AnalysisActicity.class);
        // The analysis is opened with type 1005 in its bundle.
        assertEquals(1005, i.getBundleExtra("bundle").getInt("type"));
        final Activity a = AppTestSupport.open(i);
        // The analysis counts 4 questions with 1 right, which matches the sheet handed in.
        showsText(a.getWindow().getDecorView(), "本次共4题，答对1题");
        pastThrottle();
        a.findViewById(R.id.tv_error).performClick();
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent once it appears.
        AppTestSupport.waitFor("the wrong questions", 10000, () -> (next[0] = AppTestSupport.nextStarted(a)) != null);
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        LoadPracticesResponse.Data d = next[0].getBundleExtra("bundle").getParcelable("questions");
        // the wrong multiple choice (2) and the two unanswered ones, rhythm (10) and matching (11), go back to the question runner
        assertEquals(1, d.questions.size());
        // questions maps a group key to a map from question type to its questions; the one group
        // holds types 2, 10 and 11, printed in that order.
        assertEquals("[2, 10, 11]", d.questions.get(1).keySet().toString());
        // The first type-2 question is 5102, the one answered wrongly.
        assertEquals("5102", d.questions.get(1).get(2).get(0).id);
        // the runner's endless animations only move with frames paused
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity run = openTesting(next[0]);
        String shown = AppTestSupport.texts(run.getWindow().getDecorView());
        // The runner opens on the first of the three redo questions, in explanation mode.
        assertTrue(shown, shown.startsWith("(1/3)|解析|") && shown.contains("听音乐，选出其中出现的乐器（多选）。"));
        // each marked as it was judged: the wrong one with its key, the next one unanswered
        assertTrue(shown, shown.contains("|错误|正确答案:") && shown.contains("|未答题|正确答案:"));
        // Finishing the runner ends this test's activity before frames resume in the After method.
        run.finish();
    }

    @Test
    public void reviewRecordOpensTheReviewsAnalysis() throws Exception {
        RevisionMainActivity main = myTab();
        // a review is handed in a question at a time: 5101 wrong, then 5102 right
        await("the first answer", l -> new ScantronModelImpl().reviewSubmit(new ReviewRequest(0, "5101:20:0"), l));
        final String[] second = new String[1];
        // The second submission uses its own listener, which keeps the raw response string for the
        // check below.
        new ScantronModelImpl().reviewSubmit(new ReviewRequest(0, "5102:15:0,2"), new com.alvolio.music.common.net.TransactionListener<Object>() {
            @Override
            public void onSuccess(String t) {
                second[0] = t;
            }
        });
        AppTestSupport.waitFor("the second answer", 10000, () -> second[0] != null);
        // the verdict is the answer's, the accuracy the review's so far
        assertTrue(second[0], second[0].contains("\"correct\":1") && second[0].contains("\"avg_accuracy\":50"));
        // The review record screen is opened from its own entry on the main screen.
        final Activity rec = AppTestSupport.open(clickOpens(main, main.findViewById(R.id.rl_review), ReviewRecordActivity.class));
        AppTestSupport.settle(200);
        final View music = page(rec, 0);
        AppTestSupport.waitFor("the review", 10000, () -> listOf(music).getCount() == 1);
        layOut(music);
        // The page expects 1 review and 2 questions after their labels.
        showsText(music, "复习次数|1|总题量|2|");
        pastThrottle();
        row(music, 1).performClick();
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the analysis", 10000, () -> (next[0] = AppTestSupport.nextStarted(rec)) != null);
        assertEquals(AnalysisActicity.class.getName(), next[0].getComponent().getClassName());
        // A review record opens the analysis with type 1008.
        assertEquals(1008, next[0].getBundleExtra("bundle").getInt("type"));
        final Activity a = AppTestSupport.open(next[0]);
        // The analysis shows 1 right of 2 and a 50% rate, which agrees with the avg_accuracy of 50
        // returned above.
        showsText(a.getWindow().getDecorView(), "本次共2题，答对1题|正确率50%|");
    }

    @Test
    public void aHomeworkWithNothingWrongHasNoWrongAnswersToRedo() throws Exception {
        RevisionMainActivity main = myTab();
        // Homework 8102 is handed in with both answers given, so the analysis below counts 2 right
        // of 2.
        await("the hand-in", l -> new ScantronModelImpl().homeworkSubmit(
                new com.alvolio.music.modules.practice.vo.request.HomeworkRequest(1, "8102", "0", "5111:12:1-1,2-2|5202:10:0,1"), l));
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("type", 1007);
        b.putString("homeworkId", "8102");
        b.putString("recordId", "0");
        final Activity a = AppTestSupport.open(new Intent(main, AnalysisActicity.class).putExtra("bundle", b));
        showsText(a.getWindow().getDecorView(), "本次共2题，答对2题");
        pastThrottle();
        // With nothing wrong, the redo button only shows a toast.
        a.findViewById(R.id.tv_error).performClick();
        AppTestSupport.waitFor("the answer", 10000, () -> AppTestSupport.latestToast().contains("没有题目可以解析"));
        // No screen may start after the toast.
        assertNull(AppTestSupport.nextStarted(a));
    }

    @Test
    public void anExamsAnalysisIsSharedAsAnUploadedPicture() throws Exception {
        RevisionMainActivity main = myTab();
        // handInExam leaves 5101 and 5102 right of four, which the analysis shows as 2 right.
        handInExam();
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("type", 1003);
        b.putString("practice_id", "8301");
        final Activity a = AppTestSupport.open(new Intent(main, AnalysisActicity.class).putExtra("bundle", b));
        showsText(a.getWindow().getDecorView(), "本次共4题，答对2题");
        pastThrottle();
        a.findViewById(R.id.image_share).performClick();
        // the screen is drawn into a picture, uploaded, and its address goes into the share link
        AppTestSupport.waitFor("the share", 15000, () -> com.brinetec.onekeyshare.OnekeyShare.getLastShown() != null);
        String url = com.brinetec.onekeyshare.OnekeyShare.getLastShown().getUrl();
        // The share URL must keep its share prefix, carry an http image address in img and end
        // with source 1.
        assertTrue(url, url.startsWith("http://mobile.scoreshare.example/share?type=") && url.contains("&img=http") && url.endsWith("&source=1"));
    }

    @Test
    public void theAnalysisOfAHomeworkNotHandedInShowsTheServersAnswer() throws Exception {
        RevisionMainActivity main = myTab();
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("type", 1007);
        // Homework 8101 is not handed in during this test, so the server refuses the analysis.
        b.putString("homeworkId", "8101");
        b.putString("recordId", "0");
        final Activity a = AppTestSupport.open(new Intent(main, AnalysisActicity.class).putExtra("bundle", b));
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("作业还没有提交"));
        // The screen's text dump doubles as the failure message; the summary line must not appear.
        assertTrue(AppTestSupport.texts(a.getWindow().getDecorView()), !AppTestSupport.texts(a.getWindow().getDecorView()).contains("本次共"));
    }

    @Test
    public void aRowRecycledBetweenAnEmptyAndAFullTypeShowsOnlyItsOwn() throws Exception {
        // type 1 has no questions, type 2 one; one row is bound to each in turn, as a scrolled list recycles it
        java.util.LinkedHashMap<Integer, java.util.ArrayList<PracticeAnalysisBean>> groups = new java.util.LinkedHashMap<>();
        // Key 1 holds no questions and key 2 holds one blank question; both adapters get the same
        // map.
        groups.put(1, new java.util.ArrayList<PracticeAnalysisBean>());
        groups.put(2, new java.util.ArrayList<>(java.util.Arrays.asList(new PracticeAnalysisBean())));
        Activity a = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // The parent exists only so the holder can be inflated.
        android.widget.FrameLayout parent = new android.widget.FrameLayout(a);
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new PerformanceAnalysisPaintingRecycleAdapter(a, groups),
                new PerformanceAnalysisRecycleAdapter(a, groups)}) {
            // Both adapters are asked for view type 0, and each gets one holder that is reused
            // below.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
            // Binding position 0, then 1, then 0 again to one holder mimics a row recycled by
            // scrolling.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_no_item).getVisibility());
            adapter.onBindViewHolder(row, 0);
            // Rebinding the empty type must show the empty label again and drop the grid adapter
            // left over from the full type.
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_no_item).getVisibility());
            assertNull(((android.widget.GridView) row.itemView.findViewById(R.id.gv_scantron)).getAdapter());
        }
    }
}
