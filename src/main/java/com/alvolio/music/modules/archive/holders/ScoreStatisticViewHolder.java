/*
 * Draws one bar of a score chart: a TextView serves as the bar, with its pixel width precomputed
 * in the bean's progress_width, and a grade label.
 */
package com.alvolio.music.modules.archive.holders;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;

public class ScoreStatisticViewHolder extends BaseViewHolder<ScoreStatisticsBean> {
       TextView progress=$(R.id.progress);
       TextView text_grade=$(R.id.text_grade);
       int max_width;
       /**
        * 0 means the chart judges by level and 1 by score; the value is stored from the
        * constructor.
        */
       int type=0;//0，判断等级1判断分数
    public ScoreStatisticViewHolder(ViewGroup parent, @LayoutRes int res,int max_width,int type) {
        super(parent, res);
        this.max_width=max_width;
        this.type=type;
    }

    @Override
    public void setData(ScoreStatisticsBean data) {
        super.setData(data);
        RelativeLayout.LayoutParams progressParam=(RelativeLayout.LayoutParams)progress.getLayoutParams();
        // A width of 0 hides the bar with GONE, and any other width shows it at that size. Both
        // branches reapply the params so a recycled bar picks up the new width.
        progressParam.width=data.progress_width;
       if(data.progress_width==0){
           progress.setVisibility(View.GONE);
           progress.setLayoutParams(progressParam);
       }else{
           progress.setVisibility(View.VISIBLE);
           progress.setLayoutParams(progressParam);
       }
        text_grade.setText(data.grade);
    }
}
