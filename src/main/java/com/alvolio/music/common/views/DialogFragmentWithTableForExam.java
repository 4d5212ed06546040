/*
 * Shows a dialog with an exam reward table and an optional growth line. Callers fill message,
 * title, confirm text, tag, rows and growth through the setters before showing it. onCreateView
 * styles and sizes the dialog window, and initView copies the stored values into the bound views
 * and attaches an adapter over mDataList. Tapping the confirm text hands tag to the OK listener,
 * then dismisses. The five strings are saved and restored across recreation, but the rows and
 * listeners are not, so a recreated dialog shows an empty table.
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
 * 功能:考试奖励配置表格的dialog
 */
public class DialogFragmentWithTableForExam extends BaseFragment {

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
    @Bind(R.id.tv_exam_growth)
    TextView tv_exam_growth;

    /**
     * Rows for the reward table. It must be set through setDataList before the dialog is shown,
     * because the adapter reads it directly and a null list shows no rows.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.ExamConfBeanX.ExamConfBean> mDataList;
    private String cancel;
    /**
     * Growth value shown in the growth line; empty or null hides that line in initView.
     */
    private String growth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A non-null bundle means the dialog is being recreated, so the saved strings replace the
        // setter values; on first creation the setter values stay.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            ok = savedInstanceState.getString("ok");
            title = savedInstanceState.getString("title");
            tag = savedInstanceState.getString("tag");
            growth = savedInstanceState.getString("growth");
        }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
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

        // Screens at least 800dp wide get a fixed 540dp width converted by density, e.g. density
        // 2.0 gives 1080px; narrower screens fill the width, and the height follows the content.
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        //设置宽高  大于等于 800dp 是平板 宽度统一处理成540
        if (DisplayUtil.getWidthInDp(getContext()) >= 800)
            lp.width = (int) (540 * getResources().getDisplayMetrics().density); //设置宽度
        else
            //小于 800dp 是手机  统一充满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        // The edited attributes take effect only once they are written back to the window.
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Writes the same five keys that onCreateView reads back, so a key renamed in one place and
     * not the other loses that value.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("ok", ok);
        outState.putString("title", title);
        outState.putString("tag", tag);
        outState.putString("growth", growth);
    }

    /*--begin Fragment 生命周期--*/
    @Override
    public int getLayoutId() {
        // This layout must hold every id the view binder looks up, or binding throws.
        return R.layout.fragment_dialog_fragment_with_table_for_exam;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /**
     * Each stored string replaces the layout's text only when it is non-empty. With growth "5",
     * the growth line reads the fixed prefix followed by 5.
     */
    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message))
            tv_message.setText(message);
        if (!StringUtils.isEmpty(ok))
            tv_right.setText(ok);
        if (!StringUtils.isEmpty(title))
            text_title.setText(title);
        if (!StringUtils.isEmpty(growth)) {
            tv_exam_growth.setText("每次答对1题即可获得成长值: " + growth);
        } else {
            tv_exam_growth.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        tableRecylerView.setLayoutManager(layoutManager);
        // The inner adapter reads the outer mDataList on each call instead of keeping a copy.
        tableRecylerView.setAdapter(new ExamRewardTipAdapter());

    }
    /*--end Fragment 生命周期--*/


    @OnClick( R.id.tv_right)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The listener runs before the dismiss, and a null listener still lets the dialog
                // close.
                if (onClickOkListener != null)
                    onClickOkListener.onCLickOk(tag);
                // dismiss is skipped while the fragment is not visible.
                if (isVisible())
                    dismiss();
                break;
        }
    }


    /**
     * A public no-argument constructor lets the framework recreate the fragment; the values come
     * in through setters afterwards.
     */
    public DialogFragmentWithTableForExam() {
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


    public List<GoldPowerConfBean.DataBean.ConfBean.ExamConfBeanX.ExamConfBean> getDataList() {
        return mDataList;
    }

    /**
     * Keeps the list by reference together with the growth value. Call it before showing, since
     * nothing here refreshes an adapter that is already attached.
     */
    public void setDataList(List<GoldPowerConfBean.DataBean.ConfBean.ExamConfBeanX.ExamConfBean> dataList,String growth) {
        this.mDataList = dataList;
        this.growth = growth;
    }

    public class ExamRewardTipAdapter extends RecyclerView.Adapter<ExamRewardTipAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_reward_tip, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            GoldPowerConfBean.DataBean.ConfBean.ExamConfBeanX.ExamConfBean bean = mDataList.get(position);
            // Columns: difficult_str first, then the rewards for accuracy_6, accuracy_8 and
            // accuracy_10.
            holder.questionNum.setText(String.valueOf(bean.difficult_str));
            holder.rewardOne.setText(String.valueOf(bean.accuracy_6));
            holder.rewardTwo.setText(String.valueOf(bean.accuracy_8));
            holder.rewardThree.setText(String.valueOf(bean.accuracy_10));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
            return mDataList == null ? 0 : mDataList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            TextView questionNum, rewardOne, rewardTwo, rewardThree;

            /**
             * Looks up the four column views once per row view, so binding only sets text.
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
