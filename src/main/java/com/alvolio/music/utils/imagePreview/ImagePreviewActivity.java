/*
 * Shows a list of image URLs as a swipeable, full-screen pager that opens at a chosen index.
 * initData reads the URL list and the start index from the launching intent, wraps each URL in its
 * own preview fragment, and hands them to the pager. A tap in a page calls switchBarVisibility,
 * which shows or hides the toolbar and the status bar together, with isShowBar as the one flag
 * they share.
 */
package com.alvolio.music.utils.imagePreview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {


    @Bind(R.id.vp_preview)
    ViewPager vp_preview;

    private List<String> imageUlrs;
    private int curr;
    private PreviewFragmentAdapter mPreviewFragmentAdapter;

    private boolean isShowBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);



    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_image_preview_m);
    }


    @Override
    protected void initData() {
        super.initData();

        // The intent must carry a bundle extra named "bundle" holding the "imageUrls" list and the
        // "curr" index; if "curr" is absent, getInt returns 0 and the first image opens.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        imageUlrs = bundle.getStringArrayList("imageUrls");
        curr = bundle.getInt("curr");

        mPreviewFragmentAdapter = new PreviewFragmentAdapter(getSupportFragmentManager());

        for (int i = 0, count = imageUlrs.size(); i < count; i++) {
            mPreviewFragmentAdapter.addFragment(ImagePreviewFragment.newInstance(imageUlrs.get(i)));
        }

        vp_preview.setAdapter(mPreviewFragmentAdapter);

        // Passing false jumps straight to the start page without a scroll animation.
        vp_preview.setCurrentItem(curr, false);
    }

    /**
     * Each call inverts the bars: while isShowBar is true the toolbar goes GONE and the status bar
     * is hidden, then the flag flips so the next tap restores both.
     */
    public void switchBarVisibility(){

        // The toolbar is only toggled when it is set; the status bar is toggled either way.
        if(mToolbar != null){
            mToolbar.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
        }

        if(isShowBar){
            // 隐藏状态栏
            hideStatusBar();
        }else{
            // 显示状态栏
            showStatusBar();
        }

        // 状态取反
        isShowBar = !isShowBar;
    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR adds FLAG_FULLSCREEN and keeps the layout flags set in onCreate; the window only
        // applies it once the attributes are written back.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * 显示状态栏
     */
    private void showStatusBar(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND with the complement clears only FLAG_FULLSCREEN and leaves every other window flag
        // as it was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }


    /**
     * Pages keep insertion order, so page i is the fragment built from imageUlrs.get(i);
     * addFragment does not notify the pager, which is why every fragment is added before
     * setAdapter.
     */
    class PreviewFragmentAdapter extends FragmentPagerAdapter {

        private final List<BaseFragment> mFragments = new ArrayList<BaseFragment>();


        public PreviewFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(BaseFragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }


}
