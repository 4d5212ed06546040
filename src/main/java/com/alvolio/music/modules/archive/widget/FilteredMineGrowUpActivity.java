/*
 * Shows a filtered, paged list of archive records in a refreshable recycler, and lets the user
 * like a record, comment on it, reply to a comment, and delete a comment or a whole record. Filter
 * values arrive in the intent's "bundle" extra and are copied into a single reusable request.
 * Refresh resets the paging cursor, and load-more sends the last item's id, or pages a join-detail
 * request by page number when come_type is 1. User actions arrive as Otto events, and only those
 * whose type equals this list's type (5) are acted on. Each one goes through a presenter, and each
 * success callback updates zoneBeanList, the local database and the adapter row, then posts a
 * refresh event.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Context;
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
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.URLs;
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
import com.alvolio.music.modules.archive.baseview.GetNewArchivesView;
import com.alvolio.music.modules.archive.baseview.SupportArchivesView;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;
import com.alvolio.music.modules.archive.db.ZoneDbUtil;
import com.alvolio.music.modules.archive.event.DelZoneEvent;
import com.alvolio.music.modules.archive.event.RefreshCommentEvent;
import com.alvolio.music.modules.archive.event.RefreshSupportEvent;
import com.alvolio.music.modules.archive.event.RefreshZoneAfterDelEvent;
import com.alvolio.music.modules.archive.presenter.AddCommentPresenterImpl;
import com.alvolio.music.modules.archive.presenter.DelArchivesPresenterImpl;
import com.alvolio.music.modules.archive.presenter.DelCommentPresenterImpl;
import com.alvolio.music.modules.archive.presenter.GetNewStudentArchivesPresenterImpl;
import com.alvolio.music.modules.archive.presenter.SupportArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.AddCommentRequest;
import com.alvolio.music.modules.archive.vo.AddCommentResponse;
import com.alvolio.music.modules.archive.vo.DelArchivesRequest;
import com.alvolio.music.modules.archive.vo.DelArchivesResponse;
import com.alvolio.music.modules.archive.vo.DelCommentRequest;
import com.alvolio.music.modules.archive.vo.DelCommentResponse;
import com.alvolio.music.modules.archive.vo.GetActionJoinDetailRequest;
import com.alvolio.music.modules.archive.vo.GetNewStudentArchivesRequest;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;
import com.alvolio.music.modules.archive.vo.SupportArchivesRequest;
import com.alvolio.music.modules.archive.vo.SupportArchivesResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选后展示的所有少年时光
 */

public class FilteredMineGrowUpActivity extends StudentBaseActivity implements
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, GetNewArchivesView, SupportArchivesView, AddCommentView, DelCommentView, DelArchivesView {
    /**
     * Used as the SharedPreferences file name rather than as a key; the keyboard-shown flag is
     * stored in that file under the key below.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    /**
     * True while the pending list request should replace the list and false for load-more; the
     * success and error callbacks both branch on it.
     */
    public boolean refresh = true;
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
    /**
     * Always URLs.getNewStudentArchives, set in initPresenter and passed with every list request.
     */
    private String url;
    private int e_type;
    private int tag;
    /**
     * The logged-in user's uid parsed to an int and sent as the request's m_student_id.
     */
    private int m_student_id;
    /**
     * Scrolls the list so that a tapped row ends up just above the input bar. msg.obj carries the
     * tapped screen y, and the scroll is minus (bar top − y − gap). For example, with the bar top
     * at 1200, y at 900 and a 25dp gap of 50px, the call is smoothScrollBy(0, -250), so the
     * content moves down and the row ends at 1150, 50px above the bar. If y is below the bar top,
     * the value turns positive and the content moves up instead.
     */
    Handler viewHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The two message codes differ only in the gap used: 17dp for Scroll_List and 25dp for
            // Scroll_List_By_Commit.
            if (msg.what == Scroll_List){
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0,-((ll_input_location[1] - y) - DisplayUtil.dp2px(FilteredMineGrowUpActivity.this,17)));
            }else if (msg.what == Scroll_List_By_Commit){
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0,-((ll_input_location[1] - y) - DisplayUtil.dp2px(FilteredMineGrowUpActivity.this,25)));
            }
        }
    };

    /**
     * These codes are plain instance fields; viewHandle only reads them when a message is handled,
     * which happens after construction.
     */
    private int Scroll_List = 1;
    private int Scroll_List_By_Commit = 2;
    private DbUtils imDb;
    private InputMethodManager inputMethodManager;
    private SharedPreferences sp;
    private boolean inputMethodIsShowed;
    /**
     * 回复格式，回复区分 回复和回复列表
     * 1:直接输入
     * 2:回复
     * 3:回复列表
     */
    int send_type;
    /**
     * 评论位置
     */
    int comment_position;

    /**
     * 支持位置
     */
    int support_positon;

    /**
     * sub_type, activity_id and type3 come from the intent bundle and read as 0 when their key is
     * absent.
     */
    private int sub_type;
    private int activity_id;
    private int type3;
    /**
     * 来自哪个页面
     * 1:他人参与详情
     * 2:别的
     */
    private int come_type;
    /**
     * 回复的对象
     */
    public CommentsBean replayComment;

    /**
     * 删除的评论
     */
    public CommentsBean delComment;
    /**
     * Search text from the bundle key "ed_key", which defaults to "" when that key is absent.
     */
    private String keyword;
    /**
     * Row index of the record whose comment is being deleted, saved in subscribeDelComment and
     * read in delCommentCallBack.
     */
    public int delPosition;
    /**
     * 删除少年回忆的位置
     */
    public int delZonePosition;
    /**
     * One request object is reused for every send. Its fields are overwritten on each send, and
     * addCommentCallBack reads content back from it to build the local comment.
     */
    private AddCommentRequest addCommentRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With fitsSystemWindows off, the toolbar does not take padding for the system bars.
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initData() {
        super.initData();
        imDb = DBUtil.initIM_DB(this);
        // mRequest is created in initPresenter, so initPresenter must have run before this method
        // fills it.
        m_student_id = StringUtils.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        // The intent must carry a "bundle" extra; getInt returns 0 for any key it lacks.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        sub_type = bundle.getInt("sub_type");
        e_type = bundle.getInt("e_type");
        tag = bundle.getInt("tag");
        type3 = bundle.getInt("type3");
        keyword = bundle.getString("ed_key","");
        come_type = bundle.getInt("come_type");
        activity_id = bundle.getInt("action_id");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The stored keyboard flag is restored here and set to true again each time showSoftInput
        // runs.
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, 0);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        // type is already 5 here, because its field initializer runs when the activity is
        // constructed.
        zoneRecordAdapter = new ZoneRecordAdapter(this,type);
        mRequest.m_student_id = m_student_id;
        // last_id 0 and last_time 0 ask for the first page; onLoadMore later moves last_id to the
        // id of the last loaded record.
        mRequest.last_id = 0;
        mRequest.last_time = 0;
        mRequest.type = type;
        mRequest.sub_type = sub_type;
        mRequest.e_type = e_type;
        mRequest.tag_id = tag;
        mRequest.type3 = type3;
        mRequest.keyword = keyword;
        // Join-detail paging counts pages from 1, unlike mRequest, which pages by the id of the
        // last record.
        joinDetailRequest = new GetActionJoinDetailRequest();
        joinDetailRequest.page = 1;
        joinDetailRequest.activity_id = activity_id;


        recyclerView.startRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        // Only come_type 1 changes the title; any other value keeps the title given by the layout.
        if(come_type == 1){
            toolbar_title.setText("参与详情");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter comes from initData, so initData has to run before initView.
        recyclerView.setAdapterWithProgress(zoneRecordAdapter);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        zoneRecordAdapter.setMore(R.layout.view_more, this);
        zoneRecordAdapter.setNoMore(R.layout.view_nomore);
        // zoneBeanList only exists from this point on, and every callback and event handler
        // indexes it by row position.
        zoneBeanList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        // Any drag on the list closes the input bar. Returning false lets the recycler still
        // handle the move and scroll.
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

        // Sending fires on ACTION_DOWN rather than on a click, and returning true consumes every
        // touch on the button. Empty text only shows a toast and sends nothing. comment_position
        // picks the record, and send_type 3 also sets to_id to the id of the comment being replied
        // to.
        ib_send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        String content = et_content.getText().toString();
                        if(StringUtils.isEmpty(content)){
                            CustomErrorToast.getToast(FilteredMineGrowUpActivity.this, "请输入内容").show();
                            break;
                        }
                        ZoneBean zone = zoneBeanList.get(comment_position);
                        addCommentRequest.content = content;
                        addCommentRequest.evaluation_id = StringUtils.parseInt(zone.getId());
                        addCommentRequest.type = send_type;
                        if (send_type == 3) {
                            // 回复列表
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
        setContentView(R.layout.activity_filtered_mine_grow_up);
    }

    /**
     * Creates each presenter with this activity as its view, together with the request object it
     * will reuse.
     */
    @Override
    public void initPresenter() {
        mPresenter = new GetNewStudentArchivesPresenterImpl(this);
        mRequest = new GetNewStudentArchivesRequest();
        url = URLs.getNewStudentArchives;

        supportArchivesPresenter = new SupportArchivesPresenterImpl(this);
        supportRequest = new SupportArchivesRequest();

        addCommentPresenter = new AddCommentPresenterImpl(this);
        addCommentRequest = new AddCommentRequest();

        delCommentPresenter = new DelCommentPresenterImpl(this);
        delCommentRequest = new DelCommentRequest();

        delArchivesPresenter= new DelArchivesPresenterImpl(this);
        delArchivesRequest = new DelArchivesRequest();
    }

    @Override
    public void onRefresh() {
        // Setting last_id to 0 makes the next response replace the list from the first page,
        // because refresh is true.
        refresh = true;
        mRequest.last_id = 0;
        if(come_type == 1){
            joinDetailRequest.page = 1;
            mPresenter.getActionJoinDetail(joinDetailRequest);
        }else {
            mPresenter.getNewStudentArchives(mRequest, url);
        }
    }

    @Override
    public void onLoadMore() {
        refresh = false;
        if(come_type == 1){
            joinDetailRequest.page ++;
            mPresenter.getActionJoinDetail(joinDetailRequest);
        }else {
            if(zoneBeanList.size() > 0) {
                mRequest.last_id = StringUtils.parseInt(zoneBeanList.get(zoneBeanList.size() - 1).getId());
                mPresenter.getNewStudentArchives(mRequest, url);
            } else {
                zoneRecordAdapter.stopMore();
            }

        }
    }

    @Subscribe
    public void subscribeHideInputEvent(HideInputEvent event) {
        hideInputLayout();
    }

    /**
     * The text and hint are cleared along with hiding the bar, so any half-typed comment is
     * discarded.
     */
    private void hideInputLayout() {

        hideSoftInput();
        ll_input.setVisibility(View.GONE);
        et_content.setText("");
        et_content.setHint("");
    }

    /**
     * On each layout pass, the space hidden at the bottom of the screen (screen height minus the
     * bottom of the visible frame) becomes ll_input's bottom margin, which keeps the bar above the
     * keyboard. A negative difference is stored in lastHeigh and then subtracted from later
     * values. For example, with a screen height of 1920 and a frame bottom of 1200, the difference
     * is 720, so the margin is 720 − lastHeigh. That is 720 when lastHeigh is 0, and 816 when
     * lastHeigh is −96.
     */
    private void resetInputLocation() {

        final View decorView = getWindow().getDecorView();

        decorView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int screenHeight = DisplayUtil.getHeightInPx(FilteredMineGrowUpActivity.this);

                    int heightDifference = screenHeight - rect.bottom;
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_input.getLayoutParams();
                    int oldMargin = layoutParams.bottomMargin;
                    if (heightDifference < 0) {
                        lastHeigh = heightDifference;
                        layoutParams.setMargins(0, 0, 0, 0);
                    }else {
                        layoutParams.setMargins(0, 0, 0, heightDifference - lastHeigh);
                    }
                    // only a changed margin needs a new layout pass (else every pass asks for another)
                    if (layoutParams.bottomMargin != oldMargin) {
                        ll_input.requestLayout();
                    }
                }
            });
    }

    /**
     * Holds the last negative height difference seen by resetInputLocation and starts at 0, so it
     * only shifts the margin after such a pass.
     */
    int lastHeigh = 0;

    /**
     * Focus is taken at once, while showing the keyboard is posted to run later on the view's
     * queue. The scroll message is delayed a further 300ms so that the keyboard and the margin
     * change from resetInputLocation have settled before viewHandle reads the bar's position.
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
                viewHandle.sendMessageDelayed(message,300);
            }
        });
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }


    /**
     * 成长记录
     */

    private int type = 5;

    /**
     * Created on first use and then reused; its OK listener reads delZonePosition when it is
     * clicked, not when the dialog is built.
     */
    private DialogFragmentWithConfirm delDialog;
    /**
     * Shared by refresh and load-more, which only change last_id on it.
     */
    private GetNewStudentArchivesRequest mRequest;
    private GetNewStudentArchivesPresenterImpl mPresenter;
    private List<ZoneBean> zoneBeanList;
    private ZoneRecordAdapter zoneRecordAdapter;
    /**
     * On success, a refresh clears both zoneBeanList and the adapter and refills them with the
     * same items, while load-more appends the same page to both. This keeps each list index equal
     * to its adapter position, which every position-based handler relies on. An empty page shows
     * the empty view on refresh and stops load-more otherwise. A non-zero code only shows the
     * server message.
     */
    @Override
    public void getArchivesCallBack(NewStudentArchivesResponse response) {
            // A null response is ignored, so the refresh spinner can stay on.
            if(response != null) {
                if (response.code == 0) {
                    if (refresh) {
                        recyclerView.setRefreshing(false);
                        zoneBeanList.clear();
                        zoneRecordAdapter.clear();
                        if(response != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size()>0) {
                            zoneBeanList.addAll(response.getData().getList());
                            zoneRecordAdapter.addAll(zoneBeanList);
                        } else {
                            recyclerView.showEmpty();
                        }
                    } else {
                        if(response != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size()>0) {
                            zoneBeanList.addAll(response.getData().getList());
                            zoneRecordAdapter.addAll(response.getData().getList());
                        } else {
                            zoneRecordAdapter.stopMore();
                        }
                    }
                } else {
                    showErrorToast(response.msg);
                }
            }
    }

    /**
     * Undoes only the indicator of the request that failed: the refresh spinner when refresh is
     * true, otherwise the load-more footer.
     */
    @Override
    public void getArchivesCallBackError() {
        if (refresh) {
            recyclerView.setRefreshing(false);
        } else {
            zoneRecordAdapter.stopMore();
        }
    }


    private SupportArchivesPresenterImpl supportArchivesPresenter;
    private SupportArchivesRequest supportRequest;
    /**
     * isSupport 1 means the record is already liked, so state 2 is sent; any other value sends
     * state 1. The row position is saved for supportArchivesCallBack.
     */
    @Subscribe
    public void subscribeSupportEvent(SupportEvent event){
        if(type == event.type) {
            showProgress("请稍等");
            support_positon = event.position;
            int zone_id = StringUtils.parseInt(zoneBeanList.get(event.position).getId());
            supportRequest.evaluation_id = zone_id;
            if(event.isSupport == 1){
                supportRequest.state = 2 ;
            }else {
                supportRequest.state = 1;
            }
            supportArchivesPresenter.supportArchives(supportRequest);
        }
    }

    /**
     * On success, the like is toggled locally to match the server. If the record was liked, the
     * current user's entry is removed from its support list; otherwise a new entry is added using
     * the id from the server. Either way the local database is updated, a RefreshSupportEvent is
     * posted with 2 for a removal or 1 for an addition, and the row is redrawn.
     */
    @Override
    public void supportArchivesCallBack(SupportArchivesResponse response) {
        if(response != null){
            if (response.code == 0){
                if(zoneBeanList.get(support_positon).getIs_support() != 0) {
                    zoneBeanList.get(support_positon).setIs_support(0);
                    for(ZoneSupportBean zoneSupportBean:zoneBeanList.get(support_positon).getSupport()){
                        if(zoneSupportBean.getM_student_id().equals(""+mLoginInfo.uid)){
                            // The loop breaks right after this removal, so the for-each iterator
                            // is never advanced over the changed list. Only the first entry
                            // matching the user is removed.
                            zoneBeanList.get(support_positon).getSupport().remove(zoneSupportBean);
                            ZoneDbUtil.delSupportBean(zoneBeanList.get(support_positon), zoneSupportBean, imDb, StringUtils.parseInt(mLoginInfo.uid));
                            sendEvent(new RefreshSupportEvent(type, 2,zoneBeanList.get(support_positon).getId(), zoneSupportBean));
                            break;
                        }
                    }
                }else {
                    zoneBeanList.get(support_positon).setIs_support(1);
                    ZoneBean zoneBean = zoneBeanList.get(support_positon);
                    ZoneSupportBean zoneSupportBean = new ZoneSupportBean();
                    zoneSupportBean.setM_student_id("" + mLoginInfo.uid);
                    zoneSupportBean.setUser_name(mLoginInfo.name);
                    // Seconds since the epoch as a string: 1234567 ms becomes "1234".
                    zoneSupportBean.setCreate_time("" + System.currentTimeMillis() / 1000);
                    zoneSupportBean.setEvaluation_id(zoneBean.getId());
                    zoneSupportBean.setId("" + response.getData().getId());
                    zoneBeanList.get(support_positon).getSupport().add(zoneSupportBean);
                    ZoneDbUtil.addSupportBean(zoneBeanList.get(support_positon), zoneSupportBean, imDb, StringUtils.parseInt(mLoginInfo.uid));
                    sendEvent(new RefreshSupportEvent(type, 1, zoneBeanList.get(support_positon).getId(), zoneSupportBean));
                }
                zoneRecordAdapter.notifyItemChanged(support_positon);
            }else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void supportArchivesCallBackError() {

    }

    /*
        ******************************************addCommnet******************************************************************
         */

    private AddCommentPresenterImpl addCommentPresenter;

    /**
     * The bar opens only while it is hidden; a comment event that arrives while it is open, or one
     * of another type, closes it instead. send_type 2 marks a direct comment on the record at
     * event.position.
     */
    @Subscribe
    public void subscribeGrewUpCommintEvent(GrewUpCommintEvent event) {
        if (type == event.type && ll_input.getVisibility() == View.GONE) {
            send_type = 2;
            ll_input.setVisibility(View.VISIBLE);
            showSoftInput(event.y);
            resetInputLocation();
            comment_position = event.position;
            et_content.setHint("回复：");
        } else {
            hideInputLayout();
        }
    }

    /**
     * Replying is refused for the user's own comment: that case, like an open bar or another type,
     * closes the bar. send_type 3 keeps the comment as replayComment, so the send and callback can
     * fill in the reply's target.
     */
    @Subscribe
    public void subscribeGrewUpCommintReplayEvent(GrewUpCommintReplayEvent event) {
        if (type == event.type && !event.commentsBean.getM_student_id().equals(""+mLoginInfo.uid) && ll_input.getVisibility() == View.GONE) {
            send_type = 3;
            ll_input.setVisibility(View.VISIBLE);
            showSoftInput(event.y);
            resetInputLocation();
            comment_position = event.position;
            replayComment = event.commentsBean;
            et_content.setHint("回复" + replayComment.getUser_name() + "：");
        } else {
            hideInputLayout();
        }
    }

    /**
     * Builds the local comment from the id returned by the server and the text held in the
     * request. A reply (send_type 3) also copies the target's name, id and student id. The comment
     * is appended to the record's comment list, the bar closes, the row is redrawn, the comment is
     * saved to the database and a RefreshCommentEvent with 1 (added) is posted.
     */
    @Override
    public void addCommentCallBack(AddCommentResponse response) {
        if (response != null) {
            if (response.code == 0) {
                ZoneBean zone = zoneBeanList.get(comment_position);
                CommentsBean commentBean = new CommentsBean();
                commentBean.setId(""+response.getData().getId());
                commentBean.setEvaluation_id(zone.getId());
                commentBean.setM_student_id(""+mLoginInfo.uid);
                // The text is the one sent in the request.
                commentBean.setContext(addCommentRequest.content);
                commentBean.setType(""+send_type);
                commentBean.setUser_name(mLoginInfo.name);
                if (send_type == 3){
                    commentBean.setTo_user_name(replayComment.getUser_name());
                    commentBean.setTo_id(replayComment.getId());
                    commentBean.setTo_m_student_id(replayComment.getM_student_id());
                }
                zone.getComment().add(commentBean);
                hideInputLayout();
                zoneRecordAdapter.notifyItemChanged(comment_position);
                ZoneDbUtil.addCommentBean(commentBean,imDb);
                sendEvent(new RefreshCommentEvent(type, 1,zone.getId(),commentBean));
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void addCommentCallBackError() {

    }



    /*
        *******************************************删除评论**********************************************************************
         */

    private DelCommentPresenterImpl delCommentPresenter;
    private DelCommentRequest delCommentRequest;

    /**
     * Deletes right away without asking for confirmation, after closing the input bar. Both ids
     * are parsed from the comment's strings.
     */
    @Subscribe
    public void subscribeDelComment(GrewUpDelCommintEvent event){
        if(type == event.type){
            hideInputLayout();
            delComment = event.commentsBean;
            delPosition = event.position;
            delCommentRequest.comment_id = StringUtils.parseInt(delComment.getId());
            delCommentRequest.evaluation_id = StringUtils.parseInt(delComment.getEvaluation_id());
            delCommentPresenter.delComment(delCommentRequest);
        }
    }


    /**
     * Looks up the deleted comment in the saved row's record by string id and removes the first
     * match. It then deletes it from the database and posts a RefreshCommentEvent with 2
     * (removed). The loop breaks after the remove for the same iterator reason as in
     * supportArchivesCallBack. The row is redrawn even if no comment matched.
     */
    @Override
    public void delCommentCallBack(DelCommentResponse response) {
        if(response != null){
            if(response.code == 0){
                ZoneBean zone = zoneBeanList.get(delPosition);
                for(CommentsBean commentsBean:zone.getComment()){
                    if(commentsBean.getId().equals(delComment.getId())){
                        zone.getComment().remove(commentsBean);
                        ZoneDbUtil.delCommentBean(commentsBean,imDb);
                        sendEvent(new RefreshCommentEvent(type, 2,zone.getId(),commentsBean));
                        break;
                    }
                }
                zoneRecordAdapter.notifyItemChanged(delPosition);
            }else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void delCommentCallBackError() {

    }

    /*
        ****************************************************删除少年回忆**************************************************************************
         */

    private DelArchivesPresenterImpl delArchivesPresenter;
    private DelArchivesRequest delArchivesRequest;
    /**
     * Only records the row here; the request is sent from the dialog's OK button.
     */
    @Subscribe
    public void subscribeDelZoneEvent(DelZoneEvent event){
        if(event.type == type){
            delZonePosition = event.position;
            showDelDialog();
        }
    }

    /**
     * The dialog is shown only if the activity is not finishing, so no dialog is shown on a screen
     * that is about to close.
     */
    private void showDelDialog(){
        if (delDialog == null) {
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
        }
        if (!isFinishing())
            delDialog.show(getSupportFragmentManager(), "del");
    }

    /**
     * The record is read before it is removed, because after removal that index refers to the next
     * record. The same index is removed from both zoneBeanList and the adapter so that they stay
     * in step. An emptied list shows the empty view, and a RefreshZoneAfterDelEvent is posted with
     * the record's id. A non-zero code changes nothing.
     */
    @Override
    public void delArchivesCallBack(DelArchivesResponse response) {

        if(response != null){
            if(response.code == 0){
                ZoneBean delZone = zoneBeanList.get(delZonePosition);
                ZoneDbUtil.delZone(delZone.getId(),imDb);
                zoneBeanList.remove(delZonePosition);
                zoneRecordAdapter.remove(delZonePosition);
                if(zoneBeanList.size() == 0){
                    recyclerView.showEmpty();
                }
                sendEvent(new RefreshZoneAfterDelEvent(type,delZone.getId()));

            }
        }

    }

    @Override
    public void delArchivesError() {

    }

    /*
    * *****************************************参与详情列表*********************************************************
    * *************************************************************************************************************
    * */
    private GetActionJoinDetailRequest joinDetailRequest;
}
