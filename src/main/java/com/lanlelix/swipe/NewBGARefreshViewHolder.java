/*
 * Provides a pull-to-refresh header built directly on the library's BGARefreshViewHolder. During a
 * pull, handleScale maps the pull ratio to one of 65 frames shown and scaled in image_show. On
 * release or refresh, image_show gives way to image_refreshing with its AnimationDrawable started,
 * and onEndRefreshing shows image_show again. Every state and scale method uses fields that only
 * getRefreshHeaderView sets, so that call must come first.
 */
package com.lanlelix.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alvolio.music.R;

public class NewBGARefreshViewHolder extends cn.bingoogolapple.refreshlayout.BGARefreshViewHolder {
    private ImageView image_refreshing;
    private ImageView image_show;
    private AnimationDrawable mHeaderAD;
    /**
     * Frame i answers ratios from 0.015*i to just under 0.015*(i+1); all 65 together reach about
     * 0.975.
     */
    private int[] imageResource = {R.mipmap.image_refresh_1, R.mipmap.image_refresh_2, R.mipmap.image_refresh_3,
            R.mipmap.image_refresh_4, R.mipmap.image_refresh_5, R.mipmap.image_refresh_6,
            R.mipmap.image_refresh_7, R.mipmap.image_refresh_8, R.mipmap.image_refresh_9,
            R.mipmap.image_refresh_10, R.mipmap.image_refresh_11, R.mipmap.image_refresh_12,
            R.mipmap.image_refresh_13, R.mipmap.image_refresh_14, R.mipmap.image_refresh_15,
            R.mipmap.image_refresh_16, R.mipmap.image_refresh_17, R.mipmap.image_refresh_18,
            R.mipmap.image_refresh_19, R.mipmap.image_refresh_20, R.mipmap.image_refresh_21,
            R.mipmap.image_refresh_22, R.mipmap.image_refresh_23, R.mipmap.image_refresh_24,
            R.mipmap.image_refresh_25, R.mipmap.image_refresh_26, R.mipmap.image_refresh_27,
            R.mipmap.image_refresh_28, R.mipmap.image_refresh_29, R.mipmap.image_refresh_30,
            R.mipmap.image_refresh_31, R.mipmap.image_refresh_32, R.mipmap.image_refresh_33,
            R.mipmap.image_refresh_34, R.mipmap.image_refresh_35, R.mipmap.image_refresh_36,
            R.mipmap.image_refresh_37, R.mipmap.image_refresh_38, R.mipmap.image_refresh_39,
            R.mipmap.image_refresh_40, R.mipmap.image_refresh_41, R.mipmap.image_refresh_42,
            R.mipmap.image_refresh_43, R.mipmap.image_refresh_44, R.mipmap.image_refresh_45,
            R.mipmap.image_refresh_46, R.mipmap.image_refresh_47, R.mipmap.image_refresh_48,
            R.mipmap.image_refresh_49, R.mipmap.image_refresh_50, R.mipmap.image_refresh_51,
            R.mipmap.image_refresh_52, R.mipmap.image_refresh_53, R.mipmap.image_refresh_54,
            R.mipmap.image_refresh_55, R.mipmap.image_refresh_56, R.mipmap.image_refresh_57,
            R.mipmap.image_refresh_58, R.mipmap.image_refresh_59, R.mipmap.image_refresh_60,
            R.mipmap.image_refresh_61, R.mipmap.image_refresh_62, R.mipmap.image_refresh_63,
            R.mipmap.image_refresh_64, R.mipmap.image_refresh_65,};
    /**
     * Band width for each frame; raising it makes each frame cover more of the pull, and the final
     * band ends at 65 times this value.
     */
    private float scaleBase = 0.015f;
    public NewBGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is inflated once and cached in mRefreshHeaderView, so repeated calls don't
        // rebind the image fields.
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_header_music, null);
            mRefreshHeaderView.setBackgroundColor(Color.TRANSPARENT);
            image_refreshing = (ImageView) mRefreshHeaderView.findViewById(R.id.image_refreshing);
            image_show = (ImageView) mRefreshHeaderView.findViewById(R.id.image_show);
            // Fails with ClassCastException unless the layout gives image_refreshing an
            // AnimationDrawable.
            mHeaderAD = (AnimationDrawable) image_refreshing.getDrawable();
        }
        return mRefreshHeaderView;
    }

    @Override
    public void changeToIdle() {

    }

    /**
     * Shows the frame image and removes the animated view from layout while the user is still
     * pulling.
     */
    @Override
    public void changeToPullDown() {
        image_show.setVisibility(View.VISIBLE);
        image_refreshing.setVisibility(View.GONE);
    }

    @Override
    public void changeToReleaseRefresh() {
        image_show.setVisibility(View.GONE);
        image_refreshing.setVisibility(View.VISIBLE);
        mHeaderAD.start();
    }

    /**
     * Same switch as on release; if refreshing follows release, start is called a second time.
     */
    @Override
    public void changeToRefreshing() {
        image_show.setVisibility(View.GONE);
        image_refreshing.setVisibility(View.VISIBLE);
        mHeaderAD.start();
    }

    /**
     * Scans the bands for the one holding scale; for example, 0.2 falls in i 13 (0.195 to 0.21),
     * so image_refresh_14 is shown. The image is then scaled by the raw ratio. The annotation
     * marks setScaleX and setScaleY as API 11 calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void handleScale(float scale, int moveYDistance) {
        Log.e("handleScale",scale+"  " +  moveYDistance);
        // Ratios of about 0.975 and above fall past the last band, so only this check sets the
        // final frame for them; below zero nothing is matched and the frame is unchanged.
        if (scale >0.97) {
            image_show.setImageResource(imageResource[imageResource.length - 1]);
        }

        // 按缩放比例选取对应的帧
        for (int i = 0; i < imageResource.length; i++) {
            if (scale >= scaleBase * i && scale < scaleBase * (i + 1)) {
                image_show.setImageResource(imageResource[i]);
                break;
            }
        }

        image_show.setScaleX(scale);
        image_show.setScaleY(scale);
    }

    /**
     * Ends a refresh by showing the frame image again and removing the animated view from layout.
     */
    @Override
    public void onEndRefreshing() {
        image_show.setVisibility(View.VISIBLE);
        image_refreshing.setVisibility(View.GONE);
    }
}
