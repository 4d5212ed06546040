/*
 * Fragment that only supplies the fragment_face layout; its event, data and view setup hooks do
 * nothing.
 */
package com.alvolio.music.modules.im.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;

public class FaceFragment extends StudentBaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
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
