/*
 * Profile screen for a logged-in student. It fills its views from the inherited mLoginInfo and
 * keeps them current through Otto event handlers, which also write changed fields back through
 * AppContext.updateLoginInfo. The grade and semester row opens a two-wheel popup and sends the
 * choice through the modify presenter; modifyCallback commits the values only after the server
 * reports success. The check-update row runs a chain: the config task, then the version check,
 * then confirm dialogs whose tag strings route the shared OK and cancel callbacks, then the
 * storage permission request, then the APK download and install.
 */
package com.alvolio.music.modules.personal.widget;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.net.download.DownloadManager;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogFragmentWithTipForTeacher;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.BindAccountEvent;
import com.alvolio.music.event.BindPhoneEvent;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.event.CreateDiscussionMessageEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.CompatibleBindStudentIdActivity;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.fenbevel.utils.MyLogUtil;

/**
 * Acts as the view for both the modify-info presenter and the download presenter, and as the OK
 * and cancel listener for its own confirm dialogs, which tell their owner apart by a tag string.
 */
public class PersonalActivity extends StudentBaseActivity implements IModifyInfoView, OnClickOkListener,
        OnClickCancleListener, IDownloadView {

    /**
     * Bound by ButterKnife from activity_personal, so these fields must be bound before initView
     * or any event handler touches them.
     */
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.iv_school)
    ImageView iv_school;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_tel)
    TextView tv_tel;
    /**
     * The red markers next to rows are shown while the matching field is unbound and hidden once
     * it has a value.
     */
    @Bind(R.id.tv_tel_red)
    TextView tv_tel_red;
    @Bind(R.id.tv_school_name)
    TextView tv_school_name;
    @Bind(R.id.tv_account)
    TextView tv_account;

    @Bind(R.id.rl_stu_number)
    RelativeLayout rl_stu_number;
    @Bind(R.id.tv_stu_number)
    TextView tv_stu_number;
    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    @Bind(R.id.tv_grade_term)
    TextView tv_grade_term;

    @Bind(R.id.tv_teacher)
    TextView tv_teacher;
    @Bind(R.id.tv_stu_number_1)
    TextView tv_stu_number_1;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_classroom)
    TextView tv_classroom;
    @Bind(R.id.tv_school_red)
    TextView tv_school_red;
    @Bind(R.id.tv_stu_no_red)
    TextView tv_stu_no_red;
    @Bind(R.id.tv_teacher_red)
    TextView tv_teacher_red;
    @Bind(R.id.iv_4_iv_stu_number)
    ImageView iv_4_iv_stu_number;
    @Bind(R.id.iv_7_teacher)
    ImageView iv_7_teacher;
    /**
     * Loaded in initData from string-array resources; the wheel indices chosen in
     * showSelectedGrade index straight into these arrays.
     */
    private String[] gradeDatas;
    private String[] termDatas;
    public static final int NAME = 1;
    public static final int STUDENT_NO = 2;
    /**
     * Confirm dialog for downloading over a non-WIFI network, tagged "download". It is created
     * lazily in onCLickOk, and the "download" branches of both listener callbacks call dismiss on
     * it.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * Confirm dialog for a new version, tagged "upDate". It is created once, on the first
     * newversion callback, and reused after that.
     */
    DialogFragmentWithConfirm upDateDialogFragmentWithConfirm;
    private IDownloadPersenter mIDownloadPersenter;
    private IModifyInfoPresenter iModifyInfoPresenter;
    private SelectPopupWindow1 selectPopupWindow;
    /**
     * Pending grade, semester and paper range. Their values go into the modify request, and
     * modifyCallback copies them into mLoginInfo only when the response code is 0.
     */
    private int currentGrade;
    private int currentSemester;
    private int currentPaper;
    private DownloadManager downloadManager;
    /**
     * Set by the newversion callback and read later when the user confirms a download, so the
     * download branches depend on a prior successful version check.
     */
    private UpdateInfo updateInfo;
    /**
     * Download progress dialog, created once and re-shown on later downloads instead of being
     * rebuilt.
     */
    private DialogProgressFragment mProgressDialog;
    private DialogFragmentWithTipForTeacher mTeacherDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the student-number marker updates after returning from the
        // binding screen.
        initRed();
    }

    private void initRed() {
        LoginInfo info = mLoginInfo;
        // An empty student number and the string "0" both count as unbound.
        if (StringUtils.isEmpty(info.student_no) || "0".equals(info.student_no)) {
            tv_stu_no_red.setVisibility(View.VISIBLE);
        } else {
            tv_stu_no_red.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    public void initPresenter() {
        mIDownloadPersenter = new DownloadPresenterImpl(this);
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);

    }

    @Override
    public void initEvent() {

    }


    @Override
    public void initData() {
        super.initData();
        // Resources are read before the null check, so the arrays are loaded even when no login
        // info exists.
        gradeDatas = getResources().getStringArray(R.array.choose_grade_personal);
        termDatas = getResources().getStringArray(R.array.choose_term_personal);
        // This is the only null guard on mLoginInfo here; initView and the handlers dereference it
        // directly.
        if (mLoginInfo != null) {
            currentGrade = mLoginInfo.grade;
            currentSemester = mLoginInfo.semester;
            currentPaper = mLoginInfo.paper_range;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.personal_color));
        // Sets the sex icon from the cached login info first. setViews at the end of initView
        // calls dealPhoto again with getNetLoginInfo, so that copy decides the final icon.
        dealPhoto(mLoginInfo);
        UIHelper.updatePhoto(this, photo);
        // The VIP badge needs a vip_id that is non-empty, not the literal text "null" and not "0".
        if (!StringUtils.isEmpty(mLoginInfo.vip_id) && !"null".equals(mLoginInfo.vip_id) && !"0".equals(mLoginInfo.vip_id)) {
            iv_flag.setVisibility(View.VISIBLE);
        } else {
            iv_flag.setVisibility(View.GONE);
        }
        tv_name.setText(mLoginInfo.name);
        // Uses the same unbound rule as initRed, empty or "0", before building the account label.
        if (StringUtils.isEmpty(mLoginInfo.student_no) || mLoginInfo.student_no.equals("0")) {
            tv_account.setText("学号：未绑定");
        } else {
            tv_account.setText("学号：" + mLoginInfo.student_no);
        }
        // Grade and term labels are joined with no separator, for example the grade label followed
        // directly by the term label.
        tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
        setPhoneNum();
        setViews();
    }

    @Subscribe
    public void bindPhoneCallBack(BindPhoneEvent event) {
        setPhoneNum();
    }

    @Subscribe
    public void bindAccountCallBack(BindAccountEvent event) {
        // Rebuilds the request auth header from the stored account and the MD5 of the stored
        // password, so later requests use the newly bound account.
        String name = (String) SharedPreferencesUtils.getParam(this, "account", "");
        String password = MD5.getMD5Code((String) SharedPreferencesUtils.getParam(this, "password", ""));
        BaseRequestHeader.createAuth(name, password);
        setStuAccount();
    }

    private void setPhoneNum() {
        // A phone counts as bound only when mobile is non-empty and not "0". Other rows test the
        // same rule to decide whether they are interactive.
        if (StringUtils.isEmpty(mLoginInfo.mobile) || mLoginInfo.mobile.equals("0")) {
            tv_tel_red.setVisibility(View.VISIBLE);
            tv_tel.setText("未绑定");
        } else {
            tv_tel.setText(mLoginInfo.mobile);
            tv_tel_red.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes every bound-field row from mLoginInfo, then the red markers, then the sex icon. It
     * runs after initial setup and after events that change several fields at once.
     */
    private void setViews() {
        setSchoolName();
        setStuAccount();
        setTeacherName();
        setRoomName();
        initRed();
        // The sex icon comes from getNetLoginInfo rather than mLoginInfo, while the rows above
        // read mLoginInfo.
        LoginInfo info = getNetLoginInfo();
        dealPhoto(info);
    }

    private void setSchoolName() {
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            tv_school.setText("未绑定");
        } else {
            tv_school.setText(mLoginInfo.school_name);
        }
    }

    private void setRoomName() {
        // Only grades 1 to 15 count as bound. For example, grade 0 shows the unbound text, and
        // grade 3 with a room name shows the grade label, a space, then the room name.
        if (mLoginInfo.grade > 15 || mLoginInfo.grade < 1) {
            tv_classroom.setText("未绑定");
        } else {
            String gradeStr = StringUtils.getGradeStr(mLoginInfo.grade);
            if (StringUtils.isEmpty(mLoginInfo.room_name)) {
                tv_classroom.setText(gradeStr);
            } else {
                String s = gradeStr + " " + mLoginInfo.room_name;
                tv_classroom.setText(s);
            }
        }
    }

    @OnClick({R.id.photo, R.id.rl_stu_number, R.id.rl_user_detail, R.id.rl_school, R.id.rl_grade_term,
            R.id.rl_teacher, R.id.rl_classroom, R.id.rl_tel, R.id.rl_alias,
            R.id.rl_settings, R.id.rl_feedback, R.id.rl_about, R.id.rl_check_update})
    public void click(View view) {
        // Ids listed in @OnClick that have no case here, such as rl_school, rl_classroom and
        // rl_alias, reach default and do nothing.
        switch (view.getId()) {
            case R.id.photo:
            case R.id.rl_user_detail:
                toActivity(DetailActivity.class);
                break;
            case R.id.rl_stu_number:
                // The student-number row opens binding only once a phone is bound; otherwise the
                // click is ignored. setStuAccount hides the arrow under the same condition.
                if (!StringUtils.isEmpty(mLoginInfo.mobile) && !"0".equals(mLoginInfo.mobile)) {
                    toActivity(CompatibleBindStudentIdActivity.class);
                }
                break;
            case R.id.rl_grade_term:
                showSelectedGrade(tv_grade_term);
                break;
            case R.id.rl_teacher:
                // The teacher dialog is skipped when the row shows the unbound text, which
                // setTeacherName, subscribeModifySchoolEvent and subscribeRemoveDiscussionEvent
                // set.
                if (!StringUtils.isEmpty(tv_teacher.getText().toString())
                        && "未绑定".equals(tv_teacher.getText().toString())) {
                    break;
                }
                showTeacherDialog(mLoginInfo.teacher_name, mLoginInfo.art_teacher_name);
                break;
            case R.id.rl_tel://绑定手机
                //友盟统计点击绑定手机按钮的次数
                CommonUtils.getCountByUmeng(this, UMengType.CLICK_BIND_PHONE);
                toActivity(BindPhoneActivity.class);
                break;
            case R.id.rl_settings:
                toActivity(SettingsActivity.class);
                break;
            case R.id.rl_check_update://检查更新
                checkUpdate();
                break;
            case R.id.rl_feedback:
                //友盟（意见反馈次数）
                CommonUtils.getCountByUmeng(this, UMengType.CLICK_FEEDBACK);
                toActivity(HelpWebActivity.class);
                break;
            case R.id.rl_about:
                toActivity(AboutActivity.class);
                break;
            default:
                break;
        }

    }

    private void showTeacherDialog(String musicTeacher, String artTeacher) {
        // One dialog instance is kept, and both teacher names are refreshed on every show.
        if (mTeacherDialog == null) {
            mTeacherDialog = new DialogFragmentWithTipForTeacher();
        }
        mTeacherDialog.setMusicTeacher(musicTeacher);
        mTeacherDialog.setArtTeacher(artTeacher);
        DialogHelp.showSpecifiedFragmentDialog(mTeacherDialog);

    }

    private void showSelectedGrade(TextView view) {
        // A new popup is built on every click, and the OK and cancel callbacks capture this
        // instance through the field.
        selectPopupWindow = new SelectPopupWindow1(this);
        selectPopupWindow.setType("选择年级");
        // The starting wheel positions come from the pending values. For example, semester 1 maps
        // to term index 0, and the grade index is converted by dealGradeIndex.
        selectPopupWindow.addWheelView("年级", gradeDatas, StringUtils.dealGradeIndex(currentGrade));
        selectPopupWindow.addWheelView("学期", termDatas, currentSemester - 1);
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                // getValues returns wheel indices, not grade or semester numbers, so each one is
                // converted below.
                int selectTerm = selectPopupWindow.getValues().get("学期");
                int selectGrade = selectPopupWindow.getValues().get("年级");
                // A negative grade index is clamped to 0 for the label only. The label is updated
                // at once, before the server replies.
                view.setText(gradeDatas[selectGrade > 0 ? selectGrade : 0] + StringUtils.getTermStr(selectTerm + 1));
                // Sets the inherited request type so that modifyCallback knows which request this
                // reply belongs to.
                type = ModifyInfoConstants.MODIFY_TERM_SEMESTER;
                // Index to value: the term index plus 1 is the semester, and the grade index plus
                // 1 goes through dealSelectedGrade. For example, term index 1 gives semester 2.
                currentGrade = StringUtils.dealSelectedGrade(selectGrade + 1);
                currentSemester = selectTerm + 1;
                // The payload is "grade:semester:paper", for example "5:2:1". Integer.parseInt
                // throws NumberFormatException unless uid is a numeric string.
                iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid),type,currentGrade+":"+ currentSemester+":"+currentPaper));
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    /**
     * Shows progress, loads "config.xml" through the config task, and on success asks the server
     * for a newer version. Each outcome ends by hiding the progress.
     */
    private void checkUpdate() {
        showProgress("正在检测...");
        final InitConfigAsync config = new InitConfigAsync(this);
        config.setInitListener(new InitListen() {

            @Override
            public void initSuccess(Config result) {
                MyLogUtil.d("初始化配置成功");
                config.cancel(false);
                if (NetUtils.isNetworkConnected(PersonalActivity.this)) {
                    // The version-check URL is the configured check address with the school id
                    // appended, so an empty school_id sends the bare address.
                    CheckUpdateUtil update = new CheckUpdateUtil();
                    // 网络可用进行新版本检查
                    update.doCheckNetVersion(PersonalActivity.this, result.CheckUpdataURL + mLoginInfo.school_id, new CheckUpdateUtil.CheckVersionCallback() {
                        @Override
                        public void noversion() {
                            hideProgress();
                            showToast("没有新版本");
                            MyLogUtil.d("没有新版本");
                        }

                        @Override
                        public void newversion(UpdateInfo info) {
                            // Stored for onCLickOk, which starts the download only after the user
                            // confirms.
                            updateInfo = info;
                            hideProgress();
                            MyLogUtil.d("有新版本:" + info.number);
                            // Made non-cancelable, so the dialog closes only through the upgrade
                            // or later buttons, which both reach the "upDate" branches.
                            if (upDateDialogFragmentWithConfirm == null) {
                                upDateDialogFragmentWithConfirm = DialogHelp.newInstance
                                        ("当前版本过低哦，是否选择升级？", "升级", "以后", PersonalActivity.this, PersonalActivity.this, "upDate");
                                upDateDialogFragmentWithConfirm.setCancelable(false);
                            }
                            DialogHelp.showSpecifiedFragmentDialog(upDateDialogFragmentWithConfirm, fragmentManager, "upDate");
                        }
                    });
                } else {
                    hideProgress();
                    showToast(R.string.hint_connect_net);
                }
            }

            @Override
            public void initFailed(String errorMsg) {
                MyLogUtil.d("初始化配置失败");
                // initFailed runs on the task's background thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        UIHelper.showToast(PersonalActivity.this, "初始化配置出错，请检查配置文件");
                    }
                });
                config.cancel(false);
            }
        });
        // Starts the config load. Everything above runs later in the listener callbacks.
        config.execute("config.xml");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands results to the grant library so that the PermissionsResultAction registered in
        // downloadApk receives onGranted or onDenied; without this forwarding that action is not
        // told the outcome.
        PermissionsManager.getInstance()
                .notifyPermissionsChange(permissions, grantResults);
    }

    private void downloadApk(final UpdateInfo info) {
        // Asks for storage write permission before any file is written. The library skips the
        // prompt when the permission is already held.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // A result that arrives while the activity is paused is dropped, so no
                        // dialog or toast is shown on a screen that is not in front.
                        if (!isPaused) {
                            // Downloading needs a storage path; without one, only a toast is
                            // shown.
                            if (SdCardUtil.getSDPath() != null) {
                                try {
                                    // The second show branch runs only when the reused dialog is
                                    // neither visible nor added, which keeps the same fragment
                                    // from being added twice.
                                    if (mProgressDialog == null) {
                                        mProgressDialog = new DialogProgressFragment();
                                        mProgressDialog.setCancelable(false);
                                        DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, fragmentManager, "download");
                                    } else if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
                                        DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, fragmentManager, "download");
                                    }
                                    // The file name given here must match the name passed to
                                    // installProcess when the download completes.
                                    mIDownloadPersenter.download(info.url, "行知艺+.apk", new UIProgressListener() {
                                        @Override
                                        public void onFailed(Object object) {
                                            // dismissAllowingStateLoss lets the dialog close even
                                            // if the callback arrives after the activity state has
                                            // been saved.
                                            mProgressDialog.dismissAllowingStateLoss();
                                            showToast("下载失败");
                                        }

                                        @Override
                                        public void onUIProgress(long current, long total, boolean done, Object object) {
                                            // A completed download closes the dialog and starts
                                            // the install. Other progress calls forward current
                                            // and total bytes to the dialog.
                                            if (done) {
                                                mProgressDialog.dismissAllowingStateLoss();
                                                installProcess("行知艺+.apk");
                                            } else {
                                                mProgressDialog.onProgressChange(current, total);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                UIHelper.showToast(PersonalActivity.this, "SD卡不存在");
                            }
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (!isPaused) {
                            Toast.makeText(PersonalActivity.this, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Subscribe
    public void subscribeName(ModifyPhotoEvent event) {
        // The two subscribeName methods are overloads; Otto routes by parameter type, so this one
        // handles photo changes and the other handles name changes.
        ImageLoaderUtils.displayImageByGlide(this, event.head_img, photo);
    }

    @Subscribe
    public void subscribeSex(SexChangeEvent event) {
        // An integer index is used here, with 0 meaning female, 1 male, and anything else falling
        // back to female. dealPhoto applies the same mapping to the string sex field.
        switch (event.index) {
            case 0://女
                iv_sex.setBackgroundResource(R.mipmap.female);
                break;
            case 1://男
                iv_sex.setBackgroundResource(R.mipmap.male);
                break;
            default:
                iv_sex.setBackgroundResource(R.mipmap.female);
                break;
        }
        UIHelper.updatePhoto(this, photo);
    }

    @Subscribe
    public void subscribeBuyPackageEvent(BuyPackageEvent event) {
        // The VIP badge follows the purchase result, showing after success and hiding after
        // failure.
        if (event.isSuccessful) {
            iv_flag.setVisibility(View.VISIBLE);
        } else {
            iv_flag.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent event) {
        tv_name.setText(event.name);
    }

    private void dealPhoto(LoginInfo info) {
        if (info != null) {
            // A String switch throws NullPointerException when sex is null, so login info passed
            // here needs a sex value. Null info is skipped entirely.
            switch (info.sex) {
                case "0"://女
                    iv_sex.setBackgroundResource(R.mipmap.female);
                    break;
                case "1"://男
                    iv_sex.setBackgroundResource(R.mipmap.male);
                    break;
                default:
                    iv_sex.setBackgroundResource(R.mipmap.female);
                    break;
            }
            UIHelper.updatePhoto(this, photo);
        }
    }

    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent) {

        // Only the student-info-modified code is handled; other UDP messages are ignored.
        if (udpEvent.udpMessage.code == UDPMessage.CODE_MODIFY_SUTDENT_INFO) {
            LoginInfo loginInfo = getNetLoginInfo();
            String name = loginInfo.name;
            // With no name in the fresh login info, the stored login account is shown instead.
            if (StringUtils.isEmpty(name)) {
                tv_name.setText((String) SharedPreferencesUtils.getParam(PersonalActivity.this, "account", ""));
            } else {
                tv_name.setText(name);
            }
            if (StringUtils.isEmpty(loginInfo.student_no)) {
                tv_account.setText("学号：未绑定");
            } else {
                tv_account.setText("学号：" + loginInfo.student_no);
            }
            // The remaining rows are rebuilt from mLoginInfo, while name and student number above
            // came from getNetLoginInfo.
            setViews();
        }
    }

    private void setStuAccount() {
        // The account is unbound when empty or "0".
        if (StringUtils.isEmpty(mLoginInfo.account) || "0".equals(mLoginInfo.account)) {
            tv_stu_number_1.setText("未绑定");
        } else {
            tv_stu_number_1.setText(mLoginInfo.account);
            // Without a bound phone the row cannot be tapped, so the arrow is hidden and the text
            // is pinned to the right edge. The rule is never removed afterwards in this screen.
            if (StringUtils.isEmpty(mLoginInfo.mobile) || "0".equals(mLoginInfo.mobile)) {
                iv_4_iv_stu_number.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_stu_number_1.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tv_stu_number_1.setLayoutParams(params);
            }
        }

    }

    //*********************************** 升级跟新 ***************************************//
    @Override
    public void onClickCancle(String type) {
        // The type is the tag given to DialogHelp.newInstance: "download" is the non-WIFI prompt
        // and "upDate" is the new-version prompt.
        if (type.equals("download")) {
            dialogFragmentWithConfirm.dismiss();
        } else if (type.equals("upDate")) {
            upDateDialogFragmentWithConfirm.dismiss();
        }
    }

    @Override
    public void onCLickOk(String stype) {
        // A "download" confirmation starts the download with the stored update info. An "upDate"
        // confirmation first checks the network type.
        if (stype.equals("download")) {
            dialogFragmentWithConfirm.dismiss();
            downloadApk(updateInfo);
        } else if (stype.equals("upDate")) {
            upDateDialogFragmentWithConfirm.dismiss();
            // With no connection, only a toast is shown and no download starts.
            if (NetUtils.isNetworkConnected(this)) {
                // On any connection other than WIFI a second confirmation is shown, and its OK
                // comes back here as "download". On WIFI the download starts directly.
                if (NetUtils
                        .getConnectedType(this) != ConnectivityManager.TYPE_WIFI) {
                    // 提示玩家当前网络不是WIFI状态，是否继续下载
                    if (dialogFragmentWithConfirm == null) {
                        dialogFragmentWithConfirm = DialogHelp.newInstance("当前网络非WIFI，是否继续下载？",
                                "下载", "取消", this, this, "download");
                        dialogFragmentWithConfirm.setCancelable(false);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithConfirm, fragmentManager, "download");
                } else {
                    // 网络可用进行下载
                    downloadApk(updateInfo);
                }
            } else {
                showToast(R.string.hint_connect_net);
            }
        }
    }

    @Override
    public void downlaodCallback() {

    }

    @Override
    public void modifyCallback(ModifyInfoResponse response) {
        // Progress is hidden for every reply type, even though showSelectedGrade does not show
        // progress.
        hideProgress();
        LoginInfo info = mLoginInfo;
        // Only the grade and semester type is handled; replies of any other type change nothing.
        switch (type) {

            case ModifyInfoConstants.MODIFY_TERM_SEMESTER:
                if (!TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
                // Code 0 means success. On any other code mLoginInfo keeps its old values, while
                // the label and pending fields keep the new choice.
                if (response.code == 0) {
                    info.grade = currentGrade;
                    info.semester = currentSemester;
                    info.paper_range = currentPaper;
                    // Persists the updated info, then posts ModifyGradeSemesterEvent so other
                    // screens see the new grade, semester and paper range.
                    AppContext.getInstance().updateLoginInfo(info);
                    sendEvent(new ModifyGradeSemesterEvent(info.grade,info.semester,info.paper_range));
                }
                break;
        }
    }

    @Subscribe
    public void subscribeModifySchoolEvent(ModifySchoolEvent event) {
        LoginInfo info = mLoginInfo;
        // Changing school clears the student number, teacher and classroom tied to the old school.
        // Ids are reset to "0" and names to empty strings, so the unbound checks elsewhere treat
        // them as unset.
        info.school_name = event.currSchool.name;
        if (StringUtils.isEmpty(event.currSchool.name)) {
            tv_school.setText("未绑定");
        } else {
            tv_school.setText(event.currSchool.name);
        }
        info.school_id = String.valueOf(event.currSchool.id);
        info.student_no = "0";
        tv_stu_number_1.setText("未绑定");
        info.teacher_name = "";
        info.admin_id = "0";
        tv_teacher.setText("未绑定");
        info.room_id = "0";
        info.room_name = "";
        tv_classroom.setText("未绑定");
        AppContext.getInstance().updateLoginInfo(info);
        // Name editing is re-enabled here and disabled in subscribeStudentNo after a student
        // number is bound.
        tv_name.setEnabled(true);
        tv_stu_number_1.setTextColor(getResources().getColor(R.color.gray_shallow));
        tv_teacher.setTextColor(getResources().getColor(R.color.gray_shallow));
        tv_classroom.setTextColor(getResources().getColor(R.color.gray_shallow));
    }

    @Subscribe
    public void subscribeStudentNo(ModifyStudentNoEvent event) {
        // Rows are refreshed before the name is set, so the event's name is what stays shown.
        setViews();
        tv_name.setText(event.name);
        tv_name.setEnabled(false);
    }

    private void setTeacherName() {
        boolean musicTag = false;
        boolean artTag = false;
        String admin_id = mLoginInfo.admin_id;
        String art_admin_id = mLoginInfo.art_admin_id;
        String name = mLoginInfo.teacher_name;
        String art_name = mLoginInfo.art_teacher_name;
        // A teacher counts as bound when the admin id is non-empty and not "0". The music and art
        // teachers are checked separately.
        if (!"0".equals(admin_id) && !StringUtils.isEmpty(admin_id)) {
            musicTag = true;
        }
        if (!"0".equals(art_admin_id) && !StringUtils.isEmpty(art_admin_id)) {
            artTag = true;
        }
        String music = "music";
        String art = "art";
        // getTextSize is in pixels, so each icon is drawn as a square matching the text height.
        int textSize = (int) tv_teacher.getTextSize();
        if (artTag || musicTag) {
            // Placeholder words are appended and then covered by ImageSpans, so each icon replaces
            // its word and is followed by a space and the name.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (musicTag) {
                builder.append(music);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_category_music);
                drawable.setBounds(0, 0, textSize, textSize);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The builder is empty before "music" is appended, so the span covers offsets 0 to
                // 5.
                builder.setSpan(span, 0, music.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                // Names are cut to 2 characters on screens 540 px wide or less, and to 4
                // characters otherwise, with "..." added. For example, a 5-character name on a 720
                // px screen shows its first 4 characters and "...". A null name throws here.
                if (BaseApplication.screenWidth <= 540) {
                    if (name.length() > 2) {
                        builder.append(name.substring(0, 2)).append("...");
                    } else {
                        builder.append(name);
                    }
                } else {
                    if (name.length() > 4) {
                        builder.append(name.substring(0, 4)).append("...");
                    } else {
                        builder.append(name);
                    }
                }
            }
            if (artTag) {
                if (musicTag) {
                    // Two spaces separate the art part from the music part when both are shown.
                    builder.append("  ");
                }
                builder.append(art);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_category_painting);
                drawable.setBounds(0, 0, textSize, textSize);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The art span is measured from the builder's end, covering the last three
                // characters, because music text may come before it.
                builder.setSpan(span, builder.length() - art.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                if (BaseApplication.screenWidth <= 540) {
                    if (art_name.length() > 2) {
                        builder.append(art_name.substring(0, 2)).append("...");
                    } else {

                        builder.append(art_name);
                    }
                } else {
                    if (art_name.length() > 4) {
                        builder.append(art_name.substring(0, 4)).append("...");
                    } else {

                        builder.append(art_name);
                    }
                }
            }
            tv_teacher.setText(builder);

        } else {
            // With neither teacher bound, the arrow is hidden and the text is pinned right,
            // matching the rule used on the account row.
            tv_teacher.setText("未绑定");
            iv_7_teacher.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_teacher.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv_teacher.setLayoutParams(params);
        }

    }

    @Subscribe
    public void subscribeRemoveDiscussionEvent(RemoveDiscussionEvent event) {
        // Only the labels are reset; mLoginInfo is left unchanged.
        tv_classroom.setText("未绑定");
        tv_teacher.setText("未绑定");
    }

    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {
        // Acts only for classroom discussions, those with an id above 0, when the removal came
        // from another user. It then clears class, teacher, school and student-number fields,
        // persists them and refreshes the rows.
        if (event.mDiscussionBean.classroom_id > 0 && event.fromId != StringUtils.parseInt(mLoginInfo.uid)) {
            mLoginInfo.room_name = "";
            mLoginInfo.room_id = "0";
            mLoginInfo.admin_id = "0";
            mLoginInfo.teacher_name = "";
            mLoginInfo.art_teacher_name = "";
            mLoginInfo.art_admin_id = "0";
            mLoginInfo.school_id = "0";
            mLoginInfo.school_name = "";
            mLoginInfo.student_no = "";
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            setViews();
        }
    }

    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        // Renaming and creating a discussion both go through updateLoginInfoFromDis.
        updateLoginInfoFromDis(event.discussionBean);
    }

    @Subscribe
    public void subscribeCreateDiscussionMessageEvent(CreateDiscussionMessageEvent event) {
        updateLoginInfoFromDis(event.discussionBean);
    }

    private void updateLoginInfoFromDis(DiscussionBean discussionBean) {
        // Only classroom discussions update the room. The label shows the discussion name alone,
        // without the grade prefix that setRoomName adds.
        if (discussionBean.classroom_id > 0) {
            mLoginInfo.room_id = String.valueOf(discussionBean.classroom_id);
            mLoginInfo.room_name = discussionBean.dis_name;
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            tv_classroom.setText(mLoginInfo.room_name);
        }
    }
}
