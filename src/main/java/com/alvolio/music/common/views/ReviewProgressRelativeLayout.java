/*
 * A progress bar with three marker images placed at 60%, 80% and 100% along the bar, each
 * switching to a gold image and popping in with a scale animation the first time progress reaches
 * its threshold. Every constructor chains to initView, which inflates the layout into this view,
 * positions the markers from the screen width and builds the shared animation. setProgress then
 * drives everything. The per-marker flags make each animation play only once per instance.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class ReviewProgressRelativeLayout extends RelativeLayout {


    public ImageView image_gold_60;
    public ImageView image_gold_80;
    public ImageView image_gold_100;
    ProgressBar progress;

    public ReviewProgressRelativeLayout(Context context) {
        this(context, null);
    }

    public ReviewProgressRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    ScaleAnimation animation;
    /**
     * These flags are set but never cleared, so if progress falls below a threshold and rises
     * again, no second animation plays and the marker keeps its gold background.
     */
    boolean image_60 = false;
    boolean image_80 = false;
    boolean image_100 = false;

    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_review_progress, this);
        image_gold_60 = (ImageView) v.findViewById(R.id.image_gold_60);
        image_gold_80 = (ImageView) v.findViewById(R.id.image_gold_80);
        image_gold_100 = (ImageView) v.findViewById(R.id.image_gold_100);
        progress = (ProgressBar) v.findViewById(R.id.progress);

        // Marker positions come from the screen width less 60dp, not from this view's measured
        // width, so they line up only when the bar spans that width. Example: on a 1080px screen
        // where 60dp is 180px, width is 900 and the margins are 540, 720 and 900.
        int width = DisplayUtil.getWidthInPx(getContext());
        width = width - DisplayUtil.dp2px(getContext(), 60);
        int margin_60 = (int) (width * 0.6f);
        int margin_80 = (int) (width * 0.8f);
        int margin_100 = width;
        ((RelativeLayout.LayoutParams) image_gold_60.getLayoutParams()).leftMargin = margin_60;
        ((RelativeLayout.LayoutParams) image_gold_80.getLayoutParams()).leftMargin = margin_80;
        ((RelativeLayout.LayoutParams) image_gold_100.getLayoutParams()).leftMargin = margin_100;

        // Scales from nothing to full size about the view's own centre over 500ms, and the
        // overshoot briefly pushes past full size. One animation object serves all three markers.
        animation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator());

    }

    /**
     * Only the upper end is clamped, so 150 becomes 100 and still reaches the 100 marker; negative
     * values go to the ProgressBar unchanged.
     */
    public void setProgress(int progress_num) {
        if (progress_num > 100) {
            progress_num = 100;
        }
        progress.setProgress(progress_num);
        // Thresholds are inclusive and checked independently. Example: 85 turns the 60 and 80
        // markers gold, and only those not animated before now animate. The background is set
        // again on every call, while the animation is guarded by its flag.
        if (progress_num >= 60) {
            image_gold_60.setBackgroundResource(R.mipmap.image_gold);
            if (!image_60) {
                image_gold_60.startAnimation(animation);
                image_60 = true;
            }
        }
        if (progress_num >= 80) {
            image_gold_80.setBackgroundResource(R.mipmap.image_gold);
            if (!image_80) {
                image_gold_80.startAnimation(animation);
                image_80 = true;
            }
        }
        if (progress_num >= 100) {
            image_gold_100.setBackgroundResource(R.mipmap.image_gold);
            if (!image_100) {
                image_gold_100.startAnimation(animation);
                image_100 = true;
            }
        }
    }
}
