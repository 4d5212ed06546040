/*
 * Shows practice categories from a string array as a list. A tap maps the row position to a
 * question-type filter and asks the presenter for questions matching the logged-in student's grade
 * and semester. loadPracticeCallback checks the response and, when it holds at least one question,
 * opens TestingActivity with them. initView and initEvent both use the adapter that initData
 * creates.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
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

import java.util.Set;

/**
 * 音乐练习界面
 */

public class MusicPracticeFragment extends BaseFragment implements IPracticeView {

    @Bind(R.id.recyclerView)

    EasyRecyclerView recyclerView;

    private PrimaryPracticeAdapter adapter;

    private IPracticeSepecifiedPresenter iPracticeSepecifiedPresenter;

    /**
     * Row labels from choose_type_new; onItemClick turns a row's position into type codes, so the
     * array's order must match that mapping.
     */
    private String[] types;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_practice;
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LoginInfo loginInfo = mActivity.getLoginInfo();
                String stu_id = loginInfo.uid;
                String type = "";
                // Positions 0 and 1 give "1" and "2", position 2 gives "3,4,5,6,7", position 3
                // gives "8,9", and position 4 onward adds 6, so position 5 gives "11".
                if (position <= 1) {
                    type = String.valueOf(position + 1);
                } else if (position == 2) {
                    type = "3,4,5,6,7";
                } else if (position == 3) {
                    type = "8,9";
                } else if (position >= 4) {
                    type = String.valueOf(position + 6);
                }

                int grade = loginInfo.grade;
                int semester = loginInfo.semester;
                // The student id, grade and semester come from the current login info.
                iPracticeSepecifiedPresenter.loadSpecifiedPractice(new LoadSpecifiedPracticeRequest(stu_id, grade, semester,
                        type, 1));
            }
        });
    }

    @Override
    public void initData() {
        iPracticeSepecifiedPresenter = new PracticeSepecifiedPresenterImpl(this);
        adapter = new PrimaryPracticeAdapter(mActivity);
        types = getResources().getStringArray(R.array
                .choose_type_new);
        adapter.addAll(types);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
    }

    @Override
    public void loadPracticeCallback(LoadSpecifiedPracticeResponse loadPracticesResponse) {
        // Any positive code is a failure; zero or a negative code counts as success.
        if (loadPracticesResponse.code > 0) {
            // 请求失败
            showToast("请求失败");
        } else {
            int total = 0;
            // questions maps a type to its question list; sizes are summed over every type, so
            // lists of 3 and 0 give 3 and the test opens.
            Set<Integer> keySet = loadPracticesResponse.data.questions.keySet();

            for (Integer type : keySet) {
                total += loadPracticesResponse.data.questions.get(type).size();
            }
            if (total <= 0) {
                showToast("没有该题型的题目");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("practice_id", loadPracticesResponse.data.practice_id);
                // Repackages the whole type map under key 1 of a LoadPracticesResponse.Data and
                // launches TestingActivity with type 1006 and the practice id.
                LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                data.practice_id = loadPracticesResponse.data.practice_id;
                data.questions.put(1, loadPracticesResponse.data.questions);
                bundle.putParcelable("questions", data);
                bundle.putInt("type", 1006);
                toActivity(TestingActivity.class, bundle);
            }
        }
    }


}
