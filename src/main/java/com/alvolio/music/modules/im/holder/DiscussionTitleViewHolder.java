/*
 * Binds a section header in the discussion list. The heading text is chosen from the bean's
 * titleType.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionBean;

public class DiscussionTitleViewHolder extends BaseViewHolder<DiscussionBean> {

    TextView tv_dis_title;

    public DiscussionTitleViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_dis_title = $(R.id.tv_dis_title);
    }

    @Override
    public void setData(DiscussionBean data) {
        super.setData(data);
        // Types 0 and 1 set fixed headings. Type 2 and any unlisted value leave the text as it
        // was, which on a rebound holder is the previous heading.
        switch (data.titleType) {
            case 0:
                tv_dis_title.setText("多人聊天");
                break;
            case 1:
                tv_dis_title.setText("我的班级");
                break;
            case 2:
                break;
        }
    }
}
