/*
 * Shows the answer sheet dialog, which lists test questions in two groups and jumps the host test
 * to the question tapped. initData reads the Parcelable data from the arguments and builds an
 * adapter only for each non-empty group. initView shows a list per adapter, or hides the list and
 * its frame when there is none. initEvent registers this fragment as the click listener on the
 * adapters that exist. Taps are turned into one overall question index, so the painting group's
 * numbering continues after the music group.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisPaintingRecycleAdapter;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisRecycleAdapter;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.DisplayUtil;

/**
 * Description:交卷页面
 */
public class DialogScantroFragment extends BaseFragment implements OnGridItemClickListener<PracticeAnalysisBean> {


    @Bind(R.id.recyclerView)
    MyEasyRecycleView recyclerView;

    @Bind(R.id.recyclerView_painting)
    MyEasyRecycleView recyclerView_painting;

    @Bind(R.id.fl_music)
    View fl_music;

    @Bind(R.id.fl_painting)
    View fl_painting;

    /**
     * Read back from the "data" argument written by newInstance.
     */
    PerformanceAnalysisResponse.Data data;

    /**
     * Null when the matching question group is null or empty, so the other methods check for null
     * rather than assuming both groups exist.
     */
    PerformanceAnalysisRecycleAdapter adapter_music;
    PerformanceAnalysisPaintingRecycleAdapter adapter_painting;

    public static DialogScantroFragment newInstance(PerformanceAnalysisResponse.Data data) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        DialogScantroFragment fragment = new DialogScantroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //解决间隙问题
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), 0, (int) getResources().getDimension(R.dimen.space_15), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed height of 300 dp converted to pixels, with full width minus the space_15 padding
        // on each side.
        lp.height = DisplayUtil.dp2px(getContext(),300f);
        win.setAttributes(lp);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_scantro;
    }

    @Override
    public void initEvent() {
        // The adapters exist only after initData has run; a null adapter simply gets no listener.
        if (null != adapter_music) {
            adapter_music.setOnGridItemClickListener(this);
        }
        if (null != adapter_painting) {
            adapter_painting.setOnGridItemClickListener(this);
        }
    }

    @Override
    public void initData() {
        data = getArguments().getParcelable("data");

        // Group 1 feeds the music list and group 2 the painting list; a group that is null or has
        // size 0 leaves its adapter null.
        if (data.questions.get(1) != null && data.questions.get(1).size() > 0) {
            adapter_music = new PerformanceAnalysisRecycleAdapter(mActivity, data.questions.get(1));
            adapter_music.setInstrument(data.instrument_type_name);
        }
        if (data.questions.get(2) != null && data.questions.get(2).size() > 0) {
            adapter_painting = new PerformanceAnalysisPaintingRecycleAdapter(mActivity, data.questions.get(2));
        }

    }

    @Override
    public void initView() {
        if (adapter_music != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter_music);
        } else {
            recyclerView.setVisibility(View.GONE);
            fl_music.setVisibility(View.GONE);
        }

        if (adapter_painting != null) {
            recyclerView_painting.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_painting.setItemAnimator(new DefaultItemAnimator());
            // The painting rows start numbering where the music rows end. With 5 music items, the
            // first painting row is numbered from 5, or from 0 when there is no music group.
            adapter_painting.setStartIndex(adapter_music == null ? 0 : adapter_music.getInnerItemCount());
            recyclerView_painting.setAdapter(adapter_painting);
        } else {
            recyclerView_painting.setVisibility(View.GONE);
            fl_painting.setVisibility(View.GONE);
        }

    }

    /**
     * The host activity must be a TestingActivity, since the computed index is handed to it
     * through a cast before the dialog dismisses.
     */
    @Override
    public void onGridItemClick(PracticeAnalysisBean practiceAnalysisBean, int position) {

        // position is relative to the adapter that raised the click; it is converted here to an
        // index over all questions.
        int index = 0;
        // With a single group, the local position already is the overall index.
        if (adapter_painting == null || adapter_music == null) {
            index = position;
        } else {
            if (practiceAnalysisBean.stype == 1) {
                index = position;
            } else {
                // A painting item at position 2 after 5 music items maps to index 7, which matches
                // the offset given by setStartIndex.
                index = position + adapter_music.getInnerItemCount();
            }
        }

        ((TestingActivity) mActivity).onClickDialogScantron(index);
        dismiss();
    }
}
