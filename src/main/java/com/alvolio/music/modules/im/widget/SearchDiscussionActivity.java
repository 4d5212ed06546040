/*
 * Searches the current user's discussion groups in the local IM database by name while the user
 * types, and opens a discussion chat when a result is tapped. Each non-empty text change records
 * the text in currentSearchTip and schedules a SearchTipThread on scheduledExecutor. When that
 * task runs, it queries only if its text still equals currentSearchTip, so a burst of typing
 * yields one query. Results go through mHandler, which replaces the adapter's items. initView and
 * initEvent both use adapter, so they depend on initData having created it.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.adapter.SearchDiscussionAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.utils.SoftInputUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchDiscussionActivity extends StudentBaseActivity {

    @Bind(R.id.search)
    SearchView search;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    private SearchDiscussionAdapter adapter;

    private InputMethodManager inputMethodManager;

    private DbUtils imDB;

    /**
     * Runs the delayed search tasks off the UI thread. One task is scheduled per keystroke, and
     * the pool is stopped in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops searches still waiting out their delay, so they never query the
        // database after the activity is gone.
        scheduledExecutor.shutdownNow();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                DiscussionBean discussionBean = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The chat screen receives the discussion chat type and the selected
                // DiscussionBean as a parcelable under "disBean".
                bundle.putInt("chatType", ChatType.CHAT_DISCUSSION);
                bundle.putParcelable("disBean", discussionBean);
                toActivity(ChatDemoActivity.class, bundle);
            }

        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard and clears focus; the search itself is driven
                // by text changes.
                SoftInputUtil.hideSoftInput(inputMethodManager, SearchDiscussionActivity.this);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text schedules nothing, so clearing the box leaves the last results on
                // screen.
                if (newText != null && newText.length() > 0) {
                    // Updated before scheduling so that older pending tasks see the newer text and
                    // skip. If the user types "a" then "ab" within 500 ms, the "a" task finds
                    // currentSearchTip is "ab" and does nothing, and only the "ab" task queries.
                    currentSearchTip = newText;
                    showSearchTip(newText);
                }
                return true;
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close action, so SearchView does not clear or
                // collapse the field.
                return true;
            }
        });
    }

    private String currentSearchTip;

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        adapter = new SearchDiscussionAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_discussion);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Expands the SearchView on start so the input field is shown open rather than as an icon.
        search.onActionViewExpanded();
    }

    public ScheduledFuture<?> schedule(Runnable command,
                                       long delayTimeMills) {
        return scheduledExecutor.schedule(command, delayTimeMills,
                TimeUnit.MILLISECONDS);
    }

    public void showSearchTip(String newText) {
        // Each call schedules a new task after 500 ms. Earlier tasks are not cancelled but filter
        // themselves out in run.
        schedule(new SearchTipThread(newText), 500);
    }


    class SearchTipThread implements Runnable {

        String newText ;

        public SearchTipThread(String newText) {
            this.newText = newText;
        }

        @Override
        public void run() {
            // Only query if the text has not changed during the delay
            if (newText != null && newText.equals(currentSearchTip)){
                Selector selector = Selector.from(DiscussionBean.class);
                // Matches rows owned by the current uid with del equal to 0 whose dis_name
                // contains the text anywhere, using SQL LIKE with % on both sides.
                selector.where("uid", "=", AppContext.getUid()).and("del", "=", 0).and("dis_name", "like", "%" + currentSearchTip + "%");

                try {
                    List<DiscussionBean> discussionBeens = imDB.findAll(selector);
                    // The list is handed to mHandler as message 1 instead of touching the adapter
                    // from this pool thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = discussionBeens;
                    mHandler.sendMessage(msg);
                } catch (DbException e) {
                    // On a database error no message is sent, so the previous results stay shown.
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Created while the activity is constructed, so it is tied to that thread's Looper, and
     * handleMessage updates the adapter on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clearing first makes each query's rows replace the previous results rather
                    // than append to them.
                    adapter.clear();
                    List<DiscussionBean> list = (List<DiscussionBean>) msg.obj;
                    adapter.addAll(list);
                    break;
                default:
                    break;
            }
        }
    };
}
