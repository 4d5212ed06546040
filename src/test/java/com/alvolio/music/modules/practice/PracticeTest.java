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
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.practice.adapter.PracticeOptionAdapter;
import com.alvolio.music.modules.practice.widget.CreatSelfExamActivity;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice part: TestingActivity runs, the answer sheet, practice by type, self-chosen papers, pitch. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    /** Practice by type → single choice → answer → answer sheet → submit → kept → upload screen → analysis. */
    @Test
    public void singleChoicePracticeIsSubmittedKeptAndAnalysed() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        SingleTestingFragment single = fragment(testing, SingleTestingFragment.class);
        pick(single, 2);
        Intent scantronIntent = started(testing, "the answer sheet");
        assertEquals(ScantronActivity.class.getName(), scantronIntent.getComponent().getClassName());
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(scantronIntent);
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        confirm(scantron, "yes");
        Intent upload = started(scantron, "the upload screen");
        assertEquals(UploadPerformanceActivity.class.getName(), upload.getComponent().getClassName());
        JsonObject kept = StubServer.get().store().findAll("results", "kind", "practice").get(0);
        assertEquals(1, Store_int(kept, "right"));
        assertEquals("5101", kept.getAsJsonArray("answers").get(0).getAsJsonObject().get("qid").getAsString());
        UploadPerformanceActivity up = (UploadPerformanceActivity) AppTestSupport.open(upload);
        up.findViewById(R.id.tv_look_detail).performClick();
        Intent analysis = started(up, "the analysis");
        assertEquals(AnalysisActicity.class.getName(), analysis.getComponent().getClassName());
    }

    /** Collect the shown question, then uncollect it: the server keeps and drops the collection. */
    @Test
    public void collectAndUncollectTheQuestion() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        TextView label = testing.findViewById(R.id.tv_collect);
        testing.findViewById(R.id.ll_collect).performClick();
        AppTestSupport.waitFor("the collection", 10000, () -> collections() == 1
                && testing.getString(R.string.cancel_collection).equals(label.getText().toString()));
        testing.findViewById(R.id.ll_collect).performClick();
        AppTestSupport.waitFor("the uncollection", 10000, () -> collections() == 0
                && testing.getString(R.string.collection).equals(label.getText().toString()));
    }

    /** Pause shows the practice pause dialog; 继续 resumes the run. */
    @Test
    public void pauseShowsTheDialogAndContinueResumes() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openMusicPractice(0);
        testing.findViewById(R.id.tv_pause).performClick();
        AppTestSupport.settle(200);
        DialogFragment pause = (DialogFragment) testing.getSupportFragmentManager().findFragmentByTag("PAUSE");
        assertNotNull(pause);
        String shown = AppTestSupport.texts(pause.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("练习处于暂停状态"));
        confirm(testing, "PAUSE");
        AppTestSupport.settle(300);
        assertTrue(!testing.isFinishing());
    }

    /** A self-chosen paper: no question type gets the code's message; one music type opens TestingActivity. */
    @Test
    public void selfChosenPaperOpensTheRun() throws Exception {
        AppTestSupport.login();
        CreatSelfExamActivity create = Robolectric.buildActivity(CreatSelfExamActivity.class).setup().get();
        create.findViewById(R.id.tv_creat_exam).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请添加音乐题目"));
        create.findViewById(R.id.ll_add_musci_question).performClick();
        android.widget.PopupWindow pop = (android.widget.PopupWindow) field(create, "examConditionSelect");
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        AppTestSupport.settle(200);
        create.findViewById(R.id.tv_creat_exam).performClick();
        Intent next = started(create, "the paper");
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getBundleExtra("bundle").getInt("type"));
        assertEquals(1, StubServer.get().store().findAll("selfPapers", null, null).size());
    }

    // ------------------------------------------------------------------ helpers

    private static int collections() {
        return StubServer.get().store().findAll("questionCollections", null, null).size();
    }

    private static int Store_int(JsonObject o, String f) {
        return o.get(f).getAsInt();
    }

    /** Opens PrimaryPracticeActivity, clicks the music type row and opens the TestingActivity it starts. */
    static TestingActivity openMusicPractice(int row) throws Exception {
        PrimaryPracticeActivity primary = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        MusicPracticeFragment music = fragment(primary, MusicPracticeFragment.class);
        RecyclerView list = recycler(music.getView());
        AppTestSupport.waitFor("the type list", 5000, () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        Intent next = started(primary, "TestingActivity");
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        TestingActivity testing = (TestingActivity) AppTestSupport.open(next);
        AppTestSupport.settle(300);
        return testing;
    }

    /** Clicks the option row whose original index is the given one. */
    static void pick(Fragment f, int optionIndex) throws Exception {
        RecyclerView list = recycler(f.getView());
        AppTestSupport.waitFor("the options", 5000, () -> list.getChildCount() > 0);
        PracticeOptionAdapter adapter = (PracticeOptionAdapter) field(f, "adapter");
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).index == optionIndex) {
                list.getChildAt(i).performClick();
                AppTestSupport.settle(100);
                return;
            }
        }
        throw new AssertionError("no option " + optionIndex);
    }

    static Intent started(Activity from, String what) throws Exception {
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(what, 10000, () -> (next[0] = AppTestSupport.nextStarted(from)) != null);
        return next[0];
    }

    /** Clicks OK on the confirm dialog fragment of the tag. */
    static void confirm(FragmentActivity a, String tag) throws Exception {
        AppTestSupport.settle(100);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, d);
        d.getDialog().findViewById(R.id.tv_right).performClick();
    }

    static Object field(Object o, String name) throws Exception {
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

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) throws Exception {
        T[] out = (T[]) java.lang.reflect.Array.newInstance(cls, 1);
        AppTestSupport.waitFor(cls.getSimpleName(), 5000, () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    out[0] = cls.cast(f);
                }
            }
            return out[0] != null;
        });
        return out[0];
    }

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
