package com.alvolio.music.modules.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity;
import com.alvolio.music.modules.pk.widget.GameActivity;
import com.alvolio.music.modules.pk.widget.HotSongActivity;
import com.alvolio.music.modules.pk.widget.KingOfSongsActivity;
import com.alvolio.music.modules.pk.widget.PKBillboardActivity;
import com.alvolio.music.modules.pk.widget.PKInviteFriendActivity;
import com.alvolio.music.modules.pk.widget.PKMasterActivity;
import com.alvolio.music.modules.pk.widget.PKMasterClearingActivity;
import com.alvolio.music.modules.pk.widget.PKMasterGameActivity;
import com.alvolio.music.modules.pk.widget.PKMasterWaitingActivity;
import com.alvolio.music.modules.pk.widget.PainoActivity;
import com.alvolio.music.modules.pk.widget.PainoEndActivity;
import com.alvolio.music.modules.pk.widget.PainoGameBillActivity;
import com.alvolio.music.modules.pk.widget.PainoMasterGuideActivity;
import com.alvolio.music.modules.pk.widget.PanioMasterBillActivity;
import com.alvolio.music.modules.pk.widget.PanioMasterEndActivity;
import com.alvolio.music.modules.pk.widget.PanioMasterGameListActivity;
import com.alvolio.music.modules.pk.widget.PlayPanioGameActivity;
import com.alvolio.music.modules.pk.widget.SingCommitDetailActivity;
import com.alvolio.music.modules.pk.widget.SingingAuditionActivity;
import com.alvolio.music.modules.pk.widget.SongSingerBillActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Games, part two: piano master, piano tiles, King of Songs, PK master and class PK against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GamesPartTwoTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
        // a device with its storage mounted (the games keep their skin pack and music there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the screens of an earlier test in this JVM leave the app's static event bus
        java.lang.reflect.Field bus = com.alvolio.music.event.BusProvider.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // binding TestingService hands out its binder, as Android does
        com.alvolio.music.common.service.TestingService svc =
                org.robolectric.Robolectric.buildService(com.alvolio.music.common.service.TestingService.class).create().get();
        shadowOf(RuntimeEnvironmentHolder.app()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironmentHolder.app(), com.alvolio.music.common.service.TestingService.class), svc.onBind(null));
    }

    static Store store() {
        return StubServer.get().store();
    }

    /** Lays the list out on a big screen so that its rows exist. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The first RecyclerView under v (v itself included). */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Waits until the list under v has at least n rows; returns it laid out. */
    static RecyclerView rows(String what, View v, int n) throws Exception {
        AppTestSupport.waitFor(what, 10000, () -> {
            RecyclerView r = recycler(v);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() >= n;
        });
        RecyclerView r = recycler(v);
        layout(r);
        return r;
    }

    /** The row of the list that shows the text (scrolled to). */
    static View row(RecyclerView r, String text) {
        for (int p = 0; p < r.getAdapter().getItemCount(); p++) {
            r.scrollToPosition(p);
            layout(r);
            for (int i = 0; i < r.getChildCount(); i++) {
                if (AppTestSupport.texts(r.getChildAt(i)).contains(text)) return r.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(r));
    }

    /** Waits for the activity to start a screen of the class; returns its intent. */
    static Intent started(Activity from, Class<?> cls, long ms) throws Exception {
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(cls.getSimpleName() + " from " + from.getClass().getSimpleName(), ms, () -> {
            for (Intent i = AppTestSupport.nextStarted(from); i != null; i = AppTestSupport.nextStarted(from)) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static DialogFragment dialog(FragmentActivity a, String tag) throws Exception {
        AppTestSupport.waitFor("dialog " + tag, 5000, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AppTestSupport.settle(300);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the games tab and taps the tile of the game (by its name), as a person would; returns what it starts. */
    static Intent tapGame(RevisionMainActivity main, String name, Class<?> cls) throws Exception {
        main.findViewById(R.id.rb_game).performClick();
        AppTestSupport.settle(200);
        RecyclerView list = rows("the game list", main.findViewById(R.id.recyclerView_pk), 7);
        touch(row(list, name).findViewById(R.id.sdv_pk));
        try {
            return started(main, cls, 20000);
        } catch (AssertionError e) {
            System.out.println("DIAG toast=" + AppTestSupport.latestToast() + " apk=" + new java.io.File(com.alvolio.music.common.constants.G.APP_ZIP + "app-skin-release.apk").length()
                    + " dialog=" + (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null ? null : AppTestSupport.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())));
            throw e;
        }
    }

    /** Opens the screen and draws its first frame before its first reply is handled, as a device does. */
    static Activity openDrawn(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(cls, intent).create();
        layout(c.get().getWindow().getDecorView());
        return c.start().postCreate(null).resume().visible().get();
    }

    static JsonObject account(String uid) {
        return store().accountByUid(uid);
    }

    // ------------------------------------------------------------------ piano master

    @Test
    public void pianoMasterTurnsTheSongsMusicXmlIntoNotesAndOpensTheGuide() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        RecyclerView songs = rows("the piano songs", list.getWindow().getDecorView(), 2);
        assertTrue(AppTestSupport.texts(songs).contains("小星星"));
        touch(list.findViewById(R.id.img_panio_master_start));
        Intent guide = started(list, PainoMasterGuideActivity.class, 15000);
        Bundle b = guide.getBundleExtra("bundle");
        assertEquals("1", b.getString("piano_id"));
        // the stand-in's native side turned the 14 notes of the MusicXML into the game's JSON
        assertTrue(b.getString("xmljson"), b.getString("xmljson").contains("musictime"));
        // the second start skips the guide
        touch(list.findViewById(R.id.img_panio_master_start));
        started(list, PainoActivity.class, 15000);
    }

    @Test
    public void unlockingAPianoSongCostsItsGold() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        RecyclerView songs = rows("the piano songs", list.getWindow().getDecorView(), 2);
        row(songs, "两只老虎").findViewById(R.id.lin_item_panio_game).performClick();
        AppTestSupport.settle(200);
        touch(list.findViewById(R.id.img_panio_master_start));
        DialogFragment d = dialog(list, "USEGOLD");
        assertTrue(AppTestSupport.texts(d.getView()).contains("20"));
        d.getView().findViewById(R.id.tv_right).performClick();
        AppTestSupport.waitFor("the unlock", 10000, () -> Store.integer(account("1001"), "gold", 0) == 80);
        AppTestSupport.settle(300);
        assertEquals(80, AppContext.getInstance().getGameBean().user_gold);
    }

    @Test
    public void withTooLittleGoldNothingIsUnlocked() throws Exception {
        account("1001").addProperty("gold", 10);
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        RecyclerView songs = rows("the piano songs", list.getWindow().getDecorView(), 2);
        row(songs, "两只老虎").findViewById(R.id.lin_item_panio_game).performClick();
        AppTestSupport.settle(200);
        touch(list.findViewById(R.id.img_panio_master_start));
        dialog(list, "USEGOLD").getView().findViewById(R.id.tv_right).performClick();
        AppTestSupport.settle(1000);
        assertEquals(10, Store.integer(account("1001"), "gold", 0));
        assertTrue(store().findAll("pkUnlocks", null, null).isEmpty());
    }

    @Test
    public void exchangingGoldBuysPower() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        int power = AppContext.getInstance().getGameBean().user_power;
        java.lang.reflect.Method show = PanioMasterGameListActivity.class.getDeclaredMethod("showPowerBuyDialog");
        show.setAccessible(true);
        show.invoke(list);
        DialogFragment d = dialog(list, "power");
        ListView packages = (ListView) d.getView().findViewById(R.id.list_buy_tili);
        packages.getAdapter().getView(0, null, packages).findViewById(R.id.ll_buy_500_gold).performClick();
        AppTestSupport.waitFor("the exchange", 10000, () -> Store.integer(account("1001"), "gold", 100) < 100);
        AppTestSupport.settle(300);
        assertTrue(AppContext.getInstance().getGameBean().user_power > power);
    }

    @Test
    public void aPlayedPianoSongIsUploadedAndRanked() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        rows("the piano songs", list.getWindow().getDecorView(), 2);
        touch(list.findViewById(R.id.img_panio_master_start));
        Intent guide = started(list, PainoMasterGuideActivity.class, 15000);
        // PainoActivity's layout can't be drawn here yet: the end screen gets what its finishGame sends
        Bundle played = new Bundle(guide.getBundleExtra("bundle"));
        played.putString("used_time", "12");
        played.putString("my_score", "95");
        Intent end = new Intent(list, PanioMasterEndActivity.class).putExtra("bundle", played);
        Activity endScreen = AppTestSupport.open(end);
        AppTestSupport.waitFor("the upload", 10000, () -> !store().findAll("gameResults", "game", "xingzhigame_gangqin").isEmpty());
        AppTestSupport.settle(500);
        endScreen.findViewById(R.id.img_panio_master_end_bill).performClick();
        Activity bill = AppTestSupport.open(started(endScreen, PanioMasterBillActivity.class, 5000));
        AppTestSupport.waitFor("the ranking", 10000, () -> AppTestSupport.texts(bill.getWindow().getDecorView()).contains("张小乐"));
    }

    // ------------------------------------------------------------------ piano tiles

    @Test
    public void pianoTilesArePlayedUploadedAndRanked() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        ChooseSongPianoKeyActivity choose = (ChooseSongPianoKeyActivity) AppTestSupport.open(
                tapGame(main, "弹弹琴块", ChooseSongPianoKeyActivity.class));
        ListView songs = (ListView) choose.findViewById(R.id.listview_song);
        AppTestSupport.waitFor("the tiles songs", 10000, () -> songs.getAdapter() != null && songs.getAdapter().getCount() == 2);
        layout(songs);
        songs.performItemClick(songs.getChildAt(0), 0, 0);
        DialogFragment d = dialog(choose, "usePower");
        d.getView().findViewById(R.id.ll_right).performClick();
        Activity game = AppTestSupport.open(started(choose, PlayPanioGameActivity.class, 5000));
        int[] tiles = {R.id.button_paodao1animation, R.id.button_paodao2animation, R.id.button_paodao3animation, R.id.button_paodao4animation};
        int[] lanes = {R.id.button_paodao1, R.id.button_paodao2, R.id.button_paodao3, R.id.button_paodao4};
        runFor(3100);
        Intent end = null;
        for (int step = 0; step < 200 && end == null; step++) {
            for (int l = 0; l < 4; l++) {
                if (game.findViewById(tiles[l]).getVisibility() == View.VISIBLE) game.findViewById(lanes[l]).performClick();
            }
            runFor(100);
            end = AppTestSupport.nextStarted(game);
        }
        assertNotNull("the end screen", end);
        assertEquals(PainoEndActivity.class.getName(), end.getComponent().getClassName());
        // every tile of 小星星 was hit, and the server keeps the score (capped at the song's 16)
        assertTrue(end.getBundleExtra("bundle").getInt("num") >= 16);
        AppTestSupport.open(end);
        AppTestSupport.waitFor("the upload", 10000, () -> !store().findAll("gameResults", "game", "xingzhigame_qinjian").isEmpty());
        assertEquals(16, Store.integer(store().findAll("gameResults", "game", "xingzhigame_qinjian").get(0), "score", 0));
        choose.findViewById(R.id.text_bill).performClick();
        Activity bill = AppTestSupport.open(started(choose, PainoGameBillActivity.class, 5000));
        AppTestSupport.waitFor("the ranking", 10000, () -> AppTestSupport.texts(bill.getWindow().getDecorView()).contains("张小乐"));
    }

    // ------------------------------------------------------------------ King of Songs

    @Test
    public void kingOfSongsListsTheSongsAndStartsSinging() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        KingOfSongsActivity king = (KingOfSongsActivity) AppTestSupport.open(tapGame(main, "我是歌王", KingOfSongsActivity.class));
        RecyclerView songs = rows("the songs", king.findViewById(R.id.recyclerView_song), 2);
        row(songs, "两只老虎").performClick();
        SongSingerBillActivity bill = (SongSingerBillActivity) AppTestSupport.open(started(king, SongSingerBillActivity.class, 5000));
        AppTestSupport.waitFor("the song's record list", 10000, () -> AppTestSupport.texts(bill.findViewById(R.id.tv_sing_times)).contains("次演唱"));
        bill.findViewById(R.id.tv_go_sing).performClick();
        DialogFragment d = dialog(bill, "USEPOWER");
        d.getView().findViewById(R.id.ll_right).performClick();
        Intent sing = started(bill, TestingActivity.class, 10000);
        assertEquals(12, sing.getBundleExtra("bundle").getInt("type"));
        assertEquals("2", sing.getBundleExtra("bundle").getString("sing_id"));
        king.findViewById(R.id.ll_hot_rank).performClick();
        started(king, HotSongActivity.class, 5000);
    }

    /** A record another student sang (as the stand-in keeps what uploadSing sends). */
    static JsonObject othersRecord() {
        return store().add("pkSingRecords", StubServerJson.record("1002", "1", 88));
    }

    @Test
    public void aSungRecordIsLikedCommentedAndAnswered() throws Exception {
        AppTestSupport.login();
        JsonObject rec = othersRecord();
        Bundle b = new Bundle();
        b.putInt("record_id", Store.integer(rec, "id", 0));
        SingingAuditionActivity listen = (SingingAuditionActivity) openDrawn(
                new Intent(RuntimeEnvironmentHolder.app(), SingingAuditionActivity.class).putExtra("bundle", b));
        RecyclerView list = rows("the record", listen.findViewById(R.id.recyclerView), 1);
        AppTestSupport.settle(500);
        layout(list);
        list.getChildAt(0).findViewById(R.id.fl_like).performClick();
        AppTestSupport.waitFor("the like", 10000, () -> rec.getAsJsonArray("supporters").contains(Store.str("1001")));
        listen.findViewById(R.id.ll_edit).performClick();
        ((EditText) listen.findViewById(R.id.et_content)).setText("唱得真好");
        listen.findViewById(R.id.ib_send).performClick();
        AppTestSupport.waitFor("the comment", 10000, () -> store().find("pkSingComments", "content", "唱得真好") != null);
        JsonObject c = store().find("pkSingComments", "content", "唱得真好");
        SingCommitDetailActivity detail = (SingCommitDetailActivity) AppTestSupport.open(new Intent(listen, SingCommitDetailActivity.class)
                .putExtra("position", 1).putExtra("comment_id", Store.integer(c, "id", 0)).putExtra("record_id", Store.integer(rec, "id", 0)));
        AppTestSupport.waitFor("the comment detail", 10000, () -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("唱得真好"));
        ((EditText) detail.findViewById(R.id.et_content)).setText("谢谢");
        detail.findViewById(R.id.ib_send).performClick();
        AppTestSupport.waitFor("the reply", 10000, () -> {
            JsonObject r = store().find("pkSingComments", "content", "谢谢");
            return r != null && Store.text(c, "id").equals(Store.text(r, "parent_id"));
        });
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        AppTestSupport.login();
        JsonObject rec = othersRecord();
        Bundle b = new Bundle();
        b.putInt("record_id", Store.integer(rec, "id", 0));
        SingingAuditionActivity listen = (SingingAuditionActivity) openDrawn(
                new Intent(RuntimeEnvironmentHolder.app(), SingingAuditionActivity.class).putExtra("bundle", b));
        rows("the record", listen.findViewById(R.id.recyclerView), 1);
        listen.findViewById(R.id.ll_edit).performClick();
        listen.findViewById(R.id.ib_send).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请输入内容"));
        AppTestSupport.settle(300);
        assertTrue(store().findAll("pkSingComments", null, null).isEmpty());
    }

    // ------------------------------------------------------------------ PK master

    @Test
    public void pkMasterMatchFallsBackToTheRobotAndStartsTheGame() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PKMasterActivity pk = (PKMasterActivity) AppTestSupport.open(tapGame(main, "PK大师", PKMasterActivity.class));
        pk.findViewById(R.id.image_start_pk).performClick();
        DialogFragment d = dialog(pk, "choose");
        d.getView().findViewById(R.id.image_match_friend).performClick();
        Activity waiting = AppTestSupport.open(started(pk, PKMasterWaitingActivity.class, 10000));
        // nobody else is matching: after match_time the robot plays
        Intent gameIntent = null;
        for (int i = 0; i < 40 && gameIntent == null; i++) {
            runFor(500);
            AppTestSupport.settle(100);
            gameIntent = AppTestSupport.nextStarted(waiting);
        }
        assertNotNull("the game", gameIntent);
        assertEquals(PKMasterGameActivity.class.getName(), gameIntent.getComponent().getClassName());
        assertTrue(gameIntent.getBundleExtra("bundle").getBoolean("isRobot"));
        int room = gameIntent.getBundleExtra("bundle").getInt("room_id");
        PKMasterGameActivity game = (PKMasterGameActivity) AppTestSupport.open(gameIntent);
        AppTestSupport.settle(500);
        // the room's three questions (pkMasterConf.question_num)
        assertTrue(((android.widget.TextView) game.findViewById(R.id.tv_question_index)).getText().toString().endsWith("/3"));
        assertEquals("playing", Store.text(store().find("pkRooms", "id", String.valueOf(room)), "state"));
    }

    @Test
    public void pkMasterInvitesAFriendIntoTheRoom() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PKMasterActivity pk = (PKMasterActivity) AppTestSupport.open(tapGame(main, "PK大师", PKMasterActivity.class));
        pk.findViewById(R.id.image_start_pk).performClick();
        DialogFragment d = dialog(pk, "choose");
        d.getView().findViewById(R.id.image_invite_friend).performClick();
        Intent inviteIntent = started(pk, PKInviteFriendActivity.class, 10000);
        int room = inviteIntent.getBundleExtra("bundle").getInt("room_id");
        assertNotNull(store().find("pkRooms", "id", String.valueOf(room)));
        Activity invite = AppTestSupport.open(inviteIntent);
        final ListView[] friends = new ListView[1];
        AppTestSupport.waitFor("the friends", 10000, () -> {
            friends[0] = findList(invite.getWindow().getDecorView());
            return friends[0] != null && friends[0].getAdapter() != null && friends[0].getAdapter().getCount() > 0;
        });
        layout(friends[0]);
        friends[0].performItemClick(friends[0].getChildAt(0), 0, 0);
        Intent waiting = started(invite, PKMasterWaitingActivity.class, 10000);
        assertEquals(1, waiting.getBundleExtra("bundle").getInt("type"));
        assertEquals("1002", Store.text(store().find("pkRooms", "id", String.valueOf(room)), "invitee"));
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ class PK

}
