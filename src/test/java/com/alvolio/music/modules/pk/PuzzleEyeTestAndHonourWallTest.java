package com.alvolio.music.modules.pk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChuangguanItemClickEvent;
import com.alvolio.music.event.GameLevelClickEvent;
import com.alvolio.music.event.GuessGameLevelClickEvent;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.pk.bean.ColorLumpBean;
import com.alvolio.music.modules.pk.widget.ChooseLumpActivity;
import com.alvolio.music.modules.pk.widget.PuzzleGameActivity;
import com.alvolio.music.utils.FileUtil;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Games: puzzle, eye test and the honour wall against the stand-in, and the level-challenge and guess-the-word helpers LevelAndWordGamesTest uses. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleEyeTestAndHonourWallTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
        // a device with its SD card in: the games keep their resource packs and pictures there
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    static Store store() {
        return StubServer.get().store();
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

    static String screen(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    /** Confirms the support dialog shown under tag (its right-hand button). */
    static void confirm(FragmentActivity a, String tag) throws Exception {
        AppTestSupport.waitFor("dialog " + tag, 5000, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View v = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        View ok = v.findViewById(R.id.ll_right) != null ? v.findViewById(R.id.ll_right) : v.findViewById(R.id.tv_right);
        AppTestSupport.settle(100); // a frame lays the dialog out
        shows(ok, ((TextView) v.findViewById(R.id.tv_right)).getText().toString());
        ok.performClick();
        AppTestSupport.settle(300);
    }

    /** The control is on the screen with a size and shows its word, so a person can find and tap it. */
    static void shows(View v, String word) {
        assertTrue(word + " measures " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(AppTestSupport.texts(v), !word.isEmpty() && AppTestSupport.texts(v).contains(word));
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The app's picture folder (G.STORAGEPATH) is a plain file, so no share image can be saved in it; call unblockStorage after. */
    static void blockStorage() throws Exception {
        java.io.File dir = new java.io.File(com.alvolio.music.common.constants.G.STORAGEPATH);
        if (dir.exists()) {
            try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(dir.toPath())) {
                all.sorted(java.util.Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
            }
        }
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
    }

    static void unblockStorage() {
        new java.io.File(com.alvolio.music.common.constants.G.STORAGEPATH).delete();
    }

    /** Taps the screen's share button with the picture folder blocked: the progress closes and the failure shows. */
    static void shareFails(Activity a, int share) throws Exception {
        blockStorage();
        try {
            a.findViewById(share).performClick();
            AppTestSupport.waitFor("the failure", 10000, () -> AppTestSupport.latestToast().contains("分享失败"));
            assertTrue(!((android.app.Dialog) field(a, "mProgressDialog")).isShowing());
        } finally {
            unblockStorage();
        }
    }

    static int gameResults(String game) {
        return store().findAll("gameResults", "game", game).size();
    }

    static void giveGold(int gold) {
        store().account(AppTestSupport.ACCOUNT).addProperty("gold", gold);
    }

    // ------------------------------------------------------------------ level challenge

    /** The chapters the music page of the level challenge lists. */
    static int chapters(FragmentActivity tab) throws Exception {
        for (android.support.v4.app.Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.alvolio.music.modules.pk.widget.ChuangGuanListFragment && ((Integer) field(f, "type")) == 1) {
                return ((List<?>) field(f, "chuangGuanTypeBeanList")).size();
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ guess the word

    static void clickOption(RecyclerView options, String text) {
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView t = (TextView) options.getChildAt(i).findViewById(R.id.option_text);
            if (t != null && text.contentEquals(t.getText()) && t.getVisibility() == View.VISIBLE) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    // ------------------------------------------------------------------ puzzle

    /** The puzzle list's row: its ranking button, then its start button, as a person taps them. */
    static View puzzleRow(Activity list, int position) {
        RecyclerView r = ((EasyRecyclerView) list.findViewById(R.id.ea_puzzle_list)).getmRecycler();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * PuzzleListActivity lists the puzzles; 星月夜's ranking has no place for a student without a result; started from
     * its row, the board has the seed's small_pic pieces; every piece dragged home completes it and the time is kept.
     */
    @Test
    public void puzzleListAndAWholePictureIsUploaded() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        FragmentActivity list = (FragmentActivity) AppTestSupport.open(tapGame(main, "名画收藏家"));
        AppTestSupport.waitFor("the puzzles", 10000, () -> screen(list).contains("星月夜"));
        puzzleRow(list, 0).findViewById(R.id.tv_item_puzzle_detail).performClick();
        Activity unranked = AppTestSupport.open(started(list, "the puzzle's ranking"));
        assertTrue(screen(unranked), screen(unranked).contains("排行: 暂无名次"));
        // the picture as PuzzleListActivity caches it after loading it
        try (InputStream in = new URL(StubServer.get().baseUrl() + "/files/seed/puzzle1.png").openStream()) {
            assertTrue(FileUtil.writeBitMap(BitmapFactory.decodeStream(in), "puzzle1.png"));
        }
        puzzleRow(list, 0).findViewById(R.id.tv_item_puzzle_start).performClick();
        confirm(list, "USEPOWER");
        PuzzleGameActivity game = (PuzzleGameActivity) AppTestSupport.open(started(list, "the puzzle"));
        // the painting's detail (名画详情) shows its story and measures it against its scroll view
        game.findViewById(R.id.tv_puzzle_game_detail).performClick();
        Activity detail = AppTestSupport.open(started(game, "the painting's detail"));
        AppTestSupport.settle(700);
        assertTrue(screen(detail).contains("星月夜"));
        // its 排行榜 opens the painting's ranking under its title
        detail.findViewById(R.id.tv_level_mark).performClick();
        Activity detailRanking = AppTestSupport.open(started(detail, "the painting's ranking"));
        assertTrue(screen(detailRanking), screen(detailRanking).contains("星月夜"));
        detail.findViewById(R.id.image_back).performClick();
        assertTrue(detail.isFinishing());
        // 暂停 goes with its button: nothing shows of it before the start, its word after
        View pause = game.findViewById(R.id.img_puzzle_game_pause);
        assertEquals(0, ((View) pause.getParent()).getWidth());
        View restart = game.findViewById(R.id.tv_puzzle_game_restart);
        restart.performClick();
        AppTestSupport.settle(1200);
        shows((View) pause.getParent(), "暂停");
        ViewGroup board = (ViewGroup) game.findViewById(R.id.puzzleLayout);
        List<ImageViewHome> pieces = pieces(board);
        assertEquals(4, pieces.size());
        for (ImageViewHome p : pieces) {
            long t = SystemClock.uptimeMillis();
            int x = p.view.getLeft() + 2, y = p.view.getTop() + 2;
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
            p.view.dispatchTouchEvent(down);
            board.onTouchEvent(down);
            board.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, p.left + 2, p.top + 2, 0));
            board.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, p.left + 2, p.top + 2, 0));
        }
        Intent bill = started(game, "the puzzle ranking");
        assertEquals("com.alvolio.music.modules.pk.widget.PuzzleBillActivity", bill.getComponent().getClassName());
        assertEquals(1, gameResults("xingzhigame_puzzle"));
        Activity ranked = AppTestSupport.open(bill);
        assertTrue(screen(ranked), screen(ranked).contains("排行: 第1名"));
    }

    static final class ImageViewHome {
        View view;
        int left, top;
    }

    @SuppressWarnings("unchecked")
    static List<ImageViewHome> pieces(ViewGroup board) throws Exception {
        List<View> images = (List<View>) field(board, "imageList");
        List<Object> homes = (List<Object>) field(board, "puzzleList");
        List<ImageViewHome> out = new java.util.ArrayList<>();
        for (View v : images) {
            Object home = homes.get((Integer) v.getTag());
            ImageViewHome h = new ImageViewHome();
            h.view = v;
            h.left = (Integer) home.getClass().getMethod("getLeft").invoke(home);
            h.top = (Integer) home.getClass().getMethod("getTop").invoke(home);
            out.add(h);
        }
        return out;
    }

    /** The puzzle's end screen: 分享 when its picture can't be saved closes the progress and says so. */
    @Test
    public void aPuzzleEndShareThatCannotBeSavedSaysSo() throws Exception {
        AppTestSupport.login();
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("count", 4);
        b.putString("name", "星月夜");
        b.putString("gameId", "1");
        b.putString("image", StubServer.get().baseUrl() + "/files/seed/puzzle1.png");
        b.putString("usedTime", "00:12");
        Activity end = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                com.alvolio.music.modules.pk.widget.PuzzleGameEndActivity.class).putExtra("bundle", b));
        AppTestSupport.settle(300);
        shareFails(end, R.id.tv_puzzle_game_share);
    }

    // ------------------------------------------------------------------ eye test

    /** 眼力劲's start screen → its ranking (a student without a result is not ranked) and ChooseLumpActivity. */
    static ChooseLumpActivity eyeTest(RevisionMainActivity main, boolean ranking) throws Exception {
        FragmentActivity start = (FragmentActivity) AppTestSupport.open(tapGame(main, "眼力劲"));
        if (ranking) {
            start.findViewById(R.id.tv_eye_color_power_bill).performClick();
            Activity bill = AppTestSupport.open(started(start, "the eye test ranking"));
            assertTrue(screen(bill), screen(bill).contains("未上榜"));
        }
        start.findViewById(R.id.img_eye_color_power_start).performClick();
        confirm(start, "USEPOWER");
        return (ChooseLumpActivity) AppTestSupport.open(started(start, "the eye test"));
    }

    /** ChooseLumpActivity: the odd colour goes to the next level; a wrong lump ends the game and the level is submitted. */
    @Test
    public void eyeTestOddColourAdvancesAndAWrongOneSubmits() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        ChooseLumpActivity game = eyeTest(main, true);
        assertTrue(screen(game).contains("第1关"));
        tapLump(game, true);
        AppTestSupport.settle(300);
        assertTrue(screen(game).contains("第2关"));
        tapLump(game, false);
        Intent end = started(game, "the end screen");
        assertEquals("com.alvolio.music.modules.pk.widget.EyesColorPowerEndActivity", end.getComponent().getClassName());
        assertEquals(1, gameResults("xingzhigame_ylj"));
        assertEquals(2, Store.integer(store().findAll("gameResults", "game", "xingzhigame_ylj").get(0), "score", 0));
        Activity endScreen = AppTestSupport.open(end);
        assertTrue(screen(endScreen), screen(endScreen).contains("历史最高记录:  2"));
    }

    /** An eye test that Android closes mid-round, not through its quit dialog, submits nothing when the round's time runs out. */
    @Test
    public void anEyeTestClosedMidRoundSubmitsNothing() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        ChooseLumpActivity game = eyeTest(main, false);
        AppTestSupport.closeFinished(game);
        AppTestSupport.settle(7000);
        assertEquals(0, gameResults("xingzhigame_ylj"));
    }

    @SuppressWarnings("unchecked")
    static void tapLump(ChooseLumpActivity game, boolean odd) throws Exception {
        EasyRecyclerView grid = (EasyRecyclerView) game.findViewById(R.id.recyclerView);
        RecyclerView r = grid.getmRecycler();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 2000);
        List<ColorLumpBean> beans = (List<ColorLumpBean>) field(game, "colorLumpBeans");
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).dif_color == odd) {
                r.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no lump");
    }

    // ------------------------------------------------------------------ honours

    /**
     * The games tab's honour link opens HonorBillboardActivity with the server's honours per game; with the eye test's
     * first place held, sharing the wall draws each game's honour into a picture and hands it to the share sheet.
     */
    @Test
    public void honourWallShowsEveryGamesHonours() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        ChooseLumpActivity game = eyeTest(main, false);
        tapLump(game, false);
        started(game, "the end screen");
        main.findViewById(R.id.rb_game).performClick();
        AppTestSupport.settle(500);
        main.findViewById(R.id.tv_honor).performClick();
        Activity a = AppTestSupport.open(started(main, "the honour wall"));
        AppTestSupport.waitFor("the honours", 10000, () -> screen(a).contains("获得荣誉：1/7"));
        // several games' rows fit the screen, not the first one alone
        assertTrue(screen(a), screen(a).contains("名画收藏家"));
        // the activity the seed student joined gave it an honour (seed campaignHonors): the 参与活动 row opens its card
        RecyclerView rows = ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getmRecycler();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) if (AppTestSupport.texts(rows.getChildAt(i)).contains("参与活动")) row = rows.getChildAt(i);
        assertNotNull(screen(a), row);
        ((android.widget.GridView) row.findViewById(R.id.grid_image)).performItemClick(null, 0, 0);
        AppTestSupport.waitFor("the campaign honour", 5000, () -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("campaignHonorTip") != null);
        assertTrue(screen(a), AppTestSupport.texts(((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("campaignHonorTip")).getView()).contains("参与校园合唱节活动获得"));
        a.findViewById(R.id.image_share).performClick();
        Intent share = started(a, "the share sheet");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(new java.io.File(com.brinetec.onekeyshare.OnekeyShare.getLastShown().getImagePath()).length() > 0);
    }
}
