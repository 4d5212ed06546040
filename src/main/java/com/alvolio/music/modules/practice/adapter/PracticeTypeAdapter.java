/*
 * Lists practice types, creating a PracticeTypeViewHolder on the item_practice_select layout for
 * each row.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PracticeTypeBean;
import com.alvolio.music.modules.practice.holder.PracticeTypeViewHolder;

public class PracticeTypeAdapter extends RecyclerArrayAdapter<PracticeTypeBean> {

    public PracticeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets the same holder and layout; binding the PracticeTypeBean is done by
        // the holder.
        return new PracticeTypeViewHolder(parent,R.layout.item_practice_select);
    }
}
