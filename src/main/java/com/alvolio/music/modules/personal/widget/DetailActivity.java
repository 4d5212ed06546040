/*
 * Shows and edits the logged-in student's profile: photo, name, sex, school, student number, grade
 * and term, and bound teacher, all first filled from mLoginInfo in initData. A row tap reaches
 * click, which opens another screen, opens a dialog or wheel popup, or starts a request. Every
 * server edit goes through iModifyInfoPresenter with the field type recording which kind was sent,
 * and modifyCallback reads type to decide how to apply the reply to mLoginInfo before handing it
 * to AppContext.updateLoginInfo. The photo takes a longer path: permission request, album or
 * camera, crop, upload, then uploadCallback issues the head-image modify. Changes made on other
 * screens arrive as Otto events that refresh the rows, and onResume redraws the red markers.
 */
package com.alvolio.music.modules.personal.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.personal.presenter.GetCfgPresenterImpl;
import com.alvolio.music.modules.personal.presenter.IGetCfgPresenter;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IGetCfgView;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.GetCfgRequest;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.GetCfgResponse;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.yongchun.library.view.ImageCropActivity;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息管理界面
 */
public class DetailActivity extends StudentBaseActivity implements IModifyInfoView, IUploadView, IGetCfgView {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_grade_term)
    TextView tv_grade_term;
    @Bind(R.id.tv_teacher)
    TextView tv_teacher;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.photo)
    SimpleDraweeView photo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_stu_number)
    TextView tv_stu_number;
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

    /**
     * Request codes for startActivityForResult; onActivityResult handles both the same way except
     * for where the image path comes from, and they must stay distinct from 100 (school screen)
     * and ImageCropActivity.REQUEST_CROP.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    private File imgFile;
    /**
     * Position of the current sex in sexNames, where 0 is 女 and 1 is 男. It is first filled
     * from mLoginInfo.sex ("1" means male, matching position 1). The sex dialog's checked item
     * comes from it, and it is committed only after the server accepts the change.
     */
    private int index = 1;
    @SuppressWarnings("all")
    private final String[] sexNames = {"女", "男"};
    /**
     * Kind of the last modify request, one of the ModifyInfoConstants values; it must be set
     * before iModifyInfoPresenter.modify is called, because modifyCallback reads it to interpret
     * the reply.
     */
    private int type;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on that
     * thread; uploadCallback posts the new head-image path here (what 1, obj holds the path) and
     * the display into photo happens there.
     */
    private final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ImageLoaderUtils.display(String.valueOf(msg.obj), photo);
            }
        }
    };
    /**
     * theLarge is the absolute path of the file the camera writes to; it is set in
     * goToSelectPicture before the camera starts and read in onActivityResult, because the
     * camera's result intent is not used for the path.
     */
    private String theThumbnail;
    private String theLarge;
    private Bitmap bitmapPhoto;
    private IUploadPresenter iUploadPresenter;
    private SelectPopupWindow1 selectPopupWindow;
    /**
     * Wheel labels loaded from resources in initData; wheel positions index into these arrays.
     */
    private String[] gradeDatas, termDatas;
    /**
     * Grade, semester and paper range for the next grade/term request, seeded from mLoginInfo. The
     * popup overwrites the first two before sending, while currentPaper is never changed here, so
     * the stored paper range is sent back as it was.
     */
    private int currentGrade;
    private int currentSemester;
    private int currentPaper;
    private IModifyInfoPresenter iModifyInfoPresenter;
    private IGetCfgPresenter iGetCfgPresenter;
    private static final int STUDENT_NO = 2;
    /**
     * Teacher names keyed by teacher id, filled from the school screen's result (request 100) or
     * from the config reply; showSelectTeacher reads its map.
     */
    private ModifyInfoResponse.Data teacher_data;
    /**
     * Id picked in the teacher popup, held until modifyCallback copies it into
     * mLoginInfo.admin_id.
     */
    private String selectedTeacherId;

    @Override
    protected void initEvent() {
    }


    /**
     * Fills every row from mLoginInfo. sex must hold a number, since Integer.parseInt is used on
     * it: 1 shows male and any other number shows female, and the same number becomes the starting
     * index for the sex dialog.
     */
    @Override
    protected void initData() {
        super.initData();
        gradeDatas = getResources().getStringArray(R.array.choose_grade_personal);
        termDatas = getResources().getStringArray(R.array.choose_term_personal);
        currentGrade = mLoginInfo.grade;
        currentSemester = mLoginInfo.semester;
        currentPaper = mLoginInfo.paper_range;
        tv_name.setText(mLoginInfo.name);
        tv_account.setText(mLoginInfo.account);
        tv_school.setText(mLoginInfo.school_name);
        tv_sex.setText(Integer.parseInt(mLoginInfo.sex) == 1 ? getResources().getString(R.string.male) : getResources().getString
            (R.string.female));
        tv_stu_number.setText(mLoginInfo.student_no);
        tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
        index = Integer.parseInt(mLoginInfo.sex);
        // An admin_id or room_id that parses to 0 means none is bound, so the teacher or classroom
        // row is left empty instead of showing a stale name.
        tv_teacher.setText(StringUtils.parseInt(mLoginInfo.admin_id) == 0 ? "" : mLoginInfo.teacher_name);
        tv_classroom.setText(StringUtils.parseInt(mLoginInfo.room_id) == 0 ? "" : mLoginInfo.room_name);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_detail);
    }

    @Override
    public void initPresenter() {
        // Each presenter receives this activity as its view, and their replies come back through
        // modifyCallback, uploadCallback and getCfgCallback; click and the photo path call them,
        // so they must exist before the first tap.
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
        iUploadPresenter = new UploadPresenterImpl(this);
        iGetCfgPresenter = new GetCfgPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Markers are rechecked every time the screen comes back, so changes written into
        // mLoginInfo meanwhile, such as by subscribeSchool, are reflected.
        initRed();
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // displayBySex receives the sex along with the image path; modifyCallback calls it again
        // after a sex change.
        ImageLoaderUtils.displayBySex(this, photo, mLoginInfo.head_img, mLoginInfo.sex);
    }


    /**
     * Shows a red marker beside school, student number and teacher when the value is unset,
     * meaning empty or the string "0"; subscribeSchool writes "0" into student_no and admin_id, so
     * changing school brings both of those markers back on the next resume.
     */
    private void initRed() {
        if (!StringUtils.isEmpty(mLoginInfo.school_id) && !"0".equals(mLoginInfo.school_id)) {
            tv_school_red.setVisibility(View.GONE);
        } else {
            tv_school_red.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(mLoginInfo.student_no) && !"0".equals(mLoginInfo.student_no)) {
            tv_stu_no_red.setVisibility(View.GONE);
        } else {
            tv_stu_no_red.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(mLoginInfo.admin_id) && !"0".equals(mLoginInfo.admin_id)) {
            tv_teacher_red.setVisibility(View.GONE);
        } else {
            tv_teacher_red.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
        grantResults) {
        // Forwards the system's answer to PermissionsManager, which then runs the
        // PermissionsResultAction waiting in readLocationImage; without this the photo flow stops
        // after the permission prompt.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * NAME and STUDENT_NO are both passed to ModifyNameActivity under the "flag" key, so the two
     * values must stay different.
     */
    private static final int NAME = 1;

    /**
     * Dispatches on the row id wired by the view binder; rows open another screen, open a dialog
     * or popup whose OK button sends the request, or, for rl_teacher, fetch config first.
     */
    @OnClick({R.id.rl_photo, R.id.rl_name, R.id.rl_sex, R.id.rl_account, R.id.rl_school, R.id.rl_stu_number, R.id.rl_grade_term, R.id.rl_teacher})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_photo://选择图片

                readLocationImage();
                break;
            case R.id.rl_name:
                // The name can be opened for editing only while no student number is set (empty or
                // "0"); subscribeStudentNo also disables tv_name once a number is assigned.
                if ("0".equals(mLoginInfo.student_no) || StringUtils.isEmpty(mLoginInfo.student_no)) {
                    Bundle nameBundle = new Bundle();
                    nameBundle.putInt("flag", NAME);
                    toActivity(ModifyNameActivity.class, nameBundle);
                }
                break;
            case R.id.rl_sex:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                // The dialog opens on index and writes each tap back into index at once; OK then
                // sends String.valueOf(index), e.g. "1" for 男, and modifyCallback uses the same
                // index to update the row.
                builder.setSingleChoiceItems(sexNames, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        index = which;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // type is set before modify so that modifyCallback treats the reply as a
                        // sex change.
                        DetailActivity.this.type = ModifyInfoConstants.MODIFY_SEX;
                        showProgress("正在修改...请稍后");
                        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(DetailActivity.this.mLoginInfo.uid),
                            DetailActivity.this.type, String.valueOf(index)));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            case R.id.rl_school:
                // Request code 100 makes onActivityResult keep the teacher list the school screen
                // returns; the chosen school itself arrives through subscribeSchool.
                toActivityForResult(ModifySchoolActivity.class, 100);
                break;
            case R.id.rl_stu_number:
                // A student number needs a bound school: a school_id of 0 shows a toast instead of
                // opening the editor.
                if (Integer.parseInt(mLoginInfo.school_id) == 0) {
                    showToast("必须先绑定学校才能设置学号");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", STUDENT_NO);
                    toActivity(ModifyNameActivity.class, bundle);
                }
                break;
            case R.id.rl_grade_term:
                showSelectedGrade(tv_grade_term);
                break;
            case R.id.rl_teacher:
                iGetCfgPresenter.getCfg(new GetCfgRequest(StringUtils.parseInt(mLoginInfo.school_id)));
                break;
            default:
                break;
        }

    }

    /**
     * Shows one wheel of teacher names starting on the first entry; on OK the chosen position is
     * mapped back to a name and an id, the name is shown at once and MODIFY_TEACHER is sent with
     * the id.
     */
    private void showSelectTeacher(final TextView view) {
        selectPopupWindow = new SelectPopupWindow1(this);
        selectPopupWindow.setType(R.string.bound_teacher);
        // The wheel is registered under the key "", which is the key getValues() is read with in
        // the OK handler.
        selectPopupWindow.addWheelView("", teacher_data.teacher_data.values().toArray(new String[0]), 0);
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                // The local type shadows the field, so the field is assigned explicitly for
                // modifyCallback to read.
                int type = ModifyInfoConstants.MODIFY_TEACHER;
                DetailActivity.this.type = type;
                // Names and ids come from values() and keySet() of the same unchanged map, whose
                // iteration orders match, so position i gives one teacher's name and id; e.g. with
                // entries "7"→A then "9"→B, position 1 shows B and sends "9".
                int index = (int) selectPopupWindow.getValues().get("");
                // The name is shown before the reply arrives; modifyCallback clears it if the
                // server returns a code above 0.
                tv_teacher.setText(teacher_data.teacher_data.values().toArray(new String[0])[index]);
                selectedTeacherId = teacher_data.teacher_data.keySet().toArray(new String[0])[index];
                iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid), type, selectedTeacherId));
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
     * Two wheels, grade and term, open on the current values; on OK the chosen positions are
     * turned back into grade and semester numbers, shown in the row and sent as
     * "grade:semester:paper".
     */
    private void showSelectedGrade(final TextView view) {
        selectPopupWindow = new SelectPopupWindow1(this);
        selectPopupWindow.setType("选择年级");
        // dealGradeIndex turns the stored grade into a wheel position, and semester is 1-based, so
        // its position is semester - 1.
        selectPopupWindow.addWheelView("年级", gradeDatas, dealGradeIndex(currentGrade));
        selectPopupWindow.addWheelView("学期", termDatas, currentSemester - 1);
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                int termIndex = (int) selectPopupWindow.getValues().get("学期");
                int gradeIndex = (int) selectPopupWindow.getValues().get("年级");
                // Row text is the grade label at the chosen position, with a negative position
                // clamped to 0, followed by the term string for termIndex + 1.
                view.setText(gradeDatas[(gradeIndex > 0 ? gradeIndex : 0)] + StringUtils.getTermStr(termIndex + 1));
                type = ModifyInfoConstants.MODIFY_TERM_SEMESTER;
                // Example: grade wheel at 0 and term wheel at 1 give dealSelectedGrade(1) = 4 and
                // semester 2, so with a paper range of 3 the value sent is "4:2:3"; these fields
                // reach mLoginInfo only when modifyCallback sees code 0.
                currentGrade = dealSelectedGrade(gradeIndex + 1);
                currentSemester = termIndex + 1;
                iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), type, currentGrade + ":" +
                    currentSemester + ":" + currentPaper));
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
     * Maps a stored grade to its position in gradeDatas: grades 4 to 9 take positions 0 to 5 and
     * grades 1 to 3 take positions 6 to 8, so grade 1 gives 6. Any other grade, including 0, falls
     * to position 0.
     */
    private int dealGradeIndex(int grade) {
        int result = 0;
        switch (grade) {
            case 1:
                result = 6;
                break;
            case 2:
                result = 7;
                break;
            case 3:
                result = 8;
                break;
            case 4:
                result = 0;
                break;
            case 5:
                result = 1;
                break;
            case 6:
                result = 2;
                break;
            case 7:
                result = 3;
                break;
            case 8:
                result = 4;
                break;
            case 9:
                result = 5;
                break;
        }
        return result;
    }

    /**
     * Inverse of dealGradeIndex, taking the wheel position plus one: 1 to 6 give grades 4 to 9,
     * and 7 to 9 give grades 1 to 3. Round trip: grade 2 gives position 7, plus one is 8, which
     * gives grade 2. Values outside 1 to 9 return 0.
     */
    private int dealSelectedGrade(int gradeIndex) {
        int result = 0;
        switch (gradeIndex) {
            case 1:
                result = 4;
                break;
            case 2:
                result = 5;
                break;
            case 3:
                result = 6;
                break;
            case 4:
                result = 7;
                break;
            case 5:
                result = 8;
                break;
            case 6:
                result = 9;
                break;
            case 7:
                result = 1;
                break;
            case 8:
                result = 2;
                break;
            case 9:
                result = 3;
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK, so a cancelled pick, camera, crop or school
        // screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album and camera both lead into the crop screen: the album result carries a
                // content Uri that ImageUtils turns into a file path, while the camera has already
                // written to theLarge.
                case ACTION_TYPE_ALBUM:
                case ACTION_TYPE_PHOTO:
                    String imagePath = "";
                    if (requestCode == ACTION_TYPE_ALBUM) {
                        Uri imageUri = data.getData();
                        if (imagePath != null) {
                            imagePath = ImageUtils.getImagePath(imageUri, this);
                        }
                    } else if (requestCode == ACTION_TYPE_PHOTO) {
                        imagePath = theLarge;
                    }
                    //把选中的图片交给剪裁工具
                    ImageCropActivity.startCrop(this, imagePath);
                    break;
                case ImageCropActivity.REQUEST_CROP:
                    // The crop screen returns its output file path in the "outputPath" extra; that
                    // file is what gets uploaded, and uploadCallback continues the flow once the
                    // upload succeeds.
                    String imagePth = data.getStringExtra("outputPath");
                    imgFile = new File(imagePth);
                    if (imgFile != null) {
                        // Progress is shown on start and hidden on finish; onFailed switches to
                        // the UI thread itself before hiding the progress and showing a toast.
                        iUploadPresenter.upload(imgFile, new UIProgressListener() {
                            @Override
                            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                            }

                            @Override
                            public void onFailed(Object tag) {
                                DetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgress();
                                        showToast("上传图片失败");
                                    }
                                });
                            }

                            @Override
                            public void onUIStart(long currentBytes, long contentLength, boolean done) {
                                super.onUIStart(currentBytes, contentLength, done);
                                showProgress("上传中");
                            }

                            @Override
                            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                                super.onUIFinish(currentBytes, contentLength, done);
                                hideProgress();
                                MyLogUtil.e("上传完成");
                            }
                        });
                    } else {
                        showToast("选择图片失败");
                    }
                    break;
                case 100:
                    // Teacher list from the school screen; getCfgCallback replaces it with the
                    // config reply's list before the picker opens.
                    teacher_data = data.getParcelableExtra("teacher_data");
                    break;
            }
        }
    }

    /**
     * Asks for storage read and camera together before offering the picture choice; both callbacks
     * check isPaused, so no dialog or toast is shown while the screen is in the background.
     */
    private void readLocationImage() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    handleSelectPicture();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(DetailActivity.this, "没有读取文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void handleSelectPicture() {
        // The tapped item's position goes to goToSelectPicture, where 0 is album and 1 is camera,
        // so the order of R.array.choose_picture must match.
        DialogHelp.getSelectDialog(this, getResources().getStringArray(R.array.choose_picture), new
            DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    goToSelectPicture(i);
                }
            }).show();
    }

    private void goToSelectPicture(int position) {
        Intent intent;
        Uri imageUri;
        switch (position) {
            case 0://从相册选择
                // Below KitKat a generic GET_CONTENT picker is used, and from KitKat on the pick
                // is from MediaStore's external images; both return under ACTION_TYPE_ALBUM.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                }
                break;
            case 1://拍照
                // The file name is music_ plus a 14-digit yyyyMMddHHmmss stamp, so photos taken in
                // different seconds get different files.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String savePath = "";
                //判断sd是否可用
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzmusic/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }
                // savePath stays empty when external storage is not mounted, and then the camera
                // is not started.
                if (StringUtils.isEmpty(savePath)) {
                    UIHelper.showToast(this, "无法保存照片，请检查SD卡是否挂载");
                    return;
                }
                //照片命名
                String timeStamp = timeStampFormat.format(new Date());
                String fileName = "music_" + timeStamp + ".jpg";
                //拍照结果保存到该文件
                File out = new File(savePath, fileName);//必须先创建文件夹然后才能创建文件
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imageUri = Uri.fromFile(out);
                } else {
                    // 7.0 及以上通过 FileProvider 提供文件 Uri
                    imageUri = FileProvider.getUriForFile(this, "com.alvolio.music.fileprovider", out);
                }
                //该照片的绝对路径
                theLarge = savePath + fileName;
                // theLarge is already set when the camera starts, since onActivityResult reads it
                // for ACTION_TYPE_PHOTO; the camera writes to the Uri passed in EXTRA_OUTPUT.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, ACTION_TYPE_PHOTO);
                break;
        }
    }

    @Subscribe
    public void subscribeSchool(ModifySchoolEvent event) {
        mLoginInfo.school_name = event.currSchool.name;
        tv_school.setText(event.currSchool.name);
        mLoginInfo.school_id = String.valueOf(event.currSchool.id);
        mLoginInfo.student_no = "0";
        tv_stu_number.setText("");
        tv_teacher.setText("");
        tv_classroom.setText("");
        mLoginInfo.teacher_name = "";
        mLoginInfo.admin_id = "0";
        mLoginInfo.room_id = "0";
        mLoginInfo.room_name = "";
        AppContext.getInstance().updateLoginInfo(mLoginInfo);
        tv_name.setEnabled(true);
    }

    private boolean isModifyStuNo = false;

    @Subscribe
    public void subscribeStudentNo(ModifyStudentNoEvent event) {
        tv_stu_number.setText(event.student_no);
        tv_classroom.setText(event.room_name);
        tv_teacher.setText(event.teacher_name);
        tv_name.setText(event.name);
        tv_name.setEnabled(false);
        isModifyStuNo = true;
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent event) {
        tv_name.setText(event.name);
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        hideProgress();
        // Sex and photo changes are only applied when code is 0. The grade branch below stores the
        // new values and sends its event only when code is 0, and it shows the server message if
        // there is one.
        if (modifyInfoResponse.code == 0 && type == ModifyInfoConstants.MODIFY_SEX) {
            // index still holds the value that was sent, so 0 shows 女 and stores sex "0".
            tv_sex.setText(sexNames[index]);
            mLoginInfo.sex = String.valueOf(index);
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            ImageLoaderUtils.displayBySex(this, photo, mLoginInfo.head_img, mLoginInfo.sex);
            sendEvent(new SexChangeEvent(index));
        } else if (modifyInfoResponse.code == 0 && type == ModifyInfoConstants.MODIFY_HEAD) {
            showToast("修改头像成功");
        } else if (type == ModifyInfoConstants.MODIFY_TERM_SEMESTER) {
            if (!TextUtils.isEmpty(modifyInfoResponse.msg)) {
                showToast(modifyInfoResponse.msg);
            }
            if (modifyInfoResponse.code == 0) {
                mLoginInfo.grade = currentGrade;
                mLoginInfo.semester = currentSemester;
                mLoginInfo.paper_range = currentPaper;
                AppContext.getInstance().updateLoginInfo(mLoginInfo);
                sendEvent(new ModifyGradeSemesterEvent(currentGrade, currentSemester, currentPaper));
            }
        }
        // Teacher replies are checked outside the chain above: a code above 0 clears the name
        // shown by showSelectTeacher, while any other code stores selectedTeacherId and the shown
        // name in mLoginInfo and hides the red marker.
        if (type == ModifyInfoConstants.MODIFY_TEACHER) {
            if (modifyInfoResponse.code > 0) {
                tv_teacher.setText("");
            } else {
                mLoginInfo.admin_id = selectedTeacherId;
                mLoginInfo.teacher_name = tv_teacher.getText().toString();
                AppContext.getInstance().updateLoginInfo(mLoginInfo);
                tv_teacher_red.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void uploadCallback(UploadPhotoResponse uploadPhotoResponse) {
        type = ModifyInfoConstants.MODIFY_HEAD;
        Message message = Message.obtain();
        message.obj = uploadPhotoResponse.img_path;
        message.what = 1;
        handler.sendMessage(message);
        mLoginInfo.head_img = uploadPhotoResponse.img_path;
        AppContext.getInstance().updateLoginInfo(mLoginInfo);
        sendEvent(new ModifyPhotoEvent(uploadPhotoResponse.img_path));
        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), type, uploadPhotoResponse.img_path));
    }

    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmapPhoto != null) {
            bitmapPhoto.recycle();
        }
    }

    @Override
    public void getCfgCallback(GetCfgResponse getCfgResponse) {
        // Wraps the teacher list from the config response in a ModifyInfoResponse.Data so that
        // showSelectTeacher can read it the same way as the teacher data returned by the school
        // screen. A school with no teachers (or no school) gets no picker, as there is none to pick.
        teacher_data = new ModifyInfoResponse.Data();
        teacher_data.teacher_data = getCfgResponse.data.teacher_arr;
        if (teacher_data.teacher_data != null && !teacher_data.teacher_data.isEmpty()) {
            showSelectTeacher(tv_teacher);
        }
    }


    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent) {
        if (udpEvent.udpMessage.code == UDPMessage.CODE_MODIFY_SUTDENT_INFO) {
            String name = mLoginInfo.name;
            if (StringUtils.isEmpty(name)) {
                tv_name.setText((String) SharedPreferencesUtils.getParam(this, "account", ""));
            } else {
                tv_name.setText(name);
            }
            tv_stu_number.setText(mLoginInfo.student_no);
            tv_classroom.setText(mLoginInfo.room_name);
        }
    }
}
