/*
 * Shows a single-button dialog with a title, a message, a tip line and a numbered reward list.
 * Callers fill the private strings, rewardList, tag and listeners through setters before the view
 * is built. onCreateView styles and sizes the dialog window, then initView copies each non-empty
 * string onto its bound TextView and attaches an adapter that reads rewardList. Pressing tv_right
 * hands the stored tag to the ok listener and then dismisses the dialog if it is showing.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 带提示语和奖励列表的弹窗，包含一个确定操作按钮
 */
public class DialogFragmentWithTipForPanioMaster extends BaseFragment {
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_message)
    protected TextView tv_message;
    @Bind(R.id.tv_message_tip)
    protected TextView tv_message_tip;
    @Bind(R.id.list_panio_master)
    MyListView tipRecylerView;//奖励列表
    @Bind(R.id.text_title)
    protected TextView text_title;

    private String message;
    private String messageTip;
    private String ok;
    private String tag;
    private String title;
    public List<String> rewardList;
    protected OnClickOkListener onClickOkListener;//确定事件监听
    protected OnClickCancleListener onClickCancleListener;//取消事件监听


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent background and no-title feature are set here, before the fragment's view
        // is put into the dialog, since a window feature must be requested before content is
        // added.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //自定义style，有动画效果
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = this.getDialog().getWindow();
        // 获取window的decorview
        View v = win.getDecorView();
        // 设置左右边距
        v.setPadding((int) this.getResources().getDimension(R.dimen.space_5), 0, (int) this.getResources().getDimension(R.dimen.space_5), 0);

        //获取焦点框的属性
        WindowManager.LayoutParams lp = win.getAttributes();
        //在代码控制dialog大小
        //设置宽高属性，宽度取屏幕高度
        int width = DisplayUtil.getHeightInPx(getContext());
        lp.width = width;
        // Width is fixed from DisplayUtil while height follows the content, so a longer reward
        // list makes the dialog taller.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置属性回传
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_panio_master_tip;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // A null or empty value leaves the text from the layout in place, so each setter is
        // optional.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(messageTip)) {
            tv_message_tip.setText(messageTip);
        }
        // The button and title text are replaced only when StringUtils.isEmpty reports the value
        // as non-empty.
        if (!StringUtils.isEmpty(ok)) {
            tv_right.setText(ok);
        }
        if (!StringUtils.isEmpty(title)) {
            text_title.setText(title);
        }
        // The adapter reads the outer rewardList on every call instead of holding its own list, so
        // setRewardList has to run before the list is shown.
        tipRecylerView.setAdapter(new PanioMasterRewardTipAdapter());
    }

    @OnClick({R.id.tv_right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The listener receives the string stored by setTag, which is null if setTag was
                // never called, and it runs before the dialog is dismissed.
                if (onClickOkListener != null) {
                    onClickOkListener.onCLickOk(tag);
                }
                //判断dialog是否可见，如果可见，就取消
                if (isVisible()) {
                    dismiss();
                }
                break;
        }
    }


    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This tag is a private field and separate from the tag the fragment was added with, which
     * getTag returns.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public void setTv_right(TextView tv_right) {
        this.tv_right = tv_right;
    }

    public String getMessageTip() {
        return messageTip;
    }

    public void setMessageTip(String messageTip) {
        this.messageTip = messageTip;
    }

    public List<String> getRewardList() {
        return rewardList;
    }

    /**
     * Stores the caller's list reference; the adapter reads it on each call.
     */
    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }

    /**
     * 奖励列表适配器
     */
    public class PanioMasterRewardTipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list never asks getItem or getView for any
            // position.
            return rewardList == null ? 0 : rewardList.size();
        }

        @Override
        public Object getItem(int position) {
            return rewardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder mHolder;
            // A new row is inflated only when the list has no recycled view; its holder is stored
            // in the view's tag so a recycled row skips findViewById.
            if (convertView == null) {
                View view_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_reward_textview, parent, false);
                mHolder = new MyHolder();
                mHolder.rewardText = (TextView) view_item.findViewById(R.id.tv_item_pk_reward);
                view_item.setTag(mHolder);
                convertView = view_item;
            } else {
                mHolder = (MyHolder) convertView.getTag();
            }
            // Rows are ranked from 1: position 0 with item A shows 第1名 A, and position 2 shows 第3名
            // followed by that item.
            mHolder.rewardText.setText("第" + (position + 1) + "名" + " " + rewardList.get(position));
            return convertView;
        }


        public class MyHolder {
            TextView rewardText;
        }
    }
}
