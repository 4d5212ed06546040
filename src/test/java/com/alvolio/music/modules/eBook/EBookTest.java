package com.alvolio.music.modules.eBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.eBook.widget.EBookActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EBookTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    /** The view of this id that has a click listener (item_ad_image also holds the tile ids). */
    static View tile(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = tile(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void probe() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        AppTestSupport.settle(1500);
        View tile = tile(main.getWindow().getDecorView(), R.id.iv_e_book);
        System.out.println("PROBE tile " + tile + " click=" + (tile == null ? null : tile.hasOnClickListeners()) + " now=" + System.currentTimeMillis() + " fast=" + com.alvolio.music.utils.ClickUtil.isNotFastClick());
        AppTestSupport.settle(1100);
        tile.performClick();
        Intent i = AppTestSupport.nextStarted(main);
        System.out.println("PROBE next " + (i == null ? null : i.getComponent()));
        Activity a = AppTestSupport.open(i);
        AppTestSupport.settle(3000);
        System.out.println("PROBE texts " + AppTestSupport.texts(a.getWindow().getDecorView()));
        GridView g = (GridView) a.findViewById(R.id.gv_ebook_other);
        System.out.println("PROBE grid " + g.getAdapter().getCount());
        for (String t : new String[]{"shangxi", "del_error"}) {
            AppTestSupport.settle(1100);
            tile(main.getWindow().getDecorView(), t.equals("shangxi") ? R.id.iv_shangxi : R.id.iv_del_error).performClick();
            Intent n = AppTestSupport.nextStarted(main);
            System.out.println("PROBE next " + (n == null ? null : n.getComponent()));
            Activity b = AppTestSupport.open(n);
            AppTestSupport.settle(3000);
            System.out.println("PROBE texts " + AppTestSupport.texts(b.getWindow().getDecorView()));
        }
    }
}
