/*
 * Exercises the UDP push channel end to end against the stub server's UDP side for user 1001.
 * online() logs in and waits until the stub server sees 1001 connected; most tests call it first,
 * because pushes only reach a client that is online. Tests then act as the other user through
 * ImSupport.callAs, or send raw UDP datagrams, or post to the JNI layer's handler. They then poll
 * local databases, notifications, fragment tags, tab rows or the server's online state. handler()
 * reaches that JNI handler by reflection for the time-out case.
 */
package com.alvolio.music.modules.im;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.lkskt.frame.jni.Liblksjni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UdpService: pushes become notifications and badges, re-login after a time-out, logged in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class UdpChannelTest {
    @Before
    public void setUp() throws Exception {
        ImSupport.fresh();
    }

    /**
     * Both calls must finish before a test triggers a push; a push sent earlier would find no UDP
     * session to deliver to.
     */
    private static RevisionMainActivity online() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        return main;
    }

    @Test
    public void aFriendRequestPushGivesANotificationAndTheNewFriendBadge() throws Exception {
        // Removes the fixture friendship first, so the friend request below comes from someone who
        // is not yet a friend.
        ImSupport.unfriend();
        online();
        // The request goes to the server as 1002, and the server pushes it to 1001 over UDP.
        ImSupport.callAs(ImSupport.OTHER, "addFirendApply", "uid", "1002", "fid", "1001", "reason", "你好");
        AppTestSupport.waitFor("the new-friend count", 10000, () -> {
            // The new-friend badge record is keyed by the logged-in uid "1001"; a value of 1 means
            // the push was handled.
            HaveNewFriend h = DBUtil.initHave_Newfriend_Db(RuntimeEnvironment.getApplication()).findById(HaveNewFriend.class, "1001");
            return h != null && h.hasNewFriend == 1;
        });
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only checks that some notification was posted, not its text.
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void afterAHeartbeatTimeOutTheServiceLogsInAgain() throws Exception {
        online();
        // Drops the session on the server side only; the client is not told, so it must find out
        // on its own.
        StubServer.get().udp().logout("1001");
        Handler h = handler();
        // Posts message 3003 to the JNI handler, the input the test uses for the time-out case.
        h.sendMessage(Message.obtain(h, 3003));
        // Advances the main looper clock 11 seconds so delayed messages the handler schedules get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AppTestSupport.waitFor("the new UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
    }

    @Test
    public void aLoginElsewhereEndsTheSessionAndSaysSo() throws Exception {
        RevisionMainActivity main = online();
        // A second socket acts as another device; try-with-resources closes it once the log-out
        // has been seen.
        try (DatagramSocket other = new DatagramSocket()) {
            // Builds a UDP login (cmd 1) for the same account with the MD5 of the password, the
            // same hash the store uses for accounts.
            String login = "{\"cmd\":1,\"seq\":1,\"data\":\"" + AppTestSupport.ACCOUNT + "," + Store.md5(AppTestSupport.PASSWORD) + ",,,2,\"}";
            byte[] b = login.getBytes(StandardCharsets.UTF_8);
            other.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), StubServer.UDP_PORT));
            // BaseApplication.isLogOut is a static flag, so it turns true even though no screen is
            // in front for this check.
            AppTestSupport.waitFor("the log-out", 10000, () -> BaseApplication.isLogOut);
        }
        // The hint is a fragment added under BaseActivity.TAG_LOGIN_OTHER; it may be added after
        // the flag flips, hence the second wait.
        AppTestSupport.waitFor("the hint", 5000, () -> main.getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_LOGIN_OTHER) != null);
    }

    @Test
    public void aLoginElsewhereWhileAScreenIsInTheBackgroundIsSaidOnItsReturn() throws Exception {
        online();
        org.robolectric.android.controller.ActivityController<com.alvolio.music.modules.myLibrary.widget.LibraryActivity> c =
                org.robolectric.Robolectric.buildActivity(com.alvolio.music.modules.myLibrary.widget.LibraryActivity.class).setup();
        // Pauses, saves state and stops it, leaving the activity in the background when the
        // log-out arrives.
        c.pause().saveInstanceState(new android.os.Bundle()).stop();
        try (DatagramSocket other = new DatagramSocket()) {
            String login = "{\"cmd\":1,\"seq\":1,\"data\":\"" + AppTestSupport.ACCOUNT + "," + Store.md5(AppTestSupport.PASSWORD) + ",,,2,\"}";
            byte[] b = login.getBytes(StandardCharsets.UTF_8);
            other.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), StubServer.UDP_PORT));
            AppTestSupport.waitFor("the log-out", 10000, () -> BaseApplication.isLogOut);
        }
        // Lets any work queued by the log-out run before the screen comes back.
        AppTestSupport.settle(300);
        // The hint must appear only once the screen is restarted and resumed, not while it was
        // stopped.
        c.restart().resume();
        AppTestSupport.waitFor("the hint on return", 5000, () -> c.get().getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_LOGIN_OTHER) != null);
        // Confirming the hint must start LoginActivity from the returning screen.
        c.get().getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_LOGIN_OTHER).getView()
                .findViewById(com.alvolio.music.R.id.tv_confirm).performClick();
        assertEquals(com.alvolio.music.modules.login.widget.LoginActivity.class.getName(),
                AppTestSupport.nextStarted(c.get()).getComponent().getClassName());
    }

    @Test
    public void groupMessagesSentWhileLoggedOutArriveAfterTheLogin() throws Exception {
        // Both messages are sent before online() is called, so the client is not logged in when
        // the server stores them.
        for (String text : new String[]{"明天排练", "记得带谱子"}) {
            com.alvolio.music.modules.im.beans.MsgData data = new com.alvolio.music.modules.im.beans.MsgData();
            data.datas.add(new com.alvolio.music.modules.im.beans.SimpleData(text));
            // Each message has its own guid, "g-" plus its text, so the two are distinct messages
            // on the server.
            String reply = ImSupport.callAs(ImSupport.OTHER, "sendMsgToDiscussion", "disc_id", "8201", "guid", "g-" + text,
                    "content", com.alvolio.music.utils.MessageUtil.generateMessageContent(data));
            assertTrue(reply, reply.contains("\"code\":0"));
        }
        online();
        // After login the client must fetch the stored group messages and save both in its local
        // IM database under disId 8201.
        AppTestSupport.waitFor("both group messages", 10000, () -> {
            java.util.List<com.alvolio.music.modules.im.beans.ChatBean> l = DBUtil.initIM_DB(RuntimeEnvironment.getApplication())
                    .findAll(com.lidroid.xutils.db.sqlite.Selector.from(com.alvolio.music.modules.im.beans.ChatBean.class).where("disId", "=", 8201));
            return l != null && l.size() == 2;
        });
    }

    /**
     * Reads Liblksjni's private "handler" field by reflection; the assertion fails the test if the
     * field is still null, so it is only called after online().
     */
    private static Handler handler() throws Exception {
        java.lang.reflect.Field f = Liblksjni.class.getDeclaredField("handler");
        f.setAccessible(true);
        Handler h = (Handler) f.get(Liblksjni.getInstance());
        assertNotNull(h);
        return h;
    }

    @Test
    public void aGroupAFriendCreatesAppearsInTheGroupTab() throws Exception {
        com.alvolio.music.modules.main.widget.StudentChatActivity home = ImSupport.openChatHome(online());
        // disc_id "0" with 1001 in uids is sent as 1002; the test expects the group to reach
        // 1001's tab.
        String reply = ImSupport.callAs(ImSupport.OTHER, "setDiscussion", "disc_id", "0", "uids", "1001", "topic", "周末合唱", "is_open", "1", "is_classroom", "0");
        assertTrue(reply, reply.contains("\"code\":0"));
        com.lanlelix.EasyRecyclerView rv = (com.lanlelix.EasyRecyclerView) ImSupport.tab(home,
                com.alvolio.music.modules.im.widget.DiscussionFragment.class).getView().findViewById(com.alvolio.music.R.id.recyclerView_discussion);
        // Reuses ImListsTest.rowWith, which is package-visible for this reason, to poll the group
        // tab.
        AppTestSupport.waitFor("the new group in the tab", 10000, () -> ImListsTest.rowWith(rv, "周末合唱") != null);
    }

    @Test
    public void aFriendWhoRemovesMeLeavesTheFriendTab() throws Exception {
        com.alvolio.music.modules.main.widget.StudentChatActivity home = ImSupport.openChatHome(online());
        android.widget.ListView lv = (android.widget.ListView) ImSupport.tab(home,
                com.alvolio.music.modules.im.widget.FriendListFragment.class).getView().findViewById(com.alvolio.music.R.id.friendListView);
        // Two rows: the list's header row and the single fixture friend 1002.
        AppTestSupport.waitFor("the friend list", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        ImSupport.callAs(ImSupport.OTHER, "removeFirend", "uid", "1002", "fid", "1001");
        // After 1002 removes 1001 on the server, only the header row may remain.
        AppTestSupport.waitFor("the friend gone", 10000, () -> lv.getAdapter().getCount() == 1);
        // and can ask again: the request reaches me as a new friend
        String reply = ImSupport.callAs(ImSupport.OTHER, "addFirendApply", "uid", "1002", "fid", "1001", "reason", "再加一次");
        // A code of 0 in the reply shows the server accepted a new request after the removal.
        assertTrue(reply, reply.contains("\"code\":0"));
        AppTestSupport.waitFor("the new-friend count", 10000, () -> {
            HaveNewFriend h = DBUtil.initHave_Newfriend_Db(RuntimeEnvironment.getApplication()).findById(HaveNewFriend.class, "1001");
            return h != null && h.hasNewFriend == 1;
        });
    }

    @Test
    public void aFriendsNewNameReachesTheFriendTab() throws Exception {
        com.alvolio.music.modules.main.widget.StudentChatActivity home = ImSupport.openChatHome(online());
        android.widget.ListView lv = (android.widget.ListView) ImSupport.tab(home,
                com.alvolio.music.modules.im.widget.FriendListFragment.class).getView().findViewById(com.alvolio.music.R.id.friendListView);
        AppTestSupport.waitFor("the friend list", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // the friend renames in the profile (ModifyInfoModelImpl's request)
        String reply = ImSupport.callAs(ImSupport.OTHER, "saveStudentInfo", "id", "1002", "type", "1", "name", "刘音音");
        assertTrue(reply, reply.contains("\"code\":0"));
        AppTestSupport.waitFor("the new name in the tab", 10000, () -> {
            // the tab reloads its rows after the push
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (AppTestSupport.texts(lv.getAdapter().getView(i, null, lv)).contains("刘音音")) return true;
            }
            return false;
        });
        // The local friend record, whose id joins the two uids as "1001_1002", must hold the new
        // name as well as the tab row.
        assertEquals("刘音音", DBUtil.initIM_DB(RuntimeEnvironment.getApplication())
                .findById(com.alvolio.music.modules.im.beans.FriendsBean.class, "1001_1002").getFriend_name());
    }

    @Test
    public void stoppingTheServiceLogsOut() throws Exception {
        online();
        // Creating and destroying a fresh UdpService must end the UDP session of 1001 on the stub
        // server.
        org.robolectric.Robolectric.buildService(com.alvolio.music.common.service.UdpService.class).create().destroy();
        AppTestSupport.waitFor("the UDP log-out", 10000, () -> !StubServer.get().udp().isOnline("1001"));
    }
}
