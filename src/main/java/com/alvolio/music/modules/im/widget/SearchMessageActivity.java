/*
 * Searches the messages of one conversation while the user types, and opens the chat at a tapped
 * result. initData reads the conversation from the intent's "bundle" extra: a disId of 0 means a
 * single chat with fid, and any other value means a discussion. Text changes are debounced 500 ms
 * through SearchTipThread on scheduledExecutor, and only the latest text reaches the presenter.
 * searchMessageCallback then replaces the adapter's items and shows the empty view when nothing
 * matches.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.SearchMessageAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.presenter.ISearchMessagePresenter;
import com.alvolio.music.modules.im.presenter.SearchMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISearchMessageView;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;
import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;
import com.alvolio.music.modules.im.vo.response.SearchMessageResponse;
import com.alvolio.music.utils.SoftInputUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchMessageActivity extends StudentBaseActivity implements ISearchMessageView {

    private InputMethodManager inputMethodManager;

    @Bind(R.id.search)
    SearchView search;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    private DbUtils imDB;
    private String fid;
    /**
     * Bundle.getInt returns 0 when "disId" is absent, so a missing key selects single-chat mode.
     */
    private int disId;

    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);
    private SearchMessageAdapter adapter;

    private ISearchMessagePresenter iSearchMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in onCreate and handed to every search request, so each request carries the
        // database handle.
        imDB = DBUtil.initIM_DB(this);

    }

    @Override
    protected void onDestroy() {
        // Stops the pool before the base teardown, so searches still waiting out their delay are
        // dropped.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchMessageVO searchMessageVO = adapter.getItem(position);

                Bundle bundle = new Bundle();
                ChatBean chatBean = new ChatBean();
                chatBean.id = searchMessageVO.id;
                // For a single chat, fromId is parsed from the result's String fromId and throws
                // NumberFormatException if it is not a decimal integer. For a discussion, the bean
                // carries disId and has is_dis set to true.
                if (disId == 0) {
                    bundle.putInt("chatType", ChatType.CHAT_SINGLE);
                    chatBean.fromId = Integer.parseInt(searchMessageVO.fromId);
                }else {
                    bundle.putInt("chatType", ChatType.CHAT_DISCUSSION);
                    chatBean.disId =disId;
                    chatBean.is_dis = true;
                }
                chatBean.createTime = searchMessageVO.createTime;
                chatBean.friend_name = searchMessageVO.friend_name;
                chatBean.mark_name = searchMessageVO.mark_name;
                // The chat bean is stored under its class's simple name, "ChatBean", and the
                // sender's head url is stored separately.
                bundle.putParcelable(ChatBean.class.getSimpleName(),chatBean);
                bundle.putString("f_head_url",searchMessageVO.url);
                toActivity(ChatDemoActivity.class,bundle);
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Consumes the close action, so SearchView keeps its text and stays expanded.
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the keyboard and drops focus; searching follows text changes.
                SoftInputUtil.hideSoftInput(inputMethodManager, SearchMessageActivity.this);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text schedules nothing, so clearing the box keeps the last results.
                if (newText != null && newText.length() > 0) {
                    // Set before scheduling so that every older pending task sees the newer text
                    // and skips. If the user types "he" then "hel" within 500 ms, only the "hel"
                    // task searches.
                    currentSearchTip = newText;
                    showSearchTip(newText);
                }
                return true;
            }
        });

    }

    private String currentSearchTip;


    public void showSearchTip(String newText) {
        // Each keystroke adds a task. Earlier tasks are not cancelled but skip themselves in run.
        schedule(new SearchTipThread(newText), 500);
    }

    public ScheduledFuture<?> schedule(Runnable command,
                                       long delayTimeMills) {
        return scheduledExecutor.schedule(command, delayTimeMills,
                TimeUnit.MILLISECONDS);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        search.onActionViewExpanded();
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry a "bundle" extra. Without it, getBundleExtra returns null and
        // these reads throw NullPointerException.
        fid = getIntent().getBundleExtra("bundle").getString("fid");
        disId = getIntent().getBundleExtra("bundle").getInt("disId");
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        adapter = new SearchMessageAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_message);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this activity as its ISearchMessageView.
        iSearchMessagePresenter = new SearchMessagePresenterImpl(this);
    }

    @Override
    public void searchMessageCallback(SearchMessageResponse searchMessageResponse) {

        adapter.clear();
        adapter.addAll(searchMessageResponse.chatBeanList);
        // A search with no matches switches the list to its empty view.
        if (adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    class SearchTipThread implements Runnable {

        String newText ;

        public SearchTipThread(String newText) {
            this.newText = newText;
        }

        @Override
        public void run() {
            // Only search if the text has not changed during the delay
            if (newText != null && newText.equals(currentSearchTip)){
                // Picks the request by mode: a single chat sends the uid and fid, and a discussion
                // sends the uid and disId, both with the text and imDB.
                if (disId == 0){
                    iSearchMessagePresenter.searchMessage(new SearchMessageRequest(AppContext.getUid()+"",fid,newText,imDB));
                }else {
                    iSearchMessagePresenter.searchDiscussionMessage(new SearchDiscussionMessageRequest(AppContext.getUid()+"",disId,newText,imDB));
                }
            }

        }
    }
}
