/*
 * Backs a grid of music pieces in which each cell shows an EnjoyMusicBean's name, styled by its
 * isSelect flag. The list is held by reference, so callers change the selection by editing beans
 * or by passing a list to updateList, which redraws through notifyDataSetChanged.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.EnjoyMusicBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 名称：符合EBook的grideView数据适配器<br>
 */
public class EBookEnjoyMusicAdapter extends BaseAdapter {
    private List<EnjoyMusicBean> musicBeans;
    private Context context;
    private LayoutInflater layoutInflater;

    public EBookEnjoyMusicAdapter(List<EnjoyMusicBean> musicBeans, Context context) {
        this.musicBeans = musicBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // getCount, getItem and getView all read musicBeans directly, so the list must not be
        // null.
        return musicBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return musicBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the reference instead of copying, so later edits to the passed list appear after the
     * next redraw.
     */
    public void updateList(List<EnjoyMusicBean> musicBeans) {
        this.musicBeans = musicBeans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is always replaced by a freshly inflated cell, so both branches below must
        // set every style they touch.
        convertView = layoutInflater.inflate(R.layout.item_ebook_enjoy_music, null);
        TextView tv_music = ViewHodler.get(convertView, R.id.tv_music);

        EnjoyMusicBean musicBean = musicBeans.get(position);
        if (musicBean.isSelect) {
            tv_music.setTextColor(Color.parseColor("#FFFFFF"));
            tv_music.setBackgroundResource(R.drawable.bg_ebook_test_green);
        } else {
            tv_music.setTextColor(ContextCompat.getColor(context, R.color.test_item_option_bg));
            // Resource id 0 gives unselected items no background at all, unlike the green drawable
            // used for selected ones.
            tv_music.setBackgroundResource(0);
        }
        tv_music.setText(musicBean.name);
        return convertView;
    }
}
