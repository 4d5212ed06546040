/*
 * Shows a friend's recent game results as list rows. getView turns each entry's name key into a
 * game image and title. Then it fills in the entry's time and a rank line built from its count.
 * Entries come from the list passed to the constructor, read by position.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FriendStateBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 好友游戏动态列表
 */

public class FriendStateAdapter extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context context;
    private List<FriendStateBean.FriendState> stateList;
    /**
     * The list is kept as given, and the inflater is made once here for all rows.
     */
    public FriendStateAdapter(List<FriendStateBean.FriendState> stateList1,Context context){
        this.stateList= stateList1;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public Object getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // A new row is inflated only when there is no recycled view; otherwise the old one is
            // refilled.
            convertView=layoutInflater.inflate(R.layout.item_friend_pk_layout, null);
        }
        // Child views are looked up by id through ViewHodler.get on the row view.
        ImageView  image_game = (ImageView) ViewHodler.get(convertView, R.id.guess_image);
        TextView  tv_game_name = (TextView) ViewHodler.get(convertView, R.id.tv_game_name);
        TextView  pk_time = (TextView) ViewHodler.get(convertView, R.id.pk_time);
        TextView  pk_bill = (TextView) ViewHodler.get(convertView, R.id.pk_bill);
        FriendStateBean.FriendState listBean = stateList.get(position);
        // If no key below matches, this call leaves the image and title as they were in the row.
        if (listBean.name.equals("xingzhigame_tianzi")){
            image_game.setImageResource(R.mipmap.friend_tianzi_state);
            tv_game_name.setText("看图填字");
        }else if (listBean.name.equals("xingzhigame_puzzle")){
            image_game.setImageResource(R.mipmap.friend_puzzle_state);
            tv_game_name.setText("名画收藏家");
        }else if (listBean.name.equals("xingzhigame_gangqin")){
            image_game.setImageResource(R.mipmap.friend_panio_master_state);
            tv_game_name.setText("大钢琴师");
        }else if (listBean.name.equals("xingzhigame_qinjian")){
            image_game.setImageResource(R.mipmap.friend_panio_state);
            tv_game_name.setText("弹弹琴块");
        }else if (listBean.name.equals("xingzhigame_pkmaster")){
            image_game.setImageResource(R.mipmap.friend_pk_master_state);
            tv_game_name.setText("PK大师");
        }else if (listBean.name.equals("xingzhigame_yanli")){
            image_game.setImageResource(R.mipmap.friend_eyes_power_state);
            tv_game_name.setText("眼力劲");
        }

        // Time and rank are set for every entry, whatever the game key.
        pk_time.setText(listBean.getTime());
        // Example: a count of 3 gives the text 排名第3名.
        pk_bill.setText("排名第" + listBean.getCnt() + "名");
        return convertView;
    }
}
