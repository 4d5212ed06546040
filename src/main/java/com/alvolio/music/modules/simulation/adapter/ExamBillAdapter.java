/*
 * Adapts ExamBillBean items for a recycler list: every row, whatever its view type, becomes an
 * ExamBillViewHolder built on item_exam_bill, which then shows the paper name and the ranking.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;
import com.alvolio.music.modules.simulation.holder.ExamBillViewHolder;

public class ExamBillAdapter extends RecyclerArrayAdapter<ExamBillBean> {
    public ExamBillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamBillViewHolder(parent, R.layout.item_exam_bill);
    }

}
