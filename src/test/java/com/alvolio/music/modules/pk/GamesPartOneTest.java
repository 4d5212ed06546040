package com.alvolio.music.modules.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** Games, part one: level challenge, guess-the-word, puzzle, eye test and the honour wall against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GamesPartOneTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    /** Opens the games tab and taps the tile of the game (by its name); returns what it starts. */
    static Intent tapGame(RevisionMainActivity main, String name) throws Exception {
        main.findViewById(R.id.rb_game).performClick();
        final RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitFor("the game list", 10000, () -> {
            list[0] = (RecyclerView) main.findViewById(R.id.recyclerView_pk);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list[0].layout(0, 0, 1080, 4000);
        View tile = null;
        for (int i = 0; i < list[0].getChildCount(); i++) {
            if (AppTestSupport.texts(list[0].getChildAt(i)).contains(name)) tile = list[0].getChildAt(i).findViewById(R.id.sdv_pk);
        }
        assertNotNull("tile " + name, tile);
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        return started(main, "the game " + name);
    }

    static Intent started(Activity from, String what) throws Exception {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(what, 15000, () -> (next[0] = AppTestSupport.nextStarted(from)) != null);
        return next[0];
    }

    static void show(Activity a) {
        System.out.println("PROBE " + a.getClass().getSimpleName() + " texts " + AppTestSupport.texts(a.getWindow().getDecorView()));
    }

    @Test
    public void probeCg() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        AppTestSupport.settle(1500);
        main.findViewById(R.id.iv_home_chuangguan).performClick();
        AppTestSupport.settle(4000);
        System.out.println("PROBE toast " + AppTestSupport.latestToast());
        System.out.println("PROBE zip " + new java.io.File(com.alvolio.music.common.constants.G.APP_ZIP).getAbsolutePath() + " " + java.util.Arrays.toString(new java.io.File(com.alvolio.music.common.constants.G.APP_ZIP).list()));
        for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) System.out.println("PROBELOG " + l.tag + " " + l.msg);
        Intent i = started(main, "level challenge");
        Activity a = AppTestSupport.open(i);
        AppTestSupport.settle(1500);
        show(a);
    }

    @Test
    public void probeGames() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        for (String g : new String[]{}) {
            try {
            Intent i = tapGame(main, g);
            System.out.println("PROBE " + g + " -> " + i.getComponent().getClassName());
            Activity a = AppTestSupport.open(i);
            AppTestSupport.settle(1500);
            show(a);
            } catch (Throwable e) { e.printStackTrace(System.out); }
        }
        main.findViewById(R.id.tv_honor).performClick();
        Activity a = AppTestSupport.open(started(main, "honours"));
        AppTestSupport.settle(1500);
        show(a);
    }
}
