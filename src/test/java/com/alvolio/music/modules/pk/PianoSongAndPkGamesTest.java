/*
 * Robolectric tests that play the app's game screens (piano master, piano tiles, King of Songs, PK
 * master and class PK) by tapping real views, with the StubServer store as the backend whose
 * records the assertions read back. The static helpers find lists, wait for rows, drain started
 * intents and advance the paused main looper's clock. Each test combines them in the same order:
 * log in, tap a tile on the games tab, open the intent that screen starts, then drive the game by
 * stepping the clock in small slices. setUp must run before every test, because it starts the
 * server, pauses Choreographer frames, drops the static event bus and registers TestingService's
 * binder; tearDown undoes the frame pause and the AudioRecord source so they don't carry into the
 * next test.
 */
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
import android.widget.TextView;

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

import org.junit.After;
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

/** Games: piano master, piano tiles, King of Songs, PK master and class PK against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PianoSongAndPkGamesTest {

    /**
     * Runs before each test. The order matters: the server is up before anything logs in, and the
     * binder is registered before any screen binds TestingService.
     */
    @Before
    public void setUp() throws Exception {
        // Login and every request a screen sends during the test go to the StubServer this starts,
        // so it comes first.
        AppTestSupport.startServer();
        // frames only as the looper's clock moves, so a running animation can't run the clock on by itself
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // isLogOut is a static field, so a value set by an earlier test in the same JVM would
        // still be there; it is set to false before the test logs in.
        BaseApplication.isLogOut = false;
        // a device with its storage mounted (the games keep their skin pack and music there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the screens of an earlier test in this JVM leave the app's static event bus
        java.lang.reflect.Field bus = com.alvolio.music.event.BusProvider.class.getDeclaredField("instance");
        // The field is private, so reflection has to open it before it can be written.
        bus.setAccessible(true);
        // A static field ignores the receiver, so null is passed for both; the old BusProvider
        // instance is no longer held by the field.
        bus.set(null, null);
        // binding TestingService hands out its binder, as Android does
        com.alvolio.music.common.service.TestingService svc =
                org.robolectric.Robolectric.buildService(com.alvolio.music.common.service.TestingService.class).create().get();
        // Registered by component name, so any bindService aimed at TestingService gets svc's
        // binder. The services, and PracticeTest.openTesting in the King of Songs test, can then
        // reach a live TestingService without a real Android bind.
        shadowOf(RuntimeEnvironmentHolder.app()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironmentHolder.app(), com.alvolio.music.common.service.TestingService.class), svc.onBind(null));
    }

    /**
     * Undoes what setUp changed on Robolectric's static shadows, which would otherwise hold for
     * the next test class in the same JVM.
     */
    @After
    public void tearDown() {
        // Frames were paused in setUp; they are resumed here.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // QuestionTypesTest.hear sets a recording source in the King of Songs test; clearing it
        // keeps that audio out of later tests.
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
    }

    /**
     * Every assertion on what the app sent reads this store, which the StubServer fills as it
     * handles the app's requests.
     */
    static Store store() {
        return StubServer.get().store();
    }

    /** Lays the list out on a big screen so that its rows exist. */
    static void layout(View v) {
        // Both dimensions are EXACTLY, so the view gets 1080×8000 whatever its own layout params
        // say. That tall a viewport lets a RecyclerView or ListView bind many rows at once instead
        // of the few a phone screen would hold.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    /**
     * Some views used here (the game tiles' sdv_pk, the piano start button) react to touches
     * rather than to performClick, so a raw tap is sent instead.
     */
    static void touch(View v) {
        // DOWN and UP carry the same time and the point (1, 1) in the view's own coordinates: a
        // zero-length tap near the top-left corner, well inside any non-empty view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The first RecyclerView under v (v itself included). */
    static RecyclerView recycler(View v) {
        // Depth-first search, checking v itself before its children, so the first RecyclerView in
        // layout order wins. It returns null when the tree has none, which callers treat as "not
        // there yet".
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
        // The list is looked up again on every poll, because the screen may inflate or replace it
        // after the first reply arrives; a null list or adapter just means keep waiting.
        AppTestSupport.waitFor(what, 10000, () -> {
            RecyclerView r = recycler(v);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() >= n;
        });
        // Found once more after the wait, since the polling lambda cannot hand its result out.
        RecyclerView r = recycler(v);
        // Laid out before it is returned, so the rows the adapter now reports have child views
        // that callers can search and click.
        layout(r);
        return r;
    }

    /** The row of the list that shows the text (scrolled to). */
    static View row(RecyclerView r, String text) {
        // Off-screen positions have no child views, so each position is scrolled to and laid out
        // in turn before the visible children are searched. The first child whose texts contain
        // the string is returned, even if several rows match.
        for (int p = 0; p < r.getAdapter().getItemCount(); p++) {
            r.scrollToPosition(p);
            layout(r);
            for (int i = 0; i < r.getChildCount(); i++) {
                if (AppTestSupport.texts(r.getChildAt(i)).contains(text)) return r.getChildAt(i);
            }
        }
        // The message carries the list's texts, so a failure shows what the rows held instead.
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(r));
    }

    /** Waits for the activity to start a screen of the class; returns its intent. */
    static Intent started(Activity from, Class<?> cls, long ms) throws Exception {
        // A one-slot array, because the polling lambda can only capture an effectively final
        // variable and still needs to hand out the intent it finds.
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(cls.getSimpleName() + " from " + from.getClass().getSimpleName(), ms, () -> {
            // Each poll drains every intent started so far and keeps the last one of the wanted
            // class. Intents of other classes are used up here, so a later nextStarted on the same
            // activity will not see them again.
            for (Intent i = AppTestSupport.nextStarted(from); i != null; i = AppTestSupport.nextStarted(from)) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        // Non-null here, since waitFor is given a condition that only holds once found[0] is set.
        return found[0];
    }

    /**
     * Dialogs are looked up by the tag they were shown with ("USEGOLD", "power", "choose" and
     * others).
     */
    static DialogFragment dialog(FragmentActivity a, String tag) throws Exception {
        // The fragment can be attached before its view exists, so after it appears the clock runs
        // a further 300 ms so that getView() and its buttons are ready for the caller.
        AppTestSupport.waitFor("dialog " + tag, 5000, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AppTestSupport.settle(300);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * With frames paused, moving the main looper's clock is what runs posted tasks, timers and
     * animation frames. idleFor advances it by exactly ms and runs everything due in that span.
     */
    static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the games tab and taps the tile of the game (by its name), as a person would; returns what it starts. */
    static Intent tapGame(RevisionMainActivity main, String name, Class<?> cls) throws Exception {
        // Switches the main screen to the games tab, whose grid is filled from the server.
        main.findViewById(R.id.rb_game).performClick();
        AppTestSupport.settle(200);
        // Waits for seven game tiles, so that every game the tests tap by name is in the list.
        RecyclerView list = rows("the game list", main.findViewById(R.id.recyclerView_pk), 7);
        // A touch on the tile's image, since that view takes the tap.
        touch(row(list, name).findViewById(R.id.sdv_pk));
        // Some games fetch their data before starting a screen, so this waits longer than the
        // other screen waits.
        return started(main, cls, 20000);
    }

    /** Opens the screen and draws its first frame before its first reply is handled, as a device does. */
    static Activity openDrawn(Intent intent) throws Exception {
        // The class named in the intent is looked up at run time so any screen intent can be
        // opened.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only onCreate runs here, so the window exists but no later lifecycle step has happened
        // yet.
        org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(cls, intent).create();
        // The decor view is measured at 1080×8000 before start and resume. By the time a server
        // reply posted to the looper is handled, the lists already have a size and can show rows,
        // as they would on a device whose first frame was drawn.
        layout(c.get().getWindow().getDecorView());
        // Finishes the lifecycle through visible and returns the activity itself; the controller
        // is dropped, so these screens are not destroyed by the test.
        return c.start().postCreate(null).resume().visible().get();
    }

    /**
     * The account record the app's gold, power and unlocks are checked against, looked up by user
     * id.
     */
    static JsonObject account(String uid) {
        return store().accountByUid(uid);
    }

    // ------------------------------------------------------------------ piano master

    @Test
    public void pianoMasterTurnsTheSongsMusicXmlIntoNotesAndOpensTheGuide() throws Exception {
        // Every test logs in first; the tile grid and the game calls need the session.
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        RecyclerView songs = rows("the piano songs", list.getWindow().getDecorView(), 2);
        assertTrue(AppTestSupport.texts(songs).contains("小星星"));
        touch(list.findViewById(R.id.img_panio_master_start));
        Intent guide = started(list, PainoMasterGuideActivity.class, 15000);
        Bundle b = guide.getBundleExtra("bundle");
        // 小星星 is the first song and is selected by default, so start hands piano_id 1 to the
        // guide.
        assertEquals("1", b.getString("piano_id"));
        // the stand-in's native side turned the 14 notes of the MusicXML into the game's JSON
        assertTrue(b.getString("xmljson"), b.getString("xmljson").contains("musictime"));
        // its five pages (from the skin, here the app's own images), tapped through, lead into the game
        android.app.Activity pages = AppTestSupport.open(guide);
        // Six taps: one for each of the five pages, then one more to move past the last page and
        // start the game.
        for (int i = 0; i < 6; i++) pages.findViewById(R.id.image_guide).performClick();
        // Passes once PainoActivity has been started; the game itself is not opened here.
        started(pages, PainoActivity.class, 5000);
    }

    /**
     * Picks the locked song, confirms the gold dialog and checks that server and app agree on the
     * gold that is left.
     */
    @Test
    public void unlockingAPianoSongCostsItsGold() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        RecyclerView songs = rows("the piano songs", list.getWindow().getDecorView(), 2);
        // Selecting the row only marks 两只老虎; the start button then acts on that song, which is
        // locked, so the gold dialog appears instead of the guide.
        row(songs, "两只老虎").findViewById(R.id.lin_item_panio_game).performClick();
        AppTestSupport.settle(200);
        touch(list.findViewById(R.id.img_panio_master_start));
        DialogFragment d = dialog(list, "USEGOLD");
        // The dialog must show the song's price, 20.
        assertTrue(AppTestSupport.texts(d.getView()).contains("20"));
        // tv_right is the dialog's confirm button; it sends the unlock request.
        d.getView().findViewById(R.id.tv_right).performClick();
        // The server takes the gold, so this waits until the account holds 80, which is 20 less
        // than before.
        AppTestSupport.waitFor("the unlock", 10000, () -> Store.integer(account("1001"), "gold", 0) == 80);
        AppTestSupport.settle(300);
        // The app's cached GameBean must now show the same 80 as the server, which proves the
        // reply updated it.
        assertEquals(80, AppContext.getInstance().getGameBean().user_gold);
    }

    /**
     * The same unlock with too little gold: the client or the server may refuse, and either way
     * the store must stay unchanged.
     */
    @Test
    public void withTooLittleGoldNothingIsUnlocked() throws Exception {
        // Written straight into the account before login, so the app loads 10 gold and is 10 short
        // of the 20 price.
        account("1001").addProperty("gold", 10);
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        RecyclerView songs = rows("the piano songs", list.getWindow().getDecorView(), 2);
        row(songs, "两只老虎").findViewById(R.id.lin_item_panio_game).performClick();
        AppTestSupport.settle(200);
        touch(list.findViewById(R.id.img_panio_master_start));
        dialog(list, "USEGOLD").getView().findViewById(R.id.tv_right).performClick();
        // A fixed second of clock instead of a wait, because the thing asserted is that nothing
        // happens.
        AppTestSupport.settle(1000);
        assertEquals(10, Store.integer(account("1001"), "gold", 0));
        // Passing null for both field and value asks for every record of pkUnlocks, so no unlock
        // of any song may exist.
        assertTrue(store().findAll("pkUnlocks", null, null).isEmpty());
    }

    /**
     * The power-buying dialog has no button that these tests tap to reach it, so its private
     * opener is called directly.
     */
    @Test
    public void exchangingGoldBuysPower() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        int power = AppContext.getInstance().getGameBean().user_power;
        // getDeclaredMethod only sees methods declared on PanioMasterGameListActivity itself, so
        // the method must live on that class and not on a superclass.
        java.lang.reflect.Method show = PanioMasterGameListActivity.class.getDeclaredMethod("showPowerBuyDialog");
        show.setAccessible(true);
        show.invoke(list);
        DialogFragment d = dialog(list, "power");
        ListView packages = (ListView) d.getView().findViewById(R.id.list_buy_tili);
        // The adapter builds the first package's row on its own, outside any layout, and that
        // row's buy button is clicked at once.
        packages.getAdapter().getView(0, null, packages).findViewById(R.id.ll_buy_500_gold).performClick();
        // The default of 100 is used if the account has no gold field yet; any value below it
        // means the exchange reached the server.
        AppTestSupport.waitFor("the exchange", 10000, () -> Store.integer(account("1001"), "gold", 100) < 100);
        AppTestSupport.settle(300);
        // Power is compared with the value read before the dialog, so any gain passes, whatever
        // the package gives.
        assertTrue(AppContext.getInstance().getGameBean().user_power > power);
    }

    /** Taps the key of the tone (PainoActivity's keys: row 2 whites are 41-59) on the keyboard. */
    static void pressKey(ViewGroup keyboard, int tones) {
        // These eleven tones are the white keys of the keyboard's second row, in order, and a
        // key's position in the array gives the number in its id.
        int[] whites = {41, 43, 45, 47, 48, 50, 52, 53, 55, 57, 59};
        // binarySearch needs the sorted array and returns a negative value for a tone that isn't a
        // white key of row 2. For example, 48 is at index 4, so it maps to white_2_5.
        int k = java.util.Arrays.binarySearch(whites, tones);
        assertTrue("a white key of row 2 for " + tones, k >= 0);
        // The id is built by name at run time ("white_2_" plus the 1-based position), so all
        // eleven keys can be reached without listing them.
        View key = keyboard.findViewById(RuntimeEnvironmentHolder.app().getResources().getIdentifier("white_2_" + (k + 1), "id", RuntimeEnvironmentHolder.app().getPackageName()));
        // x is the key's centre from its left edge. y skips the first row by that row's height and
        // then goes three quarters of the way down the key, so the touch lands low on a row-2
        // white key.
        float x = key.getLeft() + key.getWidth() / 2f, y = keyboard.getChildAt(0).getHeight() + key.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        // The touch goes to the whole keyboard, not to the key, so the keyboard's own touch
        // handling decides which key was hit from the coordinates.
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field inherited from a
     * superclass cannot be read through this helper.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Starts 小星星 from the piano master list and lets the game's 37 key sounds load; returns the game. */
    static org.robolectric.android.controller.ActivityController<PainoActivity> pianoGame(RevisionMainActivity main) throws Exception {
        // Reaches the game the way a student does: list, start, guide, start again.
        PanioMasterGameListActivity list = (PanioMasterGameListActivity) AppTestSupport.open(
                tapGame(main, "大钢琴师", PanioMasterGameListActivity.class));
        rows("the piano songs", list.getWindow().getDecorView(), 2);
        touch(list.findViewById(R.id.img_panio_master_start));
        // The first start only opens the guide; this intent is drained and the guide is never
        // opened.
        started(list, PainoMasterGuideActivity.class, 15000);
        // the guide's pages come from the skin pack; once seen, a start opens the game
        touch(list.findViewById(R.id.img_panio_master_start));
        Intent play = started(list, PainoActivity.class, 15000);
        // setup runs create through visible, so the game's views and timers are live; the
        // controller is returned so the caller can destroy the game and stop them.
        org.robolectric.android.controller.ActivityController<PainoActivity> c = org.robolectric.Robolectric.buildActivity(PainoActivity.class, play).setup();
        PainoActivity game = c.get();
        // the device finishes decoding the 37 key sounds
        AppTestSupport.waitFor("the keys", 10000, () -> ((List<?>) field(game, "painoKeyBeenList")).size() == 37);
        android.media.SoundPool pool = (android.media.SoundPool) field(game, "soundPool");
        // Every raw resource whose name starts with paino_ is reported to the shadow SoundPool as
        // loaded. The game's load callbacks then run as they would once a device finished
        // decoding.
        for (java.lang.reflect.Field f : R.raw.class.getFields()) {
            if (f.getName().startsWith("paino_")) shadowOf(pool).notifyResourceLoaded(f.getInt(null), true);
        }
        // The caller owns the controller and must run pause, stop and destroy on it, which the
        // tests do in finally blocks.
        return c;
    }

    /**
     * The "info" array of the xmljson extra, with one object per note in the order the strip shows
     * them; each has a "tones" value that pressKey takes.
     */
    static JsonArray notes(Activity game) {
        return com.google.gson.JsonParser.parseString(game.getIntent().getBundleExtra("bundle").getString("xmljson")).getAsJsonObject().getAsJsonArray("info");
    }

    /** Runs the game until the note is in the middle of the hit window. */
    static void untilInWindow(PainoActivity game, int index) throws Exception {
        // fl_paodao holds one child view per note, in the same order as notes(game).
        ViewGroup strip = (ViewGroup) game.findViewById(R.id.fl_paodao);
        // The strip's left margin is the x on screen where a note counts as in the hit window.
        int window = ((android.widget.LinearLayout.LayoutParams) strip.getLayoutParams()).leftMargin;
        // At most 1000 frames of 16 ms, about 16 s of clock, before the note must have arrived.
        for (int step = 0; step < 1000; step++) {
            View note = strip.getChildAt(index);
            int[] at = new int[2];
            note.getLocationOnScreen(at);
            // A note counts as centred when its x is within a tenth of its width of the window; a
            // 100-px note passes within 10 px. A zero width means it isn't laid out yet, so it
            // keeps waiting.
            if (note.getWidth() > 0 && Math.abs(at[0] - window) <= note.getWidth() / 10) return;
            // One frame's worth of clock per step, so the notes move in the same small steps as on
            // a device.
            runFor(16);
        }
        throw new AssertionError("note " + index + " never came into the window");
    }

    @Test
    public void aWrongPianoKeyIsAMissAndTheNoteCanStillBeHit() throws Exception {
        // The controller is kept so the finally block can shut the game down even when an
        // assertion fails.
        org.robolectric.android.controller.ActivityController<PainoActivity> c = pianoGame(AppTestSupport.login());
        PainoActivity game = c.get();
        try {
            ViewGroup keyboard = (ViewGroup) game.findViewById(R.id.ll_totle_panio);
            android.widget.TextView score = (android.widget.TextView) game.findViewById(R.id.text_score);
            // The first note's tone decides which key is right and which is wrong.
            int tone = notes(game).get(0).getAsJsonObject().get("tones").getAsInt();
            untilInWindow(game, 0);
            // the key next to the note's: a miss, no points
            pressKey(keyboard, tone == 48 ? 50 : 48);
            // A wrong key scores nothing, and the score text stays at "0".
            assertEquals("0", score.getText().toString());
            // the note is still there to be hit
            pressKey(keyboard, tone);
            // The right key pressed after the miss still scores, which shows the miss didn't use
            // the note up; one note is worth 10.
            assertEquals("10", score.getText().toString());
            // the first row's top C (tone 72) sounds the C an octave above the high group's
            View topC = game.findViewById(R.id.white_1_8);
            long t = SystemClock.uptimeMillis();
            // Only DOWN is sent, at three quarters of the key's height with no row offset, so the
            // touch falls on the key in the first row. Starting the sound is what the assertion
            // checks.
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, topC.getLeft() + topC.getWidth() / 2f, topC.getHeight() * 3 / 4f, 0));
            // The pool must have played the resource named paino_super_high_1, looked up by name
            // like the keys' ids.
            assertTrue(shadowOf((android.media.SoundPool) field(game, "soundPool")).wasResourcePlayed(RuntimeEnvironmentHolder.app().getResources()
                    .getIdentifier("paino_super_high_1", "raw", RuntimeEnvironmentHolder.app().getPackageName())));
        } finally {
            // Ends the game's timers and sounds so they don't keep running into the next test.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void restartingAPianoSongCostsItsPowerAndLeavingItOpensNoResult() throws Exception {
        org.robolectric.android.controller.ActivityController<PainoActivity> c = pianoGame(AppTestSupport.login());
        PainoActivity game = c.get();
        try {
            android.widget.TextView score = (android.widget.TextView) game.findViewById(R.id.text_score);
            // One hit first, so that the later "0" shows the restart really reset the score.
            untilInWindow(game, 0);
            pressKey((ViewGroup) game.findViewById(R.id.ll_totle_panio), notes(game).get(0).getAsJsonObject().get("tones").getAsInt());
            assertEquals("10", score.getText().toString());
            int power = AppContext.getInstance().getGameBean().user_power;
            // pause, then start again: the song's power (game_conf.xingzhigame_gangqin.physical 1) and a new score
            game.findViewById(R.id.fl_image_pause).performClick();
            // ll_right is the dialog's confirm button; confirming starts the song again and
            // charges its power.
            dialog(game, "power").getView().findViewById(R.id.ll_right).performClick();
            // 44 frames of 16 ms, about 0.7 s of clock, give the restart time to take the power
            // and clear the score.
            for (int i = 0; i < 44; i++) runFor(16);
            assertEquals(power - 1, AppContext.getInstance().getGameBean().user_power);
            assertEquals("0", score.getText().toString());
            // after the 3-2-1, leaving by hand closes the game without a result
            // (frames come as the clock moves: 16 ms at a time)
            for (int i = 0; i < 220; i++) runFor(16);
            assertTrue(game.findViewById(R.id.fl_image_back).isEnabled());
            // Back doesn't leave at once; it brings up the same power dialog, where tv_left is the
            // button that leaves.
            game.onBackPressed();
            dialog(game, "power").getView().findViewById(R.id.tv_left).performClick();
            assertTrue(game.isFinishing());
            // No end screen is started, so leaving by hand records no result.
            assertEquals(null, AppTestSupport.nextStarted(game));
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void pianoKeysPlayedOnTheBeatAreScoredUploadedAndRanked() throws Exception {
        org.robolectric.android.controller.ActivityController<PainoActivity> c = pianoGame(AppTestSupport.login());
        PainoActivity game = c.get();
        JsonArray notes = notes(game);
        ViewGroup strip = (ViewGroup) game.findViewById(R.id.fl_paodao);
        ViewGroup keyboard = (ViewGroup) game.findViewById(R.id.ll_totle_panio);
        // The same hit-window x that untilInWindow uses.
        int window = ((android.widget.LinearLayout.LayoutParams) strip.getLayoutParams()).leftMargin;
        // One strip view per note, so strip indices and note indices match.
        assertEquals(notes.size(), strip.getChildCount());
        // after the 3-2-1 the notes scroll through the window: each key is hit as its note is in it
        Intent end = null;
        int hit = 0;
        // Up to 2000 frames of 16 ms, about 32 s of clock. The loop stops as soon as the game
        // starts its end screen.
        for (int step = 0; step < 2000 && end == null; step++) {
            // hit is the index of the next note to play. A note is pressed only when it is centred
            // in the window, and each note at most once.
            if (hit < notes.size()) {
                View note = strip.getChildAt(hit);
                int[] at = new int[2];
                note.getLocationOnScreen(at);
                if (note.getWidth() > 0 && Math.abs(at[0] - window) <= note.getWidth() / 10) {
                    pressKey(keyboard, notes.get(hit).getAsJsonObject().get("tones").getAsInt());
                    hit++;
                }
            }
            runFor(16);
            // Checked every frame, because the game starts its end screen by itself after the last
            // note.
            end = AppTestSupport.nextStarted(game);
        }
        // Every note must have been pressed, so no note left the window before it was caught.
        assertEquals(notes.size(), hit);
        assertNotNull("the end screen", end);
        assertEquals(PanioMasterEndActivity.class.getName(), end.getComponent().getClassName());
        // every note in the window: 10 each
        assertEquals(String.valueOf(10 * notes.size()), end.getBundleExtra("bundle").getString("my_score"));
        // The game is destroyed before its end screen opens, so its frame timers stop.
        c.pause().stop().destroy();
        Activity endScreen = AppTestSupport.open(end);
        // The end screen uploads the result, and this waits for the xingzhigame_gangqin record to
        // appear.
        AppTestSupport.waitFor("the upload", 10000, () -> !store().findAll("gameResults", "game", "xingzhigame_gangqin").isEmpty());
        // The stored score must equal the one the game showed, 10 per note.
        assertEquals(10 * notes.size(), Store.integer(store().findAll("gameResults", "game", "xingzhigame_gangqin").get(0), "score", 0));
        AppTestSupport.settle(500);
        endScreen.findViewById(R.id.img_panio_master_end_bill).performClick();
        // The ranking opened from the end screen must list the logged-in student.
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
        // Clicks the first song, 小星星, through the ListView's item click, so the list's own
        // listener runs.
        songs.performItemClick(songs.getChildAt(0), 0, 0);
        DialogFragment d = dialog(choose, "usePower");
        // what it costs shows once (the floating -1 only once it is spent), with both buttons
        assertEquals(AppTestSupport.texts(d.getView()), 1, AppTestSupport.texts(d.getView()).split("-1", -1).length - 1);
        PuzzleEyeTestAndHonourWallTest.shows(d.getView().findViewById(R.id.tv_left), "取消");
        PuzzleEyeTestAndHonourWallTest.shows(d.getView().findViewById(R.id.ll_right), "确定");
        d.getView().findViewById(R.id.ll_right).performClick();
        Activity game = AppTestSupport.open(started(choose, PlayPanioGameActivity.class, 5000));
        // Each lane has a falling tile view (…animation) and a button to tap; both arrays list
        // lanes 1 to 4 in the same order.
        int[] tiles = {R.id.button_paodao1animation, R.id.button_paodao2animation, R.id.button_paodao3animation, R.id.button_paodao4animation};
        int[] lanes = {R.id.button_paodao1, R.id.button_paodao2, R.id.button_paodao3, R.id.button_paodao4};
        // 3.1 s of clock pass before any tap, so the game is running by the time the loop starts.
        runFor(3100);
        Intent end = null;
        // Up to 200 steps of 100 ms, about 20 s of clock. In each step, every lane with a visible
        // tile gets tapped, then the clock moves on.
        for (int step = 0; step < 200 && end == null; step++) {
            for (int l = 0; l < 4; l++) {
                if (game.findViewById(tiles[l]).getVisibility() == View.VISIBLE) game.findViewById(lanes[l]).performClick();
            }
            runFor(100);
            end = AppTestSupport.nextStarted(game);
        }
        assertNotNull("the end screen", end);
        assertEquals(PainoEndActivity.class.getName(), end.getComponent().getClassName());
        // every tile of 小星星's 16 was hit, most of them perfectly (2 a tile), and the server keeps the score as played
        int num = end.getBundleExtra("bundle").getInt("num");
        // 16 tiles are each worth 1 or 2, so every tile hit with at least one perfect hit gives a
        // total above 16 and at most 32.
        assertTrue(String.valueOf(num), num > 16 && num <= 32);
        AppTestSupport.open(end);
        AppTestSupport.waitFor("the upload", 10000, () -> !store().findAll("gameResults", "game", "xingzhigame_qinjian").isEmpty());
        // The stored score must be exactly the num the game passed to its end screen.
        assertEquals(num, Store.integer(store().findAll("gameResults", "game", "xingzhigame_qinjian").get(0), "score", 0));
        // The ranking button is on the song list, not on the end screen.
        choose.findViewById(R.id.text_bill).performClick();
        Activity bill = AppTestSupport.open(started(choose, PainoGameBillActivity.class, 5000));
        AppTestSupport.waitFor("the ranking", 10000, () -> AppTestSupport.texts(bill.getWindow().getDecorView()).contains("张小乐"));
        // 分享 when its picture can't be saved closes the progress and says so
        PuzzleEyeTestAndHonourWallTest.shareFails(bill, R.id.iv_share);
        // the song list, opened again, gives the student's best as 最高分
        Activity again = AppTestSupport.open(tapGame(main, "弹弹琴块", ChooseSongPianoKeyActivity.class));
        // A new song list, so the best scores come from the server again and not from the first
        // list's cached data.
        ListView list = (ListView) again.findViewById(R.id.listview_song);
        // Each item is the song's name, four spaces, "最高分: " and its best score. 两只老虎 was not
        // played, so it reads 0.
        AppTestSupport.waitFor("the best score", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && (("小星星    最高分: " + num).equals(list.getAdapter().getItem(0)) && "两只老虎    最高分: 0".equals(list.getAdapter().getItem(1))));
    }

    // ------------------------------------------------------------------ King of Songs

    @Test
    public void kingOfSongsListsTheSongsAndStartsSinging() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        KingOfSongsActivity king = (KingOfSongsActivity) AppTestSupport.open(tapGame(main, "我是歌王", KingOfSongsActivity.class));
        // Waits for both songs before tapping 两只老虎.
        RecyclerView songs = rows("the songs", king.findViewById(R.id.recyclerView_song), 2);
        row(songs, "两只老虎").performClick();
        SongSingerBillActivity bill = (SongSingerBillActivity) AppTestSupport.open(started(king, SongSingerBillActivity.class, 5000));
        // The record list is loaded once the count line shows "次演唱".
        AppTestSupport.waitFor("the song's record list", 10000, () -> AppTestSupport.texts(bill.findViewById(R.id.tv_sing_times)).contains("次演唱"));
        bill.findViewById(R.id.tv_go_sing).performClick();
        DialogFragment d = dialog(bill, "USEPOWER");
        d.getView().findViewById(R.id.ll_right).performClick();
        // Going to sing spends power through the USEPOWER dialog, then starts TestingActivity.
        Intent sing = started(bill, TestingActivity.class, 10000);
        // type 12 and sing_id "2" are what TestingActivity gets for 两只老虎.
        assertEquals(12, sing.getBundleExtra("bundle").getInt("type"));
        assertEquals("2", sing.getBundleExtra("bundle").getString("sing_id"));
        // The hot ranking is opened from the King of Songs screen, which is still live; this only
        // checks that HotSongActivity starts.
        king.findViewById(R.id.ll_hot_rank).performClick();
        started(king, HotSongActivity.class, 5000);
        // the run opens on the song with the testing views and its upload button, which asks for a take first
        TestingActivity run = com.alvolio.music.modules.practice.PracticeTest.openTesting(sing);
        // Before a take exists, the long-press button reads 开始演唱.
        assertEquals("开始演唱", ((TextView) run.findViewById(R.id.tv_longclick)).getText().toString());
        run.findViewById(R.id.tv_uplod).performClick();
        // Uploading with no take is refused with 请先演唱 and nothing is sent.
        assertTrue(AppTestSupport.latestToast().contains("请先演唱"));
        // sung in tune (the backing track fetched, the take recorded and checked), 上传演唱 keeps it scored by its
        // pitch and the song lists it
        com.alvolio.music.modules.practice.QuestionTypesTest.hear((short) 8000, 110, 0, 2, 4, 0, 0, 2, 4, 0, 4, 5, 7, 7, 4, 5, 7);
        // the accompaniment, which the take lasts, as long as the song (8.7 s)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(9000, 0));
        // The first PracticeBean of the run is the song; QuestionTypesTest.sing records the take
        // against it.
        com.alvolio.music.modules.practice.beans.PracticeBean song = ((List<com.alvolio.music.modules.practice.beans.PracticeBean>) field(run, "practiceBeanArrayList")).get(0);
        com.alvolio.music.modules.practice.QuestionTypesTest.sing(run, run.getSupportFragmentManager().getFragments().get(0), song);
        // Now that a take exists, 上传演唱 sends it.
        run.findViewById(R.id.tv_uplod).performClick();
        AppTestSupport.waitFor("the record", 10000, () -> store().findAll("pkSingRecords", "uid", "1001").size() == 1);
        // The stored audio must be exactly the take's path, held in the bean's select field.
        assertEquals(song.select, Store.text(store().find("pkSingRecords", "uid", "1001"), "audio"));
        // The take was sung in tune, so the stored score must be 100.
        assertEquals(100, store().find("pkSingRecords", "uid", "1001").get("score").getAsInt());
        // A copy of the ranking's own intent opens the screen again, so it reloads and shows the
        // new record in its count.
        Activity listed = AppTestSupport.open(new Intent(bill.getIntent()));
        AppTestSupport.waitFor("the song's record", 10000, () -> AppTestSupport.texts(listed.getWindow().getDecorView()).contains("1次演唱"));
    }

    /** A record another student sang (as the stand-in keeps what uploadSing sends). */
    static JsonObject othersRecord() {
        // A record of song "1" by user 1002, so the logged-in student 1001 can like and comment on
        // someone else's singing.
        return store().add("pkSingRecords", StubServerJson.record("1002", "1", 88));
    }

    @Test
    public void aSungRecordIsLikedCommentedAndAnswered() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        JsonObject rec = othersRecord();
        Bundle b = new Bundle();
        // SingingAuditionActivity takes the record's id as an int in its bundle; the store gives
        // it back as a number.
        b.putInt("record_id", Store.integer(rec, "id", 0));
        // openDrawn, so the list has a size when the first reply arrives and its row can be
        // clicked.
        SingingAuditionActivity listen = (SingingAuditionActivity) openDrawn(
                new Intent(RuntimeEnvironmentHolder.app(), SingingAuditionActivity.class).putExtra("bundle", b));
        RecyclerView list = rows("the record", listen.findViewById(R.id.recyclerView), 1);
        AppTestSupport.settle(500);
        layout(list);
        // The like button on the record's only row.
        list.getChildAt(0).findViewById(R.id.fl_like).performClick();
        // supporters holds JSON strings, so the uid is wrapped with Store.str to compare as a
        // JsonPrimitive.
        AppTestSupport.waitFor("the like", 10000, () -> rec.getAsJsonArray("supporters").contains(Store.str("1001")));
        // ll_edit opens the comment box; et_content and ib_send belong to it.
        listen.findViewById(R.id.ll_edit).performClick();
        ((EditText) listen.findViewById(R.id.et_content)).setText("唱得真好");
        listen.findViewById(R.id.ib_send).performClick();
        // the comment shows in place of the empty row before the next is written (replies could otherwise cross)
        AppTestSupport.waitFor("the comment", 10000, () -> store().find("pkSingComments", "content", "唱得真好") != null && !(Boolean) field(listen, "nodata"));
        // a second comment goes on top; paging on from the list's last row adds no row twice
        listen.findViewById(R.id.ll_edit).performClick();
        ((EditText) listen.findViewById(R.id.et_content)).setText("再唱一首");
        listen.findViewById(R.id.ib_send).performClick();
        // Two comments in the screen's list after the second send.
        AppTestSupport.waitFor("the second comment", 10000, () -> ((List<?>) field(listen, "answersBeanList")).size() == 2);
        // Paging on asks for more from the end of the list; the server has no third comment.
        listen.onLoadMore();
        AppTestSupport.settle(1000);
        // Still two, so the page that came back added nothing already in the list.
        assertEquals(2, ((List<?>) field(listen, "answersBeanList")).size());
        JsonObject c = store().find("pkSingComments", "content", "唱得真好");
        // The detail screen gets the comment's list position (1), its id and the record's id as
        // int extras, not inside a bundle.
        SingCommitDetailActivity detail = (SingCommitDetailActivity) AppTestSupport.open(new Intent(listen, SingCommitDetailActivity.class)
                .putExtra("position", 1).putExtra("comment_id", Store.integer(c, "id", 0)).putExtra("record_id", Store.integer(rec, "id", 0)));
        AppTestSupport.waitFor("the comment detail", 10000, () -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("唱得真好"));
        ((EditText) detail.findViewById(R.id.et_content)).setText("谢谢");
        detail.findViewById(R.id.ib_send).performClick();
        // The reply must be stored with parent_id equal to the commented comment's id, compared as
        // text.
        AppTestSupport.waitFor("the reply", 10000, () -> {
            JsonObject r = store().find("pkSingComments", "content", "谢谢");
            return r != null && Store.text(c, "id").equals(Store.text(r, "parent_id"));
        });
        // the detail adds the reply to its list as the answer's reply_num tells it is kept
        AppTestSupport.waitFor("the reply on the screen", 5000, () -> {
            // Laid out again on every poll, because the reply's row may only exist after the list
            // grows.
            layout(recycler(detail.findViewById(R.id.recyclerView)));
            return AppTestSupport.texts(detail.findViewById(R.id.recyclerView)).contains("谢谢");
        });
        // the singer answers the comment on their phone: its author gets the message, timed when it was sent
        KingOfSongsActivity king = (KingOfSongsActivity) AppTestSupport.open(tapGame(main, "我是歌王", KingOfSongsActivity.class));
        // StubServerJson.callAs sends the request as another account, with type "2" and to_id set
        // to the comment. The message then goes to the comment's author, 1001.
        StubServerJson.callAs("13800000001", "addSingRecordCommentReply", "record_id", Store.text(rec, "id"), "comment_id", Store.text(c, "id"),
                "to_id", Store.text(c, "id"), "type", "2", "content", "不客气");
        AppTestSupport.waitFor("the message", 10000, () -> king.findViewById(R.id.tv_red_message).getVisibility() == View.VISIBLE);
        // The stored create_time (yyyy-MM-dd HH:mm:ss) is reformatted as MM-dd HH:mm, the form the
        // message row shows.
        String sent = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .parse(Store.text(store().find("pkSingComments", "content", "不客气"), "create_time")));
        king.findViewById(R.id.rl_king_sing_message).performClick();
        Activity messages = AppTestSupport.open(started(king, com.alvolio.music.modules.pk.widget.SongKingMessageActivity.class, 5000));
        AppTestSupport.waitFor("the message row", 5000, () -> {
            layout(recycler(messages.findViewById(R.id.recyclerView)));
            // The row must show the reply's text, the sender's name and that time, in that order.
            return AppTestSupport.texts(messages.findViewById(R.id.recyclerView)).contains("回复：不客气|刘小音|" + sent);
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
        // Waits for the record row, so the screen is loaded before the empty send.
        rows("the record", listen.findViewById(R.id.recyclerView), 1);
        listen.findViewById(R.id.ll_edit).performClick();
        // ib_send is pressed with et_content left empty.
        listen.findViewById(R.id.ib_send).performClick();
        // The refusal is the 请输入内容 toast.
        assertTrue(AppTestSupport.latestToast().contains("请输入内容"));
        AppTestSupport.settle(300);
        // null field and value match every comment, so not even an empty one may be stored.
        assertTrue(store().findAll("pkSingComments", null, null).isEmpty());
    }

    // ------------------------------------------------------------------ PK master

    /** Taps PK大师 and matches at random; with nobody else matching, after match_time the robot plays. */
    static Intent robotGame(RevisionMainActivity main) throws Exception {
        // Every PK master test starts here: tile, start, then the "choose" dialog.
        PKMasterActivity pk = (PKMasterActivity) AppTestSupport.open(tapGame(main, "PK大师", PKMasterActivity.class));
        pk.findViewById(R.id.image_start_pk).performClick();
        DialogFragment d = dialog(pk, "choose");
        // image_match_friend is the button in that dialog that starts matching without picking a
        // friend.
        d.getView().findViewById(R.id.image_match_friend).performClick();
        // Matching shows PKMasterWaitingActivity, and this waits for the game to replace it.
        Activity waiting = AppTestSupport.open(started(pk, PKMasterWaitingActivity.class, 10000));
        Intent gameIntent = null;
        // Up to 40 rounds of 500 ms of clock plus a settle, more than 20 s of clock, for
        // match_time to run out and the robot to be chosen.
        for (int i = 0; i < 40 && gameIntent == null; i++) {
            runFor(500);
            AppTestSupport.settle(100);
            // The waiting screen starts the game by itself once a match is made.
            gameIntent = AppTestSupport.nextStarted(waiting);
        }
        assertNotNull("the game", gameIntent);
        // Only a started PKMasterGameActivity counts, so tests that use this helper can rely on
        // it.
        assertEquals(PKMasterGameActivity.class.getName(), gameIntent.getComponent().getClassName());
        return gameIntent;
    }

    /** Runs the looper's clock fast (100 ms a step) until the condition holds. */
    static void until(String what, long clockMs, java.util.concurrent.Callable<Boolean> c) throws Exception {
        // clockMs / 100 steps of 100 ms of looper clock each; 5000 gives 50 steps.
        for (long t = 0; t <= clockMs; t += 100) {
            // The condition is checked before each step, so it passes at once when it already
            // holds.
            if (Boolean.TRUE.equals(c.call())) return;
            runFor(100);
            // 15 ms of real time per step, so the app's background threads (HTTP replies) can
            // finish while the clock runs fast.
            Thread.sleep(15);
        }
        // One last check after the final step, so a condition that became true in the last step
        // still passes.
        if (!Boolean.TRUE.equals(c.call())) throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the looper's clock in 10 ms steps (the app's threads get real time too) until the condition holds. */
    static void stepUntil(String what, long clockMs, java.util.concurrent.Callable<Boolean> c) throws Exception {
        // Under Robolectric, SystemClock follows the looper clock that runFor moves, so the limit
        // is counted in clock time, not in real time.
        long end = SystemClock.uptimeMillis() + clockMs;
        while (!Boolean.TRUE.equals(c.call())) {
            if (SystemClock.uptimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // 10 ms steps are finer than until's, so timers of a few seconds, like the 2 s music
            // and 3 s answer time, don't jump past each other.
            runFor(10);
            // 2 ms of real time per step for the app's threads.
            Thread.sleep(2);
        }
    }

    @Test
    public void pkMasterMatchFallsBackToTheRobotAndStartsTheGame() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        Intent gameIntent = robotGame(main);
        // No one else is matching, so the bundle must mark the opponent as the robot.
        assertTrue(gameIntent.getBundleExtra("bundle").getBoolean("isRobot"));
        int room = gameIntent.getBundleExtra("bundle").getInt("room_id");
        // The room id from the bundle is used to find the room in the store.
        PKMasterGameActivity game = (PKMasterGameActivity) AppTestSupport.open(gameIntent);
        AppTestSupport.settle(500);
        // the room's three questions (pkMasterConf.question_num)
        assertTrue(((android.widget.TextView) game.findViewById(R.id.tv_question_index)).getText().toString().endsWith("/3"));
        // Opening the game moves the room on the server to "playing".
        assertEquals("playing", Store.text(store().find("pkRooms", "id", String.valueOf(room)), "state"));
    }

    @Test
    public void anUnansweredPkQuestionTimesOutWithNoPoints() throws Exception {
        Intent gameIntent = robotGame(AppTestSupport.login());
        // The room record is live in the store, so the later checks see what the server writes
        // into it.
        JsonObject room = store().find("pkRooms", "id", String.valueOf(gameIntent.getBundleExtra("bundle").getInt("room_id")));
        // the question's music lasts 2 s; then 3 s to answer
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // setup and not AppTestSupport.open, so the controller can shut the game's timers down in
        // finally.
        org.robolectric.android.controller.ActivityController<PKMasterGameActivity> c = org.robolectric.Robolectric.buildActivity(PKMasterGameActivity.class, gameIntent).setup();
        try {
            // Nothing is tapped: the time-out must send exactly one answer for 1001 by itself,
            // within 15 s of clock.
            stepUntil("the time-out", 15000, () -> room.getAsJsonObject("answers").has("1001") && room.getAsJsonObject("answers").getAsJsonArray("1001").size() == 1);
            // A timed-out question is stored as 0 points.
            assertEquals("[0]", room.getAsJsonObject("answers").getAsJsonArray("1001").toString());
            // The student's score on screen stays at 0.
            assertEquals("0", ((android.widget.TextView) c.get().findViewById(R.id.tv_my_score)).getText().toString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aRefusedSettlementShowsTheServersMessage() throws Exception {
        AppTestSupport.login();
        Bundle b = new Bundle();
        // No such room exists in the store, so the settlement call is refused.
        b.putInt("roomId", 424242);
        // type 1 is passed to PKMasterClearingActivity as is.
        b.putInt("type", 1);
        AppTestSupport.open(new Intent(RuntimeEnvironmentHolder.app(), PKMasterClearingActivity.class).putExtra("bundle", b));
        // The server's refusal text, 房间不存在, must show as a toast.
        AppTestSupport.waitFor("the refusal", 10000, () -> AppTestSupport.latestToast().contains("房间不存在"));
    }

    @Test
    public void pkMasterInvitesAFriendIntoTheRoom() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        PKMasterActivity pk = (PKMasterActivity) AppTestSupport.open(tapGame(main, "PK大师", PKMasterActivity.class));
        pk.findViewById(R.id.image_start_pk).performClick();
        DialogFragment d = dialog(pk, "choose");
        // image_invite_friend creates a room and opens the friend list instead of matching.
        d.getView().findViewById(R.id.image_invite_friend).performClick();
        Intent inviteIntent = started(pk, PKInviteFriendActivity.class, 10000);
        int room = inviteIntent.getBundleExtra("bundle").getInt("room_id");
        // The room exists on the server before any friend is picked.
        assertNotNull(store().find("pkRooms", "id", String.valueOf(room)));
        Activity invite = AppTestSupport.open(inviteIntent);
        final ListView[] friends = new ListView[1];
        AppTestSupport.waitFor("the friends", 10000, () -> {
            // The friends' ListView is found depth-first in the decor view, and the search is
            // repeated until its adapter has rows.
            friends[0] = findList(invite.getWindow().getDecorView());
            return friends[0] != null && friends[0].getAdapter() != null && friends[0].getAdapter().getCount() > 0;
        });
        layout(friends[0]);
        // Picks the first friend through the list's item click.
        friends[0].performItemClick(friends[0].getChildAt(0), 0, 0);
        Intent waiting = started(invite, PKMasterWaitingActivity.class, 10000);
        // The waiting screen gets type 1 for an invitation.
        assertEquals(1, waiting.getBundleExtra("bundle").getInt("type"));
        // The room now names user 1002 as invitee, which makes 1002 the first friend in the list.
        assertEquals("1002", Store.text(store().find("pkRooms", "id", String.valueOf(room)), "invitee"));
    }

    /** The text of the right option of a PK master question (seed pkMasterQuestions). */
    static String rightOption(String questionId) {
        // The question's answer field is a JSON string holding an options array and a correct
        // array of indices.
        JsonObject ans = com.google.gson.JsonParser.parseString(Store.text(store().find("pkMasterQuestions", "id", questionId), "answer")).getAsJsonObject();
        // The first correct index picks the option whose text is returned; for correct [2],
        // options[2].text.
        return Store.text(ans.getAsJsonArray("options").get(ans.getAsJsonArray("correct").get(0).getAsInt()).getAsJsonObject(), "text");
    }

    @Test
    public void pkMasterAnswersAreScoredAndTheMatchIsSettled() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        Intent gameIntent = robotGame(main);
        JsonObject room = store().find("pkRooms", "id", String.valueOf(gameIntent.getBundleExtra("bundle").getInt("room_id")));
        // Gold before the match, so the winnings can be worked out after settlement.
        int gold = Store.integer(account("1001"), "gold", 0);
        // each question's music lasts 2 s (Robolectric needs a clip's length); then 3 s to answer
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        PKMasterGameActivity game = (PKMasterGameActivity) AppTestSupport.open(gameIntent);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) game.findViewById(R.id.pk_view_pager);
        JsonArray ids = room.getAsJsonArray("question_ids");
        Intent clearing = null;
        // One round per question id the room holds, in the room's order.
        for (int q = 0; q < ids.size(); q++) {
            final int n = q;
            final RecyclerView[] options = new RecyclerView[1];
            // the options show 3 s after the question
            stepUntil("the options of question " + (q + 1), 8000, () -> {
                // The pager builds the next page early, so only the page it is showing counts.
                if (pager.getCurrentItem() != n) return false;
                View v = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(n).getView();
                options[0] = v == null ? null : recycler(v);
                // The question is on screen once its option list has three items.
                return options[0] != null && options[0].getAdapter() != null && options[0].getAdapter().getItemCount() == 3;
            });
            layout(options[0]);
            // the counter follows the page on show, not the one the pager builds ahead
            assertEquals((q + 1) + "/3", ((android.widget.TextView) game.findViewById(R.id.tv_question_index)).getText().toString());
            String right = rightOption(ids.get(q).getAsString());
            // the first question answered right, the others wrong
            View pick = null;
            for (int i = 0; i < options[0].getChildCount(); i++) {
                // Appending "|" to the right option's text, the separator the row texts use
                // elsewhere, stops a longer option that merely begins with the same text from
                // matching.
                boolean isRight = AppTestSupport.texts(options[0].getChildAt(i)).contains(right + "|");
                // The first question is answered right and the others wrong: a row is picked when
                // its being right matches q == 0.
                if (isRight == (q == 0)) pick = options[0].getChildAt(i);
            }
            assertNotNull(AppTestSupport.texts(options[0]), pick);
            pick.performClick();
            // Each answer must be stored before the next question, so the answers array grows to q
            // + 1.
            stepUntil("the answer to question " + (q + 1), 10000,
                    () -> room.getAsJsonObject("answers").has("1001") && room.getAsJsonObject("answers").getAsJsonArray("1001").size() == n + 1);
        }
        // a right answer within 5 s is worth 10 (game_conf.xingzhigame_pk.attack_val), a wrong one nothing
        assertEquals("[10,0,0]", room.getAsJsonObject("answers").getAsJsonArray("1001").toString());
        AppTestSupport.waitFor("my score", 5000, () -> "10".equals(((android.widget.TextView) game.findViewById(R.id.tv_my_score)).getText().toString()));
        final Intent[] next = new Intent[1];
        // Fast 100 ms steps until the game starts its next screen; the intent is kept in next[0].
        until("the clearing", 5000, () -> (next[0] = AppTestSupport.nextStarted(game)) != null);
        assertEquals(PKMasterClearingActivity.class.getName(), next[0].getComponent().getClassName());
        Activity settle = AppTestSupport.open(next[0]);
        // Settlement marks the room "over", and the screen shows the student's 10.
        AppTestSupport.waitFor("the settlement", 10000, () -> "over".equals(Store.text(room, "state"))
                && "10".equals(((android.widget.TextView) settle.findViewById(R.id.tv_mine_score)).getText().toString()));
        // 10 attack points at 1 gold per 10 (deco), plus 5 extra for one of the first three wins
        int won = Store.integer(account("1001"), "gold", 0) - gold;
        // 1 gold for the 10 attack points, plus 5 more when this counts as one of the first three
        // wins, so 1 or 6.
        assertTrue(String.valueOf(won), won == 1 || won == 6);
        // The award line shows only the attack gold, 1.
        assertEquals("获得奖励   1", ((android.widget.TextView) settle.findViewById(R.id.tv_award)).getText().toString());
    }

    /**
     * Depth-first, like recycler(): the view itself, then its children in order; null when there
     * is no ListView.
     */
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

    /** The word of the page (seed pkWords), known by the characters its grid offers. */
    static String wordOf(RecyclerView grid) {
        // The characters the page's grid shows, sorted, so the order of the grid doesn't matter.
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) shown.add(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.option_text)).getText().toString());
        java.util.Collections.sort(shown);
        // A word matches when its random_char list, sorted the same way, is equal, duplicates
        // included. The first such word's answer is returned.
        for (JsonObject w : store().findAll("pkWords", null, null)) {
            java.util.List<String> chars = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : w.getAsJsonArray("random_char")) chars.add(e.getAsString());
            java.util.Collections.sort(chars);
            if (chars.equals(shown)) return Store.text(w, "answer");
        }
        // No seeded word offers exactly these characters.
        throw new AssertionError("no word with " + shown);
    }

    /** Taps the grid's characters of the answer in turn, each flying into its slot. */
    static void spell(RecyclerView grid, String answer) throws Exception {
        for (char ch : answer.toCharArray()) {
            View pick = null;
            // The first visible option with the character is taken, so a word that repeats a
            // character uses a different option each time, as long as used options aren't visible.
            for (int i = 0; i < grid.getChildCount() && pick == null; i++) {
                android.widget.TextView t = (android.widget.TextView) grid.getChildAt(i).findViewById(R.id.option_text);
                if (t.getVisibility() == View.VISIBLE && t.getText().toString().equals(String.valueOf(ch))) pick = t;
            }
            assertNotNull("the character " + ch, pick);
            pick.performClick();
            // 40 steps of 20 ms, 800 ms of clock, let each character fly into its slot before the
            // next tap.
            for (int i = 0; i < 40; i++) runFor(20);
        }
    }

    /** The page's character grid once its words came. */
    static RecyclerView grid(android.support.v4.view.ViewPager pager, int page) throws Exception {
        final RecyclerView[] g = new RecyclerView[1];
        AppTestSupport.waitFor("page " + (page + 1), 10000, () -> {
            // Only the page the pager shows counts, as with the PK master options.
            if (pager.getAdapter() == null || pager.getCurrentItem() != page) return false;
            View v = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            g[0] = v == null ? null : (RecyclerView) v.findViewById(R.id.recyclerView);
            // The page is ready once its grid's adapter has at least one character.
            return g[0] != null && g[0].getAdapter() != null && g[0].getAdapter().getItemCount() > 0;
        });
        // Laid out, so the grid's children exist for wordOf and spell to read.
        layout(g[0]);
        return g[0];
    }

    @Test
    public void classPkRoundEndsOnTheBillboard() throws Exception {
        AppTestSupport.login();
        Bundle b = new Bundle();
        // A class PK with id "9" and game xingzhigame_class, passed as the parcel the game screen
        // expects.
        b.putParcelable("pkBean", new PkBean("9", "班级PK", "", "xingzhigame_class"));
        org.robolectric.android.controller.ActivityController<GameActivity> c = org.robolectric.Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironmentHolder.app(), GameActivity.class).putExtra("bundle", b)).setup();
        GameActivity game = c.get();
        try {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) game.findViewById(R.id.game_view_pager);
            // the first word spelt right moves the round on
            RecyclerView first = grid(pager, 0);
            // Spelled right, so the round moves to page 2.
            spell(first, wordOf(first));
            // the second spelt wrong (its characters backwards) ends it
            RecyclerView second = grid(pager, 1);
            String word = wordOf(second);
            // The second word's characters are tapped in reverse order.
            spell(second, new StringBuilder(word).reverse().toString());
            Intent billIntent = started(game, PKBillboardActivity.class, 5000);
            // One word done, so the billboard gets num 1.
            assertEquals(1, billIntent.getBundleExtra("bundle").getInt("num"));
            Activity bill = AppTestSupport.open(billIntent);
            // The round's result is stored and the billboard shows 完成答题：1题.
            AppTestSupport.waitFor("the round's result", 10000, () -> !store().findAll("gameResults", "game", "xingzhigame_class").isEmpty()
                    && AppTestSupport.texts(bill.findViewById(R.id.complete_num_tv)).contains("完成答题：1题"));
            assertEquals(1, Store.integer(store().findAll("gameResults", "game", "xingzhigame_class").get(0), "num", 0));
            // the round's question ranking (BillboardActivity, questionRanking) lists me
            Bundle q = new Bundle();
            q.putString("id", "9");
            // Opened straight from an intent with id "9", the round's id.
            Activity ranking = AppTestSupport.open(new Intent(RuntimeEnvironmentHolder.app(), com.alvolio.music.modules.pk.widget.BillboardActivity.class).putExtra("bundle", q));
            AppTestSupport.waitFor("the question ranking", 10000, () -> AppTestSupport.texts(ranking.getWindow().getDecorView()).contains("张小乐"));
            // the app's process ended while away: Android builds the billboard and its two tabs again from their parcelled
            // state, each tab with its own list
            Bundle state = new Bundle();
            // The billboard saves its state through instrumentation, as Android does before it
            // kills a process.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(bill, state);
            android.os.Parcel parcel = android.os.Parcel.obtain();
            // Written to a Parcel and read back, so only state that really parcels survives, as
            // after a process restart.
            state.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // A new billboard is built from that restored state with the original intent.
            FragmentActivity turned = org.robolectric.Robolectric.buildActivity(PKBillboardActivity.class, billIntent).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
            AppTestSupport.settle(500);
            int tabs = 0, regions = 0;
            for (android.support.v4.app.Fragment f : turned.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof com.alvolio.music.modules.pk.widget.PKBillboardFragment)) continue;
                // Only the billboard's own tab fragments are counted.
                tabs++;
                // Each tab must show the student in its own list.
                assertTrue(AppTestSupport.texts(f.getView()), AppTestSupport.texts(f.getView()).contains("张小乐"));
                if (f.getView().findViewById(R.id.tv_region).getVisibility() == View.VISIBLE) regions++;
            }
            assertEquals(2, tabs);
            // Exactly one of the two tabs shows the tv_region line.
            assertEquals(1, regions);
            // 再来一局 with song words whose mp3 the device keeps already: the first word's song plays from the device
            String song = StubServer.get().baseUrl() + "/files/seed/xiaoxingxing.mp3";
            // Every seeded word now names the same song file, so the new round's first word uses
            // it.
            for (JsonObject w : store().findAll("pkWords", null, null)) w.addProperty("background_file", song);
            // PracticeDownloadModelImpl.mp3insert records the file as downloaded.
            new com.alvolio.music.modules.practice.model.PracticeDownloadModelImpl().mp3insert(
                    new com.alvolio.music.modules.practice.beans.DownloadBean(song, "xiaoxingxing.mp3", 0), new android.os.Handler(), 0);
            // An empty file is also created at that name in G.APP_MUSIC, so the file is found on
            // the device.
            java.io.File kept = new java.io.File(com.alvolio.music.common.constants.G.APP_MUSIC, "xiaoxingxing.mp3");
            kept.getParentFile().mkdirs();
            kept.createNewFile();
            // A 2 s clip length, so the shadow MediaPlayer can prepare the file.
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
            // 再来一局 starts a new GameActivity.
            turned.findViewById(R.id.again_text).performClick();
            org.robolectric.android.controller.ActivityController<GameActivity> songs = org.robolectric.Robolectric.buildActivity(GameActivity.class,
                    started(turned, GameActivity.class, 5000)).setup();
            try {
                android.support.v4.view.ViewPager songPager = (android.support.v4.view.ViewPager) songs.get().findViewById(R.id.game_view_pager);
                // Waits for the first page's grid, so the fragment has started its song.
                grid(songPager, 0);
                AppTestSupport.waitFor("the song", 5000, () -> {
                    android.media.MediaPlayer player = ((com.alvolio.music.modules.pk.widget.GuessWordsFragment)
                            ((android.support.v4.app.FragmentPagerAdapter) songPager.getAdapter()).getItem(0)).mediaPlayer;
                    // The first word's player must be set to the device file's path, not to the
                    // song's server URL.
                    return player != null && org.robolectric.shadows.util.DataSource.toDataSource(kept.getPath()).equals(shadowOf(player).getDataSource());
                });
            } finally {
                // The second game is destroyed in its own finally, before the first one's.
                songs.pause().stop().destroy();
            }
        } finally {
            // the page's round timer ends with the screen
            c.pause().stop().destroy();
        }
    }

}
