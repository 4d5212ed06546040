/*
 * Displays one image, given by URL, in a zoomable PhotoView page and reports taps to the host
 * activity. newInstance stores the URL under "imageUrl" in the arguments, initData reads it back
 * into url, and initView passes it to Glide through ImageLoaderUtils.
 */
package com.alvolio.music.utils.imagePreview;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.utils.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends BaseFragment {

    // 预览图片控件
    @Bind(R.id.pv_preview)
    PhotoView pv_preview;

    // 地址
    private String url;

    public static ImagePreviewFragment newInstance(String url) {
        final Bundle args = new Bundle();
        args.putString("imageUrl", url);

        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_preview_m;
    }

    @Override
    public void initEvent() {

        // 点击彰显或隐藏工具条
        pv_preview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

                // The cast requires the fragment to be hosted by ImagePreviewActivity; any other
                // host throws ClassCastException on tap.
                ImagePreviewActivity activity = (ImagePreviewActivity) mActivity;
                activity.switchBarVisibility();
            }
        });

    }

    @Override
    public void initData() {

        url = getArguments().getString("imageUrl");

    }

    @Override
    public void initView() {

        // url must already have been set by initData, or null is passed to the loader.
        ImageLoaderUtils.displayImageByGlide(mActivity, url, pv_preview);

    }


}
