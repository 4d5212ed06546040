/*
 * Lists pending music uploads in a dialog and closes it once none remain. A caller has to call
 * initUploadData with the upload map before the view is built, because that call creates both the
 * adapter and the uploadList that initView feeds into the recycler view. While the dialog is
 * visible, each UploadMusicEvent received through Otto replaces the list with the event's map and
 * refills the adapter, and an empty map dismisses the dialog.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.event.UploadMusicEvent;
import com.alvolio.music.modules.practice.adapter.UploadMusicAdapter;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传音乐列表弹窗，全部上传完成后自动关闭
 */
public class DialogFragmentWithUploadMusic extends BaseFragment {

    public List<TestingActivity.Upload> uploadList;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    UploadMusicAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //自定义style，有动画效果
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = this.getDialog().getWindow();
        // 获取window的decorview
        View v = win.getDecorView();
        // 设置左右边距
        v.setPadding((int) this.getResources().getDimension(R.dimen.space_30), 0, (int) this.getResources().getDimension(R.dimen.space_30), 0);

        //获取焦点框的属性
        WindowManager.LayoutParams lp = win.getAttributes();
        //在代码控制dialog大小
        //设置宽高属性
        new DisplayUtil(getContext());
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置属性回传
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_with_upload_music;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Only the map's values are kept, in the map's iteration order; the integer keys are dropped.
     */
    public void initUploadData (Map<Integer, TestingActivity.Upload> uploadMap) {
        // The adapter is built here rather than in initView, so initView depends on this call
        // having run first.
        adapter = new UploadMusicAdapter(getContext());
        uploadList = new ArrayList<>();
        for (Map.Entry<Integer, TestingActivity.Upload> entry : uploadMap.entrySet()) {
            TestingActivity.Upload upload = entry.getValue();
            uploadList.add(upload);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Clearing first keeps the adapter's items equal to uploadList if initView runs again.
        adapter.clear();
        adapter.addAll(uploadList);
    }

    @Subscribe
    public void subscribeUploadMusicEvent (UploadMusicEvent event) {
        // The null check skips events that arrive before initUploadData, and isVisible skips them
        // while the dialog is not showing.
        if (uploadList != null && isVisible()) {
            uploadList.clear();
            for (Map.Entry<Integer, TestingActivity.Upload> entry : event.uploadMap.entrySet()) {
                TestingActivity.Upload upload = entry.getValue();
                uploadList.add(upload);
            }
            adapter.clear();
            adapter.addAll(uploadList);
            // An empty map means every upload has finished; dismissAllowingStateLoss is used
            // because the event may arrive after the host has saved its state, where plain dismiss
            // would throw.
            if (uploadList.size() == 0) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Refills uploadList from the map without touching the adapter, and does nothing before
     * initUploadData has created the list.
     */
    public void updateUI (Map<Integer, TestingActivity.Upload> uploadMap) {
        if (uploadList != null) {
            uploadList.clear();
            for (Map.Entry<Integer, TestingActivity.Upload> entry : uploadMap.entrySet()) {
                TestingActivity.Upload upload = entry.getValue();
                uploadList.add(upload);
            }
        }

    }

}
