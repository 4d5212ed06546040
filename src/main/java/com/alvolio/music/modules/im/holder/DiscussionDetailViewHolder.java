/*
 * Binds one member cell in a discussion's member grid. The cell shows the member's avatar, chosen
 * with the member's sex, and a display name that StringUtils derives from the whole member bean.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class DiscussionDetailViewHolder extends BaseViewHolder<DiscussionMemberBean> {
    SimpleDraweeView sdv_dis_member;
    TextView tv_dis_member_name;

    public DiscussionDetailViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        sdv_dis_member = (SimpleDraweeView) $(R.id.sdv_dis_member);
        tv_dis_member_name = (TextView) $(R.id.tv_dis_member_name);
    }

    @Override
    public void setData(DiscussionMemberBean data) {
        super.setData(data);
        // Marks this holder as not recyclable once bound, so RecyclerView creates fresh holders
        // instead of rebinding this one to another member.
        setIsRecyclable(false);
        // Sex is passed as a string because displayBySex takes it in that form alongside the head
        // image URL.
        ImageLoaderUtils.displayBySex(getContext(), sdv_dis_member, data.head_img, String.valueOf(data.sex));
        tv_dis_member_name.setText(StringUtils.getDisMemberName(data));
    }
}
