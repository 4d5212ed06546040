/*
 * Shows the users who liked a post as one line of clickable names after a heart, separated by
 * full-width commas. setList only stores the list. notifyDataSetChanged rebuilds the whole
 * spannable text from it, giving each name a ClickableSpan that passes its index and bean to the
 * listener. LinkMovementMethod is what delivers taps to those spans.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.alvolio.music.modules.archive.beans.ZoneSupportBean;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 点赞人列表：“♥ 张三，李四，王五”，每个名字可点，点中回调 onItemClick(位置, 点赞数据)。
 * 和 CommentsView 一样，setList 后调 notifyDataSetChanged 才刷新。
 */
public class LikesView extends AppCompatTextView {

    private List<ZoneSupportBean> mDatas;
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(int position, ZoneSupportBean bean);
    }

    public LikesView(Context context) {
        this(context, null);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument form takes the size in sp.
        setTextSize(13);
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that LinkMovementMethod draws behind a
        // tapped span.
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setList(List<ZoneSupportBean> list) {
        // Stores the caller's list reference; any change shows only after notifyDataSetChanged.
        mDatas = list;
    }

    public List<ZoneSupportBean> getList() {
        return mDatas;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty list gives empty text, without the heart.
        if (mDatas != null && mDatas.size() > 0) {
            builder.append("\u2665 ");
            for (int i = 0; i < mDatas.size(); i++) {
                // The separator goes before every name except the first, giving A，B，C.
                if (i > 0) {
                    builder.append("，");
                }
                builder.append(nameSpan(i, mDatas.get(i)));
            }
        }
        setText(builder);
    }

    private SpannableString nameSpan(final int position, final ZoneSupportBean bean) {
        String name = bean.getUser_name();
        if (StringUtils.isEmpty(name)) {
            // An empty name is replaced with the literal text "null", so the span still has
            // characters to tap.
            name = "null";
        }
        SpannableString span = new SpannableString(name);
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link style with a fixed colour and no underline.
                ds.setColor(Color.parseColor("#6bc5b8"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // position and bean are captured when the text is built, so a tap reports the
                    // item as it was at the last notifyDataSetChanged.
                    listener.onItemClick(position, bean);
                }
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
