/*
 * Shows a paged list of zone activities, optionally narrowed by filter values passed through the
 * fragment arguments. initData builds one GetActivityRequest that every later request reuses.
 * onRefresh resets it to page 1 and onLoadMore advances the page; both ask the presenter, which
 * reports back through getActivityCallBack or getActivityError. The isRefresh flag records which
 * kind of request was sent last, so the callbacks know whether to replace or append items and
 * whether to roll the page back.
 */
package com.alvolio.music.modules.archive.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.archive.adapter.ZoneActivityAdapter;
import com.alvolio.music.modules.archive.presenter.GetActivityPresenterImpl;
import com.alvolio.music.modules.archive.vo.GetActivityRequest;
import com.alvolio.music.modules.main.view.GetActivityView;
import com.alvolio.music.modules.main.vo.GetActivityResponse;
import com.alvolio.music.utils.StringUtils;

/**
 * Description: 成长档案中的区域活动Fragment
 */

public class ZoneActivityFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,GetActivityView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    ZoneActivityAdapter activityAdapter;
    GetActivityPresenterImpl presenter;
    GetActivityRequest request;
    boolean isRefresh = false;//判断是不是下拉刷新

    /**
     * Filter values go into the arguments bundle; initData reads them back only when isFliter is
     * true.
     */
    public static ZoneActivityFragment newInstance(boolean isFliter,int stype,int stage,String level,String keyWord) {
        Bundle args = new Bundle();
        args.putBoolean("isFliter",isFliter);
        //获取筛选参数
        args.putInt("stype",stype);
        args.putInt("stage",stage);
        args.putString("level",level);
        args.putString("keyWord",keyWord);

        ZoneActivityFragment fragment = new ZoneActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zone_activity;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);
        // initEvent and initView both use activityAdapter, so they depend on initData having
        // created it first.
        activityAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The item's id is converted with StringUtils.parseInt before it is passed as
                // action_id, and the item's otype goes along as action_type.
                bundle.putInt("action_id", StringUtils.parseInt(activityAdapter.getItem(position).id));
                bundle.putString("action_type", activityAdapter.getItem(position).otype);
                toActivity(ActionDetailActivity.class, bundle);

            }
        });
    }

    @Override
    public void initData() {
        presenter = new GetActivityPresenterImpl(this);
        request = new GetActivityRequest();
        boolean isFliter=getArguments().getBoolean("isFliter");
        if(isFliter){
            int stype=getArguments().getInt("stype",0);
            int stage=getArguments().getInt("stage",0);
            String level=getArguments().getString("level","");
            String keyWord=getArguments().getString("keyWord","");
            request.keyword=keyWord;
            request.stype=stype;
            request.stage=stage;
            request.level=level;
        }
        // Ensures keyword and level are not null on the request, whichever branch ran above.
        if(request.keyword==null){
            request.keyword="";
        }
        if(request.level==null){
            request.level="";
        }
        request.page = 1;
        activityAdapter = new ZoneActivityAdapter(getContext());
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(activityAdapter);
        // Sets the footer views for loading more and for no more data; this fragment is the
        // listener that the more footer reports to.
        activityAdapter.setMore(R.layout.view_more, this);
        activityAdapter.setNoMore(R.layout.view_nomore);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        request.page = 1;//刷新，就重置页数
        presenter.getActivityList(request);
    }

    /**
     * 获取活动的回调
     * @param response
     */
    @Override
    public void getActivityCallBack(GetActivityResponse response) {
        if (isRefresh) {//如果是下拉刷新的动画退格，停止
            // Stopped on any refresh response, successful or not.
            recyclerView.setRefreshing(false);
        }
        if (response.code==0) {//请求成功
            if (isRefresh) {//如果是下拉刷新,就要先清空所有数据，然后重新请求并显示
                // Clearing before adding replaces the whole list; a null or empty list shows the
                // empty view instead.
                activityAdapter.clear();
                //先判断是否有数据 添加数据
                if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                    activityAdapter.addAll(response.getData().getList());
                } else {
                    recyclerView.showEmpty();
                }
            } else { //如果是加载更多就只需要将新的数据添加到rview中
                // The new page is appended after the items already shown.
                activityAdapter.addAll(response.getData().getList());
            }
        } else {
            if (!isRefresh) {//加载更多失败，页码回退
                // For example, a failed request for page 3 sets it back to 2, while a failed
                // refresh leaves the page at 1.
                request.page -= 1;
            }
            // The server's message is shown for any non-zero code.
            showToast(response.msg);
        }
    }

    @Override
    public void getActivityError() {
        // An error shows nothing to the user; it only stops the refresh animation or undoes the
        // page increment.
        if (isRefresh) {//如果是下拉刷新的动画退格，停止
            recyclerView.setRefreshing(false);
        } else {//加载更多失败，页码回退
            request.page -= 1;
        }
    }
    /**
     * 请求更多数据
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;//不是刷新
        // The page number increases before the response arrives and is rolled back on error,
        // so a failed page is requested again on the next load.
        request.page += 1;//请求数据页码加1
        presenter.getActivityList(request);
    }
}
