package com.alvolio.music.modules.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.practice.widget.SingleTestingFragment;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

import static com.alvolio.music.modules.pk.PuzzleEyeTestAndHonourWallTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The level challenge (chapters, level tree, unlock, play, upload) and guess-the-word against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelAndWordGamesTest {

    @org.junit.After
    public void framesAgain() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // TestingActivity runs endless view animations: frames only as the looper's clock moves
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // the level tree plays its background music (Robolectric needs a clip's length)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        BaseApplication.isLogOut = false;
    }

    // ------------------------------------------------------------------ level challenge

    /** Home tile → ChuangGuanTabActivity, the chapters of the level challenge. */
    static FragmentActivity chapterTab(RevisionMainActivity main) throws Exception {
        main.findViewById(R.id.iv_home_chuangguan).performClick();
        Intent i = started(main, "the level challenge");
        assertEquals("com.alvolio.music.modules.pk.widget.ChuangGuanTabActivity", i.getComponent().getClassName());
        FragmentActivity tab = (FragmentActivity) AppTestSupport.open(i);
        AppTestSupport.waitFor("the chapters", 10000, () -> chapters(tab) == 2);
        return tab;
    }

    /** Home tile → ChuangGuanTabActivity (chapters) → ChuangGuanTreeActivity (level tree), as a person goes. */
    static FragmentActivity levelTree(RevisionMainActivity main) throws Exception {
        return levelTree(chapterTab(main));
    }

    /** The chapters' first card → ChuangGuanTreeActivity (level tree). */
    static FragmentActivity levelTree(FragmentActivity tab) throws Exception {
        AppTestSupport.settle(1100); // ClickUtil takes one click a second
        tapFirstChapter(tab);
        Intent i = started(tab, "the level tree");
        assertEquals("1", i.getBundleExtra("bundle").getString("tid"));
        assertEquals(7, i.getBundleExtra("bundle").getInt("max_level"));
        FragmentActivity tree = (FragmentActivity) AppTestSupport.open(i);
        AppTestSupport.settle(500);
        return tree;
    }

    /** The row of the music page's list at position (0 the page's header, then the chapter cards), laid out. */
    static View musicPageRow(FragmentActivity tab, int position) throws Exception {
        RecyclerView r = null;
        for (android.support.v4.app.Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.alvolio.music.modules.pk.widget.ChuangGuanListFragment && ((Integer) field(f, "type")) == 1) {
                r = ((EasyRecyclerView) field(f, "recyclerView")).getmRecycler();
            }
        }
        r.scrollToPosition(position);
        layOut(r);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first chapter card of the music page (the card takes the touch and posts on ACTION_UP). */
    static void tapFirstChapter(FragmentActivity tab) throws Exception {
        View card = musicPageRow(tab, 1).findViewById(R.id.rl_item);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void layOut(RecyclerView r) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 20000);
    }

    /**
     * Taps a slot of the level tree: a level (1-based), or with a negative number the lock after that many
     * levels. Slots count from 1 with a lock after every lock_num levels; each row holds a run of slots.
     */
    @SuppressWarnings("unchecked")
    static void tapLevel(FragmentActivity tree, int level) throws Exception {
        int lockNum = (Integer) field(tree, "lock_num");
        int slot = level > 0 ? level + (level - 1) / lockNum : -level / lockNum * (lockNum + 1);
        List<com.alvolio.music.modules.pk.bean.GuessTreeBean> rows = (List<com.alvolio.music.modules.pk.bean.GuessTreeBean>) field(tree, "guessTreeBeanList");
        RecyclerView r = (RecyclerView) tree.findViewById(R.id.listview_chuangguan_tree);
        layOut(r);
        for (int i = 0; i < rows.size(); i++) {
            com.alvolio.music.modules.pk.bean.GuessTreeBean row = rows.get(i);
            if (slot >= row.firstItemIndex && slot < row.firstItemIndex + row.itemCount) {
                List<View> stars = (List<View>) field(r.findViewHolderForAdapterPosition(i + 1), "imageViews");
                assertTrue("slot " + slot + " clickable", stars.get(slot - row.firstItemIndex).performClick());
                return;
            }
        }
        throw new AssertionError("no slot " + slot);
    }

    /** Taps a level of the tree, pays the power, and returns the TestingActivity it starts. */
    static Intent enterLevel(FragmentActivity tree, int level) throws Exception {
        tapLevel(tree, level);
        confirm(tree, "power");
        Intent i = started(tree, "the level's question");
        assertEquals(TestingActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens TestingActivity with its TestingService bound, as Android would bind it. */
    static TestingActivity openTesting(Intent intent) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestingService service = Robolectric.buildService(TestingService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TestingService.class),
                new android.content.ComponentName(app, TestingService.class), service.onBind(null));
        TestingActivity testing = (TestingActivity) AppTestSupport.open(intent);
        AppTestSupport.settle(1500); // the start banner shows for a second
        return testing;
    }

    /** In the level's choice question, taps the option with this text, then 提交; waits for the dialog showing what. */
    static void play(TestingActivity t, String option, String what) throws Exception {
        SingleTestingFragment f = null;
        for (android.support.v4.app.Fragment x : t.getSupportFragmentManager().getFragments()) {
            if (x instanceof SingleTestingFragment) f = (SingleTestingFragment) x;
        }
        assertNotNull("the question", f);
        EasyRecyclerView options = (EasyRecyclerView) field(f, "recyclerView");
        RecyclerView r = options.getmRecycler();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < r.getChildCount(); i++) {
            if (AppTestSupport.texts(r.getChildAt(i)).contains(option)) row = r.getChildAt(i);
        }
        assertNotNull("option " + option + " in " + AppTestSupport.texts(r), row);
        row.performClick();
        AppTestSupport.settle(1100);
        t.findViewById(R.id.ll_finish).performClick();
        AppTestSupport.waitFor("the dialog with " + what, 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()).contains(what));
    }

    static String texts(Dialog d) {
        return AppTestSupport.texts(d.getWindow().getDecorView());
    }

    static JsonObject progress(String tid) {
        List<JsonObject> l = store().findAll("pkThroughProgress", "tid", tid);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The tree opens level 1 as a game in TestingActivity; the right answer is uploaded, passes the level and pays its gold. */
    @Test
    public void levelChallengePlaysALevelAndUploadsTheResult() throws Exception {
        giveGold(30);
        RevisionMainActivity main = AppTestSupport.login();
        FragmentActivity tab = chapterTab(main);
        FragmentActivity tree = levelTree(tab);
        int power = AppContext.getInstance().getGameBean().user_power;
        Intent i = enterLevel(tree, 1);
        Bundle b = i.getBundleExtra("bundle");
        assertEquals(power - b.getInt("consume_power"), AppContext.getInstance().getGameBean().user_power);
        assertEquals(1, b.getInt("isGame"));
        assertEquals(1, b.getInt("sort"));
        assertNotNull(b.getParcelable("question"));
        TestingActivity t = openTesting(i);
        assertTrue(screen(t), screen(t).contains("第1关"));
        play(t, "4/4拍", "闯关成功");
        AppTestSupport.settle(100);
        shows(ShadowDialog.getLatestDialog().findViewById(R.id.ll_success), "下一关");
        shows(ShadowDialog.getLatestDialog().findViewById(R.id.text_back), "返回");
        assertEquals(1, Store.integer(progress("1"), "mine_level", 0));
        assertEquals(35, Store.integer(store().account(AppTestSupport.ACCOUNT), "gold", 0));
        assertEquals(35, AppContext.getInstance().getGameBean().user_gold);
        assertEquals(1, gameResults("xingzhigame_through"));
        // back on the chapters (loaded again): the gold this chapter gained, none from the other, and the time left of the week's ranking
        FragmentActivity again = (FragmentActivity) AppTestSupport.open(tab.getIntent());
        AppTestSupport.waitFor("the chapter's gold", 10000, () -> chapters(again) == 2 && AppTestSupport.texts(musicPageRow(again, 1)).contains("已获取:5"));
        assertTrue(AppTestSupport.texts(musicPageRow(again, 2)), AppTestSupport.texts(musicPageRow(again, 2)).contains("已获取:0"));
        assertTrue(AppTestSupport.texts(musicPageRow(again, 0)), AppTestSupport.texts(musicPageRow(again, 0)).matches("(?s).*距离本次排行结束还有\\d+天\\d+小时\\d+分.*"));
    }

    /** Without the power a level costs, the power dialog refuses and no level is fetched. */
    @Test
    public void levelChallengeWithoutPowerIsRefused() throws Exception {
        FragmentActivity tree = levelTree(AppTestSupport.login());
        // the student has spent all their power
        AppContext.getInstance().updateUserPawer(0);
        tapLevel(tree, 1);
        confirm(tree, "power");
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("体力不足"));
        AppTestSupport.settle(500);
        assertEquals(null, AppTestSupport.nextStarted(tree));
    }

    /**
     * A wrong answer shows the failure dialog (on level 4's ligature with the accuracy the server sets to pass) and the level
     * stays unpassed; the result is kept with no score.
     */
    @Test
    public void levelChallengeWrongAnswerFails() throws Exception {
        store().put("passAccuracy", new com.google.gson.JsonPrimitive(80));
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("tid", "1");
        p.addProperty("mine_level", 3);
        store().add("pkThroughProgress", p);
        RevisionMainActivity main = AppTestSupport.login();
        TestingActivity t = openTesting(enterLevel(levelTree(main), 4));
        // each instrument joined to the other's kind (left point, then right point)
        com.alvolio.music.common.views.LigatureRelativeLayout lines = com.alvolio.music.modules.practice.PracticeTest.fragment(t,
                com.alvolio.music.modules.practice.widget.LigatureFragment.class).getView().findViewById(R.id.lll_ligature);
        AppTestSupport.waitFor("the rows", 5000, () -> lines.mRecyclerViewLeft.getChildCount() == 2 && lines.mRecyclerViewRight.getChildCount() == 2);
        for (String[] pair : new String[][]{{"二胡", "西洋乐器"}, {"钢琴", "民族乐器"}}) {
            for (int side = 0; side < 2; side++) {
                RecyclerView rows = side == 0 ? lines.mRecyclerViewLeft : lines.mRecyclerViewRight;
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (AppTestSupport.texts(rows.getChildAt(i)).contains(pair[side])) rows.getChildAt(i).findViewById(R.id.iv_point).performClick();
                }
                AppTestSupport.settle(300);
            }
        }
        AppTestSupport.settle(1100);
        t.findViewById(R.id.ll_finish).performClick();
        AppTestSupport.waitFor("the failure dialog", 10000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains("正确率：0%|未达到通关80%准确率"));
        // the retry shows its power cost once, on the button
        shows(ShadowDialog.getLatestDialog().findViewById(R.id.ll_failure), "再来一次|-1|");
        shows(ShadowDialog.getLatestDialog().findViewById(R.id.text_back), "返回");
        assertEquals(texts(ShadowDialog.getLatestDialog()), 1, texts(ShadowDialog.getLatestDialog()).split("-1", -1).length - 1);
        assertEquals(3, Store.integer(progress("1"), "mine_level", 0));
        assertEquals(0, Store.integer(store().findAll("gameResults", "game", "xingzhigame_through").get(0), "score", -1));
    }

    /** A pass that brings the stars of the type to the next fame shows the up-level dialog with the new title. */
    @Test
    public void levelChallengeNewFameShowsTheUpLevelDialog() throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("tid", "2");
        p.addProperty("mine_level", 2);
        store().add("pkThroughProgress", p);
        RevisionMainActivity main = AppTestSupport.login();
        TestingActivity t = openTesting(enterLevel(levelTree(main), 1));
        play(t, "4/4拍", "从音乐新秀升级到音乐达人");
    }

    /** A failure takes the fame's loss_star: falling below the fame's stars shows the drop-level dialog, then the failure one. */
    @Test
    public void levelChallengeFailureBelowTheFameShowsTheDropLevelDialog() throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("tid", "2");
        p.addProperty("mine_level", 3);
        store().add("pkThroughProgress", p);
        RevisionMainActivity main = AppTestSupport.login();
        TestingActivity t = openTesting(enterLevel(levelTree(main), 1));
        play(t, "3/4拍", "从音乐达人降级到音乐新秀");
        AppTestSupport.waitFor("the failure dialog", 5000, () -> texts(ShadowDialog.getLatestDialog()).contains("闯关失败"));
        AppTestSupport.waitFor("the failure kept", 5000, () -> !store().findAll("pkThroughStars", "uid", "1001").isEmpty()
                && Store.integer(store().findAll("pkThroughStars", "uid", "1001").get(0), "lost", 0) == 1);
    }

    /** A level past the next one is refused; a locked block is bought with gold and the server keeps it. */
    @Test
    public void levelChallengeRefusesLockedLevelsAndUnlocksWithGold() throws Exception {
        giveGold(30);
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("tid", "1");
        p.addProperty("mine_level", 5);
        store().add("pkThroughProgress", p);
        FragmentActivity tree = levelTree(AppTestSupport.login());
        tapLevel(tree, 7);
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("未解锁"));
        tapLevel(tree, -5);
        confirm(tree, "userGold");
        AppTestSupport.waitFor("the unlock", 10000, () -> Store.integer(store().account(AppTestSupport.ACCOUNT), "gold", 0) == 20);
        AppTestSupport.settle(500);
        assertEquals(7, Store.integer(store().findAll("pkThroughProgress", "tid", "1").get(0), "unlock_level", 0));
        assertEquals(20, AppContext.getInstance().getGameBean().user_gold);
    }

    /** Unlocking with less gold than the unlock costs is refused on the screen: nothing is sent or spent. */
    @Test
    public void levelChallengeUnlockWithTooLittleGoldIsRefused() throws Exception {
        giveGold(5);
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("tid", "1");
        p.addProperty("mine_level", 5);
        store().add("pkThroughProgress", p);
        FragmentActivity tree = levelTree(AppTestSupport.login());
        tapLevel(tree, -5);
        confirm(tree, "userGold");
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("金币不足"));
        AppTestSupport.settle(500);
        assertEquals(5, Store.integer(store().account(AppTestSupport.ACCOUNT), "gold", 0));
        assertEquals(0, Store.integer(progress("1"), "unlock_level", 0));
    }

    // ------------------------------------------------------------------ guess the word

    /** Games tab → GuessWordTreeActivity → level 1 → guide → GuessWordActivity; spelling the word opens the end screen, which uploads it. */
    @Test
    public void guessWordSpelledRightPassesTheLevel() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        Intent i = tapGame(main, "看图填字");
        assertEquals("com.alvolio.music.modules.pk.widget.GuessWordTreeActivity", i.getComponent().getClassName());
        FragmentActivity tree = (FragmentActivity) AppTestSupport.open(i);
        AppTestSupport.settle(500);
        tapStar(tree, "1");
        confirm(tree, "USEPOWER");
        Activity guide = AppTestSupport.open(started(tree, "the guide"));
        guide.findViewById(R.id.image_guide).performClick();
        Activity game = AppTestSupport.open(started(guide, "the word game"));
        assertTrue(screen(game).contains("第1关"));
        RecyclerView options = (RecyclerView) game.findViewById(R.id.recyclerView);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 2000);
        // a wrong character first: the slots are cleared with the code's message
        clickOption(options, "琵");
        clickOption(options, "琶");
        assertTrue(AppTestSupport.latestToast().contains("答案错误"));
        clickOption(options, "古");
        clickOption(options, "筝");
        Intent end = started(game, "the end screen");
        assertEquals("com.alvolio.music.modules.pk.widget.GuessWordEndActivity", end.getComponent().getClassName());
        Activity endScreen = AppTestSupport.open(end);
        AppTestSupport.waitFor("the answer's explanation", 10000, () -> screen(endScreen).contains("图中是古筝。"));
        assertEquals(1, Store.integer(store().findAll("pkWordProgress", "uid", "1001").get(0), "level", 0));
        assertEquals(1, gameResults("xingzhigame_tianzi"));
        // 分享 when its picture can't be saved closes the progress and says so
        shareFails(endScreen, R.id.text_share);
        // 下一关 spends power and opens level 2's word
        endScreen.findViewById(R.id.text_next).performClick();
        confirm((FragmentActivity) endScreen, "USEPOWER");
        Activity next = AppTestSupport.open(started(endScreen, "the next word"));
        assertTrue(screen(next), screen(next).contains("第2关"));
        // the tree's "beaten x% of players" line opens the ranking, where the student now stands first
        Activity bill = openBill(tree);
        AppTestSupport.waitFor("the ranking", 10000, () -> screen(bill).contains("第1名"));
    }

    /** Taps the star of the guess-word tree whose tag is this (a level, or "-n" for the lock after n levels). */
    @SuppressWarnings("unchecked")
    static void tapStar(FragmentActivity tree, String tag) throws Exception {
        for (View v : (List<View>) field(tree, "textViews")) {
            if (tag.equals(String.valueOf(v.getTag()))) {
                assertEquals("star " + tag + " shows", View.VISIBLE, v.getVisibility());
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no star " + tag);
    }

    /** The tree's ranking line opens GuessWordBillActivity. */
    static Activity openBill(FragmentActivity tree) throws Exception {
        AppTestSupport.settle(1100); // ClickUtil takes one click a second
        tree.findViewById(R.id.tv_defeat).performClick();
        Intent i = started(tree, "the ranking");
        assertEquals("com.alvolio.music.modules.pk.widget.GuessWordBillActivity", i.getComponent().getClassName());
        return AppTestSupport.open(i);
    }

    /** A student with no guess-word result is not ranked. */
    @Test
    public void guessWordRankingWithoutAResultShowsUnranked() throws Exception {
        FragmentActivity tree = (FragmentActivity) AppTestSupport.open(tapGame(AppTestSupport.login(), "看图填字"));
        Activity bill = openBill(tree);
        AppTestSupport.waitFor("the ranking", 10000, () -> screen(bill).contains("未上榜"));
    }

    /** Once the unlocked levels are all played, the next block is bought with gold and the server keeps it. */
    @Test
    public void guessWordUnlocksTheNextBlockWithGold() throws Exception {
        giveGold(30);
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("level", 5);
        store().add("pkWordProgress", p);
        FragmentActivity tree = (FragmentActivity) AppTestSupport.open(tapGame(AppTestSupport.login(), "看图填字"));
        AppTestSupport.settle(500);
        // level 7 is past the unlocked block
        tapStar(tree, "7");
        assertTrue(AppTestSupport.latestToast(), AppTestSupport.latestToast().contains("未解锁"));
        // the lock after level 5
        tapStar(tree, "-5");
        confirm(tree, "USEGOLD");
        AppTestSupport.waitFor("the unlock", 10000, () -> Store.integer(store().account(AppTestSupport.ACCOUNT), "gold", 0) == 20);
        assertEquals(7, Store.integer(store().findAll("pkWordProgress", "uid", "1001").get(0), "unlock_level", 0));
        AppTestSupport.waitFor("the gold on the screen", 5000, () -> AppContext.getInstance().getGameBean().user_gold == 20);
    }

    /** The lock after the second block, the footer's twelfth star, is bought with gold too. */
    @Test
    @SuppressWarnings("unchecked")
    public void guessWordUnlocksTheThirdBlockWithGold() throws Exception {
        giveGold(30);
        // sixteen words, so that no lock is capped at the last level
        for (int i = 0; i < 9; i++) store().list("pkWords").add(store().list("pkWords").get(i % 7).deepCopy());
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("level", 10);
        p.addProperty("unlock_level", 10);
        store().add("pkWordProgress", p);
        FragmentActivity tree = (FragmentActivity) AppTestSupport.open(tapGame(AppTestSupport.login(), "看图填字"));
        AppTestSupport.settle(500);
        // levels 1-5, a lock, levels 6-10, the lock after level 10
        View lock = ((List<View>) field(tree, "textViews")).get(11);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        confirm(tree, "USEGOLD");
        AppTestSupport.waitFor("the unlock", 10000, () -> Store.integer(store().account(AppTestSupport.ACCOUNT), "gold", 0) == 20);
        assertEquals(15, Store.integer(store().findAll("pkWordProgress", "uid", "1001").get(0), "unlock_level", 0));
    }

}
