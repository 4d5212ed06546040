/*
 * Shows question entries in a recycler list, backed by RecyclerArrayAdapter. Each new row is
 * created as a QaInfoListHolder using the item_qa_info layout.
 */
package com.alvolio.music.modules.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.personal.beans.QaInfoBean;
import com.alvolio.music.modules.personal.holder.QaInfoListHolder;

public class QaInfoListAdapter extends RecyclerArrayAdapter<QaInfoBean> {

    public QaInfoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder and layout.
        return new QaInfoListHolder(parent, R.layout.item_qa_info);
    }
}
