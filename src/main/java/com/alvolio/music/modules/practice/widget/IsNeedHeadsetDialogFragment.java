/*
 * Inflates fragment_is_need_headset_dialog as a StudentBaseFragment; its event, data and view
 * hooks are empty, so no behaviour is bound in code.
 */
package com.alvolio.music.modules.practice.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;

public class IsNeedHeadsetDialogFragment extends StudentBaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_is_need_headset_dialog;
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
