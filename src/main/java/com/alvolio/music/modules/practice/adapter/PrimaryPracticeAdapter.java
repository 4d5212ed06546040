/*
 * Lists plain strings for the primary practice screen, each row bound by a
 * PrimaryPracticeViewHolder on the item_primary_pracitce layout.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.holder.PrimaryPracticeViewHolder;

public class PrimaryPracticeAdapter extends RecyclerArrayAdapter<String> {

    public PrimaryPracticeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so all rows share one holder class and layout.
        return new PrimaryPracticeViewHolder(parent,R.layout.item_primary_pracitce);
    }
}
