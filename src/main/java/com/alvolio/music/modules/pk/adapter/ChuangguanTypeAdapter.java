/*
 * Backs a recycler list of ChuangGuanTypeBean items, where each row is built and bound by
 * ChuangGuanTypeViewHolder from the item_chuangguan_type layout.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.ChuangGuanTypeBean;
import com.alvolio.music.modules.pk.holder.ChuangGuanTypeViewHolder;

/**
 * 闯关项目列表.
 */
public class ChuangguanTypeAdapter extends RecyclerArrayAdapter<ChuangGuanTypeBean> {
    /**
     * Kept so it can be handed to each new holder.
     */
    private Context context;

    public ChuangguanTypeAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChuangGuanTypeViewHolder(parent, R.layout.item_chuangguan_type, context);
    }
}
