/*
 * Shows a dialog with a review reward table and an optional growth line. Callers set message,
 * title, confirm text, tag, rows and growth through setters before showing it. onCreateView styles
 * and sizes the dialog window, and initView copies those values into the bound views and attaches
 * an adapter over mDataList. Tapping the confirm text passes tag to the OK listener and dismisses.
 * Nothing goes into the instance state, so the setter values, rows and listeners are all gone if
 * the fragment is recreated.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 功能:回顾奖励配置表格的dialog
 */
public class DialogFragmentWithTableForReview extends BaseFragment {

    private String message;
    private String ok;
    private String title;
    /**
     * Handed unchanged to onCLickOk when the confirm text is tapped.
     */
    private String tag;

    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;
    protected
    @Bind(R.id.tv_right)
    TextView tv_right;
    protected
    @Bind(R.id.tv_message)
    TextView tv_message;
    protected
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerview_table)
    RecyclerView tableRecylerView;
    @Bind(R.id.tv_review_growth)
    TextView tv_review_growth;

    /**
     * Rows for the review reward table. It must be set through setDataList before the dialog is
     * shown; a null list shows no rows.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.ReviewConfBeanX.ReviewConfBean> mDataList;
    private String cancel;
    /**
     * Growth value per correct answer; empty or null hides the growth line.
     */
    private String growth;

    /**
     * savedInstanceState is only passed on to the superclass here, so no stored strings come back
     * from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        //手动设置dialog的宽度
        Window win = getDialog().getWindow();
        // Pads the decor view by space_30 on the left and right, so even a MATCH_PARENT width
        // leaves a margin on both sides.
        getDialog().getWindow().getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);

        // Screens at least 800dp wide get 540dp converted by density, e.g. density 3.0 gives
        // 1620px; narrower screens fill the width.
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        //设置宽高  大于等于 800dp 是平板 宽度统一处理成540
        if (DisplayUtil.getWidthInDp(getContext()) >= 800)
            lp.width = (int) (540 * getResources().getDisplayMetrics().density); //设置宽度
        else
            //小于 800dp 是手机  统一充满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        // The edited attributes apply only once they are written back to the window.
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*--begin Fragment 生命周期--*/
    @Override
    public int getLayoutId() {
        // This layout must hold every id the view binder looks up, or binding throws.
        return R.layout.fragment_dialog_fragment_with_table_for_review;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /**
     * Each stored string replaces the layout's text only when it is non-empty. Growth "2" reads as
     * the fixed prefix followed by 2; an empty growth removes the line from the layout.
     */
    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message))
            tv_message.setText(message);
        if (!StringUtils.isEmpty(ok))
            tv_right.setText(ok);
        if (!StringUtils.isEmpty(title))
            text_title.setText(title);
        if (!StringUtils.isEmpty(growth))
            tv_review_growth.setText("每次答对1题即可获得成长值: " + growth);
        else {
            tv_review_growth.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        tableRecylerView.setLayoutManager(layoutManager);
        // The inner adapter reads the outer mDataList on each call instead of keeping a copy.
        tableRecylerView.setAdapter(new ReviewRewardTipAdapter());

    }
    /*--end Fragment 生命周期--*/


    @OnClick(R.id.tv_right)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The listener runs before the dismiss, and a null listener still lets the dialog
                // close.
                if (onClickOkListener != null)
                    onClickOkListener.onCLickOk(tag);
                if (isVisible())
                    dismiss();
                break;
        }
    }


    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public DialogFragmentWithTableForReview() {
        super();

    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }


    public List<GoldPowerConfBean.DataBean.ConfBean.ReviewConfBeanX.ReviewConfBean> getDataList() {
        return mDataList;
    }

    /**
     * Keeps the rows by reference together with the growth value. Call it before showing, since an
     * adapter that is already attached is not refreshed here.
     */
    public void setDataList(List<GoldPowerConfBean.DataBean.ConfBean.ReviewConfBeanX.ReviewConfBean> dataList, String growth) {
        this.mDataList = dataList;
        this.growth = growth;
    }

    public class ReviewRewardTipAdapter extends RecyclerView.Adapter<ReviewRewardTipAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_reward_tip, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            GoldPowerConfBean.DataBean.ConfBean.ReviewConfBeanX.ReviewConfBean bean = mDataList.get(position);
            // The first column shows question_num, and the other three show the rewards for
            // accuracy_6, accuracy_8 and accuracy_10.
            holder.questionNum.setText(String.valueOf(bean.question_num));
            holder.rewardOne.setText(String.valueOf(bean.accuracy_6));
            holder.rewardTwo.setText(String.valueOf(bean.accuracy_8));
            holder.rewardThree.setText(String.valueOf(bean.accuracy_10));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so binding never reaches a null list.
            return mDataList == null ? 0 : mDataList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            TextView questionNum, rewardOne, rewardTwo, rewardThree;

            /**
             * Finds the four column views once per row view, so binding only sets text.
             */
            public MyHolder(View itemView) {
                super(itemView);
                questionNum = (TextView) itemView.findViewById(R.id.tv_item_review_reward_question);
                rewardOne = (TextView) itemView.findViewById(R.id.tv_item_review_reward_one);
                rewardTwo = (TextView) itemView.findViewById(R.id.tv_item_review_reward_two);
                rewardThree = (TextView) itemView.findViewById(R.id.tv_item_review_reward_three);
            }
        }
    }
}
