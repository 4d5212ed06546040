/*
 * Binds one row of a grouped answer sheet. Every row receives the same map from question-type key
 * to that type's questions, and the holder's adapter position picks which key the row shows.
 * setData builds the row title from the key and from the first question's score. It then fills the
 * grid with one circular cell per question, coloured by the answer field and numbered on from all
 * earlier groups. Taps on a cell go to the listener set through setOnGridViewItemClickListener,
 * which has to be assigned before a cell is tapped.
 */
package com.alvolio.music.modules.performance.holder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;

import java.util.List;
import java.util.Map;

public class PracticeAnalysisRecycleViewHolder extends BaseViewHolder<Map<Integer, List<PracticeAnalysisBean>>> {

    TextView tv_scanstron_title;
    MyGridView gv_scantron;

    /**
     * Receives cell taps; it is public, so it can be assigned directly as well as through the
     * setter.
     */
    public OnGridViewItemClickListener onGridViewItemClickListener;

    public PracticeAnalysisRecycleViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_scanstron_title = (TextView) $(R.id.tv_scanstron_title);
        gv_scantron = (MyGridView) $(R.id.gv_scantron);
    }

    @Override
    public void setData(final Map<Integer, List<PracticeAnalysisBean>> data) {
        super.setData(data);
        String type = "";

        // The row's key is the key at the adapter position in the key set's iteration order, so
        // row order follows the map's own ordering. Key 1 titles a single-choice group, keys 3 to
        // 7 a singing group, and 8 and 9 a rhythm group; any other key leaves the title empty
        // apart from the score suffix.
        switch (data.keySet().toArray(new Integer[0])[getAdapterPosition()]) {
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
            default:
                break;
        }

        // Looks up this row's questions with the same key; the first element is read below, so
        // each group needs at least one question.
        final List<PracticeAnalysisBean> practiceBeens = data.get(data.keySet().toArray(new Integer[0])[getAdapterPosition()]);

        // The points-per-question suffix is added only when the first question carries a paper_id,
        // and that question's set_score is shown for the whole group.
        if (practiceBeens.get(0).paper_id != null)
            type += ("(每小题" + practiceBeens.get(0).set_score + "分)");
        tv_scanstron_title.setText(type);

        gv_scantron.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return practiceBeens.size();
            }

            @Override
            public Object getItem(int position) {
                return practiceBeens.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                CircleTextView circleTextView = (CircleTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scantron_title, null);
                // Answer "1" gets the right-answer background with white text and "2" the
                // wrong-answer background with white text; anything else gets the unanswered
                // background with green text.
                switch (practiceBeens.get(position).answer) {
                    case "1":
                        circleTextView.setTextColor(getContext().getResources().getColor(android.R.color.white));
                        circleTextView.setBackgroundResource(R.drawable.practice_analysis_right);
                        break;
                    case "2":
                        circleTextView.setTextColor(getContext().getResources().getColor(android.R.color.white));
                        circleTextView.setBackgroundResource(R.drawable.practice_analysis_wrong);
                        break;
                    default:
                        circleTextView.setTextColor(getContext().getResources().getColor(R.color.green));
                        circleTextView.setBackgroundResource(R.drawable.practice_analysis_undo);
                        break;
                }
                // 题号从前面各组题目数量之和继续编号
                int index = 0;
                // Example: if the groups before this row hold 5 and 3 questions, index becomes 8,
                // and the cell at position 2 here reads 8 + 2 + 1 = 11.
                for (int i = 0;i<getAdapterPosition();i++){
                    index+=data.get(data.keySet().toArray(new Integer[0])[i]).size();
                }
                circleTextView.setText(String.valueOf(index+position+1));

                circleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position within this group, not the displayed number, so the
                        // cell labelled 11 in the example above reports 2.
                        onGridViewItemClickListener.onGridViewItemClick(practiceBeens.get(position), position);
                    }
                });

                return circleTextView;
            }
        });
    }

    public interface OnGridViewItemClickListener {
        void onGridViewItemClick(PracticeAnalysisBean practiceAnalysisBean, int currentIndex);
    }

    public void setOnGridViewItemClickListener(OnGridViewItemClickListener onGridViewItemClickListener) {
        this.onGridViewItemClickListener = onGridViewItemClickListener;
    }
}
