/*
 * Shows a paged, pull-to-refresh list of growth records under a header with a score line and an
 * eight-cell summary grid, plus a floating score bar that appears once the header's score line
 * scrolls up past it. initView hands the adapters built in initData to the list and grid, so
 * initData has to run first. A refresh or load-more sends the shared request to the presenter,
 * which answers through getGrowDetailCallBack or getGrowDetailError. The isRefresh flag from the
 * latest call decides whether results replace or extend the list. Tapping the bar or the header
 * opens MyYearGrowthActivity.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.myHomeWork.adapter.GrowGridBillAdapter;
import com.alvolio.music.modules.myHomeWork.adapter.GrowUpBillDetailAdapter;
import com.alvolio.music.modules.myHomeWork.bean.GrowBillGridBean;
import com.alvolio.music.modules.myHomeWork.presenter.GetGrowDetailPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IGetGrowDetailView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetGrowthDetailRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthDetailResponse;
import com.alvolio.music.modules.myHomeWork.widget.MyYearGrowthActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrowUpBillDetailFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        IGetGrowDetailView {
    /**
     * Set by onRefresh and cleared by onLoadMore; both callbacks read it to tell which kind of
     * request they are answering, and only the latest kind is remembered.
     */
    boolean isRefresh = false;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    GrowUpBillDetailAdapter adapter;
    @Bind(R.id.ll_flow)
    LinearLayout ll_flow;
    @Bind(R.id.tv_grow_up)
    TextView tv_grow_up;  //本期成长值
    /**
     * Score line inside the list header, assigned only when the adapter inflates the header; its
     * screen position is compared with localY while scrolling.
     */
    TextView tv_grow_up2;  //本期成长值
    /**
     * Screen Y of the floating bar's score line, measured on each successful refresh and used as
     * the scroll threshold.
     */
    int localY;
    GetGrowDetailPresenterImpl presenter;
    /**
     * One request object is reused for every call; only its page field changes here, set to 1 on
     * refresh, raised on load-more and lowered again on a load-more failure.
     */
    GetGrowthDetailRequest request;
    MyGridView grid_bill;
    /**
     * Backing list for the header grid, rebuilt with eight entries by setGridView.
     */
    List<GrowBillGridBean> growBillGridBeans;
    GrowGridBillAdapter growGridBillAdapter;

    public static GrowUpBillDetailFragment newInstance() {
        // The bundle stays empty because the fragment takes no inputs.
        Bundle args = new Bundle();
        GrowUpBillDetailFragment fragment = new GrowUpBillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the list's refresh once the hosting activity exists; the refresh listener
        // registered in initEvent is this fragment.
        recyclerView.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grow_up_bill_detail_activity;
    }

    @Override
    public void initEvent() {
        // The header's click handler forwards here, so this is the single place that opens the
        // yearly growth screen.
        ll_flow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toActivity(MyYearGrowthActivity.class);
            }
        });
        recyclerView.setRefreshListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with localY at 300 and the header line now at 250 on screen, the line
                // has moved above the bar, so the bar shows; at 320 it is hidden.
                int[] points = new int[2];
                tv_grow_up2.getLocationOnScreen(points);
                // Show the floating bar once the header's score line has scrolled above the fixed one
                if (localY > points[1]) {
                    ll_flow.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's layout space, so its position
                    // does not shift between refreshes.
                    ll_flow.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new GetGrowDetailPresenterImpl(this);
        request = new GetGrowthDetailRequest();
        growBillGridBeans = new ArrayList<>();
        // The grid adapter starts from the empty list; setGridView fills it and passes it to
        // updateList.
        growGridBillAdapter = new GrowGridBillAdapter(getContext(), growBillGridBeans);
        adapter = new GrowUpBillDetailAdapter(getContext());
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        // Load-more and no-more footers; reaching the load-more footer calls onLoadMore on this
        // fragment.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // The adapter creates the header, so tv_grow_up2 and grid_bill stay null until it is
        // inflated; the callback checks grid_bill before filling it for that reason.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_head_grow_bill_detail, parent, false);
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // performClick reuses the floating bar's handler, so a tap on the header
                        // and a tap on the bar open the same screen.
                        ll_flow.performClick();
                    }
                });
                tv_grow_up2 = (TextView) view.findViewById(R.id.tv_grow_up);
                grid_bill = (MyGridView) view.findViewById(R.id.grid_bill);
                grid_bill.setAdapter(growGridBillAdapter);
                return view;
            }

            // Nothing to rebind, because the callback writes header contents directly through the
            // held view references.
            @Override
            public void onBindView(View headerView) {

            }
        });
        // The list starts empty and gets its first rows from the first refresh.
        adapter.clear();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts at page 1, whatever page load-more had reached.
        request.page = 1;
        presenter.getGrowthDetail(request);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page advances before the call and is rolled back if the call fails, so a retry
        // after an error asks for the same page.
        request.page++;
        presenter.getGrowthDetail(request);
    }

    @Override
    public void getGrowDetailCallBack(GetGrowthDetailResponse response) {
        if (isRefresh) {
            // The spinner is stopped before the response code is checked, so it stops on both
            // success and failure codes.
            recyclerView.setRefreshing(false);
        }
        // Only code 0 changes the screen; any other code leaves the list and header as they were.
        if (response.code == 0) {
            if (isRefresh) {
                int[] points = new int[2];
                tv_grow_up.getLocationOnScreen(points);
                // The bar's score line position is measured at refresh time and stored as the
                // threshold onScrolled compares against.
                localY = points[1];
                if (tv_grow_up != null) {
                    // The score string is parsed to an int so both score lines show the same
                    // number.
                    int score = StringUtils.parseInt(response.getData().getData().getScore());
                    tv_grow_up2.setText("本期成长值：" + score);
                    tv_grow_up.setText("本期成长值：" + score);
                }
                if (grid_bill != null) {
                    setGridView(response);
                }
                // Refresh replaces the list contents, while the load-more branch below appends the
                // next page.
                adapter.clear();
                adapter.addAll(response.getData().getList());
            } else {
                adapter.addAll(response.getData().getList());
            }
        }
    }

    private void setGridView(GetGrowthDetailResponse response) {
        // Clearing first keeps repeated refreshes from doubling the grid; the eight cells follow
        // in fixed order, each a label plus a count parsed from its matching response field.
        growBillGridBeans.clear();
        GrowBillGridBean growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "考勤";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getAttendance());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "复习";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getReview());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "模考";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getExam());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "练习";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getHomewrok());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "学堂";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getElectronic_teaching());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "扫错";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getScanning_error());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "档案";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getArchives());
        growBillGridBeans.add(growBillGridBean);

        growBillGridBean = new GrowBillGridBean();
        growBillGridBean.name = "其他";
        growBillGridBean.content = "累计获取：" + StringUtils.parseInt(response.getData().getData().getOther());
        growBillGridBeans.add(growBillGridBean);

        // Hands the rebuilt list to the grid adapter so the header grid shows the new counts.
        growGridBillAdapter.updateList(growBillGridBeans);
    }

    @Override
    public void getGrowDetailError() {
        // On failure, a refresh's spinner is stopped, while a load-more restores its page and
        // pauses loading. The list keeps what it had before.
        if (isRefresh) {
            recyclerView.setRefreshing(false);
        } else {
            request.page--;
            adapter.pauseMore();
        }
    }
}
