/*
 * Plain holder for one colour option of a fill-colour exercise, with room to cache its loaded
 * drawable, bitmap and target view; nothing here is parcelled.
 */
package com.alvolio.music.modules.practice.beans;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PaintFillColorBean {
    public String color; //颜色
    public int color_int;
    public String url;
    public Drawable drawable; //缓存drawable
    public Bitmap bitmap; //缓存bitmap
    public ImageView imageView;
    public boolean isShow = false; //是否已经填充
    public int index;
    public int option_index; //设置是第几个option的颜色
}
