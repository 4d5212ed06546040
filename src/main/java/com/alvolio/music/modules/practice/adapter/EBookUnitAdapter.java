/*
 * Backs a grid of e-book units in which each cell shows an EBookUnitBean's unitName, drawn as a
 * filled blue shape with white text when isSelect is true and as a blue outline with teal text
 * otherwise. The adapter keeps a reference to the caller's list; updateList swaps it and redraws
 * through notifyDataSetChanged.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 名称：符合EBook的grideView数据适配器<br>
 */
public class EBookUnitAdapter extends BaseAdapter {
    private List<EBookUnitBean> unitBeans;
    private Context context;
    private LayoutInflater layoutInflater;

    public EBookUnitAdapter(List<EBookUnitBean> unitBeans, Context context) {
        this.unitBeans = unitBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; getCount, getItem and getView all dereference it.
        return unitBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return unitBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the new list by reference, so bean changes made afterwards show up on the next redraw.
     */
    public void updateList(List<EBookUnitBean> unitBeans) {
        this.unitBeans = unitBeans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call, ignoring convertView, so padding and colours are
        // set from the bean every time.
        convertView = layoutInflater.inflate(R.layout.item_ebook_unit, null);
        TextView tv_unit = ViewHodler.get(convertView, R.id.tv_unit);

        EBookUnitBean eBookUnitBean = unitBeans.get(position);
        tv_unit.setText(eBookUnitBean.unitName);
        // Padding values of 2 horizontally and 3 vertically go through DisplayUtil.dp2px with the
        // context before being applied in pixels.
        tv_unit.setPadding(DisplayUtil.dp2px(context,2),DisplayUtil.dp2px(context,3),DisplayUtil.dp2px(context,2),DisplayUtil.dp2px(context,3));

        // Selected and unselected cells get different drawables, so both branches set background
        // and text colour together.
        if (eBookUnitBean.isSelect) {
            tv_unit.setBackgroundResource(R.drawable.bg_round_blue);
            tv_unit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tv_unit.setBackgroundResource(R.drawable.border_blue);
            tv_unit.setTextColor(Color.parseColor("#6bc5b8"));
        }
        return convertView;
    }
}
