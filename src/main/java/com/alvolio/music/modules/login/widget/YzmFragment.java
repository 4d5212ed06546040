/*
 * A screen where the user enters a phone number and a code, asks the presenter to send the code,
 * and then has the presenter check it before moving on according to flag. initData reads flag and
 * tel from the arguments. initView adapts the phone field and remark to flag and disables the next
 * button. initEvent wires clicks, the timer callback and a watcher that enables next once the code
 * field has text. onClick validates input and calls iLoginPresenter, which answers through
 * getYzmCallback (starting the TimeButton countdown) and checkYzmCallback (routing to
 * DetailFragment or ResetPasswordActivity).
 */
package com.alvolio.music.modules.login.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.YzmType;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.modules.login.presenter.ILoginPresenter;
import com.alvolio.music.modules.login.presenter.LoginPresenterImpl;
import com.alvolio.music.modules.login.presenter.PLoginPresenterImpl;
import com.alvolio.music.modules.login.view.ILoginView;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;
import com.alvolio.music.modules.login.vo.response.CheckYzmResponse;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.Native2AsciiUtils;

public class YzmFragment extends StudentBaseFragment implements View.OnClickListener, ILoginView, TimeButton.TimeCallback, CustomeEditText.OnClearCallback {

    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.btn_getyzm)
    TimeButton btn_getyzm;
    @Bind(R.id.et_tel_number)
    CustomeEditText et_tel_number;
    @Bind(R.id.et_yzm)
    EditText et_yzm;
    @Bind(R.id.tv_remark)
    TextView tv_remark;

    private ILoginPresenter iLoginPresenter;
    private ILoginPresenter iPLoginPresenter;

    /**
     * Compared against the YzmType constants in initView, sent in both requests, and switched on
     * in checkYzmCallback.
     */
    private int flag;//1注册2重置3修改密码
    /**
     * Seeded from the arguments, but onClick overwrites it from the phone field on every click, so
     * the bundle built in checkYzmCallback carries the last clicked number.
     */
    private String tel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yzm;
    }

    @Override
    public void initEvent() {
        tv_next.setOnClickListener(this);
        btn_getyzm.setOnClickListener(this);
        btn_getyzm.setTimeCallback(this);
        et_tel_number.setOnClearCallback(this);
        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tested here, so a one-digit code already enables next; the
                // exact length of 4 is enforced later in onClick.
                if (s.length() > 0) {
                    tv_next.setBackgroundResource(R.drawable.selector_btn_test_miss_answer);
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setBackgroundResource(R.drawable.bg_grey_angle_25);
                    tv_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

        iPLoginPresenter = new PLoginPresenterImpl(this);
        iLoginPresenter = new LoginPresenterImpl(this);

        // getArguments must be non-null before initData runs; a missing key gives 0 for flag and
        // null for tel.
        flag = getArguments().getInt("flag");
        tel = getArguments().getString("tel");

    }

    @Override
    public void initView() {

        btn_getyzm.setClickbefore("获取验证码");
        btn_getyzm.setTimebefore("");
        btn_getyzm.setTimeafter("s后重新获取");

        // Shows the clickbefore label so the button starts in its idle state, the same state
        // timeEnd restores.
        btn_getyzm.initText();
        // MODIFY locks the phone field and fills it with the stored mobile of the logged-in user,
        // FIND reveals the remark, and REGIST leaves the field empty and editable.
        if (flag != YzmType.REGIST) {
            if (flag == YzmType.MODIFY) {
                et_tel_number.setFocusable(false);
                et_tel_number.setText(AppContext.getInstance().getLoginInfoFromDb().mobile);

            } else if (flag == YzmType.FIND) {
                tv_remark.setVisibility(View.VISIBLE);
            }

        }
        // Next starts disabled; the watcher in initEvent re-enables it once the code field is
        // non-empty.
        tv_next.setBackgroundResource(R.drawable.bg_grey_angle_25);
        tv_next.setEnabled(false);
    }

    @Override
    public void getYzmCallback(GetYzmResponse getYzmResponse) {
        // A null response and a non-zero code both end in a toast; only code 0 starts the
        // countdown. A server msg is shown through Native2AsciiUtils.ascii2Native, falling back to
        // the generic text if msg is empty or the conversion throws.
        if (getYzmResponse == null) {
            showToast("获取验证码失败");
        } else if (getYzmResponse.code == 0) {
            btn_getyzm.initTimer();
        } else {
            try {
                if (StringUtils.isEmpty(getYzmResponse.msg)) {
                    showToast("获取验证码失败");
                } else {
                    showToast(Native2AsciiUtils.ascii2Native(getYzmResponse.msg));
                }
            } catch (Exception e) {
                showToast("获取验证码失败");
            }
        }
    }


    @Override
    public void checkYzmCallback(CheckYzmResponse checkYzmResponse) {
        // The code is read from the field when the response arrives, not when the request was
        // sent.
        Bundle bundle = new Bundle();
        bundle.putString("tel", tel);
        bundle.putString("code", et_yzm.getText().toString());
        if (checkYzmResponse.code == 0) {
            switch (flag) {
                case YzmType.REGIST:
                    ((RegistActivity) getActivity()).setFragmentType("detail");
                    DetailFragment detailFragment = new DetailFragment();
                    detailFragment.setArguments(bundle);
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frag_content, detailFragment).commitAllowingStateLoss();
                    break;
                case YzmType.FIND:
                    // FIND replaces "tel" with the current phone field, while MODIFY keeps tel;
                    // the two pass flag 1 and 2 respectively.
                    bundle.putInt("flag", 1);
                    bundle.putString("tel", et_tel_number.getText().toString());
                    toActivity(ResetPasswordActivity.class, bundle);
                    break;
                case YzmType.MODIFY:
                    bundle.putInt("flag", 2);
                    toActivity(ResetPasswordActivity.class, bundle);
                    break;
                default:
                    break;
            }
        } else {
            showToast(getResources().getString(R.string.yzm_error));
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        tel = et_tel_number.getText().toString();
        String yzm = et_yzm.getText().toString();
        switch (id) {
            case R.id.btn_getyzm:
                // Only emptiness and a length of exactly 11 are checked, not the characters
                // themselves.
                if (!StringUtils.isEmpty(tel)) {
                    if (tel.length() != 11) {
                        showToast(R.string.tel_error);
                    } else {
                        iLoginPresenter.getYzm(new GetYzmRequest(tel, flag));
                    }
                } else {
                    showToast(R.string.tel_none);
                }
                break;
            case R.id.tv_next:
                // The order of checks decides which toast wins: with tel "123" and an empty code,
                // tel_error appears, not the fill-in message.
                if (StringUtils.isEmpty(tel)) {
                    showToast(R.string.tel_none);
                } else if (tel.length() != 11) {
                    showToast(R.string.tel_error);
                } else if (StringUtils.isEmpty(yzm)) {
                    showToast("请把信息填写完整");
                } else if (yzm.length() != 4) {
                    showToast(R.string.yzm_lenght_error);
                } else {
                    iLoginPresenter.check(new CheckYzmRequest(tel, yzm, flag));
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the fragment's destruction on to the TimeButton after the base cleanup.
        btn_getyzm.onDestroy();
    }

    @Override
    public void onClear() {
    }

    @Override
    public void timeStart() {

    }

    @Override
    public void timeEnd() {
        // Clearing first and then calling initText returns the button to its clickbefore label, so
        // a new code can be requested.
        btn_getyzm.clearTimer();
        btn_getyzm.initText();
    }

    @Override
    public void timeGo(long time) {

    }


}
