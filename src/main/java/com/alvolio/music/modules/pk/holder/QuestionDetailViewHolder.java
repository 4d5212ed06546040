/*
 * Binds one answer in a question-detail list: avatar, name, time, answer text, like count and like
 * state, plus up to three of its comments inlined below it. setData fills the fixed views, then
 * addCommentView rebuilds the comment rows and setEvent attaches the click listeners. Both run
 * again on every bind because the holder is recycled and must drop the previous answer's rows and
 * listeners. Clicks are not handled here: a like, a reply to the answer and a reply to one comment
 * are posted as events on the shared bus with the adapter position, while tapping the comment
 * block opens SingCommitDetailActivity.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import com.alvolio.music.event.CommitSpecificPersonEvent;
import com.alvolio.music.event.ParentCommentEvent;
import com.alvolio.music.event.ParentGoodEvent;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;
import com.alvolio.music.modules.pk.widget.SingCommitDetailActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class QuestionDetailViewHolder extends BaseViewHolder<QADetailFromServeBean.AnswersBean> {

    /**
     * text_more_replay shows the total reply count when there are more than three comments;
     * ll_parent_commit2 is the container that comment rows are inflated into, and ll_parent_commit
     * wraps it.
     */
    public TextView text_more_replay, text_name, text_time, text_good;
    public QAFaceTextView text_answer;
    public LinearLayout ll_parent_commit2, ll_parent_commit, ll_commit;
    public ImageView image_good;
    public ImageView iv_head;
    /**
     * Context used to inflate comment rows and show toasts; getContext() is used instead for image
     * loading and starting the detail activity.
     */
    Context context;
    public FrameLayout fl_good;
    public ImageView iv_no_data;
    public TextView tv_no_data;

    View view;

    /**
     * Inflates res through the base class and caches each child view by id, so the layout must
     * contain all of these ids.
     */
    public QuestionDetailViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        this.context = context;

        text_more_replay = $(R.id.text_more_replay);

        text_name = $(R.id.text_name);

        text_time = $(R.id.text_time);

        text_answer = $(R.id.text_answer);

        text_good = $(R.id.text_good);

        ll_parent_commit2 = $(R.id.ll_parent_commit2);

        ll_parent_commit = $(R.id.ll_parent_commit);
        ll_commit = $(R.id.ll_commit);

        image_good = $(R.id.image_good);
        iv_head = $(R.id.iv_head);
        fl_good = $(R.id.fl_good);

        iv_no_data = $(R.id.iv_no_data);
        tv_no_data = $(R.id.tv_no_data);
    }

    @Override
    public void setData(final QADetailFromServeBean.AnswersBean data) {
        super.setData(data);
        // Hidden first; addCommentView shows it again only when the answer has more than three
        // comments.
        text_more_replay.setVisibility(View.GONE);
        ImageLoaderUtils.displayPhotoByGlide(getContext(),data.head_img,"0",iv_head);
        image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
        text_name.setText(data.user_name);

        // Placeholder rows reuse this holder: the empty-state image and text are shown and the
        // comment button is hidden, and the else branch restores them for recycled rows.
        if (data.isNoData()) {//设置无数据通知
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            ll_commit.setVisibility(View.GONE);
        } else {
            iv_no_data.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
            ll_commit.setVisibility(View.VISIBLE);
        }

        // create_time is in seconds, so it is multiplied by 1000 to get milliseconds, e.g.
        // "1500000000" becomes 1500000000000.
        if(!StringUtils.isEmpty(data.getCreate_time())){
            text_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000));
        }
        text_answer.setTextString(new SpannableString(data.getContext()),true);

        text_good.setText(data.getSup_num());
        // Only the value 1 shows the red liked icon; any other value shows the plain one.
        if (data.getSupported() == 1) {
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
        } else {
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
        }

        // The comment rows and listeners are rebuilt on each bind so they belong to this answer
        // and not to the one the recycled holder showed before.
        addCommentView(data);
        setEvent(data);
    }

    private void addCommentView(final QADetailFromServeBean.AnswersBean data) {
        // Clears rows from the previous bind; without this a recycled holder would keep adding
        // comments on top of old ones.
        ll_parent_commit2.removeAllViews();
        if (data.getComments() != null && data.getComments().size() > 0) {
            ll_parent_commit.setVisibility(View.VISIBLE);
            List<QADetailFromServeBean.AnswersBean.CommentsBean> commentList;
            // With more than three comments only the first three are inlined and the label shows
            // the total, e.g. five comments give three rows and the label "共5条回复 >".
            if (data.getComments().size() > 3) {//显示前三条
                text_more_replay.setVisibility(View.VISIBLE);
                text_more_replay.setText("共" + data.getComments().size() + "条回复 >");
                commentList = data.getComments().subList(0, 3);
            } else {
                text_more_replay.setVisibility(View.GONE);
                commentList = data.getComments();
            }
            for (final QADetailFromServeBean.AnswersBean.CommentsBean comment : commentList) {
                // Each comment gets a freshly inflated text_commit row, inflated without a parent
                // and added to ll_parent_commit2 at the end of the loop.
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.text_commit, null);
                final QAFaceTextView comment_Text = (QAFaceTextView) view.findViewById(R.id.text_commit);
                comment_Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the comment's m_student_id equals the logged-in uid, only a toast
                        // saying you cannot reply to yourself is shown.
                        if(AppContext.getUid() == StringUtils.parseInt(comment.m_student_id)){
                            Toast.makeText(context, "不能回复自己", Toast.LENGTH_SHORT).show();
                        }else {
                            // 传递评论在屏幕上的纵坐标
                            int[] comment_location = new int[2];
                            comment_Text.getLocationOnScreen(comment_location);
                            // The event carries the answer's adapter position, the comment itself
                            // and the row's y coordinate on screen; the subscriber decides what to
                            // do with them.
                            BusProvider.getBusInstance().post(new CommitSpecificPersonEvent(getAdapterPosition(),comment,comment_location[1]));
                        }

                    }
                });

                String pName = comment.user_name;
                String to_pName = comment.to_user_name;
                // Type 2 is rendered as "name：text"; types 3 and above are rendered as
                // "name回复target：text".
                int type = StringUtils.parseInt(comment.getType());

                if (type == 2) {
                    String commentContent = pName + "：" + comment.getContext();
                    SpannableString spannableString = new SpannableString(commentContent);
                    // Only the author's name is coloured, from index 0 to pName.length().
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), 0,
                            pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment_Text.setTextString(spannableString,true);

                } else if (type == 3) {
                    String commentContent = pName + "回复" + to_pName + "：" + comment.getContext();
                    SpannableString spannableString = new SpannableString(commentContent);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), 0,
                            pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The target name starts after pName and the two characters of 回复, so for
                    // "Ann回复Bob：hi" the two spans cover 0–3 and 5–8.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), pName.length() + 2,
                            pName.length() + 2 + to_pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment_Text.setTextString(spannableString,true);

                } else {
                    // Same format and spans as type 3.
                    String commentContent = pName + "回复" + to_pName + "：" + comment.getContext();
                    SpannableString spannableString = new SpannableString(commentContent);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), 0,
                            pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6bc5b8")), pName.length() + 2,
                            pName.length() + 2 + to_pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment_Text.setTextString(spannableString,true);

                }
                ll_parent_commit2.addView(view);

            }
        } else {
            // With no comments the whole block is hidden so it takes no space.
            ll_parent_commit.setVisibility(View.GONE);
        }

    }

    private void setEvent(final QADetailFromServeBean.AnswersBean data) {
        // The like tap only posts the position; the icon and count change only when setData runs
        // again with new data.
        fl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new ParentGoodEvent(getAdapterPosition()));
            }
        });
        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int[] comment_location = new int[2];
                // The answer text's y position is read at click time, so it reflects the current
                // scroll, and is sent with the event.
                text_answer.getLocationOnScreen(comment_location);
                BusProvider.getBusInstance().post(new ParentCommentEvent(getAdapterPosition(), comment_location[1]));
            }
        });

        // Opens the full comment list for this answer; the answer id and ref_id are parsed from
        // strings to ints before they are put in the intent.
        ll_parent_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SingCommitDetailActivity.class);
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("comment_id",StringUtils.parseInt(data.getId()));
                intent.putExtra("record_id",StringUtils.parseInt(data.ref_id));
                getContext().startActivity(intent);
            }
        });

    }


}
