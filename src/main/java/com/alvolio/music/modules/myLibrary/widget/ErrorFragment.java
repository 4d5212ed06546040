/*
 * Shows a student's wrong-answer questions for one stype as a paged, pull-to-refresh list fetched
 * through IErrorPresenter. onRefresh and onLoadMore reuse a single request object, and its page
 * field decides what the presenter fetches. The presenter replies through getErrorQuestionCallback
 * or getErrorQuestionCallbackError, which replace or extend the adapter's rows. An Otto event
 * switches between viewing mode and selection mode. In viewing mode, tapping a row opens
 * TestingActivity for that one question; in selection mode, tapping toggles the row's
 * error_choosed flag. Other events reload the list, or select or clear every row.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.event.ChooseErrorChooseAllEvent;
import com.alvolio.music.event.ChooseErrorPracticeEvent;
import com.alvolio.music.event.CollectionEvent;
import com.alvolio.music.event.DelErrorEvent;
import com.alvolio.music.event.RemovePracticeEvent;
import com.alvolio.music.modules.myLibrary.adapter.ErrorAdapter;
import com.alvolio.music.modules.myLibrary.presenter.ErrorPresenterImpl;
import com.alvolio.music.modules.myLibrary.presenter.IErrorPresenter;
import com.alvolio.music.modules.myLibrary.view.IErrorView;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.NetUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *     desc   : 错题 fragment
 */
public class ErrorFragment extends StudentBaseFragment implements IErrorView,RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;


    /**
     * Created in initData; initView and initEvent both dereference it, so initData must run before
     * them.
     */
    private ErrorAdapter adapter;
    private IErrorPresenter iErrorPresenter;
    /**
     * Shared by onRefresh, onLoadMore and both callbacks; it stays null until the first onRefresh,
     * so onLoadMore and getErrorQuestionCallback rely on a refresh having run.
     */
    private GetErrorQeustionRequest getErrorQeustionRequest;
    /**
     * Read from the fragment arguments in initData, defaulting to 1, and copied into the request
     * on every refresh.
     */
    private int stype;
    private int chooseType = ChooseErrorPracticeEvent.CANCLE_CHOOSE;  //默认是不选择状态

    public  ErrorAdapter getAdapter(){
        return adapter;
    }


    /**
     * Stores stype in the arguments bundle, where initData reads it back.
     */
    public static ErrorFragment newInstance(int stype) {
        Bundle args = new Bundle();
        args.putInt("stype",stype);
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a network connection a refresh is started; without one only the empty view shows
        // and no request is made.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.startRefresh();
        } else {
            recyclerView.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_error;
    }

    @Override
    public void initEvent() {

        recyclerView.setRefreshListener(this);


        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (chooseType == ChooseErrorPracticeEvent.CANCLE_CHOOSE) {  //查看错题
                    // The screen opens only when ClickUtil.isNotFastClick() returns true.
                    if (ClickUtil.isNotFastClick()) {
                        Bundle bundle = new Bundle();
                        LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();


                        // Wraps the tapped question in a nested shape: stype maps to
                        // question_type, which maps to a one-item list. For example, a bean with
                        // stype 2 and question_type 5 gives {2: {5: [bean]}}.
                        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> outMap = new LinkedHashMap<>();
                        LinkedHashMap<Integer, ArrayList<PracticeBean>> map = new LinkedHashMap();
                        ArrayList<PracticeBean> arrayList = new ArrayList<>();
                        PracticeBean bean = adapter.getItem(position);
                        // Edits the adapter's own bean in place, so the new practice_type and
                        // question_answer values stay on that row.
                        bean.practice_type = 1;
                        bean.question_answer = bean.answer;
                        arrayList.add(bean);
                        map.put(bean.question_type, arrayList);
                        outMap.put(bean.stype, map);
                        data.questions = outMap;


                        bundle.putParcelable("questions", data);
                        bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                        bundle.putInt("collection", 1);
                        bundle.putInt("cuotiCheck", 1);
                        MyLogUtil.e(TAG, "错题试题：\n" + data);
                        toActivity(TestingActivity.class, bundle);
                    }
                } else if (chooseType == ChooseErrorPracticeEvent.CHOOSED) { //选择
                    PracticeBean bean = adapter.getItem(position);
                    // Flips the flag between 0 and 1; any nonzero value counts as chosen and is
                    // reset to 0.
                    if (bean.error_choosed == 0) {
                        bean.error_choosed = 1;
                    } else {
                        bean.error_choosed = 0;
                    }
                    adapter.notifyDataSetChanged();
                }


            }
        });
    }

    @Override
    public void initData() {

        adapter = new ErrorAdapter(mActivity,2); //初始状态为非选择状态
        iErrorPresenter = new ErrorPresenterImpl(this);

        stype = getArguments().getInt("stype",1);

    }

    @Override
    public void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Keeps the list's views hidden until onActivityCreated either starts a refresh or shows
        // the empty view.
        recyclerView.hideAll();
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);

    }


    @Override
    public void onLoadMore() {

        // Advances to the next page before asking the presenter; getErrorQuestionCallbackError
        // steps it back if the call fails.
        getErrorQeustionRequest.page = getErrorQeustionRequest.page + 1;
        iErrorPresenter.getErrorQuestion(getErrorQeustionRequest);


    }

    @Override
    public void onRefresh() {

        // The request and its student_id, parsed from the stored login uid, are built once. Later
        // refreshes only reset page to 1, so the list restarts from the first page.
        if (getErrorQeustionRequest == null) {  //第一次加载
            getErrorQeustionRequest = new GetErrorQeustionRequest();
            getErrorQeustionRequest.page = 1;
            getErrorQeustionRequest.student_id = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        } else {
            getErrorQeustionRequest.page = 1;
        }
        getErrorQeustionRequest.stype = stype;
        iErrorPresenter.getErrorQuestion(getErrorQeustionRequest);
    }

    @Override
    public void getErrorQuestionCallback(GetErrorQuestionResponse getErrorQuestionResponse) {

        // Only a code of 0 changes the adapter: page 1 replaces the rows, and later pages append
        // to them.
        if (getErrorQuestionResponse.code == 0) {

            if (getErrorQeustionRequest.page == 1) {  //第一次加载
                adapter.clear();

            } else {

                // For a later page that returned rows, the host LibraryActivity is asked to update
                // its button state.
                if (getErrorQuestionResponse.data != null && getErrorQuestionResponse.data.size() > 0) {
                    ((LibraryActivity)getActivity()).updateButtonState();
                }

            }

            adapter.addAll(getErrorQuestionResponse.data);

        }

        // Runs for failed codes too, so an empty adapter always ends in the empty view.
        if(adapter.getCount() == 0){
            recyclerView.showEmpty();
        }


    }

    @Override
    public void getErrorQuestionCallbackError() {


        Log.d("isAdded",""+isAdded());
        // Undoes onLoadMore's increment so the next attempt asks for the same page. For example, a
        // failed load of page 3 leaves page at 2, while page 1 is never lowered.
        if (getErrorQeustionRequest != null && getErrorQeustionRequest.page > 1) {
            getErrorQeustionRequest.page = getErrorQeustionRequest.page - 1;
        }
        // The list is touched only while the fragment is attached.
        if(isAdded()){

            recyclerView.setRefreshing(false);

            if(adapter.getCount() == 0){

                // If no rows are loaded, the empty view is shown after a 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.showEmpty();
                    }
                },500);
            }
        }



    }


    /**
     * Each of these three events reloads the list from page 1 through onRefresh.
     */
    @Subscribe
    public void subscribeCollectionEvent(CollectionEvent collectionEvent) {
        onRefresh();
    }


    @Subscribe
    public void subscribeRemovePracticeEvent(RemovePracticeEvent removePracticeEvent) {
        onRefresh();
    }

    @Subscribe
    public void subscribeDelErrorEvent(DelErrorEvent delErrorEvent){
        onRefresh();
    }

    //错题试题改变选择状态
    @Subscribe
    public void subscribeChooseErrorPracticeEvent(ChooseErrorPracticeEvent chooseErrorPracticeEvent) {



        // Clears every selection before the mode changes, so each switch starts with nothing
        // chosen.
        for (PracticeBean practiceBean : adapter.getAllData()) {
            practiceBean.error_choosed = 0;
        }
        chooseType = chooseErrorPracticeEvent.type;


        // In selection mode, pull-to-refresh is turned off and 70 dp of bottom padding is added.
        // Leaving that mode restores the refresh listener and removes the padding.
        if (chooseType == ChooseErrorPracticeEvent.CHOOSED) {  //选择状态

            recyclerView.canNotRefreshing();
            recyclerView.setPadding(0, 0, 0, DisplayUtil.dp2px(getContext(), 70));

        } else {
            recyclerView.setRefreshListener(this);  //查看错题的状态下
            recyclerView.setPadding(0, 0, 0, 0);
        }

        // The adapter gets the same type and is redrawn, so its rows match the current mode.
        adapter.setType(chooseErrorPracticeEvent.type);
        adapter.notifyDataSetChanged();
    }


    //错题类型全选
    @Subscribe
    public void subChooseErrorChooseAllEvent(ChooseErrorChooseAllEvent chooseErrorChooseAllEvent){
        int type = chooseErrorChooseAllEvent.type;
        // Type 1 marks every loaded row as chosen; any other value clears them all.
        if(type == 1){  //全选
            for (PracticeBean practiceBean : adapter.getAllData()) {
                practiceBean.error_choosed = 1;
            }

        }else{  //全不选
            for (PracticeBean practiceBean : adapter.getAllData()) {
                practiceBean.error_choosed = 0;
            }
        }


        adapter.notifyDataSetChanged();
    }


}
