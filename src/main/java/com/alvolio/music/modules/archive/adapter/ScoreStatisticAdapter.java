/*
 * Binds ScoreStatisticsBean items to a RecyclerView through ScoreStatisticViewHolder. The adapter
 * passes along a maximum width and a type value that it received at construction.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;
import com.alvolio.music.modules.archive.holders.ScoreStatisticViewHolder;

public class ScoreStatisticAdapter extends RecyclerArrayAdapter<ScoreStatisticsBean> {
    /**
     * Both values are fixed at construction and passed unchanged to every holder this adapter
     * creates.
     */
    int max_width;
    int type;

    public ScoreStatisticAdapter(Context context,int max_width,int type) {
        super(context);
        this.max_width = max_width;
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row shares the layout and the same max_width and type.
        return new ScoreStatisticViewHolder(parent,R.layout.item_score_statistics,max_width,type);

    }
}
