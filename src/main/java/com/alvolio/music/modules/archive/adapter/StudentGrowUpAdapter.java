/*
 * Creates the view holder for each row and passes the type given at construction, unchanged, to
 * every holder.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.StudentGrowUpBean;
import com.alvolio.music.modules.archive.holders.StudentGrowUpViewHolder;

/**
 * Growth-archive records; layout item_student_grow_up, binding done in StudentGrowUpViewHolder.
 */
public class StudentGrowUpAdapter extends RecyclerArrayAdapter<StudentGrowUpBean> {
    int type;

    public StudentGrowUpAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout and holder class.
        return new StudentGrowUpViewHolder(parent, R.layout.item_student_grow_up, type);
    }
}
