/*
 * Binds ZoneMsgBean messages to a RecyclerView, with each row shown by a GrowUpMessageViewHolder
 * inflated from item_growup_message.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.modules.archive.holders.GrowUpMessageViewHolder;

public class GrowUpMessageAdapter extends RecyclerArrayAdapter<ZoneMsgBean> {
    public GrowUpMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every message row uses the same holder and layout.
        return new GrowUpMessageViewHolder(parent, R.layout.item_growup_message);

    }
}
