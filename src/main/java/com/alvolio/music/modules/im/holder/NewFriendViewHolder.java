/*
 * Binds one friend-request row: the avatar, the name and an optional creation time. A status
 * string from "0" to "5" then chooses between showing the accept and refuse buttons or replacing
 * them with a fixed state label, and it also sets the tv_content text. Both buttons post an
 * AgreeEvent on the shared bus carrying the bound request, true for accept and false for refuse,
 * so the bus subscriber acts on the decision.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class NewFriendViewHolder extends BaseViewHolder<NewFriendBean> {
    SimpleDraweeView sdv_head = $(R.id.sdv_head);
    TextView tv_name = $(R.id.tv_name);
    TextView tv_content = $(R.id.tv_content);
    TextView tv_time = $(R.id.tv_time);
    TextView refuse_tv = $(R.id.refuse_tv);
    TextView accepter_tv = $(R.id.accepter_tv);
    TextView refused_tv = $(R.id.refused_tv);

    public NewFriendViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }
    @Override
    public void setData(final NewFriendBean data) {
        super.setData(data);
        ImageLoaderUtils.dealPhoto(getContext(), data.getSex(), data.getHead_img(), sdv_head);
        tv_name.setText(data.getName());
        // create_time must be a decimal number string; any other non-empty value makes
        // Long.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(data.getCreate_time())) {
            tv_time.setText(CommonUtils.parseDateTimeToAlvolio(Long.valueOf(data.getCreate_time())));
        }
        // The listeners capture this bind's final data and are replaced on each rebind, so a tap
        // always reports the request currently shown.
        refuse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new AgreeEvent(data, false,1));
            }
        });
        accepter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new AgreeEvent(data, true,1));
            }
        });
        // The content is cleared first, so a status outside "0" to "5" leaves it empty.
        tv_content.setText("");
        // Only status "0" shows both buttons; each other listed status goes through disposeState,
        // which hides them and shows the label instead.
        if ("0".equals(data.getStatus())) {//如果状态是待同意
            refuse_tv.setVisibility(View.VISIBLE);
            accepter_tv.setVisibility(View.VISIBLE);
            refused_tv.setVisibility(View.GONE);
            setReason(data);//设置理由
        } else if ("1".equals(data.getStatus())) {//如果状态是已同意
            disposeState("已同意");
            setReason(data);//设置理由
        } else if ("2".equals(data.getStatus())) {//如果状态是已拒绝
            disposeState("已拒绝");
            setReason(data);//设置理由
        }else if ("3".equals(data.getStatus())) {//如果状态是对方已同意
            disposeState("对方已同意");
            setReason(data);//设置理由
        }
        else if ("4".equals(data.getStatus())) {//如果状态是已拒绝，显示拒绝理由
            disposeState("已拒绝");
            if (!StringUtils.isEmpty(data.getReason()) && !"null".equals(data.getReason())) {
                tv_content.setText("拒绝理由：" + data.getReason());
            } else {
                tv_content.setText("拒绝理由：");
            }
        } else if ("5".equals(data.getStatus())) {//如果状态是等待验证
            // Status "5" builds its text around the requester's name, so a name X gives "添加X为好友".
            tv_content.setText("添加" + data.getName() + "为好友");
            disposeState("等待验证");
        }
    }
    /**
     * The literal text "null" is treated like an empty reason, and both are replaced with a fixed
     * default text.
     */
    public void setReason(NewFriendBean data){
        if (!StringUtils.isEmpty(data.getReason()) && !"null".equals(data.getReason())) {
            tv_content.setText(data.getReason());
        } else {
            tv_content.setText("好友申请");
        }
    }
    /**
     * Hides both action buttons and shows refused_tv with the given state text.
     */
    private void disposeState(String state) {
        refuse_tv.setVisibility(View.GONE);
        accepter_tv.setVisibility(View.GONE);
        refused_tv.setVisibility(View.VISIBLE);
        refused_tv.setText(state);
    }
}
