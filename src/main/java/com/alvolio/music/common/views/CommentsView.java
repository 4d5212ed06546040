/*
 * Renders a list of comment records as a vertical stack of TextViews, one per record, which
 * notifyDataSetChanged rebuilds from scratch after setList supplies the data. Each row shows a
 * tinted author name, optionally " 回复 " and a tinted target name, then " : " and the content. Rows
 * whose state is "3" are drawn grey and get no click handlers. Other rows pass taps to the
 * listener. On a long press they post a HideInputEvent, and if the comment belongs to the
 * logged-in user they show a shared popup cut down to a single delete option. The popup and its
 * child views are built lazily on first use and reused afterwards.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.HideInputEvent;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * Android嵌套式评论效果
 */
public class CommentsView extends LinearLayout{

    /**
     * Held by reference from setList. Changes to it only appear after notifyDataSetChanged
     * rebuilds the rows.
     */
    private List<CommentsBean> mDatas;

    private final int ARROW_WIDTH = 15;
    private final int ARROW_HEIGHT = 7;

    /**
     * Null until the first owner long press; while it is null, popView and the ll_* fields are
     * also unset.
     */
    private PopupWindow popupWindow;
    private LinearLayout popView;

    /**
     * May be null; row taps check it before calling onItemClick.
     */
    private onItemClickListener listener;

    private Context mContext;
    private LinearLayout ll_copy;
    private LinearLayout ll_delete;
    private LinearLayout ll_forward;
    private LinearLayout ll_collect_expression;

    public CommentsView(Context context) {
        this(context,null);
    }

    public CommentsView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * 接口回调***************************************************
     */
    public interface onItemClickListener{
        /**
         * position is the row's index in the list at the time the rows were built, and tv is that
         * row's own TextView.
         */
        void onItemClick(int position, CommentsBean commentsBean, TextView tv);
        void onNameClick(CommentsBean commentsBean, int this_type);
        /**
         * Fired by the popup's delete option after the popup has been dismissed.
         */
        void onItemDelClick(CommentsBean commentsBean);
    }

    /**
     * The other two constructors delegate here. Vertical orientation makes each added row stack
     * below the previous one.
     */
    public CommentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext=context;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards to show the new data.
     */
    public void setList(List<CommentsBean> mDatas){
        this.mDatas = mDatas;
    }

    public void setOnItemClickListener(onItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 通知数据有更新
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from duplicating rows; a null or empty list leaves
        // the view empty.
        removeAllViews();
        if (mDatas != null && mDatas.size() > 0) {
            LayoutParams mParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, and this single params object is shared by every
            // row.
            mParams.setMargins(0, 10, 0, 10);

            for (int i = 0; i < mDatas.size(); i++) {
                final View view = getView(i);
                if (view == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                // Inserting at index i keeps the rows in list order.
                addView(view, i, mParams);
            }
        }
    }

    /**
     * 获取条目的view
     * @param position
     * @return
     */
    private View getView(final int position) {
        final CommentsBean item = mDatas.get(position);
        // Type "3" marks a reply. "2", null or any other value falls through to the plain layout,
        // because hasReply starts false.
        String replyType = item.getType();
        boolean hasReply = false;
        // 正常
        if (replyType != null && replyType.equals("2")) {
            hasReply = false;
        }
        // 有回复
        if (replyType != null && replyType.equals("3")) {
            hasReply = true;
        }

        final TextView textView = new TextView(mContext);
        textView.setTextSize(13);
        // State "3" rows are greyed here and are also excluded from the click handlers below by
        // the inverse check.
        if (item.getState() != null && item.getState().equals("3")) {
            textView.setTextColor(Color.parseColor("#808080"));
        } else {
            textView.setTextColor(Color.parseColor("#000000"));
        }
        textView.setBackgroundResource(R.drawable.bg_comment_selector);
        SpannableStringBuilder commSpanStr = new SpannableStringBuilder();

        //回复
        if (hasReply) {
            //name
            commSpanStr.append(setClickableSpan(item.getUser_name(), item, 1));
            //中间
            commSpanStr.append(" 回复 ");
            // For example, user A replying to B produces "A 回复 B : text ", with A and B tinted.
            commSpanStr.append(setClickableSpan(item.getTo_user_name(), item, 2));
        }
        //非回复
        else {
            commSpanStr.append(setClickableSpan(item.getUser_name(), item, 1));
        }
        //内容
        commSpanStr.append(" : ");
        commSpanStr.append(item.getContext());
        commSpanStr.append(" ");
        textView.setText(commSpanStr);
        // Exact inverse of the grey check above, so greyed rows ignore both taps and long presses.
        if (item.getState() == null || !item.getState().equals("3")) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, item, textView);
                    }
                }
            });

            textView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The event is posted on every long press, even when the popup is not shown.
                    BusProvider.getBusInstance().post(new HideInputEvent());
                    // Only the comment's author (m_student_id equal to the logged-in uid) gets the
                    // delete popup. Returning true consumes the long press, so the tap listener
                    // does not also fire.
                    if (item.getM_student_id().equals(AppContext.getInstance().getLoginInfoFromDb().uid)) {
                        showPopWindow(textView, textView, item);
                    }
                    return true;
                }
            });

        }
        return textView;
    }

    /**
     * Wraps the whole string in a ClickableSpan that draws black with no underline and has an
     * empty onClick; position, commentItem and textView are not read.
     */
    public SpannableString setClickableSpanContent(String cException
            , final int position, final CommentsBean commentItem, TextView textView) {
        SpannableString spanStr = new SpannableString(cException);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));// 设置文本颜色
                ds.setUnderlineText(false);
            }

            // 点击事件
            @Override
            public void onClick(View widget) {
            }
        };
        spanStr.setSpan(clickableSpan, 0, spanStr.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 设置名字文字颜色
     *
     */
    public SpannableString setClickableSpan(String comment, final CommentsBean mComment, final int this_type) {
        // An empty name is rendered as the literal text "null".
        if(StringUtils.isEmpty(comment)){
            comment = "null";
        }
        SpannableString spanStr = new SpannableString(comment);
        // This is only a color span, so names are tinted but not clickable; this_type and
        // mComment are not read here.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6bc5b8"));
        spanStr.setSpan(colorSpan, 0, spanStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * At its only call site anchorView and textView are the same row, so the popup is positioned
     * entirely against that row.
     */
    private void showPopWindow(View anchorView, final View textView, final CommentsBean item) {

        //设置contentView
        if (popupWindow == null) {
            // Built once and kept in fields; later calls skip this block and reuse the same views.
            popView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_long_click_dialog, null);
            ll_copy = (LinearLayout) popView.findViewById(R.id.ll_copy);
            ll_forward = (LinearLayout) popView.findViewById(R.id.ll_forward);
            ll_delete = (LinearLayout) popView.findViewById(R.id.ll_delete);
            ll_collect_expression = (LinearLayout) popView.findViewById(R.id.ll_collect_expression);
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(R.mipmap.pop_bottom);

            // A 15x7 dp arrow image is appended below the menu and centred, so it points down at
            // the row.
            LayoutParams layoutParams = new LayoutParams(DisplayUtil.dp2px(mContext,15), DisplayUtil.dp2px(mContext,7));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            popView.addView(iv,layoutParams);
            popupWindow = new PopupWindow(
                    popView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());//必须设置，不然点击外部无法消除popWindow
        }
        // The handler is re-bound on every show because the popup is shared; deleting always acts
        // on the most recently long-pressed item.
        ll_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onItemDelClick(item);
            }
        });

        // Dismissing first lets showAtLocation below reposition the popup over the new row.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        /**
         * 只保留删除选项
         */
        ll_copy.setVisibility(GONE);
        popView.findViewById(R.id.v_hline).setVisibility(GONE);
        ll_forward.setVisibility(GONE);
        popView.findViewById(R.id.v_line).setVisibility(GONE);
        popView.findViewById(R.id.v_line_expression).setVisibility(GONE);
        ll_collect_expression.setVisibility(GONE);

        // The popup is not laid out yet, so it is measured at its natural size under a loose
        // AT_MOST bound; the measured width and height drive the position below.
        int popupHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
        int popupWidth = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
        popView.measure(popupWidth, popupHeight);
        //获取需要在其上方显示的控件的位置信息
        int[] location0 = new int[2];
        // x centres the popup on the row and y puts its bottom edge on the row's top edge.
        // Example: a row at x=100 that is 400 wide, with a 200-wide popup, gives x = 100 + 200 -
        // 100 = 200.
        textView.getLocationOnScreen(location0);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //在控件上方显示
        popupWindow.showAtLocation(anchorView,
                Gravity.NO_GRAVITY,
                (location0[0] + textView.getWidth()/2) - popView.getMeasuredWidth()/2,
                location[1] - popView.getMeasuredHeight());
    }
}
