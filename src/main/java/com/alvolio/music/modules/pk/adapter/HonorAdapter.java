/*
 * Backs the honour wall list, where each HonorBean row is built and bound by HonorViewHolder from
 * item_honor.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.HonorBean;
import com.alvolio.music.modules.pk.holder.HonorViewHolder;

/**
 * 荣誉墙: one row per game with its honour icons.
 */
public class HonorAdapter extends RecyclerArrayAdapter<HonorBean> {

    public HonorAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HonorViewHolder(parent, R.layout.item_honor);
    }
}
