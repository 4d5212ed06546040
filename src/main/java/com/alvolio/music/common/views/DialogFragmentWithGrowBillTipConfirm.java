/*
 * A dialog that explains growth points. It builds four lines of text from the growth config held
 * by AppContext: the clearing time, the two per-question scores and the ranking cutoff. In two
 * lines the last character is replaced with an icon, and the date in the note is coloured red.
 * newInstance stores message, hint and confirm strings that initData reads back into fields, while
 * initView builds its text only from the config. Tapping confirm passes the fragment's tag to the
 * listener and does not close the dialog.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.utils.DisplayUtil;

/**
 * 成长值说明弹窗
 */
public class DialogFragmentWithGrowBillTipConfirm extends BaseFragment {
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message1)
    TextView tv_message1;
    @Bind(R.id.tv_message2)
    TextView tv_message2;
    @Bind(R.id.tv_message3)
    TextView tv_message3;
    @Bind(R.id.tv_message4)
    TextView tv_message4;
    @Bind(R.id.tv_hint)
    TextView tv_hint;

    private OnSingleConfirmClickListener onSingleConfirmClickListener;


    // 第一个参数 消息  第二个参数 提示  第三个参数 确认文字
    public static DialogFragmentWithGrowBillTipConfirm newInstance(String... message) {

        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length>1) {
            args.putString("hint", message[1]);
        }
        if (message.length>2) {
            args.putString("confirm", message[2]);
        }
        DialogFragmentWithGrowBillTipConfirm fragment = new DialogFragmentWithGrowBillTipConfirm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;// 弹出dialog的动画效果
        Window win = getDialog().getWindow();

        // 左右留出边距
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        int dpWidth = DisplayUtil.getWidthInDp(getContext());
        // 宽屏设备使用固定宽度，其余撑满
        if (dpWidth >= 800) {
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_with_growbill;
    }

    @Override
    public void initEvent() {
        // The listener gets the tag given when the dialog was shown and decides for itself whether
        // to dismiss.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSingleConfirmClickListener != null){
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
    }

    private String message,confirm,hint;
    @Override
    public void initData() {
        // A key that newInstance did not store comes back null.
        message = getArguments().getString("message");
        hint = getArguments().getString("hint");
        confirm = getArguments().getString("confirm");
    }

    @Override
    public void initView() {
        // initView needs the growth config to be loaded into AppContext before the dialog is
        // shown.
        String end_time = AppContext.getInstance().getGoldPowerConfBean().data.growth.end_time;
        String homework_score = AppContext.getInstance().getGoldPowerConfBean().data.growth.homework_score;
        String teaching_score = AppContext.getInstance().getGoldPowerConfBean().data.growth.teaching_score;
        String growth_num = AppContext.getInstance().getGoldPowerConfBean().data.growth.growth_num;
        String msg4 = "注：成长值于"+end_time+"清空。";
        String msg1 = "完成自学模考及练习，每答对一题额外获取成长值："+homework_score+"点叶";
        String msg2 = "电子教材每日每首曲目题目首次答对额外增加成长值："+teaching_score+"点叶";
        String msg3 = "到达排行榜截止日，全国排名前"+growth_num+"将会获得神秘线下好礼。";
        SpannableString spannableMessage1 = new SpannableString(msg1);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_growth_value);
        // Bounds are in pixels, so the icon is 30 × 30 px at every screen density.
        drawable.setBounds(0, 0, 30, 30);// 左、上、右、下边界
        ImageSpan imageSpan = new ImageSpan(drawable);
        // 末尾的“叶”字替换为成长值图标
        spannableMessage1.setSpan(imageSpan, msg1.length()-1, msg1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableMessage2 = new SpannableString(msg2);
        // The same ImageSpan instance is attached to both strings.
        spannableMessage2.setSpan(imageSpan, msg2.length()-1, msg2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableMessage4 = new SpannableString(msg4);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e60000"));
        // 日期部分标红，前缀“注：成长值于”共6个字符
        spannableMessage4.setSpan(colorSpan,6,end_time.length()+6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_message1.setText(spannableMessage1);
        tv_message2.setText(spannableMessage2);
        // The ranking line is set as plain text with no spans.
        tv_message3.setText(msg3);
        tv_message4.setText(spannableMessage4);
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener){
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        public void onConfirmClick(String tag);
    }
}
