/*
 * Shows a student's collected questions for one stype as a paged, pull-to-refresh list loaded
 * through ICollectionPresenter. onRefresh and onLoadMore share one request object, and its page
 * field selects what the presenter fetches. The presenter replies through
 * getQuestionCollectionCallBack or getQuestionCollectionCallBackError, which replace or extend the
 * adapter's rows. Tapping a row opens TestingActivity with that single question, and a
 * CollectionEvent reloads the list from page 1.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.event.CollectionEvent;
import com.alvolio.music.modules.myLibrary.adapter.CollectionAdapter;
import com.alvolio.music.modules.myLibrary.presenter.CollectionPresenterImpl;
import com.alvolio.music.modules.myLibrary.presenter.ICollectionPresenter;
import com.alvolio.music.modules.myLibrary.view.ICollectionView;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.NetUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 *     desc   : 收藏 fragment
 */
public class SelectionFragment extends StudentBaseFragment implements ICollectionView,RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    private CollectionAdapter adapter;
    private ICollectionPresenter iCollectionPresenter;
    /**
     * Null until the first onRefresh creates it; onLoadMore and the success callback read its
     * page, so they rely on that call having run.
     */
    private GetQuestionCollectionRequest getQuestionCollectionRequest;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Read in initData, taking getInt's default of 0 when the argument is absent, and copied into
     * the request on each refresh.
     */
    private int stype ;



    public static SelectionFragment newInstance(int stype){
        Bundle args = new Bundle();
        args.putInt("stype",stype);
        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_selection;
    }

    @Override
    public void initEvent() {

        recyclerView.setRefreshListener(this);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The screen opens only when ClickUtil.isNotFastClick() returns true.
                if (ClickUtil.isNotFastClick()) {
                    Bundle bundle = new Bundle();
                    LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                    // Builds the nested stype to question_type to one-item list shape. For
                    // example, stype 1 and question_type 3 give {1: {3: [bean]}}.
                    LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> outMap = new LinkedHashMap<>();
                    LinkedHashMap<Integer, ArrayList<PracticeBean>> map = new LinkedHashMap();
                    ArrayList<PracticeBean> arrayList = new ArrayList<>();
                    PracticeBean bean = adapter.getItem(position);
                    // Marks the adapter's own bean as a favorite and fills question_answer from
                    // answer before sending it. Unlike ErrorFragment, no cuotiCheck flag is added
                    // to the bundle.
                    bean.is_favorite = 1;
                    bean.practice_type = 1;
                    bean.question_answer = bean.answer;
                    arrayList.add(bean);
                    map.put(bean.question_type, arrayList);
                    outMap.put(bean.stype, map);
                    data.questions = outMap;
                    bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                    bundle.putInt("collection", 1);
                    bundle.putParcelable("questions", data);

                    MyLogUtil.d(TAG, "收藏试题：\n" + data);
                    toActivity(TestingActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public void initData() {

        // Created here because initView and initEvent both use the adapter and presenter.
        adapter = new CollectionAdapter(mActivity);
        iCollectionPresenter = new CollectionPresenterImpl(this);

        stype = getArguments().getInt("stype");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts a refresh when connected; otherwise only the empty view is shown and nothing is
        // requested.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.startRefresh();
        } else {
            recyclerView.showEmpty();
        }



    }

    @Override
    public void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Attaches the adapter with a progress view, whereas ErrorFragment hides all views first.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Reaching the end of the list calls onLoadMore on this fragment.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);


    }

    @Override
    public void getQuestionCollectionCallBack(GetQuestionCollectionResponse getQuestionCollectionResponse) {

        if(getQuestionCollectionResponse.code == 0){


            // Page 1 replaces the rows and later pages are appended; any nonzero code leaves the
            // rows unchanged.
            if (getQuestionCollectionRequest.page == 1) {  //刷新
                adapter.clear();
            }

            adapter.addAll(getQuestionCollectionResponse.data);
        }

        // Checked after failed codes too, so an empty adapter always ends in the empty view.
        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }

    }

    @Override
    public void getQuestionCollectionCallBackError() {


        // Steps back the page raised by onLoadMore, so a retry asks for the same page. For
        // example, a failed page 2 resets to 1, and page 1 is left as it is.
        if (getQuestionCollectionRequest != null && getQuestionCollectionRequest.page > 1) {
            getQuestionCollectionRequest.page = getQuestionCollectionRequest.page - 1;
        }
        // The list is touched only while the fragment is attached; if nothing is loaded, the empty
        // view appears after 500 ms.
        if(isAdded()){

            recyclerView.setRefreshing(false);

            if(adapter.getCount() == 0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.showEmpty();
                    }
                },500);
            }
        }

    }

    @Override
    public void onLoadMore() {

        // Advances the page before the call; the error callback lowers it again if the call fails.
        getQuestionCollectionRequest.page = getQuestionCollectionRequest.page + 1;
        iCollectionPresenter.getQuestionCollection(getQuestionCollectionRequest);

    }

    @Override
    public void onRefresh() {

        // Builds the request and parses student_id from the stored login uid only once. Later
        // refreshes reset page to 1 and reuse the request.
        if (getQuestionCollectionRequest == null) {  //第一次加载
            getQuestionCollectionRequest = new GetQuestionCollectionRequest();
            getQuestionCollectionRequest.page = 1;
            getQuestionCollectionRequest.student_id = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        } else {
            getQuestionCollectionRequest.page = 1;
        }
        getQuestionCollectionRequest.stype = stype;
        iCollectionPresenter.getQuestionCollection(getQuestionCollectionRequest);

    }

    /**
     * Any posted CollectionEvent reloads the list from page 1 through onRefresh.
     */
    @Subscribe
    public void subscribeCollectionEvent(CollectionEvent collectionEvent) {
        onRefresh();
    }

}
