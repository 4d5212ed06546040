/*
 * Shows a dialog with a title, a message, a secondary tip, a confirm button and a vertical list of
 * reward entries ranked from 1. Callers fill it through the setters. initView then copies each
 * non-empty string into its TextView, decides whether the pull-down icon is shown, and attaches
 * ReviewRewardTipAdapter, which reads rewardList from this instance each time a row is bound.
 * onCreateView shapes the dialog window before handing off to BaseFragment. Pressing tv_right
 * reports the stored tag to the OK listener and then closes the dialog.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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

public class DialogFragmentWithTipForPK extends BaseFragment {
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_message)
    protected TextView tv_message;
    @Bind(R.id.tv_message_tip)
    protected TextView tv_message_tip;

    @Bind(R.id.recyclerView_pk_tip)
    RecyclerView tipRecylerView;

    /**
     * The confirm click passes this string back to the OK listener unchanged; it stays null if
     * setTag is never called.
     */
    private String tag;
    private String message;
    private String messageTip;
    private String ok;
    private String title;
    @Bind(R.id.text_title)
    protected TextView text_title;

    @Bind(R.id.clear_tv)
    protected TextView clear_tv;

    /**
     * initView reads this once. When true, clear_tv is removed from the layout; when false,
     * clear_tv keeps the visibility the layout gives it.
     */
    public boolean hideClearTv = false;
    /**
     * This list backs both the reward rows and the pull-down icon. The adapter reads this field on
     * every bind instead of keeping its own copy.
     */
    public List<String> rewardList;

    @Bind(R.id.iv_pull_down)
    ImageView iv_pull_down;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        Window win = getDialog().getWindow();
        // The decor view gets space_30 of padding on the left and right and none on the top and
        // bottom.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0,
                (int) getResources().getDimension(R.dimen.space_30), 0);
        // Width depends on the screen. At 800dp or wider the dialog is fixed at 540dp scaled by
        // display density, so a density of 3.0 gives 1620 pixels. Below 800dp it fills the full
        // width, and the height always wraps its content.
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        // Wide screens get a fixed-width dialog instead of full width
        if (DisplayUtil.getWidthInDp(getContext()) >= 800)
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        else
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The edited attributes only take effect once they are written back to the window.
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_pk_tip;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Each text is applied only when it is non-empty, so null or empty keeps the layout's own
        // text. The setters only store values, so anything set after this runs never reaches the
        // views.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }

        if (!TextUtils.isEmpty(messageTip)) {
            tv_message_tip.setText(messageTip);
        }
        if (!StringUtils.isEmpty(ok)) {
            tv_right.setText(ok);
        }

        if (!StringUtils.isEmpty(title)) {
            text_title.setText(title);
        }

        if (hideClearTv) {
            clear_tv.setVisibility(View.GONE);
        }

        // The pull-down icon shows only for more than three rewards. Five entries show it; three
        // entries, an empty list or null hide it.
        if (rewardList != null && rewardList.size() > 3) {
            iv_pull_down.setVisibility(View.VISIBLE);
        } else {
            iv_pull_down.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        tipRecylerView.setLayoutManager(layoutManager);
        tipRecylerView.setAdapter(new ReviewRewardTipAdapter());

    }

    @OnClick({R.id.tv_right})
    public void click(View view) {
        // Only tv_right is routed here. The listener runs before the dialog is dismissed, and
        // dismiss is skipped when the fragment is not visible.
        switch (view.getId()) {
            case R.id.tv_right:
                if (onClickOkListener != null) {
                    onClickOkListener.onCLickOk(tag);
                }
                if (isVisible()) dismiss();
                break;
        }
    }

    /**
     * Renders one text row per rewardList entry, using the outer dialog's current list.
     */
    public class ReviewRewardTipAdapter extends RecyclerView.Adapter<ReviewRewardTipAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_reward_textview, parent, false);
            MyHolder holder = new MyHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // The rank is the 1-based position, so entry "gold" at position 2 shows as 第3名 gold.
            holder.rewardText.setText("第" + (position + 1) + "名 " + rewardList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no row is bound and get is never called on null.
            return rewardList == null ? 0 : rewardList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            TextView rewardText;

            public MyHolder(View itemView) {
                super(itemView);
                rewardText = (TextView) itemView.findViewById(R.id.tv_item_pk_reward);
            }
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHideClearTv(boolean hideClearTv) {
        this.hideClearTv = hideClearTv;
    }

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

    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
