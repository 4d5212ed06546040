/*
 * Binds the two action tiles of a discussion member grid, add-member and remove-member, by the
 * view type the adapter assigned. Neither tile shows a name. A tile's click posts a
 * DisDetailClickFunctionEvent on the shared bus, and whoever subscribes to that bus decides what
 * happens next. Whether the remove tile appears depends on a flag fixed at construction.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DisDetailClickFunctionEvent;
import com.alvolio.music.modules.im.adapter.DiscussionDetailAdapter;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

public class DiscussionDetailFunctionViewHolder extends BaseViewHolder<DiscussionMemberBean> {

    SimpleDraweeView sdv_dis_member;
    TextView tv_dis_member_name;

    /**
     * Set only in the constructor. It decides whether the remove tile gets its icon and click
     * handler or has its avatar view hidden.
     */
    private boolean isCreateUid = false;

    public DiscussionDetailFunctionViewHolder(ViewGroup parent, @LayoutRes int res, boolean isCreateUid) {
        super(parent, res);
        this.isCreateUid = isCreateUid;
        sdv_dis_member = $(R.id.sdv_dis_member);
        tv_dis_member_name = $(R.id.tv_dis_member_name);
    }

    @Override
    public void setData(DiscussionMemberBean data) {
        super.setData(data);

        // Both action tiles are icon-only, so the name label is hidden before the type is checked.
        tv_dis_member_name.setVisibility(View.GONE);
        // getItemViewType returns the type the adapter used to create this holder. Types other
        // than the two function types leave the avatar untouched.
        if ((getItemViewType() == DiscussionDetailAdapter.TYPE_FUNCTION_PLUS)) {
            //添加成员按钮
            sdv_dis_member.setBackgroundResource(R.drawable.selector_dis_detail_plus);
            sdv_dis_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder only posts the click. Opening any member picker is up to the bus
                    // subscriber.
                    BusProvider.getBusInstance().post(new DisDetailClickFunctionEvent(DisDetailClickFunctionEvent.CLICK_PLUS));
                }
            });
        } else if ((getItemViewType() == DiscussionDetailAdapter.TYPE_FUNCTION_DEL)) {
            //删除成员按钮，仅创建者可见
            if (isCreateUid) {
                sdv_dis_member.setBackgroundResource(R.drawable.selector_dis_detail_minus);
                sdv_dis_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBusInstance().post(new DisDetailClickFunctionEvent(DisDetailClickFunctionEvent.CLICK_MINUS));
                    }
                });
            } else {
                // For non-creators only the avatar view is hidden, and no click listener is
                // attached to it.
                sdv_dis_member.setVisibility(View.GONE);
            }
        }

    }

}
