/*
 * Backs the grid of colour cells, handing each new ColorLunpViewHolder the current cell side
 * length.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.ColorLumpBean;
import com.alvolio.music.modules.pk.holder.ColorLunpViewHolder;

/**
 * 眼力劲色块网格; every cell is lump_width square.
 */
public class ColorLumpAdapter extends RecyclerArrayAdapter<ColorLumpBean> {
    //色块边长
    private int lump_width;

    public ColorLumpAdapter(Context context, int lump_width) {
        super(context);
        this.lump_width = lump_width;
    }

    /**
     * The width is read only in OnCreateViewHolder, so a change reaches only holders created after
     * this call.
     */
    public void setLump_width(int lump_width) {
        this.lump_width = lump_width;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every cell uses item_color_lump.
        return new ColorLunpViewHolder(parent, R.layout.item_color_lump, lump_width);
    }
}
