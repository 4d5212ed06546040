/*
 * A RelativeLayout holding a ViewPager and a bottom-centred row of dots. setData stores the layout
 * id and models, rebuilds the dots and installs a new BannerPagerAdapter. That adapter inflates
 * one page per model, wires the click callback and passes the page to XBannerAdapter.loadBanner. A
 * self-reposting Runnable moves one page every 5 seconds while mAutoPlaying is set and there are
 * at least two models; touches, window visibility and detach pause and restart it. onPageSelected
 * records the index and recolours the dots.
 */
package com.alvolio.music.common.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每条数据用 setData 给的布局生成一页，由 XBannerAdapter.loadBanner 填内容；
 * 多于一页时每 5 秒自动翻到下一页（末页后回到第一页），底部圆点标出当前页，点页面回调 OnItemClickListener。
 */
public class XBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private int mLayoutResId;
    /**
     * Never null: setData swaps a null list for an empty one.
     */
    private List<?> mModels = new ArrayList<>();
    private List<String> mTipData;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept so that initPoints follows it whenever the dots are rebuilt.
     */
    private boolean mPointsIsVisible = true;
    private boolean mAutoPlaying;
    private int mCurrentPosition;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (mAutoPlaying && count > 1) {
                // Wraps to the first page after the last, e.g. 3 models at page 2 go to 0 with a
                // smooth scroll back; it reposts only while still playing.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // Gives the inner pager a unique id of its own.
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        // The dots sit 8dp above the bottom edge.
        pointParams.bottomMargin = dp(8);
        addView(mPointContainer, pointParams);
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 6dp at density 1.5 is 9px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getRealCount() {
        return mModels == null ? 0 : mModels.size();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * @param layoutResId 每一页的布局
     * @param models      每一页的数据
     * @param tips        每一页的提示文字，可为 null
     */
    public void setData(@LayoutRes int layoutResId, List<?> models, List<String> tips) {
        mLayoutResId = layoutResId;
        mModels = models == null ? new ArrayList<>() : models;
        mTipData = tips;
        // Reset before initPoints so the first dot is highlighted.
        mCurrentPosition = 0;
        initPoints();
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);
        // Stopping first restarts the 5-second wait from now; start does nothing for fewer than
        // two models.
        stopAutoPlay();
        startAutoPlay();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        // 重新生成已加载的页面，让它们经过 loadBanner
        int current = mViewPager.getCurrentItem();
        mViewPager.setAdapter(new BannerPagerAdapter());
        // setAdapter starts over from the first page, so the page the user was on is restored
        // without animation.
        mViewPager.setCurrentItem(current, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setPointsIsVisible(boolean isVisible) {
        mPointsIsVisible = isVisible;
        mPointContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void startAutoPlay() {
        // The flag check stops a second post from doubling the speed.
        if (getRealCount() > 1 && !mAutoPlaying) {
            mAutoPlaying = true;
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    public boolean isAutoPlaying() {
        return mAutoPlaying;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private void initPoints() {
        mPointContainer.removeAllViews();
        int count = getRealCount();
        // The dots show only when allowed and there are at least two pages.
        mPointContainer.setVisibility(mPointsIsVisible && count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mPointContainer.addView(point, params);
        }
        switchToPoint(mCurrentPosition);
    }

    private void switchToPoint(int position) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            // Each call builds new drawables: the current dot is opaque white and the others are
            // white at about half alpha.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80ffffff"));
            mPointContainer.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // dispatchTouchEvent sees each touch before the pager, so holding a finger pauses
                // autoplay, and a lift or cancel restarts the 5-second wait.
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Resumes when the window is shown again and pauses while it is hidden.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当前页变为 position：更新圆点
     */
    @Override
    public void onPageSelected(int position) {
        if (getRealCount() == 0) {
            return;
        }
        // With one page per model this is the model index; the check above prevents a modulo by
        // zero.
        mCurrentPosition = position % getRealCount();
        switchToPoint(mCurrentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated against the container to get its layout params, but attached below with
            // addView.
            final View view = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            // Model and position are fixed for each page when it is created.
            final Object model = mModels.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, view, position);
                    }
                }
            });
            if (mAdapter != null) {
                // Runs on each newly created page, including pages recreated after setmAdapter.
                mAdapter.loadBanner(XBanner.this, model, view, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page get destroyed and recreated when the adapter reports
            // a data change.
            return POSITION_NONE;
        }
    }
}
