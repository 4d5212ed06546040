/*
 * Shows a tip dialog with a title, a confirm text and a line giving the growth value earned.
 * onCreateView styles and sizes the dialog window, initData reads the growth value from the
 * configuration held by AppContext, and initView writes title, confirm text and growth into the
 * bound views, each only when it is non-empty. Tapping the confirm text passes tag to the OK
 * listener and then dismisses. No state is saved, so setter values are lost if the fragment is
 * recreated.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * 功能:电子书成长值提示浮层
 */
public class DialogFragmentWithTipForEbook extends BaseFragment {

    private String ebookReward;
    private String ok;
    private String title;
    private String tag;

    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;
    protected
    @Bind(R.id.tv_right)
    TextView tv_right;
    protected
    @Bind(R.id.tv_ebook_reward)
    TextView tv_ebook_reward;
    protected
    @Bind(R.id.text_title)
    TextView text_title;
    /**
     * Taken from the app-wide configuration in initData rather than from a setter; empty or null
     * leaves the reward line with its layout text.
     */
    private String growth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Transparent background, no title, the shared animation and the same width rule as the
        // table dialogs: 540dp on screens of 800dp or more, full width otherwise.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        //手动设置dialog的宽度
        Window win = getDialog().getWindow();
        getDialog().getWindow().getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        //设置宽高  大于等于 800dp 是平板 宽度统一处理成540
        if (DisplayUtil.getWidthInDp(getContext()) >= 800)
            lp.width = (int) (540 * getResources().getDisplayMetrics().density); //设置宽度
        else
            //小于 800dp 是手机  统一充满屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*--begin Fragment 生命周期--*/
    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_ebook;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The configuration bean in AppContext, with its data and growth parts, must be loaded
        // before this runs.
        growth = AppContext.getInstance().getGoldPowerConfBean().data.growth.teaching_score;
    }

    @Override
    public void initView() {
        if (!StringUtils.isEmpty(ok))
            tv_right.setText(ok);
        if (!StringUtils.isEmpty(title))
            text_title.setText(title);
        // With teaching_score "10", the line reads the fixed prefix followed by 10.
        if (!StringUtils.isEmpty(growth))
            tv_ebook_reward.setText("增加成长值：" + growth);
    }
    /*--end Fragment 生命周期--*/


    @OnClick(R.id.tv_right)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The listener is called first, and a null listener only dismisses.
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
    public DialogFragmentWithTipForEbook() {
        super();

    }

    public String getebookReward() {
        return ebookReward;
    }

    public void setebookReward(String ebookReward) {
        this.ebookReward = ebookReward;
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

    /**
     * Replacing this field does not move the click handling, which stays on the view found at bind
     * time.
     */
    public void setTv_right(TextView tv_right) {
        this.tv_right = tv_right;
    }


    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }



}
