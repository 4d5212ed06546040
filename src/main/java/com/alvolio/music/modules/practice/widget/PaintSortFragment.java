/*
 * Shows a question where the student puts pictures in order. Options parsed from JSON become
 * PaintSortBean items in a grid, each keeping its 1-based index in the option list. initData
 * builds the items and adapter once, initView attaches the adapter, and initEvent opens a popup
 * that receives the same lists. A PaintSortEvent for this question rewrites the chosen order and
 * refreshes the grid. After a SubmitEvent, the student's grid is restored to option order with
 * errors shown, next to a grid in the correct order. Type 5 rebuilds a stored order from
 * upload_answer and builds the correct-order grid at once.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.PaintSortEvent;
import com.alvolio.music.event.PreviewEevnt;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.adapter.PaintSortAdapter;
import com.alvolio.music.modules.practice.beans.PaintSortAnswer;
import com.alvolio.music.modules.practice.beans.PaintSortBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 绘画排序题
 */

public class PaintSortFragment extends BaseTestingFragment<PaintSortAnswer> {

    @Bind(R.id.tv_answer)
    TextView tv_answer;

    @Bind(R.id.tv_right)
    TextView tv_right;

    @Bind(R.id.gridview_sort)
    MyGridView gridview_sort;

    @Bind(R.id.analysis_gridview_sort)
    MyGridView analysis_gridview_sort;

    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;

    /**
     * One entry per option. It is created only in the non-type-5 branch of initData, and
     * subscribeSortEvent overwrites it with the order from the event.
     */
    List<Integer> sortList;

    /**
     * Items in the answer grid. index is the item's 1-based position in mAnswer's options, and
     * sort_index is its 1-based place in the chosen order, or -1 after being cleared.
     */
    List<PaintSortBean> sortBeanList;
    /**
     * Items in option order with sort_index equal to index, used for the correct-answer grid.
     */
    List<PaintSortBean> analysisSortBeanList;

    PaintSortAdapter adapter;
    PaintSortAdapter analysis_adapter;


    @Bind(R.id.fl_sort)
    FrameLayout fl_sort;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paint_sort;
    }

    @Override
    public void initData() {
        super.initData();

        //类型5 从question_answer解析答案
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintSortAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintSortAnswer.class);
        }

        // Once the adapter exists, later initData calls leave the lists and adapter alone, so the
        // shuffled order and the chosen positions are not rebuilt.
        if (adapter == null) {
            if (mActivity.getType() == 5) {
                setRightAnswer();
                sortBeanList = new ArrayList<>();
                // The option at list position i-1 gets index i, so three options get indices 1, 2
                // and 3.
                for (int i = 1; i <= mAnswer.getOptions().size(); i++) {
                    PaintSortBean paintSortBean = new PaintSortBean();
                    paintSortBean.image_url =  mAnswer.getOptions().get(i-1).getImage();
                    paintSortBean.index = i;
                    sortBeanList.add(paintSortBean);
                }

                // upload_answer is a comma list of option indices in chosen order; an empty value
                // or "-1" leaves every sort_index unset. For example, "3,1,2" gives option 3
                // sort_index 1, option 1 sort_index 2 and option 2 sort_index 3, and any number
                // matching no option is skipped.
                if (!StringUtils.isEmpty(practiceBean.upload_answer)
                        && !"-1".equals(practiceBean.upload_answer)) {
                    String[] mSort = practiceBean.upload_answer.split(",");
                    for (int i=0; i<mSort.length; i++) {
                        for (PaintSortBean paintSortBean: sortBeanList) {
                            if (StringUtils.parseInt(mSort[i]) == paintSortBean.index) {
                                paintSortBean.sort_index =  i +1 ;
                                break;
                            }
                        }
                    }

                }

                adapter = new PaintSortAdapter(sortBeanList, getContext(), true,index);
            } else {
                sortList = new ArrayList<>();
                sortBeanList = new ArrayList<>();
                for (int i = 1; i <= mAnswer.getOptions().size(); i++) {
                    PaintSortBean paintSortBean = new PaintSortBean();
                    paintSortBean.image_url =  mAnswer.getOptions().get(i-1).getImage();
                    paintSortBean.index = i;
                    sortBeanList.add(paintSortBean);
                    // Adds one -1 per option, so sortList is as long as the option list.
                    sortList.add(-1);
                }
                // Shuffling changes only the display order; each item keeps its index, and the
                // chosen order and the correct answer are compared through that index.
                Collections.shuffle(sortBeanList);
                adapter = new PaintSortAdapter(sortBeanList, getContext(), false,index);
            }
        }
    }


    /**
     * Treats the option order in mAnswer as the correct sequence, because each sort_index is set
     * equal to its index. Each call replaces the list and its adapter.
     */
    private void setRightAnswer() {
        analysisSortBeanList = new ArrayList<>();
        for (int i = 1; i <= mAnswer.getOptions().size(); i++) {
            PaintSortBean paintSortBean = new PaintSortBean();
            paintSortBean.image_url =  mAnswer.getOptions().get(i-1).getImage();
            paintSortBean.index = i;
            paintSortBean.sort_index = i;
            analysisSortBeanList.add(paintSortBean);
        }
        analysis_adapter = new PaintSortAdapter(analysisSortBeanList, getContext(), false,index);
    }

    @Override
    public void initView() {
        super.initView();
        gridview_sort.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        ll_answer.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                PopupArtSort popupArtSort = new PopupArtSort(getActivity());
                // Passes this question's index; subscribeSortEvent compares event.testIndex with
                // the same value.
                popupArtSort.setIndex(index);
                popupArtSort.initView(sortBeanList, sortList);
                popupArtSort.showAsDropDown(mTActivity.mToolbar, 0, 0);
            }
        });
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String url) {

    }

    @Override
    protected void initPerformanceBySubClass() {
        // Hides the answer controls and the recording area, and shows the correct-answer grid with
        // its adapter.
        tv_answer.setVisibility(View.GONE);
        rl_record.setVisibility(View.GONE);
        ll_answer.setVisibility(View.GONE);
        fl_sort.setVisibility(View.VISIBLE);
        tv_result.setVisibility(View.VISIBLE);
        analysis_gridview_sort.setAdapter(analysis_adapter);

        //collection为1时隐藏正确率
        if (mTActivity.collection == 1) {
            tv_right_wrong.setVisibility(View.GONE);
        } else {
            tv_right_wrong.setVisibility(View.VISIBLE);
        }

        // real_score takes priority: "7.6" rounds to 8 and shows as "8分"; without a score, the
        // accuracy percentage is shown.
        if (!StringUtils.isEmpty(practiceBean.real_score)) {
            float score = Float.parseFloat(practiceBean.real_score);

            tv_right_wrong.setText(Math.round(score)+"分");
        } else {
            tv_right_wrong.setText("正确率:  " + practiceBean.accuracy + "%");
        }


        // Comes after the score text because an answer of "0" replaces that text with "未答题" in
        // orange.
        if (practiceBean.answer.equals("0")) {
            tv_right_wrong.setText("未答题");
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }

        tv_result.setText("正确答案:");

    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Subscribe
    public void subscribeSortEvent(PaintSortEvent event) {
        // Events are ignored while paused, and also when they carry another question's index.
        if (isPaused) {
            return;
        }

        if (index == event.testIndex) {
            // Copies the event order into sortList and resets sort_index to -1 by list position,
            // so only the first event.sortList.size() items in the grid are cleared.
            for (int i=0; i<event.sortList.size(); i++) {
                sortList.set(i,event.sortList.get(i));
                sortBeanList.get(i).sort_index = -1;
            }

            int sortSize = event.sortList.size();
            // Gives each listed option its 1-based place: the order [2,3,1] gives option 2 place
            // 1, option 3 place 2 and option 1 place 3.
            for (int i = 0; i < sortSize; i++) {
                for (PaintSortBean paintSortBean: sortBeanList) {
                    if (event.sortList.get(i) == paintSortBean.index) {
                        paintSortBean.sort_index = i +1 ;
                        break;
                    }
                }
            }
            adapter.updateList(sortBeanList);
        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        // The base class handles the submission first; the rest runs only for this question's
        // index.
        super.subscribeSubmitEvent(event);
        if (event.index == index) {
            tv_answer.setVisibility(View.GONE);
            fl_sort.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);

            // Rebuilds the correct-order list and adapter, so the analysis grid works even when
            // initData took the non-type-5 branch.
            setRightAnswer();
            analysis_gridview_sort.setAdapter(analysis_adapter);
            adapter.setShowError(true);

            // Sorting by index puts the shuffled items back in option order, the same order as the
            // analysis grid, before the refresh.
            Collections.sort(sortBeanList, new Comparator<PaintSortBean>() {
                @Override
                public int compare(PaintSortBean lhs, PaintSortBean rhs) {
                    return lhs.index - rhs.index;
                }
            });

            adapter.updateList(sortBeanList);

        }
    }

    @Subscribe
    public void subscribePreviewEevnt(PreviewEevnt eevnt) {
        // Opens the image preview only for events carrying this question's index.
        if (eevnt.index == index) {
            showPreviewDialog(eevnt.imageView, eevnt.imageUrls, eevnt.curr);
        }
    }

}
