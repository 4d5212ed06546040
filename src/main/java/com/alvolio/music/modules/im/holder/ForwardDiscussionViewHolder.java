/*
 * Binds one discussion row in the forward-target list. It shows the discussion name and loads its
 * group avatar from headerUrl through the shared Glide helper.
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

public class ForwardDiscussionViewHolder extends BaseViewHolder<DiscussionBean> {

    TextView name_text;
    CircleImageView sdv_head;

    public ForwardDiscussionViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        name_text = $(R.id.name_text);
        sdv_head = $(R.id.sdv_head);
    }

    @Override
    public void setData(DiscussionBean data) {
        super.setData(data);
        name_text.setText(data.dis_name);
        ImageLoaderUtils.displayDisHeaderByGlide(getContext(),data.headerUrl,sdv_head);
    }
}
