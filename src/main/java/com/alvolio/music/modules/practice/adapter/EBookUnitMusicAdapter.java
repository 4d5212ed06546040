/*
 * Backs a grid of unit music entries in which each cell shows an EBookUnitMusicBean's musicName
 * above a separator line. Two independent flags drive the styling: isSelect colours the text and
 * its background, and isSelectLine colours the line, so a cell can have a highlighted line without
 * being selected. updateList swaps the list reference and triggers a redraw.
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
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 名称：符合EBook的grideView数据适配器<br>
 */
public class EBookUnitMusicAdapter extends BaseAdapter {
    private List<EBookUnitMusicBean> unitMusicBeans;
    private Context context;
    private LayoutInflater layoutInflater;

    public EBookUnitMusicAdapter(List<EBookUnitMusicBean> unitMusicBeans, Context context) {
        this.unitMusicBeans = unitMusicBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // musicBeans must be non-null because every accessor reads it directly.
        return unitMusicBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return unitMusicBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void updateList(List<EBookUnitMusicBean> unitMusicBeans) {
        this.unitMusicBeans = unitMusicBeans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is discarded and a fresh cell inflated, so both the text view and the line
        // are styled from scratch on each call.
        convertView = layoutInflater.inflate(R.layout.item_ebook_unit_music, null);
        TextView tv_unit = ViewHodler.get(convertView, R.id.tv_unit);
        View view_line  = ViewHodler.get(convertView, R.id.view_line);

        EBookUnitMusicBean eBookUnitMusicBean = unitMusicBeans.get(position);
        tv_unit.setText(eBookUnitMusicBean.musicName);

        if (eBookUnitMusicBean.isSelect) {
            tv_unit.setTextColor(Color.parseColor("#FFFFFF"));
            // The eight-digit form passed to Color.parseColor puts alpha first, so this background
            // is translucent teal rather than solid.
            tv_unit.setBackgroundColor(Color.parseColor("#906bc5b8"));
        } else {
            tv_unit.setTextColor(Color.parseColor("#999999"));
            tv_unit.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Checked separately from isSelect, so the line and the text highlight can disagree.
        if (eBookUnitMusicBean.isSelectLine) {
            view_line.setBackgroundColor(Color.parseColor("#6bc5b8"));
        } else {
            view_line.setBackgroundColor(Color.parseColor("#c8c8c8"));
        }
        return convertView;
    }
}
