/*
 * Fills a grid of SortBean filter options with their sortType text. The selected option gets
 * orange text on the orange grid shape, and the others get dark grey text on the grey shape.
 * updateList takes the caller's list as the new data and notifies the view to redraw.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.SortBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
    private List<SortBean> aroundBeanList;
    private Context context;

    private LayoutInflater layoutInflater;

    public FilterAdapter(List<SortBean> aroundBeanList, Context context) {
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

    public void updateList(List<SortBean> aroundBeanList) {
        this.aroundBeanList = aroundBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh item_filter_pop row; convertView is ignored, so recycling
        // leaves no stale selection colours.
        View view = layoutInflater.inflate(R.layout.item_filter_pop, null);

        TextView textView = ViewHodler.get(view, R.id.text_sort);
        // The background shape goes on the inner ll_filter_item layout, not on the row root.
        LinearLayout ll_filter_item = ViewHodler.get(view, R.id.ll_filter_item);

        SortBean aroundBean = aroundBeanList.get(position);

        textView.setText(aroundBean.getSortType());

        // Both branches set the text colour and the background, so toggling isSelete and then
        // notifying the adapter restyles the item.
        if (aroundBean.isSelete()){
            textView.setTextColor(Color.parseColor("#FF8128"));
            ll_filter_item.setBackgroundResource(R.drawable.shape_pop_filter_grid_orange_item);
        } else {
            textView.setTextColor(Color.parseColor("#4a4a4a"));
            ll_filter_item.setBackgroundResource(R.drawable.shape_pop_filter_grid_gray_item);
        }


        return view;
    }
}
