package com.alvolio.music.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html.fromHtml 的图片加载：先放一个空占位，Glide 下载完成后按 TextView 宽度缩放显示并刷新文字
 */
public class URLImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Html.fromHtml needs a drawable right away. This empty one is returned now and filled in
        // when the download finishes.
        final URLDrawable urlDrawable = new URLDrawable();
        if (StringUtils.isEmpty(source)) {
            return urlDrawable;
        }
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The room for the image is the view width minus its padding. Before layout this
                // is 0 or less, and then no scaling happens.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int width = resource.getWidth();
                int height = resource.getHeight();
                if (maxWidth > 0 && width > maxWidth) {
                    // The aspect ratio is kept: an 800x600 image in 400 px of room becomes
                    // 400x300.
                    height = (int) (height * (maxWidth / (float) width));
                    width = maxWidth;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                drawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // The wrapper's bounds decide how much space the text layout reserves, so they
                // must match the inner drawable.
                urlDrawable.setBounds(0, 0, width, height);
                // 重新设置文字，让 TextView 按新的图片尺寸排版
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
