/*
 * Shows one subject's score details as a fragment, despite its name. newInstance packs the
 * achieved total, the semester total, a grade string and the detail rows into the arguments, and
 * initData reads them back and creates the adapter. initView then renders a coloured "score/total"
 * line and fills the list. Because initView uses the fields and adapter that initData sets,
 * initData must run first.
 */
package com.alvolio.music.modules.archive.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.archive.adapter.AcademicDetailAdapter;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

public class AcademicRecordsDetailActivity extends BaseFragment {

    public static final String TAG = "AcademicRecordsDetailActivity";

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_acade_record_seme)
    TextView tv_acade_record_seme;
    @Bind(R.id.tv_acade_record_total)
    TextView tv_acade_record_total;
    @Bind(R.id.line)
    View line;

    // 适配器
    AcademicDetailAdapter adapter;
    /**
     * Detail rows taken from the "data" argument; this may be null or empty, and initView shows
     * either case as the empty state.
     */
    ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean> detailBeanArrayList;

    String mMytotal;
    String mSemetotal;
    String gradeS;

    /**
     * The keys written here must match the ones read in initData. The list is stored with
     * putSerializable, so its elements must be serializable for the arguments to be saved.
     */
    public static AcademicRecordsDetailActivity newInstance(String mMytotal, String mSemetotal, String gradeS, ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean> detailBeanArrayList) {
        Bundle args = new Bundle();
        args.putString("mMytotal", mMytotal);
        args.putString("mSemetotal", mSemetotal);
        args.putString("gradeS", gradeS);
        args.putSerializable("data", detailBeanArrayList);
        AcademicRecordsDetailActivity fragment = new AcademicRecordsDetailActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_academic_records_detail;
    }

    @Override
    public void initData() {
        adapter = new AcademicDetailAdapter(getContext());
        // The cast is unchecked, since the bundle only knows a Serializable. A missing "data" key
        // gives null, which initView treats as an empty list.
        detailBeanArrayList = (ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean>) getArguments().getSerializable("data");
        mMytotal = getArguments().getString("mMytotal");
        mSemetotal = getArguments().getString("mSemetotal");
        gradeS = getArguments().getString("gradeS");
    }

    @Override
    public void initView() {
        // If either total is empty, both text views keep whatever the layout gives them.
        if (StringUtils.isEmpty(mMytotal) || StringUtils.isEmpty(mSemetotal)) {
        } else {
            tv_acade_record_seme.setText("总分：");
            String content = mMytotal + "分/" + mSemetotal + "分";
            SpannableString spannableString = new SpannableString(content);
            // Colours the achieved score and its unit. For mMytotal "85" and mSemetotal "100", the
            // content is "85分/100分" and the span covers indices 0 to 3, that is "85分", leaving
            // "/100分" in the default colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), 0, mMytotal.length() + "分".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_acade_record_total.setText(spannableString);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With no rows, the list shows its empty view and the divider line is hidden.
        if (detailBeanArrayList == null || detailBeanArrayList.size() == 0) {
            recyclerView.showEmpty();
            line.setVisibility(View.GONE);
        } else {
            adapter.addAll(detailBeanArrayList);
        }
    }

    @Override
    public void initEvent() {
    }

}
