/*
 * Binds ZoneActivityBean items to a RecyclerView, with each row shown by a ZoneActivityViewHolder
 * inflated from item_zone_activity.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ZoneActivityBean;
import com.alvolio.music.modules.archive.holders.ZoneActivityViewHolder;

public class ZoneActivityAdapter extends RecyclerArrayAdapter<ZoneActivityBean> {
    public ZoneActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every activity row uses this one holder and layout.
        return new ZoneActivityViewHolder(parent, R.layout.item_zone_activity);

    }
}
