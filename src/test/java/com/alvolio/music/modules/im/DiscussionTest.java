/*
 * Exercises group chat under Robolectric against the stub server, with ImSupport.fresh resetting
 * the IM state before each test. Tests seed or change stub Store rows (extra groups, a third
 * account and friendships), log in and open the chat home. They then drive the group list, the
 * chat screen, group creation and the group detail screens, checking the store, the local IM
 * database or the visible rows. group and member read seed group 8201 and its members straight
 * from the store. rowWith and listed lay the list out so its holders exist, and openGroupChat
 * binds the chat service before tapping into a group.
 */
package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.im.widget.AllDisMemberActivity;
import com.alvolio.music.modules.im.widget.ChatDemoActivity;
import com.alvolio.music.modules.im.widget.DiscussionDetailActivity;
import com.alvolio.music.modules.im.widget.DiscussionFragment;
import com.alvolio.music.modules.im.widget.MessageListFragment;
import com.alvolio.music.modules.im.widget.ModifyDisMarkNameActivity;
import com.alvolio.music.modules.im.widget.ModifyDisNameActivity;
import com.alvolio.music.modules.im.widget.Select4DiscussionActivity;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.alvolio.music.utils.MessageUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: the list, group chat, creating one, its details (rename, my card, members) and leaving. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {
    @Before
    public void setUp() throws Exception {
        ImSupport.fresh();
    }

    private static JsonObject group() {
        // Read again from the store on each call, so the waits see changes the app makes through
        // the server.
        return StubServer.get().store().find("discussions", "id", "8201");
    }

    private static JsonObject member(JsonObject d, String uid) {
        // Linear scan of the members array by uid string. It returns null when the uid is absent,
        // which the wait for a new member relies on.
        for (com.google.gson.JsonElement e : d.getAsJsonArray("members")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens the seed group "音乐小组" from the group tab. */
    private static Activity openGroupChat(StudentChatActivity home) throws Exception {
        DiscussionFragment tab = ImSupport.tab(home, DiscussionFragment.class);
        com.lanlelix.EasyRecyclerView rv = (com.lanlelix.EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView_discussion);
        // Either the joined texts of the whole list or a row found after rowWith's own layout
        // counts as loaded.
        AppTestSupport.waitFor("the group list", 10000, () -> AppTestSupport.texts(rv).contains("音乐小组") || rowWith(rv, "音乐小组") != null);
        // Bound before the tap that starts ChatDemoActivity.
        ImSupport.bindChatService();
        rowWith(rv, "音乐小组").performClick();
        return ImSupport.next(home, ChatDemoActivity.class);
    }

    private static View rowWith(com.lanlelix.EasyRecyclerView rv, String text) {
        android.support.v7.widget.RecyclerView r = rv.getmRecycler();
        // No adapter means the list has not loaded yet, so callers treat null as "not yet".
        if (r.getAdapter() == null) return null;
        // An UNSPECIFIED height lets the list measure every row, and the layout uses that height
        // (at least 1), so each position gets a holder.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(0, 0, 1080, Math.max(r.getMeasuredHeight(), 1));
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(i);
            if (h != null && AppTestSupport.texts(h.itemView).contains(text)) return h.itemView;
        }
        return null;
    }

    /** The texts of every row of the group list, top to bottom. */
    private static String listed(com.lanlelix.EasyRecyclerView rv) {
        android.support.v7.widget.RecyclerView r = rv.getmRecycler();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(0, 0, 1080, Math.max(r.getMeasuredHeight(), 1));
        StringBuilder sb = new StringBuilder();
        // The adapter check sits in the loop condition, so an unloaded list yields an empty string
        // instead of failing.
        for (int i = 0; r.getAdapter() != null && i < r.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(i);
            // Appended in adapter order, so indexOf positions in the result give the on-screen
            // order of headers and rows.
            if (h != null) sb.append(AppTestSupport.texts(h.itemView));
        }
        return sb.toString();
    }

    @Test
    public void twoClassGroupsAreListedTogetherUnderMyClassesAboveTheOtherGroups() throws Exception {
        Store s = StubServer.get().store();
        String[][] classes = {{"8202", "一班合唱", "11"}, {"8203", "二班器乐", "12"}};
        for (String[] c : classes) {
            // Each class group is a copy of the seed group with a new id and topic, marked
            // is_classroom 1 with its own classroom_id.
            JsonObject d = Store.copy(group());
            d.addProperty("id", c[0]);
            d.addProperty("topic", c[1]);
            d.addProperty("is_classroom", 1);
            d.addProperty("classroom_id", Integer.parseInt(c[2]));
            s.add("discussions", d);
        }
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        DiscussionFragment tab = ImSupport.tab(home, DiscussionFragment.class);
        com.lanlelix.EasyRecyclerView rv = (com.lanlelix.EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView_discussion);
        AppTestSupport.waitFor("the three groups", 10000, () -> listed(rv).contains("音乐小组") && listed(rv).contains("一班合唱") && listed(rv).contains("二班器乐"));
        String rows = listed(rv);
        int others = rows.indexOf("多人聊天");
        // 我的班级 must come before both class groups, those before the 多人聊天 header, and that header
        // before 音乐小组.
        assertTrue(rows, rows.indexOf("我的班级") < rows.indexOf("一班合唱") && rows.indexOf("我的班级") < rows.indexOf("二班器乐"));
        assertTrue(rows, rows.indexOf("一班合唱") < others && rows.indexOf("二班器乐") < others && others < rows.indexOf("音乐小组"));
    }

    @Test
    public void groupChatSendsToTheGroupAndReceivesItsMessages() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // The pushed reply later in this test needs the app's UDP session for 1001 online first.
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        Activity chat = openGroupChat(home);
        ((EditText) chat.findViewById(R.id.et_content)).setText("大家好");
        chat.findViewById(R.id.ib_send).performClick();
        // Polls the store for a message from 1001 to group 8201 whose content contains the typed
        // text.
        AppTestSupport.waitFor("the group message on the server", 10000, () -> {
            for (JsonObject m : StubServer.get().store().findAll("discussionMessages", "from", "1001")) {
                if ("8201".equals(m.get("disc_id").getAsString()) && m.get("content").getAsString().contains("大家好")) return true;
            }
            return false;
        });
        // The reply is encoded with the app's own MessageUtil and sent by the other account
        // through sendMsgToDiscussion.
        MsgData data = new MsgData();
        data.datas.add(new SimpleData("欢迎欢迎"));
        String reply = ImSupport.callAs(ImSupport.OTHER, "sendMsgToDiscussion", "disc_id", "8201", "guid", "g1",
                "content", MessageUtil.generateMessageContent(data));
        assertTrue(reply, reply.contains("\"code\":0"));
        // Two chat rows: the message sent above and the pushed reply.
        AppTestSupport.waitFor("the pushed group message in the chat", 10000, () -> ImSupport.count(chat, R.id.recyclerView_chat) == 2);
    }

    /** Makes 1003 (陈小琴) a third student and a friend of 1001. */
    private static Store thirdFriend() {
        Store s = StubServer.get().store();
        // Copies account 1002 and overrides each identifying field, so 1003 keeps the rest of
        // 1002's setup.
        JsonObject third = Store.copy(s.accountByUid("1002"));
        third.addProperty("uid", "1003");
        third.addProperty("student_id", "1003");
        third.addProperty("mobile", "13800000003");
        third.addProperty("account", "13800000003");
        third.addProperty("name", "陈小琴");
        s.list(Store.ACCOUNTS).add(third);
        // Friendship rows go both ways, each a copy of the seed 1001–1002 row with uid and fid
        // replaced.
        for (String[] p : new String[][]{{"1001", "1003"}, {"1003", "1001"}}) {
            JsonObject f = Store.copy(ImSupport.friendRow("1001", "1002"));
            f.addProperty("uid", p[0]);
            f.addProperty("fid", p[1]);
            s.add("friends", f);
        }
        return s;
    }

    @Test
    public void createAGroupWithTwoFriends() throws Exception {
        Store s = thirdFriend();
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        home.findViewById(R.id.fl_add_friend).performClick();
        // The add button shows a PopupWindow, which the shadow application keeps as the latest
        // one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_start_dis).performClick();
        Activity select = ImSupport.next(home, Select4DiscussionActivity.class);
        ListView lv = (ListView) select.findViewById(R.id.friendListView);
        AppTestSupport.waitFor("the friends to pick", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2);
        // Confirming with no friend ticked only shows a toast and starts nothing.
        select.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请选择好友"));
        for (int i = 0; i < 2; i++) {
            // Ticks the first two friends through each row's checkbox view.
            lv.getAdapter().getView(i, null, lv).findViewById(R.id.checbox).performClick();
        }
        ImSupport.bindChatService();
        select.findViewById(R.id.tv_confirm).performClick();
        // Creation shows up as exactly one group owned by 1001, with three members: the two picked
        // friends and 1001.
        AppTestSupport.waitFor("the new group on the server", 10000, () -> s.findAll("discussions", "uid", "1001").size() == 1);
        JsonObject d = s.findAll("discussions", "uid", "1001").get(0);
        assertEquals(3, d.getAsJsonArray("members").size());
        assertTrue(d.get("topic").getAsString().startsWith("张小乐、"));
        AppTestSupport.waitFor("the group chat", 10000, () -> {
            Intent i = AppTestSupport.nextStarted(select);
            return i != null && ChatDemoActivity.class.getName().equals(i.getComponent().getClassName());
        });
        com.lanlelix.EasyRecyclerView rv = (com.lanlelix.EasyRecyclerView) ImSupport.tab(home, MessageListFragment.class).getView().findViewById(R.id.recyclerView_message);
        AppTestSupport.waitFor("the new group's row", 10000, () -> rowWith(rv, "你邀请了") != null);
        // The message list row for the new group starts with its topic, followed by the invitation
        // text.
        assertTrue(AppTestSupport.texts(rowWith(rv, "你邀请了")).startsWith(d.get("topic").getAsString() + "|"));
    }

    @Test
    public void aMemberAddedByAFriendIsSaidInTheGroupChat() throws Exception {
        Store s = thirdFriend();
        // A 1002→1003 friendship, so the other account has 1003 among its friends to add.
        JsonObject f = Store.copy(ImSupport.friendRow("1001", "1002"));
        f.addProperty("uid", "1002");
        f.addProperty("fid", "1003");
        s.add("friends", f);
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        // The other account adds 1003 through the server. The app learns of it by push, seen as
        // row 8201_1003 in the local IM database.
        String reply = ImSupport.callAs(ImSupport.OTHER, "addDiscussionUser", "disc_id", "8201", "add_uid", "1003");
        assertTrue(reply, reply.contains("\"code\":0"));
        AppTestSupport.waitFor("the new member in the group", 10000, () -> com.alvolio.music.common.db.DBUtil.initIM_DB(RuntimeEnvironment.getApplication())
                .findById(com.alvolio.music.modules.im.beans.DiscussionMemberBean.class, "8201_1003") != null);
        Activity chat = openGroupChat(home);
        // Opening the chat afterwards must show the invitation line among its rows.
        AppTestSupport.waitFor("the invitation line", 10000, () -> {
            for (int i = 0; i < ImSupport.count(chat, R.id.recyclerView_chat); i++) {
                if (AppTestSupport.texts(ImSupport.row(chat, R.id.recyclerView_chat, i)).contains("邀请加入了群聊")) return true;
            }
            return false;
        });
    }

    @Test
    public void renameSetMyCardSeeMembersAddOneAndLeave() throws Exception {
        thirdFriend();
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = openGroupChat(home);
        chat.findViewById(R.id.rl_to_friend_setting).performClick();
        DiscussionDetailActivity detail = (DiscussionDetailActivity) ImSupport.next(chat, DiscussionDetailActivity.class);
        AppTestSupport.settle(1000);
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("音乐小组"));

        detail.findViewById(R.id.rl_all_member).performClick();
        Activity all = ImSupport.next(detail, AllDisMemberActivity.class);
        // Two members, 1001 and 1002, before anyone is added.
        AppTestSupport.waitFor("the members", 10000, () -> ImSupport.count(all, R.id.recyclerView_all_member) == 2);

        // ＋ lists the friends (陈小琴 first; 刘小音, a member, can't be picked); 陈小琴 is added
        ImSupport.row(detail, R.id.recyclerView_discussion_detail, 2).findViewById(R.id.sdv_dis_member).performClick();
        Activity add = ImSupport.next(detail, Select4DiscussionActivity.class);
        ListView lv = (ListView) add.findViewById(R.id.friendListView);
        // Two friends are listed with 1003 first, and only that row is ticked.
        AppTestSupport.waitFor("the friends to add", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.checbox).performClick();
        add.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor("the new member on the server", 10000, () -> member(group(), "1003") != null);

        detail.findViewById(R.id.rl_dis_name).performClick();
        Activity rename = ImSupport.next(detail, ModifyDisNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_modify)).setText("合唱小组");
        rename.findViewById(R.id.rl_ensure).performClick();
        AppTestSupport.waitFor("the new name on the server", 10000, () -> "合唱小组".equals(group().get("topic").getAsString()));

        detail.findViewById(R.id.rl_my_card).performClick();
        Activity card = ImSupport.next(detail, ModifyDisMarkNameActivity.class);
        ((EditText) card.findViewById(R.id.et_modify)).setText("小乐");
        card.findViewById(R.id.rl_ensure).performClick();
        AppTestSupport.waitFor("my card on the server", 10000, () -> "小乐".equals(member(group(), "1001").get("markname").getAsString()));

        detail.findViewById(R.id.tv_delete_dis).performClick();
        AppTestSupport.settle(300);
        // The confirm dialog's OK handler is called directly with the tag "deletes" instead of
        // tapping its button.
        detail.onCLickOk("deletes");
        // Leaving sets del to 1 only on 1001's member row, while 1002's row stays at 0.
        AppTestSupport.waitFor("leaving on the server", 10000, () -> "1".equals(member(group(), "1001").get("del").getAsString()));
        assertEquals("0", member(group(), "1002").get("del").getAsString());
    }
}
