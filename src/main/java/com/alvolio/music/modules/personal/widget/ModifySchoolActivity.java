/*
 * Lets a logged-in student choose a school from a list that can be filtered by typed text, then
 * submits the choice as a profile change. The school presenter fills the adapter through
 * loadSchoolByCondition: null asks for the unfiltered list, and a SchoolRequest carries the search
 * text. Tapping a school stores it in currSchool and either sends the change at once or asks for
 * confirmation first. A successful modify result updates the stored login info, marks class
 * discussions deleted in the IM database, posts a ModifySchoolEvent, sets RESULT_OK and finishes.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.personal.adapter.SchoolAdapter;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.IModifySchoolPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.presenter.ModifySchoolPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.view.IModifySchoolView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.vo.response.SchoolResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.SoftInputUtil;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view for both presenters, as the listener for the confirm dialog's two buttons, and
 * as the refresh listener of the list.
 */
public class ModifySchoolActivity extends StudentBaseActivity implements IModifySchoolView, OnClickOkListener, OnClickCancleListener, IModifyInfoView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private IModifySchoolPresenter iModifySchoolPresenter;
    private SchoolAdapter adapter;
    private InputMethodManager inputMethodManager;
    private DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * Holds the last tapped school; onCLickOk and modifyCallback both read it, so it must be set
     * by an item click before either runs.
     */
    private SchoolBean currSchool;
    private IModifyInfoPresenter iModifyInfoPresenter;
    /**
     * Holds the latest non-empty query text; each delayed SearchTipThread compares its own text
     * with this value, so only the newest keystroke's task searches.
     */
    private String currentSearchTip;
    private DbUtils imDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iModifySchoolPresenter must already be set here, so this call relies on initPresenter
        // having run before this line.
        iModifySchoolPresenter.loadSchoolByCondition(null);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops the pending delayed searches, so none of them calls the presenter
        // after the activity is destroyed.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error footer makes the adapter try loading again.
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currSchool = adapter.getItem(position);
                // Only a school_id of exactly "0" skips the dialog; any other value, null
                // included, asks for confirmation first.
                if (!"0".equals(mLoginInfo.school_id)) {
                    // The dialog is built once and reused for later taps; both buttons call back
                    // into this activity with TAG.
                    if (null == dialogFragmentWithConfirm) {
                        dialogFragmentWithConfirm = DialogHelp.newInstance("更改学校后，您的学号、老师、班级将需要重新绑定，是否继续更改？"
                                , "确定", "取消", ModifySchoolActivity.this, ModifySchoolActivity.this, TAG);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithConfirm, fragmentManager, TAG);
                } else {
                    // StringUtils.parseInt is used here, while onCLickOk parses the same uid with
                    // Integer.parseInt.
                    iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid), ModifyInfoConstants.MODIFY_SCHOOL, String.valueOf(currSchool.id)));
                }
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true tells SearchView the close is handled, so its default clearing
                // and collapsing is skipped.
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the keyboard and drops focus; searching is driven by
                // onQueryTextChange, and returning true keeps SearchView from launching a search
                // itself.
                SoftInputUtil.hideSoftInput(inputMethodManager, ModifySchoolActivity.this);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box neither updates currentSearchTip nor schedules a search, so the
                // list keeps its last results.
                if (null != newText && newText.length() > 0) {
                    currentSearchTip = newText;
                    showSearchTip(newText);
                }
                return true;
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // imDb is opened here and later used by modifyCallback to update discussion rows.
        imDb = DBUtil.initIM_DB(ModifySchoolActivity.this);
        adapter = new SchoolAdapter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_school);
    }

    @Override
    public void initPresenter() {
        iModifySchoolPresenter = new ModifySchoolPresenterImpl(this);
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        adapter.setNoMore(R.layout.view_nomore);
        // Opens the search field right away instead of showing only its icon.
        search.onActionViewExpanded();
    }

    @Override
    public void onLoadMore() {
        MyLogUtil.d("调用onLoadMore了");
    }

    @Override
    public void onRefresh() {
        MyLogUtil.i("下拉刷新");
        if (null != adapter) {
            // Refresh empties the list and reloads it without a filter, even if search text is
            // still in the box.
            adapter.clear();
        }
        iModifySchoolPresenter.loadSchoolByCondition(null);
    }

    @Override
    public void loadSchoolCallback(SchoolResponse schoolResponse) {
        if (null != adapter) {
            // Each response replaces the whole list, whether it answers a search or an unfiltered
            // load.
            adapter.clear();
        }
        adapter.addAll(schoolResponse.data);
    }

    public void showSearchTip(String newText) {
        // With the 500 ms delay, typing "a" then "ab" within that time schedules two tasks; the
        // first sees currentSearchTip is "ab", not "a", and does nothing, and the second searches
        // for "ab".
        schedule(new SearchTipThread(newText), 500);
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        // A nonzero code, or a logged-out state, leaves the activity open and changes nothing.
        if (!BaseApplication.isLogOut && modifyInfoResponse.code == 0) {
            Intent intent = new Intent();
            mLoginInfo.school_id = modifyInfoResponse.data.school_id;
            mLoginInfo.school_name = modifyInfoResponse.data.school_name;
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            // The caller receives the response data under the "teacher_data" extra along with
            // RESULT_OK.
            intent.putExtra("teacher_data", modifyInfoResponse.data);
            setResult(RESULT_OK, intent);
            try {
                // Sets del to '1' on this user's discussion rows whose classroom_id is not 0,
                // leaving rows with classroom_id 0 as they are.
                String sql = "update " + TableUtils.getTableName(DiscussionBean.class) + " set del = '1' "
                        + "where uid = " + AppContext.getUid() + " and " + "classroom_id <> 0";
                imDb.execNonQuery(sql);
                // The event is posted only if the update succeeds; on a DbException the stack
                // trace is printed and the activity still finishes.
                sendEvent(new ModifySchoolEvent(currSchool));
            } catch (DbException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onClickCancle(String tag) {
        dialogFragmentWithConfirm.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {
        // Integer.parseInt throws NumberFormatException if uid is not numeric; currSchool is the
        // school tapped before the dialog was shown.
        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), ModifyInfoConstants.MODIFY_SCHOOL, String.valueOf(currSchool.id)));
    }

    /**
     * A Runnable run on a scheduledExecutor thread, so the presenter call happens off the main
     * thread.
     */
    class SearchTipThread implements Runnable {
        String newText;

        public SearchTipThread(String newText) {
            this.newText = newText;
        }


        @Override
        public void run() {
            // only search if the text has not changed during the delay
            if (newText != null && newText.equals(currentSearchTip)) {
                iModifySchoolPresenter.loadSchoolByCondition(new SchoolRequest(newText));
            }

        }
    }

    /**
     * This pool is held per activity and is shut down in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutor = Executors
            .newScheduledThreadPool(10);

    /**
     * The returned future lets a caller cancel the task; showSearchTip ignores it.
     */
    public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
       return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
    }
}
