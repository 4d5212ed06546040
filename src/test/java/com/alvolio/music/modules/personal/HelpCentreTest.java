/*
 * Exercises the help centre, About and the older "me" screen under Robolectric after logging in
 * against StubServer. Screens are reached through ProfileTest.openFromMe or by clicking and then
 * opening AppTestSupport.nextStarted with AppTestSupport.open. Screen content is compared as the
 * text gathered by AppTestSupport.texts, after list forces the question RecyclerView through
 * measure and layout so its rows exist to be read. Effects on the server, such as sent feedback,
 * are checked in StubServer's store. find searches the view tree for the WebView and the category
 * GridView.
 */
package com.alvolio.music.modules.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.personal.widget.AboutActivity;
import com.alvolio.music.modules.personal.widget.CallCenterActivity;
import com.alvolio.music.modules.personal.widget.CallKeFuActivity;
import com.alvolio.music.modules.personal.widget.FeedbackActivity;
import com.alvolio.music.modules.personal.widget.HelpWebActivity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.personal.widget.QaDetailListActivity;
import com.alvolio.music.modules.personal.widget.QaDetailWebActivity;
import com.alvolio.music.modules.personal.widget.QaSearchResultActivity;
import com.brinetec.onekeyshare.OnekeyShare;
import com.google.gson.JsonObject;
import com.lanlelix.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help centre (questions, search, article, contact, feedback), About, and the older "me" screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
        ProfileTest.allowClicks();
    }

    /**
     * RecyclerView creates row views only during layout, so it is measured and laid out by hand at
     * 480 by 4000 pixels; without this findViewHolderForAdapterPosition would find no holder and
     * texts would miss the rows.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerView_qa)).getmRecycler();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static CallCenterActivity callCenter() throws Exception {
        // The cast holds only if rl_feedback on the "me" screen opens CallCenterActivity.
        CallCenterActivity c = (CallCenterActivity) ProfileTest.openFromMe(AppTestSupport.login(), R.id.rl_feedback);
        // texts lays the list out again on every poll, so rows bound after the questions arrive
        // are counted.
        AppTestSupport.waitFor("the questions", 10000, () -> texts(c).contains("忘记密码怎么办？"));
        return c;
    }

    private static String texts(Activity a) {
        // Called for its layout side effect; a screen without recyclerView_qa makes this throw, so
        // texts only suits the question screens.
        list(a);
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    @Test
    public void helpCentreListsQuestionsAndOpensOne() throws Exception {
        CallCenterActivity c = callCenter();
        // Read from the store so the final assertion checks that more than one question was
        // seeded.
        int seeded = StubServer.get().store().list("personalQa").size();
        assertTrue(texts(c).contains("如何绑定学号？"));
        RecyclerView rv = list(c);
        // position 0 is the category header; 1 is the first question
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppTestSupport.nextStarted(c);
        assertEquals(QaDetailWebActivity.class.getName(), next.getComponent().getClassName());
        QaDetailWebActivity web = (QaDetailWebActivity) AppTestSupport.open(next);
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        // The first question row opens the article page whose URL ends with that question's id, 1.
        assertTrue(url, url.endsWith("/help/qa/1"));
        assertTrue(seeded > 1);
    }

    private static WebView webView(Activity a) {
        return find(a.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Depth-first preorder search that checks the root itself first and returns the first match,
     * or null when none is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void categoryGridOpensItsQuestionsAndTheContactScreen() throws Exception {
        CallCenterActivity c = callCenter();
        AppTestSupport.settle(700);   // the grid gets its adapter 500 ms after the first page
        GridView grid = find(c.getWindow().getDecorView(), GridView.class);
        assertNotNull(grid);
        assertEquals(4, grid.getAdapter().getCount());   // three categories and 联系客服
        // A null view is accepted here; position 0 is the first category, and position 3, the last
        // of the four, is the contact entry used below.
        grid.performItemClick(null, 0, 0);
        Intent next = AppTestSupport.nextStarted(c);
        assertEquals(QaDetailListActivity.class.getName(), next.getComponent().getClassName());
        QaDetailListActivity cat = (QaDetailListActivity) AppTestSupport.open(next);
        AppTestSupport.waitFor("the category's questions", 10000, () -> texts(cat).contains("如何绑定学号？"));
        assertFalse(texts(cat).contains("录音没有声音怎么办？"));
        // The category screen's title is the name of the category that was tapped.
        assertEquals("账号与登录", ((TextView) cat.findViewById(R.id.toolbar_title)).getText().toString());

        grid.performItemClick(null, 3, 3);
        Intent kefu = AppTestSupport.nextStarted(c);
        assertEquals(CallKeFuActivity.class.getName(), kefu.getComponent().getClassName());
        CallKeFuActivity k = (CallKeFuActivity) AppTestSupport.open(kefu);
        assertTrue(((TextView) k.findViewById(R.id.tv_phone)).getText().toString().endsWith("400-000-0000"));
        k.findViewById(R.id.tv_call_phone).performClick();
        Intent dial = AppTestSupport.nextStarted(k);
        // The call button must start a dial intent whose data holds the number, not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().contains("400-000-0000"));
    }

    @Test
    public void keywordSearchShowsTheMatchingQuestions() throws Exception {
        CallCenterActivity c = callCenter();
        TextView key = c.findViewById(R.id.ed_key);
        key.setText("录音");
        // Sends the keyboard's search action as the field's editor action, which starts the
        // search.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppTestSupport.nextStarted(c);
        assertEquals(QaSearchResultActivity.class.getName(), next.getComponent().getClassName());
        QaSearchResultActivity r = (QaSearchResultActivity) AppTestSupport.open(next);
        AppTestSupport.waitFor("the results", 10000, () -> texts(r).contains("录音没有声音怎么办？"));
        assertFalse(texts(r).contains("忘记密码怎么办？"));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        CallCenterActivity c = callCenter();
        TextView key = c.findViewById(R.id.ed_key);
        // Blank spaces count as no keyword: the toast shows and no screen is started.
        key.setText("  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppTestSupport.latestToast().contains("请输入关键字"));
        assertEquals(null, AppTestSupport.nextStarted(c));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        CallCenterActivity c = callCenter();
        c.findViewById(R.id.tv_feed_back).performClick();
        FeedbackActivity f = (FeedbackActivity) ProfileTest.openNext(c);
        ((TextView) f.findViewById(R.id.et_content)).setText("练习时录音有杂音");
        // The counter shows characters typed out of the limit: the text has 8 characters, so
        // 8/100.
        assertEquals("8/100", ((TextView) f.findViewById(R.id.tv_count)).getText().toString());
        f.findViewById(R.id.tv_done).performClick();
        // The screen finishes itself once the feedback is sent, which marks the end of the
        // request.
        AppTestSupport.waitFor("the feedback sent", 10000, f::isFinishing);
        // Exactly one record is expected, with the content as typed and the logged-in uid 1001.
        List<JsonObject> kept = StubServer.get().store().findAll("personalIdeas", null, null);
        assertEquals(1, kept.size());
        assertEquals("练习时录音有杂音", kept.get(0).get("content").getAsString());
        assertEquals("1001", kept.get(0).get("uid").getAsString());
    }

    @Test
    public void emptyFeedbackGetsTheMessage() throws Exception {
        CallCenterActivity c = callCenter();
        c.findViewById(R.id.tv_feed_back).performClick();
        FeedbackActivity f = (FeedbackActivity) ProfileTest.openNext(c);
        f.findViewById(R.id.tv_done).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请填写反馈内容"));
        // Allows any delayed work to run before showing that the screen stayed open and nothing
        // reached the store.
        AppTestSupport.settle(300);
        assertFalse(f.isFinishing());
        assertTrue(StubServer.get().store().findAll("personalIdeas", null, null).isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndSharesTheDownloadPage() throws Exception {
        AboutActivity a = (AboutActivity) ProfileTest.openFromMe(AppTestSupport.login(), R.id.rl_about);
        assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().contains("v2.2.6"));
        a.findViewById(R.id.share_btn).performClick();
        // The share button's click is observed through the last share OnekeyShare shows, whose URL
        // must be the download page.
        OnekeyShare shown = OnekeyShare.getLastShown();
        assertNotNull(shown);
        assertEquals("http://www.demo-school.example/download", shown.getUrl());
    }

    @Test
    public void olderMeScreenOpensTheHelpPage() throws Exception {
        AppTestSupport.login();
        // PersonalActivity is built directly with an explicit intent, since the test opens it
        // without navigating to it.
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)).setup().get();
        assertTrue(AppTestSupport.texts(p.getWindow().getDecorView()).contains("张小乐"));
        p.findViewById(R.id.rl_feedback).performClick();
        Intent next = AppTestSupport.nextStarted(p);
        assertEquals(HelpWebActivity.class.getName(), next.getComponent().getClassName());
        HelpWebActivity h = (HelpWebActivity) AppTestSupport.open(next);
        String url = shadowOf(webView(h)).getLastLoadedUrl();
        // The help page is the server address from the string resource with /help appended.
        assertEquals(h.getString(R.string.server) + "/help", url);
    }
}
