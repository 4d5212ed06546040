/*
 * Lets a student apply for a course at a shop. The shop and subject ids arrive in a Bundle extra,
 * and the name and number inputs are prefilled from the login info. Tapping the submit text
 * validates the form, builds a GetCourseComprimRequest and sends it through
 * GetCourseApplyPresentImp. The presenter's success callback shows a toast and closes the screen.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.musicMap.presenter.GetCourseApplyPresentImp;
import com.alvolio.music.modules.musicMap.view.GetCourseComView;
import com.alvolio.music.modules.musicMap.vo.GetCourseComprimRequest;
import com.alvolio.music.utils.StringUtils;

public class AppointmentActivity extends StudentBaseActivity implements GetCourseComView {
    @Bind(R.id.edit_name) EditText edit_name;
    @Bind(R.id.edit_num) EditText edit_num;
    @Bind(R.id.edit_content) EditText edit_content;
    @Bind(R.id.text_yue) TextView text_yue;

    /**
     * Copied from the start Intent in initData and sent unchanged with each request.
     */
    public String shop_id;
    public String subject_id;
    public String tel;
    public String name;
    public String content;

    /**
     * Created in initPresenter; the submit click dereferences it, so that hook must run before any
     * tap.
     */
    GetCourseApplyPresentImp presentImp;
    GetCourseComprimRequest request;

    @Override protected void initEvent() {
        text_yue.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Read on every tap, so edits made after the prefill are what gets sent.
                content = edit_content.getText().toString();
                tel = edit_num.getText().toString();
                name = edit_name.getText().toString();

                // All three inputs must be non-empty; otherwise only a toast is shown and nothing
                // is sent.
                if (!StringUtils.isEmpty(content)
                        && !StringUtils.isEmpty(tel)
                        && !StringUtils.isEmpty(name)) {

                    request = new GetCourseComprimRequest();

                    request.content = content;
                    request.shop_id = shop_id;
                    request.subject_id = subject_id;
                    request.tel = tel;
                    request.name = name;

                    presentImp.getCourseApply(request);
                } else {
                    showToast("请将信息输入完整");
                }
            }
        });
    }

    @Override protected void initData() {
        super.initData();

        // The launching Intent must carry a Bundle under the key bundle; without it the next line
        // throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        shop_id = bundle.getString("shop_id");
        subject_id = bundle.getString("subject_id");

        edit_name.setText(mLoginInfo.name);
        edit_num.setText(mLoginInfo.mobile);
    }

    @Override protected void initContentView() {
        setContentView(R.layout.activity_appointment);
    }

    @Override public void initPresenter() {
        presentImp = new GetCourseApplyPresentImp(this);
    }

    @Override public void applyCourseCallBack() {
        showToast("提交成功");
        finish();
    }

    @Override public void applyCourseError() {

    }
}
