// Stand-in for MNImageBrowser: full-screen pager of the pictures, each loaded by the app's ImageEngine; a tap closes it.
package com.maning.imagebrowserlibrary;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import pl.droidsonroids.gif.GifImageView;

public class MNImageBrowserActivity extends AppCompatActivity {

    /** The options of the browser being opened (an engine can't travel in an Intent). */
    static ImageBrowserConfig pending;

    private ImageBrowserConfig config;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pending != null ? pending : new ImageBrowserConfig();
        if (config.getScreenOrientationType() == ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (config.getScreenOrientationType() == ImageBrowserConfig.ScreenOrientationType.Screenorientation_Landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // No page transformer is set on the pager, so the TransformType kept in the config has no
        // effect here, unlike MNImageBrowser, which animates page changes by it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.getImageList().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(config.getImageList().get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(config.isIndicatorHide() ? View.GONE : View.VISIBLE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        View shade = config.getCustomShadeView();
        if (shade != null && shade.getParent() == null) {
            root.addView(shade);
        }
        setContentView(root);

        int position = Math.max(0, Math.min(config.getImageList().size() - 1, config.getCurrentPosition()));
        pager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        int count = config.getImageList().size();
        if (config.getIndicatorType() == ImageBrowserConfig.IndicatorType.Indicator_Number) {
            indicator.setText((position + 1) + "/" + count);
        } else {
            // The circle indicator is drawn here as a line of text dots in the same TextView,
            // where the library shows a separate dot indicator view.
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < count; i++) {
                dots.append(i == position ? '●' : '○');
            }
            indicator.setText(dots);
        }
    }

    private View createPage(String url) {
        // a RelativeLayout, as the app's image engines set the GIF view's RelativeLayout params
        RelativeLayout page = new RelativeLayout(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageView placeholder = new ImageView(this);
        placeholder.setScaleType(ImageView.ScaleType.CENTER);
        GifImageView gif = new GifImageView(this);
        gif.setVisibility(View.GONE);
        RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        page.addView(placeholder, full);
        page.addView(image, new RelativeLayout.LayoutParams(full));
        page.addView(gif, new RelativeLayout.LayoutParams(full));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        page.setOnClickListener(close);
        image.setOnClickListener(close);
        gif.setOnClickListener(close);
        if (config.getImageEngine() != null) {
            config.getImageEngine().loadImage(this, url, image, placeholder, gif);
        }
        return page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pending == config) {
            pending = null;
        }
    }
}
