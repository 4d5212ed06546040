package com.alvolio.music.modules.simulation;

import android.content.Intent;
import android.widget.AdapterView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.widget.RevisionExamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest.clickOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mock-exam packages from the home tile, one started into TestingActivity. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    @Test
    public void mockExamPackagesListAndOneStartsAnExamRun() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        AppTestSupport.settle(1100);
        final RevisionExamActivity exams = (RevisionExamActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.iv_home_exam), RevisionExamActivity.class));
        // the list comes with the refresh header's pull (its delayed beginRefreshing needs a laid-out header here)
        exams.onBGARefreshLayoutBeginRefreshing(null);
        final AdapterView<?> list = (AdapterView<?>) exams.findViewById(R.id.mylistview);
        AppTestSupport.waitFor("the mock-exam packages", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AppTestSupport.settle(1100);
        list.performItemClick(null, 0, 0);
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the exam run", 10000, () -> (next[0] = AppTestSupport.nextStarted(exams)) != null);
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getBundleExtra("bundle").getInt("type"));
        assertTrue(next[0].getBundleExtra("bundle").getString("practice_id").startsWith("83"));
    }
}
