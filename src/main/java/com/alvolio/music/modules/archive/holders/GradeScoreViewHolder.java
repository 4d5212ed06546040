/*
 * Header row of the score board: it shows the bean's grade with the semester suffix appended, plus
 * its score level text, and handles no clicks.
 */
package com.alvolio.music.modules.archive.holders;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;

/**
 * 成绩看板头部
 */

public class GradeScoreViewHolder extends BaseViewHolder<ScoreStatisticsBean> {
     TextView text_grade=$(R.id.text_grade);
     TextView score_level=$(R.id.score_level);
    public GradeScoreViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(ScoreStatisticsBean data) {
        super.setData(data);
        // The suffix is concatenated onto grade, so the text always ends with the semester word.
        text_grade.setText(data.grade+"学期");
        score_level.setText(data.score_level);
    }
}
