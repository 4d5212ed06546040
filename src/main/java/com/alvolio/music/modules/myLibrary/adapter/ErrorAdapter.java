/*
 * Adapter for PracticeBean rows built with ErrorViewHolder on the item_collection layout. Every
 * row reports one shared view type, and the holder reads it back to decide which icon to show.
 */
package com.alvolio.music.modules.myLibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myLibrary.holder.ErrorViewHolder;
import com.alvolio.music.modules.practice.beans.PracticeBean;

public class ErrorAdapter extends RecyclerArrayAdapter<PracticeBean> {

    public ErrorAdapter(Context context, int type) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ErrorViewHolder errorViewHolder = new ErrorViewHolder(parent,R.layout.item_collection);
        return errorViewHolder;
    }

    /**
     * Set only by setType, since the constructor's type argument is not stored, so it stays 0
     * until setType runs; ErrorViewHolder acts only on 1 or 2.
     */
    int type;       //cuoti 1   cuowu 2
    @Override
    public int getViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
