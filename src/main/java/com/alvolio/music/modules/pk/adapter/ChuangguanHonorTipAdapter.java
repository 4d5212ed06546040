/*
 * Fills a table of honour titles, each row showing a title, the rule for earning a star and the
 * rule for losing one, read straight from ChuangGuanHonorTipBean fields. Every row, including the
 * header at position 0, is bound the same way, so the caller must put the header texts in the
 * first bean.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.ChuangGuanHonorTipBean;

import java.util.List;

/**
 * 名号说明表: title, up-star rule, drop-star rule; the first row is the header.
 */
public class ChuangguanHonorTipAdapter extends BaseAdapter {

    List<ChuangGuanHonorTipBean> list;
    Context context;
    LayoutInflater inflater;

    public ChuangguanHonorTipAdapter(List<ChuangGuanHonorTipBean> list, Context context) {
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
        // A new row caches its three TextViews in a ViewHolder stored as the view's tag; a
        // recycled row takes them back from the tag, which works because every view this adapter
        // returns carries one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chuangguan_honor_tip, parent, false);
            holder = new ViewHolder();
            holder.tv_honor_name = (TextView) convertView.findViewById(R.id.tv_honor_name);
            holder.tv_up_honor = (TextView) convertView.findViewById(R.id.tv_up_honor);
            holder.tv_drop_honor = (TextView) convertView.findViewById(R.id.tv_drop_honor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChuangGuanHonorTipBean bean = list.get(position);
        // All three texts are set on every bind, so a recycled row never shows the previous row's
        // text.
        holder.tv_honor_name.setText(bean.honhrName);
        holder.tv_up_honor.setText(bean.upHonor);
        holder.tv_drop_honor.setText(bean.dropHonor);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_honor_name;
        TextView tv_up_honor;
        TextView tv_drop_honor;
    }
}
