/*
 * Covers the chat home's three tabs and the system-message screen, run against the stub server as
 * user 1001. rowWith lays out a RecyclerView inside an EasyRecyclerView off-screen so its rows can
 * be searched by text. UdpChannelTest reuses it for the same purpose. Tests add data to the store
 * before logging in, open the chat home through ImSupport, and pick a tab's fragment. They then
 * poll until the asynchronously loaded rows appear and check their texts, the local databases and
 * the intents started by clicks.
 */
package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.widget.ChatDemoActivity;
import com.alvolio.music.modules.im.widget.DiscussionFragment;
import com.alvolio.music.modules.im.widget.FriendListFragment;
import com.alvolio.music.modules.im.widget.MessageListFragment;
import com.alvolio.music.modules.im.widget.SystemMessageActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.alvolio.music.utils.MessageUtil;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The three tabs of the chat home (conversations, friends A-Z, groups) and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class ImListsTest {
    @Before
    public void setUp() throws Exception {
        ImSupport.fresh();
    }

    /**
     * Returns the first row whose texts contain the given string, or null when there is no adapter
     * yet or no row matches; callers poll it until it stops returning null.
     */
    static View rowWith(EasyRecyclerView rv, String text) {
        android.support.v7.widget.RecyclerView r = rv.getmRecycler();
        if (r.getAdapter() == null) return null;
        // A width of 1080 exactly with an unspecified height lets the RecyclerView measure tall
        // enough to bind every item, so findViewHolderForAdapterPosition finds a holder for each
        // position rather than only those on screen.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Math.max keeps the layout height at least 1 pixel when nothing measured yet, e.g. an
        // empty adapter.
        r.layout(0, 0, 1080, Math.max(r.getMeasuredHeight(), 1));
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            // A position with no bound holder is skipped rather than treated as a failure.
            android.support.v7.widget.RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(i);
            if (h != null && AppTestSupport.texts(h.itemView).contains(text)) return h.itemView;
        }
        return null;
    }

    @Test
    public void theFriendTabListsFriendsByLetterAndTheGroupTabListsGroups() throws Exception {
        // friends after 刘小音: one under W, and a screenful under Z
        String[] names = {"王小文", "张同学1", "张同学2", "张同学3", "张同学4", "张同学5", "张同学6", "张同学7", "张同学8", "张同学9", "张同学10"};
        for (int i = 0; i < names.length; i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("name", names[i]);
            // Phone numbers run from "13900000010" for i = 0 to "13900000020" for i = 10, so each
            // account is distinct; the new uid is read back from the created account.
            String fid = Store.text(StubServer.get().store().createAccount("139000000" + (10 + i), Store.md5("123456"), "student", fields), "uid");
            // Copies the fixture's 1001→1002 friend row and only replaces fid, so every other
            // field of the friendship matches the existing friend.
            JsonObject friend = Store.copy(ImSupport.friendRow("1001", "1002"));
            friend.addProperty("fid", fid);
            StubServer.get().store().add("friends", friend);
        }
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        FriendListFragment friends = ImSupport.tab(home, FriendListFragment.class);
        ListView lv = (ListView) friends.getView().findViewById(R.id.friendListView);
        // 2 + names.length = 13 rows: the list's header row, the fixture friend 刘小音, and the 11
        // added friends.
        AppTestSupport.waitFor("the friend list", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2 + names.length);
        // Index 1 is the first row after the header; it must carry both the friend name and its
        // letter "L".
        String row = AppTestSupport.texts(lv.getAdapter().getView(1, null, lv));
        assertTrue(row, row.contains("刘小音") && row.contains("L"));
        // touching W on the side bar brings the W friend to the top, below the list's header row
        View bar = friends.getView().findViewById(R.id.sidrbar);
        // The touch lands at 22.5/27 of the side bar's height; for a 270-pixel bar that is y =
        // 225.
        float w = bar.getHeight() * (22.5f / 27);
        // A DOWN and an UP at the same point form one tap; the bar reacts to the touch and scrolls
        // the list.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, w, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, w, 0));
        AppTestSupport.settle(300);
        // getChildAt(0) is the first visible row, so the scroll must have brought 王小文 to the top.
        assertTrue(AppTestSupport.texts(lv.getChildAt(0)), AppTestSupport.texts(lv.getChildAt(0)).contains("王小文"));
        DiscussionFragment groups = ImSupport.tab(home, DiscussionFragment.class);
        EasyRecyclerView rv = (EasyRecyclerView) groups.getView().findViewById(R.id.recyclerView_discussion);
        AppTestSupport.waitFor("the group list", 10000, () -> rowWith(rv, "音乐小组") != null);
    }

    @Test
    public void aPushedMessageMakesAnUnreadConversationThatOpensTheChat() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // The push can only reach the app once the stub UDP server has the client online, so the
        // message is sent after this wait.
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        MsgData data = new MsgData();
        data.datas.add(new SimpleData("明天见"));
        // Sent as the other user (1002) to 1001 through the server, so it arrives as a push, not
        // as a local send.
        ImSupport.callAs(ImSupport.OTHER, "sendMessage", "uid", "1002", "fid", "1001", "content", MessageUtil.generateMessageContent(data));
        MessageListFragment messages = ImSupport.tab(home, MessageListFragment.class);
        EasyRecyclerView rv = (EasyRecyclerView) messages.getView().findViewById(R.id.recyclerView_message);
        AppTestSupport.waitFor("the conversation", 10000, () -> rowWith(rv, "明天见") != null);
        View row = rowWith(rv, "明天见");
        // The row must show the sender name and an unread count of 1.
        assertTrue(AppTestSupport.texts(row), AppTestSupport.texts(row).contains("刘小音") && AppTestSupport.texts(row).contains("1"));
        // The desktop red-dot record is keyed by the logged-in uid "1001" and counts one unread
        // message.
        com.alvolio.music.modules.main.beans.DesktopRedBean red = DBUtil.initHave_DESKTOPRED_DB(home).findById(com.alvolio.music.modules.main.beans.DesktopRedBean.class, "1001");
        assertNotNull(red);
        assertEquals(1, red.messageRed);
        ImSupport.bindChatService();
        // The click target is the row's content view, not the row itself.
        row.findViewById(R.id.content).performClick();
        Intent chat = AppTestSupport.nextStarted(home);
        assertEquals(ChatDemoActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the partner id as an int under "fid" inside the "bundle" extra.
        assertEquals(1002, chat.getBundleExtra("bundle").getInt("fid"));
    }

    @Test
    public void systemMessagesOpenFromTheConversationListAndAreMarkedRead() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        MessageListFragment messages = ImSupport.tab(home, MessageListFragment.class);
        EasyRecyclerView rv = (EasyRecyclerView) messages.getView().findViewById(R.id.recyclerView_message);
        // The system-message row appears in the conversation list once loaded, without any push.
        AppTestSupport.waitFor("the system message row", 10000, () -> rowWith(rv, "欢迎使用") != null);
        rowWith(rv, "欢迎使用").findViewById(R.id.content).performClick();
        Intent i = AppTestSupport.nextStarted(home);
        assertEquals(SystemMessageActivity.class.getName(), i.getComponent().getClassName());
        Activity sys = AppTestSupport.open(i);
        // Exactly one system message exists in the fixtures, so the count must be 1, not merely at
        // least 1.
        AppTestSupport.waitFor("the system message", 10000, () -> ImSupport.count(sys, R.id.recyclerView_chat) == 1);
        View row = ImSupport.row(sys, R.id.recyclerView_chat, 0);
        assertTrue(AppTestSupport.texts(row).contains("欢迎来到音乐课堂"));
        row.findViewById(R.id.ll_content).performClick();
        AppTestSupport.waitFor("the read mark on the server", 10000,
                () -> !StubServer.get().store().findAll("systemMessageReads", "uid", "1001").isEmpty());
        // Clicking the message makes the client report it read, and the server stores the read
        // mark against message 6101.
        assertEquals("6101", StubServer.get().store().findAll("systemMessageReads", "uid", "1001").get(0).get("msg_id").getAsString());
    }

    @Test
    public void theNewestSystemMessageComesFirstWhenItsIdHasMoreDigits() throws Exception {
        // Clones message 6101 and gives it a newer time and the id "10001"; compared as strings
        // "6101" sorts above "10001" because '6' > '1', so the order only comes out right if ids
        // or times are compared as numbers.
        JsonObject newer = Store.copy(StubServer.get().store().find("systemMessages", "id", "6101"));
        newer.addProperty("id", "10001");
        newer.addProperty("title", "期末音乐会");
        newer.addProperty("contents", "下周五举办期末音乐会");
        newer.addProperty("time", "1700100000");
        StubServer.get().store().add("systemMessages", newer);
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // Opens the system-message screen directly instead of through the conversation row.
        Activity sys = AppTestSupport.open(new Intent(home, SystemMessageActivity.class));
        AppTestSupport.waitFor("both system messages", 10000, () -> ImSupport.count(sys, R.id.recyclerView_chat) == 2);
        // Row 0 must be the added message, which has the larger numeric id.
        assertTrue(AppTestSupport.texts(ImSupport.row(sys, R.id.recyclerView_chat, 0)).contains("期末音乐会"));
        assertTrue(AppTestSupport.texts(ImSupport.row(sys, R.id.recyclerView_chat, 1)).contains("欢迎来到音乐课堂"));
    }
}
