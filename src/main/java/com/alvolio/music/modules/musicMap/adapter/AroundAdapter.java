/*
 * Lists AroundBean area names, one row per item. The selected item gets a grey background and
 * orange text, while the rest stay white with dark grey text. updateList replaces the held list
 * with the caller's list and notifies observers so that the list view redraws.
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
import com.alvolio.music.modules.musicMap.bean.AroundBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class AroundAdapter extends BaseAdapter {
    private List<AroundBean> aroundBeanList;
    private Context context;

    private LayoutInflater layoutInflater;

    public AroundAdapter(List<AroundBean> aroundBeanList, Context context) {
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

    public void updateList(List<AroundBean> aroundBeanList) {
        this.aroundBeanList = aroundBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so every call inflates a fresh item_ll_aroud row and no state
        // carries over from recycled rows.
        View view = layoutInflater.inflate(R.layout.item_ll_aroud, null);

        TextView textView = ViewHodler.get(view, R.id.text_area);

        AroundBean aroundBean = aroundBeanList.get(position);

        textView.setText(aroundBean.getArea());

        // Both branches set the background and the text colour, so each row's look depends only on
        // isSelete.
        if (aroundBean.isSelete()){
            view.setBackgroundColor(Color.parseColor("#f5f5f5"));
            textView.setTextColor(Color.parseColor("#FF8128"));
        } else {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setTextColor(Color.parseColor("#4a4a4a"));
        }


        return view;
    }
}
