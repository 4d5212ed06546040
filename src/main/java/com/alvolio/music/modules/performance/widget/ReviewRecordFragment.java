/*
 * Shows a paged list of review records under a summary header, and opens the analysis screen when
 * a record is tapped. newInstance stores the type and an optional test type as arguments; initData
 * reads them and creates both presenters and the adapter, initView sets up the list and header,
 * and initEvent hooks up refresh and item taps. onRefresh and onLoadMore share one
 * GetReviewListRequest, whose page field tells loadReviewListCallback whether to replace rows or
 * append them. A ChangeDateMonthEvent from the Otto bus can change the time filter and reload the
 * list.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.ChangeDateMonthEvent;
import com.alvolio.music.modules.performance.adapter.ReviewRecordAdapter;
import com.alvolio.music.modules.performance.presenter.GetReviewListPresenterImpl;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.ReviewAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.view.IReviewListView;
import com.alvolio.music.modules.performance.vo.request.GetReviewListRequest;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;
import com.alvolio.music.modules.practice.vo.response.UploadDelErrorResponse;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class ReviewRecordFragment extends StudentBaseFragment implements IReviewListView,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IReviewAnalysisView  {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private ReviewRecordAdapter practicePerformanceAdapter;
    /**
     * Created on the first onRefresh and reused afterwards; onLoadMore and both list callbacks
     * read it, so a refresh must come before any of them.
     */
    private GetReviewListRequest loadTestResultRequest;
    private GetReviewListPresenterImpl iGetReviewListPresenter;
    /**
     * Id of the last tapped record, kept so getReviewResultCallback can pass it on to the analysis
     * screen.
     */
    private String practice_id;
    /**
     * Header text views, null until the header's onCreateView has run.
     */
    private TextView mReviewNum;
    private TextView mRightNum;
    private TextView mTotalNum;
    /**
     * Time filter sent with every list request; it stays 3 until a date event replaces it.
     */
    private int time = 3;
    private int type;
    private String testType;
    private IReviewAnalysisPresenter iReviewAnalysisPresenter;

    public static ReviewRecordFragment newInstance(int type, String testType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // An empty test type is left out of the arguments, so reading it back gives null.
        if (!StringUtils.isEmpty(testType)) {
            args.putString("testType", testType);
        }
        ReviewRecordFragment fragment = new ReviewRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_review_record;
    }

    @Override
    public void initEvent() {
        // Uses practicePerformanceAdapter, so initData must have created it before this runs.
        recyclerView.setRefreshListener(this);
        practicePerformanceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickUtil.isNotFastClick()){
                    if (NetUtils.isNetworkConnected(mActivity)){
                        showProgress("请稍等");
                        // The id is saved in a field because the result arrives later in
                        // getReviewResultCallback; the request gets it as an int through
                        // StringUtils.parseInt.
                        practice_id = practicePerformanceAdapter.getItem(position).getId();
                        iReviewAnalysisPresenter.getReviewResult(new GetReviewResultRequest(StringUtils.parseInt(practice_id)));
                    }else {
                        showErrorToast(getResources().getString(R.string.net_error));
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        iReviewAnalysisPresenter = new ReviewAnalysisPresenterImpl(this);
        iGetReviewListPresenter = new GetReviewListPresenterImpl(this);
        type = getArguments().getInt("type");
        if (type == 1008) {
            testType = getArguments().getString("testType");
        }
        practicePerformanceAdapter = new ReviewRecordAdapter(mActivity, type);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(practicePerformanceAdapter);

        // Registers onLoadMore as the next-page handler, with view_more and view_nomore as the
        // footer layouts.
        practicePerformanceAdapter.setMore(R.layout.view_more, this);
        practicePerformanceAdapter.setNoMore(R.layout.view_nomore);
        // The header keeps references to three count views so loadReviewListCallback can fill them
        // later; onBindView does nothing, so the numbers are set only from that callback.
        practicePerformanceAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.top_my_fragment, parent, false);
                mReviewNum = (TextView) contentView.findViewById(R.id.tv_work_num);
                // tv_work_compele shows the total question count and tv_work_right shows the
                // accuracy.
                mTotalNum = (TextView) contentView.findViewById(R.id.tv_work_compele);
                mRightNum = (TextView) contentView.findViewById(R.id.tv_work_right);
                TextView title1 = (TextView) contentView.findViewById(R.id.tv_work_num_title);
                title1.setText("复习次数");
                TextView title2 = (TextView) contentView.findViewById(R.id.tv_work_compele_title);
                title2.setText("总题量");
                return contentView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When there is no network at start, the empty view is shown and no request is made.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.startRefresh();
        }else {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void loadReviewListCallback(ReviewListResponse response) {
        // A non-zero code skips every change to the list, but the empty check at the end still
        // runs.
        if (response.code == 0) {
            final ReviewListResponse.ReviewRecordData data = response.getData();
            // Page 1 replaces the list and any later page appends to it. An empty page 1 clears
            // the old rows.
            if (loadTestResultRequest.page == 1) {
                practicePerformanceAdapter.clear();
            }
            // A null or empty page stops further load-more; for example, if page 3 returns no
            // rows, paging ends and the rows from pages 1 and 2 stay on screen.
            if (data.list != null && data.list.size() > 0) {
                practicePerformanceAdapter.addAll(response.getData().list);
                if (loadTestResultRequest.page == 1) {
                    // the header views may not exist yet, so fill them in after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each figure is set only when the response has a value for it and the
                            // header already exists; accuracy gets a percent sign, so "85" shows
                            // as "85%".
                            if (!StringUtils.isEmpty(data.review_num) && mReviewNum != null) {
                                mReviewNum.setText(data.review_num);
                            }
                            if (!StringUtils.isEmpty(data.review_question_num) && mTotalNum != null) {
                                mTotalNum.setText(data.review_question_num);
                            }
                            if (!StringUtils.isEmpty(data.accuracy) && mRightNum != null) {
                                mRightNum.setText(data.accuracy + "%");
                            }
                        }
                    }, 500);
                }
            } else {
                practicePerformanceAdapter.stopMore();
            }
        }
        // Checked after every response, including ones with a failed code, so a first page with no
        // rows ends on the empty view.
        if (practicePerformanceAdapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void loadReviewListErrorCallback() {
        recyclerView.setRefreshing(false);
        // When a page after the first fails, load-more is paused and the rows already shown are
        // kept.
        if (loadTestResultRequest.page > 1) {
            practicePerformanceAdapter.pauseMore();
        }
        if (practicePerformanceAdapter.getCount() == 0) {
            // The empty view is shown only when no rows have loaded, and only after a 500 ms
            // delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the shared request, so a later refresh has to reset page to 1, which onRefresh
        // does.
        loadTestResultRequest.page++;
        iGetReviewListPresenter.getReviewList(loadTestResultRequest);
    }

    @Override
    public void onRefresh() {
        // The first call builds the request with the parsed test type and page 1; later calls
        // reuse the same object and only reset page to 1.
        if (loadTestResultRequest == null) {
            loadTestResultRequest = new GetReviewListRequest(StringUtils.parseInt(testType), 1 ,time);
        } else {
            loadTestResultRequest.page = 1;
        }
        // Copied on every refresh so that a time set by dateChangeEvent after the request was
        // built is the one sent.
        loadTestResultRequest.time = time;
        iGetReviewListPresenter.getReviewList(loadTestResultRequest);
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateMonthEvent event) {
        // Expects the host to be ReviewRecordActivity; the cast throws for any other activity.
        ReviewRecordActivity activity = (ReviewRecordActivity) getActivity();
        // Type 1 saves the index in selectIndex1 and every other type saves it in selectIndex2,
        // whether or not this fragment reloads.
        if (event.type == 1) {
            activity.selectIndex1 = event.dateIndex;
        } else {
            activity.selectIndex2 = event.dateIndex;
        }
        // Only the fragment whose test type equals the event type reloads: with fragments for "1"
        // and "2", an event of type 2 refreshes only the second.
        if (event.type == StringUtils.parseInt(testType)) {
            time = StringUtils.dealSelectedDateMonth(event.dateIndex);
            recyclerView.startRefresh();
        }
    }

    @Override
    public void getReviewResultCallback(GetReviewResultResponse getReviewResultResponse) {
        // On success, the analysis screen opens with the saved record id, empty homework and
        // record ids, type 1008 and the result data; otherwise the server message is shown as a
        // toast.
        if(getReviewResultResponse.code == 0){
            Bundle bundle = new Bundle();
            bundle.putString("practice_id",practice_id);
            bundle.putString("homeworkId", "");
            bundle.putString("recordId", "");
            bundle.putInt("type", 1008);
            bundle.putSerializable("data", getReviewResultResponse.data);
            toActivity(AnalysisActicity.class, bundle);
        }
        else {
            showToast(getReviewResultResponse.msg);
        }
    }

    /**
     * The remaining analysis view callbacks are not used by this screen and do nothing.
     */
    @Override
    public void getReviewResultCallback(ReviewErrorAnalysisResponse reviewErrorAnalysisResponse) {}

    @Override
    public void getReviewAnalysisError() {}

    @Override
    public void uploadDelErrorCallback(UploadDelErrorResponse delErrorResponse) {}

    @Override
    public void uploadDelError() {}
}
