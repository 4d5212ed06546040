/*
 * Supplies MineBookViewHolder rows, built from item_mine_book, to an array-backed
 * RecyclerArrayAdapter of EBookBean. Each holder receives the DelClickListener held at creation
 * time.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.holder.MineBookViewHolder;

public class MineBookAdapter extends RecyclerArrayAdapter<EBookBean> {
    public DelClickListener mListener;

    public MineBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed in when the holder is built, so holders created before
        // setListener keep the earlier value, which may be null.
        return new MineBookViewHolder(parent, R.layout.item_mine_book,mListener);
    }

    public void setListener(DelClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks to delete the item at a position and to open it for reading with its identifying
     * fields.
     */
    public interface DelClickListener {
        void delClickListener(int position);
        void gotoReadListener(int position,String type,String uuid,String version,int state,int library_type);
    }
}
