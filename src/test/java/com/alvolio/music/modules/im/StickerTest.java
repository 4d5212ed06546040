/*
 * Robolectric tests of the chat's sticker features against the StubServer's "userExpressions"
 * collection. Each test logs in, opens the chat with friend 1002 through ImSupport and taps
 * ib_face to show the panel. The panel helper finds the CollectExpressionFragment among the chat's
 * support fragments. Private lists, adapters and the collecting presenter are reached by
 * reflection with ImSupport.field, so the tests read the same objects that the screens fill as
 * replies arrive.
 */
package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.adapter.GifAdapter;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.fragment.CollectExpressionFragment;
import com.alvolio.music.modules.im.fragment.GifFaceFragment;
import com.alvolio.music.modules.im.presenter.PostCollectExpressPresenterImp;
import com.alvolio.music.modules.im.vo.request.PostCollectExpressionRequest;
import com.alvolio.music.modules.im.widget.DeleteCollectedExpressionActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stickers: collecting a chat picture, the chat's sticker panel with the collected ones and the GIF pack, the delete screen. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Before every test, ImSupport.fresh starts the StubServer and clears
     * BaseApplication.isLogOut.
     */
    @Before
    public void setUp() throws Exception {
        ImSupport.fresh();
    }

    /**
     * Returns the first CollectExpressionFragment that the chat's fragment manager holds, or null
     * before the panel is added, which makes it usable as a wait condition.
     */
    private static CollectExpressionFragment panel(Activity chat) {
        for (Fragment f : ((AppCompatActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectExpressionFragment) return (CollectExpressionFragment) f;
        }
        return null;
    }

    @Test
    public void collectedStickersLoadInTheChatAndCanBeDeleted() throws Exception {
        // Two stickers for uid 1001 are put in the store before login, so the panel loads them
        // when the chat opens; each has its own md5 and a URL served by the stub server.
        for (String md5 : new String[]{"aa11", "bb22"}) {
            JsonObject e = new JsonObject();
            e.addProperty("uid", "1001");
            e.addProperty("md5", md5);
            e.addProperty("url", StubServer.get().baseUrl() + "/files/" + md5 + ".gif");
            e.addProperty("w", 100);
            e.addProperty("h", 100);
            e.addProperty("size", 2048);
            StubServer.get().store().add("userExpressions", e);
        }
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        // ib_face opens the sticker panel; the fragment is added later, so the test waits for
        // panel to return non-null.
        chat.findViewById(R.id.ib_face).performClick();
        AppTestSupport.waitFor("the sticker panel", 10000, () -> panel(chat) != null);
        CollectExpressionFragment panel = panel(chat);
        // the panel's first cell (no url) opens the delete screen with the whole list
        AppTestSupport.waitFor("the collected stickers", 10000, () -> ((ArrayList<?>) ImSupport.field(panel, "collectExpressionList")).size() == 3);
        // Once loaded, the panel's list holds the two seeded stickers plus its first cell, so its
        // size is 3; the test expects the delete screen to list only the 2 stickers.
        ArrayList<CollectExpressionBean.IdsBean> list = ImSupport.field(panel, "collectExpressionList");
        // Builds the intent that the first cell would send: the list goes into a Bundle under
        // "collecedList", and the Bundle goes under the extra "bundle".
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("collecedList", list);
        Intent i = new Intent(chat, DeleteCollectedExpressionActivity.class).putExtra("bundle", bundle);
        Activity del = AppTestSupport.open(i);
        assertEquals(2, ImSupport.count(del, R.id.recyclerView_collected_expression));
        // Pressing delete with nothing checked must only show a toast.
        del.findViewById(R.id.text_delete).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请选择表情"));
        // Checks the first row, the sticker that was seeded first, and then deletes.
        ImSupport.row(del, R.id.recyclerView_collected_expression, 0).findViewById(R.id.cb_delete).performClick();
        del.findViewById(R.id.text_delete).performClick();
        // The deletion is asynchronous; when one sticker is left on the server it must be "bb22",
        // which shows that row 0 was "aa11".
        AppTestSupport.waitFor("the deletion on the server", 10000,
                () -> StubServer.get().store().findAll("userExpressions", "uid", "1001").size() == 1);
        assertEquals("bb22", StubServer.get().store().findAll("userExpressions", "uid", "1001").get(0).get("md5").getAsString());
    }

    @Test
    public void aPictureOfTheChatIsCollectedOnce() throws Exception {
        // The later wait for exactly one stored sticker assumes that 1001 has none before this
        // collect.
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        chat.findViewById(R.id.ib_face).performClick();
        AppTestSupport.waitFor("the sticker panel", 10000, () -> panel(chat) != null);
        CollectExpressionFragment panel = panel(chat);
        // a picture of the chat, collected with its 收藏 item: ChatDemoActivity sends its URL and size with md5 ""
        String url = StubServer.get().baseUrl() + "/files/seed/puzzle1.png";
        // The request mirrors what the chat sends when a picture is collected: its sizes are
        // strings and its md5 is empty, and the server fills in the md5 itself.
        PostCollectExpressionRequest request = new PostCollectExpressionRequest();
        request.uid = "1001";
        request.md5 = "";
        request.url = url;
        request.w = "240";
        request.h = "240";
        request.size = "931";
        // The chat's private presenter is called directly, so the request is sent by the chat's
        // own presenter without opening the picture's menu.
        PostCollectExpressPresenterImp collect = ImSupport.field(chat, "mPostCollectExpressPresenterImp");
        collect.postCollectExpression(request);
        // Once the sticker is stored, its md5 must equal the md5 of the picture's bytes as
        // downloaded from the same URL, and w is kept as the number 240.
        AppTestSupport.waitFor("the sticker kept", 10000, () -> StubServer.get().store().findAll("userExpressions", "uid", "1001").size() == 1);
        JsonObject kept = StubServer.get().store().findAll("userExpressions", "uid", "1001").get(0);
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(Store.md5(in.readAllBytes()), kept.get("md5").getAsString());
        }
        assertEquals(240, kept.get("w").getAsInt());
        // The success toast follows the reply, so the test waits for it too.
        AppTestSupport.waitFor("the answer", 10000, () -> AppTestSupport.latestToast().contains("收藏成功"));
        // the panel shows it after its first cell (the delete screen's)
        ArrayList<CollectExpressionBean.IdsBean> shown = ImSupport.field(panel, "collectExpressionList");
        // The wait works on the list object that was read once here, and expects the new sticker
        // to be its last element.
        AppTestSupport.waitFor("the sticker in the panel", 10000, () -> !shown.isEmpty() && url.equals(shown.get(shown.size() - 1).getUrl()));
        // its cell shows the picture (asked for as its "_WxH.jpg" thumbnail), not the placeholder
        android.graphics.Bitmap placeholder = ((android.graphics.drawable.BitmapDrawable) chat.getResources().getDrawable(R.mipmap.icon_chat_picture_default)).getBitmap();
        // Retried until the first page exists, its last cell has an iv_face drawable, and that
        // drawable is a bitmap other than the placeholder; any step that is missing counts as not
        // yet loaded.
        AppTestSupport.waitFor("the sticker's picture", 10000, () -> {
            ViewPager pages = (ViewPager) panel.getView().findViewById(R.id.view_pager_static_face);
            if (pages.getChildCount() == 0) return false;
            android.support.v7.widget.RecyclerView cells = ((EasyRecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView_face)).getmRecycler();
            android.view.View last = cells.getChildAt(cells.getChildCount() - 1);
            android.graphics.drawable.Drawable d = last == null ? null : ((android.widget.ImageView) last.findViewById(R.id.iv_face)).getDrawable();
            return d instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) d).getBitmap() != placeholder;
        });
        // the same picture again: already collected
        collect.postCollectExpression(request);
        // The second post must end with the already-collected toast, and the store must still hold
        // one row.
        AppTestSupport.waitFor("the answer", 10000, () -> AppTestSupport.latestToast().contains("已经收藏过该表情"));
        assertEquals(1, StubServer.get().store().findAll("userExpressions", "uid", "1001").size());
    }

    @Test
    public void theGifPackIsDownloadedAndShownInThePanel() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        chat.findViewById(R.id.ib_face).performClick();
        // Settles so that the face panel and its tabs can be created before the adapter is read.
        AppTestSupport.settle(500);
        // the pack's tab after the faces and the collected stickers
        GifAdapter tabs = ImSupport.field(chat, "mGifAdapter");
        AppTestSupport.waitFor("the pack's tab", 10000, () -> tabs.getCount() == 3);
        ((ViewPager) chat.findViewById(R.id.viewpage_face)).setCurrentItem(2);
        AppTestSupport.settle(500);
        // Keeps the last GifFaceFragment found; if there is none, pack stays null and the next
        // line fails the test.
        GifFaceFragment pack = null;
        for (Fragment f : ((AppCompatActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof GifFaceFragment) pack = (GifFaceFragment) f;
        }
        assertTrue(AppTestSupport.texts(pack.getView()).contains("音符宝宝表情包"));
        // its 下载 button is on the screen with its word
        android.widget.TextView download = (android.widget.TextView) pack.getView().findViewById(R.id.text_download);
        // isShown together with a non-zero width means the button is visible and laid out;
        // contentEquals compares the CharSequence that getText returns.
        assertTrue(download.isShown() && download.getWidth() > 0 && "下载".contentEquals(download.getText()));
        pack.getView().findViewById(R.id.text_download).performClick();
        // pack is reassigned in the loop above, so the lambda needs an effectively final copy of
        // it.
        final GifFaceFragment gifs = pack;
        // The download gets a 15000 ms limit; it ends when the fragment's private mGifFaceBeanList
        // holds the pack's four entries.
        AppTestSupport.waitFor("the pack's four GIFs", 15000, () -> {
            List<?> l = ImSupport.field(gifs, "mGifFaceBeanList");
            return l != null && l.size() == 4;
        });
        // the panel's page holds the four, by their names
        ViewPager pages = (ViewPager) pack.getView().findViewById(R.id.view_pager_static_face);
        // All four GIFs must fit on a single page of the pack's ViewPager.
        AppTestSupport.waitFor("the GIF page", 5000, () -> pages.getChildCount() == 1);
        RecyclerArrayAdapter<?> faces = (RecyclerArrayAdapter<?>) ((EasyRecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView_face)).getmRecycler().getAdapter();
        StringBuilder names = new StringBuilder();
        // Each file name is followed by '|', so the expected string ends with one, and the
        // comparison also fixes the order.
        for (int i = 0; i < faces.getCount(); i++) names.append(((GifFaceBean) faces.getItem(i)).getFileName()).append('|');
        assertEquals("开心|加油|真棒|晚安|", names.toString());
    }
}
