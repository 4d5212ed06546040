package com.alvolio.music.common.views;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.music.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the shared widgets the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sideBarReportsTheLetterUnderTheFingerOncePerLetter() {
        SideBar bar = new SideBar(activity);
        bar.layout(0, 0, 40, 270);
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letters::add);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 15, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 18, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 265, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 900, 0));
        assertEquals("[B, #]", letters.toString());
    }

    @Test
    public void flowLayoutWrapsChildrenThatDoNotFit() {
        FlowLayout flow = new FlowLayout(activity);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            child.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 30));
            flow.addView(child);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(flow.getChildAt(0).getTop(), flow.getChildAt(1).getTop());
        assertTrue(flow.getChildAt(2).getTop() >= 30);
        assertEquals(60, flow.getMeasuredHeight());
    }

    @Test
    public void timeButtonCountsDownWholeSecondsAndComesBack() {
        TimeButton button = new TimeButton(activity, null);
        final boolean[] ended = new boolean[1];
        button.setTimeafter("s");
        button.setLength(1500);
        button.setTimeCallback(new TimeButton.TimeCallback() {
            @Override
            public void timeEnd() {
                ended[0] = true;
            }

            @Override
            public void timeGo(long length) {
            }

            @Override
            public void timeStart() {
            }
        });
        button.initTimer();
        AppTestSupport.settle(300);
        assertFalse(button.isEnabled());
        assertEquals("2s", button.getText().toString());
        AppTestSupport.settle(2300);
        assertTrue(ended[0]);
        assertTrue(button.isEnabled());
    }
}
