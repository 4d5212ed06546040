/*
 * Fills a two-column honour table, putting each GameHonorTipBean's row_1 and row_2 into the row's
 * two TextViews. The header at position 0 is bound exactly like the other rows, so its texts must
 * be in the first bean of the list.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.GameHonorTipBean;

import java.util.List;

/**
 * 荣誉说明表: two columns; the first row is the header.
 */
public class GameHonorTipAdapter extends BaseAdapter {

    List<GameHonorTipBean> list;
    Context context;
    LayoutInflater inflater;

    public GameHonorTipAdapter(List<GameHonorTipBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache both TextViews in a ViewHolder tag, and recycled rows reuse them without
        // another lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_game_honor_tip, parent, false);
            holder = new ViewHolder();
            holder.tv_row_1 = (TextView) convertView.findViewById(R.id.tv_row_1);
            holder.tv_row_2 = (TextView) convertView.findViewById(R.id.tv_row_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameHonorTipBean bean = list.get(position);
        // Both columns are set on every bind, so recycled rows keep no stale text.
        holder.tv_row_1.setText(bean.row_1);
        holder.tv_row_2.setText(bean.row_2);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_row_1;
        TextView tv_row_2;
    }
}
