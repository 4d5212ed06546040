/*
 * Screen that shows today's progress in clearing error questions and starts a clearing test. Each
 * refresh, including the one started in initView, asks the presenter for the clear configuration.
 * Its callback fills the counters, the reward tip and the visibility of views. It then checks a
 * per-user record in the shared database and shows the reward dialog only when that record says
 * the reward has not yet been granted today. The go button fetches the question list, groups it by
 * stype and question type, and opens TestingActivity with type 9, the done count and the chosen
 * clearing count. The clearing count is chosen from a bottom popup and stored per uid, and bus
 * events either restart the refresh or save the new choice.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.SelectDelErrorTimesWindow;
import com.alvolio.music.event.ChooseDelTimesEvent;
import com.alvolio.music.event.DelErrorEvent;
import com.alvolio.music.modules.myLibrary.bean.GetDelGoldBean;
import com.alvolio.music.modules.myLibrary.presenter.ClearErrorPresenterImpl;
import com.alvolio.music.modules.myLibrary.view.IClearErrorView;
import com.alvolio.music.modules.myLibrary.vo.response.GetClearErrorResponse;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;
import com.alvolio.music.modules.practice.beans.DelTimesBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The presenter and the refresh layout both call back into this activity through the two
 * implemented interfaces.
 */
public class DelErrorActivity extends StudentBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, IClearErrorView {

    /**
     * Pull-to-refresh container; its refresh callback is what loads the configuration, and it is
     * disabled while the scroll view is scrolled away from the top.
     */
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refresh_layout;

    /**
     * Anchor the clearing-count popup is shown against.
     */
    @Bind(R.id.parent)
    LinearLayout parent;

    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Bind(R.id.rl_del_error_back)
    RelativeLayout rl_del_error_back;

    /**
     * Go button, visible only while error_question_total is above 0; a click loads the question
     * list.
     */
    @Bind(R.id.iv_del_error_go)
    ImageView iv_del_error_go;

    @Bind(R.id.tv_del_error_today_num)
    TextView tv_del_error_today_num;

    @Bind(R.id.tv_del_error_num)
    TextView tv_del_error_num;

    @Bind(R.id.tv_set_del)
    TextView tv_set_del;

    /**
     * Filled with the daily target and reward text built from the configuration.
     */
    @Bind(R.id.tv_del_error_reward_tip)
    TextView tv_del_error_reward_tip;

    //没有错题的提示
    @Bind(R.id.tv_no_error)
    TextView tv_no_error;

    /** 剩余错题总数量 */
    private int error_question_total;

    /**
     * Created in initPresenter; both network requests on this screen go through it, and their
     * results return through the IClearErrorView methods.
     */
    private ClearErrorPresenterImpl mPresenter;

    /**
     * Reward amount kept as received, for the text of the reward dialog.
     */
    private String del_reward;

    /** 共用数据库 */
    private DbUtils commonDb;

    /**
     * 获取金币需要达成的任务量
     */
    private int task_num;

    /**
     * 错题扫除的数目
     */
    private String done_num;

    /** 提示获得金币的对话框 */
    private DialogFragmentWithSingleConfirm dialogDelError;

    /**
     * 弹窗选择扫除次数控件
     */
    private SelectDelErrorTimesWindow mDatePop;

    /**
     * Installs the refresh header and starts a refresh right away, so the first load goes through
     * the same refresh path as a pull.
     */
    @Override
    protected void initView() {
        super.initView();

        refresh_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(this, false));
        refresh_layout.beginRefreshing();
    }

    /**
     * Sets the refresh delegate and loads this user's saved clearing count, creating a default
     * record (count 1, first popup entry) if none exists. If the database throws, delTime and
     * selectIndex keep their field defaults of 1 and 0.
     */
    @Override
    protected void initData() {
        super.initData();
        refresh_layout.setDelegate(this);

        // commonDb is opened only here, so juageDelNum and dateChangeEvent depend on initData
        // having run.
        commonDb = DBUtil.init_COMMON_DB(this);
        try {
            // Clearing-count records are keyed by the uid converted to a string.
            DelTimesBean delTimesBean = commonDb.findById(DelTimesBean.class, AppContext.getUid() + "");
            if (delTimesBean == null) {
                delTimesBean = new DelTimesBean();
                delTimesBean.setId(AppContext.getUid() + "");
                delTimesBean.setDelTime(1);//默认扫除次数为1
                delTimesBean.setSelectIndex(0);//默认选中第一项
            }
            delTime = delTimesBean.getDelTime();
            selectIndex = delTimesBean.getSelectIndex();
            // Saved on every start, so the first run leaves the default record in the database.
            commonDb.saveOrUpdate(delTimesBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        if (scrollview != null) {
            // Refresh is allowed only while the scroll view is at the top, so pulling down inside
            // scrolled content scrolls it instead of starting a refresh.
            scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refresh_layout != null) {
                        refresh_layout.setEnabled(scrollview.getScrollY() == 0);
                    }
                }
            });
        }
        rl_del_error_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_del_error_go.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only fetches the list; navigation happens later in getErrorQuestionListCallback.
                mPresenter.getErrorClearQuesList();
            }
        });

        tv_set_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopDate();
            }
        });

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_del_error);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClearErrorPresenterImpl(this);
    }

    /**
     * Ends the refresh. On code 0 it stores the reward, remaining total, daily target and done
     * count, updates the texts and visibility, and runs the daily reward check; any other code
     * shows the server message. For example, with num "5", reward "10" and done "5", the tip names
     * 5 questions and 10 coins, and the dialog appears if the reward has not been granted today.
     */
    @Override
    public void getClearErrorConfCallback(GetClearErrorResponse response) {
        endRefresh();
        if (response.code == 0) {
            //刷新UI
            del_reward = response.data.reward;
            tv_del_error_reward_tip.setText("每日扫除成功" + response.data.num + "题即可获得" + response.data.reward + "金币");
            // StringUtils.parseInt turns the string counts into ints; these drive the visibility
            // and the target check.
            error_question_total = StringUtils.parseInt(response.data.error_question_total);
            task_num = StringUtils.parseInt(response.data.num);
            done_num = response.data.done;
            // Must come after error_question_total is set, because visibility reads that field
            // rather than the argument.
            setTextColorAndVisibility(response.data.done, response.data.error_question_total);

            //判断是否需要获取金币
            juageDelNum(StringUtils.parseInt(response.data.done));
        } else
            showErrorToast(response.msg);
    }

    /**
     * Failure only stops the refresh indicator; the screen keeps whatever it last showed.
     */
    @Override
    public void getClearErrorConfError() {
        endRefresh();

    }

    /**
     * A successful, non-empty list is grouped and passed to TestingActivity; a null or empty list
     * shows a toast instead. This request is started by the go button, not by a pull, so it does
     * not end the refresh here.
     */
    @Override
    public void getErrorQuestionListCallback(GetErrorQuestionResponse practiceErrorQuestionAnalyzeResponse) {
        if (practiceErrorQuestionAnalyzeResponse.code == 0) {
            if (practiceErrorQuestionAnalyzeResponse.data == null || practiceErrorQuestionAnalyzeResponse.data.size() == 0) {
                showToast("没有题目可以解析");
                return;
            }

            Bundle bundle = new Bundle();
            // The grouped questions travel in the bundle under the key "questions" as a parcelable
            // LoadPracticesResponse.Data.
            LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
            d.questions = grouping(practiceErrorQuestionAnalyzeResponse.data);
            bundle.putInt("type", 9);
            bundle.putParcelable("questions", d);
            // done_num is the string from the most recent configuration load.
            bundle.putString("done", done_num);
            bundle.putInt("delTime", delTime);
            toActivity(TestingActivity.class, bundle);

        } else {
            showToast(practiceErrorQuestionAnalyzeResponse.msg);
        }
    }

    /**
     * Only stops the refresh indicator; no message is shown.
     */
    @Override
    public void getErrorQuestionListError() {
        endRefresh();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the refresh stops 500 ms later.
     */
    private void endRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.endRefreshing();
            }
        }, 500);
    }

    /**
     * Every refresh, whether pulled or started in code, reloads the clear configuration.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.getErrorClearConf();
    }

    /**
     * Returning false tells the layout that there is nothing more to load.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    //分组
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> grouping(ArrayList<PracticeBean> arr) {
        // Builds a map from stype to question_type to a list of questions. LinkedHashMap at both
        // levels keeps groups in the order in which their first question appears. For example,
        // items (stype 1, type 2), (1, 3) and (1, 2) give {1: {2: [first, third], 3: [second]}}.
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> g = new LinkedHashMap<>();
        int count = arr.size();
        for (int i = 0; i < count; i++) {
            PracticeBean pb = arr.get(i);
            // The first question of a new stype creates both the inner map and its first list.
            if (!g.containsKey(pb.stype)) {
                LinkedHashMap<Integer, ArrayList<PracticeBean>> m = new LinkedHashMap<>();
                ArrayList<PracticeBean> pbs = new ArrayList<>();
                pbs.add(pb);
                m.put(pb.question_type, pbs);
                g.put(pb.stype, m);
            } else {
                if (!g.get(pb.stype).containsKey(pb.question_type)) {
                    ArrayList<PracticeBean> pbs = new ArrayList<>();
                    pbs.add(pb);
                    g.get(pb.stype).put(pb.question_type, pbs);
                } else {
                    g.get(pb.stype).get(pb.question_type).add(pb);
                }
            }
        }
        return g;
    }

    //扫除成功，刷新页面
    @Subscribe
    public void subscribeDelError(DelErrorEvent errorEvent) {
        // After a clearing finishes, waits 500 ms and then starts a refresh, which reloads the
        // configuration and runs the reward check again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.beginRefreshing();
            }
        }, 500);
    }

    /*****************
     * 设置UI显示内容
     ***********************/
    private void setTextColorAndVisibility(String done, String totle) {
        // Visibility follows the error_question_total field, not the totle argument; with nothing
        // left, only the no-error hint shows.
        if (error_question_total > 0) {
            iv_del_error_go.setVisibility(View.VISIBLE);
            tv_del_error_num.setVisibility(View.VISIBLE);
            tv_no_error.setVisibility(View.GONE);
        } else {
            iv_del_error_go.setVisibility(View.GONE);
            tv_del_error_num.setVisibility(View.GONE);
            tv_no_error.setVisibility(View.VISIBLE);
        }

        SpannableString spannableStringg = new SpannableString("今日已扫除错题" + done + "题");
        SpannableString spannableStrings = new SpannableString("剩余错题" + totle + "题");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Offset 7 is the length of the seven-character prefix before done, so the red underline
        // covers exactly the number; for done "12" it spans 7 to 9.
        spannableStringg.setSpan(colorSpan, 7, 7 + done.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringg.setSpan(underlineSpan, 7, 7 + done.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offset 4 is the length of the four-character prefix before totle.
        spannableStrings.setSpan(colorSpan, 4, 4 + totle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStrings.setSpan(underlineSpan, 4, 4 + totle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_del_error_today_num.setText(spannableStringg);
        tv_del_error_num.setText(spannableStrings);
    }

    /*****************
     * 扫除的题目数是否达到要求的数量
     **************/
    private void juageDelNum(int done_num) {
        // Loads this login's reward record, or creates one that is not granted and has day "0",
        // then compares its stored day with today from CommonUtils.parseDate. On the same day, if
        // the reward is not yet granted, reaching task_num marks it granted and shows the dialog;
        // if already granted, nothing changes. On a different day, the stored day becomes today
        // and the flag is set from whether done_num reaches task_num. For task_num 5 and done 5 on
        // a new day, one dialog appears, and a later refresh that day shows none.
        try {
            // This record is keyed by getLoginInfo().uid, whereas DelTimesBean uses
            // AppContext.getUid().
            GetDelGoldBean getDelGoldBean = commonDb.findById(GetDelGoldBean.class, this.getLoginInfo().uid);
            if (getDelGoldBean == null) {
                getDelGoldBean = new GetDelGoldBean();
                getDelGoldBean.setId(this.getLoginInfo().uid);
                getDelGoldBean.setGetDelErrorGold(false);
                getDelGoldBean.setDelErrorGoldDay("0");
            }
            boolean hasGetErrorGold = getDelGoldBean.isGetDelErrorGold();
            String getErrorGoldDay = getDelGoldBean.getDelErrorGoldDay();
            String nowDay = CommonUtils.parseDate(System.currentTimeMillis());
            if (getErrorGoldDay.equals(nowDay)) {
                if (!hasGetErrorGold) {
                    if (done_num < task_num) {//任务量未完成
                        getDelGoldBean.setGetDelErrorGold(false);
                    } else {//错题扫除的任务达到要求
                        getDelGoldBean.setGetDelErrorGold(true);
                        showDelGold();
                    }
                }
            } else {
                getDelGoldBean.setDelErrorGoldDay(nowDay);
                if (done_num < task_num) {//任务量未完成
                    getDelGoldBean.setGetDelErrorGold(false);
                } else {//错题扫除的任务达到要求
                    getDelGoldBean.setGetDelErrorGold(true);
                    showDelGold();
                }
            }

            // Saved after each check, so the granted flag and day survive into the next refresh.
            commonDb.saveOrUpdate(getDelGoldBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable dialog only once and reuses it afterwards, so its text keeps the
     * del_reward value from the first time it was built; confirming dismisses it.
     */
    public void showDelGold() {
        if (dialogDelError == null) {
            dialogDelError = DialogFragmentWithSingleConfirm.newInstance("恭喜获得" + del_reward + "金币");
            dialogDelError.setOnSingleConfirmClickListener(new DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener() {
                @Override
                public void onConfirmClick(String tag) {
                    dialogDelError.dismiss();
                }
            });

            dialogDelError.setCancelable(false);
        }


        DialogHelp.showSpecifiedFragmentDialog(dialogDelError, fragmentManager, "bitMapError");
    }

    /**
     * 扫除次数弹窗中选中的位置
     */
    public int selectIndex = 0;
    /**
     * 选中的扫除次数
     */
    public int delTime = 1;

    /*****************
     * 选择扫除次数
     ***********/
    private void showPopDate() {
        // Builds a new popup on each click, preselecting selectIndex, and shows it centred at the
        // bottom over parent.
        mDatePop = new SelectDelErrorTimesWindow(this,selectIndex);
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Takes the chosen index, maps it to a clearing count with StringUtils.dealSelectedDelTimes,
     * and stores both in this uid's DelTimesBean, creating one if it is missing. The fields change
     * before the save, so a database failure still leaves the new choice in effect for this
     * screen.
     */
    @Subscribe
    public void dateChangeEvent(ChooseDelTimesEvent event) {
        selectIndex = event.index;
        delTime = StringUtils.dealSelectedDelTimes(selectIndex);

        try {
                DelTimesBean delTimesBean = commonDb.findById(DelTimesBean.class, AppContext.getUid() + "");
                if (delTimesBean == null)
                    delTimesBean = new DelTimesBean();
                delTimesBean.setId(AppContext.getUid() + "");
                delTimesBean.setDelTime(delTime);
                delTimesBean.setSelectIndex(selectIndex);
                selectIndex = delTimesBean.getSelectIndex();

                commonDb.saveOrUpdate(delTimesBean);

        } catch (DbException e) {
            e.printStackTrace();
        }


    }
}
