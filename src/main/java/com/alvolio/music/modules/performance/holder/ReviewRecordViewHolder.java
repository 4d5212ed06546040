/*
 * Binds one review record row, showing its name, total question count and creation time. The
 * average accuracy appears both as percentage text and as the progress of a donut view.
 */
package com.alvolio.music.modules.performance.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.github.lzyzsd.circleprogress.ReviewDonutProgress;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;

public class ReviewRecordViewHolder extends BaseViewHolder<ReviewListResponse.DataBean> {

    TextView tv_item_review_grade;
    TextView tv_item_review_num;
    TextView tv_item_review_date;
    ReviewDonutProgress dp_item_review_rate;

    public ReviewRecordViewHolder(ViewGroup parent, @LayoutRes int res, int type) {
        super(parent, res);
        tv_item_review_grade = (TextView) $(R.id.tv_item_review_grade);
        tv_item_review_num = (TextView) $(R.id.tv_item_review_num);
        tv_item_review_date = (TextView) $(R.id.tv_item_review_date);
        dp_item_review_rate = (ReviewDonutProgress) $(R.id.dp_item_review_rate);
    }

    @Override
    public void setData(ReviewListResponse.DataBean data) {
        super.setData(data);
        tv_item_review_grade.setText(data.getName());
        tv_item_review_num.setText("总题量: " + data.getActual_question_num());
        tv_item_review_date.setText(data.getCreate_time());
        // The same avg_accuracy value feeds the donut's label, with a percent sign appended, and
        // its progress.
        dp_item_review_rate.setText(data.getAvg_accuracy()+"%");
        dp_item_review_rate.setProgress(data.getAvg_accuracy());
        
    }
}
