/*
 * Shows the friends who reached a level as a grid of cells, each with a head image and a name
 * taken from one FriendDataBean in the list given to the constructor. getView reuses a recycled
 * cell when one is offered, otherwise inflates the cell layout, and then fills it from the bean at
 * that position.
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
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;
import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 到达本关的好友: head and name of each friend who reached a level.
 */
public class ChuangguanFriendGridAdapter extends BaseAdapter {

    Context context;
    List<GetGameLevelListResponse.DataBean.LevelListBean.FriendDataBean> friendBeanList;
    LayoutInflater inflater;

    public ChuangguanFriendGridAdapter(Context context, List<GetGameLevelListResponse.DataBean.LevelListBean.FriendDataBean> friendBeanList) {
        this.context = context;
        this.friendBeanList = friendBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and never reaches the
        // list.get calls below.
        return friendBeanList == null ? 0 : friendBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent gives the cell the grid's layout params, and false leaves adding the
            // view to the grid itself.
            convertView = inflater.inflate(R.layout.item_chuangguan_friend_head, parent, false);
        }
        // Both views are looked up on every call because no holder is kept in the view's tag.
        ImageView iv_friend_head = (ImageView) convertView.findViewById(R.id.iv_friend_head);
        TextView tv_friend_name = (TextView) convertView.findViewById(R.id.tv_friend_name);
        GetGameLevelListResponse.DataBean.LevelListBean.FriendDataBean bean = friendBeanList.get(position);
        // The sex value goes to the image loader together with the head URL; how the two are
        // combined is decided inside ImageLoaderUtils.
        ImageLoaderUtils.displayPhotoByGlide(context, bean.getHead_img(), bean.getSex(), iv_friend_head);
        tv_friend_name.setText(bean.getName());
        return convertView;
    }
}
