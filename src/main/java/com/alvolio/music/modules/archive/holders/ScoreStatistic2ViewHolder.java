/*
 * Binds one score-board row: the grade label, the student's score over the total with the score
 * part colored, and a record count. Clicking the row posts an ItemClickGradeEvent with the grade
 * index, the grade, the holder's type and the semester index.
 */
package com.alvolio.music.modules.archive.holders;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ItemClickGradeEvent;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;

/**
 * 成绩看板新item
 */

public class ScoreStatistic2ViewHolder extends BaseViewHolder<ScoreStatisticsBean> {
    TextView tv_grade = $(R.id.tv_grade);
    TextView tv_score = $(R.id.tv_score);
    TextView tv_num = $(R.id.tv_num);
    LinearLayout ll_item = $(R.id.ll_item);
    /**
     * The type is set once per holder, so every row this holder binds posts the same type.
     */
    int type;

    public ScoreStatistic2ViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        this.type = type;
    }

    @Override
    public void setData(final ScoreStatisticsBean data) {
        super.setData(data);
        tv_grade.setText(data.grade);
        // A score of -1 marks "no score yet" and shows the unscored label instead of a fraction.
        if (data.my_score == -1) {
            tv_score.setText("暂无评分");
        } else {
            // Only the leading score is colored: for 85/100 the span runs from 0 to 2, the length
            // of "85".
            SpannableString spannableString = new SpannableString(data.my_score + "/" + data.totle_score);
            String score = String.valueOf(data.my_score);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e7e")),
                    0,
                    score.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_score.setText(spannableString);
        }
        // Appending "" passes a string, so a numeric count is not taken by setText(int) as a
        // resource id.
        tv_num.setText(data.recode_num + "");
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new ItemClickGradeEvent(data.gradeIndex,data.grade,type,data.semeIndex));
            }
        });

    }
}
