/*
 * Robolectric tests that drive the e-book screens against the stub server. Each test logs in
 * through AppTestSupport, then opens a screen either by tapping a home-tab tile or by building it
 * directly. It waits for the lists that server replies fill, taps views, and checks the Intent
 * bundle handed to the next screen or the stub store's records. The static helpers find clickable
 * tiles, lay out RecyclerView rows so their holders exist, and bind TestingService so
 * TestingActivity can open. setUp pauses Choreographer frames and the After method resumes them,
 * since that pause is static state shared by every test.
 */
package com.alvolio.music.modules.eBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.widget.BookFilterActivity;
import com.alvolio.music.modules.eBook.widget.BookFilterResultActivity;
import com.alvolio.music.modules.eBook.widget.EBookActivity;
import com.alvolio.music.modules.eBook.widget.EBookCatalogActivity;
import com.alvolio.music.modules.eBook.widget.EBookRenwuActivity;
import com.alvolio.music.modules.eBook.widget.MineBookActivity;
import com.alvolio.music.modules.eBook.widget.OtherBookActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.google.gson.JsonObject;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lanlelix.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** E-books and appreciation tasks: the home shelf, unit songs, my books, other books, the filter and the tasks. */
@RunWith(RobolectricTestRunner.class)
public class EBookTest {

    /**
     * Runs after every test so the paused Choreographer set in setUp does not carry into the next
     * test, because the flag is static.
     */
    @org.junit.After
    public void framesAgain() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    @Before
    public void setUp() throws Exception {
        // The stub server has to be up before login or any screen's first request.
        AppTestSupport.startServer();
        // TestingActivity runs endless view animations: frames only as the looper's clock moves
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A static flag, so it is set before each test rather than left at whatever an earlier
        // test made it.
        BaseApplication.isLogOut = false;
    }

    /** The view of this id that has a click listener (the banner's item layout holds the tile ids too). */
    static View tile(View v, int id) {
        // Pre-order depth-first search: a view with the id but no click listener is passed over
        // while its children are still searched. The first match wins, and the result is null when
        // nothing matches.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = tile(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps a tile of the home tab and opens the screen it starts. */
    static Activity fromHome(RevisionMainActivity main, int id) throws Exception {
        // The helpers settle 1100 ms of looper time before every tap they make, and tests repeat
        // that settle between two taps on one screen.
        AppTestSupport.settle(1100);
        View t = tile(main.getWindow().getDecorView(), id);
        assertNotNull("home tile", t);
        t.performClick();
        // nextStarted gives the Intent the home screen started after the click, or null, which
        // fails the assertion below.
        Intent next = AppTestSupport.nextStarted(main);
        assertNotNull("the screen the tile opens", next);
        return AppTestSupport.open(next);
    }

    /** Clicks a view and opens what its screen starts next. */
    static Intent clickAndNext(Activity a, View v, long ms) throws Exception {
        AppTestSupport.settle(1100);
        v.performClick();
        // A one-slot array lets the polling lambda keep the Intent it found, since a lambda can
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Polls for up to ms milliseconds until the activity has started something, and returns
        // that Intent.
        AppTestSupport.waitFor("the next screen", ms, () -> (next[0] = AppTestSupport.nextStarted(a)) != null);
        return next[0];
    }

    static void touch(View v) {
        // DOWN and UP share one timestamp at point (1,1), so the view's own touch handling sees a
        // tap, not only its OnClickListener as with performClick.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static RecyclerArrayAdapter<?> adapter(EasyRecyclerView erv) {
        // Assumes the inner RecyclerView's adapter is a RecyclerArrayAdapter, and a different
        // adapter throws ClassCastException.
        return (RecyclerArrayAdapter<?>) erv.getmRecycler().getAdapter();
    }

    static void waitRows(EasyRecyclerView erv, int n) throws Exception {
        // Waits up to 10 s for the count to equal n exactly, so a list that only ever overshoots n
        // fails on timeout.
        AppTestSupport.waitFor(n + " rows", 10000, () -> adapter(erv).getCount() == n);
    }

    /** The row view of the list at this position, laid out as on a screen. */
    static View row(EasyRecyclerView erv, int pos) {
        RecyclerView rv = erv.getmRecycler();
        // findViewHolderForAdapterPosition only returns holders that are bound and laid out, so
        // the list is measured 1080 px wide and up to 4000 px high and then laid out first. A row
        // beyond that height gives null and fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    static boolean onShelf(String bookId) {
        // Reads the stub store's myTextbooks records of uid 1001 and compares each textbook_id as
        // a string.
        for (JsonObject o : StubServer.get().store().findAll("myTextbooks", "uid", "1001")) {
            if (bookId.equals(o.get("textbook_id").getAsString())) return true;
        }
        return false;
    }

    /** Opens TestingActivity with its TestingService bound, as Android would bind it. */
    static com.alvolio.music.modules.practice.widget.TestingActivity openTesting(Intent intent) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The service is created through Robolectric and its onBind(null) binder is registered for
        // the TestingService intent. Any bindService the activity makes then connects to this
        // instance, and the registration has to be in place before the activity opens.
        com.alvolio.music.common.service.TestingService service = Robolectric.buildService(com.alvolio.music.common.service.TestingService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, com.alvolio.music.common.service.TestingService.class),
                new android.content.ComponentName(app, com.alvolio.music.common.service.TestingService.class), service.onBind(null));
        com.alvolio.music.modules.practice.widget.TestingActivity testing = (com.alvolio.music.modules.practice.widget.TestingActivity) AppTestSupport.open(intent);
        AppTestSupport.settle(300);
        return testing;
    }

    static Bundle bundleOf(Intent i) {
        // These screens receive their arguments as one Bundle under the "bundle" extra. The result
        // is null when the Intent has none.
        return i.getBundleExtra("bundle");
    }

    @Test
    public void homeShelfShowsOtherBooksAndTheChartAndOpensAUnitsSongs() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // The cast fails if the iv_e_book tile opens anything but EBookActivity.
        EBookActivity e = (EBookActivity) fromHome(main, R.id.iv_e_book);
        GridView grid = (GridView) e.findViewById(R.id.gv_ebook_other);
        // the grid's rows come with the next frame after its adapter fills
        AppTestSupport.waitFor("the other books", 10000, () -> grid.getAdapter().getCount() == 3
                && AppTestSupport.texts(e.getWindow().getDecorView()).contains("音乐 三年级下册"));
        // the seed account has 301 on its shelf: the others are 302 and the two materials
        String shown = AppTestSupport.texts(e.getWindow().getDecorView());
        // 三年级上册 is book 301, the one already on the shelf, so the other-books grid must leave it
        // out.
        assertTrue(shown, shown.contains("音乐 三年级下册") && shown.contains("美术欣赏 三年级") && !shown.contains("三年级上册"));
        assertEquals(View.VISIBLE, e.findViewById(R.id.ll_ebook_hasdata).getVisibility());
        // a textbook: its units' songs go to TestingActivity in e-book mode
        touch(grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_book));
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the songs", 10000, () -> (next[0] = AppTestSupport.nextStarted(e)) != null);
        // Item 0 of the grid is textbook 302 (音乐 三年级下册), which the asserts below confirm through
        // book_id.
        assertEquals(TestingActivity.class.getName(), next[0].getComponent().getClassName());
        Bundle b = bundleOf(next[0]);
        assertEquals(10, b.getInt("type"));
        assertEquals(1, b.getInt("ttype"));
        assertEquals("302", b.getString("book_id"));
        assertEquals(0, b.getInt("isMineBook"));
        ArrayList<PracticeBean> songs = b.getParcelableArrayList("questions");
        assertEquals("春天在哪里", songs.get(0).name);
        @SuppressWarnings("unchecked")
        ArrayList<EBookUnitBean> units = (ArrayList<EBookUnitBean>) b.getSerializable("eBookUnit");
        assertEquals("第一单元", units.get(0).unitName);
        // The questions handed over are the first unit's songs, so their count matches that unit's
        // musicBeans.
        assertEquals(songs.size(), units.get(0).musicBeans.size());
        // a material: its pieces, ttype 2
        AppTestSupport.settle(1100);
        touch(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_book));
        AppTestSupport.waitFor("the material", 10000, () -> (next[0] = AppTestSupport.nextStarted(e)) != null);
        b = bundleOf(next[0]);
        assertEquals(2, b.getInt("ttype"));
        // Item 1 of the grid is material 401, whose two pieces arrive as the questions.
        assertEquals("401", b.getString("book_id"));
        ArrayList<PracticeBean> pieces = b.getParcelableArrayList("questions");
        assertEquals(2, pieces.size());
        assertEquals("《彼得与狼》赏析", pieces.get(0).name);
    }

    @Test
    public void readingTheBookOpensTheSongsScreen() throws Exception {
        AppTestSupport.login();
        // Built directly, without the home tab; login still has to come first so the screen's
        // requests carry the account.
        EBookActivity e = Robolectric.buildActivity(EBookActivity.class).setup().get();
        GridView grid = (GridView) e.findViewById(R.id.gv_ebook_other);
        AppTestSupport.waitFor("the other books", 10000, () -> grid.getAdapter().getCount() == 3);
        touch(grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_book));
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the songs", 10000, () -> (next[0] = AppTestSupport.nextStarted(e)) != null);
        TestingActivity t = openTesting(next[0]);
        AppTestSupport.settle(2000);
        assertFalse(t.isFinishing());
        // leaving asks to keep the book; 并不想 closes the song and Android ends the screen, back on the shelf
        t.onBackPressed();
        AppTestSupport.settle(300);
        // the dialog's two buttons side by side under its message, each with its word
        TextView left = (TextView) ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("QUIT")).getDialog().findViewById(R.id.tv_left);
        TextView right = (TextView) ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("QUIT")).getDialog().findViewById(R.id.tv_right);
        // Equal tops and a non-zero width show the buttons laid out side by side. The left one
        // must read 并不想 and the right 收藏.
        assertTrue(left.getWidth() > 0 && left.getTop() == right.getTop() && "并不想".contentEquals(left.getText()) && "收藏".contentEquals(right.getText()));
        left.performClick();
        assertTrue(t.isFinishing());
        AppTestSupport.closeFinished(t);
        // Only the testing screen ends; the shelf screen under it stays open.
        assertFalse(e.isFinishing());
    }

    @Test
    public void theRunsCatalogueTakesThePersonToThePickedSong() throws Exception {
        // ShadowMediaPlayer fails on a data source it has no info for, so every source is given
        // 2000 ms of duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        AppTestSupport.login();
        EBookActivity e = Robolectric.buildActivity(EBookActivity.class).setup().get();
        // The shelf's "more" link opens MineBookActivity, whose only row is book 301.
        MineBookActivity m = (MineBookActivity) AppTestSupport.open(clickAndNext(e, e.findViewById(R.id.tv_ebook_mine_more), 3000));
        EasyRecyclerView list = (EasyRecyclerView) m.findViewById(R.id.erv_mine_book);
        waitRows(list, 1);
        // Tapping the row's rl_all opens TestingActivity on that book, with TestingService bound
        // by openTesting.
        TestingActivity t = openTesting(clickAndNext(m, row(list, 0).findViewById(R.id.rl_all), 10000));
        t.findViewById(R.id.tv_e_book_mulu).performClick();
        AppTestSupport.settle(300);
        // The catalogue opens as a DialogFragment tagged "ebookMulu", and its content view holds
        // the list and the start button.
        View mulu = ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("ebookMulu")).getView();
        TextView go = mulu.findViewById(R.id.tv_goto);
        assertEquals("开始", go.getText().toString());
        assertTrue(go.getHeight() > 0);
        // nothing picked yet: the dialog asks for a song
        go.performClick();
        assertTrue(AppTestSupport.latestToast().contains("请选择歌曲"));
        // 第一单元's second song is the run's second page
        android.widget.ListView songs = mulu.findViewById(R.id.list_music);
        assertTrue(AppTestSupport.texts(mulu).contains("第一单元|第二单元|小星星|两只老虎|"));
        // Position 1 picks the list's second row; after the start button the run stands on page 2
        // of 3 and the dialog is dismissed.
        songs.performItemClick(songs.getChildAt(1), 1, 1);
        go.performClick();
        AppTestSupport.settle(300);
        assertEquals("(2/3)", ((TextView) t.findViewById(R.id.practice_num)).getText().toString());
        assertNull(t.getSupportFragmentManager().findFragmentByTag("ebookMulu"));
    }

    @Test
    public void catalogueLoadsTheUnitsAndStartsTheTest() throws Exception {
        AppTestSupport.login();
        // Book 301 is the one on the seed shelf, and its catalogue comes back with two units.
        EBookCatalogActivity c = openCatalogue("301", "音乐 三年级上册");
        // before the catalogue arrives a tap does nothing
        AppTestSupport.settle(1500);
        // clickAndNext settles 1100 ms more before tapping and then waits up to 5 s for the test
        // screen's Intent.
        Intent next = clickAndNext(c, c.findViewById(R.id.tv_start), 5000);
        Bundle b = bundleOf(next);
        assertEquals(10, b.getInt("type"));
        @SuppressWarnings("unchecked")
        ArrayList<EBookUnitBean> units = (ArrayList<EBookUnitBean>) b.getSerializable("eBookUnit");
        assertEquals(2, units.size());
        assertEquals("第1单元", units.get(0).unitName);
        assertEquals("第2单元", units.get(1).unitName);
        ArrayList<PracticeBean> songs = b.getParcelableArrayList("questions");
        // Three songs across the two units, and the third is 新年好.
        assertEquals(3, songs.size());
        assertEquals("新年好", songs.get(2).name);
    }

    @Test
    public void catalogueOfABookTheServerLacksShowsItsMessageAndStartsNothing() throws Exception {
        AppTestSupport.login();
        // Book 999 is unknown to the stub server, which answers with the message 课本不存在.
        EBookCatalogActivity c = openCatalogue("999", "音乐 九年级下册");
        AppTestSupport.waitFor("the server's message", 5000, () -> AppTestSupport.latestToast().contains("课本不存在"));
        AppTestSupport.settle(1100);
        c.findViewById(R.id.tv_start).performClick();
        AppTestSupport.settle(300);
        // With no catalogue loaded, the start tap must not open anything.
        assertNull(AppTestSupport.nextStarted(c));
    }

    /** The catalogue of this book, given in its bundle as the screen reads it. */
    static EBookCatalogActivity openCatalogue(String id, String name) throws Exception {
        // The catalogue screen reads the book as a Serializable EBookBean under "book" inside the
        // "bundle" extra. Only id and name are filled.
        EBookBean book = new EBookBean();
        book.id = id;
        book.name = name;
        Bundle extra = new Bundle();
        extra.putSerializable("book", book);
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EBookCatalogActivity.class);
        in.putExtra("bundle", extra);
        return (EBookCatalogActivity) AppTestSupport.open(in);
    }

    @Test
    public void mineBooksListsTheShelfAndRemovesABook() throws Exception {
        AppTestSupport.login();
        EBookActivity e = Robolectric.buildActivity(EBookActivity.class).setup().get();
        MineBookActivity m = (MineBookActivity) AppTestSupport.open(clickAndNext(e, e.findViewById(R.id.tv_ebook_mine_more), 3000));
        EasyRecyclerView list = (EasyRecyclerView) m.findViewById(R.id.erv_mine_book);
        waitRows(list, 1);
        View r = row(list, 0);
        assertTrue(AppTestSupport.texts(r).contains("音乐 三年级上册"));
        assertTrue(AppTestSupport.texts(r).contains("人音版"));
        // The delete icon asks first through a DialogFragment tagged "Confirm" and removes nothing
        // by itself.
        r.findViewById(R.id.iv_item_mine_book_del).performClick();
        AppTestSupport.settle(300);
        DialogFragment confirm = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("Confirm");
        assertNotNull(confirm);
        assertTrue(AppTestSupport.texts(confirm.getView()).contains("是否删除该书籍"));
        // The right button confirms. The row then leaves the list and the server's shelf record
        // goes too.
        confirm.getView().findViewById(R.id.tv_right).performClick();
        waitRows(list, 0);
        assertFalse(onShelf("301"));
    }

    public static boolean refreshing(EasyRecyclerView list) {
        // Assumes the RecyclerView's direct parent is the SwipeRefreshLayout; any other parent
        // throws ClassCastException.
        return ((android.support.v4.widget.SwipeRefreshLayout) list.getmRecycler().getParent()).isRefreshing();
    }

    @Test
    public void otherBooksAddsABookToTheShelfAndTheShelfShowsIt() throws Exception {
        AppTestSupport.login();
        EBookActivity e = Robolectric.buildActivity(EBookActivity.class).setup().get();
        // The shelf screen stays open so that it can receive the event when a book is added from
        // the other-books screen.
        MineBookActivity m = (MineBookActivity) AppTestSupport.open(clickAndNext(e, e.findViewById(R.id.tv_ebook_mine_more), 3000));
        EasyRecyclerView mine = (EasyRecyclerView) m.findViewById(R.id.erv_mine_book);
        waitRows(mine, 1);
        // Opened from the same EBookActivity, not from the shelf screen.
        OtherBookActivity o = (OtherBookActivity) AppTestSupport.open(clickAndNext(e, e.findViewById(R.id.tv_ebook_other_more), 3000));
        EasyRecyclerView list = (EasyRecyclerView) o.findViewById(R.id.erv_other_book);
        // Four rows, 301 included; row 1 is 302, not yet on the shelf (mine 0).
        waitRows(list, 4);
        // the refresh spinners stop once the books have come
        AppTestSupport.settle(300);
        assertFalse(refreshing(mine) || refreshing(list));
        // The test keeps the adapter's bean and polls its mine field, so the screen must update
        // that same object in place.
        EBookBean second = (EBookBean) adapter(list).getItem(1);
        assertEquals("302", second.id);
        assertEquals(0, second.mine);
        row(list, 1).findViewById(R.id.iv_item_others_book_state).performClick();
        // The state icon toggles: with mine 0 it adds the book, and the bean's mine turns to 1
        // once the server has answered.
        AppTestSupport.waitFor("the book on the shelf", 10000, () -> second.mine == 1);
        assertTrue(onShelf("302"));
        // the shelf screen, still open, takes the book in through the event
        assertEquals(2, adapter(mine).getCount());
        // The new book goes to the top of the shelf list, before 301.
        assertEquals("302", ((EBookBean) adapter(mine).getItem(0)).id);
        // and tapping it again takes it off
        AppTestSupport.settle(1100);
        row(list, 1).findViewById(R.id.iv_item_others_book_state).performClick();
        AppTestSupport.waitFor("the book off the shelf", 10000, () -> second.mine == 0);
        assertFalse(onShelf("302"));
        // Removing it again leaves the shelf with 301 only.
        assertEquals(1, adapter(mine).getCount());
    }

    @Test
    public void filterPassesTheChoicesAndTheResultListsTheMatchingBooks() throws Exception {
        AppTestSupport.login();
        OtherBookActivity o = Robolectric.buildActivity(OtherBookActivity.class).setup().get();
        BookFilterActivity f = (BookFilterActivity) AppTestSupport.open(clickAndNext(o, o.findViewById(R.id.tv_other_book_filter), 3000));
        // the confirm says what it does
        assertEquals("确定", ((TextView) f.findViewById(R.id.tv_book_filter)).getText().toString());
        GridView type = (GridView) f.findViewById(R.id.gv_book_type);
        GridView cate = (GridView) f.findViewById(R.id.gv_book_cate);
        GridView grade = (GridView) f.findViewById(R.id.gv_book_grade);
        GridView book = (GridView) f.findViewById(R.id.gv_book_textbook);
        // Positions are 0-based. Type position 1 and category position 1 come out as ttype 2 and
        // stype 2, and grade position 3 comes out as grade 3.
        type.performItemClick(null, 1, 1);   // 辅助教材
        cate.performItemClick(null, 1, 1);   // 美术: the editions change
        // Choosing 美术 reloads the edition grid with seven entries.
        assertEquals(7, book.getAdapter().getCount());
        grade.performItemClick(null, 3, 3);  // 三年级
        Intent next = clickAndNext(f, f.findViewById(R.id.tv_book_filter), 3000);
        Bundle b = bundleOf(next);
        assertEquals(2, b.getInt("ttype"));
        assertEquals(2, b.getInt("stype"));
        assertEquals(3, b.getInt("grade"));
        // No edition or paper choice is made, so paper stays 0.
        assertEquals(0, b.getInt("paper"));
        BookFilterResultActivity r = (BookFilterResultActivity) AppTestSupport.open(next);
        EasyRecyclerView list = (EasyRecyclerView) r.findViewById(R.id.erv_filter_book);
        waitRows(list, 1);
        // Only material 402 matches 辅助教材, 美术 and 三年级.
        assertEquals("402", ((EBookBean) adapter(list).getItem(0)).id);
        // collecting from the result keeps it on the shelf
        row(list, 0).findViewById(R.id.iv_item_others_book_state).performClick();
        AppTestSupport.waitFor("the book on the shelf", 10000, () -> onShelf("402"));
    }

    @Test
    public void filterDefaultsAskForTheFirstGradesMusicTextbooks() throws Exception {
        AppTestSupport.login();
        BookFilterActivity f = Robolectric.buildActivity(BookFilterActivity.class).setup().get();
        // Confirming untouched choices gives ttype 1, stype 1 and grade 0.
        Intent next = clickAndNext(f, f.findViewById(R.id.tv_book_filter), 3000);
        Bundle b = bundleOf(next);
        assertEquals(1, b.getInt("ttype"));
        assertEquals(1, b.getInt("stype"));
        assertEquals(0, b.getInt("grade"));
        BookFilterResultActivity r = (BookFilterResultActivity) AppTestSupport.open(next);
        EasyRecyclerView list = (EasyRecyclerView) r.findViewById(R.id.erv_filter_book);
        AppTestSupport.settle(1500);
        // A fixed 1500 ms settle, then exactly the two books that match the defaults.
        assertEquals(2, adapter(list).getCount());
    }

    @Test
    public void appreciationTaskOpensInTestingAndUploadsItsTime() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        // The iv_shangxi tile opens the task list, which reuses the erv_other_book list id.
        EBookRenwuActivity r = (EBookRenwuActivity) fromHome(main, R.id.iv_shangxi);
        EasyRecyclerView list = (EasyRecyclerView) r.findViewById(R.id.erv_other_book);
        AppTestSupport.waitFor("the tasks", 10000, () -> adapter(list).getCount() > 0);
        AppTestSupport.settle(300);
        // The refresh spinner must have stopped once the tasks have loaded.
        assertFalse(refreshing(list));
        assertTrue(AppTestSupport.texts(row(list, 0)).contains("欣赏《彼得与狼》"));
        // Tapping the row itself opens TestingActivity in appreciation mode, with a required
        // duration of 60 and item 6801.
        Intent next = clickAndNext(r, row(list, 0), 10000);
        Bundle b = bundleOf(next);
        assertEquals(10, b.getInt("type"));
        assertEquals(1, b.getInt("isAppreciation"));
        assertEquals(60, b.getInt("duration"));
        assertEquals("6801", b.getString("item_id"));
        assertEquals(0, b.getInt("appreciationState"));
        TestingActivity t = openTesting(next);
        AppTestSupport.settle(1500);
        // leaving before the task's minimum time asks first and uploads nothing
        t.onBackPressed();
        AppTestSupport.settle(500);
        assertNotNull(t.getSupportFragmentManager().findFragmentByTag("QUIT"));
        // The store holds no appreciation record for uid 1001 yet.
        assertTrue(StubServer.get().store().findAll("appreciationRecords", "uid", "1001").isEmpty());
        ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("QUIT")).dismiss();
        // the person has read for 65 s (the screen's timer counts in real seconds)
        ((TimeTextView) t.findViewById(R.id.tv_timer)).setTotle_time(65);
        t.onBackPressed();
        AppTestSupport.waitFor("the upload", 10000, () -> !StubServer.get().store().findAll("appreciationRecords", "uid", "1001").isEmpty());
        JsonObject rec = StubServer.get().store().findAll("appreciationRecords", "uid", "1001").get(0);
        assertEquals("6801", rec.get("item_id").getAsString());
        // use_time carries the timer's 65 s as a string.
        assertEquals("65", rec.get("use_time").getAsString());
        AppTestSupport.waitFor("the screen closing", 5000, t::isFinishing);
        AppTestSupport.closeFinished(t);
        // the list reloads through the event and shows the task done
        AppTestSupport.waitFor("the task done", 10000, () -> {
            for (int i = 0; i < adapter(list).getCount(); i++) {
                com.alvolio.music.modules.eBook.bean.AppreciationBean a = (com.alvolio.music.modules.eBook.bean.AppreciationBean) adapter(list).getItem(i);
                // The list reloads and task 6801 comes back with state "1"; a list without that
                // item keeps the wait going.
                if ("6801".equals(a.item_id)) return "1".equals(a.state);
            }
            return false;
        });
    }
}
