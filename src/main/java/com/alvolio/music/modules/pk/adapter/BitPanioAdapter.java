/*
 * Supplies one row per BitPanioBean, each an item_ll_bit layout with no bean data bound to it, so
 * only the list size affects what appears. updateData swaps in a new list and refreshes the view.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.BitPanioBean;

import java.util.List;

public class BitPanioAdapter extends BaseAdapter{
    Context context;
    List<BitPanioBean> bitPanioBeanList;
    LayoutInflater layoutInflater;

    public BitPanioAdapter(Context context, List<BitPanioBean> bitPanioBeanList){
        this.context = context;
        this.bitPanioBeanList = bitPanioBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void updateData(List<BitPanioBean> bitPanioBeanList){
        this.bitPanioBeanList = bitPanioBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bitPanioBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitPanioBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is always replaced by a fresh inflation with a null parent, so the layout
        // root's own layout params from the XML are not applied.
        convertView = layoutInflater.inflate(R.layout.item_ll_bit, null);


        return convertView;
    }
}
