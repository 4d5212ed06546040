/*
 * Shows a paged list of appreciation items with a date filter and opens the chosen item in
 * TestingActivity. Refresh loads page 1 and replaces the list, load-more asks for the next page
 * and appends, and isRef tells the shared callback which of the two to do; a failed load-more
 * moves the page back. A date picked in SelectDateWindow arrives as a ChangeDateEvent, is turned
 * into request.time_type and triggers a reload, while a RefreshAppreciationEvent reloads page 1
 * directly. Tapping an item fetches its detail, which is packed into a bundle for the test screen.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.common.views.SelectDateWindow;
import com.alvolio.music.event.ChangeDateEvent;
import com.alvolio.music.event.RefreshAppreciationEvent;
import com.alvolio.music.modules.eBook.adapter.RenwuMoreAdapter;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;
import com.alvolio.music.modules.eBook.presenter.GetAppreciationDetailPresenterImpl;
import com.alvolio.music.modules.eBook.presenter.GetAppreciationPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetAppreciationDetailView;
import com.alvolio.music.modules.eBook.view.GetAppreciationView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationResponse;
import com.alvolio.music.modules.eBook.vo.GetAppreciationkResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 欣赏
 */

public class EBookRenwuActivity extends EBookBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,
        GetAppreciationView, GetAppreciationDetailView {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.erv_other_book)
    EasyRecyclerView erv_other_book;
    @Bind(R.id.parent)
    View parent;
    @Bind(R.id.iv_renwu_filter)
    ImageView iv_renwu_filter;

    private RenwuMoreAdapter mAdapter;
    /**
     * Kept in step with the adapter's items: cleared with it on refresh and given the same new
     * items.
     */
    private List<AppreciationBean> renwuBeanList;
    /**
     * These hide the base class's request and detailPresenter fields of the same name, so code
     * here uses the appreciation request and presenters while the inherited textbook lookup keeps
     * its own.
     */
    private GetAppreciationRequest request;
    private GetAppreciationPresenterImpl presenter;

    private GetAppreciationDetailPresenterImpl detailPresenter;
    private GetAppreciationDetailRequest detailRequest;
    /**
     * State of the last tapped item, held until its detail arrives and then passed on to
     * TestingActivity.
     */
    private int appreciationState;

    private SelectDateWindow mDatePop;

    /**
     * True when the next list answer should replace the list, false when it should be appended.
     */
    private boolean isRef = true;

    /**
     * The selected date option, starting at 3. It is passed to the date window each time it opens
     * and mapped to time_type when an event arrives.
     */
    public int selectIndex1 = 3;

    public int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_more_renwu);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new RenwuMoreAdapter(this);
        // The refresh listener is set here, before initView calls startRefresh.
        erv_other_book.setRefreshListener(this);
        renwuBeanList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
                al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        erv_other_book.setLayoutManager(new LinearLayoutManager(this));
        erv_other_book.setItemAnimator(new DefaultItemAnimator());
        erv_other_book.setAdapter(mAdapter);
        erv_other_book.hideAll();
        // Registers this activity as the load-more listener, with view_more as the footer layout.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore_gray);
        erv_other_book.startRefresh();
    }

    @Override
    protected void initEvent() {
        iv_renwu_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopDate();
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showProgress("请稍等");
                // The item's state string is parsed and kept for the bundle built when the detail
                // arrives; item_id and record_id identify the item to the detail request.
                appreciationState = StringUtils.parseInt(mAdapter.getItem(position).state);
                detailRequest.item_id = mAdapter.getItem(position).item_id;
                detailRequest.record_id = mAdapter.getItem(position).record_id;
                detailPresenter.GetAppreciationDetail(detailRequest);
            }
        });
    }

    @Override
    public void initPresenter() {
        detailPresenter = new GetAppreciationDetailPresenterImpl(this);
        detailRequest = new GetAppreciationDetailRequest();
        presenter = new GetAppreciationPresenterImpl(this);
        request = new GetAppreciationRequest();
    }

    @Override
    public void onRefresh() {
        isRef = true;
        // Always restarts from page 1, whatever page load-more had reached.
        request.page = 1;
        presenter.GetAppreciationList(request);
    }

    @Override
    public void onLoadMore() {
        isRef = false;
        // The page goes up before the request is sent; a failed load moves it back.
        request.page += 1;
        presenter.GetAppreciationList(request);
    }

    private void showPopDate() {
        // A new window is built on each tap, so it starts from the current selectIndex1 and type.
        mDatePop = new SelectDateWindow(this,selectIndex1);
        mDatePop.type = type;
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateEvent event) {
        // Compares toString results so that only the instance AppManager reports as current
        // reacts; other instances of this screen ignore the event.
        if (toString().equals(AppManager.getAppManager().currentActivity().toString())) {
            selectIndex1 = event.dateIndex;
            // Maps the option to the request: 3 gives time_type 0, 2 gives 3, 1 gives 2 and 0
            // gives 1. Any other index leaves time_type unchanged but still reloads.
            if (selectIndex1 == 3) {
                request.time_type = 0;
            } else if (selectIndex1 == 2) {
                request.time_type = 3;
            } else if (selectIndex1 == 1) {
                request.time_type = 2;
            } else if (selectIndex1 == 0) {
                request.time_type = 1;
            }
            erv_other_book.startRefresh();
        }
    }

    @Override
    public void GetAppreciationCallBack(GetAppreciationResponse response) {
        if (response.code == 0) {
            // On refresh both the backing list and the adapter are emptied first, so the page-1
            // items replace the old ones.
            if (isRef) {
                renwuBeanList.clear();
                mAdapter.clear();
            }
            renwuBeanList.addAll(response.data.list);
            mAdapter.addAll(response.data.list);
        } else {
            // A non-zero code is handled like a network failure, with the same page rollback.
            GetAppreciationError();
        }
    }

    @Override
    public void GetAppreciationError() {
        // Only a failed load-more past page 1 is rolled back. For example, if page 3 fails the
        // page returns to 2, so the next load-more asks for 3 again; a failed refresh only stops
        // the spinner.
        if (!isRef && request.page > 1) {
            request.page -= 1;
            mAdapter.pauseMore();
        }
        erv_other_book.setRefreshing(false);
    }

    @Override
    public void GetAppreciationDetailCallBack(GetAppreciationkResponse response) {
        if (response.code == 0) {

            Bundle bundle = new Bundle();
            bundle.putInt("type", 10);
            ArrayList<PracticeBean> eBookPracticeList = new ArrayList<>();
            // The detail holds a single question, wrapped in a list so it goes in under the same
            // questions key the other screens use.
            eBookPracticeList.add(response.getData().getData());
            if (eBookPracticeList.size() <= 0) {
                showErrorToast("暂无题目");
            } else {
                bundle.putParcelableArrayList("questions", eBookPracticeList);
                // duration and ttype arrive as strings and are parsed to ints; isAppreciation, the
                // saved state and item_id are added only on this path.
                bundle.putInt("duration", StringUtils.parseInt(response.getData().getData().duration));
                bundle.putInt("ttype", StringUtils.parseInt(response.getData().getData().ttype));
                bundle.putInt("isAppreciation", 1);
                bundle.putInt("appreciationState", appreciationState);
                bundle.putString("item_id", detailRequest.item_id);
                toActivity(TestingActivity.class, bundle);
            }

        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void GetAppreciationDetailError() {

    }

    @Subscribe
    public void subRefreshAppreciationEvent(RefreshAppreciationEvent event) {
            // Unlike dateChangeEvent, this reload has no current-activity check and calls the
            // presenter directly rather than startRefresh.
            isRef = true;
            request.page = 1;
            presenter.GetAppreciationList(request);
    }
}
