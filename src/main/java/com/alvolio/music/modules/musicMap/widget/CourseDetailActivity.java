/*
 * Shows the detail of one course of a shop. initData reads shop_id and subject_id from the launch
 * bundle and sends them to the presenter. getCourseDetailCallBack stores the answer and setView
 * fills in the hour count, HTML description, duration and class modes. Tapping text_yue passes
 * both ids on to AppointmentActivity. initData uses the presenter that initPresenter creates, so
 * initPresenter has to have run first.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.MyScrollView;
import com.alvolio.music.modules.musicMap.bean.CourseDetailBean;
import com.alvolio.music.modules.musicMap.presenter.GetCourseDetailPresentImp;
import com.alvolio.music.modules.musicMap.view.GetCourseDetailView;
import com.alvolio.music.modules.musicMap.vo.GetCourseDetailRequest;
import com.alvolio.music.modules.musicMap.vo.GetCourseDetailResponse;
import com.alvolio.music.utils.URLImageGetter;

public class CourseDetailActivity extends StudentBaseActivity implements GetCourseDetailView {

    /**
     * Set only by getCourseDetailCallBack. It stays null until then, and setView does nothing
     * while it is null.
     */
    private CourseDetailBean courseDetailBean;
    private GetCourseDetailPresentImp getCourseDetailPresentImp;
    @Bind(R.id.text_times)
    TextView text_times;
    @Bind(R.id.text_duraction)
    TextView text_duraction;
    @Bind(R.id.text_type)
    TextView text_type;
    @Bind(R.id.text_des)
    TextView text_des;
    @Bind(R.id.text_yue)
    TextView text_yue;
    @Bind(R.id.content_course_detail)
    MyScrollView content_course_detail;

    private String shop_id;
    private String subject_id;

    @Override
    protected void initEvent() {
        // The booking screen gets the same two ids this activity was started with.
        text_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                bundle.putString("subject_id", subject_id);
                toActivity(AppointmentActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity must be started with a "bundle" extra, since it is read without a null
        // check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        shop_id = bundle.getString("shop_id");
        subject_id = bundle.getString("subject_id");
        GetCourseDetailRequest request = new GetCourseDetailRequest();
        request.shop_id = shop_id;
        request.subject_id = subject_id;
        getCourseDetailPresentImp.getCourseDetail(request);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    public void initPresenter() {
        getCourseDetailPresentImp = new GetCourseDetailPresentImp(this);
    }

    public void setView() {
        if (courseDetailBean != null) {
            // The class hour count is shown with a unit suffix appended.
            text_times.setText(courseDetailBean.getSubject().getClass_hour() + "课时");

            String html = courseDetailBean.getSubject().getDescribe();
            text_des.setMovementMethod(ScrollingMovementMethod.getInstance());
            // LinkMovementMethod makes links in the HTML description tappable.
            text_des.setMovementMethod(LinkMovementMethod.getInstance());
            // Passing text_des lets the image getter load the pictures referenced in the
            // description into that view.
            URLImageGetter ReviewImgGetter = new URLImageGetter(CourseDetailActivity.this, text_des);
            text_des.setText(Html.fromHtml(html, ReviewImgGetter, null));

            // Concatenating with an empty string passes text to setText, so a numeric duration is
            // shown and never taken as a resource id.
            text_duraction.setText("" + courseDetailBean.getSubject().getDuration());
            StringBuilder sb = new StringBuilder();
            // text_type is set only when there is at least one class mode; otherwise it keeps its
            // layout text.
            if (courseDetailBean.getSubject().getClass_mode() != null && courseDetailBean.getSubject().getClass_mode().size() > 0) {
                for (int i = 0; i < courseDetailBean.getSubject().getClass_mode().size(); i++) {
                    if (i < courseDetailBean.getSubject().getClass_mode().size() - 1) {
                        // Mode codes are 1-based, so each code minus one indexes G.class_mode_des,
                        // and entries are separated by ";" with none after the last. For example,
                        // modes [1, 3] give entry 0, then ";", then entry 2.
                        sb.append(G.class_mode_des[(int) courseDetailBean.getSubject().getClass_mode().get(i) - 1]).append(";");
                    } else {
                        sb.append(G.class_mode_des[(int) courseDetailBean.getSubject().getClass_mode().get(i) - 1]);
                    }
                }
                text_type.setText(sb.toString());
            }
        }
    }

    @Override
    public void getCourseDetailCallBack(GetCourseDetailResponse getCourseDetailResponse) {
        // setView runs right after the new data is stored, so the views show the latest answer.
        courseDetailBean = getCourseDetailResponse.data;
        setView();
    }

    /**
     * A failed request leaves the views as the layout defines them.
     */
    @Override
    public void getCourseDetailError() {

    }
}
