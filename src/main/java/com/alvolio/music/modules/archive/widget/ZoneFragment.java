/*
 * Shows one feed of archive entries (my, friend or school zone, chosen by the "type" argument) in
 * a paged list, and lets the user like, comment, reply, delete comments and delete entries.
 * initData loads cached entries from a local database and builds one presenter and request pair
 * per server call; initView wires the adapter and, for MY_ZONE, adds a header with an
 * unread-message banner. Server pages are written to the database first and the list is then
 * reread from it, with RefreshAsy and FinishAsy doing that work off the main thread. Taps inside
 * items arrive as Otto events tagged with a zone type, and each handler ignores or mirrors an
 * event by that tag so sibling zone fragments stay in step. In MY_ZONE the header holds adapter
 * position 0, so list index and adapter position differ by one throughout.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.CustomErrorToast;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.GrewUpCommintEvent;
import com.alvolio.music.event.GrewUpCommintReplayEvent;
import com.alvolio.music.event.GrewUpDelCommintEvent;
import com.alvolio.music.event.GrewUpToInformationEvent;
import com.alvolio.music.event.HideInputEvent;
import com.alvolio.music.event.ReadZoneMessageEvent;
import com.alvolio.music.event.ReceiveZoneMessageEvent;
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
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.modules.archive.db.ZoneUpdateTimeBean;
import com.alvolio.music.modules.archive.event.DelZoneEvent;
import com.alvolio.music.modules.archive.event.PublishZoneEvent;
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
import com.alvolio.music.modules.archive.vo.GetNewStudentArchivesRequest;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;
import com.alvolio.music.modules.archive.vo.SupportArchivesRequest;
import com.alvolio.music.modules.archive.vo.SupportArchivesResponse;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoneFragment extends StudentBaseFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        GetNewArchivesView,
        SupportArchivesView,
        AddCommentView,
        DelCommentView,
        DelArchivesView {
    /**
     * Serves as the name of the preferences file; the only key this class writes to it is
     * SHARE_PREFERENCE_SOFT_INPUT_SHOW.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    /**
     * Zone type values passed to newInstance; initData maps them to the request types 1 (MY_ZONE),
     * 2 (FRIEND_ZONE) and 3 (SCHOOL_ZONE).
     */
    public static int FRIEND_ZONE = 1;
    public static int SCHOOL_ZONE = 2;
    public static int MY_ZONE = 3;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.et_content)
    ChatEditText et_content;
    @Bind(R.id.ib_send)
    ImageView ib_send;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;
    /**
     * Not bound by ButterKnife: it lives in the MY_ZONE header and is assigned only when that
     * header view is created, so it stays null in other zones and before then, which is why
     * readers check it for null.
     */
    TextView tv_new_zone_msg;
    /**
     * True while the pending archive request is a full refresh and false for load-more.
     * getArchivesCallBack, getArchivesCallBackError and FinishAsy read it to choose between
     * replacing and appending.
     */
    public boolean refresh = true;
    private ZoneRecordAdapter zoneRecordAdapter;
    private GetNewStudentArchivesPresenterImpl myPresenter;
    private GetNewStudentArchivesRequest myRequest;
    private SupportArchivesPresenterImpl supportArchivesPresenter;
    private SupportArchivesRequest supportRequest;

    private AddCommentPresenterImpl addCommentPresenter;
    private AddCommentRequest addCommentRequest;

    private DelCommentPresenterImpl delCommentPresenter;
    private DelCommentRequest delCommentRequest;
    private DelArchivesPresenterImpl delArchivesPresenter;
    private DelArchivesRequest delArchivesRequest;
    private boolean resetText;
    private String inputAfterText;

    private int cursorPos;
    private String url;
    private int m_student_id;
    /**
     * Holds the same entries as the adapter, minus the header; index i here is adapter position i
     * + 1 in MY_ZONE and i elsewhere.
     */
    private List<ZoneBean> zoneBeanList;
    int comment_position;//评论的位置
    /**
     * 2 for a comment on the entry, 3 for a reply to replayComment; the value goes into the
     * request and into the local CommentsBean.
     */
    int send_type;//发送的类型
    public CommentsBean replayComment;//回复的那一条评论bean
    public int delCommentPosition;//删除评论的位置
    public int delZonePosition;//删除档案的位置
    public CommentsBean delComment;
    private int last_id;
    /**
     * Server time from the latest successful response, persisted per user and zone in
     * zoneUpdateTimeBean and sent with both refresh and load-more requests.
     */
    private int last_time;
    private InputMethodManager inputMethodManager;
    private DialogFragmentWithConfirm delDialog;//删除人生档案条目的dialog

    private SharedPreferences sp;
    private boolean inputMethodIsShowed;
    private int type;
    private DbUtils imDb;
    private LoginInfo loginInfo;
    private ZoneUpdateTimeBean zoneUpdateTimeBean;
    /**
     * Activity ids the latest response reported as expired; FinishAsy marks cached entries with
     * these ids as finished. It is replaced only when a response carries a non-null list, so
     * otherwise the previous ids remain.
     */
    private List<String> expired_activity_ids;

    /**
     * @param type zone类型
     * @return ZoneFragment
     */
    public static ZoneFragment newInstance(int type) {
        // The type is read back in initData via getArguments(), so it survives the fragment being
        // recreated by the system.
        Bundle args = new Bundle();
        args.putInt("type", type);
        ZoneFragment fragment = new ZoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zone;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        // Only MY_ZONE items whose source is 1 open ActionDetailActivity, passing the entry id
        // parsed to an int as action_id and its type string as action_type.
        zoneRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 只有我的动态允许跳转到活动详情
                if (type == MY_ZONE && zoneRecordAdapter.getItem(position).getSource() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("action_id", StringUtils.parseInt(zoneRecordAdapter.getItem(position).getId()));
                    bundle.putString("action_type", zoneRecordAdapter.getItem(position).getType());
                    toActivity(ActionDetailActivity.class, bundle);
                }
            }
        });
        // Any drag over the list closes the comment bar; returning false leaves the move event to
        // the list, so it still scrolls.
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
        // The comment is sent on ACTION_DOWN rather than on click. Returning true for every event
        // consumes the whole gesture, so the empty click listener below never runs.
        ib_send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        String content = et_content.getText().toString();
                        if (StringUtils.isEmpty(content)) {
                            CustomErrorToast.getToast(getActivity(), "请输入内容").show();
                            return true;
                        }
                        showProgress("请稍等");
                        // comment_position was set by the comment or reply event that opened the
                        // bar and is already a list index, not an adapter position.
                        ZoneBean zone = zoneBeanList.get(comment_position);
                        addCommentRequest.content = content;
                        addCommentRequest.evaluation_id = StringUtils.parseInt(zone.getId());
                        addCommentRequest.type = send_type;
                        // Only replies (send_type 3) set to_id, taken from the comment being
                        // answered.
                        if (send_type == 3) {
                            addCommentRequest.to_id = StringUtils.parseInt(replayComment.getId());
                        }
                        addCommentPresenter.addComment(addCommentRequest);
                        break;
                }
                return true;
            }
        });
        // Kept empty; sending is handled entirely in the touch listener above.
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 判断字符串中是否含有emoji表情
     *
     * @param source 传入的字符串
     * @return 是否含有emoji
     */
    public static boolean containsEmoji(String source) {
        // Returns true as soon as one char falls outside the ranges isEmojiCharacter accepts:
        // "abc" gives false, while a string holding a surrogate pair, or a control char such as
        // 0x1, gives true. An empty string gives false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 检测字符是否为普通字符（非emoji）
     *
     * @param codePoint 字符
     * @return 是否为普通字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for the characters this class treats as ordinary. A Java char is at most
        // 0xFFFF, so the 0x10000 to 0x10FFFF test never matches; the surrogate halves 0xD800 to
        // 0xDFFF lie outside every range, so each half of a supplementary character counts as not
        // ordinary.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    @Subscribe
    public void subscribeHideInputEvent(HideInputEvent event) {
        // This handler has no zone-type check, so the bar closes whichever zone the event came
        // from.
        hideInputLayout();
    }

    /**
     * 隐藏输入框
     */
    private void hideInputLayout() {
        // Clearing the text and hint means each new comment or reply starts empty; the comment and
        // reply handlers set the hint again when they reopen the bar.
        hideSoftInput();
        ll_input.setVisibility(View.GONE);
        et_content.setText("");
        et_content.setHint("");
    }

    @Override
    public void initData() {
        //获取InputMethodManager，此类用于管理输入法的显示和隐藏
        inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reads back the flag showSoftInput stores, so inputMethodIsShowed starts true if the
        // keyboard was shown in an earlier session.
        sp = getBaseActivity().getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, Context.MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        imDb = DBUtil.initIM_DB(getActivity());
        // type must be set before the database key, the adapter and the request type below, since
        // all of them depend on it.
        type = getArguments().getInt("type");
        m_student_id = StringUtils.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        try {
            // One update-time row per user and zone: uid 42 viewing MY_ZONE (3) uses the id
            // "42_3". A missing row starts last_time at 0; if the query throws, last_time also
            // stays 0 and the exception is only printed.
            zoneUpdateTimeBean = imDb.findById(ZoneUpdateTimeBean.class, m_student_id + "_" + type);
            if (zoneUpdateTimeBean == null) {
                zoneUpdateTimeBean = new ZoneUpdateTimeBean();
                zoneUpdateTimeBean.setId(m_student_id + "_" + type);
                zoneUpdateTimeBean.setType(type + "");
                zoneUpdateTimeBean.setTime(0);
                last_time = 0;
            } else {
                last_time = zoneUpdateTimeBean.getTime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        zoneRecordAdapter = new ZoneRecordAdapter(mActivity, type);
        expired_activity_ids = new ArrayList<>();
        zoneBeanList = new ArrayList<>();
        myPresenter = new GetNewStudentArchivesPresenterImpl(this);
        myRequest = new GetNewStudentArchivesRequest();
        myRequest.m_student_id = m_student_id;
        url = URLs.getNewStudentArchives;
        // Maps the zone type to the server's type code; any other value leaves myRequest.type at
        // its default.
        if (type == MY_ZONE) {
            myRequest.type = 1;//我的动态
        } else if (type == FRIEND_ZONE) {
            myRequest.type = 2;//好友动态
        } else if (type == SCHOOL_ZONE) {
            myRequest.type = 3;//学校动态
        }

        supportArchivesPresenter = new SupportArchivesPresenterImpl(this);
        supportRequest = new SupportArchivesRequest();

        addCommentPresenter = new AddCommentPresenterImpl(this);
        addCommentRequest = new AddCommentRequest();

        delCommentPresenter = new DelCommentPresenterImpl(this);
        delCommentRequest = new DelCommentRequest();

        delArchivesPresenter = new DelArchivesPresenterImpl(this);
        delArchivesRequest = new DelArchivesRequest();

        // Fills the list from the cache before any network result, so the feed has content right
        // away; initView later copies this list into the adapter.
        zoneBeanList.addAll(ZoneDbUtil.getZoneFromDb(zoneBeanList, imDb, type, m_student_id, true));


    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(zoneRecordAdapter);
        // Registers this fragment's onLoadMore with the view_more footer and sets view_nomore as
        // the footer for when loading stops.
        zoneRecordAdapter.setMore(R.layout.view_more, this);
        zoneRecordAdapter.setNoMore(R.layout.view_nomore);
        // 处理我的动态header
        if (type == MY_ZONE) {
            zoneRecordAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.my_zone_fragment_header, parent, false);
                    // Forces the header frame to the full screen width in pixels.
                    view.findViewById(R.id.fl_zone_head).getLayoutParams().width = DisplayUtil.getWidthInPx(getBaseActivity());
                    tv_new_zone_msg = (TextView) view.findViewById(R.id.tv_new_zone_msg);
                    tv_new_zone_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Tapping the banner marks every non-activity message of this user
                                // as read, not only the unread ones, then hides the banner.
                                List<ZoneMsgBean> zoneMsgBeanList = imDb.findAll(Selector.from(ZoneMsgBean.class).where("uid", "=", m_student_id + "").and("isActivity", "=", false));
                                if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0) {
                                    // 把未读消息全部设为已读消息
                                    for (ZoneMsgBean bean : zoneMsgBeanList) {
                                        bean.setRead(true);
                                    }
                                    imDb.saveOrUpdateAll(zoneMsgBeanList);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            tv_new_zone_msg.setVisibility(View.GONE);
                            // With the banner gone it no longer needs the list kept visible, so
                            // the empty view is chosen purely by whether the feed has entries.
                            if (zoneBeanList.size() > 0) {
                                recyclerView.showRecycler();
                            } else {
                                recyclerView.showEmpty();
                            }
                            // 发送消息
                            sendEvent(new ReadZoneMessageEvent());
                            toActivity(GrowUpMessageActivity.class);
                        }
                    });
                    // 获取本地是否显示消息
                    setUnReadZone();
                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                }
            });
        }
        zoneRecordAdapter.addAll(zoneBeanList);
    }

    /**
     * 如果是未读状态，设置信息提示
     */
    private void setUnReadZone() {
        // Counts this user's unread non-activity messages; with 3 of them the banner reads
        // "3条新消息". showRecycler keeps the list shown even when the feed is empty, so the banner in
        // the header stays visible. With zero messages the banner is left as it was.
        if (type == MY_ZONE) {
            try {
                List<ZoneMsgBean> zoneMsgBeanList = imDb.findAll(Selector.from(ZoneMsgBean.class)
                        .where("uid", "=", m_student_id + "")
                        .and("isRead", "=", false)
                        .and("isActivity", "=", false));
                if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0 && tv_new_zone_msg != null) {
                    tv_new_zone_msg.setText(zoneMsgBeanList.size() + "条新消息");
                    tv_new_zone_msg.setVisibility(View.VISIBLE);
                    recyclerView.showRecycler();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first refresh only after the activity exists, which is after initView has set
        // up the list and adapter.
        recyclerView.startRefresh();
    }

    @Override
    public void onLoadMore() {
        // Pages by the id of the last loaded entry plus the stored last_time: if the last entry's
        // id is "118", last_id becomes 118. With an empty list there is nothing to page from, so
        // loading just stops.
        refresh = false;
        if (zoneBeanList.size() > 0) {
            last_id = StringUtils.parseInt(zoneBeanList.get(zoneBeanList.size() - 1).getId());
            myRequest.last_id = last_id;
            myRequest.last_time = last_time;
            myPresenter.getNewStudentArchives(myRequest, url);
        } else {
            zoneRecordAdapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        refresh = true;
        // last_id 0 asks for the first page; last_time is still sent, carrying the time of the
        // previous successful load.
        last_id = 0;
        myRequest.last_id = last_id;
        myRequest.last_time = last_time;
        myPresenter.getNewStudentArchives(myRequest, url);
    }

    @Subscribe
    public void subscribeGrewUpCommintEvent(GrewUpCommintEvent event) {
        // Opens the bar for a comment only if the event belongs to this zone and the bar is
        // closed; any other case, including a second tap while it is open, closes it.
        // event.position is an adapter position, so MY_ZONE subtracts one for the header: position
        // 4 becomes list index 3.
        if (type == event.type && ll_input.getVisibility() == View.GONE) {//显示
            send_type = 2;
            ll_input.setVisibility(View.VISIBLE);
            showSoftInput(event.y);
            if (type == MY_ZONE) {
                comment_position = event.position - 1;
            } else {
                comment_position = event.position;
            }
            et_content.setHint("回复：");
        } else {
            hideInputLayout();
        }
    }

    @Subscribe
    public void subscribeGrewUpCommintReplayEvent(GrewUpCommintReplayEvent event) {
        // Same toggle as above, but replying to one's own comment (its m_student_id equals the
        // user's id) is not offered and closes the bar instead.
        if (type == event.type && !event.commentsBean.getM_student_id().equals(m_student_id + "")
                && ll_input.getVisibility() == View.GONE) {//显示
            send_type = 3;
            ll_input.setVisibility(View.VISIBLE);
            showSoftInput(event.y);
            if (type == MY_ZONE) {
                comment_position = event.position - 1;
            } else {
                comment_position = event.position;
            }
            replayComment = event.commentsBean;
            et_content.setHint("回复" + replayComment.getUser_name() + "：");
        } else {
            hideInputLayout();
        }
    }

    @Subscribe
    public void subscribeDelComment(GrewUpDelCommintEvent event) {
        // The deletion is sent at once, with no confirm dialog; delComment and delCommentPosition
        // are kept so delCommentCallBack can find and remove the comment locally.
        if (type != event.type) {
            return;
        }
        hideInputLayout();
        showProgress("请稍等");
        delComment = event.commentsBean;
        if (type == MY_ZONE) {
            delCommentPosition = event.position - 1;
        } else {
            delCommentPosition = event.position;
        }
        delCommentRequest.comment_id = StringUtils.parseInt(delComment.getId());
        delCommentRequest.evaluation_id = StringUtils.parseInt(delComment.getEvaluation_id());
        delCommentPresenter.delComment(delCommentRequest);
    }

    @Subscribe
    public void subscribeSupportEvent(SupportEvent event) {
        if (type != event.type) {
            return;
        }

        showProgress("请稍等");
        // Converts the adapter position to a list index, e.g. MY_ZONE position 2 reads
        // zoneBeanList.get(1).
        int support_positon;
        if (type == MY_ZONE) {
            support_positon = event.position - 1;
        } else {
            support_positon = event.position;
        }
        int zone_id = StringUtils.parseInt(zoneBeanList.get(support_positon).getId());
        supportRequest.evaluation_id = zone_id;
        // isSupport 1 sends state 2, anything else sends state 1; supportArchivesCallBack does not
        // read the state but flips the local is_support of the matched entry.
        if (event.isSupport == 1) {
            supportRequest.state = 2;
        } else {
            supportRequest.state = 1;
        }
        supportArchivesPresenter.supportArchives(supportRequest);

    }

    @Override
    public void getArchivesCallBack(NewStudentArchivesResponse response) {
        if (response != null) {
            if (response.code == 0) {
                if (response.getData().getExpired_activity_ids() != null) {
                    expired_activity_ids.clear();
                    expired_activity_ids.addAll(response.getData().getExpired_activity_ids());
                }
                // The new time is stored and saved before the list work, so the next request
                // carries it whichever branch follows.
                last_time = response.getData().getTime();
                zoneUpdateTimeBean.setTime(last_time);
                try {
                    imDb.saveOrUpdate(zoneUpdateTimeBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Refresh work runs in RefreshAsy off the main thread; load-more does its database
                // write and read on the main thread right here.
                if (refresh) {
                    RefreshAsy refreshAsy = new RefreshAsy(response);
                    refreshAsy.execute();
                } else {
                    ZoneDbUtil.saveZoneToDb(response.getData().getList(), imDb, type, m_student_id, response);
                    // The next page is read back from the database rather than taken from the
                    // response, so it reflects what saveZoneToDb stored; an empty read stops
                    // loading.
                    List<ZoneBean> localZoneBeanList = ZoneDbUtil.getZoneFromDb(zoneBeanList, imDb, type, m_student_id, false);
                    if (localZoneBeanList.size() <= 0) {
                        zoneRecordAdapter.stopMore();
                    } else {
                        FinishAsy finishAsy = new FinishAsy(localZoneBeanList, response);
                        finishAsy.execute();

                    }
                }
            } else {
                // On a server error code only the refresh spinner is stopped; load-more just shows
                // the message.
                if (refresh) {
                    recyclerView.setRefreshing(false);
                }
                showErrorToast(response.msg);
            }
        }
    }

    /**
     * 完成异步任务过滤完成数据
     */
    public class FinishAsy extends AsyncTask<String, String, String> {
        List<ZoneBean> localZoneBeanList;
        NewStudentArchivesResponse response;

        public FinishAsy(List<ZoneBean> localZoneBeanList, NewStudentArchivesResponse response) {
            this.localZoneBeanList = localZoneBeanList;
            this.response = response;
        }

        @Override
        protected String doInBackground(String... strings) {
            List<ZoneBean> localZoneBeanList2 = new ArrayList<>();
            for (ZoneBean zoneBean : localZoneBeanList) {
                // Only entries with a positive activity_id that are not yet finished are checked.
                // Example: activity_id "7" with expired ids ["3", "7"] is flagged and saved, while
                // "5" is skipped. Flagging happens on the same objects that onPostExecute adds to
                // the list, so the UI sees it too.
                if (zoneBean.getActivity_id() != null && StringUtils.parseInt(zoneBean.getActivity_id()) > 0) {
                    if (expired_activity_ids.size() > 0 && !zoneBean.isFinish()) {
                        for (String expired_activity_id : expired_activity_ids) {
                            if (zoneBean.getActivity_id().equals(expired_activity_id)) {//已经完成的,存入数据库
                                zoneBean.setFinish(true);
                                localZoneBeanList2.add(zoneBean);
                                break;
                            }
                        }
                    }
                }
            }
            // Only the entries changed above are written, together with the response.
            ZoneDbUtil.saveZoneToDb(localZoneBeanList2, imDb, type, m_student_id, response);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A refresh replaces both the list and the adapter contents, while load-more appends
            // to both, which keeps zoneBeanList aligned with the adapter.
            if (refresh) {
                recyclerView.setRefreshing(false);
                zoneBeanList.clear();
                zoneRecordAdapter.clear();
                zoneBeanList.addAll(localZoneBeanList);
                zoneRecordAdapter.addAll(localZoneBeanList);
            } else {
                zoneBeanList.addAll(localZoneBeanList);
                zoneRecordAdapter.addAll(localZoneBeanList);
            }
        }
    }

    /**
     * First stage of a refresh: saves the fetched page and rereads the cached first page on the
     * worker thread, then hands the result to FinishAsy unless it is empty.
     */
    class RefreshAsy extends AsyncTask<String, String, String> {
        NewStudentArchivesResponse response;
        List<ZoneBean> localZoneBeanList;

        public RefreshAsy(NewStudentArchivesResponse response) {
            this.response = response;
        }

        @Override
        protected String doInBackground(String... params) {
            ZoneDbUtil.saveZoneToDb(response.getData().getList(), imDb, type, m_student_id, response);
            localZoneBeanList = new ArrayList<>();
            // Assigned on the worker thread and read in onPostExecute, which AsyncTask runs on the
            // main thread after doInBackground has returned.
            localZoneBeanList.addAll(ZoneDbUtil.getZoneFromDb(zoneBeanList, imDb, type, m_student_id, true));
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // After a successful MY_ZONE refresh, this user's non-activity zone messages are
            // deleted rather than marked read, and listeners are told through
            // ReadZoneMessageEvent.
            if (type == MY_ZONE) {
                try {
                    List<ZoneMsgBean> zoneMsgBeanList = imDb.findAll(Selector.from(ZoneMsgBean.class).where("uid", "=", AppContext.getInstance().getLoginInfoFromDb().uid).and("isActivity", "=", false));
                    if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0) {
                        imDb.deleteAll(zoneMsgBeanList);
                        // 通知未读消息已清除
                        sendEvent(new ReadZoneMessageEvent());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // An empty cache clears the list and the adapter; in MY_ZONE a visible banner keeps
            // the list shown so the header stays reachable.
            if (localZoneBeanList.size() <= 0) {
                zoneBeanList.clear();
                zoneRecordAdapter.clear();
                if (type == MY_ZONE) {
                    if (tv_new_zone_msg != null && tv_new_zone_msg.getVisibility() == View.VISIBLE) {
                        recyclerView.showRecycler();
                    } else {
                        recyclerView.showEmpty();
                    }
                } else {
                    recyclerView.showEmpty();
                }
            } else {
                FinishAsy finishAsy = new FinishAsy(localZoneBeanList, response);
                finishAsy.execute();
            }
        }
    }

    @Override
    public void getArchivesCallBackError() {
        // On refresh failure the cache is used only when nothing is shown yet, so entries already
        // on screen are kept as they are.
        if (refresh) {
            recyclerView.setRefreshing(false);
            if (zoneBeanList.size() <= 0) {
                List<ZoneBean> localZoneBeanList = ZoneDbUtil.getZoneFromDb(zoneBeanList, imDb, type, m_student_id, true);
                if (localZoneBeanList.size() <= 0) {
                    if (type == MY_ZONE) {
                        if (tv_new_zone_msg != null && tv_new_zone_msg.getVisibility() == View.VISIBLE) {
                            recyclerView.showRecycler();
                        } else {
                            recyclerView.showEmpty();
                        }
                    } else {
                        recyclerView.showEmpty();
                    }
                } else {
                    // The adapter is cleared while zoneBeanList is appended to; the list is empty
                    // in this branch, so both end up holding the same entries.
                    zoneRecordAdapter.clear();
                    zoneBeanList.addAll(localZoneBeanList);
                    zoneRecordAdapter.addAll(localZoneBeanList);
                }
            }
        } else {
            // On load-more failure the same database read as a successful load-more is used, so
            // paging goes on over cached entries and stops when the read is empty.
            List<ZoneBean> localZoneBeanList = ZoneDbUtil.getZoneFromDb(zoneBeanList, imDb, type, m_student_id, false);
            if (localZoneBeanList.size() <= 0) {
                zoneRecordAdapter.stopMore();
            } else {
                zoneBeanList.addAll(localZoneBeanList);
                zoneRecordAdapter.addAll(localZoneBeanList);
            }
        }
    }

    @Override
    public void supportArchivesCallBack(SupportArchivesResponse response) {
        if (response != null) {
            if (response.code == 0) {
                int support_positon = 0;
                // Finds the entry whose id equals the response's evaluation_id, counting its list
                // index for the adapter update; if no entry matches, nothing changes.
                for (ZoneBean zoneBean : zoneBeanList) {
                    if (zoneBean.getId().equals(response.getData().getEvaluation_id())) {
                        // 点赞
                        if (zoneBean.getIs_support() == 0) {
                            zoneBean.setIs_support(1);
                            ZoneSupportBean zoneSupportBean = new ZoneSupportBean();
                            zoneSupportBean.setM_student_id(m_student_id + "");
                            zoneSupportBean.setUser_name(loginInfo.name);
                            // The support time is stored in seconds: 1,700,000,000,123 ms becomes
                            // "1700000000".
                            zoneSupportBean.setCreate_time((System.currentTimeMillis() / 1000) + "");
                            zoneSupportBean.setEvaluation_id(zoneBean.getId());
                            zoneSupportBean.setId(response.getData().getId() + "");
                            zoneBean.getSupport().add(zoneSupportBean);
                            ZoneDbUtil.addSupportBean(zoneBean, zoneSupportBean, imDb, m_student_id);
                            // 获取到支持信息后发送消息
                            sendEvent(new RefreshSupportEvent(type, 1, zoneBean.getId(), zoneSupportBean));
                        } else {
                            zoneBean.setIs_support(0);
                            // Unliking removes only the first support entry made by this user. The
                            // break right after the removal stops the loop before it touches the
                            // modified list, which would throw ConcurrentModificationException.
                            for (ZoneSupportBean zoneSupportBean : zoneBean.getSupport()) {
                                if (zoneSupportBean.getM_student_id().equals(m_student_id + "")) {
                                    zoneBean.getSupport().remove(zoneSupportBean);
                                    ZoneDbUtil.delSupportBean(zoneBean, zoneSupportBean, imDb, m_student_id);
                                    sendEvent(new RefreshSupportEvent(type, 2, zoneBean.getId(), zoneSupportBean));
                                    break;
                                }
                            }
                        }
                        // Adding 1 skips the MY_ZONE header, so list index 0 redraws adapter
                        // position 1.
                        if (type == MY_ZONE) {
                            zoneRecordAdapter.notifyItemChanged(support_positon + 1);
                        } else {
                            zoneRecordAdapter.notifyItemChanged(support_positon);
                        }
                        break;
                    }
                    support_positon++;
                }
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void supportArchivesCallBackError() {

    }

    @Override
    public void addCommentCallBack(AddCommentResponse response) {
        if (response != null) {
            if (response.code == 0) {
                // Relies on comment_position still pointing at the entry the comment was sent for;
                // the bar is hidden only after the new comment is built and stored.
                ZoneBean zone = zoneBeanList.get(comment_position);
                CommentsBean commentBean = new CommentsBean();
                commentBean.setId(response.getData().getId() + "");
                commentBean.setEvaluation_id(zone.getId());
                commentBean.setM_student_id(m_student_id + "");
                // The text is the one sent in the request, not the input box, which may have been
                // cleared since.
                commentBean.setContext(addCommentRequest.content);
                commentBean.setType(send_type + "");
                commentBean.setUser_name(loginInfo.name);
                if (send_type == 3) {
                    commentBean.setTo_user_name(replayComment.getUser_name());
                    commentBean.setTo_id(replayComment.getId());
                    commentBean.setTo_m_student_id(replayComment.getM_student_id());
                }
                zone.getComment().add(commentBean);
                ZoneDbUtil.addCommentBean(commentBean, imDb);
                // comment_type 1 tells other zone fragments to add the same comment;
                // subscribeRefreshCommentEvent ignores events of its own type, so this fragment
                // does not add it twice.
                sendEvent(new RefreshCommentEvent(type, 1, zone.getId(), commentBean));
                hideInputLayout();
                if (type == MY_ZONE) {
                    zoneRecordAdapter.notifyItemChanged(comment_position + 1);
                } else {
                    zoneRecordAdapter.notifyItemChanged(comment_position);
                }
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void addCommentCallBackError() {

    }

    @Override
    public void delCommentCallBack(DelCommentResponse response) {
        if (response != null) {
            if (response.code == 0) {
                // Matches the comment by id in the entry at delCommentPosition; the break after
                // the removal is needed for the same iteration reason as above. The entry is
                // redrawn even if no comment matched.
                ZoneBean zone = zoneBeanList.get(delCommentPosition);
                for (CommentsBean commentsBean : zone.getComment()) {
                    if (commentsBean.getId().equals(delComment.getId())) {
                        zone.getComment().remove(commentsBean);
                        ZoneDbUtil.delCommentBean(commentsBean, imDb);
                        sendEvent(new RefreshCommentEvent(type, 2, zone.getId(), commentsBean));
                        break;
                    }
                }
                if (type == MY_ZONE) {
                    zoneRecordAdapter.notifyItemChanged(delCommentPosition + 1);
                } else {
                    zoneRecordAdapter.notifyItemChanged(delCommentPosition);
                }
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void delCommentCallBackError() {

    }

    @Subscribe
    public void subscribeZoneMsgEvent(ReceiveZoneMessageEvent event) {
        // Updates the MY_ZONE banner count; in other zones setUnReadZone does nothing.
        setUnReadZone();
    }


    @Subscribe
    public void subscribeGrewUpToInformationEvent(GrewUpToInformationEvent event) {
        // Only the fragment whose zone sent the event opens FriendInformationActivity, so one tap
        // opens one screen.
        if (type != event.type) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fid", event.fid);
        bundle.putString("fname", event.name);
        bundle.putString("schoolName", event.schoolName);
        bundle.putString("f_head_url", event.headUrl);
        bundle.putString("gender", event.gender);
        toActivity(FriendInformationActivity.class, bundle);
    }

    @Override
    public void delArchivesCallBack(DelArchivesResponse response) {
        // Only code 0 is handled. delZonePosition is already a list index here, adjusted in the
        // dialog's OK handler. The entry leaves the database, the list and the adapter, the empty
        // view is shown when the last one goes, and other zones are told through
        // RefreshZoneAfterDelEvent.
        if (response != null && response.code == 0) {
            ZoneBean delZone = zoneBeanList.get(delZonePosition);
            ZoneDbUtil.delZone(delZone.getId(), imDb);
            zoneBeanList.remove(delZonePosition);
            if (type == MY_ZONE) {
                zoneRecordAdapter.remove(delZonePosition + 1, true);
                if (zoneBeanList.size() == 0) {
                    recyclerView.showEmpty();
                }
            } else {
                zoneRecordAdapter.remove(delZonePosition);
                if (zoneBeanList.size() == 0) {
                    recyclerView.showEmpty();
                }
            }
            sendEvent(new RefreshZoneAfterDelEvent(type, delZone.getId()));
        }
    }

    @Override
    public void delArchivesError() {

    }

    @Subscribe
    public void subscribePublish(PublishZoneEvent event) {
        // This handler has no type check, so a new post refreshes every subscribed zone fragment,
        // whatever its zone.
        recyclerView.startRefresh();
    }

    @Subscribe
    public void subscribeRefreshSupportEvent(RefreshSupportEvent event) {
        // Events of this fragment's own type are skipped because the sender already applied them;
        // other zones mirror the change on the entry with the same id. Likes add the event's
        // support bean; unlikes remove by support id, not by user.
        if (event.type == type) {
            return;
        }
        if (zoneBeanList.size() > 0) {
            int refreshPosition = 0;
            boolean needRefresh = false;
            for (ZoneBean zoneBean : zoneBeanList) {
                if (zoneBean.getId().equals(event.zone_id)) {
                    needRefresh = true;
                    if (event.support == 1) {
                        zoneBean.setIs_support(1);
                        zoneBean.getSupport().add(event.zoneSupportBean);
                    } else if (event.support == 2) {
                        zoneBean.setIs_support(0);
                        for (ZoneSupportBean zoneSupportBean : zoneBean.getSupport()) {
                            if (zoneSupportBean.getId().equals(event.zoneSupportBean.getId())) {
                                zoneBean.getSupport().remove(zoneSupportBean);
                                break;
                            }
                        }
                    }
                    break;
                }
                refreshPosition++;
            }
            // refreshPosition is the matched entry's list index, shifted by one in MY_ZONE for the
            // header; with no match nothing is redrawn.
            if (needRefresh) {
                if (type == MY_ZONE) {
                    zoneRecordAdapter.notifyItemChanged(refreshPosition + 1);
                } else {
                    zoneRecordAdapter.notifyItemChanged(refreshPosition);
                }
            }
        }
    }

    @Subscribe
    public void subscribeRefreshCommentEvent(RefreshCommentEvent event) {
        // Mirrors a comment added (1) or removed by id (2) in another zone; events from this zone
        // are skipped, and the break after removal keeps the loop off the modified list.
        if (event.type == type) {
            return;
        }
        if (zoneBeanList.size() > 0) {
            int refreshPosition = 0;
            boolean needRefresh = false;
            for (ZoneBean zoneBean : zoneBeanList) {
                if (zoneBean.getId().equals(event.zone_id)) {
                    needRefresh = true;
                    if (event.comment_type == 1) {
                        zoneBean.getComment().add(event.commentsBean);
                    } else if (event.comment_type == 2) {
                        for (CommentsBean commentsBean : zoneBean.getComment()) {
                            if (commentsBean.getId().equals(event.commentsBean.getId())) {
                                zoneBean.getComment().remove(commentsBean);
                                break;
                            }
                        }
                    }
                    break;
                }
                refreshPosition++;
            }
            if (needRefresh) {
                if (type == MY_ZONE) {
                    zoneRecordAdapter.notifyItemChanged(refreshPosition + 1);
                } else {
                    zoneRecordAdapter.notifyItemChanged(refreshPosition);
                }
            }
        }
    }

    @Subscribe
    public void subscribeDelZoneEvent(DelZoneEvent event) {
        if (event.type != type) {
            return;
        }
        // event.position is kept as an adapter position; the dialog's OK handler converts it to a
        // list index in MY_ZONE.
        delZonePosition = event.position;
        showDelDialog();
    }

    @Subscribe
    public void subscribeRefreshZoneAfterDelEvent(RefreshZoneAfterDelEvent event) {
        // Removes the entry another zone deleted, if this feed also holds it; the break right
        // after the removal keeps the loop off the modified list, and delPosition is then its list
        // index.
        if (type == event.type) {
            return;
        }
        int delPosition = 0;
        boolean canDel = false;
        for (ZoneBean zoneBean : zoneBeanList) {
            if (zoneBean.getId().equals(event.zone_id)) {
                zoneBeanList.remove(zoneBean);
                canDel = true;
                break;
            }
            delPosition++;
        }
        if (canDel) {
            if (type == MY_ZONE) {
                zoneRecordAdapter.remove(delPosition + 1, true);
                if (zoneBeanList.size() == 0) {
                    recyclerView.showEmpty();
                }
            } else {
                zoneRecordAdapter.remove(delPosition);
                if (zoneBeanList.size() == 0) {
                    recyclerView.showEmpty();
                }
            }
        }
    }

    /**
     * 展示删除提示的dialog
     */
    private void showDelDialog() {
        // The dialog is built once and reused; its listeners read delZonePosition when clicked, so
        // each show uses the latest value. OK decrements the field itself in MY_ZONE (adapter
        // position 3 becomes index 2), and delArchivesCallBack relies on that index.
        if (delDialog == null) {
            delDialog = DialogHelp.newInstance("确定删除该条记录？", "确定", "取消", new OnClickOkListener() {
                @Override
                public void onCLickOk(String tag) {
                    showProgress("请稍等");
                    if (type == MY_ZONE) {
                        delZonePosition--;
                    }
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
        // Showing a dialog needs a live activity, so nothing is shown once the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        delDialog.show(getBaseActivity().getSupportFragmentManager(), "del");
    }


    /**
     * 软键盘弹出后滚动列表，使被评论的条目位于输入框上方
     */
    Handler viewHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both messages scroll so that point y ends a fixed gap above the comment bar's top:
            // dy = -(barTop - y - gap). With barTop 1200px, y 800 and a 25dp gap of 75px, dy =
            // -325, moving content down 325px and y to 1125. Only Scroll_List_By_Commit is posted
            // in this class.
            if (msg.what == Scroll_List) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(getBaseActivity(), 17)));
            } else if (msg.what == Scroll_List_By_Commit) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(getBaseActivity(), 25)));
            }
        }
    };
    /**
     * The handler reads these only when a message arrives, after construction has finished, so
     * declaring them after viewHandle does not affect their values.
     */
    private int Scroll_List = 1;
    private int Scroll_List_By_Commit = 2;

    private void showSoftInput(final int y) {
        // Focus comes first; the keyboard is shown in a posted Runnable so it runs after the focus
        // change. The scroll is delayed 300ms, so the bar's on-screen position is read after the
        // keyboard has had time to open.
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                //用于显示软键盘
                inputMethodManager.showSoftInput(et_content, 0);
                //将是否显示软键盘记为true
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
                Message message = new Message();
                message.what = Scroll_List_By_Commit;
                message.obj = y;
                viewHandle.sendMessageDelayed(message, 300);

            }

        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Hides the keyboard for et_content's window; inputMethodIsShowed and the stored flag are
        // left unchanged here.
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }
}
