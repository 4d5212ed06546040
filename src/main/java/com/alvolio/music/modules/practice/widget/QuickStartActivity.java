/*
 * Sets up a quick practice paper. initData builds a sorted set of six distinct question types,
 * always including type 1 and never type 2. The adapter shows the set in a grid, and the title
 * combines the user's grade and semester. Pressing start serializes the same set with getConf and
 * sends it, with the student id, grade and semester, to the presenter. loadPracticeCallback then
 * checks the response and opens TestingActivity with the returned questions.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.practice.adapter.SpecifiedGridViewAdapter;
import com.alvolio.music.modules.practice.presenter.IPracticePresenter;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class QuickStartActivity extends StudentBaseActivity {
    @Bind(R.id.gv_quick_start)
    MyGridView gv_quick_start;
    @Bind(R.id.tv_grade_term_paper)
    TextView tv_grade_term_paper;
    private SpecifiedGridViewAdapter adapter;
    /**
     * A TreeSet iterates in ascending order. Type 1 is always added and is the smallest value, so
     * getConf always sees it first.
     */
    private Set<Integer> practiceTypes;
    private IPracticePresenter iPracticePresenter;

    @Override
    protected void initView() {
        super.initView();
        gv_quick_start.setAdapter(adapter);
        // Grade and semester are turned into display strings, and a fixed suffix is appended to
        // form the title.
        String grade = StringUtils.getGradeStr(mLoginInfo.grade);
        String semester = StringUtils.getTermStr(mLoginInfo.semester);
        tv_grade_term_paper.setText(grade + semester + "学期练习试卷");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The set must be filled before the adapter is built, because the adapter receives this
        // same set instance.
        practiceTypes = new TreeSet<>();
        practiceTypes.add(1);
        randomPractice();
        adapter = new SpecifiedGridViewAdapter(this, practiceTypes);
    }

    /**
     * 随机生成各个题型
     */
    private void randomPractice() {
        Random random = new Random();
        do {
            // Gives a value from 1 to 8. Duplicates and 2 are dropped, so the loop keeps drawing
            // until six distinct values from {1,3,4,5,6,7,8} are in the set.
            int temp = random.nextInt(8)+1;
            if(temp!=2) { //不加入题型 2
                practiceTypes.add(temp);
            }
        } while (practiceTypes.size()<6);//直到凑满6种题型
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_quick_start);
    }

    @Override
    public void initPresenter() {
    }

    @OnClick({R.id.tv_start_exam})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_start_exam:
                String stu_id = mLoginInfo.uid;
                // String.valueOf followed by parseInt turns the stored grade into an int, and
                // throws NumberFormatException if its text is not numeric.
                int grade = Integer.parseInt(String.valueOf(mLoginInfo.grade));
                int semester = Integer.parseInt(String.valueOf(mLoginInfo.semester));
                String conf = getConf();
                iPracticePresenter.loadPractices(new LoadPracticesRequest(stu_id, grade,
                        semester, conf));
                break;
        }
    }

    /**
     * Builds a one-element JSON-style array that maps each type to a count, where the first type
     * gets "5" and the rest get "3". For example, {1,3,5,6,7,8} gives
     * [{"1":"5","3":"3","5":"3","6":"3","7":"3","8":"3"}].
     */
    public String getConf() {
        StringBuilder result = new StringBuilder();
        result.append("[{");
        Integer[] types = practiceTypes.toArray(new Integer[0]);
        for (int i = 0;i< types.length;i++){
            if(i==0){
                result.append("\"").append(types[i]).append("\":\"5\"").append(",");
            }else{
                result.append("\"").append(types[i]).append("\":\"3\"").append(",");
            }
        }
        // Removes the comma left after the last entry. The set is never empty here because
        // initData always adds 1.
        result.deleteCharAt(result.length()-1);
        result.append("}]");
        return result.toString();
    }

    public void loadPracticeCallback(LoadPracticesResponse loadPracticesResponse) {
        // Any positive code counts as failure, and zero or a negative code counts as success.
        if (loadPracticesResponse.code > 0) {
            showToast("请求失败");
        } else {
            int total=0;
            // Adds up the question counts over every type in the response. For example, lists of
            // 3, 0 and 2 give a total of 5.
            for(int key:loadPracticesResponse.data.questions.keySet()){
                total +=loadPracticesResponse.data.questions.get(key).size();
            }
            if(total<=0) {  //该题型没有题目
                showToast("没有该题型的题目");
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("practice_id", loadPracticesResponse.data.practice_id);
                bundle.putParcelable("questions", loadPracticesResponse.data); // 一共各个题型的题目
                // Type 1 is passed to TestingActivity together with the practice id and the full
                // response data.
                bundle.putInt("type", 1);
                toActivity(TestingActivity.class, bundle);
            }
        }
    }
}
