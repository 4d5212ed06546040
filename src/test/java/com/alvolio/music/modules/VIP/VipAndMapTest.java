/*
 * Drives the VIP and music-map screens end to end against the stub server: setUp starts it and
 * logs in before each test. The tests read and change its store (vipOrders, shopApplies,
 * shopSubjects and the logged-in account) to set up cases and to check what the app sent. Screens
 * are launched with Robolectric or AppTestSupport.open, and the intent a screen starts next is
 * taken with nextStarted and opened in turn. waitFor polls until asynchronous replies have updated
 * a view or the store. Alipay results are primed through AlipayUtils.setNextResult where a test
 * needs one, and WeChat's answer comes back as a WXPayEntryActivity intent.
 */
package com.alvolio.music.modules.VIP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.VIP.widgets.PayActivity;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.musicMap.widget.AppointmentActivity;
import com.alvolio.music.modules.musicMap.widget.ShopDetailActivity;
import com.alvolio.music.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** VIP packages, membership and (unpaid) purchase by Alipay or WeChat; a music school's detail and applying for a course. */
@RunWith(RobolectricTestRunner.class)
public class VipAndMapTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with the server up and an account logged in;
        // the tests rely on the store's packages, shop 9001 and its courses.
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    /**
     * Builds an intent whose extras hold one Bundle under the key "bundle"; callers that need more
     * values put them into that same Bundle through getBundleExtra.
     */
    private static Intent with(Class<?> cls, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", bundle);
    }

    @Test
    public void buyingAPackageMakesAnOrderThatStaysUnpaidWhenAlipayIsCancelled() throws Exception {
        final VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        final RecyclerView list = ((com.lanlelix.EasyRecyclerView) vip.findViewById(R.id.recyclerView)).getmRecycler();
        // The list is filled by an asynchronous request, so this waits for more than one package
        // before the last index is used.
        AppTestSupport.waitFor("the packages", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Calls the click handler directly with the last position, skipping the row view;
        // nextStarted then returns the PayActivity intent it started.
        vip.onOpenClick(list.getAdapter().getItemCount() - 1);
        PayActivity pay = (PayActivity) AppTestSupport.open(AppTestSupport.nextStarted(vip));
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        // No result is primed with setNextResult here, unlike the tests that expect a confirmed
        // payment, and the outcome checked below is the cancel.
        pay.findViewById(R.id.tv_pay).performClick();
        AppTestSupport.waitFor("the order", 10000, () -> StubServer.get().store().list("vipOrders").size() == 1);
        // The order exists before the payment outcome is handled, so a short settle lets any
        // status change land before status is read.
        AppTestSupport.settle(500);
        JsonArray orders = StubServer.get().store().list("vipOrders");
        assertEquals("unpaid", orders.get(0).getAsJsonObject().get("status").getAsString());
        // the cancel is told with Alipay's memo, and the pay screen stays open with no other screen started
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        // nextStarted(pay) returning null shows that the cancel starts no other screen.
        assertNull(AppTestSupport.nextStarted(pay));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void shopDetailShowsTheShopAndAnApplicationIsKept() throws Exception {
        final Activity shop = AppTestSupport.open(with(ShopDetailActivity.class, "shop_id", "9001"));
        // Matches the shop name anywhere in the decor view's texts, once the detail reply has
        // filled it in.
        AppTestSupport.waitFor("the shop", 10000, () -> AppTestSupport.texts(shop.getWindow().getDecorView()).contains("音乐之声琴行"));

        Intent apply = with(AppointmentActivity.class, "shop_id", "9001");
        // subject_id goes into the same Bundle that with() created; the stored application's
        // subject_id is later checked against it.
        apply.getBundleExtra("bundle").putString("subject_id", "9101");
        final AppointmentActivity form = (AppointmentActivity) AppTestSupport.open(apply);
        // With edit_content still empty, the submit is refused with the incomplete-input toast.
        form.findViewById(R.id.text_yue).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请将信息输入完整"));
        ((TextView) form.findViewById(R.id.edit_content)).setText("周末上课");
        form.findViewById(R.id.text_yue).performClick();
        // The second submit, with content filled in, is the one expected to create the single
        // stored application.
        AppTestSupport.waitFor("the application", 10000, () -> StubServer.get().store().list("shopApplies").size() == 1);
        assertEquals("9101", StubServer.get().store().list("shopApplies").get(0).getAsJsonObject().get("subject_id").getAsString());
    }

    @Test
    public void aCourseWithoutClassModesShowsNoneOnARecycledRow() throws Exception {
        // Adds a course for shop 9001 whose class_mode is an empty array, the case a reused row
        // must show with no class modes.
        JsonObject course = new JsonObject();
        course.addProperty("id", "9104");
        course.addProperty("shop_id", "9001");
        course.addProperty("subject_name", "钢琴陪练");
        course.addProperty("class_hour", 10);
        course.addProperty("duration", "30分钟");
        course.add("class_mode", new JsonArray());
        StubServer.get().store().add("shopSubjects", course);
        final Activity shop = AppTestSupport.open(with(ShopDetailActivity.class, "shop_id", "9001"));
        final ListView courses = (ListView) shop.findViewById(R.id.listview_course);
        // Four rows are expected with this course added; the adapter is set only once the course
        // list reply arrives.
        AppTestSupport.waitFor("the courses", 10000, () -> courses.getAdapter() != null && courses.getAdapter().getCount() == 4);
        // the row of 民谣吉他入门 (一对一;小班), scrolled away and reused for 钢琴陪练
        View row = courses.getAdapter().getView(3, courses.getAdapter().getView(1, null, courses), courses);
        // The view for position 1 is passed as convertView for position 3, as a ListView does when
        // recycling rows, so any class-mode text left over from position 1 would still show.
        assertTrue(AppTestSupport.texts(row).contains("钢琴陪练"));
        // The row's texts double as the failure message, so a leftover label shows up in the
        // report.
        assertFalse(AppTestSupport.texts(row), AppTestSupport.texts(row).contains("上课方式"));
    }

    private static RecyclerView packages(final VipActivity vip) throws Exception {
        final RecyclerView list = ((com.lanlelix.EasyRecyclerView) vip.findViewById(R.id.recyclerView)).getmRecycler();
        // Waits for exactly three packages, positions 0 to 2, which the purchase tests click.
        AppTestSupport.waitFor("the packages", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theVipScreenShowsTheMembersLevelAndExpiryOrThatHeHasNone() throws Exception {
        // Before the account is changed, the screen shows the non-member state and the non-member
        // counts.
        VipActivity free = Robolectric.buildActivity(VipActivity.class).setup().get();
        packages(free);
        assertEquals("未开通", text(free, R.id.tv_is_vip));
        assertEquals("5套", text(free, R.id.tv_paper_num));
        assertEquals("200题", text(free, R.id.tv_question_num));
        assertEquals(android.view.View.VISIBLE, free.findViewById(R.id.ll_not_vip).getVisibility());

        // Changing the stored account before building a second VipActivity makes that screen load
        // member data; the first screen is left as it was.
        JsonObject me = StubServer.get().store().account(AppTestSupport.ACCOUNT);
        me.addProperty("vip_id", "2");
        me.addProperty("vip_end_date", "2099-12-31");
        VipActivity member = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView list = packages(member);
        assertEquals("已开通", text(member, R.id.tv_is_vip));
        // (the package rows hold a tv_period too: read the screen's own)
        java.lang.reflect.Field period = VipActivity.class.getDeclaredField("tv_period");
        period.setAccessible(true);
        assertEquals("2099-12-31到期", ((TextView) period.get(member)).getText().toString());
        assertEquals("60套", text(member, R.id.tv_paper_num));
        assertEquals("3000题", text(member, R.id.tv_question_num));
        assertEquals(android.view.View.VISIBLE, member.findViewById(R.id.rl_is_vip).getVisibility());
        // The member state also reaches the locally stored login info, not only the screen.
        assertEquals("2", com.alvolio.music.AppContext.getInstance().getLoginInfoFromDb().vip_id);
        // Measuring and laying out the list creates its view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // The package row at position 1 then shows the joined label with its button disabled.
        TextView open = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_open);
        assertEquals("已开通", open.getText().toString());
        assertFalse(open.isEnabled());
    }

    @Test
    public void afterAPaymentTheVipScreenShowsOnlyTheMembersPart() throws Exception {
        final VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        packages(vip);
        assertEquals(android.view.View.VISIBLE, vip.findViewById(R.id.ll_not_vip).getVisibility());
        vip.onOpenClick(1);
        PayActivity pay = (PayActivity) AppTestSupport.open(AppTestSupport.nextStarted(vip));
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        // Primes the next Alipay call with "9000", the value that the tests expecting a confirmed
        // payment use.
        com.alipay.AlipayUtils.setNextResult("9000");
        pay.findViewById(R.id.tv_pay).performClick();
        // the order is made; before the app hears of it, the server takes the payment as done
        long end = System.currentTimeMillis() + 10000;
        while (StubServer.get().store().list("vipOrders").size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The account becomes a member only after the order exists, so the member label can appear
        // only if the screen reloads the account after the payment.
        JsonObject me = StubServer.get().store().account(AppTestSupport.ACCOUNT);
        me.addProperty("vip_id", "2");
        me.addProperty("vip_end_date", "2099-12-31");
        AppTestSupport.waitFor("the member's screen", 10000, () -> "已开通".equals(text(vip, R.id.tv_is_vip)));
        assertEquals(android.view.View.VISIBLE, vip.findViewById(R.id.rl_is_vip).getVisibility());
        // The non-member block is GONE, so it takes no space, while the member block is shown.
        assertEquals(android.view.View.GONE, vip.findViewById(R.id.ll_not_vip).getVisibility());
    }

    @Test
    public void aWeChatPaymentComesBackCancelledAndTheOrderStaysUnpaid() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        packages(vip);
        vip.onOpenClick(1);
        final PayActivity pay = (PayActivity) AppTestSupport.open(AppTestSupport.nextStarted(vip));
        // Position 1 is the package the pay screen names with this label.
        assertEquals("标准版资源包套餐", text(pay, R.id.tv_package));
        ((CheckBox) pay.findViewById(R.id.cb_wechat)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        final Intent[] back = new Intent[1];
        // The assignment inside the lambda keeps the intent found by the successful poll for the
        // checks below.
        AppTestSupport.waitFor("WeChat's answer", 10000, () -> (back[0] = AppTestSupport.nextStarted(pay)) != null);
        assertEquals(WXPayEntryActivity.class.getName(), back[0].getComponent().getClassName());
        JsonObject order = StubServer.get().store().list("vipOrders").get(0).getAsJsonObject();
        assertEquals("wechat", order.get("pay_type").getAsString());
        // The prepay id that the stub server stored on the order reaches the entry activity in the
        // extra the WeChat SDK uses for it.
        assertEquals(order.get("prepayid").getAsString(), back[0].getStringExtra("_wxapi_payresp_prepayid"));

        // Opening the entry activity handles that answer as a cancel: it shows a toast and
        // finishes itself.
        Activity result = AppTestSupport.open(back[0]);
        assertTrue(AppTestSupport.latestToast().contains("已取消"));
        assertTrue(result.isFinishing());
        // Read from the order object fetched earlier; the pay screen stays open after the cancel.
        assertEquals("unpaid", order.get("status").getAsString());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theFreePackageCannotBeBoughtAndSaysWhy() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        packages(vip);
        // Position 0 is the free package.
        vip.onOpenClick(0);
        final PayActivity pay = (PayActivity) AppTestSupport.open(AppTestSupport.nextStarted(vip));
        assertEquals("免费", text(pay, R.id.tv_price));
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        // The refusal comes as a toast, and no order is created for it.
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("免费套餐无需购买"));
        assertEquals(0, StubServer.get().store().list("vipOrders").size());
    }

    @Test
    public void anApplicationNeedsANameAndAPhone() throws Exception {
        Intent apply = with(AppointmentActivity.class, "shop_id", "9001");
        apply.getBundleExtra("bundle").putString("subject_id", "9102");
        final AppointmentActivity form = (AppointmentActivity) AppTestSupport.open(apply);
        ((TextView) form.findViewById(R.id.edit_content)).setText("周末上课");
        ((TextView) form.findViewById(R.id.edit_name)).setText("");
        // With the name empty, the submit is refused.
        form.findViewById(R.id.text_yue).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请将信息输入完整"));
        ((TextView) form.findViewById(R.id.edit_name)).setText("王小明");
        ((TextView) form.findViewById(R.id.edit_num)).setText("");
        // Clearing the recorded toasts makes the next latestToast check see only the second
        // refusal, not the first.
        org.robolectric.shadows.ShadowToast.reset();
        form.findViewById(R.id.text_yue).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请将信息输入完整"));
        // The settle gives any late request time to reach the store before the check that it
        // stayed empty.
        AppTestSupport.settle(500);
        assertEquals(0, StubServer.get().store().list("shopApplies").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPaymentAlipayConfirmsReopensTheVipScreenWithTheJoinedDialog() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        packages(vip);
        // Position 2, primed with "9000" like the other confirmed payment.
        vip.onOpenClick(2);
        final PayActivity pay = (PayActivity) AppTestSupport.open(AppTestSupport.nextStarted(vip));
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        com.alipay.AlipayUtils.setNextResult("9000");
        pay.findViewById(R.id.tv_pay).performClick();
        final Intent[] next = new Intent[1];
        // After a confirmed Alipay result, the pay screen starts VipActivity again and finishes.
        AppTestSupport.waitFor("the VIP screen again", 10000, () -> (next[0] = AppTestSupport.nextStarted(pay)) != null);
        assertEquals(VipActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(pay.isFinishing());
        VipActivity again = (VipActivity) AppTestSupport.open(next[0]);
        AppTestSupport.settle(200);
        // The reopened screen shows its dialog as a fragment tagged "joinVip".
        android.support.v4.app.Fragment dialog = again.getSupportFragmentManager().findFragmentByTag("joinVip");
        assertTrue(dialog != null && dialog.isAdded());
        // Clicking tv_view in the dialog closes it, so afterwards the fragment is gone or no
        // longer visible.
        dialog.getView().findViewById(R.id.tv_view).performClick();
        AppTestSupport.settle(200);
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("joinVip") == null || !dialog.isVisible());
    }
}
