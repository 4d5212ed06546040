/*
 * Shows one student's archive records for a time range and stype, fetching changes from the server
 * into a local database and paging the list out of that database. newInstance packs the stype,
 * grade and range into arguments. initData reads them with the login info and loads or creates a
 * GrowUpTimeBean that holds the last server sync time for this key. onRefresh sends that time
 * through the presenter. getStudentArchivesCallBack stores the new sync time, upserts the returned
 * records, deletes the ones the server lists as removed, and reloads the newest page from the
 * database. onLoadMore then pages older rows, using studentGrowUpBeans, which mirrors the adapter,
 * as the cursor.
 */
package com.alvolio.music.modules.archive.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.archive.adapter.StudentGrowUpAdapter;
import com.alvolio.music.modules.archive.baseview.GetStudentArchivesView;
import com.alvolio.music.modules.archive.beans.GrowUpTimeBean;
import com.alvolio.music.modules.archive.beans.StudentGrowUpBean;
import com.alvolio.music.modules.archive.presenter.GetStudentArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoRequest;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoResponse;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 成长档案明细
 */
public class StudentGrowUpDetailActivity extends StudentBaseFragment implements GetStudentArchivesView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used only by startRefreshWithAnimation, to run onRefresh 500 ms later on this thread's
     * looper.
     */
    private Handler handler = new Handler();
    private LoginInfo mLoginInfo;
    private int mStudentId;
    private int mSchoolId;
    private int mStype;
    private int mGrade;    //年级id
    private String mSTime;
    private String mETime;

    /**
     * Passed unchanged to the StudentGrowUpAdapter constructor; nothing here changes it.
     */
    private int eventType = 1;

    StudentGrowUpAdapter adapter;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    StudentArchiversInfoRequest request;
    GetStudentArchivesPresenterImpl presenter;
    DbUtils dbUtils;
    GrowUpTimeBean growUpTimeBean;
    private String mSemeYear;


    /**
     * The four argument keys must match the ones initData reads; grade is stored but initData only
     * copies it into mGrade.
     */
    public static StudentGrowUpDetailActivity newInstance(int stype, int grade, String mSTime, String mETime) {
        Bundle args = new Bundle();
        args.putInt("stype", stype);
        args.putInt("grade", grade);
        args.putString("mSTime", mSTime);
        args.putString("mETime", mETime);
        StudentGrowUpDetailActivity fragment = new StudentGrowUpDetailActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_grow_up_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the list's refresh once the host activity exists; the data request itself is
        // built and sent in onRefresh.
        recyclerView.startRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // request, presenter and growUpTimeBean are created here and onRefresh relies on all
        // three, so initData has to run before any refresh.
        request = new StudentArchiversInfoRequest();
        presenter = new GetStudentArchivesPresenterImpl(this);
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        // student_id and school_id are strings in LoginInfo and are parsed with
        // StringUtils.parseInt.
        mStudentId = StringUtils.parseInt(mLoginInfo.student_id);
        mSchoolId = StringUtils.parseInt(mLoginInfo.school_id);
        mStype = getArguments().getInt("stype");
        mGrade = getArguments().getInt("grade");
        mSTime = getArguments().getString("mSTime");
        mETime = getArguments().getString("mETime");
        adapter = new StudentGrowUpAdapter(getContext(), eventType);
        dbUtils = DBUtil.initArchiversDb(getContext());
        studentGrowUpBeans = new ArrayList<>();
        try {
            // The sync-time key joins uid, student, range and stype, e.g. uid 7, student 12, range
            // "s" to "e", stype 2 gives "7_12_s_e_2", so each range and stype keeps its own last
            // sync time.
            growUpTimeBean = dbUtils.findById(GrowUpTimeBean.class, mLoginInfo.uid + "_" + mStudentId + "_" + mSTime + "_" + mETime + "_" + mStype);
            // On a first visit no row exists, so time starts at 0 and the first request sends
            // last_time 0.
            if (growUpTimeBean == null) {
                growUpTimeBean = new GrowUpTimeBean();
                growUpTimeBean.id = mLoginInfo.uid + "_" + mStudentId + "_" + mSTime + "_" + mETime + "_" + mStype;
                growUpTimeBean.time = 0;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setMore registers this class's onLoadMore for the footer, and setNoMore supplies the
        // footer that is shown after adapter.stopMore().
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
    }

    /**
     * Public entry that refreshes after a 500 ms delay instead of at once.
     */
    public void startRefreshWithAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        request.school_id = mSchoolId;
        request.student_id = mStudentId;
        // The stored sync time is a long and is cast to int for the request.
        request.last_time = (int) growUpTimeBean.time;
        // rt_type, e_type and tag_id are always sent as 0; sub_type carries the stype argument and
        // stime/etime carry the range.
        request.rt_type = 0;
        request.e_type = 0;
        request.sub_type = mStype;
        request.tag_id = 0;
        request.stime = mSTime;
        request.etime = mETime;
        presenter.getStudentArchivesList(request);
    }


    /**
     * A separate handler that delays each load-more page by 500 ms.
     */
    Handler timeHandle = new Handler();

    @Override
    public void onLoadMore() {
        timeHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last shown item has the oldest time, because getBeanFromDB sorts newest
                // first, so it is the cursor for the next older page; with nothing shown, time
                // stays 0 and only rows with time below 0 can match.
                long time = 0;
                if (studentGrowUpBeans != null && studentGrowUpBeans.size() > 0) {
                    time = studentGrowUpBeans.get(studentGrowUpBeans.size() - 1).time;
                }
                // The prefix leaves out stype, matching the uid that mapToLoacalBean writes; stype
                // is filtered separately in getBeanFromDB.
                List<StudentGrowUpBean> localData = getBeanFromDB(mLoginInfo.uid + "_" + mStudentId + "_" + mSTime + "_" + mETime, time, String.valueOf(mStype));
                // A non-empty page is added to both the mirror list and the adapter so the next
                // cursor stays in step; an empty page calls stopMore to show the no-more footer.
                if (localData.size() > 0) {
                    studentGrowUpBeans.addAll(localData);
                    adapter.addAll(localData);
                } else {
                    adapter.stopMore();
                }
            }
        }, 500);
    }

    @Override
    public void getStudentArchivesCallBack(final StudentArchiversInfoResponse response) {
        // Ends the pull-to-refresh indicator whatever the response code is.
        recyclerView.setRefreshing(false);
        // Code 0 means success; any other code only shows response.msg and leaves the current list
        // in place.
        if (response.code == 0) {
            List<StudentGrowUpBean> tempData = new ArrayList<>();
            // With no data or an empty list, tempData stays empty and the later database calls
            // receive nothing new.
            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                for (StudentArchiversInfoResponse.DataBean.ListBean listBean : response.getData().getList()) {
                    StudentGrowUpBean growUpNewBean = mapToLoacalBean(listBean);
                    tempData.add(growUpNewBean);
                }
            }

            //入库
            try {
                // Without a data object the stored last_time and the deletions are left as they are.
                if (response.getData() != null) {
                    // The server's time becomes the last_time for the next onRefresh of this key.
                    growUpTimeBean.time = StringUtils.parseLong((response.getData().getTime()));
                    dbUtils.saveOrUpdate(growUpTimeBean);
                }
                // Rows are keyed by the id built in mapToLoacalBean, so a record that is already
                // stored is updated rather than added again.
                dbUtils.saveOrUpdateAll(tempData);
                if (response.getData() != null) {
                    // Deletions run after the upserts, so a record that is both returned and
                    // listed in new_delete ends up removed.
                    deleteFromDB(response);
                }
                // Both the adapter and the mirror list are emptied before the reload, so the
                // screen shows only the first page read back from the database.
                adapter.clear();
                studentGrowUpBeans.clear();
                // The current time in milliseconds is the upper bound, so this reads up to 20 of
                // the newest matching rows whose time is below it.
                List<StudentGrowUpBean> localData = getBeanFromDB(mLoginInfo.uid + "_" + mStudentId + "_" + mSTime + "_" + mETime, System.currentTimeMillis(), String.valueOf(mStype));
                if (localData.size() <= 0) {
                    recyclerView.showEmpty();
                } else {
                    studentGrowUpBeans.addAll(localData);
                    adapter.addAll(localData);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast(response.msg);
        }
        // Also covers the error-code branch and a failed database step, so an empty adapter always
        // ends in the empty view.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }

    }

    @Override
    public void getStudentArchivesCallBackError() {
    }

    /**
     * Mirrors what the adapter holds; onLoadMore reads its last element as the paging cursor.
     */
    ArrayList<StudentGrowUpBean> studentGrowUpBeans;

    //转换对象
    private StudentGrowUpBean mapToLoacalBean(StudentArchiversInfoResponse.DataBean.ListBean listBean) {
        StudentGrowUpBean growUpNewBean = new StudentGrowUpBean();
        growUpNewBean.id = mLoginInfo.uid + "_" + mStudentId + "_" + listBean.getRt_type() + "_" + listBean.getId(); //唯一id
        growUpNewBean.uid = mLoginInfo.uid + "_" + mStudentId + "_" + mSTime + "_" + mETime;  //查询前缀 uid + 查询开始时间 结束时间
        growUpNewBean.record_id = listBean.getId();//id
        growUpNewBean.rt_type = listBean.getRt_type();
        // create_time parsed to a long is the column that getBeanFromDB sorts and pages by.
        growUpNewBean.time = StringUtils.parseLong(listBean.getCreate_time());// create_time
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

        // The cast to int drops any fractional part, e.g. 87.6 becomes 87.
        growUpNewBean.accuracy = (int) listBean.getAccuracy();
        growUpNewBean.level = listBean.getLevel();

        growUpNewBean.review_question_num = listBean.getReview_question_num();
        growUpNewBean.title = listBean.getTitle();
        growUpNewBean.activity_id = listBean.getActivity_id();
        growUpNewBean.admin_id = listBean.getAdmin_id();

        // Images are joined with commas and the trailing comma is cut off, e.g. ["a","b"] gives
        // "a,b"; a null or empty list leaves img_arr unset.
        if (listBean.getImg_arr() != null && listBean.getImg_arr().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : listBean.getImg_arr()) {
                stringBuilder.append(s).append(",");
            }
            growUpNewBean.img_arr = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }

        // 题型 1、2 合计为选择题，其余逐项列出
        if (listBean.getQuestion_num() != null && listBean.getQuestion_num().size() > 0) {
            StringBuilder stringBuilderNum = new StringBuilder();
            // num adds up the counts for keys "1" and "2"; e.g. {"1":3,"2":2,"3":4} gives
            // "演唱题：4题,选择题：5题".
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
                    case "17":
                        stringBuilderNum.append("配色题：").append(value + "题").append(",");
                        break;
                    // Keys with no case here are left out of the text.
                    default:
                        break;
                }
            }
            // The combined choice count is always appended after the listed types, whatever order
            // the map iterates in.
            if (num > 0) {
                stringBuilderNum.append("选择题：").append(num + "题").append(",");
            }
            // Removes the trailing comma; if nothing was appended, for example when only unknown
            // keys were present, question_num stays unset.
            if (!StringUtils.isEmpty(stringBuilderNum.toString())) {
                growUpNewBean.question_num = stringBuilderNum.toString().substring(0, stringBuilderNum.toString().length() - 1);
            }
        }
        return growUpNewBean;
    }

    //删除
    private void deleteFromDB(StudentArchiversInfoResponse response) throws DbException {
        // new_delete maps an rt_type to the record ids to remove, and each pair deletes the rows
        // that match both columns, whatever their uid prefix.
        for (Map.Entry<String, ArrayList<String>> stringArrayListEntry : response.getData().getNew_delete().entrySet()) {
            String rt_type = stringArrayListEntry.getKey();
            if (stringArrayListEntry.getValue() != null && stringArrayListEntry.getValue().size() > 0) {
                for (String s : stringArrayListEntry.getValue()) {
                    dbUtils.delete(StudentGrowUpBean.class, WhereBuilder.b("rt_type", "=", rt_type).and("record_id", "=", s));
                }
            }
        }
    }

    /**
     * Returns at most 20 rows with the given uid prefix, time strictly below the bound, and stype
     * equal to type or "3", ordered by time descending (newest first).
     */
    public List<StudentGrowUpBean> getBeanFromDB(String uid, long time, String type) {
        List<StudentGrowUpBean> growUpNewBeans = new ArrayList<>();
        try {
            growUpNewBeans = dbUtils.findAll(Selector.from(StudentGrowUpBean.class).where("uid", "=", uid).and("time", "<", time)
                    .and(WhereBuilder.b("stype", "=", type).or("stype", "=", "3")).limit(20).orderBy("time", true));
        } catch (DbException e) {
            // On a database error the empty list is returned, so callers treat it as no data.
            e.printStackTrace();
        }
        return growUpNewBeans;
    }
}
