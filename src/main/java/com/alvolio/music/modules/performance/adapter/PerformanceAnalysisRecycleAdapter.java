/*
 * Shows a practice result as sections of answer-sheet grids in a RecyclerView. The constructor and
 * addItem regroup the caller's map of question lists into a sorted map keyed by the type
 * StringUtils.getMusicArrayType returns, and each row binds one such group. A row holds a title,
 * with an optional per-question score, and then a MyGridView whose cells number the questions
 * across all sections in order. Cells for question types 1, 2 and 10 show an icon chosen by the
 * answer, while any other type shows a DonutProgress ring with a score or accuracy. A tapped cell
 * reports its bean and its zero-based overall number to the grid listener, which must be set
 * first.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PerformanceAnalysisRecycleAdapter extends RecyclerView.Adapter<PerformanceAnalysisRecycleAdapter.ViewHolder> {
    private Context context;
    /**
     * Sections shown by the list, keyed by integrated type. The TreeMap keeps keys in ascending
     * order, so row position n is the n-th smallest key, not the n-th group of the source map.
     */
    private TreeMap<Integer, ArrayList<PracticeAnalysisBean>> questionsIntegrate;
    /**
     * Source groups as given by the caller, held by reference; addItem merges into this map and
     * the sections are rebuilt from it.
     */
    private LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions;
    public OnGridItemClickListener onGridItemClickListener;
    /**
     * Cached total for getInnerItemCount; 0 means it has not been counted yet.
     */
    private int itemCount = 0;
    /**
     * Instrument name appended to singing-section titles; it stays empty until setInstrument gets
     * a non-empty value.
     */
    String instrument = "";

    public PerformanceAnalysisRecycleAdapter(Context context, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions) {
        this.context = context;
        questionsIntegrate = new TreeMap<>();
        if (questions == null) {
            this.questions = new LinkedHashMap<>();
        } else {
            this.questions = questions;
            generateQuestionsIntegrate();
        }
    }

    /**
     * Sums the bean counts of every source group on the first call that finds the cache at 0, then
     * reuses that total. It counts groups in questions, including those whose type maps to no
     * section. An empty map yields 0, so it is recounted on each call.
     */
    public int getInnerItemCount() {

        if (itemCount == 0) {
            for (Map.Entry<Integer, ArrayList<PracticeAnalysisBean>> entry : questions.entrySet()) {
                itemCount += entry.getValue().size();
            }
        }
        return itemCount;
    }

    /**
     * Values that StringUtils.isEmpty reports as empty are ignored, so the previous instrument
     * stays.
     */
    public void setInstrument(String instrument) {
        if (!StringUtils.isEmpty(instrument)) {
            this.instrument = instrument;
        }
    }

    /**
     * Walks the source groups in their iteration order and merges each into the section for its
     * integrated type; keys whose type is 0 or less get no section. Two source keys with the same
     * type become one section, with their lists joined in source order.
     */
    private void generateQuestionsIntegrate() {
        Set<Integer> sets = questions.keySet();
        for (Integer set : sets) {
            Integer integrateType = StringUtils.getMusicArrayType(set);
            if (integrateType > 0) {
                putArray(integrateType, questions.get(set));
            }
        }
    }

    /**
     * The first list for a type is copied into a new ArrayList, so later addAll calls for that
     * type grow the copy and never the caller's list held in questions.
     */
    private void putArray(Integer set, ArrayList<PracticeAnalysisBean> practiceBeens) {
        if ((questionsIntegrate.get(set)) == null) {
            ArrayList<PracticeAnalysisBean> ps = new ArrayList();
            ps.addAll(practiceBeens);
            questionsIntegrate.put(set, ps);
        } else {
            questionsIntegrate.get(set).addAll(practiceBeens);
        }
    }

    /**
     * Typed form of the cell listener setter; setOnGridViewItemClickListener stores the same field
     * through a raw type.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener<PracticeAnalysisBean> onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    /**
     * Holds one section row: its title, the label shown when the section is empty, and the grid of
     * cells.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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

    @Override
    public PerformanceAnalysisRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scantron, parent, false);
        //给ViewHolder设置布局文件
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置数据
        String type = StringUtils.getMusicPracticeStr(questionsIntegrate.keySet().toArray(new Integer[0])[position]);
        boolean isSing = false;
        // Section keys 3 to 7 become singing sections: the title is replaced by the
        // three-character prefix plus the instrument name, and isSing turns on the colour span
        // below. Other keys keep the text from getMusicPracticeStr.
        switch (questionsIntegrate.keySet().toArray(new Integer[0])[position]) {
            case 3:
            case 4:
            case 5:
                type = "演唱题" + instrument;
                isSing = true;
                break;
            case 6:
            case 7:
                type = "演唱题" + instrument;
                isSing = true;
                break;
            default:
                break;
        }
        // Beans for this row; the grid adapter below captures this same list.
        final List<PracticeAnalysisBean> practiceBeens = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]);
        // The per-question score comes from the first bean only; for example, set_score "2"
        // appends the suffix with 2 to the title. An empty section gets no suffix.
        if (!practiceBeens.isEmpty() && !StringUtils.isEmpty(practiceBeens.get(0).set_score)) {
            type += "(每小题" + practiceBeens.get(0).set_score + "分)";
        }
        if (isSing && !StringUtils.isEmpty(instrument)) {
            SpannableString spannableString = new SpannableString(type);
            // Colours only the instrument name: the span starts at index 3, right after the
            // three-character prefix, and covers instrument.length() characters, so a
            // two-character name spans 3 to 5. The score suffix that follows stays uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cyan)),
                    3, 3 + instrument.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_scanstron_title.setText(spannableString);
        } else {
            holder.tv_scanstron_title.setText(type);
        }
        // An empty group shows the no-item label and clears the recycled holder's old grid adapter.
        if (practiceBeens.size() == 0) {
            holder.tv_no_item.setVisibility(View.VISIBLE);
            holder.gv_scantron.setAdapter(null);
        } else {
            holder.tv_no_item.setVisibility(View.GONE);
            //设置适配器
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
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // 题号为前面各题型的题数之和加上本题在当前题型中的序号
                    int index = 0;
                    // Example: with sections of 5 and 3 beans, cell i = 2 in row 1 shows 5 + 2 + 1
                    // = 8, and index1 = 7 is passed to the listener. The loop runs again for every
                    // cell drawn.
                    for (int m = 0; m < position; m++) {
                        index += questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[m]).size();
                    }
                    index += i + 1;
                    final int index1 = index - 1;
                    // Each cell is inflated and filled in afresh, since its layout and colours
                    // depend on the question it shows.
                    {
                        PracticeAnalysisBean curr = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]).get(i);
                        int questionType = StringUtils.parseInt(curr.question_type);
                        // Question types 1, 2 and 10 use the icon layout; every other parsed value
                        // goes to the ring layout.
                        if (questionType == 1 || questionType == 2 || questionType == 10) {
                            view = View.inflate(context, R.layout.item_new_scantron_title, null);
                            ImageView iv_scanstron = (ImageView) view.findViewById(R.id.iv_scanstron);
                            TextView tv_scanstron = (TextView) view.findViewById(R.id.tv_scanstron);
                            if (!StringUtils.isEmpty(practiceBeens.get(i).answer)) {
                                // Answer "1" picks image_analysis_right and "2" picks
                                // image_analysis_error; any other answer, or an empty one, shows
                                // image_analysis_none.
                                switch (practiceBeens.get(i).answer) {
                                    default:
                                        iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_none);
                                        break;
                                    case "1":
                                        iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_right);
                                        break;
                                    case "2":
                                        iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_error);
                                        break;
                                }
                            } else {
                                iv_scanstron.setBackgroundResource(R.mipmap.image_analysis_none);
                            }
                            tv_scanstron.setText(String.valueOf(index));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A listener must be set before any cell is tapped, since the
                                    // field is called here without a null check.
                                    onGridItemClickListener.onGridItemClick(practiceBeens.get(i), index1);
                                }
                            });
                        }
                        else {
                            view = View.inflate(context, R.layout.item_scantron_non_single, null);
                            TextView tv = (TextView) view.findViewById(R.id.tv_accuracy);
                            DonutProgress dp = (DonutProgress) view.findViewById(R.id.dp_progress);
                            PracticeAnalysisBean bean = questionsIntegrate.get(questionsIntegrate.keySet().toArray(new Integer[0])[position]).get(i);
                            // The ring runs out of 100, matching the percentages computed below.
                            dp.setMax(100);
                            // Without real_score the ring shows accuracy as a percentage; answer
                            // "0" means not answered.
                            if (bean.real_score == null) {
                                if ("0".equals(bean.answer)) {
                                    tv.setText("未答题");
                                    tv.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                    dp.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                    dp.setUnfinishedStrokeColor(context.getResources().getColor(R.color.gray_shallow));
                                } else {
                                    tv.setText(bean.accuracy + "%");
                                }
                                // Accuracy is parsed as a float and truncated, so "87.5" fills the
                                // ring to 87.
                                dp.setProgress((int) StringUtils.parseFloat(bean.accuracy));
                            } else {
                                float realScore = StringUtils.parseFloat(bean.real_score);
                                //作答为空或为0时显示未答题,否则显示得分
                                if (StringUtils.isEmpty(bean.answer) || bean.answer.equals("0")) {
                                    tv.setText("未答题");
                                    tv.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                    dp.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                                    dp.setUnfinishedStrokeColor(context.getResources().getColor(R.color.gray_shallow));
                                } else {
                                    tv.setText(StringUtils.getIntFromFloat(realScore) + "分");
                                }
                                // Score share as a truncated percentage: real_score "3" of
                                // set_score "4" gives 75. The ring is filled even when the answer
                                // counts as unanswered.
                                dp.setProgress((int) (StringUtils.parseFloat(bean.real_score) / StringUtils.parseFloat(bean.set_score) * 100));
                            }
                            dp.setText(String.valueOf(index));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
        // Counts sections, not questions; getInnerItemCount gives the question total.
        return questionsIntegrate.size();
    }

    /**
     * Merges the new groups into the source map, replacing any group with the same key. It then
     * rebuilds every section from scratch and redraws the whole list.
     */
    public void addItem(LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> content, int position) {
        questions.putAll(content);
        questionsIntegrate.clear();
        generateQuestionsIntegrate();
        notifyDataSetChanged();
    }

    /**
     * Raw-typed twin of setOnGridItemClickListener that sets the same field.
     */
    public void setOnGridViewItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }
}
