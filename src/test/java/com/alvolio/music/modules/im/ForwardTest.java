/*
 * Drives the screen that forwards a game-result card to friends or groups, checking what ends up
 * in the stub server's store. gameShare builds the same intent the game end screens send: a
 * ChatBean whose content wraps a single GameShareData in a MsgData. Each test logs in as user
 * 1001, opens ForwardToAllActivity with that intent, and picks a target. It then confirms in the
 * popup and polls the server store for the stored message. setUp resets the IM fixtures first, so
 * every test starts from the same friends, groups and server data.
 */
package com.alvolio.music.modules.im;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.utils.MessageUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a game result to friends: ForwardToAllActivity as the game end screens open it. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so that data changed by one test, such as the group member edited
        // in the refusal test, never leaks into the next.
        ImSupport.fresh();
    }

    /** What EyesColorPowerEndActivity.subscribeShareToFriend sends. */
    private static Intent gameShare() {
        // The activity reads everything from a Bundle stored under the "bundle" extra, not from
        // top-level extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        // Only the third text is asserted later: both share tests look for its "快来挑战我吧" part in
        // the stored message content.
        msgData.datas.add(new GameShareData("眼力劲", "", "我在第3名，快来挑战我吧", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        // The sender uid is read after login in each test, because gameShare is only called after
        // AppTestSupport.login().
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        // fromType 1 is the value the game end screen passes here; the test does not check how the
        // activity uses it.
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Test
    public void aGameResultIsSharedToTheChosenFriend() throws Exception {
        AppTestSupport.login();
        ForwardToAllActivity forward = (ForwardToAllActivity) AppTestSupport.open(gameShare());
        ListView lv = (ListView) forward.findViewById(R.id.friendListView);
        // The friend rows load asynchronously, so clicking confirm before the adapter has at least
        // one row would test an empty list instead.
        AppTestSupport.waitFor("the friends", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 1);
        forward.findViewById(R.id.tv_confirm).performClick();
        // Confirming with nothing ticked must only show the "请选择好友" toast, and no popup or message
        // should follow.
        assertTrue(AppTestSupport.latestToast().contains("请选择好友"));
        // getView(0, ...) returns the view for the first friend row, and clicking its checkbox is
        // what marks that friend as chosen before the second confirm.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.checbox).performClick();
        forward.findViewById(R.id.tv_confirm).performClick();
        // The send button lives in the most recently shown PopupWindow, which Robolectric tracks,
        // so this must run right after the confirm that opens it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.text_send).performClick();
        AppTestSupport.waitFor("the shared message on the server", 10000,
                () -> !StubServer.get().store().findAll("chatMessages", "from", "1001").isEmpty());
        List<JsonObject> sent = StubServer.get().store().findAll("chatMessages", "from", "1001");
        // Only one friend exists in the fixtures, so the first message from 1001 must be addressed
        // to 1002.
        assertEquals("1002", sent.get(0).get("to").getAsString());
        assertTrue(sent.get(0).get("content").getAsString().contains("快来挑战我吧"));
    }

    @Test
    public void aGameResultIsSharedToAGroup() throws Exception {
        AppTestSupport.login();
        ForwardToAllActivity forward = (ForwardToAllActivity) AppTestSupport.open(gameShare());
        // Waits 1.5 seconds of looper time so the activity's initial loading finishes before the
        // group entry is clicked.
        AppTestSupport.settle(1500);
        forward.findViewById(R.id.rl_qunzu).performClick();
        Intent next = AppTestSupport.nextStarted(forward);
        // Opening the group list must start a separate activity, which the test then launches
        // itself from the captured intent.
        assertEquals(com.alvolio.music.modules.im.widget.ForwardToDiscussionActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity groups = AppTestSupport.open(next);
        AppTestSupport.waitFor("the groups", 10000, () -> ImSupport.count(groups, R.id.recyclerView_forward) >= 1);
        int n = ImSupport.count(groups, R.id.recyclerView_forward);
        android.view.View row = null;
        // Scans rows until one shows "音乐小组", stopping at the first match, so the result does not
        // depend on row order; if none matches, row stays null and the click below fails the test.
        for (int k = 0; k < n && row == null; k++) {
            android.view.View v = ImSupport.row(groups, R.id.recyclerView_forward, k);
            if (AppTestSupport.texts(v).contains("音乐小组")) row = v;
        }
        row.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.text_send).performClick();
        AppTestSupport.waitFor("the shared message in the group", 10000,
                () -> !StubServer.get().store().findAll("discussionMessages", "from", "1001").isEmpty());
        JsonObject m = StubServer.get().store().findAll("discussionMessages", "from", "1001").get(0);
        // The test expects the group titled "音乐小组" to be stored as discussion 8201.
        assertEquals("8201", m.get("disc_id").getAsString());
        assertTrue(m.get("content").getAsString().contains("快来挑战我吧"));
    }

    @Test
    public void aGroupThatRefusesTheShareIsNotReportedAsShared() throws Exception {
        AppTestSupport.login();
        ForwardToAllActivity forward = (ForwardToAllActivity) AppTestSupport.open(gameShare());
        AppTestSupport.settle(1500);
        forward.findViewById(R.id.rl_qunzu).performClick();
        android.app.Activity groups = AppTestSupport.open(AppTestSupport.nextStarted(forward));
        // The list is loaded before the server data changes, so the client still shows the group
        // as joinable.
        AppTestSupport.waitFor("the groups", 10000, () -> ImSupport.count(groups, R.id.recyclerView_forward) >= 1);
        // the group still listed here has meanwhile removed me on the server
        for (com.google.gson.JsonElement e : StubServer.get().store().find("discussions", "id", "8201").getAsJsonArray("members")) {
            if ("1001".equals(e.getAsJsonObject().get("uid").getAsString())) e.getAsJsonObject().addProperty("del", "1");
        }
        // Clicks row 0 without searching by name, which assumes 8201 is the only or first group
        // listed.
        ImSupport.row(groups, R.id.recyclerView_forward, 0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.text_send).performClick();
        // String.valueOf guards against a null latest toast while polling, since no toast may have
        // been shown yet.
        AppTestSupport.waitFor("the refusal", 10000, () -> String.valueOf(AppTestSupport.latestToast()).contains("不在该群聊中"));
        // Gives any queued finish() a short window to run, so the assertion below would catch a
        // screen closing late.
        AppTestSupport.settle(300);
        assertFalse("the screen closed as if the share had been sent", groups.isFinishing());
        assertTrue(StubServer.get().store().findAll("discussionMessages", "from", "1001").isEmpty());
    }
}
