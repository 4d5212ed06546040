/*
 * Shows a paged timeline of growth records with pull-to-refresh and load-more. onRefresh empties
 * the kept list and requests from last_id 0, while onLoadMore requests the page after the last
 * kept record's id. getArchivesCallBack turns each response item into a GrawUpRecordBean and
 * appends it to grawUpRecordBeanList. It then recomputes which rows show a month header and
 * replaces the adapter contents with the whole list. isLoad tells both callbacks whether a reply
 * answers a load-more, which decides between stopping the footer and showing the empty view.
 */
package com.alvolio.music.modules.archive.widget;

import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.archive.adapter.GrawUpRecordAdapter;
import com.alvolio.music.modules.archive.baseview.GetArchivesView;
import com.alvolio.music.modules.archive.beans.GrawUpRecordBean;
import com.alvolio.music.modules.archive.presenter.GetArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.GetStudentArchivesRequest;
import com.alvolio.music.modules.archive.vo.StudentArchivesResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 *- 描述：成长历程的主界面
 *-
 */
public class GrawUpRecordActivity extends StudentBaseActivity implements GetArchivesView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.image_publish)
    RelativeLayout image_publish;
    /**
     * Records accumulated across all loaded pages; it is both the adapter's source and the origin
     * of last_id.
     */
    List<GrawUpRecordBean> grawUpRecordBeanList = new ArrayList<GrawUpRecordBean>();
    GrawUpRecordAdapter adapter;
    GetArchivesPresenterImpl presenter;
    GetStudentArchivesRequest request;
    /**
     * Starts true so the first onResume refreshes, and is set again before opening the publish
     * screen.
     */
    public boolean needRefresh = true;
    /**
     * Stays true from onLoadMore until the next onRefresh.
     */
    public boolean isLoad = false;

    @Override
    protected void initData() {
        super.initData();
        adapter = new GrawUpRecordAdapter(this);
        // Pull-to-refresh gestures call onRefresh on this activity.
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加刷新
        if (needRefresh) {
            // Clearing the flag means returning from other screens does not reload, unless
            // image_publish has set it again.
            recyclerView.startRefresh();
            needRefresh = false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView.setAdapter(adapter);
        recyclerView.hideAll();
        // Registers this activity as the load-more listener, using view_more_gray as its footer.
        adapter.setMore(R.layout.view_more_gray, this);
        adapter.setNoMore(R.layout.view_nomore_gray);
    }

    @Override
    protected void initEvent() {
        image_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a reload for when this screen resumes after publishing.
                needRefresh = true;
                toActivity(PublishGrawRecordActivity.class);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_graw_up_record);
    }

    @Override
    public void initPresenter() {
        presenter = new GetArchivesPresenterImpl(this);
        // A single request object is reused, and only last_id changes between calls.
        request = new GetStudentArchivesRequest();
    }

    @Override
    public void getArchivesCallBack(StudentArchivesResponse result) {
        if (result != null && result.getData() != null) {
            List<StudentArchivesResponse.DataBean.ListBean> archivesList = result.getData().getList();
            // On a refresh even an empty list is processed, which clears the adapter. During a
            // load-more an empty page means there is no more data, so the footer is stopped.
            if (!isLoad || archivesList.size() > 0) {
                for (StudentArchivesResponse.DataBean.ListBean listBean : archivesList) {
                    GrawUpRecordBean grawUpRecordBean = new GrawUpRecordBean();
                    mapToRecordBean(listBean, grawUpRecordBean);
                    grawUpRecordBeanList.add(grawUpRecordBean);
                }
                // The adapter is cleared and refilled with every accumulated record, instead of
                // having only the new page appended.
                adapter.clear();
                int size = grawUpRecordBeanList.size();
                if (size > 0) {
                    // The first row always shows its month, and each later row shows it only when
                    // its month differs from the row above. For example, months 5月, 5月, 4月 give
                    // true, false, true.
                    grawUpRecordBeanList.get(0).showMonth = true;
                }
                if (size > 1) {
                    for (int i = 1; i < size; i++) {
                        GrawUpRecordBean nextBean = grawUpRecordBeanList.get(i);
                        GrawUpRecordBean bean = grawUpRecordBeanList.get(i - 1);
                        if (nextBean.month.equals(bean.month)) {
                            nextBean.showMonth = false;
                        } else {
                            nextBean.showMonth = true;
                        }
                    }
                }
                adapter.addAll(grawUpRecordBeanList);
            }else{
                adapter.stopMore();
                Log.e("isLoad", "stopMore");
            }
        } else if (isLoad) {
            adapter.stopMore();
            Log.e("isLoad", "stopMore");
        } else {
            // A refresh without data stops the spinner and shows the empty view only when nothing
            // is listed.
            recyclerView.setRefreshing(false);
            if (adapter.getCount() == 0) {
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void getArchivesCallBackError() {
        recyclerView.setRefreshing(false);
        if (adapter.getCount() == 0) {
            // The empty view appears after 500 ms, posted through a Handler on the current
            // thread's looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
        if (isLoad) {
            adapter.stopMore();
            Log.e("isLoad", "stopMore");
        }
    }



    /**
     * Copies the response fields and splits the comma-separated image string into image_list. It
     * also derives date, hour and month from create_time.
     */
    private void mapToRecordBean(StudentArchivesResponse.DataBean.ListBean listBean, GrawUpRecordBean grawUpRecordBean) {
        grawUpRecordBean.sub_type = StringUtils.parseInt(listBean.getSub_type());
        grawUpRecordBean.type = StringUtils.parseInt(listBean.getType());
        grawUpRecordBean.image = listBean.getImg();
        grawUpRecordBean.id = listBean.getId();
        grawUpRecordBean.school_id = listBean.getSchool_id();
        grawUpRecordBean.student_id = listBean.getStudent_id();
        grawUpRecordBean.year = listBean.getYear();
        grawUpRecordBean.content = listBean.getContents();
        grawUpRecordBean.create_time = listBean.getCreate_time();
        grawUpRecordBean.semester = listBean.getSemester();
        grawUpRecordBean.image_list = new ArrayList<String>();
        // An empty image string leaves image_list empty.
        if (!StringUtils.isEmpty(grawUpRecordBean.image)) {
            String[] imageList = grawUpRecordBean.image.split(",");
            for (String s : imageList) {
                grawUpRecordBean.image_list.add(s);
            }
        }
        // create_time is read as seconds and multiplied by 1000 to get milliseconds;
        // Long.parseLong throws NumberFormatException on null or non-numeric text. The formatted
        // text is split on a space into the date and the time.
        String[] strings = CommonUtils.parseDateTime5(Long.parseLong(grawUpRecordBean.create_time) * 1000).split(" ");
        grawUpRecordBean.date = strings[0];
        grawUpRecordBean.hour = strings[1];
        String[] datas = grawUpRecordBean.date.split("/");
        String month = datas[0];
        // Drops a leading zero from the month, so "05" becomes 5月 and "12" becomes 12月.
        if (month.startsWith("0")) {
            grawUpRecordBean.month = month.substring(1, 2) + "月";
        } else {
            grawUpRecordBean.month = month + "月";
        }
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        // With no records loaded, no request is sent, but isLoad stays true.
        if (grawUpRecordBeanList.size() > 0) {
            Log.e("isLoad", "");
            // Pages continue after the id of the last kept record.
            request.last_id = StringUtils.parseInt(grawUpRecordBeanList.get(grawUpRecordBeanList.size() - 1).id);
            presenter.getStudentArchives(request);
        }
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        request.last_id = 0;
        // The list is cleared before the request so the reply replaces the records rather than
        // appending to them; the adapter keeps showing the old rows until that reply arrives.
        grawUpRecordBeanList.clear();
        presenter.getStudentArchives(request);
    }
}
