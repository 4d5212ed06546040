/*
 * Binds one message row: the sender's student name, a content line chosen by the string type code,
 * and a time formatted from a seconds value.
 */
package com.alvolio.music.modules.archive.holders;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class GrowUpMessageViewHolder extends BaseViewHolder<ZoneMsgBean> {
    TextView text_name = $(R.id.tv_item_message_name);
    TextView text_content = $(R.id.tv_item_message_content);
    TextView text_time = $(R.id.tv_item_message_time);

    public GrowUpMessageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(ZoneMsgBean data) {
        super.setData(data);
        text_name.setText(data.getStudent_name());
        // Type "1" shows the content after a full-width colon, "2" and "3" show fixed text, and
        // "4" or "5" show the content after a space. Any other code leaves text_content as it was.
        if (data.getType().equals("1")) {
            text_content.setText("：" + data.getContent());
        } else if (data.getType().equals("2")) {
            text_content.setText(" 删除了评论");
        } else if (data.getType().equals("3")) {
            text_content.setText(" 给你点了赞");
        }else if(data.getType().equals("4")||data.getType().equals("5")){
            text_content.setText(" "+data.getContent());
        }
        // The time string is read as seconds and multiplied by 1000 to get milliseconds; "1000"
        // becomes 1000000 before parseDateTime6 formats it.
        text_time.setText(CommonUtils.parseDateTime6(StringUtils.parseLong(data.getTime())*1000));
    }
}
