/*
 * Shows a pull-to-refresh, paged list of the student's homework tasks of one type, fetched through
 * IMyHomeWorkPresenter. Refresh and load-more reuse a single GetMyTaskRequest. homework_id 0 asks
 * for the first page and makes getMyTaskCallback clear the list, while a homework_id taken from
 * the last loaded item asks for the next page, which is appended. Date changes from the event bus
 * set mTime and restart the refresh, and tapping a row opens a screen chosen by type.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.ChangeDateEvent;
import com.alvolio.music.event.RefreshHomeWorkEvent;
import com.alvolio.music.modules.myHomeWork.adapter.MyHomeWorkAdapter;
import com.alvolio.music.modules.myHomeWork.mapper.PracticeBeanMapper;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class GeneralHomeWorkFragment extends StudentBaseFragment implements IMyHomeWorkView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_bound)
    TextView tv_bound;
    private IMyHomeWorkPresenter iMyHomeWorkPresenter;
    private MyHomeWorkAdapter adapter;
    private GetMyTaskRequest getMyTaskRequest;
    /**
     * homeworks_id of the last item received, used as the load-more cursor; it is set only by a
     * page that returned items.
     */
    private String lastMyHomeworkId;
    /**
     * Task type from newInstance; it is copied into the request and matched against
     * ChangeDateEvent.type.
     */
    private int type;
    /**
     * Time filter sent with every refresh; it stays 0 until a date change sets it.
     */
    private int mTime = 0;

    public static GeneralHomeWorkFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        GeneralHomeWorkFragment fragment = new GeneralHomeWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a network the empty view is shown directly instead of starting a refresh.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.startRefresh();
        } else {
            recyclerView.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general_homework;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickUtil.isNotFastClick()) {
                    if (type == 1) {
                        // A type 1 task with no questions shows a toast saying the practice has no
                        // questions rather than opening an empty test.
                        if (adapter.getItem(position).questions.size() == 0) {
                            showToast("该练习没有题目");
                        } else {
                            LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                            // The nested question map is converted by PracticeBeanMapper and
                            // packed as the parcelable "questions", alongside the record's ids and
                            // a fixed type of 7.
                            data.questions = PracticeBeanMapper.mapperLinkedHashMapPracticeBean(adapter.getItem(position).questions);
                            data.practice_id = adapter.getItem(position).id;
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("questions", data);
                            bundle.putString("practice_id", adapter.getItem(position).id);
                            bundle.putInt("type", 7);
                            bundle.putString("homeworkId", adapter.getItem(position).homeworks_id);
                            bundle.putString("recordId", adapter.getItem(position).homeworks_record_id);
                            toActivity(TestingActivity.class, bundle);
                        }
                    } else if (type == 2) {
                        // For type 2 the string ids are converted with StringUtils.parseInt and
                        // passed as ints; any other type does nothing on tap.
                        Bundle bundle = new Bundle();
                        bundle.putInt("homework_id", StringUtils.parseInt(adapter.getItem(position).homeworks_id));
                        bundle.putInt("homework_record_id", StringUtils.parseInt(adapter.getItem(position).homeworks_record_id));
                        toActivity(MyHomeWorkActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

        iMyHomeWorkPresenter = new MyHomeWorkPresenterImpl(this);
        // Created here because initView and initEvent both use the adapter, so this must run
        // before them.
        adapter = new MyHomeWorkAdapter(getActivity(), 1);
        type = getArguments().getInt("type");
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryLight,
                R.color.colorAccent);
        // Registers this fragment's onLoadMore with the view_more footer; view_nomore is the
        // footer for when no more items come.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // 设置部分文字颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_bound.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
        // Colors the characters at indexes 9 to 12 of tv_bound's text green; end 13 is exclusive.
        builder.setSpan(redSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bound.setText(builder);
    }

    @Override
    public void onRefresh() {
        // Built once from the stored login info; Integer.parseInt throws NumberFormatException on
        // non-numeric school_id or uid.
        if (getMyTaskRequest == null) {
            getMyTaskRequest = new GetMyTaskRequest();
            getMyTaskRequest.school_id = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().school_id);
            getMyTaskRequest.uid = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
            getMyTaskRequest.student_no = AppContext.getInstance().getLoginInfoFromDb().student_no;
            getMyTaskRequest.state = 1;
            getMyTaskRequest.type = type;
        } else {
            // Later refreshes reset the cursor so the callback clears the list before adding the
            // first page again.
            getMyTaskRequest.homework_id = 0;
        }
        getMyTaskRequest.time = mTime;
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void onLoadMore() {
        // Uses the last item's homeworks_id as the cursor, which relies on an earlier page having
        // set lastMyHomeworkId.
        getMyTaskRequest.homework_id = Integer.parseInt(lastMyHomeworkId);
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void getMyTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        if (getMyTaskResponse.code == 0) {
            // homework_id 0 marks a first-page answer. For example, a refresh returning 10 tasks
            // whose last homeworks_id is "57" replaces the list and sets the cursor to "57"; the
            // next onLoadMore sends 57, and its result is appended.
            if (getMyTaskRequest.homework_id == 0) {
                adapter.clear();
            }
            adapter.addAll(getMyTaskResponse.data.list);
            if (getMyTaskResponse.data.list.size() > 0) {
                // An empty page leaves the cursor unchanged; any item hides the tv_bound hint.
                lastMyHomeworkId = getMyTaskResponse.data.list.get(getMyTaskResponse.data.list.size() - 1).homeworks_id;
                tv_bound.setVisibility(View.GONE);
            }
            if (adapter.getCount() == 0) {
                recyclerView.showEmpty();
            }
        } else {
            recyclerView.showEmpty();
            tv_bound.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyTaskErrorCallback() {
        // Stops the refresh indicator. Only when the list has no items is the empty view shown
        // after 500 ms, through a Handler on the calling thread's looper.
        recyclerView.setRefreshing(false);
        if (adapter.getCount() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
    }

    @OnClick(R.id.tv_bound)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_bound:
                toActivity(PersonalActivity.class);
                break;
        }
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateEvent event) {
        // Assumes the host is a MyHomeWorkViewPagerActivity; the toString comparison lets the
        // event act only while that host is the activity AppManager reports as current.
        MyHomeWorkViewPagerActivity activity = (MyHomeWorkViewPagerActivity) getActivity();
        if (activity.toString().equals(AppManager.getAppManager().currentActivity().toString())) {
            // The date index is stored on the host: type 1 goes to selectIndex1, any other type to
            // selectIndex2.
            if (event.type == 1) {
                activity.selectIndex1 = event.dateIndex;
            } else {
                activity.selectIndex2 = event.dateIndex;
            }

            // Only the fragment whose type matches reloads; StringUtils.dealSelectedDate turns the
            // index into the time filter.
            if (event.type == type) {
                mTime = StringUtils.dealSelectedDate(event.dateIndex);
                recyclerView.startRefresh();
            }
        }

    }

    @Subscribe
    public void refreshEvent(RefreshHomeWorkEvent event) {
        // Any RefreshHomeWorkEvent restarts the refresh regardless of type or date.
        recyclerView.startRefresh();
    }
}
