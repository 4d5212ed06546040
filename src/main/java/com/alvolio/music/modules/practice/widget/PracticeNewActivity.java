/*
 * Practice hub screen. It opens one of three practice activities and lets the student change
 * grade, semester and paper range. Tapping the grade label or arrow rotates the arrow and opens a
 * GradeSemesterPopupWindow seeded from mLoginInfo. Confirming in the popup sends the choice to the
 * modify presenter. Only a zero response code writes the choice into the login info, refreshes the
 * label and posts a ModifyGradeSemesterEvent. The popup's dismiss callback rotates the arrow back.
 */
package com.alvolio.music.modules.practice.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.views.GradeSemesterPopupWindow;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.StringUtils;

/**
 * 作用：练琴页面
 */
public class PracticeNewActivity extends StudentBaseActivity implements
        IModifyInfoView,
        GradeSemesterPopupWindow.OnEnsureClickListener,
        GradeSemesterPopupWindow.OnDismissListener1 {

    @Bind(R.id.rl_quick_start)
    RelativeLayout rl_quick_start;

    @Bind(R.id.rl_primary)
    RelativeLayout rl_primary;

    @Bind(R.id.rl_manumotive)
    RelativeLayout rl_manumotive;

    @Bind(R.id.tv_grade_term)
    TextView tv_grade_term;

    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;

    @Bind(R.id.al_practice_new)
    AppBarLayout al_practice_new;

    /**
     * This flag is true while the arrow rests at 0°, meaning the next arrowAnimation call expands;
     * each call flips it.
     */
    private boolean rotationFlag = true;
    private Animator expandAnimator, collapseAnimator;
    GradeSemesterPopupWindow popupWindow;
    /**
     * These fields hold the selection in progress. They are seeded from mLoginInfo when the popup
     * opens and overwritten from the popup on ensure. They are written back to mLoginInfo only
     * after a successful modify response.
     */
    private int grade,semester,paper_range;
    private IModifyInfoPresenter iModifyInfoPresenter;


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade)+StringUtils.getTermStr(mLoginInfo.semester));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_practice_new);
    }

    @Override
    public void initPresenter() {
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @OnClick({R.id.rl_quick_start,
            R.id.rl_primary,
            R.id.rl_manumotive,
            R.id.tv_grade_term,
            R.id.iv_arrow})
    public void click(View view) {
        // The grade label and the arrow share one action, so tapping either toggles the arrow and,
        // when expanding, shows the popup.
        switch (view.getId()) {
            case R.id.tv_grade_term:
            case R.id.iv_arrow:
                arrowAnimation();
                break;
            case R.id.rl_quick_start:
                toActivity(QuickStartActivity.class);
                break;
            case R.id.rl_primary:
                toActivity(PrimaryPracticeActivity.class);
                break;
            case R.id.rl_manumotive:
                toActivity(PracticeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * @desc 点击箭头播放动画
     */
    private void arrowAnimation() {
        // Each animator is created once and reused. Expanding turns the arrow from 0 to 180, and
        // collapsing from -180 to 0, which is the same start angle as 180, so the arrow turns back
        // smoothly. Only the expand branch opens the popup; the collapse branch only animates.
        if (rotationFlag) {
            if (expandAnimator == null) {
                expandAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", 0, 180).setDuration(400);
            }
            expandAnimator.start();
            rotationFlag = false;
            showGradeSemesterLayout();
        } else {
            if (collapseAnimator == null) {
                collapseAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", -180, 0).setDuration(400);
            }
            collapseAnimator.start();
            rotationFlag = true;
        }
    }

    /**
     * @desc 显示年级乐理水平选择提示框
     */
    private void showGradeSemesterLayout() {
        // The saved values are re-read on every open, so a selection from an earlier, unconfirmed
        // visit is discarded even though the popup object itself is reused.
        grade = mLoginInfo.grade;
        semester = mLoginInfo.semester;
        paper_range = mLoginInfo.paper_range;
        if (popupWindow == null){
            popupWindow = new GradeSemesterPopupWindow(this,grade,semester,paper_range);
        }
        popupWindow.setOnDismissListener1(this);
        popupWindow.setOnEnsureClickListener(this);
        popupWindow.show(al_practice_new,grade,semester,paper_range);
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {

        // Any server message is shown first, even on failure. A non-zero code then returns before
        // anything is saved, so mLoginInfo and the label keep their old values.
        if (!TextUtils.isEmpty(modifyInfoResponse.msg)){
            showToast(modifyInfoResponse.msg);
        }
        if (modifyInfoResponse.code != 0) {
            return;
        }

        // loginInfo refers to the same object as mLoginInfo, so these assignments change
        // mLoginInfo itself before it is stored and broadcast.
        LoginInfo loginInfo = mLoginInfo;
        loginInfo.grade = grade;
        loginInfo.semester = semester;
        loginInfo.paper_range = paper_range;

        AppContext.getInstance().updateLoginInfo(loginInfo);
        tv_grade_term.setText(StringUtils.getGradeStr(grade)+StringUtils.getTermStr(semester));
        sendEvent(new ModifyGradeSemesterEvent(grade,semester,paper_range));
    }

    @Override
    public void doSomething() {
        arrowAnimation();
    }

    @Override
    public void onClickEnsure() {
        grade = popupWindow.getGrade();
        semester = popupWindow.getSemester();
        paper_range = popupWindow.getPaperRange();
        // The value is sent as "grade:semester:paper_range", for example "3:1:2". The uid is
        // parsed with Integer.parseInt, which throws NumberFormatException if it is not a decimal
        // integer.
        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid),ModifyInfoConstants.MODIFY_TERM_SEMESTER,grade+":"+semester+":"+paper_range));
        popupWindow.dismiss();
    }

}
