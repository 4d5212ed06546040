/*
 * Supplies ExamBean rows to a recycler list through RevisionExamViewHolder on item_revision_exam,
 * so the same exam data as ExamAdapter is shown with textbook, grade, term and subject labels.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.modules.simulation.holder.RevisionExamViewHolder;

public class RevisionExamAdapter extends RecyclerArrayAdapter<ExamBean> {
    public RevisionExamAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevisionExamViewHolder(parent, R.layout.item_revision_exam);
    }

}
