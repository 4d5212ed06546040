/*
 * Shows a friend's archive feed, chosen by the fid in the launching intent's bundle, and lets the
 * signed-in user like, comment, reply and delete entries. Pages from
 * GetFriendArchivesPresenterImpl fill zoneBeanList, which is kept index-aligned with
 * zoneRecordAdapter so that positions carried by bus events index both. Each action stores its
 * target position in a field and sends a request through its presenter. The callback reads that
 * field, updates the entry in memory, in the local database via ZoneDbUtil and in the adapter row,
 * then posts a refresh event. One bottom input bar serves both comments and replies; it is lifted
 * above the soft keyboard and scrolled into view by viewHandle.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.CustomErrorToast;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.GrewUpCommintEvent;
import com.alvolio.music.event.GrewUpCommintReplayEvent;
import com.alvolio.music.event.GrewUpDelCommintEvent;
import com.alvolio.music.event.HideInputEvent;
import com.alvolio.music.event.SupportEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.archive.adapter.ZoneRecordAdapter;
import com.alvolio.music.modules.archive.baseview.AddCommentView;
import com.alvolio.music.modules.archive.baseview.DelArchivesView;
import com.alvolio.music.modules.archive.baseview.DelCommentView;
import com.alvolio.music.modules.archive.baseview.GetFriendArchivesView;
import com.alvolio.music.modules.archive.baseview.SupportArchivesView;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;
import com.alvolio.music.modules.archive.db.ZoneDbUtil;
import com.alvolio.music.modules.archive.event.DelZoneEvent;
import com.alvolio.music.modules.archive.event.RefreshCommentEvent;
import com.alvolio.music.modules.archive.event.RefreshSupportEvent;
import com.alvolio.music.modules.archive.presenter.AddCommentPresenterImpl;
import com.alvolio.music.modules.archive.presenter.DelArchivesPresenterImpl;
import com.alvolio.music.modules.archive.presenter.DelCommentPresenterImpl;
import com.alvolio.music.modules.archive.presenter.GetFriendArchivesPresenterImpl;
import com.alvolio.music.modules.archive.presenter.SupportArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.AddCommentRequest;
import com.alvolio.music.modules.archive.vo.AddCommentResponse;
import com.alvolio.music.modules.archive.vo.DelArchivesRequest;
import com.alvolio.music.modules.archive.vo.DelArchivesResponse;
import com.alvolio.music.modules.archive.vo.DelCommentRequest;
import com.alvolio.music.modules.archive.vo.DelCommentResponse;
import com.alvolio.music.modules.archive.vo.GetFriendArchivesRequest;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;
import com.alvolio.music.modules.archive.vo.SupportArchivesRequest;
import com.alvolio.music.modules.archive.vo.SupportArchivesResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 好友成长档案
 */

public class FriendsGrowUpActivity extends StudentBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, GetFriendArchivesView, SupportArchivesView, AddCommentView, DelCommentView, DelArchivesView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.et_content)
    ChatEditText et_content;
    @Bind(R.id.ib_send)
    ImageView ib_send;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;

    private GetFriendArchivesPresenterImpl mPresenter;
    private GetFriendArchivesRequest mRequest;
    private ZoneRecordAdapter zoneRecordAdapter;
    /**
     * Mirrors the adapter's items by index, and every position field below indexes into it. Any
     * insert or removal must therefore hit both lists at the same index.
     */
    private List<ZoneBean> zoneBeanList;
    private String mFid;

    private String mName;
    /**
     * True while a pull-to-refresh request is pending and false during load-more.
     * getArchivesCallBack and getArchivesCallBackError use it to choose between replacing and
     * appending.
     */
    public boolean refresh = true;

    /**
     * Feed type handled here. Bus events whose type is not 4 are ignored, or for the comment
     * events they only close the input bar.
     */
    private int type = 4;

    private SupportArchivesPresenterImpl supportArchivesPresenter;
    private SupportArchivesRequest supportRequest;
    private AddCommentPresenterImpl addCommentPresenter;
    private AddCommentRequest addCommentRequest;
    private DelCommentPresenterImpl delCommentPresenter;
    private DelCommentRequest delCommentRequest;
    private DelArchivesPresenterImpl delArchivesPresenter;
    private DelArchivesRequest delArchivesRequest;
    private DialogFragmentWithConfirm delDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off system-window inset padding on the toolbar inherited from the base activity.
        mToolbar.setFitsSystemWindows(false);

    }

    /**
     * Built without an explicit looper during activity construction, so it runs messages on the
     * main thread, where the view calls below are allowed.
     */
    Handler viewHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both branches scroll the list so that screen point y ends up a fixed gap above the
            // input bar: 17dp for Scroll_List and 25dp for Scroll_List_By_Commit.
            if (msg.what == Scroll_List) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(FriendsGrowUpActivity.this, 17)));
            } else if (msg.what == Scroll_List_By_Commit) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                // Example: bar top at 1500 px, y at 1200 px, 25dp = 75 px at density 3. This gives
                // smoothScrollBy(0, -225), which moves the content down 225 px and puts the point
                // at 1425, 75 px above the bar.
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(FriendsGrowUpActivity.this, 25)));
            }
        }
    };
    private int Scroll_List = 1;
    private int Scroll_List_By_Commit = 2;
    private SharedPreferences sp;
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    private InputMethodManager inputMethodManager;
    private boolean inputMethodIsShowed;

    @Override
    protected void initData() {
        super.initData();
        imDb = DBUtil.initIM_DB(FriendsGrowUpActivity.this);
        // A missing bundle or fid makes the following lines throw, and Integer.parseInt throws
        // NumberFormatException on a non-numeric fid.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mFid = bundle.getString("fid");
        mName = bundle.getString("name");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The preferences file is named after the height constant, but only the shown flag is read
        // and written, under SHARE_PREFERENCE_SOFT_INPUT_SHOW.
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        zoneRecordAdapter = new ZoneRecordAdapter(this, 4);
        // mRequest must already exist, so initPresenter has to run before this. last_id and
        // last_time of 0 ask for the first page.
        mRequest.fid = Integer.parseInt(mFid);
        mRequest.last_id = 0;
        mRequest.last_time = 0;
        mRequest.type = 4;
        recyclerView.startRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText(mName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // zoneRecordAdapter comes from initData, so initData must run first. setMore registers
        // this activity, so reaching the footer calls onLoadMore.
        recyclerView.setAdapterWithProgress(zoneRecordAdapter);
        zoneRecordAdapter.setMore(R.layout.view_more, this);
        zoneRecordAdapter.setNoMore(R.layout.view_nomore);
        zoneBeanList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        // Any drag on the list closes the input bar. Returning false leaves the event to the list,
        // so scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideInputLayout();
                        break;
                }
                return false;
            }
        });
        // Sending happens on ACTION_DOWN rather than on a click. Returning true consumes every
        // touch on the button.
        ib_send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        String content = et_content.getText().toString();
                        if (StringUtils.isEmpty(content)) {
                            CustomErrorToast.getToast(FriendsGrowUpActivity.this, "请输入内容").show();
                            break;
                        }
                        // comment_position, send_type and replayComment are whatever the last
                        // comment or reply event set. to_id is filled only for replies.
                        ZoneBean zone = zoneBeanList.get(comment_position);
                        addCommentRequest.content = content;
                        addCommentRequest.evaluation_id = StringUtils.parseInt(zone.getId());
                        addCommentRequest.type = send_type;
                        if (send_type == 3) {
                            addCommentRequest.to_id = StringUtils.parseInt(replayComment.getId());
                        }
                        addCommentPresenter.addComment(addCommentRequest);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friends_grow_up);
    }

    @Override
    public void initPresenter() {
        mPresenter = new GetFriendArchivesPresenterImpl(this);
        mRequest = new GetFriendArchivesRequest();

        supportArchivesPresenter = new SupportArchivesPresenterImpl(this);
        supportRequest = new SupportArchivesRequest();

        addCommentPresenter = new AddCommentPresenterImpl(this);
        addCommentRequest = new AddCommentRequest();

        delCommentPresenter = new DelCommentPresenterImpl(this);
        delCommentRequest = new DelCommentRequest();

        delArchivesPresenter = new DelArchivesPresenterImpl(this);
        delArchivesRequest = new DelArchivesRequest();

    }


    /**
     * Resetting last_id to 0 restarts paging from the first page. refresh makes the callback
     * replace the list instead of appending.
     */
    public void onRefresh() {
        refresh = true;
        mRequest.last_id = 0;
        mPresenter.getFriendArchives(mRequest);
    }

    @Override
    public void onLoadMore() {
        refresh = false;
        if (zoneBeanList.size() > 0) {
            // Cursor paging: the id of the last loaded entry becomes last_id. If entries ending
            // with id 71 are loaded, 71 is sent for the next page. With nothing loaded there is no
            // cursor, so the footer is stopped instead.
            mRequest.last_id = StringUtils.parseInt(zoneBeanList.get(zoneBeanList.size() - 1).getId());
            mPresenter.getFriendArchives(mRequest);
        } else {
            zoneRecordAdapter.stopMore();
        }
    }

    @Subscribe
    public void subscribeHideInputEvent(HideInputEvent event) {

        hideInputLayout();
    }

    /**
     * Setting the bar to GONE is what lets the comment and reply subscribers open it again, since
     * they only open it while it is GONE.
     */
    private void hideInputLayout() {
        hideSoftInput();
        ll_input.setVisibility(View.GONE);
        // addCommentCallBack takes the text from the sent request, so clearing it here loses
        // nothing.
        et_content.setText("");
        et_content.setHint("");
    }

    /**
     * Offset kept from the last negative height difference, subtracted from later keyboard heights
     * in resetInputLocation.
     */
    int lastHeigh = 0;

    /**
     * On each layout pass, the gap between screen height and the bottom of the visible frame is
     * treated as the keyboard height and applied as the bar's bottom margin. Example: screen 1920
     * px and visible bottom 1200 px give a difference of 720, so margin = 720 - lastHeigh. If the
     * visible bottom were 2000 px, the difference -80 is stored and the margin is set to 0. A
     * later 640 px difference would then give 640 - (-80) = 720.
     */
    private void resetInputLocation() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = DisplayUtil.getHeightInPx(FriendsGrowUpActivity.this);
                int heightDifference = screenHeight - rect.bottom;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_input.getLayoutParams();
                int oldMargin = layoutParams.bottomMargin;
                if (heightDifference < 0) {
                    lastHeigh = heightDifference;
                    layoutParams.setMargins(0, 0, 0, 0);
                } else
                    layoutParams.setMargins(0, 0, 0, heightDifference - lastHeigh);
                // only a changed margin needs a new layout pass (else every pass asks for another)
                if (layoutParams.bottomMargin != oldMargin)
                    ll_input.requestLayout();
            }
        });
    }

    /**
     * Focus is taken first, then the keyboard request is posted to the view's queue. The scroll
     * message waits 300 ms so the bar's screen position is read after the keyboard has had time to
     * push it up.
     */
    private void showSoftInput(final int y) {
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
                Message message = new Message();
                message.what = Scroll_List_By_Commit;
                message.obj = y;
                viewHandle.sendMessageDelayed(message, 300);
            }
        });
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);

    }


    /**
     * A null response is ignored. A non-zero code only shows the server message and leaves the
     * list untouched.
     */
    @Override
    public void getArchivesCallBack(NewStudentArchivesResponse zoneResponse) {
        if (zoneResponse != null) {
            if (zoneResponse.code == 0) {
                // Refresh clears both lists before refilling, so indices start aligned again. An
                // empty or missing page shows the empty view.
                if (refresh) {
                    recyclerView.setRefreshing(false);
                    zoneBeanList.clear();
                    zoneRecordAdapter.clear();
                    if (zoneResponse != null && zoneResponse.getData() != null && zoneResponse.getData().getList() != null && zoneResponse.getData().getList().size() > 0) {
                        zoneBeanList.addAll(zoneResponse.getData().getList());
                        zoneRecordAdapter.addAll(zoneBeanList);
                    } else
                        recyclerView.showEmpty();
                } else {
                    // Load-more appends the same page to both lists. An empty page means there is
                    // no more data, so the footer is stopped.
                    if (zoneResponse != null && zoneResponse.getData() != null && zoneResponse.getData().getList() != null && zoneResponse.getData().getList().size() > 0) {
                        zoneBeanList.addAll(zoneResponse.getData().getList());
                        zoneRecordAdapter.addAll(zoneResponse.getData().getList());
                    } else
                        zoneRecordAdapter.stopMore();
                }
            } else {
                showErrorToast(zoneResponse.msg);
            }
        }
    }

    @Override
    public void getArchivesCallBackError() {
        // On failure, only the indicator matching the pending request kind is stopped, and the
        // list is left as it is.
        if (refresh) {
            recyclerView.setRefreshing(false);
        } else {
            zoneRecordAdapter.stopMore();
        }
    }

    /**
     * Index of the entry being commented on. It is set when the bar opens and read again in the
     * send handler and in addCommentCallBack.
     */
    int comment_position;

    @Subscribe
    public void subscribeGrewUpCommintEvent(GrewUpCommintEvent event) {
        // Opens the bar only for type-4 events while it is hidden. Any other event, including a
        // second tap while the bar is open, closes it, so repeated taps toggle the bar.
        if (4 == event.type && ll_input.getVisibility() == View.GONE) {
            send_type = 2;
            ll_input.setVisibility(View.VISIBLE);
            showSoftInput(event.y);
            resetInputLocation();
            comment_position = event.position;
            et_content.setHint("回复：");
        } else
            hideInputLayout();
    }

    public CommentsBean replayComment;
    /**
     * 2 means a comment on the entry itself and 3 a reply to replayComment. The value is also
     * stored as the new comment's type string.
     */
    int send_type;

    @Subscribe
    public void subscribeGrewUpCommintReplayEvent(GrewUpCommintReplayEvent event) {
        // A reply to the user's own comment, where the author id equals the signed-in uid, is
        // refused and just closes the bar.
        if (4 == event.type && !event.commentsBean.getM_student_id().equals("" + mLoginInfo.uid)
                && ll_input.getVisibility() == View.GONE) {
            send_type = 3;
            ll_input.setVisibility(View.VISIBLE);
            showSoftInput(event.y);
            resetInputLocation();
            comment_position = event.position;
            replayComment = event.commentsBean;
            et_content.setHint("回复" + replayComment.getUser_name() + "：");
        } else
            hideInputLayout();

    }

    @Override
    public void addCommentCallBack(AddCommentResponse response) {
        if (response != null) {
            if (response.code == 0) {
                // The new comment is built locally from the response id and the text that was
                // sent in the request.
                ZoneBean zone = zoneBeanList.get(comment_position);
                // Only replies (send_type 3) also get the target comment's user name, id and
                // student id.
                CommentsBean commentBean = new CommentsBean();
                commentBean.setId(response.getData().getId() + "");
                commentBean.setEvaluation_id(zone.getId());
                commentBean.setM_student_id(mLoginInfo.uid + "");
                commentBean.setContext(addCommentRequest.content);
                commentBean.setType("" + send_type);
                commentBean.setUser_name(mLoginInfo.name);
                if (send_type == 3) {
                    commentBean.setTo_user_name(replayComment.getUser_name());
                    commentBean.setTo_id(replayComment.getId());
                    commentBean.setTo_m_student_id(replayComment.getM_student_id());
                }
                // The comment is added to the entry before notifyItemChanged so the redrawn row
                // includes it. RefreshCommentEvent carries 1 here and 2 in delCommentCallBack.
                zone.getComment().add(commentBean);
                hideInputLayout();
                zoneRecordAdapter.notifyItemChanged(comment_position);
                ZoneDbUtil.addCommentBean(commentBean, imDb);
                sendEvent(new RefreshCommentEvent(type, 1,zone.getId(), commentBean));
            } else
                showErrorToast(response.msg);
        }
    }

    @Override
    public void addCommentCallBackError() {

    }

    /**
     * Index of the entry whose like request is pending. supportArchivesCallBack reads it after the
     * server answers.
     */
    int support_positon;

    @Subscribe
    public void subscribeSupportEvent(SupportEvent event) {
        if (4 == event.type) {
            showProgress("请稍等");
            support_positon = event.position;
            int zone_id = StringUtils.parseInt(zoneBeanList.get(event.position).getId());
            supportRequest.evaluation_id = zone_id;
            // State 2 is sent for an entry currently marked liked (isSupport 1), and 1 otherwise.
            if (event.isSupport == 1) {
                supportRequest.state = 2;
            } else {
                supportRequest.state = 1;
            }
            supportArchivesPresenter.supportArchives(supportRequest);
        }
    }

    @Override
    public void supportArchivesCallBack(SupportArchivesResponse response) {

        if (response != null) {
            if (response.code == 0) {
                // The local toggle follows the entry's own is_support, not the state that was
                // sent. If it is 0, it becomes 1 and a like by this user is added with the
                // server's id and a create time in seconds, so 12345678 ms becomes "12345".
                if (zoneBeanList.get(support_positon).getIs_support() == 0) {
                    zoneBeanList.get(support_positon).setIs_support(1);
                    ZoneBean zoneBean = zoneBeanList.get(support_positon);
                    ZoneSupportBean zoneSupportBean = new ZoneSupportBean();
                    zoneSupportBean.setM_student_id(mLoginInfo.uid + "");
                    zoneSupportBean.setUser_name(mLoginInfo.name);
                    zoneSupportBean.setCreate_time(System.currentTimeMillis() / 1000 + "");
                    zoneSupportBean.setEvaluation_id(zoneBean.getId());
                    zoneSupportBean.setId(response.getData().getId() + "");

                    zoneBeanList.get(support_positon).getSupport().add(zoneSupportBean);
                    ZoneDbUtil.addSupportBean(zoneBeanList.get(support_positon), zoneSupportBean, imDb, StringUtils.parseInt(mLoginInfo.uid));
                    sendEvent(new RefreshSupportEvent(type, 1,zoneBeanList.get(support_positon).getId(), zoneSupportBean));
                } else {
                    zoneBeanList.get(support_positon).setIs_support(0);
                    // Only the first like whose student id matches the signed-in uid is removed.
                    // The break right after remove stops the for-each, whose next step on the
                    // changed list could throw ConcurrentModificationException.
                    for (ZoneSupportBean zoneSupportBean : zoneBeanList.get(support_positon).getSupport()) {
                        if (zoneSupportBean.getM_student_id().equals(mLoginInfo.uid + "")) {
                            zoneBeanList.get(support_positon).getSupport().remove(zoneSupportBean);
                            ZoneDbUtil.delSupportBean(zoneBeanList.get(support_positon), zoneSupportBean, imDb, StringUtils.parseInt(mLoginInfo.uid));
                            sendEvent(new RefreshSupportEvent(type, 2,zoneBeanList.get(support_positon).getId(), zoneSupportBean));
                            break;
                        }
                    }
                }
                zoneRecordAdapter.notifyItemChanged(support_positon);
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void supportArchivesCallBackError() {

    }

    /**
     * Captured when a delete event arrives. delCommentCallBack looks up the comment by id inside
     * the entry at delPosition.
     */
    public CommentsBean delComment;
    public int delPosition;

    @Subscribe
    public void subscribeDelComment(GrewUpDelCommintEvent event) {
        if (4 == event.type) {
            hideInputLayout();
            delComment = event.commentsBean;
            delPosition = event.position;
            delCommentRequest.comment_id = StringUtils.parseInt(delComment.getId());
            delCommentRequest.evaluation_id = StringUtils.parseInt(delComment.getEvaluation_id());
            delCommentPresenter.delComment(delCommentRequest);
        }
    }

    @Override
    public void delCommentCallBack(DelCommentResponse response) {
        if (response != null) {
            if (response.code == 0) {
                ZoneBean zone = zoneBeanList.get(delPosition);
                // Matching uses id string equality, and break ends the loop right after the
                // removal. If no id matches, nothing is removed, but the row is still redrawn.
                for (CommentsBean commentsBean : zone.getComment()) {
                    if (commentsBean.getId().equals(delComment.getId())) {
                        zone.getComment().remove(commentsBean);
                        ZoneDbUtil.delCommentBean(commentsBean, imDb);
                        sendEvent(new RefreshCommentEvent(type, 2,zone.getId(), commentsBean));
                        break;
                    }
                }
                zoneRecordAdapter.notifyItemChanged(delPosition);
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void delCommentCallBackError() {

    }

    /**
     * Entry index chosen for deletion. The dialog's OK handler and delArchivesCallBack read it
     * when they run, not when the dialog was built.
     */
    public int delZonePosition;
    private DbUtils imDb;

    @Subscribe
    public void subscribeDelZoneEvent(DelZoneEvent event) {
        if (event.type == type) {
            delZonePosition = event.position;
            showDelDialog();
        }
    }

    private void showDelDialog() {
        // Built once and reused. Its listeners read delZonePosition and zoneBeanList at click
        // time, so a later delete event for another position still targets that position.
        if (delDialog == null)
            delDialog = DialogHelp.newInstance("确定删除该条记录？", "确定", "取消",
                    new OnClickOkListener() {
                        @Override
                        public void onCLickOk(String tag) {
                            showProgress("请稍等");
                            delArchivesRequest.evaluation_id = StringUtils.parseInt(zoneBeanList.get(delZonePosition).getId());
                            delArchivesPresenter.delArchive(delArchivesRequest);
                        }
                    }, new OnClickCancleListener() {
                        @Override
                        public void onClickCancle(String tag) {
                            delDialog.dismiss();
                        }
                    }, "del");
        // Skips showing the dialog once the activity is finishing.
        if (!isFinishing()) {
            delDialog.show(getSupportFragmentManager(), "del");
        }
    }

    @Override
    public void delArchivesCallBack(DelArchivesResponse response) {
        if (response != null) {
            if (response.code == 0) {
                // The entry is removed from the database, zoneBeanList and the adapter at the same
                // index, so the two lists stay aligned, and the empty view appears after the last
                // entry goes. A null response or non-zero code changes nothing.
                ZoneBean delZone = zoneBeanList.get(delZonePosition);
                ZoneDbUtil.delZone(delZone.getId(), imDb);
                zoneBeanList.remove(delZonePosition);
                zoneRecordAdapter.remove(delZonePosition);
                if (zoneBeanList.size() == 0) {
                    recyclerView.showEmpty();
                }
            }
        }
    }

    @Override
    public void delArchivesError() {

    }

}
