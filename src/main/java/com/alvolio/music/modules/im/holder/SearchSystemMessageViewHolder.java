/*
 * Shows one system message search result as its title and contents text, with no image or click
 * handling.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.SystemMessageBean;

public class SearchSystemMessageViewHolder extends BaseViewHolder<SystemMessageBean> {
    TextView text_content = $(R.id.text_content);
    TextView text_title = $(R.id.text_title);
    public SearchSystemMessageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }
    @Override
    public void setData(SystemMessageBean data) {
        super.setData(data);
        text_title.setText(data.getTitle());
        text_content.setText(data.getContents());

    }

}
