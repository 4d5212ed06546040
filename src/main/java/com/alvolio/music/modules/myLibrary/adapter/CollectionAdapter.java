/*
 * Adapter that lists PracticeBean items and makes one CollectionViewHolder per row, inflating the
 * item_collection layout; RecyclerArrayAdapter keeps the list, and the holder fills in each row.
 */
package com.alvolio.music.modules.myLibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myLibrary.holder.CollectionViewHolder;
import com.alvolio.music.modules.practice.beans.PracticeBean;

public class CollectionAdapter extends RecyclerArrayAdapter<PracticeBean> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every row uses the same holder and layout.
        return new CollectionViewHolder(parent,R.layout.item_collection);
    }

}
