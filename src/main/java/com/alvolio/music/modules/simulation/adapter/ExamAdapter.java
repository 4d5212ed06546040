/*
 * Binds a list of ExamBean items to a recycler list, creating each row as an ExamViewHolder over
 * the item_exam layout; filling the row from the bean is left to that holder.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.modules.simulation.holder.ExamViewHolder;

public class ExamAdapter extends RecyclerArrayAdapter<ExamBean> {
    public ExamAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamViewHolder(parent, R.layout.item_exam);
    }
}
