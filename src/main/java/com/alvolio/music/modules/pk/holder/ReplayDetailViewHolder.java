/*
 * Binds one reply row in the reply-detail list: avatar, name, like count, time and reply text, or
 * an empty-state placeholder when the bean has isNoData set. setData does all the binding and
 * attaches both click listeners again on each bind, so the listeners always capture the current
 * bean. Taps post events on the shared bus instead of acting locally: a reply to this comment
 * carries the bean and its y coordinate on screen, and a like carries the adapter position.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PostReplayGoodClickEvent;
import com.alvolio.music.event.ReplayCommitEvent;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class ReplayDetailViewHolder extends BaseViewHolder<QADetailFromServeBean.AnswersBean.CommentsBean> {
    QAFaceTextView text_comment;
    ImageView iv_head, image_good;
    TextView text_name, text_good_num, text_time;
    LinearLayout ll_content;
    FrameLayout fl_good;
    Context context;
    ImageView iv_no_data;
    TextView tv_no_data;

    /**
     * Caches child views by id; the context is kept for the self-reply toast.
     */
    public ReplayDetailViewHolder(ViewGroup parent, @LayoutRes int res,Context context) {
        super(parent, res);
        this.context = context;
        text_comment = $(R.id.text_comment);

        iv_head = $(R.id.iv_head);

        text_name = $(R.id.text_name);

        text_good_num = $(R.id.text_good_num);

        text_time = $(R.id.text_time);
        image_good = $(R.id.image_good);
        ll_content = $(R.id.ll_content);
        fl_good = $(R.id.fl_good);
        iv_no_data = $(R.id.iv_no_data);
        tv_no_data = $(R.id.tv_no_data);

    }

    @Override
    public void setData(final QADetailFromServeBean.AnswersBean.CommentsBean data) {
        super.setData(data);
        // Placeholder beans hide the content block and show the empty-state views; the else branch
        // undoes this for recycled holders.
        if (data.isNoData) {//设置无数据通知
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            iv_no_data.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }

        // 1 is the only value that shows the red liked icon.
        if(data.getSupported() == 1){
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
        }else{
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
        }

        ImageLoaderUtils.displayPhotoByGlide(getContext(),data.head_img,"0",iv_head);

        String pName = data.user_name;
        String to_pName = data.to_user_name;
        text_name.setText(pName);
        text_good_num.setText(String.valueOf(data.getLike_num()));
        // create_time is in seconds and is multiplied by 1000 to get milliseconds.
        if(!StringUtils.isEmpty(data.getCreate_time())){
            text_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000));
        }
        // Type 2 shows the text as it is; type 3 adds "回复" and the target name in front, coloured
        // from index 2, e.g. target "Bob" gives "回复Bob：hi" with the span at 2–5.
        int type = StringUtils.parseInt(data.getType());

        if (type == 2) {
            String commentContent = data.getContext();
            SpannableString spannableString = new SpannableString(commentContent);
            text_comment.setTextString(spannableString,true);

        } else if (type == 3) {
            String commentContent = "回复" + to_pName + "：" + data.getContext();
            SpannableString spannableString = new SpannableString(commentContent);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), 2, to_pName.length() +2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_comment.setTextString(spannableString,true);

        }

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply to one's own reply is blocked with a toast when m_student_id equals the
                // logged-in uid.
                if(AppContext.getUid() == StringUtils.parseInt(data.m_student_id)){
                    Toast.makeText(context, "不可以回复自己", Toast.LENGTH_SHORT).show();
                }else{
                    // 传递评论在屏幕上的纵坐标
                    int[] comment_location = new int[2];
                    text_comment.getLocationOnScreen(comment_location);
                    // Unlike the like event, this one carries the bean itself rather than the
                    // adapter position.
                    BusProvider.getBusInstance().post(new ReplayCommitEvent(data,comment_location[1]));
                }

            }
        });

        fl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new PostReplayGoodClickEvent(getAdapterPosition()));
            }
        });
    }
}
