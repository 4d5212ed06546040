/*
 * Shows one friend search result: the mark name when non-empty, otherwise the friend's own name,
 * with the school as the subtitle and the avatar chosen by dealPhoto from the gender and url.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class SearchFriendViewHolder extends BaseViewHolder<FriendsBean> {
    TextView tv_name = $(R.id.tv_name);
    SimpleDraweeView sdv_head = $(R.id.sdv_head);
    TextView tv_content = $(R.id.tv_content);

    public SearchFriendViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(FriendsBean data) {
        super.setData(data);
        // StringUtils.isEmpty decides the fallback, so an empty mark name falls through to
        // getFriend_name.
        if (StringUtils.isEmpty(data.getMark_name())) {
            tv_name.setText(data.getFriend_name());
        } else {
            tv_name.setText(data.getMark_name());
        }
        tv_content.setText(data.getSchool());
        ImageLoaderUtils.dealPhoto(getContext(), data.getGender(), data.getUrl(), sdv_head);
    }
}
