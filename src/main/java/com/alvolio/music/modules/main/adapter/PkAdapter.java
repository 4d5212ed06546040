/*
 * Supplies PkBean rows to a RecyclerArrayAdapter, building each row as a PkViewHolder from the
 * item_home_pk layout. Every holder gets the same reward listener passed to the constructor.
 */
package com.alvolio.music.modules.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.main.holder.PkViewHolder;

public class PkAdapter extends RecyclerArrayAdapter<PkBean> {
    Context context;

    PkViewHolder.OnRewardReceiveListener mListener;

    public PkAdapter(Context context, PkViewHolder.OnRewardReceiveListener mListener) {
        super(context);
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type and layout.
        return new PkViewHolder(context, parent, R.layout.item_home_pk, mListener);
    }
}
