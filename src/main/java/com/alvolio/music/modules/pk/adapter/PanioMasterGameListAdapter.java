/*
 * Lists the game's entries. Each row is a PanioMasterListViewHolder built from
 * item_panio_master_list and given the context and selection listener from the constructor. A
 * selection in any row goes to the one listener the creator supplied.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PanioMasterGameBean;
import com.alvolio.music.modules.pk.holder.PanioMasterListViewHolder;

/**
 * 大钢琴师曲目列表.
 */
public class PanioMasterGameListAdapter extends RecyclerArrayAdapter<PanioMasterGameBean.PanioMasterBean> {
    private Context context;
    /**
     * The same instance is handed to every row's holder.
     */
    private PanioMasterListViewHolder.OnGameItemSelectedListener listener;

    public PanioMasterGameListAdapter(Context context, PanioMasterListViewHolder.OnGameItemSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PanioMasterListViewHolder(context, listener, parent, R.layout.item_panio_master_list);
    }
}
