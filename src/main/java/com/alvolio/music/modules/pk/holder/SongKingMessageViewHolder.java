/*
 * Binds one notification row in the song-king message list: the sender's name, a line built from
 * the message type and content, and the time.
 */
package com.alvolio.music.modules.pk.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class SongKingMessageViewHolder extends BaseViewHolder<SongKingMsgBean> {

    TextView text_name , text_content,text_time;
    public SongKingMessageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        text_name = $(R.id.tv_item_message_name);
        text_content = $(R.id.tv_item_message_content);
        text_time = $(R.id.tv_item_message_time);
    }

    @Override
    public void setData(SongKingMsgBean data) {
        super.setData(data);

        text_name.setText(data.getStudent_name());
        // Type "1" labels the content as a comment, "2" and "3" both label it as a reply, and "4"
        // replaces it with a fixed "liked you" line that ignores the content.
        if(data.getType().equals("1")){
            text_content.setText(" 评论："+data.getContent());
        }else if(data.getType().equals("2")){
            text_content.setText(" 回复："+data.getContent());
        }else if(data.getType().equals("3")){
            text_content.setText(" 回复："+data.getContent());
        }else if(data.getType().equals("4")){
            text_content.setText("给你点了赞");
        }
        // The time string is in seconds; it is parsed to a long and multiplied by 1000 to get
        // milliseconds.
        text_time.setText(CommonUtils.parseDateTime7(StringUtils.parseLong(data.getTime())*1000));
    }
}
