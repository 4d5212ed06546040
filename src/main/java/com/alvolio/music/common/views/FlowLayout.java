/*
 * Subclass of FlowLayout1 that has only the three standard view constructors, each passing its
 * arguments straight through; all layout behaviour comes from FlowLayout1.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alvolio.music.common.views.TagFlow.FlowLayout1;

/**
 * 题目描述区的流式布局：文字、图片、视频依次从左到右排，放不下就换行。
 */
public class FlowLayout extends FlowLayout1 {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
