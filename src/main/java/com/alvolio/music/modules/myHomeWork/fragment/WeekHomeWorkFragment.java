/*
 * Shows a weekly homework entry whose text view opens MyHomeWorkActivity through the base class's
 * toActivity when clicked, and it loads no data and builds no other views. initEvent sets the
 * click listener on text_week_homework directly, so that field has to be bound before initEvent
 * runs.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkActivity;

public class WeekHomeWorkFragment extends StudentBaseFragment {
    @Bind(R.id.text_week_homework)
    TextView text_week_homework;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_homework;
    }

    @Override
    public void initEvent() {
        text_week_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(MyHomeWorkActivity.class);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
