/*
 * Lets a user set a new password in one of two modes, chosen by the int "flag" in the intent's
 * "bundle" extra: 1 resets the password for a phone number and 2 changes it for the logged-in
 * account. initData reads the flag, the phone number and, in mode 2, the stored login info.
 * initView then picks a toolbar title from the flag, and initEvent wires the confirm button and
 * the show-password toggle. On confirm, both entries are checked, hashed with MD5 and sent through
 * the presenter for the current mode. Results return through the view callbacks, which close the
 * progress prompt and, on success, update the saved credentials and open LoginActivity after 500
 * ms.
 */
package com.alvolio.music.modules.login.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.IResetPasswordPresenter;
import com.alvolio.music.modules.login.presenter.ResetPasswordPresenterIpml;
import com.alvolio.music.modules.login.view.IResetPasswordView;
import com.alvolio.music.modules.login.vo.request.ResetPasswordRequest;
import com.alvolio.music.modules.login.vo.response.ResetPasswordResponse;
import com.alvolio.music.modules.personal.presenter.IModifyPresenter;
import com.alvolio.music.modules.personal.presenter.IParentChangePasswordPresenter;
import com.alvolio.music.modules.personal.presenter.IParentResetPasswordPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyPresenterImpl;
import com.alvolio.music.modules.personal.presenter.impl.ParentChangePasswordPresenterImpl;
import com.alvolio.music.modules.personal.presenter.impl.ParentResetPasswordPresenterImpl;
import com.alvolio.music.modules.personal.response.ParentChangePasswordResponse;
import com.alvolio.music.modules.personal.response.ParentResetPasswordResponse;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;
import com.alvolio.music.modules.personal.view.IParentChangePasswordView;
import com.alvolio.music.modules.personal.view.IParentResetPasswordView;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

/**
 * Implements several view interfaces so that each presenter created in initPresenter can report
 * its result back to this activity.
 */
public class ResetPasswordActivity extends StudentBaseActivity implements IResetPasswordView, IModifyPasswordView, CustomeEditText.OnClearCallback, IParentChangePasswordView, IParentResetPasswordView {
    @Bind(R.id.et_password_new)
    CustomeEditText et_password_new;
    @Bind(R.id.et_password_re)
    CustomeEditText et_password_re;
    @Bind(R.id.tv_unsure)
    TextView tv_unsure;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.tv_pass_visiable)
    TextView tv_pass_visiable;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    private IResetPasswordPresenter iResetPasswordPresenter;
    /**
     * Only the values 1 and 2 lead to a request or a toolbar title; getInt yields 0 when the
     * bundle has no "flag" key.
     */
    private int flag;
    /**
     * Sent in the mode-1 reset request, and saved as "account" by dealCallback after a success.
     */
    private String tel;
    private String code;
    private IModifyPresenter iModifyPresenter;
    private IParentChangePasswordPresenter mIParentChangePasswordPresenter;
    private IParentResetPasswordPresenter mIParentResetPasswordPresenter;

    @Override
    protected void initEvent() {
        // The checks run in a fixed order, and the first one that fails shows its toast and stops;
        // for example, "abc" and "abd" fail the match check, so the password rule is never tested.
        tv_unsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = et_password_new.getText().toString();
                String renew = et_password_re.getText().toString();
                if (StringUtils.isEmpty(newPassword)) {
                    showToast("密码不能为空");
                } else if (StringUtils.isEmpty(renew)) {
                    showToast("请输入确认密码");
                } else if (!newPassword.equals(renew)) {
                    showToast("两次输入的密码不一致");
                } else if (!StringUtils.isPasswordValid(newPassword)) {
                    showToast("密码需要符合规则");
                } else {
                    // The progress prompt opened here is closed by hideProgressSuccess or
                    // hideProgressFailure in the result callbacks.
                    showProgress(getResources().getString(R.string.waiting_moment));
                    if (flag == 1) {
                        // The two entries are equal by this point, so both hashes sent here are
                        // the same.
                        iResetPasswordPresenter.reset(new ResetPasswordRequest(tel, MD5.getMD5Code(newPassword), MD5.getMD5Code(renew)));
                    } else if (flag == 2) {
                        // The uid comes from mLoginInfo, which initData loads only when flag is 2.
                        iModifyPresenter.modify(new ModifyPasswordRequest(mLoginInfo.uid, MD5.getMD5Code(newPassword), MD5.getMD5Code(renew)));
                    }
                }
            }
        });
        tv_pass_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isHidden is true, both fields switch to plain text; otherwise both are
                // masked again, so the two fields always change together.
                if (isHidden) {
                    et_password_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password_re.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password_re.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The flag is flipped after the change is applied, so the next tap does the
                // opposite.
                isHidden = !isHidden;
                et_password_new.postInvalidate();
                et_password_re.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = et_password_new.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
        // Both fields report clearing to onClear, which takes no action.
        et_password_re.setOnClearCallback(this);
        et_password_new.setOnClearCallback(this);
    }

    /**
     * Starts as true, so the first tap on the toggle shows both passwords.
     */
    private boolean isHidden = true;

    @Override
    protected void initData() {
        // The launching intent must carry a "bundle" extra; the phone number and code are read
        // whatever the mode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        flag = bundle.getInt("flag");
        switch (flag) {
            case 2:
                // Only mode 2 needs the stored login info: its uid goes into the request, and
                // modifyCallback later writes the new password hash into it.
                mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
                break;
            default:
                break;
        }
        tel = bundle.getString("tel");
        code = bundle.getString("code");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    public void initPresenter() {
        iResetPasswordPresenter = new ResetPasswordPresenterIpml(this);
        iModifyPresenter = new ModifyPresenterImpl(this);
        mIParentChangePasswordPresenter = new ParentChangePasswordPresenterImpl(this);
        mIParentResetPasswordPresenter = new ParentResetPasswordPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // The title depends on flag, so it is only chosen correctly once initData has set the
        // mode.
        if (flag == 1) {
            toolbar_title.setText(getResources().getString(R.string.reset));
        } else if (flag == 2) {
            toolbar_title.setText(getResources().getString(R.string.modify_password));
        }
    }

    @Override
    public void resetCallback(ResetPasswordResponse resetPasswordResponse) {
        // The phone reset and both parent callbacks share dealCallback, so they handle success and
        // failure in the same way.
        dealCallback(resetPasswordResponse.code, resetPasswordResponse.msg);
    }

    @Override
    public void modifyCallback(ModifyPasswordResponse modifyPasswordResponse) {
        // A code of 0 means success; any other code is treated as a failure.
        if (modifyPasswordResponse.code == 0) {
            hideProgressSuccess("密码重置成功");
            LoginInfo loginInfo = mLoginInfo;
            // The hash is recomputed from the field's current text, which matches what was sent as
            // long as the field has not been edited since.
            loginInfo.password = MD5.getMD5Code(et_password_new.getText().toString());
            AppContext.getInstance().updateLoginInfo(loginInfo);
            // The saved "password" preference is removed and written synchronously with commit
            // before the screen switches to LoginActivity.
            BaseApplication.getPreferences().edit().remove("password").commit();
            // The 500 ms delay keeps the success prompt on screen before LoginActivity opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toActivity(LoginActivity.class);
                }
            }, 500);
        } else {
            // An empty server message is replaced by a generic failure text, so the prompt never
            // closes with a blank message.
            if (StringUtils.isEmpty(modifyPasswordResponse.msg)) {
                hideProgressFailure("数据请求失败");
            } else {
                hideProgressFailure(modifyPasswordResponse.msg);
            }
        }
    }

    @Override
    public void onClear() {
    }

    @Override
    public void getParentChangePasswordCallback(ParentChangePasswordResponse response) {
        dealCallback(response.code, response.msg);
    }

    @Override
    public void getParentChangePasswordErrorCallback(int code) {

    }

    /**
     * On code 0, the typed new password (not its hash) and tel are saved under "password" and
     * "account", the session is logged out, and LoginActivity opens after 500 ms. Any other code
     * shows msg, or a generic failure text when msg is empty.
     */
    private void dealCallback(int code, String msg) {
        if (code == 0) {
            hideProgressSuccess("密码修改成功");
            SharedPreferencesUtils.setParam(this, "password", et_password_new.getText().toString());
            SharedPreferencesUtils.setParam(this, "account", tel);
            AppContext.getInstance().logout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toActivity(LoginActivity.class);
                }
            }, 500);
        } else {
            if (StringUtils.isEmpty(msg)) {
                hideProgressFailure("数据请求失败");
            } else {
                hideProgressFailure(msg);
            }
        }
    }

    @Override
    public void getParentResetPasswordCallback(ParentResetPasswordResponse response) {
        dealCallback(response.code, response.msg);
    }

    @Override
    public void getParentResetPasswordErrorCallback(int code) {

    }
}
