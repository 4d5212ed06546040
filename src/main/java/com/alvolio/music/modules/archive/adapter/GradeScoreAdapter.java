/*
 * Binds ScoreStatisticsBean items to a RecyclerView, with each row shown by a GradeScoreViewHolder
 * inflated from item_score_grade.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;
import com.alvolio.music.modules.archive.holders.GradeScoreViewHolder;

public class GradeScoreAdapter extends RecyclerArrayAdapter<ScoreStatisticsBean> {
    public GradeScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one holder and layout.
        return new GradeScoreViewHolder(parent,R.layout.item_score_grade);

    }
}
