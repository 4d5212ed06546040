package com.alvolio.music.modules.myHomeWork;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.myHomeWork.widget.GrowUpBillViewPagerActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyYearGrowthActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Daily and weekly homework from the home tile; growth value ranking, details and the year's growth. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkAndGrowthTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    public static Intent clickOpens(Activity from, View v, Class<?> expected) {
        v.performClick();
        Intent next = AppTestSupport.nextStarted(from);
        assertNotNull("nothing started after the click", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static RecyclerArrayAdapter<?> listOf(View root) {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getmRecycler().getAdapter();
    }

    static RecyclerView layOut(View root) {
        RecyclerView rv = ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getmRecycler();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static View row(View root, int position) {
        return layOut(root).findViewHolderForAdapterPosition(position).itemView;
    }

    static void layOutPages(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.recyclerView) != null) {
                layOut(f.getView());
            }
        }
    }

    static Fragment page(FragmentActivity a, int index) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index) == null ? null : fs.get(index);
    }

    @Test
    public void dailyHomeworkOpensItsQuestionsAndWeeklyHomeworkItsWeeks() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        AppTestSupport.settle(1100);
        final MyHomeWorkViewPagerActivity hw = (MyHomeWorkViewPagerActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.iv_home_practice), MyHomeWorkViewPagerActivity.class));
        AppTestSupport.settle(200);
        final View daily = hw.getSupportFragmentManager().getFragments().get(0).getView();
        AppTestSupport.waitFor("the daily homework", 10000, () -> listOf(daily).getCount() == 2);
        assertTrue(AppTestSupport.texts(row(daily, 0)).contains("节奏与识谱练习"));
        AppTestSupport.settle(1100);
        Intent testing = clickOpens(hw, row(daily, 0), TestingActivity.class);
        android.os.Bundle b = testing.getBundleExtra("bundle");
        assertEquals(7, b.getInt("type"));
        assertEquals("8102", b.getString("homeworkId"));

        ((android.support.v4.view.ViewPager) hw.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.settle(300);
        final View week = hw.getSupportFragmentManager().getFragments().get(1).getView();
        AppTestSupport.waitFor("the weekly homework", 10000, () -> listOf(week).getCount() == 1);
        AppTestSupport.settle(1100);
        final Activity weeks = AppTestSupport.open(clickOpens(hw, row(week, 0), MyHomeWorkActivity.class));
        AppTestSupport.waitFor("the weeks", 10000, () -> listOf(weeks.getWindow().getDecorView()).getCount() == 2);
    }
}
