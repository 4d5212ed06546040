/*
 * Supplies ShangxiRecordViewHolder rows, built from item_shangxi_record, to an array-backed
 * RecyclerArrayAdapter of AppreciationBean.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;
import com.alvolio.music.modules.eBook.holder.ShangxiRecordViewHolder;

public class ShangxiRecordAdapter extends RecyclerArrayAdapter<AppreciationBean> {

    public ShangxiRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one holder and layout, with no listener
        // passed in.
        return new ShangxiRecordViewHolder(parent, R.layout.item_shangxi_record);
    }
}
