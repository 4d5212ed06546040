/*
 * Backs the hot singing ranking list, where each HotSongBean row is built and bound by
 * HotSongViewHolder from item_hot_song.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.HotSongBean;
import com.alvolio.music.modules.pk.holder.HotSongViewHolder;

/**
 * 热门演唱排行.
 */
public class HotSongsAdapter extends RecyclerArrayAdapter<HotSongBean> {

    public HotSongsAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotSongViewHolder(parent, R.layout.item_hot_song);
    }
}
