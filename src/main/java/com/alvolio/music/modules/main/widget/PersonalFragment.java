/*
 * Shows the signed-in student's profile (photo, sex icon, name, VIP mark, phone, student number,
 * school, teachers and class) from a LoginInfo record read from the app database. initData loads
 * that record into mLoginInfo, initView fills the rows from it, and onResume refreshes the
 * missing-student-number marker. The private set helpers each fill one row from mLoginInfo, and
 * setViews runs them together. click opens the detail, binding, settings and help screens, and the
 * @Subscribe handlers take Otto bus events to redraw rows, some also reloading mLoginInfo from the
 * database or editing it and saving it through updateLoginInfo.
 */
package com.alvolio.music.modules.main.widget;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogFragmentWithTipForTeacher;
import com.alvolio.music.event.BindAccountEvent;
import com.alvolio.music.event.BindPhoneEvent;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.event.CreateDiscussionMessageEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.CompatibleBindStudentIdActivity;
import com.alvolio.music.modules.personal.widget.AboutActivity;
import com.alvolio.music.modules.personal.widget.BindPhoneActivity;
import com.alvolio.music.modules.personal.widget.CallCenterActivity;
import com.alvolio.music.modules.personal.widget.DetailActivity;
import com.alvolio.music.modules.personal.widget.SettingsActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;

/**
 * 个人界面
 */
public class PersonalFragment extends StudentBaseFragment {

    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_tel)
    TextView tv_tel;
    @Bind(R.id.tv_tel_red)
    TextView tv_tel_red;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.rl_stu_number)
    RelativeLayout rl_stu_number;
    @Bind(R.id.iv_flag)
    ImageView iv_flag;
    @Bind(R.id.tv_teacher)
    TextView tv_teacher;
    @Bind(R.id.tv_stu_number_1)
    TextView tv_stu_number_1;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_classroom)
    TextView tv_classroom;
    @Bind(R.id.tv_stu_no_red)
    TextView tv_stu_no_red;
    @Bind(R.id.tv_teacher_red)
    TextView tv_teacher_red;
    @Bind(R.id.iv_4_iv_stu_number)
    ImageView iv_4_iv_stu_number;
    @Bind(R.id.iv_7_teacher)
    ImageView iv_7_teacher;
    @Bind(R.id.iv_set)
    ImageView iv_set;

    /**
     * Loaded in initData, reloaded by some handlers, and read by nearly every method, so initData must run before
     * initView, onResume and the handlers; some handlers write to this copy and save it back
     * through updateLoginInfo.
     */
    private LoginInfo mLoginInfo;
    /**
     * Created on the first teacher tap and reused afterwards.
     */
    private DialogFragmentWithTipForTeacher mTeacherDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onResume() {
        super.onResume();
        initRed();
    }

    /**
     * The red student-number marker shows when student_no is empty or "0", both treated as not
     * bound; running from onResume makes it follow mLoginInfo each time the fragment returns.
     */
    private void initRed() {
        //学号
        if (StringUtils.isEmpty(mLoginInfo.student_no) || "0".equals(mLoginInfo.student_no)) {
            tv_stu_no_red.setVisibility(View.VISIBLE);
        } else {
            tv_stu_no_red.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Reads the record once; later changes from other screens reach this copy only through the
        // handlers that reload it.
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
    }

    @Override
    public void initView() {
        //设置用户头像和显示用户信息

        dealPhoto(mLoginInfo);

        UIHelper.updatePhoto(getContext(), photo);
        // vip_id that is empty, the literal text "null" or "0" all mean no VIP and hide the flag;
        // any other value, e.g. "5", shows it.
        if (StringUtils.isEmpty(mLoginInfo.vip_id) || "null".equals(mLoginInfo.vip_id) || "0".equals(mLoginInfo.vip_id)) {
            iv_flag.setVisibility(View.GONE);
        } else {
            iv_flag.setVisibility(View.VISIBLE);
        }
        tv_name.setText(mLoginInfo.name);
        // Same not-bound test as initRed: student_no "0" gives 学号：未绑定, while "1024" gives 学号：1024.
        if (StringUtils.isEmpty(mLoginInfo.student_no) || mLoginInfo.student_no.equals("0")) {
            tv_account.setText("学号：未绑定");
        } else {
            tv_account.setText("学号：" + mLoginInfo.student_no);
        }
        //初始化绑定手机界面状态
        setPhoneNum();
        //个性化显示学校，教师等信息
        setViews();
    }


    /**
     * Each listed id opens one screen; the phone and feedback taps first report a count through
     * CommonUtils.getCountByUmeng. An id with no case falls through the switch with no effect.
     */
    @OnClick({R.id.photo, R.id.rl_stu_number, R.id.rl_teacher, R.id.rl_tel, R.id.rl_feedback, R.id.rl_about, R.id.iv_set})
    public void click(View view) {
        switch (view.getId()) {
            //点击头像进入个人详情页面
            case R.id.photo:
                toActivity(DetailActivity.class);
                break;
            //学号
            case R.id.rl_stu_number:
                // Student-number binding can only be opened once a phone is bound; a mobile that
                // is empty or "0" leaves the tap with no action.
                if (StringUtils.isEmpty(mLoginInfo.mobile) || "0".equals(mLoginInfo.mobile)) {
                    // 未绑定手机号时不处理
                } else {
                    //已经绑定
                    toActivity(CompatibleBindStudentIdActivity.class);
                }
                break;
            //点击显示老师
            case R.id.rl_teacher:
                // Reads the shown text rather than the record: setTeacherName writes 未绑定 when
                // neither teacher id is set, and then the tap does nothing.
                if (StringUtils.isEmpty(tv_teacher.getText().toString()) || "未绑定".equals(tv_teacher.getText().toString())) {
                } else {
                    // Names come straight from mLoginInfo, so the dialog gets full names even when
                    // the row shows them cut to two or four characters.
                    showTeacherDialog(mLoginInfo.teacher_name, mLoginInfo.art_teacher_name);
                }
                break;
            //绑定手机号
            case R.id.rl_tel:
                CommonUtils.getCountByUmeng(getContext(), UMengType.CLICK_BIND_PHONE);
                toActivity(BindPhoneActivity.class);
                break;
            //联系我们
            case R.id.rl_feedback:
                CommonUtils.getCountByUmeng(getContext(), UMengType.CLICK_FEEDBACK);
                toActivity(CallCenterActivity.class);
                break;
            //关于我们
            case R.id.rl_about:
                toActivity(AboutActivity.class);
                break;
            //设置
            case R.id.iv_set:
                toActivity(SettingsActivity.class);
                break;
        }
    }

    /**
     * Overwrites both names on the single dialog before each show, so no name from an earlier show
     * remains.
     */
    private void showTeacherDialog(String music, String art) {
        if (mTeacherDialog == null) {
            mTeacherDialog = new DialogFragmentWithTipForTeacher();
        }
        mTeacherDialog.setMusicTeacher(music);
        mTeacherDialog.setArtTeacher(art);
        DialogHelp.showSpecifiedFragmentDialog(mTeacherDialog);
    }

    /**
     * Redraws school, student number, teachers, class, the student-number marker and the photo,
     * all except the photo from mLoginInfo, so callers that change the record assign mLoginInfo
     * first. The phone row and tv_name are not touched here.
     */
    private void setViews() {
        //设置学生学校
        setSchoolName();
        //设置学生学号
        setStuAccount();
        // 设置学生老师
        setTeacherName();
        //设置班课名称
        setRoomName();
        //学号未绑定提示
        initRed();
        // A second database read, separate from mLoginInfo, used only for the sex icon and photo.
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        //查询数据库，进行个性化头像处理
        dealPhoto(loginInfo);
    }

    /**
     * Does nothing for a null record. sex "1" picks the male icon; "0" and any other non-null
     * value, such as "", pick the female icon.
     */
    private void dealPhoto(LoginInfo loginInfo) {
        if (loginInfo != null) {
            //设置个性化头像
            switch (loginInfo.sex) {
                case "0":
                    iv_sex.setBackgroundResource(R.mipmap.female);
                    break;
                case "1":
                    iv_sex.setBackgroundResource(R.mipmap.male);
                    break;
                default:
                    iv_sex.setBackgroundResource(R.mipmap.female);
                    break;
            }
            UIHelper.updatePhoto(getContext(), photo);
        }
    }

    /**
     * 设置绑定的手机号是否显示正确
     */
    private void setPhoneNum() {
        // An empty mobile or "0" counts as unbound: the red marker shows and the text becomes 未绑定;
        // otherwise the number itself is shown and the marker hidden.
        if (StringUtils.isEmpty(mLoginInfo.mobile) || mLoginInfo.mobile.equals("0")) {
            tv_tel_red.setVisibility(View.VISIBLE);
            tv_tel.setText("未绑定");
        } else {
            tv_tel.setText(mLoginInfo.mobile);
            tv_tel_red.setVisibility(View.GONE);
        }
    }

    /**
     * 校名
     */
    private void setSchoolName() {
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            tv_school.setText("未绑定");
        } else {
            tv_school.setText(mLoginInfo.school_name);
        }
    }

    /**
     * 设置学号显示和布局
     */
    private void setStuAccount() {
        // This row is driven by account, not student_no, with the same empty-or-"0" test.
        if (StringUtils.isEmpty(mLoginInfo.account) || "0".equals(mLoginInfo.account)) {
            tv_stu_number_1.setText("未绑定");
        } else {
            tv_stu_number_1.setText(mLoginInfo.account);
            // 如果手机号没有绑定，隐藏钩子，顶格显示内容
            if (StringUtils.isEmpty(mLoginInfo.mobile) || "0".equals(mLoginInfo.mobile)) {
                iv_4_iv_stu_number.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_stu_number_1.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tv_stu_number_1.setLayoutParams(params);
            }
        }
    }

    /**
     * 老师
     */
    private void setTeacherName() {
        // A teacher counts as present when its admin id is neither empty nor "0"; a name is only
        // shown for a present teacher.
        boolean existMusicTeacher = false;
        boolean existArtTeacher = false;
        String musicTeacherId = mLoginInfo.admin_id;
        String artTeacherId = mLoginInfo.art_admin_id;
        String musicTeacherName = mLoginInfo.teacher_name;
        String artTeacherName = mLoginInfo.art_teacher_name;

        if (!"0".equals(musicTeacherId) && !StringUtils.isEmpty(musicTeacherId)) {
            existMusicTeacher = true;
        }
        if (!"0".equals(artTeacherId) && !StringUtils.isEmpty(artTeacherId)) {
            existArtTeacher = true;
        }
        //如果没有老师那么文本后面的钩子不要显示。
        String musicStr = "music";
        String artStr = "art";
        // Icons are sized to the text's pixel size so they match the line, e.g. 42 px text gives
        // 42 × 42 icons.
        int textSize = (int) tv_teacher.getTextSize();
        // With neither teacher the row reads 未绑定, the arrow is hidden and the text moves to the
        // right edge, the same layout change as the student-number row.
        if (!existArtTeacher && !existMusicTeacher) {
            tv_teacher.setText("未绑定");
            iv_7_teacher.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_teacher.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv_teacher.setLayoutParams(params);
        } else {

            SpannableStringBuilder ssb = new SpannableStringBuilder();

            if (existMusicTeacher) {
                ssb.append(musicStr);
                Drawable teacher1Drawable = getResources().getDrawable(R.mipmap.icon_category_music);
                teacher1Drawable.setBounds(0, 0, textSize, textSize);
                ImageSpan imageSpan1 = new ImageSpan(teacher1Drawable, ImageSpan.ALIGN_BASELINE);
                // Music always comes first, so its span covers offsets 0 to 5, the word music.
                ssb.setSpan(imageSpan1, 0, musicStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");

                // At a screenWidth of 540 or less a name keeps its first two characters, on wider
                // screens four, with ... added when cut; e.g. a five-character name becomes its
                // first four plus ... at width 1080, and a two-character name stays whole at 540.
                if (BaseApplication.screenWidth <= 540) {
                    //小屏适配
                    if (musicTeacherName.length() > 2) {
                        ssb.append(musicTeacherName.substring(0, 2)).append("...");
                    } else {
                        ssb.append(musicTeacherName);
                    }
                } else {

                    if (musicTeacherName.length() > 4) {
                        ssb.append(musicTeacherName.substring(0, 4)).append("...");
                    } else {
                        ssb.append(musicTeacherName);
                    }
                }

            }
            if (existArtTeacher) {
                if (existMusicTeacher) {
                    // Two spaces separate the art entry from the music entry, only when both are
                    // present.
                    ssb.append("  ");
                }
                ssb.append(artStr);
                Drawable teacher1Drawable = getResources().getDrawable(R.mipmap.icon_category_painting);
                teacher1Drawable.setBounds(0, 0, textSize, textSize);
                ImageSpan imageSpan1 = new ImageSpan(teacher1Drawable, ImageSpan.ALIGN_BASELINE);
                // The span is placed from the end because the art text's offset depends on the
                // music text before it; e.g. "music AB" plus two spaces is 10 long, adding art
                // makes 13, so the span covers 10 to 13.
                ssb.setSpan(imageSpan1, ssb.length() - artStr.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");


                if (BaseApplication.screenWidth <= 540) {
                    //小屏适配
                    if (artTeacherName.length() > 2) {
                        ssb.append(artTeacherName.substring(0, 2)).append("...");
                    } else {
                        ssb.append(artTeacherName);
                    }
                } else {
                    if (artTeacherName.length() > 4) {
                        ssb.append(artTeacherName.substring(0, 4)).append("...");
                    } else {
                        ssb.append(artTeacherName);
                    }
                }

            }
            tv_teacher.setText(ssb);
        }
    }

    /**
     * 年级+班课名称
     */
    private void setRoomName() {
        // Only grades 1 to 15 are shown, converted by StringUtils.getGradeStr; 0, negatives and 16
        // or more read 未绑定. A room name, when present, follows the grade after one space.
        if (mLoginInfo.grade <= 15 && mLoginInfo.grade >= 1) {
            String gradeStr = StringUtils.getGradeStr(mLoginInfo.grade);
            if (StringUtils.isEmpty(mLoginInfo.room_name)) {
                tv_classroom.setText(gradeStr);
            } else {
                String str = gradeStr + " " + mLoginInfo.room_name;
                tv_classroom.setText(str);
            }
        } else {
            tv_classroom.setText("未绑定");
        }
    }

    /**
     * 回调通知设置或更新手机号,重新设置是否显示未绑定手机号
     */
    @Subscribe
    public void bindPhoneCallBack(BindPhoneEvent event) {
        // Reads mobile from the current mLoginInfo, which this handler does not reload.
        setPhoneNum();
    }

    /**
     * 绑定账号回调
     */
    @Subscribe
    public void bindAccountCallBack(BindAccountEvent event) {
        // Stored account and password default to empty strings; the password is MD5-hashed before
        // BaseRequestHeader.createAuth gets the pair. Only the account row is then redrawn, from
        // the current mLoginInfo.
        String account = (String) SharedPreferencesUtils.getParam(getContext(), "account", "");
        String pwd = MD5.getMD5Code((String) SharedPreferencesUtils.getParam(getContext(), "password", ""));
        BaseRequestHeader.createAuth(account, pwd);
        setStuAccount();
    }


    /**
     * 修改头像
     */
    @Subscribe
    public void subscribeName(ModifyPhotoEvent event) {
        // Draws event.head_img into the photo with Glide; neither the record nor iv_sex is
        // changed.
        ImageLoaderUtils.displayImageByGlide(getContext(), event.head_img, photo);
    }

    /**
     * 性别修改之后，显示事件
     */
    @Subscribe
    public void subscribeSex(SexChangeEvent event) {
        // Same mapping as dealPhoto but by int index: 1 is male, while 0 and any other value are
        // female.
        switch (event.index) {
            case 0:
                iv_sex.setBackgroundResource(R.mipmap.female);
                break;
            case 1:
                iv_sex.setBackgroundResource(R.mipmap.male);
                break;
            default:
                iv_sex.setBackgroundResource(R.mipmap.female);
                break;
        }
        UIHelper.updatePhoto(getContext(), photo);
    }

    /**
     * 回调通知升级为vip
     */
    @Subscribe
    public void subscribeBuyPackageEvent(BuyPackageEvent event) {
        // The flag follows isSuccessful alone; vip_id is neither read nor updated here.
        if (event.isSuccessful) {
            iv_flag.setVisibility(View.VISIBLE);
        } else {
            iv_flag.setVisibility(View.GONE);
        }
    }

    /**
     * 回调通知修改了用户姓名
     */
    @Subscribe
    public void subscribeName(ModifyNameEvent event) {
        // Only the label changes; mLoginInfo.name keeps its old value until the record is
        // reloaded.
        tv_name.setText(event.name);
    }

    /**
     * 收到代码为203的UDP消息时，重新显示用户信息
     */
    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent) {

        // Only code 203 is handled; all other UDP messages are ignored. A fresh database copy is
        // read into mLoginInfo, which setViews draws from.
        if (udpEvent.udpMessage.code == UDPMessage.CODE_MODIFY_SUTDENT_INFO) {
            LoginInfo loginInfo = mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
            String name = loginInfo.name;
            // An empty name falls back to the stored login account, which defaults to empty.
            if (StringUtils.isEmpty(name)) {
                tv_name.setText((String) SharedPreferencesUtils.getParam(getContext(), "account", ""));
            } else {
                tv_name.setText(name);
            }
            if (StringUtils.isEmpty(loginInfo.student_no) || "0".equals(loginInfo.student_no)) {
                tv_account.setText("学号：未绑定");
            } else {
                tv_account.setText("学号：" + loginInfo.student_no);
            }
            // Runs after the name and number rows, redrawing school, teachers, class and photo
            // from the reloaded record.
            setViews();
        }
    }

    /**
     * 修改本学校的回调事件
     * 处理界面的显示数据
     */
    @Subscribe
    public void subscribeModifySchoolEvent(ModifySchoolEvent event) {
        // Changing school also clears student number, music teacher and class, then saves them.
        // The art teacher fields are kept, and mLoginInfo is replaced by the saved copy.
        LoginInfo loginInfo = mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        loginInfo.school_name = event.currSchool.name;
        if (StringUtils.isEmpty(event.currSchool.name)) {
            tv_school.setText("未绑定");
        } else {
            tv_school.setText(event.currSchool.name);
        }
        // The event's numeric id is stored as text, e.g. 37 becomes "37".
        loginInfo.school_id = String.valueOf(event.currSchool.id);
        //学号
        loginInfo.student_no = "0";
        tv_stu_number_1.setText("未绑定");

        // 清空老师信息
        loginInfo.teacher_name = "";
        loginInfo.admin_id = "0";
        tv_teacher.setText("未绑定");

        // 清空班课信息
        loginInfo.room_id = "0";
        loginInfo.room_name = "";
        tv_classroom.setText("未绑定");

        // 重新设置
        AppContext.getInstance().updateLoginInfo(loginInfo);

        tv_name.setEnabled(true);
        tv_stu_number_1.setTextColor(getResources().getColor(R.color.gray_shallow));
        tv_teacher.setTextColor(getResources().getColor(R.color.gray_shallow));
        tv_classroom.setTextColor(getResources().getColor(R.color.gray_shallow));
    }

    /**
     * 绑定学号成功的回调事件
     */
    @Subscribe
    public void subscribeStudentNo(ModifyStudentNoEvent event) {
        // Reloads the record first because setViews reads mLoginInfo; the event's name then
        // overrides tv_name, which stays disabled until a school change enables it.
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        setViews();
        tv_name.setText(event.name);
        tv_name.setEnabled(false);

    }

    /**
     * 被移除或教师解绑之后，收到的事件
     */
    @Subscribe
    public void subscribeRemoveDiscussionEvent(RemoveDiscussionEvent event) {
        // Only the labels change; the record and the red markers keep their values.
        tv_classroom.setText("未绑定");
        tv_teacher.setText("未绑定");

    }

    /**
     * 回调后刷新页面
     */
    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {
        // Acts only for a classroom discussion (classroom_id above 0) and only when the removal
        // came from someone else, comparing fromId with uid parsed as an int. E.g. classroom 8
        // removed by user 501 while uid is "502" clears school, both teachers, class and student
        // number, saves, and redraws.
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

    /**
     * 修改讨论组名称后刷新
     */
    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        updateLoginInfoFromDis(event.discussionBean);
    }

    /**
     * 创建讨论组后刷新
     */
    @Subscribe
    public void subscribeCreateDiscussionMessageEvent(CreateDiscussionMessageEvent event) {
        updateLoginInfoFromDis(event.discussionBean);
    }

    /**
     * Discussions with classroom_id 0 or less are ignored; otherwise the id and discussion name
     * become room_id and room_name (e.g. 12 becomes "12"), are saved, and the name is shown alone
     * without the grade prefix that setRoomName adds.
     */
    private void updateLoginInfoFromDis(DiscussionBean discussionBean) {
        if (discussionBean.classroom_id > 0) {
            //班课
            mLoginInfo.room_id = String.valueOf(discussionBean.classroom_id);
            mLoginInfo.room_name = discussionBean.dis_name;
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            tv_classroom.setText(mLoginInfo.room_name);
        }
    }
}
