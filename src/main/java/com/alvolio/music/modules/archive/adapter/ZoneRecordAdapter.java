package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.holders.ZoneRecordViewHolder;

/**
 * Growth-space posts; layout item_zone_record, binding done in ZoneRecordViewHolder. type is the
 * list type passed on to every holder and its bus events.
 */
public class ZoneRecordAdapter extends RecyclerArrayAdapter<ZoneBean> {
    int type;

    public ZoneRecordAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZoneRecordViewHolder(parent, R.layout.item_zone_record, type);
    }

    /**
     * Removes the row at an adapter position that counts the headers (withHeader true), e.g. 1 for
     * the first post below the header.
     */
    public void remove(int position, boolean withHeader) {
        // With withHeader false, position is already a data index; with true the header count is
        // subtracted, e.g. 3 with one header removes data item 2.
        remove(withHeader ? position - getHeaderCount() : position);
    }
}
