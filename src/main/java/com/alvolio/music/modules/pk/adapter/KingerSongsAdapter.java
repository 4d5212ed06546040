/*
 * Lists the kings' recorded works from KingSongBean items, the same bean type KingSongsAdapter
 * uses, shown through KingerSongsViewHolder and item_kinger_song.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.KingSongBean;
import com.alvolio.music.modules.pk.holder.KingerSongsViewHolder;

/**
 * 歌王作品: the kings' sung records.
 */
public class KingerSongsAdapter extends RecyclerArrayAdapter<KingSongBean> {

    public KingerSongsAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new KingerSongsViewHolder(parent, R.layout.item_kinger_song);
    }
}
