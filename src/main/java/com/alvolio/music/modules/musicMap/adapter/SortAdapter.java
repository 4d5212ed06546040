/*
 * Lists SortBean sort options in item_sort_pop rows. The selected option's text is orange and the
 * others are dark grey. updateList swaps in the caller's list and calls notifyDataSetChanged so
 * that the attached view redraws.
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
import com.alvolio.music.modules.musicMap.bean.SortBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class SortAdapter extends BaseAdapter{
    private List<SortBean> aroundBeanList;
    private Context context;

    private LayoutInflater layoutInflater;

    public SortAdapter(List<SortBean> aroundBeanList, Context context) {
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
        // Ids equal positions, so they are not stable across updateList calls.
        return position;
    }

    public void updateList(List<SortBean> aroundBeanList) {
        this.aroundBeanList = aroundBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and ignores convertView, so no colours carry over between
        // positions.
        View view = layoutInflater.inflate(R.layout.item_sort_pop, null);

        TextView textView = ViewHodler.get(view, R.id.text_sort);

        SortBean aroundBean = aroundBeanList.get(position);

        textView.setText(aroundBean.getSortType());

        // Only the text colour marks selection here; the adapter itself never changes isSelete.
        if (aroundBean.isSelete()){
            textView.setTextColor(Color.parseColor("#FF8128"));
        } else {
            textView.setTextColor(Color.parseColor("#4a4a4a"));
        }


        return view;
    }
}
