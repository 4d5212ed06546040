/*
 * Pages through a list of image URLs full screen in a ViewPager, one inflated page per URL. Each
 * page loads its image with Glide as a bitmap, showing a loading image and, on failure, a failure
 * image in a separate placeholder view. Once the bitmap is loaded it gets a PhotoViewAttacher for
 * zooming. Tapping the page or the image finishes the host screen, and a long press posts a
 * ReviewImageLongClickEvent with the URL and bitmap size. The Context must be an Activity, since
 * the tap handlers cast it.
 */
package com.alvolio.music.modules.archive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ReviewImageLongClickEvent;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleAnswerViewPagerSheet extends PagerAdapter {
    List<String> answerSheetModels;
    Context mContext;

    public SingleAnswerViewPagerSheet(List<String> answerSheetModels, Context mContext) {
        this.answerSheetModels = answerSheetModels;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return answerSheetModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    /**
     * Removes the page view added in instantiateItem. Both methods cast the container, so it must
     * be a ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String answerSheetModel = answerSheetModels.get(position);
        // Inflated without a parent; addView below attaches it to the pager.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.ll_single_answer_sheet, null);
        final ImageView img = (ImageView) view.findViewById(R.id.imageview_zoom);
        final ImageView imageview_placeholder = (ImageView) view.findViewById(R.id.imageview_placeholder);

        // DiskCacheStrategy.ALL caches both the source and the decoded bitmap on disk, and the
        // fallback image is used when the URL is null.
        Glide.with(mContext).load(answerSheetModel).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.image_loading_new).fallback(R.mipmap.image_loading_new).error(R.mipmap.image_load_failure_new).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                imageview_placeholder.setVisibility(View.VISIBLE);
                imageview_placeholder.setImageResource(R.mipmap.image_load_failure_new);
                // The visible failure image comes from the placeholder view set just above;
                // returning false leaves the rest of the failure handling to Glide.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets the bitmap go on to the SimpleTarget below, where it is
                // shown.
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageview_placeholder.setVisibility(View.GONE);

                img.setImageBitmap(resource);

                // The attacher is created only after the bitmap is set so that it works on the
                // loaded image, and update() refreshes it for that drawable.
                PhotoViewAttacher viewAttacher = new PhotoViewAttacher(img);
                viewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float v, float v1) {
                        ((Activity) mContext).finish();
                    }
                });
                viewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // getByteCount is the bitmap's memory size; for example, a 1000x800
                        // ARGB_8888 bitmap gives 3,200,000 bytes. Returning true consumes the long
                        // press.
                        BusProvider.getBusInstance().post(new ReviewImageLongClickEvent(answerSheetModel, resource.getHeight(), resource.getWidth(), resource.getByteCount()));
                        return true;
                    }
                });
                viewAttacher.update();
            }
        });
        // A tap outside the image, or before the image has loaded, also closes the screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        ((ViewPager) container).addView(view);

        // The same view is both the page and the key object compared in isViewFromObject.
        return view;
    }
}
