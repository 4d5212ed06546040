/*
 * Collects the details a user enters to register after giving a phone number: name, password
 * twice, grade and sex. It sends them to a detail presenter. initData builds the presenter and
 * reads the phone number from the fragment arguments, initView sets the name label and hint, and
 * initEvent wires the listeners. The grade and sex listeners write selectGrade and sex; the done
 * button reads them when it validates input and builds a RegistRequest with the current semester.
 * The presenter answers through one of the two doneCallback overloads, which store the phone
 * number as the login name and open LoginActivity.
 */
package com.alvolio.music.modules.login.widget;

import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.MyRadioGroup;
import com.alvolio.music.modules.login.presenter.DetailPresenterImpl;
import com.alvolio.music.modules.login.presenter.IDetailPresenter;
import com.alvolio.music.modules.login.view.IDetailView;
import com.alvolio.music.modules.login.vo.request.RegistRequest;
import com.alvolio.music.modules.login.vo.response.PRegistResponse;
import com.alvolio.music.modules.login.vo.response.RegistResponse;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public class DetailFragment extends StudentBaseFragment implements IDetailView, CustomeEditText.OnClearCallback {

    /**
     * Filled in by DetailFragment$$ViewBinder from fragment_detail, so names and types here must
     * match that binder.
     */
    @Bind(R.id.et_password)
    CustomeEditText et_password;
    @Bind(R.id.et_confirm_password)
    CustomeEditText et_confirm_password;
    @Bind(R.id.et_name)
    CustomeEditText et_name;
    @Bind(R.id.tv_done)
    TextView       tv_done;
    @Bind(R.id.rg_grade_selector)
    MyRadioGroup   rg_grade_selector;
    @Bind(R.id.tv_pass_visiable)
    TextView       tv_pass_visiable;
    @Bind(R.id.layout_grade)
    ViewGroup      layout_grade;
    @Bind(R.id.ll_name)
    LinearLayout   ll_name;
    @Bind(R.id.tv_name_left)
    TextView       tv_name_left;
    @Bind(R.id.rg_sex)
    RadioGroup     rg_sex;

    /**
     * True while the password is masked; each tap on tv_pass_visiable flips it.
     */
    private boolean isHidden     = true;
    private String  tel;
    private String  code;
    private IDetailPresenter iDetailPresenter;
    /**
     * Grade code sent in the request; -1 means no grade has been picked yet and blocks submission.
     */
    private int              selectGrade = -1;
    private int sex = 0;//性别，默认为女生(0:女生，1:男生)

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initEvent() {
        //设置逻辑
        et_password.setOnClearCallback(this);
        et_confirm_password.setOnClearCallback(this);
        et_name.setOnClearCallback(this);

        // Checks run in order and only the first failing one is shown as a toast: empty name,
        // empty password, trimmed password shorter than 6 characters, empty confirmation, no
        // grade, then passwords that differ. Both passwords are MD5 hashed before they are
        // compared.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = et_name.getText().toString();
                String password = MD5.getMD5Code(et_password.getText().toString());
                String re_password = MD5.getMD5Code(et_confirm_password.getText().toString());

                if (StringUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                } else if (StringUtils.isEmpty(password)) {
                    showToast("请填写密码");
                } else if (et_password.getText().toString().trim().length()<6){
                    showToast("请输入6位或以上密码");
                } else if (StringUtils.isEmpty(re_password)) {
                    showToast("请确认密码");
                } else if (selectGrade == -1) {
                    showToast("请选择年级");
                } else if (!password.equals(re_password)) {
                    showToast("两次输入的密码不一致");
                } else if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(password) && !StringUtils
                        .isEmpty(re_password) && password.equals(re_password)) {
                    if (selectGrade == -1) {
                        showToast("请选择年级");
                    } else {
                        // The progress indicator stays up until a doneCallback hides it with
                        // success or failure.
                        showProgress(getResources().getString(R.string.waiting_moment));
                        // Both password slots carry the same hash, since they were just found
                        // equal; tel comes from the arguments and the semester is worked out at
                        // the moment of the tap.
                        iDetailPresenter.done(new RegistRequest(sex, tel, name, password, re_password, selectGrade, getSemester()));
                    }


                }
            }
        });

        rg_grade_selector.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                dealSelectedGrade(checkedId);
            }
        });

        tv_pass_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the password in plain form, since isHidden starts true; the
                // next tap masks it again.
                if (DetailFragment.this.isHidden) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                DetailFragment.this.isHidden = !DetailFragment.this.isHidden;
                et_password.postInvalidate();
                // Puts the cursor at the end of the text so it stays after the last character when
                // the display mode changes.
                CharSequence text = et_password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }

            }
        });

        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than these two buttons leaves sex unchanged.
                switch (checkedId){
                    case R.id.rb_male:
                        sex = 1;
                        break;
                    case R.id.rb_female:
                        sex = 0;
                        break;
                }
            }
        });
    }

    /**
     * Maps the checked grade button to the code sent in the request; button numbers and codes
     * differ. rb_grade_7 to rb_grade_9 give 1 to 3, rb_grade_1 to rb_grade_6 give 4 to 9, and
     * rb_grade_10 to rb_grade_15 keep their own number; for example rb_grade_2 gives 5. An unknown
     * id keeps the previous value.
     */
    private void dealSelectedGrade(int checkedId) {
        switch (checkedId) {
            case R.id.rb_grade_1:
                selectGrade = 4;
                break;
            case R.id.rb_grade_7:
                selectGrade = 1;
                break;
            case R.id.rb_grade_10:
                selectGrade = 10;
                break;
            case R.id.rb_grade_11:
                selectGrade = 11;
                break;
            case R.id.rb_grade_12:
                selectGrade = 12;
                break;
            case R.id.rb_grade_2:
                selectGrade = 5;
                break;
            case R.id.rb_grade_8:
                selectGrade = 2;
                break;
            case R.id.rb_grade_13:
                selectGrade = 13;
                break;
            case R.id.rb_grade_3:
                selectGrade = 6;
                break;
            case R.id.rb_grade_9:
                selectGrade = 3;
                break;
            case R.id.rb_grade_14:
                selectGrade = 14;
                break;
            case R.id.rb_grade_4:
                selectGrade = 7;
                break;
            case R.id.rb_grade_15:
                selectGrade = 15;
                break;
            case R.id.rb_grade_5:
                selectGrade = 8;
                break;
            case R.id.rb_grade_6:
                selectGrade = 9;
                break;

        }
    }

    /**
     * Returns 1 for August through January and 2 for February through July, read from the device
     * clock.
     */
    private int getSemester() {
        int semester;
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12. March gives 3, which fails both tests
        // and yields 2; January gives 1, which is below 2 and yields 1.
        int month = c.get(Calendar.MONTH) + 1;
        if (month >= 8 || month < 2) {
            semester = 1;
        } else {
            semester = 2;
        }
        return semester;
    }

    @Override
    public void initData() {
        iDetailPresenter = new DetailPresenterImpl(this);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle; a missing "tel" key leaves tel null and it is sent as is.
        tel = getArguments().getString("tel");
        code = getArguments().getString("code");
    }

    @Override
    public void initView() {
        tv_name_left.setText("姓名");
        et_name.setHint("例：张三");
    }

    @Override
    public void onClear() {

    }

    /**
     * Response code 0 means success; any other code only shows a failure message and leaves the
     * user on this screen with the entered data.
     */
    @Override
    public void doneCallback(RegistResponse registResponse) {
        if (registResponse.code == 0) {
            hideProgressSuccess("注册成功");

            // The 500 ms delay lets the success message show before leaving. The phone number
            // becomes the stored username and the stored password is emptied, both in the
            // application-wide preferences.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getPreferences().edit().putString("password", "").commit();
                    BaseApplication.getPreferences().edit().putString("username", tel).commit();
                    toActivity(LoginActivity.class);
                }
            }, 500);

        } else {
            hideProgressFailure("注册失败");
        }
    }

    /**
     * Same flow as the RegistResponse overload, but the phone number is stored under "account"
     * through SharedPreferencesUtils instead of under "username".
     */
    @Override
    public void doneCallback(PRegistResponse registResponse) {
        if (registResponse.code == 0) {
            hideProgressSuccess("注册成功");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesUtils.setParam(getActivity(), "account", tel);
                    SharedPreferencesUtils.setParam(getActivity(), "password", "");
                    toActivity(LoginActivity.class);
                }
            }, 500);

        } else {
            hideProgressFailure("注册失败");
        }
    }
}
