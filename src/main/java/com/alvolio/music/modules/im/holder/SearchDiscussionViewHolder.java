/*
 * Shows one discussion search result: it loads headerUrl through the discussion header loader into
 * the circular avatar and sets dis_name as the title; setData never fills tv_content.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class SearchDiscussionViewHolder extends BaseViewHolder<DiscussionBean> {
    CircleImageView iv_head = $(R.id.iv_head);
    TextView tv_name = $(R.id.tv_name);
    TextView tv_content = $(R.id.tv_content);

    public SearchDiscussionViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(DiscussionBean data) {
        super.setData(data);
        ImageLoaderUtils.displayDisHeaderByGlide(getContext(), data.headerUrl, iv_head);
        tv_name.setText(data.dis_name);

    }
}
