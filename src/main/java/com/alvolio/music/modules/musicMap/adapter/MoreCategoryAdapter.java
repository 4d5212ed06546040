/*
 * Shows each SortBean's sortType in an item_more_category row, with no selected-state styling.
 * updateList replaces the held list with the given one and calls notifyDataSetChanged so that the
 * attached view redraws.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.SortBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class MoreCategoryAdapter extends BaseAdapter {
    private List<SortBean> aroundBeanList;
    private Context context;

    private LayoutInflater layoutInflater;

    public MoreCategoryAdapter(List<SortBean> aroundBeanList, Context context) {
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
        // Returns the SortBean at that position as an Object; an index outside the list throws
        // from List.get.
        return aroundBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever updateList reorders the items.
        return position;
    }

    public void updateList(List<SortBean> aroundBeanList) {
        this.aroundBeanList = aroundBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated for each position; convertView is not reused.
        View view = layoutInflater.inflate(R.layout.item_more_category, null);

        TextView textView = ViewHodler.get(view, R.id.text_sort);

        SortBean aroundBean = aroundBeanList.get(position);

        textView.setText(aroundBean.getSortType());

        return view;
    }
}
