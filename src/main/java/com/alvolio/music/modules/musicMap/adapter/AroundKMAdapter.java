/*
 * Lists AroundKMBean distance choices, showing each km value followed by 米. The selected item's
 * text is orange and the others are dark grey. updateList stores the new list reference and calls
 * notifyDataSetChanged so that the view redraws.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.AroundKMBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class AroundKMAdapter extends BaseAdapter {
    private List<AroundKMBean> aroundBeanList;
    private Context context;

    private LayoutInflater layoutInflater;

    public AroundKMAdapter(List<AroundKMBean> aroundBeanList, Context context) {
        super();
        this.aroundBeanList = aroundBeanList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return aroundBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return aroundBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateList(List<AroundKMBean> aroundBeanList) {
        this.aroundBeanList = aroundBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new item_ll_aroud_km row is inflated on every call; convertView is not used.
        View view = layoutInflater.inflate(R.layout.item_ll_aroud_km, null);

        TextView textView = ViewHodler.get(view, R.id.text_area_km);

        AroundKMBean aroundBean = aroundBeanList.get(position);

        // The number is shown as returned plus the suffix, so a value of 500 reads 500米.
        textView.setText(aroundBean.getKm() + "米");

        // Unlike the area list, only the text colour changes here; the row background stays as
        // inflated.
        if (aroundBean.isSelete()){
            textView.setTextColor(Color.parseColor("#FF8128"));
        } else {
            textView.setTextColor(Color.parseColor("#4a4a4a"));
        }
        return view;
    }
}
