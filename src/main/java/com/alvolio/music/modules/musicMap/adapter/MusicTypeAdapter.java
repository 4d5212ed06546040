/*
 * Fills a grid with MusicTypeBean entries, each row showing the bean's music_name text and its
 * image_id drawable. A new item_musictype_gridview row is inflated on every call, so convertView
 * is never reused.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicTypeBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class MusicTypeAdapter extends BaseAdapter {
    private List<MusicTypeBean> musicTypeBeanList;
    private Context context;

    private LayoutInflater inflater;

    public MusicTypeAdapter(List<MusicTypeBean> musicTypeBeanList, Context context){
        this.musicTypeBeanList = musicTypeBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return musicTypeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicTypeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_musictype_gridview, null);
        TextView text_music = ViewHodler.get(view, R.id.text_music);
        ImageView iamge_music = ViewHodler.get(view, R.id.iamge_music);
        MusicTypeBean musicTypeBean = musicTypeBeanList.get(position);
        // music_name and image_id are read straight from the bean's fields rather than through
        // getters.
        text_music.setText(musicTypeBean.music_name);
        // The drawable is set as the ImageView's background, not its image source, so it stretches
        // to the view's size.
        iamge_music.setBackgroundResource(musicTypeBean.image_id);
        return view;
    }
}
