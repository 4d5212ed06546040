/*
 * Checks the first-run guide under Robolectric. Each test builds GuideActivity with a loginSuccess
 * extra, clicks buttons found by their visible text and checks which screen it starts next.
 * Without a login, paging through all four slides and pressing 完成 leads to login and finishes the
 * guide. After a login, 跳过 leads to the main screen.
 */
package com.alvolio.music.modules.guide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.modules.guide.widget.GuideActivity;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The first-run guide: its four slides, skip and done, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    private static GuideActivity guide(boolean loginSuccess) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("loginSuccess", loginSuccess);
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks when the test reads them.
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    private static View button(View v, String text) {
        // Matches the exact text and only a view whose own visibility is VISIBLE, so a hidden
        // control with the same label is passed over. The search is depth-first and returns the
        // first hit, or null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pagingToTheEndAndDoneLeadsToLogin() {
        GuideActivity guide = guide(false);
        View root = guide.getWindow().getDecorView();
        // The dot string marks the current slide; ●○○○ is slide 1 of 4.
        assertTrue(AppTestSupport.texts(root).contains("●○○○"));
        // Three presses of 下一页, each settled 300 ms for the page change, move from slide 1 to
        // slide 4.
        for (int i = 0; i < 3; i++) {
            button(root, "下一页").performClick();
            AppTestSupport.settle(300);
        }
        assertTrue(AppTestSupport.texts(root).contains("○○○●"));
        // 完成 is checked before the click, so a missing button fails as an assertion rather than a
        // null pointer.
        assertNotNull(button(root, "完成"));
        button(root, "完成").performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void skipAfterALoginLeadsToTheMainScreen() {
        GuideActivity guide = guide(true);
        button(guide.getWindow().getDecorView(), "跳过").performClick();
        assertEquals(RevisionMainActivity.class.getName(), AppTestSupport.nextStarted(guide).getComponent().getClassName());
    }
}
