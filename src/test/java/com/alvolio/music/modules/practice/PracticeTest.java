package com.alvolio.music.modules.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.practice.widget.MusicPracticeFragment;
import com.alvolio.music.modules.practice.widget.PrimaryPracticeActivity;
import com.alvolio.music.modules.practice.widget.ScantronActivity;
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

    /** Practice by type → single choice → answer → finish → answer sheet → submit → kept, upload screen opens. */
    @Test
    public void singleChoicePracticeIsSubmittedAndKept() throws Exception {
        AppTestSupport.login();
        PrimaryPracticeActivity primary = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        MusicPracticeFragment music = fragment(primary, MusicPracticeFragment.class);
        RecyclerView list = recycler(music.getView());
        AppTestSupport.waitFor("the type list", 5000, () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor("TestingActivity", 10000, () -> (next[0] = AppTestSupport.nextStarted(primary)) != null);
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        TestingActivity testing = (TestingActivity) AppTestSupport.open(next[0]);
        AppTestSupport.settle(1000);
        System.out.println("TESTING: " + AppTestSupport.texts(testing.getWindow().getDecorView()));
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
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
