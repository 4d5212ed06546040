/*
 * Screen where the user enters a phone number, asks for a verification code and then submits the
 * number and code to bind the phone. Both requests go through BindPhonePresenterImpl to one server
 * URL and are told apart by step 0 or step 1; the presenter answers through the IBindPhoneView
 * callbacks. The submit button stays disabled while the code field is empty. A successful bind
 * stores the number in mLoginInfo and posts a BindPhoneEvent.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CountDownButton;
import com.alvolio.music.event.BindPhoneEvent;
import com.alvolio.music.modules.personal.presenter.BindPhonePresenterImpl;
import com.alvolio.music.modules.personal.view.IBindPhoneView;
import com.alvolio.music.modules.personal.vo.request.BindPhoneRequest;
import com.alvolio.music.modules.personal.vo.request.MobileSendMessageRequest;
import com.alvolio.music.modules.personal.vo.response.SendYZMResponse;
import com.alvolio.music.utils.StringUtils;

public class BindPhoneActivity extends StudentBaseActivity implements IBindPhoneView{

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.btn_getyzm)
    CountDownButton btn_getyzm;
    @Bind(R.id.tv_complete)
    TextView tv_complete;
    @Bind(R.id.et_tel_number)
    EditText et_tel_number;
    @Bind(R.id.et_yzm)
    EditText et_yzm;

    String url_yzm;
    String url_bind_phone;


    /**
     * Both request objects are created once in initPresenter and reused; each click overwrites
     * their fields before sending.
     */
    MobileSendMessageRequest request;
    BindPhoneRequest bindPhoneRequest;

    BindPhonePresenterImpl presenter;


    @Override
    protected void initData() {
        super.initData();

        // the code request and the bind request share one endpoint, told apart by "step"
        url_yzm = getString(R.string.server) + "/api2/bindPhone";
        url_bind_phone = url_yzm;

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initPresenter() {
        presenter = new BindPhonePresenterImpl(this);
        request = new MobileSendMessageRequest();
        bindPhoneRequest = new BindPhoneRequest();
    }

    @Override
    protected void initView() {
        super.initView();

        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The view starts greyed out and disabled; the TextWatcher on et_yzm enables it once any
        // code text is present.
        tv_complete.setBackgroundResource(R.drawable.bg_grey_angle_25);
        tv_complete.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        btn_getyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_tel_number.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (phone.length() != 11) {
                    showToast(R.string.tel_error);
                } else {
                    request.phone = phone;
                    // The countdown does not start on the click itself; it starts only when the
                    // presenter calls sendYZMCallBack.
                    request.step = 0;
                    presenter.sendYZM(url_yzm, request);
                }
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_tel_number.getText().toString();
                String code = et_yzm.getText().toString();


                // Each failed check shows a toast and returns, so a request is sent only when the
                // phone has 11 characters and the code has 4.
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (phone.length() != 11) {
                    showToast(R.string.tel_error);
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                } else if (code.length() != 4) {
                    showToast(R.string.yzm_lenght_error);
                    return;
                }
                bindPhoneRequest.code = code;
                bindPhoneRequest.phone = phone;
                // Step 1 marks this as the bind request on the endpoint it shares with the code
                // request.
                bindPhoneRequest.step = 1;

                presenter.bindPhone(url_bind_phone, bindPhoneRequest);


            }
        });

        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button; the exact 4-character rule is enforced
                // only in the click handler.
                if (s.length() > 0) {
                    tv_complete.setBackgroundResource(R.drawable.selector_btn_test_miss_answer);
                    tv_complete.setEnabled(true);
                } else {
                    tv_complete.setBackgroundResource(R.drawable.bg_grey_angle_25);
                    tv_complete.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void sendYZMCallBack(SendYZMResponse response) {
        btn_getyzm.startCountdown();
    }

    @Override
    public void sendYZMCallBackError() {

    }

    @Override
    public void bindPhoneCallBack() {
        // true when no phone was bound before
        boolean fast = false;
        // An empty mobile and the value "0" both count as no phone bound.
        if (StringUtils.isEmpty(mLoginInfo.mobile) || mLoginInfo.mobile.equals("0")) {
            fast = true;
        }
        // The number is read from the input field at callback time, not from bindPhoneRequest.
        mLoginInfo.mobile = et_tel_number.getText().toString();
        sendEvent(new BindPhoneEvent(et_tel_number.getText().toString()));
        if (fast) {
            // Only a first-time bind closes the screen, 700 ms later through a Handler; when a
            // phone was already bound the screen stays open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 700);
        }
    }

    @Override
    public void bindPhoneCallBackError() {

    }
}
