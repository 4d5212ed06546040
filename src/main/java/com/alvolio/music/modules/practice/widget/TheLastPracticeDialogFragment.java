/*
 * Supplies only the fragment_check_device layout id for the base fragment to inflate; the event,
 * data and view hooks are left empty.
 */
package com.alvolio.music.modules.practice.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;

public class TheLastPracticeDialogFragment extends StudentBaseFragment{
    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_device;
    }
}
