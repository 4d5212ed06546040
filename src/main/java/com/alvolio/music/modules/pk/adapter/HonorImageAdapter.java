/*
 * Shows one game's honour icons as a grid of image-and-caption cells from HonorImageBean items. A
 * bean with an empty icon leaves the image blank. The caption comes from honor_name when type is 1
 * and from name otherwise. Cells reuse a ViewHolder stored in the view's tag.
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
import com.alvolio.music.modules.pk.bean.HonorImageBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 一个游戏的荣誉图标; an empty bean is a blank slot not yet won.
 */
public class HonorImageAdapter extends BaseAdapter {

    List<HonorImageBean> list;
    Context context;
    LayoutInflater inflater;

    public HonorImageAdapter(List<HonorImageBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested.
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
        HonorImageBean bean = list.get(position);
        showIcon(bean, holder.iv_honor_image);
        // type 1 picks honor_name; any other value, including 0, picks name.
        holder.tv_honor_name.setText(bean.type == 1 ? bean.honor_name : bean.name);
        return convertView;
    }

    private void showIcon(HonorImageBean bean, ImageView imageView) {
        // Clearing the drawable is needed, because otherwise a recycled cell would keep the icon
        // of the bean it showed before.
        if (StringUtils.isEmpty(bean.icon)) {
            imageView.setImageDrawable(null);
        } else {
            // A non-empty icon is loaded from its address by the shared image loader into this
            // cell's ImageView.
            ImageLoaderUtils.displayPreviewImageByGlide(context, bean.icon, imageView);
        }
    }

    private class ViewHolder {
        ImageView iv_honor_image;
        TextView tv_honor_name;
    }
}
