/*
 * Main screen that shows the user's name, photo and a grade/semester title, and has tiles that
 * open other screens. When its data is set up it logs in again with stored credentials and, on
 * code 0, refreshes the title and name. Tapping the title or arrow rotates the arrow and opens a
 * GradeSemesterPopupWindow; confirming sends the choice through the modify presenter, and the
 * chosen values are written into mLoginInfo only when modifyCallback reports code 0. Otto
 * subscriptions update the title, the flag icon and the name from events posted elsewhere, and on
 * the first resume marked by AppContext.isFirst a dialog appears after one second.
 */
package com.alvolio.music.modules.main.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.udpsocket.MsgProcess;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.GradeSemesterPopupWindow;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.login.presenter.DoLoginPresenterImpl;
import com.alvolio.music.modules.login.presenter.IDoLoginPresenter;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.myLibrary.widget.LibraryActivity;
import com.alvolio.music.modules.performance.widget.PerformanceActivity;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.widget.CheckActivity;
import com.alvolio.music.modules.personal.widget.DetailActivity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.widget.PracticeNewActivity;
import com.alvolio.music.modules.simulation.widget.SimulationActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

/**
 * 主界面
 */

public class MainActivity extends StudentBaseActivity
        implements IModifyInfoView, GradeSemesterPopupWindow.OnEnsureClickListener, OnClickCancleListener, OnClickOkListener,IDoLoginView, GradeSemesterPopupWindow.OnDismissListener1 {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.ctv_count)
    CircleTextView ctv_count;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.photo)
    SimpleDraweeView photo;
    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    @Bind(R.id.tv_username)
    TextView tv_username;

    /**
     * True while the arrow is at rest; the next toggle expands it and opens the popup.
     */
    private boolean rotationFlag = true;
    /**
     * Both animators are created on first use and reused for every later toggle.
     */
    private Animator expandAnimator;
    private Animator collapseAnimator;
    /**
     * Kept so that onClickCancle and onCLickOk can dismiss the dialog they belong to.
     */
    private BaseFragment checkDeviceFragment;
    private ArrayList<UDPMessage> udpMessages;

    /**
     * One handler serves nine ids; the title and the arrow share the same toggle.
     */
    @OnClick({R.id.toolbar_title, R.id.iv_arrow, R.id.photo, R.id.ll_practice, R.id.ll_simulation, R.id.ll_library, R.id.ll_vip, R.id.ll_performance, R.id.ll_personal})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title:
            case R.id.iv_arrow:
                arrowAnimation();
                break;
            case R.id.photo:
                toActivity(DetailActivity.class);
                break;
            case R.id.ll_practice:
                toActivity(PracticeNewActivity.class);
                break;
            case R.id.ll_simulation:
                toActivity(SimulationActivity.class);
                break;
            case R.id.ll_library:
                toActivity(LibraryActivity.class);
                break;
            case R.id.ll_performance:
                // Entering the performance screen hides the ctv_count badge and resets the shared
                // MsgProcess.count.
                ctv_count.setVisibility(View.GONE);
                MsgProcess.count = 0;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("udpMessages", udpMessages);
                toActivity(PerformanceActivity.class, bundle);
                // The list is cleared after the screen is started, so the next visit begins from
                // an empty list.
                if (udpMessages.size() > 0) udpMessages.clear();
                break;
            case R.id.ll_personal:
                toActivity(PersonalActivity.class);
                break;
            case R.id.ll_vip:
                toActivity(VipActivity.class);
                break;
        }
    }

    /**
     * These hold the selection between onClickEnsure and modifyCallback, and are reloaded from
     * mLoginInfo each time the popup opens.
     */
    private int grade;
    private int semester;
    private int paper_range;

    /**
     * Expanding rotates the arrow from 0 to 180 degrees over 400 ms and opens the popup;
     * collapsing runs from -180 to 0, which begins at the same visual angle as 180, so the arrow
     * turns back without a jump.
     */
    private void arrowAnimation() {
        if (rotationFlag) {
            if (expandAnimator == null)
                expandAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", 0, 180).setDuration(400);
            expandAnimator.start();
            rotationFlag = false;
            showGradeSemesterLayout();
        } else {
            if (collapseAnimator == null)
                collapseAnimator = ObjectAnimator.ofFloat(iv_arrow, "rotation", -180, 0).setDuration(400);
            collapseAnimator.start();
            rotationFlag = true;
        }
    }

    /**
     * The popup is built once with the values of the first call; later openings pass the current
     * mLoginInfo values to show instead.
     */
    private void showGradeSemesterLayout() {
        grade = mLoginInfo.grade;
        semester = mLoginInfo.semester;
        paper_range = mLoginInfo.paper_range;
        if (popupWindow == null) {
            popupWindow = new GradeSemesterPopupWindow(this, grade, semester, paper_range);
        }
        popupWindow.setOnDismissListener1(this);
        popupWindow.setOnEnsureClickListener(this);
        popupWindow.show(al_main, grade, semester, paper_range);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is scheduled, so later resumes do not show it
        // again.
        if (AppContext.getInstance().isFirst) {
            AppContext.getInstance().isFirst = false;
            showDelayDialog4fluency();
        }
    }

    private void showDelayDialog4fluency() {
        // Posted on ctv_count with a 1000 ms delay, so the dialog is created on the UI thread
        // after the screen has settled.
        ctv_count.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDeviceFragment = DialogHelp.showFragmentDialog(null, MainActivity.this, MainActivity.this, "first");
            }
        }, 1000);
    }

    @Override
    protected void initData() {
        // Created here, before the performance tile can be tapped, because that branch reads and
        // clears this list.
        udpMessages = new ArrayList<>();

        // Absent preference keys fall back to empty strings; the password is sent as its MD5
        // value, not as stored.
        iDoLoginPresenter.login(new LoginRequest(BaseApplication.getPreferences().getString("username", ""), MD5.getMD5Code(BaseApplication.getPreferences().getString("password", ""))));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initPresenter() {
        iDoLoginPresenter = new DoLoginPresenterImpl(this);
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The mobile number is shown when no name is set.
        if (StringUtils.isEmpty(mLoginInfo.name)) {
            tv_username.setText(mLoginInfo.mobile);
        } else {
            tv_username.setText(mLoginInfo.name);
        }
        if (!StringUtils.isEmpty(String.valueOf(mLoginInfo.grade))) {
            if (!StringUtils.isEmpty(String.valueOf(mLoginInfo.semester))) {
                toolbar_title.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
            } else {
                toolbar_title.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(0));
            }
        } else {
            if (!StringUtils.isEmpty(String.valueOf(mLoginInfo.semester))) {
                toolbar_title.setText(StringUtils.getGradeStr(0) + StringUtils.getTermStr(mLoginInfo.semester));
            } else {
                toolbar_title.setText(StringUtils.getGradeStr(0) + StringUtils.getTermStr(0));
            }
        }
        // ImageLoaderUtils picks the photo source from mLoginInfo.
        ImageLoaderUtils.dealPhoto(this, mLoginInfo, photo);
    }


    @Override
    public void loginCallback(LoginResponse loginResponse) {
        // Nonzero codes leave the screen unchanged; on code 0 the title and name are rebuilt from
        // mLoginInfo once the response data is saved.
        if (loginResponse.code == 0) {
            AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);
            toolbar_title.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
            tv_username.setText(mLoginInfo.name);
        }
    }

    @Override
    public void loginErrorCallback(int errorCode) {

    }

    @Override
    public void onClickCancle(String tag) {
        // Dismisses the dialog stored by showDelayDialog4fluency.
        checkDeviceFragment.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference so it does not outlive the activity.
        checkDeviceFragment = null;
    }

    @Override
    public void onCLickOk(String tag) {
        checkDeviceFragment.dismiss();
        toActivity(CheckActivity.class);
    }


    @Subscribe
    public void subscribeModifyGradeSemesterEvent(ModifyGradeSemesterEvent event) {
        toolbar_title.setText(StringUtils.getGradeStr(event.currentGrade) + StringUtils.getTermStr(event.currentSemester));
    }

    @Override
    public void doSomething() {
        // Runs the same toggle as a tap, so a second call turns the arrow back to rest.
        arrowAnimation();
    }

    GradeSemesterPopupWindow popupWindow;
    private IDoLoginPresenter iDoLoginPresenter;

    private IModifyInfoPresenter iModifyInfoPresenter;


    @Override
    public void onClickEnsure() {
        grade = popupWindow.getGrade();
        semester = popupWindow.getSemester();
        paper_range = popupWindow.getPaperRange();
        // The value packs the three choices with colons, for example grade 3, semester 1 and range
        // 2 become "3:1:2"; Integer.parseInt throws if uid is not numeric.
        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), ModifyInfoConstants.MODIFY_TERM_SEMESTER, grade + ":" + semester + ":" + paper_range));
        popupWindow.dismiss();
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        // Any server message is toasted, whatever the result code.
        if (!TextUtils.isEmpty(modifyInfoResponse.msg))
            showToast(modifyInfoResponse.msg);
        if (modifyInfoResponse.code != 0)
            return;
        // The fields keep the values chosen in onClickEnsure, so the stored login info is only
        // updated once the server accepts them.
        mLoginInfo.grade = grade;
        mLoginInfo.semester = semester;
        mLoginInfo.paper_range = paper_range;
        AppContext.getInstance().updateLoginInfo(mLoginInfo);
        // The title is built from the confirmed fields rather than from the event used by
        // subscribeModifyGradeSemesterEvent.
        toolbar_title.setText(StringUtils.getGradeStr(grade) + StringUtils.getTermStr(semester));
    }




    @Subscribe
    public void subscribeBuyPackageEvent(BuyPackageEvent event) {
        // The flag is shown after a successful purchase and hidden otherwise.
        if (event.isSuccessful)
            iv_flag.setVisibility(View.VISIBLE);
        else
            iv_flag.setVisibility(View.GONE);
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent event){
        // Keeps the displayed name in step with name changes posted from other screens.
        tv_username.setText(event.name);
    }
}
