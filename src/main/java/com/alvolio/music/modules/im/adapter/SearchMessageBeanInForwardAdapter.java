/*
 * Backs a list widget with MessageListBean rows when forwarding a message. The list from the
 * constructor or updateView is read directly by getCount, getItem and getView. Each row reuses the
 * forward-friend item layout. The avatar loader is picked by the bean's type, and the name shown
 * is the remark name or, failing that, the plain name. The list must be non-null before the widget
 * asks for a count.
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
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 搜索好友的适配器 ---转发
 */
public class SearchMessageBeanInForwardAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * The caller's list is stored by reference, so later changes the caller makes to it show on
     * the next redraw.
     */
    List<MessageListBean> mMessageListBeanList;

    public SearchMessageBeanInForwardAdapter(Context context, List<MessageListBean> friendsBeanList) {
        this.context = context;
        this.mMessageListBeanList = friendsBeanList;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Swaps the whole list and notifies the widget so that it rebuilds its rows from the new data.
     */
    public void updateView(List<MessageListBean> friendsBeanList) {
        this.mMessageListBeanList = friendsBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mMessageListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is stable only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated, with no parent, only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_search_forward_friend, null);
        }

        CircleImageView simpleDraweeView = (CircleImageView) ViewHodler.get(convertView, R.id.sdv_head);
        TextView tv_name = (TextView) ViewHodler.get(convertView, R.id.tv_name);
        MessageListBean messageListBean = mMessageListBeanList.get(position);
        // Type 0 loads a friend avatar using gender, and type 1 loads a discussion avatar. Any
        // other type loads no image in this call.
        if (messageListBean.type == 0) {
            ImageLoaderUtils.displayFriendHeaderByGlide(context, messageListBean.imagePath, messageListBean.getGender(), simpleDraweeView);
        } else if (messageListBean.type == 1) {
            ImageLoaderUtils.displayDisHeaderByGlide(context, messageListBean.imagePath, simpleDraweeView);
        }

        // For example, an empty mark_name with getName() set shows the name, and a non-empty
        // mark_name is shown instead.
        if (StringUtils.isEmpty(messageListBean.getMark_name())) {
            tv_name.setText(messageListBean.getName());
        } else {
            tv_name.setText(messageListBean.getMark_name());
        }

        return convertView;
    }


}
