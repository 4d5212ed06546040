/*
 * Shows a single-button dialog with a title and two optional lines, one for the music teacher and
 * one for the art teacher. Values are set through setters before the view exists. onCreateView
 * styles the dialog window and picks its width from the screen width, and initView writes the
 * lines, hiding any whose value is empty. The confirm button passes the stored tag to the ok
 * listener and then dismisses the dialog if it is visible.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * 带2行提示语的弹窗，包含一个确定操作按钮
 */
public class DialogFragmentWithTipForTeacher extends BaseFragment {
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_music_teacher)
    protected TextView tv_music_teacher;//音乐老师说明
    @Bind(R.id.tv_art_teacher)
    protected TextView tv_art_teacher;//美术老师说明
    @Bind(R.id.text_title)
    protected TextView text_title;

    private String artTeacher;
    private String musicTeacher;
    private String ok;
    private String tag;
    private String title;
    protected OnClickOkListener onClickOkListener;//确定事件监听
    protected OnClickCancleListener onClickCancleListener;//取消事件监听


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window styling is done before delegating to super so the no-title feature is requested
        // before the dialog receives content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //自定义style，有动画效果
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = this.getDialog().getWindow();
        // 获取window的decorview
        View v = win.getDecorView();
        // 设置左右边距
        v.setPadding((int) this.getResources().getDimension(R.dimen.space_30), 0, (int) this.getResources().getDimension(R.dimen.space_30), 0);

        //获取焦点框的属性
        WindowManager.LayoutParams lp = win.getAttributes();
        //在代码控制dialog大小
        //设置宽高属性
        new DisplayUtil(getContext());
        // On screens 800dp wide or more the width is fixed at 540dp; narrower screens
        // fill the width minus the space_30 padding.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            // 540dp is converted to pixels with the display density, for example 1080 px at
            // density 2.0.
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Height follows the content, which shrinks when a teacher line is hidden.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置属性回传
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_teacher_tip;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        //音乐老师
        if (!TextUtils.isEmpty(musicTeacher)) {
            // The label is added in code, so a musicTeacher value of X displays as 音乐老师: X.
            tv_music_teacher.setText("音乐老师: " + musicTeacher);
        } else {
            // GONE, not INVISIBLE, removes the line from the layout so no blank gap is left;
            // nothing in this class makes it visible again.
            tv_music_teacher.setVisibility(View.GONE);
        }
        //美术老师
        if (!TextUtils.isEmpty(artTeacher)) {
            tv_art_teacher.setText("美术老师: " + artTeacher);
        } else {
            tv_art_teacher.setVisibility(View.GONE);
        }
        //确定按钮文案
        if (!StringUtils.isEmpty(ok)) {
            tv_right.setText(ok);
        }
        // Title and button text keep the layout's wording unless StringUtils.isEmpty reports the
        // value as non-empty.
        if (!StringUtils.isEmpty(title)) {
            text_title.setText(title);
        }
    }

    @OnClick({R.id.tv_right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The tag given to the listener is the field set by setTag, not the fragment's own
                // tag, and the listener runs before dismissal.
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

    public String getMusicTeacher() {
        return musicTeacher;
    }

    public void setMusicTeacher(String musicTeacher) {
        this.musicTeacher = musicTeacher;
    }

    public String getArtTeacher() {
        return artTeacher;
    }

    public void setArtTeacher(String artTeacher) {
        this.artTeacher = artTeacher;
    }

    /**
     * Stores a private field that lives apart from the tag the fragment was added with.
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

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
