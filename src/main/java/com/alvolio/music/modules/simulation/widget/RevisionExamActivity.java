/*
 * Shows a filterable list of exam papers and opens a chosen paper in TestingActivity. initData
 * reads difficulty and instrument settings from the app's gold-power config and sets the default
 * filter codes. initView writes the grade label from those codes and begins a refresh after 500
 * ms. The refresh delegate copies the selected codes into the shared GetExamRequest and asks the
 * presenter for the list. Two wheel popups change type/difficulty or textbook/grade/term and
 * reload with the new codes. Tapping a row either fetches that paper's questions at once or first
 * opens an instrument dialog, whose ExamChoseCelestaEvent resumes the fetch for the row stored in
 * examPosition.
 */
package com.alvolio.music.modules.simulation.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.DialogFragmentChoseCelestaForExam;
import com.alvolio.music.common.views.DialogFragmentWithTableForExam;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.ExamChoseCelestaEvent;
import com.alvolio.music.event.UpdateReviewAndExamEvent;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.CreatSelfExamActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.adapter.ExamInfoAdapter;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.modules.simulation.presenter.GetExamPackagePresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamView;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class RevisionExamActivity extends StudentBaseActivity implements IGetExamView,BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.lin_exam_parent)
    LinearLayout parent;
    @Bind(R.id.img_review_exam_tips)
    ImageView tips;//温馨提示图片
    @Bind(R.id.lin_exam_type_diff)
    LinearLayout lin_exam_type_diff;//点击选择 题型难度
    @Bind(R.id.tv_exam_type_diff)
    TextView tv_exam_type_diff;// 类型 难度
    @Bind(R.id.img_exam_type_diff)
    ImageView img_exam_type_diff;//下拉箭头
    @Bind(R.id.lin_exam_grade)
    LinearLayout lin_exam_grade;//点击选择 年级 学期
    @Bind(R.id.tv_exam_grade)
    TextView tv_exam_grade;// 年级 学期
    @Bind(R.id.img_exam_grade)
    ImageView img_exam_grade;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refresh_layout;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    @Bind(R.id.mylistview)
    MyListView mylistview;//练评列表
    @Bind(R.id.iv_creat_exam)
    ImageView iv_creat_exam;//自建练评按钮
    @Bind(R.id.v_empty)
    View v_empty;
    private DialogFragmentWithTableForExam mTipDialog;
    private DialogFragmentChoseCelestaForExam mChoseDialog;
    /**
     * Difficulty settings from the config, in wheel order. The tips dialog also reads them.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.ExamConfBeanX.ExamConfBean> mDataList;
    /**
     * Instrument settings from the config. When this list is null or empty, every row skips the
     * instrument dialog.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.ExamCelestaConf> mCelestaList;
    private String[] typeDatas;//练评类型数组
    private String[] diffDatas;//练评难度数组
    private String[] pagerDatas;//课本数组
    private String[] gradeDatas;//年级数组
    private String[] termDatas;//学期数组
    private ExamInfoAdapter mAdapter;
    GetExamRequest request;
    GetExamPackagePresenterImpl getExamPackagePresenter;
    SelectPopupWindow1 selectPopupWindow1;
    /**
     * -2 marks a value that is not yet chosen, and the popups then start that wheel at index 0.
     * selectedPager, selectedGrade and selectedTerm hold codes sent to the server, not wheel
     * indices. selectedDiff holds a code from netDiffInt when the config has difficulties, and
     * otherwise a wheel index into diffDatas.
     */
    private int selectedDiff = -2;//选中的难度
    private int selectedType = -2;//选中的练评类型
    private int selectedPager = -2;//教材
    private int selectedGrade = -2;//年级
    private int selectedTerm = -2;//学期
    /**
     * The list position waiting for an instrument choice. -2 means none, and gotoExam then ignores
     * the event.
     */
    private int examPosition = -2; //待选择乐器的练评位置
    /**
     * A wheel index into pagerDatas, kept apart from the selectedPager code; dealSelectedPager
     * turns one into the other.
     */
    private int mPagerIndex = 0;//选中的教材index
    /**
     * Set to false before opening CreatSelfExamActivity, so UpdateReviewAndExamEvent does not
     * reload the list. It is set back to true when a test is launched.
     */
    private boolean needUpdate = true;//是否需要更新页面
    private String growth;//可获得经验值
    /**
     * netDiffDatas and netDiffInt are parallel: the same index gives a difficulty's label and its
     * code. Both stay null when the config has no difficulties.
     */
    private String[] netDiffDatas;//网络请求返回的难度
    private int[] netDiffInt;//网络请求返回的难度
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initData() {
        super.initData();
        // This default of 0 survives only when the config lists no difficulties. Otherwise the
        // first configured code replaces it below.
        selectedDiff = 0;//默认难度
        growth = AppContext.getInstance().getGoldPowerConfBean().data.growth.exam_score;
        mDataList = AppContext.getInstance().getGoldPowerConfBean().data.conf.exam_conf.exam_conf;
        mCelestaList = AppContext.getInstance().getGoldPowerConfBean().data.conf.exam_instrument_conf;
        // With a null or empty list, netDiffDatas stays null, and showTypeAndDiff falls back to
        // the exam_diff resource array.
        if (mDataList != null && mDataList.size() > 0) {
            netDiffDatas = new String[mDataList.size()];
            netDiffInt = new int[mDataList.size()];
            for (int i = 0; i < mDataList.size(); i++) {
                netDiffDatas[i] = mDataList.get(i).difficult_str;
                netDiffInt[i] = mDataList.get(i).difficult;
            }
            selectedDiff = netDiffInt[0];
        }
        typeDatas = getResources().getStringArray(R.array.exam_category);
        diffDatas = getResources().getStringArray(R.array.exam_diff);
        pagerDatas = getResources().getStringArray(R.array.paper_range);
        gradeDatas = getResources().getStringArray(R.array.choose_grade_personal);
        termDatas = getResources().getStringArray(R.array.choose_term_personal);
        selectedType = 0;//默认类型
        // initView builds its label from the codes set here, so initData must run before it.
        setDefualtGrade();

    }

    /**
     * Textbook code 1 and grade code 3 are fixed defaults, and the term comes from the login
     * semester. A semester of 2 gives term 2, while 0, 3 or any other value outside 1..2 gives
     * term 1.
     */
    public void setDefualtGrade() {
        //教材和年级取默认值，学期取登录时的数据
        selectedPager=1;
        selectedGrade=3;
        int useSeme = mLoginInfo.semester;
        if(useSeme>=1&&useSeme<=2){
            selectedTerm = useSeme;
        }
        else{
            selectedTerm=1;
        }
    }

    @Override
    protected void initEvent() {
        refresh_layout.setDelegate(this);
        // Pull-to-refresh is enabled only while the scroll view sits at scrollY 0. Scrolling back
        // up through the list therefore does not start a refresh until it reaches the top.
        if(scroll_view!=null){
            scroll_view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refresh_layout != null)
                        refresh_layout.setEnabled( scroll_view.getScrollY() == 0);
                }
            });
        }
        iv_creat_exam.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Turns off the reload that UpdateReviewAndExamEvent would otherwise trigger while
                // the self-made exam screen is in use.
                needUpdate = false;
                toActivity(CreatSelfExamActivity.class);
            }
        });
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExamBean data = (ExamBean) parent.getItemAtPosition(position);
                // Rows with stype 2 are fetched directly, with no instrument dialog. examPosition
                // is cleared, so a later instrument event cannot start a fetch for an old row.
                if(data.stype == 2){
                    examPosition = -2;
                    showProgress("获取资源");
                    GetExamResourceRequest getExamResourceRequest = new GetExamResourceRequest();
                    getExamResourceRequest.paper_id = Integer.valueOf(data.getId());
                    getExamPackagePresenter.getExamPackageResource(getExamResourceRequest);
                }
                else{
                    // Other rows ask for an instrument only when the config has instruments and
                    // the row names an instrument_type. The row's position is then stored for
                    // gotoExam, and the fetch happens there. In every other case the paper is
                    // fetched at once.
                    if(mCelestaList!= null && mCelestaList.size()>0) {
                        if (StringUtils.isEmpty(data.getInstrument_type())) {
                            showProgress("获取资源");
                            GetExamResourceRequest getExamResourceRequest = new GetExamResourceRequest();
                            getExamResourceRequest.paper_id = Integer.valueOf(data.getId());
                            getExamPackagePresenter.getExamPackageResource(getExamResourceRequest);
                        } else {
                            examPosition = position;
                            showCelestaChose(data.getInstrument_type());
                        }
                    }
                    else{
                        showProgress("获取资源");
                        GetExamResourceRequest getExamResourceRequest = new GetExamResourceRequest();
                        getExamResourceRequest.paper_id = Integer.valueOf(data.getId());
                        getExamPackagePresenter.getExamPackageResource(getExamResourceRequest);
                    }

                }
            }
        });

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_revision_exam);
    }

    @Override
    public void initPresenter() {
        // This one request object is overwritten by every fetch and reused by updateData, so it
        // always holds the last filters sent.
        request = new GetExamRequest();
        getExamPackagePresenter = new GetExamPackagePresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        refresh_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(this, false));
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.exam_color));
        StringBuilder gradeTips = new StringBuilder();
        // Textbook code 1 is labelled 苏少版 and any other code 人音版. With the defaults (code 1, grade
        // 3, term 1) the label reads 苏少版 九年级上学期.
        if(selectedPager==1)
            gradeTips.append("苏少版 ");
        else
            gradeTips.append("人音版 ");

        gradeTips.append(getGradeString(selectedGrade));
        if(selectedTerm==1)
            gradeTips.append("上学期");
        else
            gradeTips.append("下学期");
        tv_exam_grade.setText(gradeTips.toString());
        // beginRefreshing calls onBGARefreshLayoutBeginRefreshing, which performs the first list
        // load.
        refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.beginRefreshing();
            }
        },500);
    }
    @OnClick({R.id.img_review_exam_tips,R.id.lin_exam_type_diff,R.id.lin_exam_grade})
    public void tabOnClick(View v){
        // Reached through the debounced listeners that the ViewBinder sets on these three ids.
        switch (v.getId()){
            case R.id.img_review_exam_tips://查看温馨提示
                showRewardTip();
                break;
            case R.id.lin_exam_type_diff://选择练评类型以及难度
                showTypeAndDiff();
                break;
            case R.id.lin_exam_grade://选择年级以及学期
                showSelectedGrade();
                break;
        }
    }

    /**
     * Sends the same five filters as the refresh delegate, but shows a progress dialog instead of
     * the pull-to-refresh header.
     */
    private void getSelectedPackage(){
        showProgress(getResources().getString(R.string.waiting_moment));
        request.difficult = selectedDiff;
        request.paper_range = selectedPager;
        request.grade = selectedGrade;
        request.semester = selectedTerm;
        request.stype = selectedType;
        getExamPackagePresenter.getExamPackage(request);
    }

    private void showRewardTip() {
        mTipDialog = new DialogFragmentWithTableForExam();
        // The tips dialog shows the configured difficulties together with the experience value
        // read from the config.
        mTipDialog.setDataList(mDataList,growth);
        DialogHelp.showSpecifiedFragmentDialog(mTipDialog);
    }

    private void showCelestaChose(String canChoseType) {
        mChoseDialog = new DialogFragmentChoseCelestaForExam();
        // The dialog lists all configured instruments and receives the row's instrument_type as
        // the allowed choice. The user's pick comes back as an ExamChoseCelestaEvent.
        mChoseDialog.setDataList(mCelestaList);
        mChoseDialog.setCanChoseType(canChoseType);
        DialogHelp.showSpecifiedFragmentDialog(mChoseDialog);
    }

    private void showTypeAndDiff() {
        // The arrow points up while the popup is open, and the dismiss listener turns it back
        // down.
        img_exam_type_diff.setBackgroundResource(R.mipmap.review_up);
        selectPopupWindow1 = new SelectPopupWindow1(this);
        selectPopupWindow1.addWheelView("类型", typeDatas, selectedType == -2 ? 0 : selectedType);
        // With config difficulties, the stored code is turned back into a wheel index by
        // dealDiffIndex. Without them, selectedDiff is already the index.
        if (netDiffDatas != null)
            selectPopupWindow1.addWheelView("难度", netDiffDatas, selectedDiff == -2 ? 0 : dealDiffIndex(selectedDiff));
        else
            selectPopupWindow1.addWheelView("难度", diffDatas, selectedDiff == -2 ? 0 : selectedDiff);
        selectPopupWindow1.setType("");
        selectPopupWindow1.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
                // getValues is keyed by wheel title, so these keys must match the titles passed to
                // addWheelView exactly.
                int typeIndex = (int) selectPopupWindow1.getValues().get("类型");

                selectedType = typeIndex;
                // Each exam type has its own textbook list, and dealSelectedPager maps its indices
                // per type. A type outside 0..3 keeps the previous array.
                switch (typeIndex) {
                    case 0:
                        pagerDatas = getResources().getStringArray(R.array.paper_range);
                        break;
                    case 1:
                        pagerDatas = getResources().getStringArray(R.array.paper_range_music);
                        break;
                    case 2:
                        pagerDatas = getResources().getStringArray(R.array.paper_range_art);
                        break;
                    case 3:
                        pagerDatas = getResources().getStringArray(R.array.paper_range_complex);
                        break;
                }
                // mPagerIndex goes back to 0, the wheel index of the default textbook code 1.
                mPagerIndex = 0;
                // A type change drops the earlier textbook and grade choice. Code 1 is restored,
                // and 苏少版 is written for it, so the label, mPagerIndex 0 and selectedPager stay in
                // agreement.
                setDefualtGrade();
                StringBuffer gradeStr = new StringBuffer();
                gradeStr.append("苏少版 ");
                gradeStr.append(getGradeString(selectedGrade));
                if(selectedTerm==1)
                    gradeStr.append("上学期");
                else
                    gradeStr.append("下学期");
                tv_exam_grade.setText(gradeStr.toString());
                // With config difficulties, the wheel index is turned into a code. For example,
                // netDiffInt {1,3,5} with index 2 sets selectedDiff to 5, and the label uses
                // netDiffDatas[2].
                if(netDiffDatas!=null){
                    int difficult = (int) selectPopupWindow1.getValues().get("难度");
                    selectedDiff = netDiffInt[difficult];
                    tv_exam_type_diff.setText(typeDatas[typeIndex]+" "+netDiffDatas[difficult]);
                }
                else{
                    selectedDiff = (int) selectPopupWindow1.getValues().get("难度");
                    tv_exam_type_diff.setText(typeDatas[typeIndex]+" "+diffDatas[selectedDiff]);
                }
                getSelectedPackage();

            }
        });
        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
        //添加pop窗口关闭事件
        selectPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Brings the window back to full opacity whichever way the popup closes: OK,
                // cancel or an outside dismiss.
                setBackgroundAlpha(1.0f);
                img_exam_type_diff.setBackgroundResource(R.mipmap.review_down);
            }
        });

    }

    private void showSelectedGrade() {
        img_exam_grade.setBackgroundResource(R.mipmap.review_up);
        int grade =selectedGrade;
        int term = selectedTerm;
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // The grade wheel starts at the index that StringUtils.dealGradeIndex gives for the grade
        // code. The term wheel starts at code minus 1, so term 1 shows index 0.
        selectPopupWindow1.addWheelView("教材版本", pagerDatas, mPagerIndex);
        selectPopupWindow1.addWheelView("年级", gradeDatas, StringUtils.dealGradeIndex(grade));
        selectPopupWindow1.addWheelView("学期", termDatas, term-1);
        selectPopupWindow1.setType("");
        selectPopupWindow1.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
                mPagerIndex = (int) selectPopupWindow1.getValues().get("教材版本");
                int termIndex = (int) selectPopupWindow1.getValues().get("学期");
                int gradeIndex = (int) selectPopupWindow1.getValues().get("年级");
                // Wheel indices become server codes: the textbook through the mapping for the
                // current type, the grade through dealSelectedGrade, and the term as index plus 1.
                selectedPager = dealSelectedPager(mPagerIndex);
                selectedGrade = dealSelectedGrade(gradeIndex);
                selectedTerm = termIndex + 1;

                // The label is built straight from the arrays at the chosen indices, not from the
                // codes.
                tv_exam_grade.setText(pagerDatas[mPagerIndex]+" "+gradeDatas[gradeIndex]+termDatas[termIndex]);

                getSelectedPackage();
            }
        });
        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
        //添加pop窗口关闭事件
        selectPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                img_exam_grade.setBackgroundResource(R.mipmap.review_down);
            }
        });

    }
    /**
     *设置添加屏幕的背景透明度
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window through its LayoutParams; 1.0f is fully
        // opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Finds the first index whose code equals selectDiff, and returns 0 when none matches. With
     * {1,3,5}, a code of 3 gives 1 and a code of 4 gives 0. It reads netDiffInt, which is set
     * together with netDiffDatas, the value the caller checks.
     */
    private int dealDiffIndex(int selectDiff){
        int resultIndex = 0;
        for(int i = 0;i<netDiffInt.length;i++){
            if(netDiffInt[i]==selectDiff){
                resultIndex = i;
                break;
            }
        }
        return resultIndex;
    }
    /**
     * Maps a textbook wheel index to a server code for the current type. Type 0 adds 1 below index
     * 6 and 2 from there, so index 5 gives 6 and index 6 gives 8. Type 1 maps 0..4 to 1,2,3,6,8;
     * type 2 maps 0..5 to 1,2,4,5,8,9; type 3 maps 0..2 to 1,2,8. Any unlisted index or type
     * yields 1, and index 0 yields 1 for every type.
     */
    private int dealSelectedPager(int pagerIndex) {
        int result = 1;
        if(selectedType == 0){
            if(pagerIndex<6){
                result = pagerIndex+1;
            }else {
                result = pagerIndex+2;
            }
        }
        else if(selectedType ==1){
            switch (pagerIndex){
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = 2;
                    break;
                case 2:
                    result = 3;
                    break;
                case 3:
                    result = 6;
                    break;
                case 4:
                    result = 8;
                    break;
            }
        }
        else if(selectedType == 2){
            switch (pagerIndex){
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = 2;
                    break;
                case 2:
                    result = 4;
                    break;
                case 3:
                    result = 5;
                    break;
                case 4:
                    result = 8;
                    break;
                case 5:
                    result = 9;
                    break;
            }
        }
        else if(selectedType == 3){
            switch (pagerIndex){
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = 2;
                    break;
                case 2:
                    result = 8;
                    break;
            }
        }
        return result;
    }
    /**
     * The grade wheel lists codes 4..9 at indices 0..5, then codes 1..3 at indices 6..8. An index
     * outside 0..8 yields 0.
     */
    private int dealSelectedGrade(int gradeIndex) {
        int result = 0;
        switch (gradeIndex){
            case 0:
                result = 4;
                break;
            case 1:
                result = 5;
                break;
            case 2:
                result = 6;
                break;
            case 3:
                result = 7;
                break;
            case 4:
                result = 8;
                break;
            case 5:
                result = 9;
                break;
            case 6:
                result = 1;
                break;
            case 7:
                result = 2;
                break;
            case 8:
                result = 3;
                break;
        }

        return result;
    }
    /**
     * Takes a grade code, not a wheel index. Codes 4..9 read 一年级 to 六年级 and codes 1..3 read 七年级 to
     * 九年级, so wheel index 6 becomes code 1 and shows 七年级. Any other code, including 0 and -2,
     * falls back to 一年级.
     */
    private String getGradeString(int gradeIndex) {
        String grade = "一年级";
        switch (gradeIndex){
            case 1:
                grade ="七年级";
                break;
            case 2:
                grade ="八年级";
                break;
            case 3:
                grade ="九年级";
                break;
            case 4:
                grade ="一年级";
                break;
            case 5:
                grade ="二年级";
                break;
            case 6:
                grade ="三年级";
                break;
            case 7:
                grade ="四年级";
                break;
            case 8:
                grade ="五年级";
                break;
            case 9:
                grade ="六年级";
                break;
        }
        return grade;
    }

    @Override
    public void getExamDataCallBack(GetExamPackageResponse response) {
        // The refresh header ends after 1000 ms, whatever the outcome.
        refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.endRefreshing();
            }
        },1000);
        // Only code 0 with a non-empty data list shows rows, and each success builds a new adapter
        // that replaces the old one. Empty data or any other code shows v_empty instead.
        if(response.code == 0){
            if(response.data != null && response.data.size()>0){
                mylistview.setVisibility(View.VISIBLE);
                v_empty.setVisibility(View.GONE);
                mAdapter = new ExamInfoAdapter(response.data,this);
                mylistview.setAdapter(mAdapter);
            }else {
                mylistview.setVisibility(View.GONE);
                v_empty.setVisibility(View.VISIBLE);
            }

        }else{
            mylistview.setVisibility(View.GONE);
            v_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getExamDataError() {
        refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.endRefreshing();
            }
        },1000);
        // The empty view is shown only when an adapter exists and has no rows. With no adapter
        // yet, or with rows already loaded, the current visibility is left unchanged, so earlier
        // rows stay on screen.
        if(mAdapter != null && mAdapter.getCount() == 0){
            mylistview.setVisibility(View.GONE);
            v_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getExamResourceCallBack(LoadPracticeBeanResponse response) {
        // Code 0 with at least one question opens TestingActivity. The questions are wrapped in
        // LoadPracticesResponse.Data, the paper id is sent as a string and the type is fixed at 2.
        // Empty questions or another code shows the server's message instead.
        if(response.code == 0){
            if(response.questions.size() == 0){
                showErrorToast(response.msg);
            }
            else{
                // Lets the list reload on the next UpdateReviewAndExamEvent once the test screen
                // is open.
                needUpdate = true;
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data practiceData = new LoadPracticesResponse.Data();
                practiceData.questions = response.questions;
                bundle.putString("practice_id", String.valueOf(response.paper_id));
                bundle.putInt("type", 2);
                bundle.putParcelable("questions", practiceData);
                toActivity(TestingActivity.class, bundle);
            }
        }
        else{
            showErrorToast(response.msg);
        }

    }

    @Override
    public void getExamResourceError() {

    }

    @Subscribe
    public void gotoExam(ExamChoseCelestaEvent event){
        // Resumes the fetch held back in onItemClick. It reads the row at examPosition from the
        // current adapter and adds the instrument type carried by the event.
        if(examPosition != -2){
            ExamBean data = (ExamBean) mAdapter.getItem(examPosition);
            showProgress("获取资源");
            GetExamResourceRequest getExamResourceRequest = new GetExamResourceRequest();
            getExamResourceRequest.paper_id = Integer.valueOf(data.getId());
            getExamResourceRequest.instrument_type = event.celestaType;
            getExamPackagePresenter.getExamPackageResource(getExamResourceRequest);

        }

    }
    @Subscribe
    public void updateData(UpdateReviewAndExamEvent event){
        // Reloads with the last request sent, without a progress dialog, and does nothing while
        // needUpdate is false.
        if(needUpdate)
            getExamPackagePresenter.getExamPackage(request);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Same five filters as getSelectedPackage, but the pull-to-refresh header serves as the
        // loading indicator.
        request.difficult = selectedDiff;
        request.paper_range = selectedPager;
        request.grade = selectedGrade;
        request.semester = selectedTerm;
        request.stype = selectedType;
        getExamPackagePresenter.getExamPackage(request);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to enter a load-more state, so the list
        // always arrives in one request.
        return false;
    }
}
