/*
 * Shows a single chat message as plain text: setData parses the content and displays only the
 * first segment, which must be a SimpleData or the cast throws ClassCastException.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.MessageUtil;

import java.util.List;

public class MessageViewHolder extends BaseViewHolder<ChatBean> {
    /**
     * Field initializers run after the super constructor returns, so the view looked up here
     * already exists.
     */
    TextView tv_message = $(R.id.tv_message);

    public MessageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(ChatBean data) {
        super.setData(data);
        // setIsRecyclable(false) stops RecyclerView from reusing this holder for another item.
        setIsRecyclable(false);
        List<BaseData> ls = MessageUtil.parseMessage(data.content).datas;
        tv_message.setText(((SimpleData) ls.get(0)).content);
    }
}
