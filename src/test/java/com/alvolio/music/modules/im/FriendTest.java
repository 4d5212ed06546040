/*
 * Robolectric tests that drive the app's friend screens by clicking their views and opening each
 * started intent with ImSupport.next, against the StubServer and its store. Every test begins with
 * ImSupport.fresh, and all but the profile test log in and reach the chat home through
 * ImSupport.openChatHome. Results are checked on both sides: in the store's "friendApplies" and
 * "friends" collections, and in the app's own databases reached through DBUtil. The other
 * student's side is played by ImSupport.callAs, which posts to the server as the OTHER account.
 * ImSupport.unfriend empties the store's friends collection so that 1001 and 1002 start as
 * strangers.
 */
package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.widget.AddFriendActivity;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.im.widget.FriendListFragment;
import com.alvolio.music.modules.im.widget.FriendMoreSettingActivity;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.im.widget.NewFriendActivity;
import com.alvolio.music.modules.im.widget.VerifyFriendActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.google.gson.JsonObject;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding and adding friends, friend requests, a friend's profile, remark and removal. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
    /**
     * Before each test, ImSupport.fresh starts the StubServer and sets BaseApplication.isLogOut to
     * false, so every test begins with a started server and a cleared logout flag.
     */
    @Before
    public void setUp() throws Exception {
        ImSupport.fresh();
    }

    @Test
    public void searchAStudentAndSendAFriendRequest() throws Exception {
        // The search must find 1002 as a stranger, so the store's friends collection is emptied
        // before logging in.
        ImSupport.unfriend();
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // The add button opens a popup window, not a screen; its tv_add_friend item is reached
        // through the latest popup that Robolectric recorded for the application.
        home.findViewById(R.id.fl_add_friend).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_add_friend).performClick();
        // next asserts that the last started intent targets AddFriendActivity, then opens it and
        // settles for 300 ms.
        AddFriendActivity add = (AddFriendActivity) ImSupport.next(home, AddFriendActivity.class);
        // Waits until the add list shows exactly one row before searching, so the count checked
        // after the query is the search result and not a list that is still loading.
        AppTestSupport.waitFor("the classmates", 10000, () -> ImSupport.count(add, R.id.recyclerView_add_friend) == 1);
        ((SearchView) add.findViewById(R.id.search)).setQuery("刘小音", true);
        // The second argument of setQuery submits the search; settling gives the reply time to
        // fill the list, which must then hold the single match.
        AppTestSupport.settle(1000);
        assertEquals(1, ImSupport.count(add, R.id.recyclerView_add_friend));
        ImSupport.row(add, R.id.recyclerView_add_friend, 0).performClick();
        // Clicking the only result must start FriendInformationActivity, the profile of the
        // student that was found.
        Activity info = ImSupport.next(add, FriendInformationActivity.class);
        AppTestSupport.settle(1000);
        // her school and grade (code 6: 三年级)
        assertTrue(AppTestSupport.texts(info.getWindow().getDecorView()).contains("刘小音"));
        assertTrue(AppTestSupport.texts(info.getWindow().getDecorView()).contains("阳光小学 三年级|"));
        // On a stranger's profile rl_more leads to the request screen; the remark test uses the
        // same view on a friend's profile to reach FriendMoreSettingActivity.
        info.findViewById(R.id.rl_more).performClick();
        Activity verify = ImSupport.next(info, VerifyFriendActivity.class);
        // The request message is prefilled with the logged-in student's introduction, and the test
        // sends it unchanged.
        assertEquals("我是张小乐", ((EditText) verify.findViewById(R.id.et_apply_message)).getText().toString());
        verify.findViewById(R.id.rl_send_apply_message).performClick();
        // The request goes out asynchronously, so the test waits until the store holds an apply
        // row from uid 1001, then checks that it targets 1002 and keeps the prefilled text as its
        // reason.
        AppTestSupport.waitFor("the request on the server", 10000,
                () -> !StubServer.get().store().findAll("friendApplies", "uid", "1001").isEmpty());
        JsonObject apply = StubServer.get().store().findAll("friendApplies", "uid", "1001").get(0);
        assertEquals("1002", apply.get("fid").getAsString());
        assertEquals("我是张小乐", apply.get("reason").getAsString());
    }

    @Test
    public void aPushedRequestIsAcceptedWithARemark() throws Exception {
        ImSupport.unfriend();
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // The request reaches the app only as a push, so the test waits until 1001 is online on
        // the stub's UDP side before the other student sends it.
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        // callAs posts the action as OTHER, with uid 1002 asking fid 1001; the reply is passed as
        // the assertion message so that a failure shows it.
        String reply = ImSupport.callAs(ImSupport.OTHER, "addFirendApply", "uid", "1002", "fid", "1001", "reason", "我是刘小音");
        assertTrue(reply, reply.contains("\"code\":0"));
        // Waits until the pushed request is stored in the app's new-friend database; the null
        // check covers an empty result that comes back as null.
        AppTestSupport.waitFor("the request kept from the push", 10000, () -> {
            List<NewFriendBean> l = DBUtil.initNew_Friend_DB(RuntimeEnvironment.getApplication()).findAll(Selector.from(NewFriendBean.class));
            return l != null && !l.isEmpty();
        });
        // tab searches the child fragments of the chat home's fragments for FriendListFragment.
        // Its header has no id, so ImSupport.field reads the private headView by reflection, and
        // clicking it opens the new-friend list.
        FriendListFragment friends = ImSupport.tab(home, FriendListFragment.class);
        android.view.View head = ImSupport.field(friends, "headView");
        head.performClick();
        NewFriendActivity newFriends = (NewFriendActivity) ImSupport.next(home, NewFriendActivity.class);
        // There must be exactly one request row, showing the reason sent through callAs; its
        // accepter_tv opens the same verify screen that is used for sending.
        assertEquals(1, ImSupport.count(newFriends, R.id.recyclerView_add_friend));
        assertTrue(AppTestSupport.texts(ImSupport.row(newFriends, R.id.recyclerView_add_friend, 0)).contains("我是刘小音"));
        ImSupport.row(newFriends, R.id.recyclerView_add_friend, 0).findViewById(R.id.accepter_tv).performClick();
        Activity verify = ImSupport.next(newFriends, VerifyFriendActivity.class);
        ((EditText) verify.findViewById(R.id.et_apply_message)).setText("小音");
        // When accepting, the text typed into et_apply_message is sent as the remark for the new
        // friend, as the markname check below shows.
        verify.findViewById(R.id.rl_send_apply_message).performClick();
        // The server keeps one friends row per direction: the row 1001→1002 carries the remark as
        // markname, and the reverse row 1002→1001 must have state "0".
        AppTestSupport.waitFor("the friendship on the server", 10000, () -> ImSupport.friendRow("1001", "1002") != null);
        assertEquals("小音", ImSupport.friendRow("1001", "1002").get("markname").getAsString());
        assertEquals("0", ImSupport.friendRow("1002", "1001").get("state").getAsString());
        // the app keeps the new friend and lists it
        AppTestSupport.waitFor("the friend kept in the app", 10000,
                () -> DBUtil.initIM_DB(RuntimeEnvironment.getApplication()).findById(FriendsBean.class, "1001_1002") != null);
        // The local friend is keyed as uid_fid, "1001_1002"; its friend name comes from the server
        // and its mark name is the remark typed above.
        FriendsBean kept = DBUtil.initIM_DB(RuntimeEnvironment.getApplication()).findById(FriendsBean.class, "1001_1002");
        assertEquals("刘小音", kept.getFriend_name());
        assertEquals("小音", kept.getMark_name());
        ListView list = (ListView) friends.getView().findViewById(R.id.friendListView);
        // The friend list's adapter must reach two entries once the new friend is listed.
        AppTestSupport.waitFor("the friend listed", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The request row, laid out again by row, must now show the accepted text.
        assertTrue(AppTestSupport.texts(ImSupport.row(newFriends, R.id.recyclerView_add_friend, 0)).contains("已同意"));
    }

    @Test
    public void aRefusedRequestKeepsTheReason() throws Exception {
        // Same preparation as the accept test: the two are strangers, 1001 is logged in and online
        // over UDP, and a pushed request from 1002 is kept in the new-friend database.
        ImSupport.unfriend();
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        ImSupport.callAs(ImSupport.OTHER, "addFirendApply", "uid", "1002", "fid", "1001", "reason", "加个好友");
        AppTestSupport.waitFor("the request kept from the push", 10000, () -> {
            List<NewFriendBean> l = DBUtil.initNew_Friend_DB(RuntimeEnvironment.getApplication()).findAll(Selector.from(NewFriendBean.class));
            return l != null && !l.isEmpty();
        });
        // Here NewFriendActivity is opened straight from an intent instead of through the friend
        // list's header.
        Intent i = new Intent(home, NewFriendActivity.class);
        NewFriendActivity newFriends = (NewFriendActivity) AppTestSupport.open(i);
        // refuse_tv leads to the same verify screen, where the typed text becomes the refusal
        // reason.
        ImSupport.row(newFriends, R.id.recyclerView_add_friend, 0).findViewById(R.id.refuse_tv).performClick();
        Activity verify = ImSupport.next(newFriends, VerifyFriendActivity.class);
        ((EditText) verify.findViewById(R.id.et_apply_message)).setText("不认识");
        verify.findViewById(R.id.rl_send_apply_message).performClick();
        // callAs created the apply row from uid 1002, so get(0) has a row to read; the wait ends
        // when that row's state turns to 2, refused.
        AppTestSupport.waitFor("the refusal on the server", 10000,
                () -> StubServer.get().store().findAll("friendApplies", "uid", "1002").get(0).get("state").getAsInt() == 2);
        // A refusal must not create a friends row.
        assertEquals(null, ImSupport.friendRow("1001", "1002"));
        // the app marks the request refused
        AppTestSupport.waitFor("the request refused in the app", 10000, () -> {
            // The local request must follow the server, with status "2" held as a string.
            List<NewFriendBean> l = DBUtil.initNew_Friend_DB(RuntimeEnvironment.getApplication()).findAll(Selector.from(NewFriendBean.class));
            return "2".equals(l.get(0).getStatus());
        });
    }

    @Test
    public void remarkAndRemoveAFriendFromTheChatSettings() throws Exception {
        // There is no unfriend here: the chat and its settings rely on the seeded friendship of
        // 1001 and 1002.
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // openChatWithFriend binds a ChatService for the chat and clicks position 1 of the friend
        // list.
        Activity chat = ImSupport.openChatWithFriend(home);
        // The chat's settings, then the friend's head picture, then the profile's rl_more, lead to
        // the screen that edits the remark and deletes the friend.
        chat.findViewById(R.id.rl_to_friend_setting).performClick();
        Activity settings = ImSupport.next(chat, FriendSettingActivity.class);
        settings.findViewById(R.id.iv_head).performClick();
        Activity info = ImSupport.next(settings, FriendInformationActivity.class);
        info.findViewById(R.id.rl_more).performClick();
        Activity more = ImSupport.next(info, FriendMoreSettingActivity.class);
        ((EditText) more.findViewById(R.id.et_modify)).setText("   ");
        // A remark of three spaces is rejected like an empty one, with a toast.
        more.findViewById(R.id.tv_ensure).performClick();
        assertTrue(AppTestSupport.latestToast().contains("输入的内容不能为空"));
        ((EditText) more.findViewById(R.id.et_modify)).setText("音音");
        // A real remark is saved on the server as the markname of the 1001→1002 row.
        more.findViewById(R.id.tv_ensure).performClick();
        AppTestSupport.waitFor("the remark on the server", 10000, () -> "音音".equals(ImSupport.friendRow("1001", "1002").get("markname").getAsString()));
        // Deleting asks for confirmation; confirmLatestDialog presses the positive button of
        // whichever AlertDialog kind was shown last.
        more.findViewById(R.id.tv_delete_friend).performClick();
        ImSupport.confirmLatestDialog();
        // Removal keeps the friends row and sets its state to "1", so friendRow still finds the
        // row after the deletion.
        AppTestSupport.waitFor("the removal on the server", 10000, () -> "1".equals(ImSupport.friendRow("1001", "1002").get("state").getAsString()));
    }

    @Test
    public void myOwnProfileShowsMyGames() throws Exception {
        // A game result for 1001 is put in the store before login so the profile can load it; as
        // the only result it is expected to rank first.
        JsonObject r = new JsonObject();
        r.addProperty("uid", "1001");
        r.addProperty("game", "xingzhigame_tianzi");
        r.addProperty("item", "8001");
        r.addProperty("score", 90);
        r.addProperty("used_time", 30);
        r.addProperty("create_time", "2026-12-01 10:00:00");
        StubServer.get().store().add("gameResults", r);
        AppTestSupport.login();
        // MyInformationActivity is opened directly from an intent after login, not through a
        // click.
        Activity mine = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), com.alvolio.music.modules.im.widget.MyInformationActivity.class));
        ListView games = (ListView) mine.findViewById(R.id.list_dynamic);
        // Waits until the games list adapter holds exactly the one seeded result.
        AppTestSupport.waitFor("my games", 10000, () -> games.getAdapter() != null && games.getAdapter().getCount() == 1);
        // The row view is built from the adapter with no recycled view, so its texts can be read
        // even if the list has not laid it out.
        String row = AppTestSupport.texts(games.getAdapter().getView(0, null, games));
        // The row must show the game by its display title and the first rank.
        assertTrue(row, row.contains("看图填字") && row.contains("排名第1名"));
        assertTrue(AppTestSupport.texts(mine.getWindow().getDecorView()).contains("张小乐"));
    }
}
