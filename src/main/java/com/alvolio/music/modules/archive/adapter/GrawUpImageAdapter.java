/*
 * Binds GrawUpImageBean items to a RecyclerView, with each row shown by a GrawItemImageViewHolder
 * inflated from item_graw_up_image.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.GrawUpImageBean;
import com.alvolio.music.modules.archive.holders.GrawItemImageViewHolder;

public class GrawUpImageAdapter extends RecyclerArrayAdapter<GrawUpImageBean> {

    public GrawUpImageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one holder and layout.
        return new GrawItemImageViewHolder(parent, R.layout.item_graw_up_image);

    }
}
