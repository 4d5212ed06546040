/*
 * Shows one student's growth-archive records filtered by type, tag and time range. initData reads
 * the filter from the launching intent and schedules a first refresh 500 ms later. onRefresh
 * builds a request from the stored filter and hands it to the presenter, which reports back
 * through getStudentArchivesCallBack or getStudentArchivesCallBackError. A successful response is
 * mapped item by item through mapToLoacalBean and replaces the adapter's whole content. initView
 * attaches the adapter that initData creates.
 */
package com.alvolio.music.modules.archive.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.archive.adapter.StudentGrowUpAdapter;
import com.alvolio.music.modules.archive.baseview.GetStudentArchivesView;
import com.alvolio.music.modules.archive.beans.StudentGrowUpBean;
import com.alvolio.music.modules.archive.presenter.GetStudentArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoRequest;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoResponse;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选成长档案 列表
 */
public class FliterGrowUpDetailActivity extends BaseActivity implements GetStudentArchivesView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Built in initData; emptied and refilled on every successful response.
     */
    StudentGrowUpAdapter adapter;
    /**
     * Posts the delayed first refresh.
     */
    private Handler handler = new Handler();
    StudentArchiversInfoRequest request;
    GetStudentArchivesPresenterImpl presenter;
    /**
     * Holds the same items as the adapter and is replaced along with it.
     */
    ArrayList<StudentGrowUpBean> studentGrowUpBeans;
    DbUtils dbUtils;
    private int eventType = 2;
    private LoginInfo mLoginInfo;
    /**
     * These filter values are copied once from the intent and resent unchanged on every refresh.
     */
    private int record_type;
    private int academic_type;
    private int sub_type;
    private int tag_type;
    private int type3;
    private String sTime;
    private String eTime;
    private int mStudentId;
    private int mSchoolId;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_fliter_grow_up_detail);
    }

    @Override
    public void initPresenter() {
        request = new StudentArchiversInfoRequest();
        presenter = new GetStudentArchivesPresenterImpl(this);

    }

    @Override
    protected void initData() {
        super.initData();
        dbUtils = DBUtil.initArchiversDb(this);

        // The intent must carry a "bundle" extra. Missing int keys read as 0 and missing string
        // keys as null, and those values are sent as they are.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        mStudentId = bundle.getInt("stu_id");
        mSchoolId = bundle.getInt("sch_id");
        record_type = bundle.getInt("record_type");
        academic_type = bundle.getInt("academic_type");
        sub_type = bundle.getInt("sub_type");
        tag_type = bundle.getInt("tag_type");
        type3 = bundle.getInt("type3");
        sTime = bundle.getString("stime");
        eTime = bundle.getString("etime");

        adapter = new StudentGrowUpAdapter(this, eventType);
        // mapToLoacalBean builds each record's ids from this, so it must be loaded before the
        // first response arrives.
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        studentGrowUpBeans = new ArrayList<>();
        recyclerView.setRefreshing(false);
        // The first request goes out 500 ms later, not here.
        startRefreshWithAnimation();
    }


    @Override
    protected void initEvent() {


    }


    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

    }

    /**
     * Shows the refresh indicator and then calls onRefresh directly, so the request is sent
     * without waiting for the user to pull.
     */
    public void startRefreshWithAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.startRefresh();
                onRefresh();
            }
        }, 500);

    }

    @Override
    public void onRefresh() {
        // Every refresh rebuilds the whole request from the stored filter.
        request.school_id = mSchoolId;
        request.student_id = mStudentId; // 学生的Id
        // last_time is always 0 here, so no position is carried from one refresh to the next.
        request.last_time = 0; // 最后一个记录时间
        request.rt_type = record_type;// 记录类型
        request.e_type = academic_type;// academic下的type
        request.sub_type = sub_type;
        request.tag_id = tag_type;// 标签id
        request.type3 = type3;
        request.stime = sTime;// 时间筛选
        request.etime = eTime;// 时间筛选
        presenter.getStudentArchivesList(request);
    }

    @Override
    public void getStudentArchivesCallBack(StudentArchiversInfoResponse response) {
        recyclerView.setRefreshing(false);
        if (response.code == 0) {
            List<StudentGrowUpBean> tempData = new ArrayList<>();
            StudentGrowUpBean growUpNewBean;

            // Null data, a null list or an empty list all leave tempData empty, which leads to the
            // empty view below.
            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                for (StudentArchiversInfoResponse.DataBean.ListBean listBean : response.getData().getList()) {
                    growUpNewBean = mapToLoacalBean(listBean);
                    tempData.add(growUpNewBean);
                }
            }

            // Both lists are cleared before refilling, so a refresh never appends duplicates of
            // earlier items.
            adapter.clear();
            studentGrowUpBeans.clear();
            if (tempData.size() <= 0) {
                recyclerView.showEmpty();
            } else {
                studentGrowUpBeans.addAll(tempData);
                adapter.addAll(tempData);
            }
        } else {
            showToast(response.msg);
        }
        // This also covers a non-zero code before anything has loaded, which would otherwise leave
        // a blank list with no empty view.
        if (adapter.getCount() == 0){
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getStudentArchivesCallBackError() {
        recyclerView.setRefreshing(false);

        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies a server record into the local bean. The id joins uid, student id, record type and
     * record id with underscores; for example, uid 7, student 12, rt_type 3 and id 45 give
     * "7_12_3_45". The uid field keeps only the first two parts, "7_12".
     */
    private StudentGrowUpBean mapToLoacalBean(StudentArchiversInfoResponse.DataBean.ListBean listBean) {
        StudentGrowUpBean growUpNewBean;
        growUpNewBean = new StudentGrowUpBean();
        growUpNewBean.id = mLoginInfo.uid + "_" + mStudentId + "_" + listBean.getRt_type() + "_" + listBean.getId();
        growUpNewBean.uid = mLoginInfo.uid + "_" + mStudentId;
        growUpNewBean.record_id = listBean.getId();
        growUpNewBean.rt_type = listBean.getRt_type();
        // The numeric time comes from parsing the create_time string, which is also kept as text
        // below.
        growUpNewBean.time = StringUtils.parseLong(listBean.getCreate_time());
        growUpNewBean.stype = listBean.getStype();
        growUpNewBean.type = listBean.getType();
        growUpNewBean.tag_name = listBean.getTag_name();
        growUpNewBean.create_time = listBean.getCreate_time();
        growUpNewBean.class_time = listBean.getClass_time();
        growUpNewBean.video = listBean.getVideo();
        growUpNewBean.contents = listBean.getContents();
        growUpNewBean.state = listBean.getState();
        growUpNewBean.teacher_name = listBean.getTeacher_name();
        growUpNewBean.course = listBean.getCourse();
        growUpNewBean.score = listBean.getScore();
        growUpNewBean.total_score = listBean.getTotal_score();
        growUpNewBean.exam_type = listBean.getExam_type();
        growUpNewBean.exam_name = listBean.getExam_name();
        growUpNewBean.name = listBean.getName();
        growUpNewBean.homework_total_score = listBean.getHomework_total_score();
        // When getAccuracy returns a fractional value, the cast truncates it, so 87.9 becomes 87.
        growUpNewBean.accuracy = (int) listBean.getAccuracy();
        growUpNewBean.level = listBean.getLevel();
        growUpNewBean.review_question_num = listBean.getReview_question_num();
        growUpNewBean.title = listBean.getTitle();
        growUpNewBean.admin_id = listBean.getAdmin_id();

        StringBuilder stringBuilder;
        // Images are joined with commas and the trailing comma is cut off. For example,
        // ["a.jpg","b.jpg"] gives "a.jpg,b.jpg". With no images, img_arr is left unset.
        if (listBean.getImg_arr() != null && listBean.getImg_arr().size() > 0) {
            stringBuilder = new StringBuilder();
            for (String s : listBean.getImg_arr()) {
                stringBuilder.append(s).append(",");
            }
            growUpNewBean.img_arr = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }

        StringBuilder stringBuilderNum;
        // Turns a map of question-type key to count into a readable summary. Keys "1" and "2" are
        // added into one 选择题 total, which is appended after all other entries. Other listed keys
        // each add their own label, in the map's iteration order. Keys not listed are ignored. For
        // example, {"1":2,"2":3,"3":1} gives "演唱题：1题,选择题：5题".
        if (listBean.getQuestion_num() != null && listBean.getQuestion_num().size() > 0) {
            stringBuilderNum = new StringBuilder();
            int num = 0;
            for (Map.Entry<String, Integer> entry : listBean.getQuestion_num().entrySet()) {
                String key = entry.getKey();
                int value = entry.getValue();
                switch (key) {
                    case "1":
                    case "2":
                        num += value;
                        break;
                    case "3":
                        stringBuilderNum.append("演唱题：").append(value + "题").append(",");
                        break;
                    case "8":
                        stringBuilderNum.append("节奏题：").append(value + "题").append(",");
                        break;
                    case "10":
                        stringBuilderNum.append("判断题：").append(value + "题").append(",");
                        break;
                    case "11":
                        stringBuilderNum.append("连线题：").append(value + "题").append(",");
                        break;
                    case "12":
                        stringBuilderNum.append("表现题：").append(value + "题").append(",");
                        break;
                    case "13":
                        stringBuilderNum.append("排序题：").append(value + "题").append(",");
                        break;
                    case "14":
                        stringBuilderNum.append("拼图题：").append(value + "题").append(",");
                        break;
                    case "15":
                        stringBuilderNum.append("点线题：").append(value + "题").append(",");
                        break;
                    case "16":
                        stringBuilderNum.append("填色题：").append(value + "题").append(",");
                        break;
                }
            }
            // This entry is written only when choice questions are present, so a zero total adds
            // nothing.
            if (num > 0) {
                stringBuilderNum.append("选择题：").append(num + "题").append(",");
            }
            // When no key matched, the builder is empty and question_num stays unset. Otherwise
            // the trailing comma is removed.
            if (!StringUtils.isEmpty(stringBuilderNum.toString())) {
                growUpNewBean.question_num = stringBuilderNum.toString().substring(0, stringBuilderNum.toString().length() - 1);
            }

        }
        return growUpNewBean;
    }


}
