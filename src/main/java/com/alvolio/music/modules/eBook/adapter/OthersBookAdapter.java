/*
 * Supplies OthersBookViewHolder rows, built from item_others_book, to an array-backed
 * RecyclerArrayAdapter of EBookBean. Each holder receives the CollectiOnClickListener held at
 * creation time.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.holder.OthersBookViewHolder;

public class OthersBookAdapter extends RecyclerArrayAdapter<EBookBean> {
    public CollectiOnClickListener mListener;

    public OthersBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over at construction, so setListener must come before rows are
        // created for them to see it.
        return new OthersBookViewHolder(parent, R.layout.item_others_book,mListener);
    }

    public void setListener(CollectiOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks to collect the item at a position and to open it for reading with its type, uuid,
     * version, state and library_type.
     */
    public interface CollectiOnClickListener {
        void collectClickListener(int position);
        void gotoReadListener(int position,String type,String uuid,String version,int state,int library_type);
    }
}
