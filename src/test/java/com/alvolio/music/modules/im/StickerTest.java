package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.fragment.CollectExpressionFragment;
import com.alvolio.music.modules.im.widget.DeleteCollectedExpressionActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Collected stickers: the chat's sticker panel loads them, the delete screen removes them. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Before
    public void setUp() throws Exception {
        ImSupport.fresh();
    }

    private static CollectExpressionFragment panel(Activity chat) {
        for (Fragment f : ((AppCompatActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectExpressionFragment) return (CollectExpressionFragment) f;
        }
        return null;
    }

    @Test
    public void collectedStickersLoadInTheChatAndCanBeDeleted() throws Exception {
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
        chat.findViewById(R.id.ib_face).performClick();
        AppTestSupport.waitFor("the sticker panel", 10000, () -> panel(chat) != null);
        CollectExpressionFragment panel = panel(chat);
        // the panel's first cell (no url) opens the delete screen with the whole list
        AppTestSupport.waitFor("the collected stickers", 10000, () -> ((ArrayList<?>) ImSupport.field(panel, "collectExpressionList")).size() == 3);
        ArrayList<CollectExpressionBean.IdsBean> list = ImSupport.field(panel, "collectExpressionList");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("collecedList", list);
        Intent i = new Intent(chat, DeleteCollectedExpressionActivity.class).putExtra("bundle", bundle);
        Activity del = AppTestSupport.open(i);
        assertEquals(2, ImSupport.count(del, R.id.recyclerView_collected_expression));
        del.findViewById(R.id.text_delete).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请选择表情"));
        ImSupport.row(del, R.id.recyclerView_collected_expression, 0).findViewById(R.id.cb_delete).performClick();
        del.findViewById(R.id.text_delete).performClick();
        AppTestSupport.waitFor("the deletion on the server", 10000,
                () -> StubServer.get().store().findAll("userExpressions", "uid", "1001").size() == 1);
        assertEquals("bb22", StubServer.get().store().findAll("userExpressions", "uid", "1001").get(0).get("md5").getAsString());
    }
}
