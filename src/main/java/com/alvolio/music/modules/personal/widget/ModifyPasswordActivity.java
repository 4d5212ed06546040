/*
 * Password change screen: the user enters the old password, a new one and a repeat, and tv_unsure
 * checks them locally before sending MD5 hashes of all three through IModifyPresenter. The old
 * password is compared with the value stored under the "password" preference key. On a success
 * response the activity saves the new password under that key, logs out and opens LoginActivity;
 * on failure it shows the server's message. Two toggles switch the password fields between masked
 * and plain display. initPresenter must have run before a confirm click, because the handler uses
 * the presenter it creates.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.personal.presenter.IModifyPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

public class ModifyPasswordActivity extends StudentBaseActivity implements View.OnClickListener,IModifyPasswordView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.et_password_old)
    EditText et_password_old;
    @Bind(R.id.et_password_new)
    EditText et_password_new;
    @Bind(R.id.et_password_re)
    EditText et_password_re;
    @Bind(R.id.tv_unsure)
    TextView tv_unsure;
    @Bind(R.id.tv_old_pass_visiable)
    TextView tv_old_pass_visiable;
    @Bind(R.id.tv_pass_visiable)
    TextView tv_pass_visiable;

    private IModifyPresenter iModifyPresenter;
    /**
     * isHidden is flipped by the old-password toggle, and isHidden_old by the new-password toggle;
     * true means the field is currently masked.
     */
    private boolean isHidden=true;/*初始密码不可见*/
    private boolean isHidden_old=true; /*初始密码不可见*/

    @Override
    protected void initEvent() {
         tv_unsure.setOnClickListener(this);
        tv_old_pass_visiable.setOnClickListener(new View.OnClickListener() {
            // While the field is masked, a tap switches to HideReturnsTransformationMethod to show
            // plain text; otherwise it switches back to PasswordTransformationMethod. The flag
            // flips after each tap, so taps alternate.
            @Override
            public void onClick(View v) {
                //如果选中，显示密码
                if (isHidden) {
                    //设置EditText的显示方式
                    et_password_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                //刷新状态
                et_password_old.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_password_old.getText();
                // Moves the cursor to the end of the text after the switch; the instanceof check
                // guards the cast.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
        tv_pass_visiable.setOnClickListener(new View.OnClickListener() {
            // The new and repeat fields share one flag, so this toggle always shows or masks them
            // together.
            @Override
            public void onClick(View v) {
                //如果选中，显示密码
                if (isHidden_old) {
                    //设置EditText的显示方式
                    et_password_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password_re.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password_re.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden_old = !isHidden_old;
                //刷新状态
                et_password_new.postInvalidate();
                et_password_re.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_password_new.getText();
                // Only the new-password field has its cursor moved to the end; the repeat field
                // keeps its current selection.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    public void initPresenter() {
        iModifyPresenter = new ModifyPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_unsure:
                String password_old = et_password_old.getText().toString();
                String password_new = et_password_new.getText().toString();
                String password_re = et_password_re.getText().toString();
                // The checks run in this order and stop at the first failure with its toast: old
                // empty, old differs from the stored password, new empty, new shorter than 6
                // characters, repeat empty, repeat differs. Example: a correct old password with
                // new "12345" stops at the length check.
                if (StringUtils.isEmpty(password_old)) {
                    showToast("请输入旧密码");
                    break;
                }
                if (!password_old.equals(SharedPreferencesUtils.getParam(this, "password", ""))) {
                    showToast("旧密码错误，请重新输入");
                    break;
                }
                if (StringUtils.isEmpty(password_new)) {
                    showToast("请输入新密码");
                    break;
                }
                if (password_new.length() < 6) {
                    showToast("请输入6位或以上新密码");
                    break;
                }
                if (StringUtils.isEmpty(password_re)) {
                    showToast("请输入确认密码");
                    break;
                }
                if (!password_new.equals(password_re)) {
                    showToast("两次输入的密码不一致");
                    break;
                }
                // The flag is set to true before the request goes out, and modifyCallback sets it
                // back to false when the response code is not 0.
                setSelfChangePw(true);
                showProgress(getResources().getString(R.string.waiting_moment));
                // All three passwords are sent as MD5 hashes; mLoginInfo is inherited from
                // StudentBaseActivity.
                iModifyPresenter.modify(new ModifyPasswordRequest(mLoginInfo.uid, MD5.getMD5Code(password_new), MD5.getMD5Code(password_re), MD5.getMD5Code(password_old)));
                break;
        }
    }

    @Override
    public void modifyCallback(ModifyPasswordResponse modifyPasswordResponse) {
        // Only code 0 counts as success. Any other code shows the response's msg and leaves the
        // stored password unchanged.
        if (modifyPasswordResponse.code==0) {
            hideProgressSuccess("密码修改成功");
            // The saved value is read again from the new-password field at callback time, not
            // taken from the request. It is stored as plain text, the same form the old-password
            // check compares against.
            SharedPreferencesUtils.setParam(this, "password", et_password_new.getText().toString());
            AppContext.getInstance().logout();
            // new Handler() posts to the looper of the thread running this callback. The login
            // screen opens 500 ms later, after logout has already been called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toActivity(LoginActivity.class);
                }
            },500);
        }else {
            setSelfChangePw(false);
            hideProgressFailure(modifyPasswordResponse.msg);
        }
    }
}
