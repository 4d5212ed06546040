/*
 * Loads an image path or URL into one of the views an image browser supplies. Sources ending in
 * gif are drawn into the GifImageView from the first local copy found, and fall back to Glide's
 * GIF decoding into the plain ImageView when no copy exists. Other sources are loaded by Glide as
 * bitmaps, and the separate placeholder view shows a failure image on error. showGif sizes the GIF
 * view to full screen width, and getHttpFileName supplies the last path segment used to look up
 * copies under STORAGEPATH.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.alvolio.music.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GlideImageEngine implements ImageEngine {
    public String APPNAME = "xzmusic";
    /**
     * Computed once per instance from the external storage directory and APPNAME; lookups below
     * append a file name, or the gif subfolder plus the name.
     */
    public String STORAGEPATH = Environment.getExternalStorageDirectory() + "/" + APPNAME + "/";

    @Override
    public void loadImage(Context mContext, String answerSheetModel, final ImageView img, final ImageView imageview_placeholder, GifImageView gif_imageview) {

        //判断是否为gif
        if (answerSheetModel.toLowerCase().endsWith("gif")) {
            // Any source ending in gif in any letter case, e.g. "a/B.GIF", takes this branch; the
            // other two views are hidden so only the animated view shows.
            gif_imageview.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            imageview_placeholder.setVisibility(View.GONE);

            // Only the last path segment names both cached copies, so sources with equal file
            // names share one lookup.
            String fileName = getHttpFileName(answerSheetModel);
            File gif = new File(STORAGEPATH + fileName);//缓存下载文件路径
            File gif_package = new File(STORAGEPATH + "gif/" + fileName);//打包文件gif文件路径
            File file = new File(answerSheetModel);//本地文件路径
            try {
                // Lookup order is the source itself as a local path, then the cached download,
                // then the gif subfolder; the first existing file wins.
                if (file.exists()) {
                    showGif(gif_imageview, file, mContext);
                } else if (gif.exists()) {
                    //文件已经缓存，直接加载
                    showGif(gif_imageview, gif, mContext);
                } else if (gif_package.exists()) {
                    //使用打包文件
                    showGif(gif_imageview, gif_package, mContext);
                } else {
                    //本地没有文件，通过Glide加载gif
                    img.setVisibility(View.VISIBLE);
                    // With no local copy, the plain ImageView is shown again because the Glide GIF
                    // load below targets img, not the GifImageView.
                    gif_imageview.setVisibility(View.GONE);
                    Glide.with(mContext).load(answerSheetModel)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img);
                }
            } catch (Exception e) {
            }
        } else {
            //普通图片
            gif_imageview.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            // While the bitmap is pending, the loading placeholder is shown inside img; the
            // separate placeholder view is used only for failure.
            Glide.with(mContext).load(answerSheetModel)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.image_loading_new)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false after showing the failure image lets Glide continue
                            // its own failure handling for the target.
                            imageview_placeholder.setVisibility(View.VISIBLE);
                            imageview_placeholder.setImageResource(R.mipmap.image_load_failure_new);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Clears the failure overlay in case it is visible, then shows the
                            // decoded bitmap.
                            imageview_placeholder.setVisibility(View.GONE);
                            img.setImageBitmap(resource);
                        }
                    });

        }
    }

    /**
     * 获取链接文件的名称
     */
    public String getHttpFileName(String url) {
        // Splits on '/' and keeps the last piece, e.g. "a/b/c.gif" gives "c.gif"; a string without
        // '/' is returned whole.
        String[] sList = url.split("/");
        String fileName = sList[sList.length - 1];
        return fileName;
    }

    /**
     * 显示gif并设置它的显示大小
     *
     * @param file           gif
     */
    private void showGif(GifImageView gif_imageview, File file, Context context) throws IOException {
        // Decodes the whole file; an IOException propagates to the catch block in loadImage.
        GifDrawable gifDrawable = new GifDrawable(file);//创建GifDrawable对象
        gif_imageview.setBackgroundDrawable(gifDrawable);//显示GIF图片
        int w = gifDrawable.getIntrinsicWidth();
        int h = gifDrawable.getIntrinsicHeight();
        // This cast requires the view's parent to be a RelativeLayout, and the next cast requires
        // context to be an Activity.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gif_imageview.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        layoutParams.width = metric.widthPixels;
        // Height keeps the GIF's aspect ratio at screen width: a 200x100 GIF on a 1080-pixel-wide
        // screen gets 1080 / 200 * 100 = 540.
        layoutParams.height = (int) ((float) metric.widthPixels / w * h);
        gif_imageview.setLayoutParams(layoutParams);
    }

}
