package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.common.service.ChatService;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the im tests share: the chat screen of the main screen, the bound ChatService, and the other student's requests. */
final class ImSupport {
    /**
     * Static helpers only.
     */
    private ImSupport() {
    }

    /** The other student of the seed, a friend of 1001. */
    static final String OTHER = "13800000001";

    /** Opens StudentChatActivity as MyFragment's chat tile does. */
    /** Opens what from started, checking it is the expected screen. */
    static Activity next(Activity from, Class<?> expected) throws Exception {
        // nextStarted gives null when nothing was started, so the assertion names the screen that
        // was clicked.
        Intent i = AppTestSupport.nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        Activity a = AppTestSupport.open(i);
        // Gives the new screen 300 ms for its first asynchronous work.
        AppTestSupport.settle(300);
        return a;
    }

    static StudentChatActivity openChatHome(RevisionMainActivity main) throws Exception {
        // rl_chat sits on the rb_my tab, so that tab is selected first.
        main.findViewById(R.id.rb_my).performClick();
        AppTestSupport.settle(300);
        main.findViewById(R.id.rl_chat).performClick();
        Intent next = AppTestSupport.nextStarted(main);
        assertNotNull(next);
        assertEquals(StudentChatActivity.class.getName(), next.getComponent().getClassName());
        return (StudentChatActivity) AppTestSupport.open(next);
    }

    /** The tab of PracticeFragment (0 messages, 1 friends, 2 groups). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(StudentChatActivity home, Class<T> cls) {
        // The chat tabs are child fragments of the top fragments, so two levels are searched and
        // the first instance found is returned.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c)) return (T) c;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Lets bindService(ChatService) reach a real ChatService, as Android would. */
    static ChatService bindChatService() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatService.class);
        // Robolectric does not start a service on bindService. Registering this binder makes a
        // later bind connect to it, so it must happen before the click that binds.
        ChatService svc = Robolectric.buildService(ChatService.class, i).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), svc.onBind(i));
        return svc;
    }

    /** Opens the chat with the friend 1002 by clicking its row in the friend list. */
    static Activity openChatWithFriend(StudentChatActivity home) throws Exception {
        com.alvolio.music.modules.im.widget.FriendListFragment friends = tab(home, com.alvolio.music.modules.im.widget.FriendListFragment.class);
        ListView lv = (ListView) friends.getView().findViewById(R.id.friendListView);
        AppTestSupport.waitFor("the friend list", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        bindChatService();
        // Position 1 skips the header row at 0; no view is passed.
        lv.performItemClick(null, 1, 1);
        Intent chat = AppTestSupport.nextStarted(home);
        assertNotNull(chat);
        Activity a = AppTestSupport.open(chat);
        AppTestSupport.settle(500);
        return a;
    }

    /** A request of another student (13800000001) to the stand-in, as its app would send it; returns the reply. */
    static String callAs(String account, String action, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys and values come in pairs, and an unpaired last key is dropped. Only the values are
        // URL-encoded.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.get().baseUrl() + "/api2/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Basic authentication of account:md5(password), the same password the app logs in with.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (account + ":" + Store.md5(AppTestSupport.PASSWORD)).getBytes(StandardCharsets.UTF_8)));
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // With "\\A" as the delimiter the whole body is one token, and an empty body gives "".
        // HttpURLConnection throws on an error status instead.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The view of row pos of an EasyRecyclerView, laid out first if needed. */
    static android.view.View row(android.app.Activity a, int recyclerId, int pos) {
        com.lanlelix.EasyRecyclerView rv = (com.lanlelix.EasyRecyclerView) a.findViewById(recyclerId);
        android.support.v7.widget.RecyclerView r = rv.getmRecycler();
        // Same layout as in rowWith, so every position has a holder before the lookup.
        r.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        r.layout(0, 0, 1080, Math.max(r.getMeasuredHeight(), 1));
        android.support.v7.widget.RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
        // A position without a holder fails the test here.
        if (h == null) throw new AssertionError("no row " + pos);
        return h.itemView;
    }

    static int count(android.app.Activity a, int recyclerId) {
        android.support.v7.widget.RecyclerView.Adapter ad = ((com.lanlelix.EasyRecyclerView) a.findViewById(recyclerId)).getmRecycler().getAdapter();
        // Counts data items through RecyclerArrayAdapter's own getCount; other adapters use
        // getItemCount. A missing adapter counts as 0, so waitFor can poll before loading.
        if (ad instanceof com.lanlelix.adapter.RecyclerArrayAdapter) return ((com.lanlelix.adapter.RecyclerArrayAdapter) ad).getCount();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** A private field of a screen (views the code keeps without an id). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // Walks up the superclasses, since the field may be declared in a base screen; the first
        // class declaring the name wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Clicks the positive button of the latest (support) alert dialog. */
    static void confirmLatestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog may be a support or a platform AlertDialog; any other type fails the
        // cast.
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Makes 1001 and 1002 strangers on the stand-in (the seed has them as friends). */
    static void unfriend() {
        // Replaces the whole friends collection, removing every friendship, not only 1001–1002.
        StubServer.get().store().put("friends", new com.google.gson.JsonArray());
    }

    static com.google.gson.JsonObject friendRow(String uid, String fid) {
        // Matches one direction only: the row owned by uid that points to fid.
        for (com.google.gson.JsonObject f : StubServer.get().store().findAll("friends", "uid", uid)) {
            if (fid.equals(f.get("fid").getAsString())) return f;
        }
        return null;
    }

    /**
     * Starts the stand-in, which also drops what an earlier test in this JVM left in the app's statics
     * (the IM_DB handle whose file belonged to the earlier test, the event bus with its screens).
     */
    static void fresh() throws Exception {
        AppTestSupport.startServer();
        // Cleared before each test, so a logout left by an earlier test in this JVM doesn't carry
        // over.
        com.alvolio.music.base.BaseApplication.isLogOut = false;
    }
}
