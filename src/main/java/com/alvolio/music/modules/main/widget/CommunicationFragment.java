/*
 * Supplies the fragment_communication layout to StudentBaseFragment and leaves the event, data and
 * view setup hooks empty, so the screen shows only that layout.
 */
package com.alvolio.music.modules.main.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;

public class CommunicationFragment extends StudentBaseFragment{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_communication;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
