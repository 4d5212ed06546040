// Stand-in for yongchun ImageSelector: pages through pictures with ImagePreviewFragment; a tap shows or hides the top bar.
package com.yongchun.library.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yongchun.library.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {

    public static final String EXTRA_PREVIEW_LIST = "previewList";
    public static final String EXTRA_POSITION = "position";

    private final List<LocalMedia> images = new ArrayList<>();
    private TextView bar;
    private boolean barShown = true;

    public static void startPreview(Context context, ArrayList<LocalMedia> images, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_PREVIEW_LIST, images);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object list = getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        if (list instanceof List) {
            images.addAll((List<LocalMedia>) list);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImagePreviewFragment.getInstance(images.get(position).getPath(), 1);
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        bar = new TextView(this);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0x88000000);
        bar.setGravity(Gravity.CENTER);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bar.setText((position + 1) + "/" + images.size());
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        int position = Math.max(0, Math.min(images.size() - 1, getIntent().getIntExtra(EXTRA_POSITION, 0)));
        bar.setText(images.isEmpty() ? "0/0" : (position + 1) + "/" + images.size());
        pager.setCurrentItem(position);
    }

    public void switchBarVisibility() {
        barShown = !barShown;
        bar.setVisibility(barShown ? View.VISIBLE : View.GONE);
    }
}
