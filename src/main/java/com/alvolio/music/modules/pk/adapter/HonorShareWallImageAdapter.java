/*
 * Fills the honour wall share image with cells, each showing a ready bitmap and a caption from a
 * HonorShareWallBean, using the same cell layout as HonorImageAdapter. Cells keep their views in a
 * ViewHolder tag, so recycled cells skip the lookups.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.HonorShareWallBean;

import java.util.List;

/**
 * 荣誉墙分享图: each honour icon with its caption.
 */
public class HonorShareWallImageAdapter extends BaseAdapter {

    List<HonorShareWallBean> list;
    Context context;
    LayoutInflater inflater;

    public HonorShareWallImageAdapter(List<HonorShareWallBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_honor_image, parent, false);
            holder = new ViewHolder();
            holder.iv_honor_image = (ImageView) convertView.findViewById(R.id.iv_honor_image);
            holder.tv_honor_name = (TextView) convertView.findViewById(R.id.tv_honor_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HonorShareWallBean bean = list.get(position);
        // The bitmap is set directly with no loading step, so the beans must hold their bitmaps
        // before the adapter binds them.
        holder.iv_honor_image.setImageBitmap(bean.bitmap);
        holder.tv_honor_name.setText(bean.name);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_honor_image;
        TextView tv_honor_name;
    }
}
