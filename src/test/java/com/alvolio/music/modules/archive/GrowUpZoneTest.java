package com.alvolio.music.modules.archive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.archive.widget.GrowUpViewPagerActivity;
import com.alvolio.music.modules.archive.widget.ZoneFragment;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The growth space: the friends / school / mine feeds, liking, commenting and deleting. */
@RunWith(RobolectricTestRunner.class)
public class GrowUpZoneTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    /** Opens the growth space from the home screen's tile, as a student does. */
    static GrowUpViewPagerActivity openZone() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        AppTestSupport.settle(500);
        main.findViewById(R.id.iv_home_grow_up).performClick();
        AppTestSupport.settle(200);
        Intent next = AppTestSupport.nextStarted(main);
        while (next != null && !GrowUpViewPagerActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppTestSupport.nextStarted(main);
        }
        assertTrue("the growth space opens", next != null);
        return (GrowUpViewPagerActivity) AppTestSupport.open(next);
    }

    static ZoneFragment zone(Activity a, int type) {
        for (Fragment f : ((GrowUpViewPagerActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof ZoneFragment && f.getArguments().getInt("type") == type) {
                return (ZoneFragment) f;
            }
        }
        throw new AssertionError("no zone " + type);
    }

    static RecyclerArrayAdapter<?> adapter(ZoneFragment f) {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getmRecycler().getAdapter();
    }

    static RecyclerView.ViewHolder row(ZoneFragment f, int position) {
        RecyclerView rv = ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getmRecycler();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void feedShowsFriendsSchoolAndMine() throws Exception {
        final GrowUpViewPagerActivity a = openZone();
        AppTestSupport.waitFor("the three feeds", 15000, () -> adapter(zone(a, ZoneFragment.FRIEND_ZONE)).getCount() > 0
                && adapter(zone(a, ZoneFragment.MY_ZONE)).getCount() > 0 && adapter(zone(a, ZoneFragment.SCHOOL_ZONE)).getCount() > 0);
        String friends = AppTestSupport.texts(row(zone(a, ZoneFragment.FRIEND_ZONE), 0).itemView);
        System.out.println("FRIENDS " + friends);
        assertTrue(friends, friends.contains("小星星"));
        String mine = AppTestSupport.texts(row(zone(a, ZoneFragment.MY_ZONE), 1).itemView);
        System.out.println("MINE " + mine);
        assertTrue(mine, mine.contains("我画的秋天"));
        assertEquals(1, adapter(zone(a, ZoneFragment.MY_ZONE)).getCount());
    }
}
