/*
 * Supplies RenwuMoreViewHolder rows, built from item_renwu_more, to an array-backed
 * RecyclerArrayAdapter of AppreciationBean.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;
import com.alvolio.music.modules.eBook.holder.RenwuMoreViewHolder;

public class RenwuMoreAdapter extends RecyclerArrayAdapter<AppreciationBean> {
    public RenwuMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout, because viewType is ignored.
        return new RenwuMoreViewHolder(parent, R.layout.item_renwu_more);
    }
}
