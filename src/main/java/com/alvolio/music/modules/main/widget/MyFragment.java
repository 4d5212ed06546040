/*
 * Runs the student "my" tab: it wires click handlers that open record, library and chat screens,
 * and it keeps badge views and growth-rank text in step with local DbUtils stores and a home-page
 * network fetch. onResume and the tab-click event create a new GetHomePageDataPresenterImpl and
 * fetch through it, while pull-to-refresh and the DelErrorEvent reuse the existing one. Results
 * arrive in getHomePageDataCallback, which fills the rank views, stores any new system message in
 * the IM store and saves record counts for the current uid. Bus handlers re-read the stores: UDP
 * and read events redraw the homework and exam badges, and message and membership events recount
 * unread items. initView and the click handlers use the DbUtils fields that only initData assigns,
 * so initData must run first.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CheckRecordEvent;
import com.alvolio.music.event.DelErrorEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.OnMyTabClickEvent;
import com.alvolio.music.event.ReadEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.ReceiveSysMessageEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.event.functionEvent.CheckNewFriendEvent;
import com.alvolio.music.modules.archive.baseview.GetArchivesScoreView;
import com.alvolio.music.modules.archive.presenter.GetStudentArchivesScorePresenterImpl;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.modules.archive.widget.AcademicRecordsViewPagerActivity;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.presenter.GetHomePageDataPresenterImpl;
import com.alvolio.music.modules.main.view.IGetHomePageDataView;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;
import com.alvolio.music.modules.myHomeWork.widget.GrowUpBillViewPagerActivity;
import com.alvolio.music.modules.myHomeWork.widget.HomeWorkRecordActivity;
import com.alvolio.music.modules.myHomeWork.widget.ShangxiRecordActivity;
import com.alvolio.music.modules.myLibrary.widget.CollectionActivity;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.performance.widget.ReviewRecordActivity;
import com.alvolio.music.modules.performance.widget.TestRecordActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.List;

/**
 * Acts as its own home-page data view, refresh delegate and archive-score view, so network
 * results, pull gestures and archive responses all come back to this one object.
 */
public class MyFragment extends StudentBaseFragment implements IGetHomePageDataView, BGARefreshLayout.BGARefreshLayoutDelegate
, GetArchivesScoreView {
    /**
     * These view fields are assigned by MyFragment$$ViewBinder.bind and reset to null by its
     * unbind, so they hold views only between those two calls.
     */
    @Bind(R.id.text_red_homework)
    TextView          text_red_homework;
    @Bind(R.id.tv_paiming)
    TextView          tv_paiming;
    @Bind(R.id.tv_chengzhangzhi)
    TextView          tv_chengzhangzhi;
    @Bind(R.id.text_red_exam)
    TextView          text_red_exam;
    @Bind(R.id.text_red_im)
    TextView          text_red_im;
    @Bind(R.id.scrollView)
    ScrollView        scrollView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout  refresh_layout;
    @Bind(R.id.rl_cuoti)
    RelativeLayout    rl_cuoti;//错题库
    @Bind(R.id.rl_shangxi)
    RelativeLayout    rl_shangxi;//课堂赏析
    @Bind(R.id.rl_shoucang)
    RelativeLayout    rl_shoucang;//收藏库
    @Bind(R.id.rl_kaoshi)
    RelativeLayout    rl_kaoshi;//考试记录
    @Bind(R.id.rl_zuoye)
    RelativeLayout    rl_zuoye;//作业记录
    @Bind(R.id.rl_inquire)
    RelativeLayout    rl_inquire;//考试成绩查询
    @Bind(R.id.rl_review)
    RelativeLayout    rl_review;//复习记录
    @Bind(R.id.rl_chat)
    RelativeLayout    rl_chat;//老师
    @Bind(R.id.iv_chat_cant)
    ImageView         iv_chat_cant;//老师
    @Bind(R.id.ll_ll)
    LinearLayout      ll_ll;
    @Bind(R.id.image_bill)
    FrameLayout       image_bill;
    @Bind(R.id.iv_chengzhang_cant)
    ImageView         iv_chengzhang_cant;
    @Bind(R.id.iv_1)
    ImageView         iv_1;
    @Bind(R.id.iv_2)
    ImageView         iv_2;
    @Bind(R.id.iv_3)
    ImageView         iv_3;

    /**
     * Constructed in initData with this fragment passed in. Archive responses are handled in
     * getArchivesCallBack.
     */
    GetStudentArchivesScorePresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initEvent() {

        // The growth bill screen opens only when AppContext.isBounded() is true. Otherwise an
        // error toast is shown. This is the same condition that hides the iv_chengzhang_cant icon.
        image_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppContext.isBounded()) {
                    toActivity(GrowUpBillViewPagerActivity.class);
                } else {
                    Toast.makeTextError(mActivity, "开通功能需先绑定账号", 0).show();
                }
            }
        });

        // Pull-to-refresh is enabled only while the scroll view sits at the top. For example, at
        // scrollY 120 a downward drag scrolls the content back up instead of starting a refresh,
        // and at scrollY 0 the same drag refreshes.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refresh_layout != null) {
                        refresh_layout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }

        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Routes pull gestures to onBGARefreshLayoutBeginRefreshing, which refetches only once a
        // presenter exists.
        refresh_layout.setDelegate(this);

        // Uses the same binding check as image_bill, and iv_chat_cant is the matching icon that
        // onResume, onHiddenChanged and initView toggle.
        rl_chat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (AppContext.getInstance().isBounded()) {
                    toActivity(StudentChatActivity.class);
                } else {
                    Toast.makeTextError(mActivity, "开通功能需先绑定账号", 0).show();
                }

            }
        });

        rl_shangxi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                toActivity(ShangxiRecordActivity.class);
            }
        });

        rl_cuoti.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_ERROR_LIBRARY);
                toActivity(LibraryActivity.class);
            }
        });
        rl_shoucang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_MY_COLLECT);
                toActivity(CollectionActivity.class);
            }
        });

        // The exam badge is hidden at once, and examRed is then cleared in the stored
        // DesktopRedBean. Without that, setRedData would show the badge again on the next UDP or
        // read event or on initView. If no row exists for the uid, nothing is written.
        rl_kaoshi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                text_red_exam.setVisibility(View.INVISIBLE);
                try {
                    // Rows are keyed by the uid converted to a string, for example 42 becomes
                    // "42". Every lookup and insert in this class uses that same key.
                    DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());

                    if (desktopRedBean != null) {
                        desktopRedBean.setExamRed(0);
                        // A failed save is only logged. The badge stays hidden for now but returns
                        // the next time the store is read.
                        try {
                            redDb.saveOrUpdate(desktopRedBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // The count is recorded and CheckRecordEvent is posted before the record screen
                // opens.
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_EXAM_RECORD);
                BusProvider.getBusInstance().post(new CheckRecordEvent());
                toActivity(TestRecordActivity.class);
            }
        });

        // Works like the exam handler but clears homeworkRecordRed, which controls
        // text_red_homework in setRedData.
        rl_zuoye.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                text_red_homework.setVisibility(View.INVISIBLE);
                try {
                    DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());
                    if (desktopRedBean != null) {
                        desktopRedBean.homeworkRecordRed = 0;
                        try {
                            redDb.saveOrUpdate(desktopRedBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_HOMEWORK_RECORD);
                BusProvider.getBusInstance().post(new CheckRecordEvent());
                toActivity(HomeWorkRecordActivity.class);
            }
        });


        rl_inquire.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                toActivity(TestScoreInquiryActivity.class);
            }
        });

        rl_review.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点1次跳1次
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REVIEW_RECORD);
                toActivity(ReviewRecordActivity.class);
            }
        });
    }

    @Override
    public void initData() {

        // Opens three stores: red-dot state, IM message list and new-friend flags. The click
        // handlers, initView, checkRed and the bus handlers all read or write through these
        // fields.
        redDb = DBUtil.initHave_DESKTOPRED_DB(mActivity);
        imDB = DBUtil.initIM_DB(mActivity);
        have_new_friend_db = DBUtil.initHave_Newfriend_Db(mActivity);
        presenter = new GetStudentArchivesScorePresenterImpl(this);
    }

    /**
     * A count above zero shows the badge, and zero or a negative count hides it. For example,
     * homeworkRecordRed 3 shows it and 0 hides it. INVISIBLE keeps the badge's space in the
     * layout, so the rows do not shift.
     */
    private void setRedData(DesktopRedBean desktopRedBean) {
        if (desktopRedBean.homeworkRecordRed > 0) {
            text_red_homework.setVisibility(View.VISIBLE);
        } else {
            text_red_homework.setVisibility(View.INVISIBLE);
        }

        if (desktopRedBean.examRed > 0) {
            text_red_exam.setVisibility(View.VISIBLE);
        } else {
            text_red_exam.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fetch started on resume runs with the toast flag off, so a network failure here only
        // ends the refresh indicator and shows no toast.
        showErrorToast = false;
        // A new presenter is made on every resume, and later refresh and DelErrorEvent fetches
        // reuse this latest one.
        getHomePageDataPresenter = new GetHomePageDataPresenterImpl(this);
        getHomePageDataPresenter.getHomePageData();

        // Lock icons are hidden once the account is bound and shown while it is not. The same
        // check runs in onHiddenChanged and initView.
        if (AppContext.isBounded()) {
            iv_chat_cant.setVisibility(View.GONE);
            iv_chengzhang_cant.setVisibility(View.GONE);
        } else {
            iv_chat_cant.setVisibility(View.VISIBLE);
            iv_chengzhang_cant.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment shown again through a hide/show transaction gets onHiddenChanged(false)
        // instead of onResume, so the lock icons are refreshed here too. Nothing is done when the
        // fragment becomes hidden.
        if (!hidden) {
            if (AppContext.isBounded()) {
                iv_chat_cant.setVisibility(View.GONE);
                iv_chengzhang_cant.setVisibility(View.GONE);

            } else {
                iv_chat_cant.setVisibility(View.VISIBLE);
                iv_chengzhang_cant.setVisibility(View.VISIBLE);

            }
        }

    }

    @Subscribe
    public void subscribeMyTabClickEvent(OnMyTabClickEvent event) {

        // Replaces the presenter and fetches again. Unlike onResume, it leaves showErrorToast as
        // it is.
        getHomePageDataPresenter = new GetHomePageDataPresenterImpl(this);
        getHomePageDataPresenter.getHomePageData();
    }


    @Override
    public void initView() {
        // The second argument to NewBGARefreshViewHolder is false.
        refresh_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(getContext(), false));
        //从本地加载数据
        try {
            // Badges are drawn from the locally stored bean before any network result arrives. If
            // no row exists yet, they keep their layout defaults.
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());
            if (desktopRedBean != null)
                setRedData(desktopRedBean);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Sets text_red_im from the IM and new-friend stores.
        checkRed();

        if (AppContext.isBounded()) {
            iv_chat_cant.setVisibility(View.GONE);
            iv_chengzhang_cant.setVisibility(View.GONE);
        } else {
            iv_chat_cant.setVisibility(View.VISIBLE);
            iv_chengzhang_cant.setVisibility(View.VISIBLE);

        }
    }

    @Subscribe
    public void subscribeUdbEvent(UDPEvent event) {
        try {
            // Redraws the homework and exam badges from the store, since the store may have been
            // updated before this event was posted.
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());
            if (desktopRedBean != null)
                setRedData(desktopRedBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onResume or the tab event sets it. This is why the refresh and DelErrorEvent
     * handlers check it before fetching.
     */
    GetHomePageDataPresenterImpl getHomePageDataPresenter;

    @Override
    public void getHomePageDataCallback(GetHomePageDataResponse getHomePageDataResponse) {
        // Any response clears the toast flag and stops the refresh spinner, even when the code is
        // not 0. Only code 0 updates views and stores.
        showErrorToast = false;
        refresh_layout.endRefreshing();

        if (getHomePageDataResponse != null) {
            if (getHomePageDataResponse.code == 0) {
                //成长值的数值
                if (tv_paiming != null && tv_chengzhangzhi != null) {

                    if (getHomePageDataResponse.data.my_growth_rank != null) {
                        // The rank number is shown only when the stored login has a non-empty
                        // school_name and getCnt() is not 0. For example, a cnt of 15 shows "15"
                        // at size 40 with iv_1 and iv_2 visible. A cnt of 0 or an empty school
                        // shows a fixed text at size 20 and hides both icons.
                        if (!StringUtils.isEmpty(AppContext.getInstance().getLoginInfoFromDb().school_name) && getHomePageDataResponse.data.my_growth_rank.getCnt() != 0) {
                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.VISIBLE);
                            tv_paiming.setTextSize(40);
                            tv_paiming.setText("" + getHomePageDataResponse.data.my_growth_rank.getCnt());
                        } else {
                            iv_1.setVisibility(View.GONE);
                            iv_2.setVisibility(View.GONE);
                            tv_paiming.setText("未上榜");
                            tv_paiming.setTextSize(20);

                        }


                        // The score line is set in both branches, as long as my_growth_rank is
                        // present.
                        tv_chengzhangzhi.setText("成长值：" + getHomePageDataResponse.data.my_growth_rank.getScore());
                    }
                }

                //系统消息

                dealSysMsg(getHomePageDataResponse.data);

                try {
                    // Counts are written whether or not a row exists. A missing row gets a new
                    // bean keyed by uid, so saveOrUpdate inserts it, and its red flags start at
                    // the bean's defaults.
                    DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());
                    if (desktopRedBean != null)
                        setRecordNum(getHomePageDataResponse,desktopRedBean);
                    else {
                        DesktopRedBean red = new DesktopRedBean();
                        red.id = "" + AppContext.getUid();
                        setRecordNum(getHomePageDataResponse, red);

                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Each user has a single system-message list row, with id uid followed by "_0_2" and type 2.
     * If the row is absent, it is created and marked red. If it exists and the server's message id
     * differs from the stored fid, it is overwritten and marked red again. A matching id changes
     * nothing, so repeated fetches of the same message do not flag it again.
     */
    private void dealSysMsg(HomePageBean homePageBean) {
        if (homePageBean.new_system_msg != null) {
            try {
                MessageListBean bean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_0_2");
                if (bean == null) {
                    MessageListBean messageListBean = new MessageListBean();
                    messageListBean.isRed = 1;
                    messageListBean.setId(AppContext.getUid() + "_0_2");
                    messageListBean.type = 2;//系统消息2
                    messageListBean.setUid(AppContext.getUid());
                    SystemMessageBean systemMessageBean = homePageBean.new_system_msg;
                    messageListBean.fid = StringUtils.parseInt(systemMessageBean.id);
                    systemMessageBean.uid = AppContext.getUid() + "";
                    systemMessageBean.setSys_id(StringUtils.parseInt(systemMessageBean.id));
                    messageListBean.setName(systemMessageBean.getTitle());
                    messageListBean.setMark_name(systemMessageBean.getTitle());
                    MsgData msgData = new MsgData();
                    String strddd = systemMessageBean.getTitle();
                    // The title is parsed into BaseData parts and serialized back through
                    // MessageUtil, so the row's content uses the same format as other message
                    // rows.
                    List<BaseData> dasddd = MessageUtil.parseEtContentStr(strddd);
                    msgData.datas = dasddd;
                    messageListBean.setContent(MessageUtil.generateMessageContent(msgData));
                    // The time value is scaled by 1000 before it is stored. For example, "1700" is
                    // stored as 1700000.
                    messageListBean.setTime(StringUtils.parseLong(systemMessageBean.getTime()) * 1000);


                    // After the save, ReceiveSysMessageEvent is posted, which is the event
                    // receiveSysMessage handles.
                    imDB.saveOrUpdate(messageListBean);
                    BusProvider.getBusInstance().post(new ReceiveSysMessageEvent(systemMessageBean));
                } else if(!homePageBean.new_system_msg.id.equals(""+bean.fid)){
                    SystemMessageBean systemMessageBean = homePageBean.new_system_msg;
                    bean.isRed = 1;
                    bean.fid = StringUtils.parseInt(systemMessageBean.id);
                    bean.setId(AppContext.getUid() + "_0_2");
                    bean.type = 2;//系统消息2
                    bean.setUid(AppContext.getUid());
                    systemMessageBean.uid = AppContext.getUid() + "";
                    systemMessageBean.setSys_id(StringUtils.parseInt(systemMessageBean.id));
                    bean.setName(systemMessageBean.getTitle());
                    bean.setMark_name(systemMessageBean.getTitle());
                    MsgData msgData = new MsgData();
                    String strddd = systemMessageBean.getTitle();
                    List<BaseData> dasddd = MessageUtil.parseEtContentStr(strddd);
                    msgData.datas = dasddd;
                    bean.setContent(MessageUtil.generateMessageContent(msgData));
                    bean.setTime(StringUtils.parseLong(systemMessageBean.getTime()) * 1000);
                    imDB.saveOrUpdate(bean);
                    BusProvider.getBusInstance().post(new ReceiveSysMessageEvent(systemMessageBean));
                }


            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies six counters from the response into the bean and saves it. The red flags are not
     * touched, so only the click handlers and other writers change the badges. If data is null,
     * nothing is saved.
     */
    private void setRecordNum(GetHomePageDataResponse getHomePageDataResponse,DesktopRedBean desktopRedBean){
        if (getHomePageDataResponse.data != null) {
            desktopRedBean.homeworkRecordNum = getHomePageDataResponse.data.done_homework_num;
            desktopRedBean.errorNum = getHomePageDataResponse.data.err_question_num;
            desktopRedBean.collectNum = getHomePageDataResponse.data.favorite_question_num;
            desktopRedBean.practiceNum = getHomePageDataResponse.data.practice_num;
            desktopRedBean.examNum = getHomePageDataResponse.data.exam_num;
            desktopRedBean.review_num = getHomePageDataResponse.data.review_num;
            try {
                redDb.saveOrUpdate(desktopRedBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getHomePageDataError(NetWorkException e) {
        // The toast appears only for a fetch started by a user pull, and only while the fragment
        // is still attached, so getResources can be called. Both the flag reset and endRefreshing
        // run either way.
        if (isAdded() && showErrorToast) {
            showErrorToast(getResources().getString(R.string.net_error));
        }
        showErrorToast = false;
        refresh_layout.endRefreshing();

    }

    @Override
    public void loadHomePageFromDBCallback(HomePageBean homePageBean) {

    }

    @Override
    public void insertHomePageIntoDBCallback() {

    }

    private DbUtils redDb;
    private DbUtils imDB;
    private DbUtils have_new_friend_db;

    @Subscribe
    public void subscribeReadEvent(ReadEvent readEvent) {
        try {
            // Re-reads the stored bean so the badges reflect whatever the read changed.
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());
            if (desktopRedBean != null)
                setRedData(desktopRedBean);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Setting the flag marks this fetch as user-started, so a failure shows a toast in
        // getHomePageDataError. If no presenter exists yet, nothing is fetched.
        if (getHomePageDataPresenter != null) {
            showErrorToast = true;
            getHomePageDataPresenter.getHomePageData();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false turns off load-more, so only pull-to-refresh is active.
        return false;
    }

    /**
     * True only between a user pull and its result or error. Every other fetch path sets it false
     * first.
     */
    boolean showErrorToast = false;

    @Subscribe
    public void subscribeDelError(DelErrorEvent errorEvent) {
        // Refetches quietly, so stored counts pick up the change without a failure toast.
        if (getHomePageDataPresenter != null) {
            showErrorToast = false;
            getHomePageDataPresenter.getHomePageData();
        }

    }

    /**
     * 拉取学生成绩列表
     */
    @Override
    public void getArchivesCallBack(StudentArchivesScoreResponse response) {
        // On code 0, the archive data is serialized into the bundle under "response" and the
        // archive pager opens. Any other code shows the server's msg as a toast.
        if (response.code == 0) {
            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_STUDENT_ARCHIVES);
            Bundle bundle = new Bundle();
            bundle.putSerializable("response", response.getData());
            toActivity(AcademicRecordsViewPagerActivity.class, bundle);
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getArchivesCallBackError() {

    }


    @Subscribe
    public void receiveMessage(ReceiveMessageEvent event) {
        // Incoming messages, system messages and new friends only turn the badge on. Turning it
        // off is left to checkRed, which recounts from the stores.
        text_red_im.setVisibility(View.VISIBLE);

    }

    @Subscribe
    public void receiveSysMessage(ReceiveSysMessageEvent event) {
        text_red_im.setVisibility(View.VISIBLE);
    }


    @Subscribe
    public void showNewFriendView(NewFriendEvent newFriendEvent) {
        text_red_im.setVisibility(View.VISIBLE);
    }

    /**
     * Adds up isRed across all of this user's message rows and reads the new-friend flag, then
     * shows the IM badge if either total is above zero and hides it otherwise. For example, rows
     * with isRed 0, 1 and 0 give a count of 1, so the badge shows. If the message query throws,
     * both counts stay 0 and the badge is hidden. If only the friend lookup throws, the message
     * count alone decides.
     */
    private void checkRed() {
        int count = 0;
        int count2 = 0;
        try {
            List<MessageListBean> messageListBeen = imDB.findAll(Selector.from(MessageListBean.class).where("uid", "=", "" + AppContext.getUid()));
            if (messageListBeen != null) {
                for (MessageListBean bean : messageListBeen) {
                    count += bean.isRed;
                }
            }
            HaveNewFriend haveNewFriend = have_new_friend_db.findById(HaveNewFriend.class, AppContext.getUid());

            if (haveNewFriend != null) {
                count2 = haveNewFriend.hasNewFriend;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // GONE removes the badge from the layout, unlike the INVISIBLE used for the homework and
        // exam badges.
        if (count > 0 || count2 > 0) {
            text_red_im.setVisibility(View.VISIBLE);
        } else {
            text_red_im.setVisibility(View.GONE);

        }
    }

    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent deleteDisMemberEvent) {
        // Membership changes and message-read events can lower the unread total, so the badge is
        // recounted here instead of simply being shown.
        checkRed();
    }

    @Subscribe
    public void subscribeDeleteRemovedFromDisEvent(RemovedFromDisEvent removedFromDisEvent) {
        checkRed();
    }

    @Subscribe
    public void subscribeRemovedFromOfflineEvent(RemovedFromOfflineEvent removedFromOfflineEvent) {
        checkRed();
    }

    @Subscribe
    public void subscribeMessageRedEvent(MessageRedEvent messageRedEvent) {
        checkRed();
    }

    @Subscribe
    public void checkNewFriendEvent(final CheckNewFriendEvent checkNewFriendEvent) {
        checkRed();
    }


}
