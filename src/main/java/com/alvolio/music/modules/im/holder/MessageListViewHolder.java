/*
 * Binds one conversation row of a message list. setData parses the stored message content into
 * segments and flattens them into a one-line preview. It then picks the name, avatar and unread
 * badge by the row's type, and wires the click and delete taps. The holder registers itself as the
 * listener of its SwipeView, so opening, closing and swiping the row are forwarded like the taps:
 * as events sent through the hosting BaseActivity. Each event carries either the SwipeView or the
 * adapter position read at tap time, and whoever receives it does the handling.
 */
package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.FaceTextView;
import com.alvolio.music.common.views.SwipeView;
import com.alvolio.music.event.OnCloseEvent;
import com.alvolio.music.event.OnItemClickEvent;
import com.alvolio.music.event.OnItemDeleteEvent;
import com.alvolio.music.event.OnOpenEvent;
import com.alvolio.music.event.OnSwipingEvent;
import com.alvolio.music.modules.im.adapter.MessageListAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class MessageListViewHolder extends BaseViewHolder<MessageListBean> implements SwipeView.OnSwipeStatusChangeListener  {
    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_time;
    FaceTextView tv_content;
    SwipeView swipeView;
    TextView delete;
    RelativeLayout content;
    TextView red_new_message;
    View red_sys;
    private MessageListAdapter adapter;
    Context context;

    /**
     * Views are looked up once here and reused for every later bind; the stored context is what
     * the avatar loaders receive.
     */
    public MessageListViewHolder(ViewGroup parent, @LayoutRes int res, MessageListAdapter adapter, Context context) {
        super(parent, res);
        this.adapter = adapter;
        this.context = context;
        iv_head = $(R.id.iv_head);
        tv_name = $(R.id.tv_name);
        tv_time = $(R.id.tv_time);
        tv_content = $(R.id.tv_content);
        swipeView = $(R.id.swipeView);
        delete = $(R.id.delete);
        content = $(R.id.content);
        red_new_message = $(R.id.red_new_message);
        red_sys = $(R.id.red_sys);
    }

    @Override
    public void setData(final MessageListBean data) {
        super.setData(data);
        // If parsing returns null, or a result whose datas is null, the whole bind is skipped, so
        // the row's views and listeners keep whatever they held before.
        if (MessageUtil.parseMessage(data.content) != null && MessageUtil.parseMessage(data.content).datas != null) {
            List<BaseData> ls = MessageUtil.parseMessage(data.content).datas;
            StringBuilder sb = new StringBuilder();
            for (BaseData baseData : ls) {
                // Segment types 0, 1, 2, 3 and 6 each append text and any other type appends
                // nothing; for example a text segment "hi" followed by a face with sysfaceindex 5
                // flattens to "hi[face_5]".
                switch (baseData.type) {
                    case 0:
                        sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                        break;
                    case 1:
                        sb.append("[图片]");
                        break;
                    case 2:
                        sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");
                        break;
                    case 3:
                        sb.append("[分享]");
                        break;
                    case 6:
                        sb.append("[PK]");
                        break;
                }
            }

            // The flattened preview goes to FaceTextView together with the row's send_status.
            tv_content.setTextString(sb.toString(), true, data.send_status);

            // The name is cleared first, so a type other than 0, 1 or 2 shows an empty name rather
            // than one left from a recycled row.
            tv_name.setText("");
            if (data.type == 1) {
                if (!StringUtils.isEmpty(data.mark_name)) {
                    tv_name.setText(data.mark_name);
                } else {
                    tv_name.setText("");
                }
            } else if (data.type == 0) {
                if (!StringUtils.isEmpty(data.name)) {
                    tv_name.setText(data.name);
                } else {
                    tv_name.setText("");
                }
            } else if (data.type == 2) {
                tv_name.setText("系统消息");
            }
            String time = CommonUtils.parseDateTimeToAlvolio(data.time);
            tv_time.setText(time + "");
            // The avatar follows the same types: type 1 loads imagePath through the discussion
            // header loader, type 0 through the friend loader with gender, and type 2 uses a fixed
            // drawable.
            if (data.type == 1) {
                ImageLoaderUtils.displayDisHeaderByGlide(context, data.imagePath, iv_head);
            } else if (data.type == 0) {
                ImageLoaderUtils.displayFriendHeaderByGlide(context, data.imagePath,data.getGender(), iv_head);
            } else if (data.type == 2) {
                iv_head.setImageResource(R.mipmap.image_sys_message);
            }
            // fastClose runs on every bind, so a recycled row starts from its closed swipe state.
            swipeView.setOnSwipeStatusChangeListener(this);

            swipeView.fastClose();

            // Both badges are hidden before the type check so neither survives from an earlier
            // bind. Type 2 rows show only the dot when isRed is positive. Other rows show the
            // count capped at "99": isRed 150 shows "99", and isRed 7 shows "7".
            red_sys.setVisibility(View.GONE);
            red_new_message.setVisibility(View.GONE);
            if (data.type == 2) {
                //系统信息显示小红点
                if (data.isRed > 0) {
                    red_sys.setVisibility(View.VISIBLE);
                } else {
                    red_sys.setVisibility(View.GONE);
                }
            } else {
                //其他信息显示数字
                if (data.isRed > 0) {
                    red_new_message.setVisibility(View.VISIBLE);
                    if (data.isRed > 99) {
                        red_new_message.setText("99");
                    } else {
                        red_new_message.setText(data.isRed + "");
                    }
                } else {
                    red_new_message.setVisibility(View.GONE);
                }
            }
            // getAdapterPosition is read inside the click, so the event carries the row's position
            // at tap time rather than at bind time; getContext must be a BaseActivity or the cast
            // throws ClassCastException.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getContext()).sendEvent(new OnItemDeleteEvent(getAdapterPosition()));
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getContext()).sendEvent(new OnItemClickEvent(getAdapterPosition()));
                }
            });
        }
    }
    /**
     * Swipe callbacks send the SwipeView itself rather than a position, under the same
     * BaseActivity cast rule.
     */
    @Override
    public void onOpen(SwipeView openedSwipeView) {
        ((BaseActivity)getContext()).sendEvent(new OnOpenEvent(openedSwipeView));
    }

    @Override
    public void onClose(SwipeView closedSwipeView) {
        ((BaseActivity)getContext()).sendEvent(new OnCloseEvent(closedSwipeView));
    }

    @Override
    public void onSwiping(SwipeView swipingSwipeView) {
        ((BaseActivity)getContext()).sendEvent(new OnSwipingEvent(swipingSwipeView));
    }
}
