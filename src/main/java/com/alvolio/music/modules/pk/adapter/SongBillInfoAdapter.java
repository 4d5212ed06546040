/*
 * Ranking rows for singers. Each row is a SongBillInfoViewHolder built from item_song_bill_info,
 * and every row is given the same int uid from construction. The context is not kept here; it goes
 * only to the superclass.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.SongBillInfoBean;
import com.alvolio.music.modules.pk.holder.SongBillInfoViewHolder;

/**
 * 歌手榜.
 */
public class SongBillInfoAdapter extends RecyclerArrayAdapter<SongBillInfoBean> {
    //当前用户, 其所在行高亮
    private int uid;

    public SongBillInfoAdapter(Context context, int uid) {
        super(context);
        this.uid = uid;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongBillInfoViewHolder(parent, R.layout.item_song_bill_info, uid);
    }
}
