/*
 * Backs a grid of CooperationAnswer items in which each cell shows sub_title and uses two integer
 * flags: sub_select equal to 1 highlights the cell, and sub_singed equal to 1 shows an extra
 * image. Any value other than 1 counts as off, for example 0 or 2 both give the plain style and a
 * hidden image. updateList swaps the list reference and redraws.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 描述：题库中的题目的 grid的adapter<br>
 */
public class MultipleMusicAdapter extends BaseAdapter {
    private List<CooperationAnswer> musicBeans;
    private Context context;

    private LayoutInflater layoutInflater;

    public MultipleMusicAdapter(List<CooperationAnswer> musicBeans, Context context) {
        this.musicBeans = musicBeans;
        this.context = context;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // musicBeans must be non-null because all accessors read it directly.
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
     * Keeps the passed list by reference rather than copying it.
     */
    public void updateList(List<CooperationAnswer> musicBeans) {
        this.musicBeans = musicBeans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated each call, so the highlight and image visibility are both set on
        // every path below.
        convertView = layoutInflater.inflate(R.layout.item_mulitiple_music, null);
        TextView tv_music = ViewHodler.get(convertView, R.id.tv_music);
        LinearLayout ll_music = ViewHodler.get(convertView,R.id.ll_music);
        ImageView image = ViewHodler.get(convertView,R.id.image);

        CooperationAnswer musicBean = musicBeans.get(position);

        // The highlight drawable goes on the ll_music container, not the text view, so it covers
        // the image too.
        if (musicBean.sub_select==1) {
            tv_music.setTextColor(Color.parseColor("#FFFFFF"));
            ll_music.setBackgroundResource(R.drawable.bg_ebook_test_green);
        } else {
            tv_music.setTextColor(ContextCompat.getColor(context, R.color.test_item_option_bg));
            // Resource id 0 leaves unselected cells with no background.
            ll_music.setBackgroundResource(0);
        }

        if(musicBean.sub_singed==1){
            image.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the image also gives up its space in the layout.
            image.setVisibility(View.GONE);
        }

        tv_music.setText(musicBean.sub_title);
        return convertView;
    }
}
