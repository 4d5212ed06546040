/*
 * Fills a list in which each row is one question type taken from a map of type codes to answer
 * records. Each row shows a title for its type and a nested grid of numbered circles, coloured by
 * whether each answer was right, wrong or not done. Rows follow the map's key iteration order.
 * Circle numbers run on across rows, so the second row starts where the first one ended.
 */
package com.alvolio.music.modules.performance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.modules.performance.holder.PracticeAnalysisViewHolder;

import java.util.List;
import java.util.Map;

public class PerformanceAnalysisAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();

    /**
     * Maps a type code to the answer records of that type; the map's iteration order decides both
     * row order and numbering.
     */
    private Map<Integer, List<PracticeAnalysisBean>> datas;
    private BaseActivity context;
    /**
     * Keys taken once in the constructor; the nested grid uses them to add up the sizes of earlier
     * rows.
     */
    private Integer[] keys;

    public PerformanceAnalysisAdapter(Map<Integer, List<PracticeAnalysisBean>> datas, BaseActivity context) {
        this.datas = datas;
        this.context = context;
        keys = datas.keySet().toArray(new Integer[0]);
    }

    @Override
    public int getCount() {
        // One row per type key.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        PracticeAnalysisViewHolder practiceAnalysisViewHolder;
        // A recycled row keeps its holder in the view tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView != null) {
            itemView = convertView;
            practiceAnalysisViewHolder = (PracticeAnalysisViewHolder) itemView.getTag();
        } else {
            itemView = View.inflate(context, R.layout.item_scantron, null);
            practiceAnalysisViewHolder = new PracticeAnalysisViewHolder();
            practiceAnalysisViewHolder.tv_scanstron_title = (TextView) itemView.findViewById(R.id.tv_scanstron_title);
            practiceAnalysisViewHolder.gv_scantron = (MyGridView) itemView.findViewById(R.id.gv_scantron);
            itemView.setTag(practiceAnalysisViewHolder);
        }
        // Key 1 gives the single-choice title, keys 3 to 7 the singing title and keys 8 or 9 the
        // rhythm title; any other key leaves the title empty.
        String type = "";
        switch (datas.keySet().toArray(new Integer[0])[position]) {
            case 1:
                type = "单项选择题";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                type = "演唱题";
                break;
            case 8:
            case 9:
                type = "节奏题";
                break;
        }
        final List<PracticeAnalysisBean> practiceBeens = datas.get(datas.keySet().toArray(new Integer[0])[position]);
        // The first record's set_score is appended as the score per question when that record has
        // a paper_id, so each row's list must hold at least one record.
        if (practiceBeens.get(0).paper_id != null) {
            type += "(每小题" + practiceBeens.get(0).set_score + "分)";
        }
        practiceAnalysisViewHolder.tv_scanstron_title.setText(type);
        // A new grid adapter is set on every bind, capturing this row's list and position.
        practiceAnalysisViewHolder.gv_scantron.setAdapter(new BaseAdapter() {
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
                    // Each circle is inflated fresh and the passed-in view is not reused.
                    CircleTextView textView = ((CircleTextView) LayoutInflater.from(context).inflate(R.layout.item_scantron_title,null));
                    // Answer "2" gets the wrong-answer background and "1" the right-answer one;
                    // anything else gets the undone style with green text. A null answer would
                    // make this String switch throw.
                    switch (practiceBeens.get(i).answer) {
                        case "2":
                            textView.setTextColor(context.getResources().getColor(android.R.color.white));
                            textView.setBackgroundResource(R.drawable.practice_analysis_wrong);
                            break;
                        case "1":
                            textView.setTextColor(context.getResources().getColor(android.R.color.white));
                            textView.setBackgroundResource(R.drawable.practice_analysis_right);
                            break;
                        default:
                            textView.setTextColor(context.getResources().getColor(R.color.green));
                            textView.setBackgroundResource(R.drawable.practice_analysis_undo);
                            break;
                    }
                    // The number is the count of records in all earlier rows plus i + 1. For
                    // example, rows of 5 and 3 records number the second row's circles 6, 7 and 8.
                    int index = 0;
                    for (int m = 0; m < position; m++) {
                        index += datas.get(keys[m]).size();
                    }
                    textView.setText(String.valueOf(index + i + 1));
                return textView;
            }
        });
        return itemView;
    }
}
