/*
 * Shows the all-categories layout with one image. Tapping it returns RESULT_OK with a new Intent
 * to the caller and closes the screen. The base activity hooks set the layout and wire the click,
 * and presenter setup is left empty.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class AllCategoriesActivity extends StudentBaseActivity {
    @Bind(R.id.iv_categories) ImageView iv_categories;

    @Override protected void initEvent() {
        iv_categories.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("", "");
                // The result has to be set before finish so that the launching activity receives
                // it.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override protected void initData() {
        super.initData();
    }

    @Override protected void initContentView() {
        setContentView(R.layout.activity_all_categories);
    }

    @Override public void initPresenter() {

    }
}
