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
import com.alvolio.music.modules.myHomeWork.widget.HomeWorkRecordActivity;
import com.alvolio.music.modules.myHomeWork.widget.ShangxiRecordActivity;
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
        // Each test starts with no earlier click to throttle against.
        freshClicks();
    }

    /** The view of this id that has a click listener (the home banner's item layout holds the tile ids too). */
    public static View tile(View v, int id) {
        // Depth-first; the first view with this id and a click listener wins, skipping copies with
        // the same id.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = tile(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lets the app's 1 s click throttle pass (it reads the wall clock). */
    public static void pastThrottle() {
        // 1.1 s, just over the 1 s throttle, since the throttle reads the wall clock and not the
        // looper's.
        AppTestSupport.settle(1100);
    }

    /** A new run of the app starts with no click to throttle against (each test's clock starts over). */
    public static void freshClicks() throws Exception {
        // lastClickTime is static and outlives a test; 0 lets the first click of the next test
        // through.
        java.lang.reflect.Field f = com.alvolio.music.utils.ClickUtil.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        // ButterKnife's click debounce turns itself on again from a posted runnable, which an
        // earlier test may have ended before running
        java.lang.reflect.Field bk = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        bk.setAccessible(true);
        // If this stayed false, every ButterKnife click of later tests would be dropped.
        bk.setBoolean(null, true);
    }

    public static Intent clickOpens(Activity from, View v, Class<?> expected) {
        v.performClick();
        Intent next = AppTestSupport.nextStarted(from);
        assertNotNull("nothing started after the click", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static RecyclerArrayAdapter<?> listOf(View root) {
        // The adapter's count leaves out header rows, while row positions count them.
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getmRecycler().getAdapter();
    }

    public static RecyclerView layOut(View root) {
        RecyclerView rv = ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getmRecycler();
        // Lays out 1080×8000 px, enough for every row to be bound so
        // findViewHolderForAdapterPosition finds it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    public static View row(View root, int position) {
        // Fails with a NullPointerException if the position has no row even on the tall page.
        return layOut(root).findViewHolderForAdapterPosition(position).itemView;
    }

    public static void layOutPages(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.recyclerView) != null) {
                layOut(f.getView());
            }
        }
    }

    public static Fragment page(FragmentActivity a, int index) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager);
        // Assumes the fragment manager lists the pages in pager order.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index) == null ? null : fs.get(index);
    }

    @Test
    public void dailyHomeworkOpensItsQuestionsAndWeeklyHomeworkItsWeeks() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        pastThrottle();
        final MyHomeWorkViewPagerActivity hw = (MyHomeWorkViewPagerActivity) AppTestSupport.open(
                clickOpens(main, tile(main.getWindow().getDecorView(), R.id.iv_home_practice), MyHomeWorkViewPagerActivity.class));
        AppTestSupport.settle(200);
        final View daily = hw.getSupportFragmentManager().getFragments().get(0).getView();
        // The seed has two daily homeworks; row 0 is the rhythm homework, 8102.
        AppTestSupport.waitFor("the daily homework", 10000, () -> listOf(daily).getCount() == 2);
        assertTrue(AppTestSupport.texts(row(daily, 0)).contains("节奏与识谱练习"));
        pastThrottle();
        Intent testing = clickOpens(hw, row(daily, 0), TestingActivity.class);
        android.os.Bundle b = testing.getBundleExtra("bundle");
        // Type 7 opens the runner as homework.
        assertEquals(7, b.getInt("type"));
        assertEquals("8102", b.getString("homeworkId"));

        ((android.support.v4.view.ViewPager) hw.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.settle(300);
        // The weekly page's fragment is added only once the pager moves to it, after the settle.
        final View week = hw.getSupportFragmentManager().getFragments().get(1).getView();
        AppTestSupport.waitFor("the weekly homework", 10000, () -> listOf(week).getCount() == 1);
        pastThrottle();
        final Activity weeks = AppTestSupport.open(clickOpens(hw, row(week, 0), MyHomeWorkActivity.class));
        // The one weekly homework spans two weeks.
        AppTestSupport.waitFor("the weeks", 10000, () -> listOf(weeks.getWindow().getDecorView()).getCount() == 2);
    }

    @Test
    public void growthBillRanksTheSchoolAndShowsTheYear() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        main.findViewById(R.id.rb_my).performClick();
        // the my-study tab shows the same growth as the bill, and the place in the school
        showsText(main.getWindow().getDecorView(), "成长值：8");
        // 2nd place: the classmate's 18 is ahead of this student's 8.
        assertEquals("2", ((android.widget.TextView) main.findViewById(R.id.tv_paiming)).getText().toString());
        final GrowUpBillViewPagerActivity bill = (GrowUpBillViewPagerActivity) AppTestSupport.open(
                clickOpens(main, main.findViewById(R.id.image_bill), GrowUpBillViewPagerActivity.class));
        final View school = bill.getSupportFragmentManager().getFragments().get(0).getView();
        AppTestSupport.waitFor("the school ranking", 10000, () -> AppTestSupport.texts(school).contains("距离本次排行结束还有"));
        // this month the seed's classmate has 18, this student 8
        assertTrue(AppTestSupport.texts(school), AppTestSupport.texts(school).contains("阳光小学|三年级(1)班|8|第2名|我的成长值：8|"));
        // Two ranked students; listOf leaves out the header that holds this student's own place.
        assertEquals(2, listOf(school).getCount());
        // the student's photo heading the ranking and each ranked student's photo are to be seen
        for (int i = 0; i < 3; i++) assertTrue(row(school, i).findViewById(R.id.image_head).getHeight() > 0);
        ((android.support.v4.view.ViewPager) bill.findViewById(R.id.viewpager)).setCurrentItem(2);
        AppTestSupport.settle(500);
        final View detail = bill.getSupportFragmentManager().getFragments().get(2).getView();
        AppTestSupport.waitFor("the growth records", 10000, () -> listOf(detail).getCount() > 0);
        // 8 is the sum of the two records shown, 3 from attendance and 5 from review.
        assertTrue(AppTestSupport.texts(detail).contains("本期成长值：8|累计获取：3|考勤|累计获取：5|复习|"));
        assertEquals(2, listOf(detail).getCount());
        pastThrottle();
        // Row 0 is the first growth record, as this list has no header.
        final Activity year = AppTestSupport.open(clickOpens(bill, row(detail, 0), MyYearGrowthActivity.class));
        AppTestSupport.waitFor("the year's growth", 10000, () -> AppTestSupport.texts(year.getWindow().getDecorView()).contains("本年度累计成长值：8"));
    }

    /** Waits until the view shows this text; fails with what it shows. */
    public static void showsText(View root, String text) throws Exception {
        try {
            AppTestSupport.waitFor(text, 10000, () -> AppTestSupport.texts(root).contains(text));
        } catch (AssertionError e) {
            // Rethrown with what the view shows, so the failure says why.
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
    }

    /** Waits for what the app's own model sends to come back. */
    public static void await(String what, java.util.function.Consumer<com.alvolio.music.common.net.TransactionListener<Object>> send) throws Exception {
        // An array, so the listener can hand the reply to the wait.
        final String[] got = new String[1];
        // Only onSuccess is overridden; a send that never succeeds ends in the wait's timeout.
        send.accept(new com.alvolio.music.common.net.TransactionListener<Object>() {
            @Override
            public void onSuccess(String t) {
                got[0] = t;
            }
        });
        AppTestSupport.waitFor(what, 10000, () -> got[0] != null);
        // The reply text is the failure message; code 0 is the server's success.
        assertTrue(got[0], got[0].contains("\"code\":0"));
    }

    /** Hands in homework 8101 the way the answer sheet does: 5101 and 5201 right, 5110 unanswered. */
    public static void handInHomework() throws Exception {
        await("the hand-in", l -> new com.alvolio.music.modules.practice.model.ScantronModelImpl().homeworkSubmit(
                new com.alvolio.music.modules.practice.vo.request.HomeworkRequest(1, "8101", "0", "5101:12:2|5110:8:-1|5201:10:2"), l));
    }

    /** The "my" tab of the main screen, after the click throttle. */
    public static RevisionMainActivity myTab() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        main.findViewById(R.id.rb_my).performClick();
        // The tab click counts against the throttle, so the caller's next click comes after it.
        pastThrottle();
        return main;
    }

    @Test
    public void homeworkRecordListsTheHandedInHomeworkWithTheTeachersRemarkAndOpensItsAnalysis() throws Exception {
        RevisionMainActivity main = myTab();
        handInHomework();
        final Activity rec = AppTestSupport.open(clickOpens(main, main.findViewById(R.id.rl_zuoye), HomeWorkRecordActivity.class));
        final View root = rec.getWindow().getDecorView();
        // listOf counts one record, while row 0 is the header, so the record is row 1.
        AppTestSupport.waitFor("the handed-in homework", 10000, () -> listOf(root).getCount() == 1);
        layOut(root);
        // the header's counts come 500 ms after the list: 1 handed in, 3 questions, 67% right
        showsText(root, "次数|1|总题量|3|正确率|67%|");
        // The bind hint is hidden once there is a record.
        assertEquals(View.GONE, root.findViewById(R.id.tv_bound).getVisibility());
        View row = row(root, 1);
        assertTrue(AppTestSupport.texts(row).contains("第一单元课后作业"));
        row.findViewById(R.id.tv_remark).performClick();
        AppTestSupport.settle(200);
        android.support.v4.app.DialogFragment remark = (android.support.v4.app.DialogFragment)
                ((FragmentActivity) rec).getSupportFragmentManager().findFragmentByTag("remark");
        assertTrue(AppTestSupport.texts(remark.getDialog().getWindow().getDecorView()).contains("完成得很认真，继续保持！"));
        remark.dismiss();
        pastThrottle();
        Intent analysis = clickOpens(rec, row(root, 1), com.alvolio.music.modules.performance.widget.AnalysisActicity.class);
        // Type 1007 opens the analysis of a homework.
        assertEquals(1007, analysis.getBundleExtra("bundle").getInt("type"));
        final Activity a = AppTestSupport.open(analysis);
        // 30 s is the sum of the seconds handed in for the three questions.
        showsText(a.getWindow().getDecorView(), "本次共3题，答对2题|正确率67%|用时30秒|");
    }

    @Test
    public void appreciationRecordListsTheFinishedTaskAndReopensIt() throws Exception {
        RevisionMainActivity main = myTab();
        com.alvolio.music.modules.eBook.vo.UploadAppreciationRequest up = new com.alvolio.music.modules.eBook.vo.UploadAppreciationRequest();
        up.item_id = "6801";
        // 75 s, shown below as 1 min 15 s.
        up.use_time = 75;
        await("the finished task", l -> new com.alvolio.music.modules.eBook.model.UploadAppreciationModelImpl().uploadAppreciation(up, l));
        final Activity rec = AppTestSupport.open(clickOpens(main, main.findViewById(R.id.rl_shangxi), ShangxiRecordActivity.class));
        final View root = rec.getWindow().getDecorView();
        AppTestSupport.waitFor("the finished task", 10000, () -> listOf(root).getCount() == 1);
        layOut(root);
        showsText(root, "次数|1|阅读时长|1分15秒|正确率|33%|");
        assertTrue(AppTestSupport.texts(root.findViewById(R.id.rl_check_date)).contains("选择月份"));
        // Row 0 is the header, so the finished task is row 1.
        View row = row(root, 1);
        assertTrue(AppTestSupport.texts(row).contains("欣赏《彼得与狼》"));
        pastThrottle();
        row.performClick();
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the task again", 10000, () -> (next[0] = AppTestSupport.nextStarted(rec)) != null);
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        android.os.Bundle b = next[0].getBundleExtra("bundle");
        assertEquals(10, b.getInt("type"));
        // Marks the run as reopened from the record.
        assertEquals(1, b.getInt("shangxiRecord"));
        assertEquals("6801", b.getString("item_id"));
    }

    @Test
    public void withNothingHandedInTheHomeworkRecordIsEmptyAndKeepsTheBindHint() throws Exception {
        RevisionMainActivity main = myTab();
        final Activity rec = AppTestSupport.open(clickOpens(main, main.findViewById(R.id.rl_zuoye), HomeWorkRecordActivity.class));
        final View root = rec.getWindow().getDecorView();
        showsText(root, "暂无数据");
        assertEquals(0, listOf(root).getCount());
        // With no record the bind hint shows, and it leads to the profile.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_bound).getVisibility());
        // the hint leads to the profile, where the student number is bound
        pastThrottle();
        clickOpens(rec, root.findViewById(R.id.tv_bound), com.alvolio.music.modules.personal.widget.PersonalActivity.class);
    }

    /** A newly registered account in no class: its daily homework keeps the bind tip, which opens the profile with nothing bound. */
    @Test
    public void anAccountInNoClassIsSentFromItsHomeworkToItsProfile() throws Exception {
        // as registration leaves it: no school, class, teachers, student number or phone bound
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        f.addProperty("name", "王小新");
        f.addProperty("grade", 3);
        f.addProperty("semester", 1);
        f.addProperty("sex", "1");
        // As registration leaves them, the ids are the string "0" and the texts are empty.
        for (String zero : new String[]{"school_id", "admin_id", "art_admin_id", "room_id", "vip_id"}) f.addProperty(zero, "0");
        for (String empty : new String[]{"school_name", "student_no", "room_name", "head_img"}) f.addProperty(empty, "");
        // The password is kept as its MD5, as the login sends it.
        stubserver.StubServer.get().store().createAccount("13900000009", stubserver.Store.md5("abc123"), "student", f);
        final com.alvolio.music.modules.login.widget.LoginActivity login = org.robolectric.Robolectric
                .buildActivity(com.alvolio.music.modules.login.widget.LoginActivity.class).setup().get();
        ((android.widget.TextView) login.findViewById(R.id.et_name)).setText("13900000009");
        ((android.widget.TextView) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the main screen", 20000, () -> (next[0] = AppTestSupport.nextStarted(login)) != null
                && RevisionMainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The login's started services are run before the main screen opens, as AppStart's path
        // does.
        AppTestSupport.runStartedServices();
        RevisionMainActivity main = (RevisionMainActivity) AppTestSupport.open(next[0]);
        pastThrottle();
        final MyHomeWorkViewPagerActivity hw = (MyHomeWorkViewPagerActivity) AppTestSupport.open(
                clickOpens(main, tile(main.getWindow().getDecorView(), R.id.iv_home_practice), MyHomeWorkViewPagerActivity.class));
        AppTestSupport.settle(200);
        final View daily = hw.getSupportFragmentManager().getFragments().get(0).getView();
        showsText(daily, "暂无数据");
        View tip = daily.findViewById(R.id.tv_bound);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A size above zero means the tip was laid out and can be tapped.
        assertTrue(tip.getWidth() > 0 && tip.getHeight() > 0);
        pastThrottle();
        Activity profile = AppTestSupport.open(clickOpens(hw, tip, com.alvolio.music.modules.personal.widget.PersonalActivity.class));
        String shown = AppTestSupport.texts(profile.getWindow().getDecorView());
        // The profile shows the name and, for the student number, that nothing is bound.
        assertTrue(shown, shown.contains("王小新") && shown.contains("未绑定"));
    }
}
