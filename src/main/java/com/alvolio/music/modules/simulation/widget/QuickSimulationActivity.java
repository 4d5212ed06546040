/*
 * Sets the activity_quick_simulation layout; its event, data and presenter hooks add nothing
 * beyond the base class's initData call.
 */
package com.alvolio.music.modules.simulation.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class QuickSimulationActivity extends StudentBaseActivity {


    @Override
    protected void initEvent() {

    }


    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_quick_simulation);
    }

    @Override
    public void initPresenter() {

    }

}
