/*
 * Shows messages as rows of item_song_king_message, each built by SongKingMessageViewHolder from
 * the parent alone. The adapter keeps no state of its own and passes the context only to its
 * superclass.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;
import com.alvolio.music.modules.pk.holder.SongKingMessageViewHolder;

/**
 * 歌王消息.
 */
public class SongKingMessageAdapter extends RecyclerArrayAdapter<SongKingMsgBean> {

    public SongKingMessageAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongKingMessageViewHolder(parent, R.layout.item_song_king_message);
    }
}
