/*
 * Drives the chat module's three local searches under Robolectric: friend names, group names and
 * one friend's message history. Each search sets a SearchView query and then counts the rows of
 * the result list. Every test starts from ImSupport.fresh(), logs in and opens the chat home, then
 * moves from screen to screen with ImSupport.next, which takes the activity started from the
 * previous one. The helper searchHistory reaches the message search through the friend settings
 * and waits for exactly one hit, so callers must first send one matching message.
 */
package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.EditText;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.widget.ChatDemoActivity;
import com.alvolio.music.modules.im.widget.DiscussionFragment;
import com.alvolio.music.modules.im.widget.FriendListFragment;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.im.widget.SearchDiscussionActivity;
import com.alvolio.music.modules.im.widget.SearchFriendActivity;
import com.alvolio.music.modules.im.widget.SearchMessageActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Searching friends, groups and chat history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from ImSupport's fresh state.
        ImSupport.fresh();
    }

    @Test
    public void searchFriendsAndGroupsByName() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        // Gives the chat home 1.5 s of simulated time to load before the tab fragment's view is
        // looked up.
        AppTestSupport.settle(1500);
        ImSupport.tab(home, FriendListFragment.class).getView().findViewById(R.id.rl_search_local_friend).performClick();
        Activity friends = ImSupport.next(home, SearchFriendActivity.class);
        ((SearchView) friends.findViewById(R.id.search)).setQuery("刘", false);
        // setQuery with submit false only changes the text, so the test lets the list refilter for
        // 500 ms before it counts rows.
        AppTestSupport.settle(500);
        assertEquals(1, ImSupport.count(friends, R.id.recyclerView_add_friend));
        ((SearchView) friends.findViewById(R.id.search)).setQuery("王", false);
        AppTestSupport.settle(500);
        // A query that matches no friend must empty the list rather than leave the earlier row in
        // place.
        assertEquals(0, ImSupport.count(friends, R.id.recyclerView_add_friend));

        ImSupport.tab(home, DiscussionFragment.class).getView().findViewById(R.id.rl_search_local_discussion).performClick();
        Activity groups = ImSupport.next(home, SearchDiscussionActivity.class);
        ((SearchView) groups.findViewById(R.id.search)).setQuery("音乐", false);
        // The group result is polled for up to 5 s rather than given a fixed delay.
        AppTestSupport.waitFor("the group found", 5000, () -> ImSupport.count(groups, R.id.recyclerView) == 1);
        ImSupport.bindChatService();
        ImSupport.row(groups, R.id.recyclerView, 0).performClick();
        // nextStarted returns the intent the group screen started; the chat activity is not
        // created, and only its class and bundle are checked.
        Intent chat = AppTestSupport.nextStarted(groups);
        assertEquals(ChatDemoActivity.class.getName(), chat.getComponent().getClassName());
        // The chatType in the intent's bundle must be 30002 for a chat opened from this group row.
        assertEquals(30002, chat.getBundleExtra("bundle").getInt("chatType"));
    }

    @Test
    public void searchTheChatHistoryWithAFriend() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        ((EditText) chat.findViewById(R.id.et_content)).setText("周末去音乐会");
        // Sends the one message that the history search must find; the 1.5 s delay lets it be
        // handled before the search starts.
        chat.findViewById(R.id.ib_send).performClick();
        AppTestSupport.settle(1500);
        Activity search = searchHistory(chat, "音乐会");
        // texts joins the row's visible strings, so contains checks that the hit shows the whole
        // sent message, not only the searched word.
        assertTrue(AppTestSupport.texts(ImSupport.row(search, R.id.recyclerView, 0)).contains("周末去音乐会"));
        ((SearchView) search.findViewById(R.id.search)).setQuery("足球", false);
        AppTestSupport.waitFor("nothing found", 5000, () -> ImSupport.count(search, R.id.recyclerView) == 0);
    }

    @Test
    public void aFoundMessageWithManyNewerOnesOpensTheChatAtIt() throws Exception {
        StudentChatActivity home = ImSupport.openChatHome(AppTestSupport.login());
        Activity chat = ImSupport.openChatWithFriend(home);
        ((EditText) chat.findViewById(R.id.et_content)).setText("周末去音乐会");
        chat.findViewById(R.id.ib_send).performClick();
        AppTestSupport.settle(1500);
        // Sends 21 more messages after the one that is searched for, 100 ms apart, so the found
        // message is buried under many newer ones.
        for (int i = 1; i <= 21; i++) {
            ((EditText) chat.findViewById(R.id.et_content)).setText("第" + i + "条消息");
            chat.findViewById(R.id.ib_send).performClick();
            AppTestSupport.settle(100);
        }
        AppTestSupport.settle(1500);
        Activity search = searchHistory(chat, "音乐会");
        ImSupport.bindChatService();
        ImSupport.row(search, R.id.recyclerView, 0).performClick();
        Activity found = ImSupport.next(search, ChatDemoActivity.class);
        AppTestSupport.settle(500);
        // The first row of the chat opened from the hit must be the found message, which shows the
        // chat opens at it rather than at the newest messages.
        assertTrue(AppTestSupport.texts(ImSupport.row(found, R.id.recyclerView_chat, 0)).contains("周末去音乐会"));
    }

    /** The chat's friend settings → its message search, searched for this word, which one message holds. */
    static Activity searchHistory(Activity chat, String word) throws Exception {
        // The path runs chat, then friend settings, then message search; each ImSupport.next takes
        // the screen that the previous click started.
        chat.findViewById(R.id.rl_to_friend_setting).performClick();
        Activity settings = ImSupport.next(chat, FriendSettingActivity.class);
        settings.findViewById(R.id.rl_search_message).performClick();
        Activity search = ImSupport.next(settings, SearchMessageActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery(word, false);
        // Waits for exactly one hit, so a second matching message in the history would make this
        // time out after 5 s.
        AppTestSupport.waitFor("the message found", 5000, () -> ImSupport.count(search, R.id.recyclerView) == 1);
        return search;
    }
}
