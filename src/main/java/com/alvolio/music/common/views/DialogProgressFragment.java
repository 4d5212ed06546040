/*
 * Shows a title-less dialog holding a numeric progress bar, which is found in initView and then
 * told to report its own progress changes back to this fragment. initEvent depends on initView
 * having set npb_download_progress first.
 */
package com.alvolio.music.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;

/**
 * Description:进度条
 */
public class DialogProgressFragment extends BaseFragment implements OnProgressBarListener {

    private DialogProgressFragment.OnDoneListener mOnDoneListener;
    /**
     * Looked up by id in initView rather than bound by annotation, so it is null before that.
     */
    NumberProgressBar npb_download_progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_progress;
    }

    @Override
    public void initEvent() {
        npb_download_progress.setOnProgressBarListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        npb_download_progress = (NumberProgressBar) rootView.findViewById(R.id.npb_download_progress);
    }


    public void setOnDoneListener(DialogProgressFragment.OnDoneListener doneListener) {
        this.mOnDoneListener = doneListener;
    }

    @Override
    public void onProgressChange(long current, long max) {
        // Converts the values to a percentage: current 512 of max 2048 gives 51200 / 2048 = 25.
        // The multiplication is done in long, and max must be nonzero.
        npb_download_progress.setProgress((int) (current * 100 / max));
    }

    //监听
    public interface OnDoneListener {
        public void onDone();
    }

}
