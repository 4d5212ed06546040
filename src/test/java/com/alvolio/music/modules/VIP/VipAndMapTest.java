package com.alvolio.music.modules.VIP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.VIP.widgets.PayActivity;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.musicMap.widget.AppointmentActivity;
import com.alvolio.music.modules.musicMap.widget.ShopDetailActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** VIP packages and their (unpaid) purchase; a music school's detail and applying for a course. */
@RunWith(RobolectricTestRunner.class)
public class VipAndMapTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    private static Intent with(Class<?> cls, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", bundle);
    }

    @Test
    public void buyingAPackageMakesAnOrderThatStaysUnpaidWhenAlipayIsCancelled() throws Exception {
        final VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        final RecyclerView list = ((com.lanlelix.EasyRecyclerView) vip.findViewById(R.id.recyclerView)).getmRecycler();
        AppTestSupport.waitFor("the packages", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        vip.onOpenClick(list.getAdapter().getItemCount() - 1);
        PayActivity pay = (PayActivity) AppTestSupport.open(AppTestSupport.nextStarted(vip));
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        AppTestSupport.waitFor("the order", 10000, () -> StubServer.get().store().list("vipOrders").size() == 1);
        AppTestSupport.settle(500);
        JsonArray orders = StubServer.get().store().list("vipOrders");
        assertEquals("unpaid", orders.get(0).getAsJsonObject().get("status").getAsString());
        Intent next = AppTestSupport.nextStarted(pay);
        assertTrue(next == null || !VipActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void shopDetailShowsTheShopAndAnApplicationIsKept() throws Exception {
        final Activity shop = AppTestSupport.open(with(ShopDetailActivity.class, "shop_id", "9001"));
        AppTestSupport.waitFor("the shop", 10000, () -> AppTestSupport.texts(shop.getWindow().getDecorView()).contains("音乐之声琴行"));

        Intent apply = with(AppointmentActivity.class, "shop_id", "9001");
        apply.getBundleExtra("bundle").putString("subject_id", "9101");
        final AppointmentActivity form = (AppointmentActivity) AppTestSupport.open(apply);
        form.findViewById(R.id.text_yue).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请将信息输入完整"));
        ((TextView) form.findViewById(R.id.edit_content)).setText("周末上课");
        form.findViewById(R.id.text_yue).performClick();
        AppTestSupport.waitFor("the application", 10000, () -> StubServer.get().store().list("shopApplies").size() == 1);
        assertEquals("9101", StubServer.get().store().list("shopApplies").get(0).getAsJsonObject().get("subject_id").getAsString());
    }
}
