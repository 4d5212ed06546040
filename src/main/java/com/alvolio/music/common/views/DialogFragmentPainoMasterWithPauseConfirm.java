/*
 * Shows a two-button confirmation dialog with a message, a cancel button and an OK area, and
 * reports the choice through listeners along with a caller-supplied tag. A caller builds it with
 * newInstance, may set button texts, the tag and listeners through the setters, and then shows it.
 * onCreateView styles the dialog window, initData reads the message from the arguments, and
 * initView copies the stored strings into the bound views. Taps reach click through the view
 * binder.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;

/**
 * 钢琴大师暂停框
 *
 */
public class DialogFragmentPainoMasterWithPauseConfirm extends BaseFragment
{
    @Bind(R.id.tv_left)
    protected TextView      tv_left;
    @Bind(R.id.tv_right)
    protected TextView      tv_right;

    @Bind(R.id.ll_right)
    protected LinearLayout  ll_right;
    @Bind(R.id.tv_message)
    protected TextView      tv_message;

    @Bind(R.id.text_title)
    protected TextView      text_title;
    /**
     * 消息
     */
    private String  message;
    /**
     * 左侧按钮文字
     */
    private String left_message;
    /**
     * 右侧按钮文字
     */
    private String right_message;

    /**
     * tag标识
     */
    private String tag;
    private Handler handler = new Handler();

    /**
     * At least one string is required, because an empty varargs call throws
     * ArrayIndexOutOfBoundsException at message[0]. The first string becomes the message argument
     * and a second is stored under "power"; any further strings are ignored.
     */
    public static DialogFragmentPainoMasterWithPauseConfirm newInstance(String... message)
    {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1)
        {
            args.putString("power", message[1]);
        }
        DialogFragmentPainoMasterWithPauseConfirm fragment = new DialogFragmentPainoMasterWithPauseConfirm();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 点击回调
     */
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The transparent background lets the layout's own shape show, and the title feature is
        // requested here, before super.onCreateView inflates the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        float padding = getResources().getDimension(R.dimen.space_131);
        // The decor view gets the space_131 dimension as left and right padding, and the int cast
        // truncates any fraction. With a MATCH_PARENT width, the visible dialog is the screen
        // width minus twice that value.
        win.getDecorView().setPadding((int) padding, 0, (int) padding, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_dialog_paino_master_with_pause_confirm;
    }

    @Override
    public void initEvent()
    {
    }

    @Override
    public void initData()
    {
        // This overwrites any value given to setMessage earlier, so setMessage only takes effect
        // if it is called after initData.
        message = getArguments().getString("message");
        needHideToast = false;
    }

    @Override
    public void initView()
    {
        // Each text is applied only when it is non-empty, otherwise the layout's default text
        // stays. Strings set after initView has run are not shown.
        if (!TextUtils.isEmpty(message))
        {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(right_message))
        {
            tv_right.setText(right_message);
        }
        if (!TextUtils.isEmpty(left_message))
        {
            tv_left.setText(left_message);
        }
    }


    @OnClick(
             {
               R.id.tv_left , R.id.ll_right
             })
    public void click(View v)
    {
        // Cancel dismisses before notifying, while OK notifies first and then dismisses only if
        // the dialog is still visible, so an OK listener may close or replace the dialog itself.
        // The tag is passed as set, which is null if setTag was never called.
        switch (v.getId())
        {
            case R.id.tv_left:
                dismiss();
                if(onClickCancleListener!=null){
                    onClickCancleListener.onClickCancle(tag);
                }
                break;
            case R.id.ll_right:
                if(onClickOkListener!=null){
                    onClickOkListener.onCLickOk(tag);
                }
                if(isVisible()){
                    dismiss();
                }
                break;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void setRightText(String message){
        this.right_message = message;
    }

    public void setLeftText(String message){
        this.left_message = message;
    }
    public void setTag(String tag){
        this.tag = tag;
    }
    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }
    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
