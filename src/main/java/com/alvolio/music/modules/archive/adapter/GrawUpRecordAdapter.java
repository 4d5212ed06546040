/*
 * Recycler adapter for GrawUpRecordBean items that builds every row as a GrawUpRecordViewHolder
 * over item_graw_up_record, leaving item storage to RecyclerArrayAdapter.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.GrawUpRecordBean;
import com.alvolio.music.modules.archive.holders.GrawUpRecordViewHolder;

public class GrawUpRecordAdapter extends RecyclerArrayAdapter<GrawUpRecordBean> {

    public GrawUpRecordAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so all rows share one layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrawUpRecordViewHolder(parent, R.layout.item_graw_up_record);
    }

}
