/*
 * Shows analysis results as one RecyclerView row per merged question category, each row with a
 * title and a grid of cells for its questions. The constructor regroups the incoming map by
 * StringUtils.getPaintArrayType into a TreeMap, so rows come out in ascending category order and
 * groups of the same category are concatenated. onBindViewHolder then reads that TreeMap by
 * position. A cell shows either a donut with accuracy or score, or an icon for right, wrong or
 * unanswered, and numbers run on across rows from startIndex. Tapping a cell passes its record and
 * zero-based overall index to the listener, which must be set before any tap.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class PerformanceAnalysisPaintingRecycleAdapter extends RecyclerView.Adapter<PerformanceAnalysisPaintingRecycleAdapter.ViewHolder> {
    private Context context;
    /**
     * The map passed in; it is only read while building questionsIntegrate.
     */
    private LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions;
    /**
     * Maps a category code to the merged records of that category, in ascending code order; all
     * rows are drawn from this map.
     */
    private TreeMap<Integer, ArrayList<PracticeAnalysisBean>> questionsIntegrate;
    public OnGridItemClickListener onGridItemClickListener;
    /**
     * Offset added to every displayed question number, so 10 makes the first cell read 11. Cells
     * read it when they are drawn, so set it before binding.
     */
    private int startIndex;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public PerformanceAnalysisPaintingRecycleAdapter(Context context, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions) {
        this.context = context;
        questionsIntegrate = new TreeMap<>();
        // A null map leaves both maps empty, so no rows are shown.
        if (questions == null) {
            this.questions = new LinkedHashMap<>();
        } else {
            this.questions = questions;
            generateQuestionsIntegrate();
        }
    }

    private void generateQuestionsIntegrate() {
        Set<Integer> sets = questions.keySet();
        for (Integer set : sets) {
            // Keys whose category comes back as zero or less are dropped. Several keys with the
            // same category are appended in the order the input map iterates them.
            int type = StringUtils.getPaintArrayType(set);
            if (type > 0) {
                putArray(type, questions.get(set));
            }
        }
    }

    private void putArray(Integer set, ArrayList<PracticeAnalysisBean> practiceBeens) {
        if (questionsIntegrate.get(set) == null) {
            // The first group is copied into a new list, so that appending later groups never
            // changes the caller's list.
            ArrayList<PracticeAnalysisBean> ps = new ArrayList<>();
            ps.addAll(practiceBeens);
            questionsIntegrate.put(set, ps);
        } else{
            questionsIntegrate.get(set).addAll(practiceBeens);
        }
    }

    /**
     * Both listener setters fill the same field; this one takes a typed listener and the other a
     * raw one.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener<PracticeAnalysisBean> onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scantron, parent, false);
        PerformanceAnalysisPaintingRecycleAdapter.ViewHolder vh = new PerformanceAnalysisPaintingRecycleAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row's key is the position-th key in ascending order. The title comes from
        // getPaintPracticeStr, with the first record's set_score appended as the score per
        // question when it is non-empty.
        String type = StringUtils.getPaintPracticeStr(questionsIntegrate.keySet().toArray(new Integer[0])[position]);
        final List<PracticeAnalysisBean> practiceBeens = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]);
        if (!practiceBeens.isEmpty() && !StringUtils.isEmpty(practiceBeens.get(0).set_score)) {
            type += "(每小题" + practiceBeens.get(0).set_score + "分)";
        }
        holder.tv_scanstron_title.setText(type);
        // An empty group shows the hint and clears the recycled holder's old grid adapter.
        if (practiceBeens.size() == 0) {//没有数据的时候
            holder.tv_no_item.setVisibility(View.VISIBLE);
            holder.gv_scantron.setAdapter(null);
        } else {
            holder.tv_no_item.setVisibility(View.GONE);
            // A new grid adapter is built on every bind, capturing this row's list and position.
            holder.gv_scantron.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return practiceBeens.size();
                }

                @Override
                public Object getItem(int i) {
                    return practiceBeens.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    //index 是为了获取点击时所需要滚动的item
                    //startIndex 是为了显示题目的顺序
                    int index = 0;
                    // With rows of 4 and 6 records, position 1 and i 2 give index 4 + 3 = 7, which
                    // yields index1 6 for the listener and, with startIndex 10, the label 17.
                    for (int m = 0; m < position; m++) {
                        index += questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[m]).size();
                    }
                    index += i + 1;
                    final int index1 = index - 1;
                        // Each cell is inflated and filled in afresh, since its layout and
                        // colours depend on the question it shows.
                        {
                            PracticeAnalysisBean curr= questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]).get(i);
                            int questionType=StringUtils.parseInt(curr.question_type);
                            // Types for which StringUtils.isPaintTest(type, 2) holds, and type 4,
                            // get the donut layout; all other types get the icon layout.
                            if (StringUtils.isPaintTest(questionType,2)||questionType==4) {
                                view = View.inflate(context, R.layout.item_scantron_non_single, null);
                                TextView tv = (TextView) view.findViewById(R.id.tv_accuracy);
                                DonutProgress dp = (DonutProgress) view.findViewById(R.id.dp_progress);
                                final PracticeAnalysisBean bean = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]).get(i);
                                // Progress uses a 0 to 100 scale.
                                dp.setMax(100);
                                if (bean.real_score == null) {
                                    // With no real_score, an answer of "0" means unanswered.
                                    if ("0".equals(bean.answer)) {
                                        tv.setText("未答题");
                                        tv.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                        dp.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                        dp.setUnfinishedStrokeColor(context.getResources().getColor(R.color.gray_shallow));
                                    } else {
                                        tv.setText(bean.accuracy + "%");

                                    }
                                    // Without real_score the donut shows accuracy truncated to an
                                    // int, so "87.6" gives 87.
                                    dp.setProgress((int) StringUtils.parseFloat(bean.accuracy));
                                } else {
                                    float realScore = StringUtils.parseFloat(bean.real_score);
                                    // With real_score, an empty answer or "0" also counts as
                                    // unanswered; any other answer shows the score as a whole
                                    // number of points.
                                    if (StringUtils.isEmpty(bean.answer) || bean.answer.equals("0")) {
                                        tv.setText("未答题");
                                        tv.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                        dp.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                        dp.setUnfinishedStrokeColor(context.getResources().getColor(R.color.gray_shallow));
                                    } else {
                                        tv.setText(StringUtils.getIntFromFloat(realScore) + "分");
                                    }
                                    // Progress is real_score over set_score as a percentage
                                    // truncated to an int, so 3 of 5 gives 60. A set_score parsed
                                    // as 0 makes the float quotient infinite or NaN, which the
                                    // cast turns into Integer.MAX_VALUE or 0.
                                    dp.setProgress((int) (StringUtils.parseFloat(bean.real_score) / StringUtils.parseFloat(bean.set_score) * 100));
                                }
                                // The label is the overall 1-based number shifted by startIndex.
                                dp.setText(String.valueOf(startIndex + index));
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // index1 is this question's zero-based position across all
                                        // rows; the call throws if no listener was set.
                                        onGridItemClickListener.onGridItemClick(practiceBeens.get(i), index1);
                                    }
                                });
                            } else {
                                view = View.inflate(context, R.layout.item_new_scantron_title, null);
                                ImageView iv_scanstron = (ImageView) view.findViewById(R.id.iv_scanstron);
                                TextView tv_scanstron = (TextView) view.findViewById(R.id.tv_scanstron);
                                // Only a non-empty answer reaches the switch: "2" shows the error
                                // icon, "1" the right icon, and anything else the none icon.
                                if (!StringUtils.isEmpty(practiceBeens.get(i).answer)) {
                                    switch (practiceBeens.get(i).answer) {
                                        case "2":
                                            iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_error);
                                            break;
                                        case "1":
                                            iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_right);
                                            break;
                                        default:
                                            iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_none);
                                            break;
                                    }
                                } else {
                                    iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_none);
                                }
                                tv_scanstron.setText(String.valueOf(startIndex + index));
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onGridItemClickListener.onGridItemClick(practiceBeens.get(i), index1);
                                    }
                                });
                            }
                        }
                    return view;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One row per merged category.
        return questionsIntegrate.size();
    }

    public void addItem(LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> content, int position) {
        // putAll replaces any category already present rather than appending to it, and it stores
        // the given lists themselves. The row still lands at its key's sorted place, while
        // position is only what RecyclerView is told.
        questionsIntegrate.putAll(content);
        notifyItemInserted(position);
    }

    public void setOnGridViewItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }


    /**
     * Holds the three item_scantron views that every bind sets: the empty-group hint, the title
     * and the grid.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_no_item;
        public TextView tv_scanstron_title;
        public MyGridView gv_scantron;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_no_item = (TextView) itemView.findViewById(R.id.tv_no_item);
            tv_scanstron_title = (TextView) itemView.findViewById(R.id.tv_scanstron_title);
            gv_scantron = (MyGridView) itemView.findViewById(R.id.gv_scantron);
        }
    }
}
