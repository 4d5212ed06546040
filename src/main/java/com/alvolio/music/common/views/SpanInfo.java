/*
 * Public holder for a frame animation's bitmaps, delay, current frame index, frame count, and
 * start and end values.
 */
package com.alvolio.music.common.views;

import android.graphics.Bitmap;

import java.util.ArrayList;

//保存帧动画Bitmap、延迟、和开始、结束时间
public class SpanInfo {
    public ArrayList<Bitmap> mapList=new ArrayList();
    public int         delay=0;
    public int          currentFrameIndex =0;
    public int         frameCount =0;
    public int          end=0;
    public int 		    start=0;
}
