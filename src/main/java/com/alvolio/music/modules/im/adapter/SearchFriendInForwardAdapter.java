/*
 * Backs a list widget with FriendsBean rows for choosing a friend to forward to. The list given to
 * the constructor or to updateView is read directly by getCount, getItem and getView. Each row
 * shows a Glide-loaded avatar and a display name. The list must be non-null before the widget
 * first asks for a count, because getCount calls size on it.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 搜索好友的适配器 ---转发
 */
public class SearchFriendInForwardAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * The caller's list is stored by reference, so changes the caller makes to it appear the next
     * time the widget redraws.
     */
    List<FriendsBean> friendsBeanList;

    public SearchFriendInForwardAdapter(Context context, List<FriendsBean> friendsBeanList) {
        this.context = context;
        this.friendsBeanList = friendsBeanList;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Replaces the whole list and then notifies the widget, which queries getCount and getView
     * again.
     */
    public void updateView(List<FriendsBean> friendsBeanList) {
        this.friendsBeanList = friendsBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return friendsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies a row until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, and only a null convertView inflates a new row. That row
        // is inflated with no parent.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_search_forward_friend, null);
        }

        // ViewHodler.get looks up child views by id inside this row, and the avatar call below
        // also takes the friend's gender.
        CircleImageView simpleDraweeView = (CircleImageView) ViewHodler.get(convertView, R.id.sdv_head);
        TextView tv_name = (TextView) ViewHodler.get(convertView, R.id.tv_name);
        FriendsBean friendsBean = friendsBeanList.get(position);
        ImageLoaderUtils.displayFriendHeaderByGlide(context, friendsBean.getUrl(), friendsBean.getGender(), simpleDraweeView);
        // A remark name wins whenever it is non-empty. For example, an empty mark_name with a set
        // friend_name shows friend_name.
        if (StringUtils.isEmpty(friendsBean.getMark_name())) {
            tv_name.setText(friendsBean.getFriend_name());
        } else {
            tv_name.setText(friendsBean.getMark_name());
        }

        return convertView;
    }


}
