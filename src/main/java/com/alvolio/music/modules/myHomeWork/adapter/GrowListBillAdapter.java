/*
 * Supplies one list row per GrowBillGridBean but binds no bean data. getView inflates
 * item_list_grow_bill for every position and returns it unchanged, so each row shows only what
 * that layout contains, while getItem still returns the bean at the position.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.GrowBillGridBean;

import java.util.List;

public class GrowListBillAdapter extends BaseAdapter{
    Context context;
    List<GrowBillGridBean> growBillGridBeans;
    LayoutInflater layoutInflater;
    public GrowListBillAdapter(Context context, List<GrowBillGridBean> growBillGridBeans) {
        this.context = context;
        this.growBillGridBeans = growBillGridBeans;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return growBillGridBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return growBillGridBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with no parent, and the passed convertView is not
        // reused.
        convertView = layoutInflater.inflate(R.layout.item_list_grow_bill,null);
        return convertView;
    }
}
