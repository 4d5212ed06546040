/*
 * Lists the pictures of the puzzle game. Each row is a PuzzleListViewHolder built from
 * item_puzzle_list with the context and button listener given at construction. Button taps in any
 * row reach the one listener the creator supplied.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PuzzleBean;
import com.alvolio.music.modules.pk.holder.PuzzleListViewHolder;

/**
 * 名画收藏家: the pictures to collect.
 */
public class PuzzleListAdapter extends RecyclerArrayAdapter<PuzzleBean.PuzzleGameInfo> {
    private Context context;
    /**
     * The same instance is handed to every row.
     */
    private PuzzleListViewHolder.OnButtonClickListener listener;

    public PuzzleListAdapter(Context context, PuzzleListViewHolder.OnButtonClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PuzzleListViewHolder(context, listener, parent, R.layout.item_puzzle_list);
    }
}
