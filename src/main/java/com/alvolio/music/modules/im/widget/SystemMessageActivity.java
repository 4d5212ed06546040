/*
 * Shows the current user's system messages, reading the list from a local database table. Local
 * rows are shown in pages of 20, newest sys_id first. A refresh asks the server through
 * GetSysMessagePresenter, and its callback stores the result, rereads the first page and updates
 * the conversation-list row keyed uid plus "_0_2". Scrolling loads older pages from the database,
 * typing in the search box runs a LIKE query whose results go into a popup, and clear-all first
 * marks every local message read on the server, then deletes the local rows in readSysMsgCallBack.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.SearchSystemMessagePop;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.ReceiveSysMessageEvent;
import com.alvolio.music.event.SysMsgItemClickEvent;
import com.alvolio.music.event.SysMsgPopItemClickEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.adapter.SystemMessageAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.im.presenter.GetSysMessagePresenter;
import com.alvolio.music.modules.im.presenter.ReadSysMsgPresenterImp;
import com.alvolio.music.modules.im.view.IGetSysMessageView;
import com.alvolio.music.modules.im.view.IReadSysMsgView;
import com.alvolio.music.modules.im.vo.request.GetSysMessageRequest;
import com.alvolio.music.modules.im.vo.request.ReadSysMsgRequest;
import com.alvolio.music.modules.im.vo.response.GetSysMessageResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SystemMessageActivity extends StudentBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, IReadSysMsgView, IGetSysMessageView {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;
    @Bind(R.id.recyclerView_chat)
    EasyRecyclerView recyclerView_chat;
    @Bind(R.id.rl_clear_message)
    RelativeLayout rl_clear_message;
    @Bind(R.id.rl_search_sys_message)
    RelativeLayout rl_search_sys_message;
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.textView)
    TextView textView;

    SystemMessageAdapter sysMessageAdapter;
    /**
     * Mirrors the adapter's contents and order: item clicks index into it by position, and the
     * sys_id of its last element is the cursor onLoadMore pages from.
     */
    private List<SystemMessageBean> allSysMessageBeanList;
    private InputMethodManager inputMethodManager;
    private SearchSystemMessagePop systemMessagePop;
    private LinearLayout ll_collect_expression;
    private LinearLayout ll_forward;
    private LinearLayout ll_copy;
    private LinearLayout ll_delete;
    private LinearLayout popView;
    private static final int ARROW_HEIGHT = 7;
    private static final int ARROW_WIDTH = 15;
    private static final int WINDOW_CORNERS_RADIUS = 8;
    private DbUtils imDB;
    /**
     * Built on the first clear click and reused afterwards, so its OK and cancel listeners are
     * created only once.
     */
    private DialogFragmentWithConfirm clearDialog;
    private GetSysMessagePresenter presenterImp;
    private ReadSysMsgPresenterImp readSysMsgPresenterImp;
    /**
     * Set only when clear-all sends its read request and reset by item clicks, so
     * readSysMsgCallBack deletes local data for the clear-all request rather than for a single
     * message being marked read.
     */
    private boolean isClean = false;
    private DbUtils desktop_red_DB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initEvent() {
        // The hint text view hides while the search box has focus and comes back on blur only if
        // nothing was typed, so it never overlaps a query.
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //编辑框获取焦点
                    textView.setVisibility(View.GONE);
                } else {
                    //编辑框失去焦点
                    String searchContent = edit_search.getText().toString();
                    if (StringUtils.isEmpty(searchContent)) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Touching the list pulls focus away from the search box, which fires the blur branch
        // above; returning false leaves the touch to the list so scrolling and clicks still work.
        recyclerView_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerView_chat.requestFocus();
                return false;
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchContent = s.toString();
                // Emptying the box, including when onBackPressed sets it to "", closes the popup
                // instead of running a query.
                if (StringUtils.isEmpty(searchContent)) {
                    systemMessagePop.hidePop();

                } else {
                    try {
                        // quotes are doubled so the input stays inside the SQL string literal
                        String escapedContent = searchContent.replace("'", "''");
                        String sql = "AND ( title LIKE '%" + escapedContent + "%' OR contents LIKE '%" + escapedContent + "%' )";
                        // The search is limited to the current uid and matches the typed text
                        // anywhere in title or contents; for input ab the condition becomes title
                        // LIKE '%ab%' OR contents LIKE '%ab%'. Results come only from the local
                        // table.
                        Selector selector = Selector.from(SystemMessageBean.class).where("uid", "=", "" + AppContext.getUid()).expr(sql);
                        List<SystemMessageBean> searchSysMessageList = imDB.findAll(selector);
                        systemMessagePop.updateList(searchSysMessageList);
                        // The popup is anchored to the search bar and refilled on every keystroke.
                        systemMessagePop.showPop(rl_search_sys_message);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rl_clear_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing on screen the dialog is skipped and a toast says there is nothing
                // to clear.
                if (sysMessageAdapter.getCount() == 0) {
                    showToast("暂无可清除消息");
                    return;
                }
                if (clearDialog == null) {
                    clearDialog = DialogHelp.newInstance("所有当前显示的系统消息将被清除，是否继续清除？", "确定", "取消", new OnClickOkListener() {
                        @Override
                        public void onCLickOk(String tag) {
                            try {
                                // Marks the next readSysMsgCallBack as the end of clear-all; the
                                // actual deletion waits for that callback.
                                isClean = true;
                                ReadSysMsgRequest readSysMsgRequest = new ReadSysMsgRequest();
                                // All local rows for the user are collected, not just the loaded
                                // page, so the server marks every stored message read before they
                                // are deleted.
                                List<SystemMessageBean> localSysMsgList = imDB.findAll(Selector.from(SystemMessageBean.class).where("uid", "=", "" + AppContext.getUid()));
                                StringBuilder sb = new StringBuilder();
                                if (localSysMsgList != null && localSysMsgList.size() > 0) {
                                    for (SystemMessageBean systemMessageBean : localSysMsgList) {
                                        sb.append(systemMessageBean.getId()).append(",");
                                    }
                                    // Trims the trailing comma from the joined ids: rows with ids
                                    // 3, 7 and 9 build "3,7,9," and send "3,7,9".
                                    String ids = sb.substring(0, sb.length() - 1);
                                    readSysMsgRequest.ids = ids;
                                    showProgress("正在清除");
                                    readSysMsgPresenterImp.readSysMsg(readSysMsgRequest);
                                } else {
                                    // With no local rows there is nothing to send, so the dialog
                                    // just closes.
                                    clearDialog.dismiss();
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new OnClickCancleListener() {
                        @Override
                        public void onClickCancle(String tag) {
                            clearDialog.dismiss();
                        }
                    }, "clear");
                }
                // Runs on every click, so the reused dialog is shown again under the tag "clear".
                clearDialog.show(getSupportFragmentManager(), "clear");
            }
        });
    }

    private String getContent(MsgData data) {
        // Renders the parts held in data into one display string.
        return MessageUtil.generateMessageContent(data);
    }


    @Override
    protected void initData() {
        super.initData();
        // Opens the message database used by every query and write in this activity; initView
        // reads this handle and the adapter created below, so initData must run before initView.
        imDB = DBUtil.initIM_DB(SystemMessageActivity.this);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(SystemMessageActivity.this);
        allSysMessageBeanList = new ArrayList<>();
        sysMessageAdapter = new SystemMessageAdapter(this);
        systemMessagePop = new SearchSystemMessagePop(SystemMessageActivity.this);
        // initPopWindow runs once here so the text watcher only has to update and show the popup.
        systemMessagePop.initPopWindow();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenterImp = new GetSysMessagePresenter(this);
        readSysMsgPresenterImp = new ReadSysMsgPresenterImp(this);
        // Pull-to-refresh calls onRefresh, which fetches from the server.
        recyclerView_chat.setRefreshListener(this);
    }

    /**
     * Sorts in place by numeric id, largest first, and returns the same list: comparing lhs id 5
     * with rhs id 9 gives 9 - 5 = 4, so 9 sorts ahead.
     */
    private List<SystemMessageBean> desc(List<SystemMessageBean> chatBeens) {
        Collections.sort(chatBeens, new Comparator<SystemMessageBean>() {
            @Override
            public int compare(SystemMessageBean lhs, SystemMessageBean rhs) {
                return StringUtils.parseInt(rhs.id) - StringUtils.parseInt(lhs.id);
            }
        });
        return chatBeens;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_system_message);
    }


    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_chat.setLayoutManager(linearLayoutManager);
        recyclerView_chat.setItemAnimator(new DefaultItemAnimator());
        recyclerView_chat.setAdapterWithProgress(sysMessageAdapter);
        sysMessageAdapter.setMore(R.layout.view_more, this);
        sysMessageAdapter.setNoMore(R.layout.view_nomore);
        try {
            // Shows the newest 20 locally stored messages for this user before the server answers;
            // orderBy with true sorts sys_id descending, so index 0 is the newest.
            allSysMessageBeanList = imDB.findAll(Selector.from(SystemMessageBean.class).where("uid", "=", "" + AppContext.getUid()).limit(20).orderBy("sys_id", true));
            if (allSysMessageBeanList.size() > 0) {
                sysMessageAdapter.addAll(allSysMessageBeanList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The refresh starts after the local rows are in the adapter, so the cached page is
        // visible while the server is asked.
        recyclerView_chat.startRefresh();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onRefresh() {
        // The response arrives in getSysMessageCallBack or getSysMessageError.
        presenterImp.getSysMessage(new GetSysMessageRequest());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Leaving the screen clears the red flag on the system-message conversation row and
            // posts MessageRedEvent so subscribers can redraw their badges; the event is posted
            // even when that row does not exist.
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_0_2");
            if (messageListBean != null) {
                messageListBean.isRed = 0;
                imDB.saveOrUpdate(messageListBean);
            }
            BusProvider.getBusInstance().post(new MessageRedEvent());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
    }

    @Override
    public void getSysMessageCallBack(GetSysMessageResponse response) {
        // The list and the adapter are both emptied first, so the page reread below replaces what
        // was shown rather than extending it.
        allSysMessageBeanList.clear();
        sysMessageAdapter.clear();
        List<SystemMessageBean> data = response.getData();
        try {
            for (SystemMessageBean systemMessageBean : data) {
                // Each server row is stamped with the current uid, which every local query filters
                // on, and with a sys_id parsed from its id, which paging and ordering use; id "42"
                // gives sys_id 42.
                systemMessageBean.uid = "" + AppContext.getUid();
                systemMessageBean.setSys_id(StringUtils.parseInt(systemMessageBean.id));
            }
            // saveOrUpdateAll merges the server rows into the local table, and the first page is
            // then read back from the table, so locally kept messages appear alongside new ones.
            imDB.saveOrUpdateAll(data);
            allSysMessageBeanList = imDB.findAll(Selector.from(SystemMessageBean.class).where("uid", "=", "" + AppContext.getUid()).limit(20).orderBy("sys_id", true));
            sysMessageAdapter.addAll(allSysMessageBeanList);
            // An empty table after the merge shows the empty view.
            if (allSysMessageBeanList.size() == 0) {
                recyclerView_chat.showEmpty();
            }
            if (allSysMessageBeanList.size() > 0) {
                try {
                    // The conversation-list row is created if missing and overwritten with type 2,
                    // no red flag, and the newest message as its preview; its id uid plus "_0_2"
                    // is the same one onDestroy and readSysMsgCallBack use.
                    MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_0_2");
                    if (messageListBean == null) {
                        messageListBean = new MessageListBean();
                    }

                    messageListBean.setId(AppContext.getUid() + "_0_2");
                    messageListBean.type = 2;
                    messageListBean.setUid(AppContext.getUid());
                    messageListBean.isRed = 0;

                    // Index 0 is the newest message because the query orders by sys_id
                    // descending. It becomes the preview of the conversation list entry.
                    SystemMessageBean systemMessageBean = allSysMessageBeanList.get(0);
                    messageListBean.fid = StringUtils.parseInt(systemMessageBean.id);
                    systemMessageBean.uid = "" + AppContext.getUid();
                    systemMessageBean.setSys_id(StringUtils.parseInt(systemMessageBean.id));

                    messageListBean.setName(systemMessageBean.getTitle());
                    messageListBean.setMark_name(systemMessageBean.getTitle());
                    MsgData msgData = new MsgData();
                    String content = systemMessageBean.getTitle();
                    // The preview is built from the title, not the contents, by parsing it into
                    // message parts and rendering them with generateMessageContent.
                    List<BaseData> das = MessageUtil.parseEtContentStr(content);
                    msgData.datas = das;
                    messageListBean.setContent(MessageUtil.generateMessageContent(msgData));
                    // The stored time is the parsed time multiplied by 1000, so 1700 becomes
                    // 1700000.
                    messageListBean.setTime(StringUtils.parseLong(systemMessageBean.getTime()) * 1000);
                    imDB.saveOrUpdate(messageListBean);


                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getSysMessageError() {
        // Stops the spinner first; half a second later the empty view appears, but only if
        // nothing, not even local rows, is on screen.
        recyclerView_chat.setRefreshing(false);
        if (sysMessageAdapter.getCount() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView_chat.showEmpty();
                }
            }, 500);
        }
    }

    @Subscribe
    public void subscribeSysMessageEvent(ReceiveSysMessageEvent event) {
        // Only type 0 events change the screen; the new message goes to the front of the list and
        // the adapter is rebuilt from it so positions stay aligned. The message is not written to
        // the local table here.
        if (event.type == 0) {
            SystemMessageBean systemMessageBean = event.systemMessageBean;
            allSysMessageBeanList.add(0, systemMessageBean);
            sysMessageAdapter.clear();
            sysMessageAdapter.addAll(allSysMessageBeanList);
        }

    }


    @Override
    public void onBackPressed() {
        // An open search popup takes the back press: it is dismissed and the search text cleared,
        // and the activity finishes only on a later press.
        if (systemMessagePop.popupWindow != null && systemMessagePop.popupWindow.isShowing()) {
            systemMessagePop.popupWindow.dismiss();
            edit_search.setText("");
        } else {
            finish();
        }
    }

    Handler handler = new Handler();

    @Override
    public void onLoadMore() {
        // Runs after 500 ms on the activity's handler. Paging is keyed on sys_id, not an offset:
        // if the last shown row has sys_id 41, the next query returns up to 20 rows with sys_id
        // below 41, newest first. An empty result stops load-more; with an empty list nothing is
        // queried and load-more is not stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != allSysMessageBeanList && allSysMessageBeanList.size() > 0) {
                        List<SystemMessageBean> moreSysMessageBeanList = imDB.findAll(Selector.from(SystemMessageBean.class).where("uid", "=", "" + AppContext.getUid()).and("sys_id", "<", allSysMessageBeanList.get(allSysMessageBeanList.size() - 1).sys_id).limit(20).orderBy("sys_id", true));
                        if (moreSysMessageBeanList != null && moreSysMessageBeanList.size() > 0) {
                            allSysMessageBeanList.addAll(moreSysMessageBeanList);
                            sysMessageAdapter.addAll(moreSysMessageBeanList);
                        } else {
                            sysMessageAdapter.stopMore();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }


    @Override
    public void readSysMsgCallBack() {
        // Acts only for the clear-all request; single-message reads leave isClean false and end
        // here with no change.
        if (isClean) {
            hideProgress();
            try {
                // Deletes every local system message for the user and the conversation-list row,
                // then posts MessageRedEvent, empties the list and adapter, and resets isClean so
                // later reads do nothing here.
                imDB.delete(SystemMessageBean.class, WhereBuilder.b("uid", "=", "" + AppContext.getUid()));
                imDB.deleteById(MessageListBean.class, AppContext.getUid() + "_0_2");
                BusProvider.getBusInstance().post(new MessageRedEvent());
                allSysMessageBeanList.clear();
                sysMessageAdapter.clear();
                clearDialog.dismiss();
                isClean = false;
                recyclerView_chat.showEmpty();
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void readSysMsgCallBackError() {

    }


    @Subscribe
    public void sysMsgItemClickEvent(SysMsgItemClickEvent event) {
        // Marks one message read on the server. The clicked position indexes
        // allSysMessageBeanList, which holds the adapter's rows in the same order, and clearing
        // isClean keeps the callback from deleting local data.
        isClean = false;
        ReadSysMsgRequest readSysMsgRequest = new ReadSysMsgRequest();
        readSysMsgRequest.ids = allSysMessageBeanList.get(event.position).getId();
        readSysMsgPresenterImp.readSysMsg(readSysMsgRequest);

    }

    @Subscribe
    public void sysMsgPopItemClickEvent(SysMsgPopItemClickEvent event) {
        // Sends the same read request for a message picked in the search popup, which supplies the
        // id directly instead of a position.
        isClean = false;
        ReadSysMsgRequest readSysMsgRequest = new ReadSysMsgRequest();
        readSysMsgRequest.ids = event.id;
        readSysMsgPresenterImp.readSysMsg(readSysMsgRequest);

    }

}
