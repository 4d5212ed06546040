/*
 * Binds one practice or exam record row. The row shows a result value, the creation time, a name,
 * and a subject badge chosen by stype. When the record has no name, a fallback label is chosen by
 * the type passed to the constructor.
 */
package com.alvolio.music.modules.performance.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.utils.StringUtils;

public class PracticePerformanceViewHolder extends BaseViewHolder<PracticePerformanceBean> {
    TextView ctv_index;
    TextView tv_date;
    TextView tv_ranking_right;
    TextView sdv_practice_type;
    /**
     * Row kind given at construction; only 1004 and 1005 affect the output, and only when the
     * record has no name.
     */
    int type;

    public PracticePerformanceViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        this.type = type;
        ctv_index = (TextView) $(R.id.ctv_index);
        tv_date = (TextView) $(R.id.tv_date);
        tv_ranking_right = (TextView) $(R.id.tv_ranking_right);
        sdv_practice_type = (TextView) $(R.id.sdv_practice_type);

    }

    @Override
    public void setData(PracticePerformanceBean data) {
        super.setData(data);

        // A null score means the row shows accuracy: avg_accuracy as an integer string with a
        // percent sign. Otherwise the score string is parsed to a float and shown as an integer.
        if (data.score == null) {
            tv_ranking_right.setText(StringUtils.getFloatToIntString(data.avg_accuracy) + "%");
        } else {
            float score = StringUtils.parseFloat(data.score);
            tv_ranking_right.setText(StringUtils.getIntFromFloat(score));
        }
        tv_date.setText(data.create_time);
        // With no name, type 1004 labels the row as a self-selected practice and 1005 as a
        // self-selected exam; any other type leaves the text unchanged.
        if (StringUtils.isEmpty(data.name)) {
            if (this.type == 1004) {
                ctv_index.setText("自选练习");
            } else if (this.type == 1005) {
                ctv_index.setText("自选考试");
            }
        } else {
            ctv_index.setText(data.name);
        }
        // stype 1, 2 and 3 give music, art and combined badges, each with its own background;
        // other values leave the badge untouched.
        switch (data.stype) {
            case 1:
                sdv_practice_type.setText("音乐");
                sdv_practice_type.setBackgroundResource(R.drawable.test_round_music_blue);
                break;
            case 2:
                sdv_practice_type.setText("美术");
                sdv_practice_type.setBackgroundResource(R.drawable.test_round_art_orange);
                break;
            case 3:
                sdv_practice_type.setText("综合");
                sdv_practice_type.setBackgroundResource(R.drawable.test_round_zonghe_green);
                break;
        }

    }
}
