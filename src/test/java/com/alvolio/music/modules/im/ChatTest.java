/*
 * Robolectric tests for one-to-one chat against the stub server. Each test starts from
 * ImSupport.fresh(), logs in, opens the chat home and then a friend's chat. From there it acts
 * through the screen's views or through server calls made as the other account. Results are
 * checked three ways: the stub store's chatMessages records, the ChatBean rows in the IM_DB
 * database opened through DBUtil, and the item count of the chat's RecyclerView adapter. The
 * helpers search the view tree for face-panel cells and for views by class and text prefix, and
 * they drive the picture selector and hand its result back to the chat.
 */
package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.alvolio.music.utils.MessageUtil;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a friend: sending text through ChatService, receiving over UDP, history in IM_DB. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Before
    public void setUp() throws Exception {
        // Resets the chat state before every test, so counts such as shown(chat) start from zero.
        ImSupport.fresh();
    }

    private static List<ChatBean> history() throws Exception {
        // Reads every ChatBean row again on each call, so polling sees rows written after the
        // previous check.
        return DBUtil.initIM_DB(RuntimeEnvironment.getApplication()).findAll(Selector.from(ChatBean.class));
    }

    private static ChatBean find(String text) throws Exception {
        List<ChatBean> all = history();
        // Returns the first row whose content contains the text. An empty or null history, or a
        // row with null content, is passed over.
        if (all != null) for (ChatBean c : all) if (c.content != null && c.content.contains(text)) return c;
        return null;
    }

    private static int shown(Activity chat) {
        RecyclerView.Adapter a = ((EasyRecyclerView) chat.findViewById(R.id.recyclerView_chat)).getmRecycler().getAdapter();
        // A chat whose list has no adapter yet counts as showing nothing.
        return a == null ? 0 : a.getItemCount();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.ib_send).performClick();
    }

    /** The shown cell of the face panel's page (a RecyclerView inside recyclerView_face). */
    private static View faceCell(View v, int index) {
        // Only a shown recyclerView_face counts, so hidden pages of the face panel are skipped.
        // The index is a child of the inner RecyclerView, which is a laid-out view rather than an
        // adapter position.
        if (v.getId() == R.id.recyclerView_face && v.isShown()) {
            return ((EasyRecyclerView) v).getmRecycler().getChildAt(index);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = faceCell(((ViewGroup) v).getChildAt(i), index);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The first view of the class under v whose text (a TextView's) starts with the prefix. */
    private static <T extends View> T first(View v, Class<T> cls, String prefix) {
        // Non-TextView classes match on class alone. Button is a TextView subclass, so its text
        // must start with the prefix, and an empty prefix matches any text.
        if (cls.isInstance(v) && (!(v instanceof TextView) || ((TextView) v).getText().toString().startsWith(prefix))) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), cls, prefix);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean onServer(String part) {
        // Only messages sent by 1001 are searched, matching on part of their content.
        for (JsonObject m : StubServer.get().store().findAll("chatMessages", "from", "1001")) {
            if (m.get("content").getAsString().contains(part)) return true;
        }
        return false;
    }

    @Test
    public void sentTextFaceAndPictureReachTheFriendAndAreKept() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        send(chat, "你好，一起练习吧");
        AppTestSupport.waitFor("the message on the server", 10000, () -> {
            for (JsonObject m : StubServer.get().store().findAll("chatMessages", "from", "1001")) {
                if ("1002".equals(m.get("to").getAsString()) && m.get("content").getAsString().contains("一起练习")) return true;
            }
            return false;
        });
        // Status 1 is the value awaited as "sent", and status 2 is the one awaited as "failed" in
        // the last test.
        AppTestSupport.waitFor("the sent state in IM_DB", 10000, () -> find("一起练习") != null && find("一起练习").message_send_status == 1);
        assertEquals(1, shown(chat));
        // The input box is emptied once the text goes out.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        // a face picked in the face panel (its third, face_3) goes out as its index; the face button is on the screen
        assertTrue(chat.findViewById(R.id.ib_face).isShown() && chat.findViewById(R.id.ib_face).getWidth() > 0);
        chat.findViewById(R.id.ib_face).performClick();
        AppTestSupport.settle(300);
        // Child index 2 is the third face. It puts [face_3] in the box, and it goes out with
        // sysfaceindex="3".
        faceCell(chat.getWindow().getDecorView(), 2).performClick();
        assertEquals("[face_3]", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        chat.findViewById(R.id.ib_send).performClick();
        AppTestSupport.waitFor("the face on the server", 10000, () -> onServer("sysfaceindex=\"3\""));
        // a picture on the device (240 x 240), ticked in the selector: it is uploaded and sent with its real
        // width, height and size, and its row shows it
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File(dir, "drawing.png");
        // Copies the stub server's 240 x 240 seed image into the device's Pictures folder, where
        // the selector finds it.
        try (InputStream in = new URL(StubServer.get().baseUrl() + "/files/seed/puzzle1.png").openStream();
             FileOutputStream out = new FileOutputStream(png)) {
            out.write(in.readAllBytes());
        }
        pick(chat);
        AppTestSupport.waitFor("the picture on the server", 15000, () -> onServer("type=\"1\""));
        // The message carries the file's real dimensions and its byte length as read from the
        // copied file.
        assertTrue("the picture's real width, height and size", onServer("w=\"240\" h=\"240\" size=\"" + png.length() + "\""));
        // Three items so far: the text, the face and the picture, which is at position 2.
        assertEquals(3, shown(chat));
        View picture = ImSupport.row(chat, R.id.recyclerView_chat, 2).findViewById(R.id.iv_chat_item);
        assertTrue(picture.isShown() && picture.getWidth() > 0);
        // a picture whose chat history (and so its conversation row) is cleared while it goes out is still sent
        pick(chat);
        // The history is cleared from the friend's settings screen while this second picture is
        // still being sent.
        chat.findViewById(R.id.rl_to_friend_setting).performClick();
        Activity settings = ImSupport.next(chat, FriendSettingActivity.class);
        settings.findViewById(R.id.rl_clear_message).performClick();
        ImSupport.confirmLatestDialog();
        // The kept row for the file must still reach status 1 after the clearing.
        AppTestSupport.waitFor("the picture sent", 15000, () -> kept(png) != null && kept(png).message_send_status == 1);
    }

    /** Ticks the one picture on the device in the chat's picture selector. */
    private static void pick(Activity chat) throws Exception {
        chat.findViewById(R.id.rl_selecet_pic).performClick();
        Intent pick = AppTestSupport.nextStarted(chat);
        // The picture button must open the image selector library's activity.
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = AppTestSupport.open(pick);
        ListView pictures = first(picker.getWindow().getDecorView(), ListView.class, "");
        // Exactly one picture must be on the device, namely the one copied in the test.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        // The finish button is found by its text beginning 完成(1/, which it shows once one picture
        // is ticked.
        first(picker.getWindow().getDecorView(), Button.class, "完成(1/").performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and Intent are handed to the chat as its activity result.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ChatBean kept(File f) throws Exception {
        // Matches a row whose imagePath equals the file's path, and returns the first one found or
        // null.
        for (ChatBean c : history()) if (f.getPath().equals(c.imagePath)) return c;
        return null;
    }

    @Test
    public void aMessagePushedOverUdpShowsInTheOpenChat() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // The account must be online on the stub's UDP side before the push, or the push would not
        // reach the app.
        AppTestSupport.waitFor("the UDP login", 10000, () -> StubServer.get().udp().isOnline("1001"));
        Activity chat = ImSupport.openChatWithFriend(home);
        MsgData data = new MsgData();
        data.datas.add(new SimpleData("晚上一起唱歌"));
        // Sends as the other account (1002 to 1001), with content built by MessageUtil from the
        // same MsgData the app uses.
        String reply = ImSupport.callAs(ImSupport.OTHER, "sendMessage", "uid", "1002", "fid", "1001",
                "content", MessageUtil.generateMessageContent(data));
        assertTrue(reply, reply.contains("\"code\":0"));
        AppTestSupport.waitFor("the pushed message in the chat", 10000, () -> shown(chat) == 1);
        ChatBean kept = find("晚上一起唱歌");
        // The kept row records the sender as 1002.
        assertEquals(1002, kept.fromId);
        // a picture pushed shows the picture (asked for as its "_WxH.jpg" thumbnail)
        MsgData pic = new MsgData();
        // A PictureData with the seed image's URL, 240 x 240 and size 931.
        pic.datas.add(new com.alvolio.music.modules.im.beans.PictureData(StubServer.get().baseUrl() + "/files/seed/puzzle1.png", 240, 240, 931));
        ImSupport.callAs(ImSupport.OTHER, "sendMessage", "uid", "1002", "fid", "1001", "content", MessageUtil.generateMessageContent(pic));
        AppTestSupport.waitFor("the pushed picture in the chat", 10000, () -> shown(chat) == 2);
        android.widget.ImageView picture = (android.widget.ImageView) ImSupport.row(chat, R.id.recyclerView_chat, 1).findViewById(R.id.iv_chat_item);
        // The row's image counts as loaded once its drawable is a BitmapDrawable.
        AppTestSupport.waitFor("the picture loaded", 10000, () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void whitespaceIsNotSentAndTooLongTextIsRefused() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        // Whitespace-only text sends nothing and shows nothing.
        send(chat, "   ");
        StringBuilder sb = new StringBuilder();
        // 500 characters are refused with the 发送文本过长 toast.
        for (int i = 0; i < 500; i++) sb.append('音');
        send(chat, sb.toString());
        assertTrue(AppTestSupport.latestToast().contains("发送文本过长"));
        AppTestSupport.settle(500);
        assertEquals(0, shown(chat));
        // Neither attempt reaches the server.
        assertTrue(StubServer.get().store().findAll("chatMessages", null, null).isEmpty());
    }

    @Test
    public void aMessageToSomeoneNoLongerAFriendIsMarkedFailed() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        // The friendship is removed on the server as the other account before anything is sent.
        ImSupport.callAs(ImSupport.OTHER, "removeFirend", "uid", "1002", "fid", "1001");
        send(chat, "还在吗");
        // The message is kept locally with status 2, and the server stores nothing.
        AppTestSupport.waitFor("the failed state in IM_DB", 10000, () -> find("还在吗") != null && find("还在吗").message_send_status == 2);
        assertTrue(StubServer.get().store().findAll("chatMessages", null, null).isEmpty());
    }
}
