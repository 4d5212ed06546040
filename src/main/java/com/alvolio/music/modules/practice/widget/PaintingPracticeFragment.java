/*
 * Lists painting practice categories from a string array. A tap requests that category's questions
 * for the logged-in student through the presenter. The presenter's answer reaches
 * loadPracticeCallback, which checks the result and opens TestingActivity with the questions in a
 * Bundle. initEvent and initView both use the adapter that initData creates, so initData has to
 * run before them.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.practice.adapter.PrimaryPracticeAdapter;
import com.alvolio.music.modules.practice.presenter.IPracticeSepecifiedPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeSepecifiedPresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeResponse;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;

public class PaintingPracticeFragment extends BaseFragment implements IPracticeView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private PrimaryPracticeAdapter adapter;
    private IPracticeSepecifiedPresenter iPracticeSepecifiedPresenter;
    private String[] types;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_practice;
    }

    @Override
    public void initEvent() {
        // Taps do nothing when no login info is stored in the database.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                if (loginInfo != null) {
                    String stu_id = loginInfo.uid;
                    // Row position becomes a 1-based type, so the second row requests type "2".
                    int type = position + 1;
                    int grade = loginInfo.grade;
                    int semester = loginInfo.semester;
                    iPracticeSepecifiedPresenter.loadSpecifiedPractice(new LoadSpecifiedPracticeRequest(stu_id, grade, semester, String.valueOf(type),2));
                }
            }
        });
    }

    @Override
    public void initData() {
        iPracticeSepecifiedPresenter = new PracticeSepecifiedPresenterImpl(this);
        adapter = new PrimaryPracticeAdapter(mActivity);
        // The row order of this array decides which type number each row sends.
        types = getResources().getStringArray(R.array.painting_choose_type);
        adapter.addAll(types);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
    }

    @Override
    public void loadPracticeCallback(LoadSpecifiedPracticeResponse loadSpecifiedPracticeResponse) {
        // A positive code counts as failure and only shows a toast; zero or below continues.
        if (loadSpecifiedPracticeResponse.code > 0) {
            showToast("请求失败");
            return ;
        }
        int count = 0;
        // Adds up the questions in every group of the map, so the category is rejected only when
        // all groups are empty.
        for (Integer key : loadSpecifiedPracticeResponse.data.questions.keySet()) {
            count += loadSpecifiedPracticeResponse.data.questions.get(key).size();
        }
        if (count <= 0) {
            showToast("没有该题型的题目");
            return ;
        }
        Bundle bundle = new Bundle();
        bundle.putString("practice_id", loadSpecifiedPracticeResponse.data.practice_id);
        LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
        data.practice_id = loadSpecifiedPracticeResponse.data.practice_id;
        // The whole question map from the response is stored under key 2 of the new Data before
        // the Data is put in the Bundle.
        data.questions.put(2, loadSpecifiedPracticeResponse.data.questions);
        bundle.putParcelable("questions", data);
        bundle.putInt("type", 1006);
        toActivity(TestingActivity.class, bundle);
    }
}
