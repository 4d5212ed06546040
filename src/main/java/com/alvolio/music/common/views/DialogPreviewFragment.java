/*
 * Builds its whole view in code as a FrameLayout holding a ViewPager and a page counter, with no
 * layout file. The current page lives in position: it is read from the arguments, overridden by
 * saved state, clamped when the view is built and updated by the page listener. showIndex reads
 * the same field.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description:图片预览。全屏黑底，左右滑动看 imgList 里的图片（可双指缩放），从 position 那张开始，
 * 底部显示“当前/总数”；点图片回调 OnDismissListener.onDismiss()，由调用方关闭。
 */
public class DialogPreviewFragment extends DialogFragment {

    private ArrayList<String> imgList;
    /**
     * The zero-based page currently shown; onSaveInstanceState saves it so a recreated dialog
     * reopens on the same image.
     */
    private int position;
    private OnDismissListener onDismissListener;
    private TextView tv_index;

    public interface OnDismissListener {
        void onDismiss();
    }

    public static DialogPreviewFragment newInstance(ArrayList<String> imgList, int currPosition) {
        Bundle args = new Bundle();
        args.putStringArrayList("imgList", imgList);
        args.putInt("position", currPosition);
        DialogPreviewFragment fragment = new DialogPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments come from newInstance; a missing list becomes an empty one so the adapter
        // and counter never see null.
        imgList = bundle.getStringArrayList("imgList");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        position = bundle.getInt("position");
        if (savedInstanceState != null) {
            // After recreation, the page last viewed replaces the starting page passed to
            // newInstance.
            position = savedInstanceState.getInt("extra_current_position", position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog, and then
        // the window setup is skipped. Otherwise the window is stretched to full screen with a
        // transparent background so the black root fills it.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window win = getDialog().getWindow();
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }

        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);

        ViewPager viewPager = new ViewPager(inflater.getContext());
        // The ViewPager needs an id to save and restore its own state; a generated id avoids
        // clashing with ids in the host layout.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PreviewAdapter());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv_index = new TextView(inflater.getContext());
        tv_index.setTextColor(Color.WHITE);
        tv_index.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indexParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Converts 24dp to pixels; at density 2.0 that is a 48px margin.
        indexParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(tv_index, indexParams);

        // An out-of-range start, such as 5 for a three-image list, falls back to the first image;
        // an empty list also ends at 0.
        if (position < 0 || position >= imgList.size()) {
            position = 0;
        }
        // Jumps without a scroll animation, so the dialog opens directly on the chosen image.
        viewPager.setCurrentItem(position, false);
        showIndex();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                position = pos;
                showIndex();
            }
        });
        return root;
    }

    private void showIndex() {
        // Hidden for zero or one image, so an empty list never shows its "1/0" text.
        tv_index.setVisibility(imgList.size() > 1 ? View.VISIBLE : View.GONE);
        // One-based for display: position 2 in a five-image list reads "3/5".
        tv_index.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_current_position", position);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the PhotoView itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            PhotoView photoView = new PhotoView(container.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Same naming as the thumbnails ("image" + index) so shared-element transitions pair up.
                photoView.setTransitionName("image" + pos);
            }
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (onDismissListener != null) {
                        // With a listener set, the tap only notifies it and closing is left to the
                        // caller; without one the dialog dismisses itself, allowing state loss.
                        onDismissListener.onDismiss();
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
            // Each page loads its URL only when the pager creates it, so images outside the
            // pager's offscreen range are not fetched.
            Glide.with(container.getContext()).load(imgList.get(pos)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            // Removing the view is all the cleanup needed, since the page object is that view.
            container.removeView((View) object);
        }
    }
}
