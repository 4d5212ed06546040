package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;
import com.alvolio.music.modules.archive.holders.ScoreStatistic2ViewHolder;

/**
 * Score board rows (score and record count per grade or term); type is the subject passed on with
 * each row's click event.
 */
public class ScoreStatistic2Adapter extends RecyclerArrayAdapter<ScoreStatisticsBean> {
    /**
     * The value is fixed at construction; changing it later only affects holders created
     * afterwards.
     */
    int type;

    public ScoreStatistic2Adapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses item_score_statistics2 and gets the same type.
        return new ScoreStatistic2ViewHolder(parent, R.layout.item_score_statistics2, type);
    }
}
