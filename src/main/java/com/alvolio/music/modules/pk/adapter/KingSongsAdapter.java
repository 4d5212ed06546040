/*
 * Backs the list of songs to sing, where each KingSongBean row is built and bound by
 * KingSongViewHolder from item_king_song.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.KingSongBean;
import com.alvolio.music.modules.pk.holder.KingSongViewHolder;

/**
 * 我是歌王: the songs to sing.
 */
public class KingSongsAdapter extends RecyclerArrayAdapter<KingSongBean> {

    public KingSongsAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new KingSongViewHolder(parent, R.layout.item_king_song);
    }
}
