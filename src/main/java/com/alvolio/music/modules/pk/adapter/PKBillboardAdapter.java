/*
 * Supplies the rows of a ranking list. Each row is a PKBillboardViewHolder built from
 * item_pk_billboard. Every holder gets the same typeId fixed at construction, so one adapter shows
 * only one ranking type.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.modules.pk.holder.PKBillboardViewHolder;

/**
 * 班级PK排行 rows.
 */
public class PKBillboardAdapter extends RecyclerArrayAdapter<PKBillboradBean.SchoolRankingBean> {
    /**
     * Kept so each new holder can be given it.
     */
    private Context context;
    //0: 本校 1: 全国
    private int typeId;

    public PKBillboardAdapter(Context context, int typeId) {
        super(context);
        this.context = context;
        this.typeId = typeId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PKBillboardViewHolder(context, parent, R.layout.item_pk_billboard, typeId);
    }
}
