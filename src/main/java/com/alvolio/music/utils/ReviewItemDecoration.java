/*
 * Draws a one-pixel grid of dividers between RecyclerView cells. getItemOffsets reserves a pixel
 * to the right of and below each cell, and onDraw paints grey strips into those gaps behind the
 * item views.
 */
package com.alvolio.music.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 复习单元网格的分隔线：每个格子右边和下边画一条 1px 的浅灰线
 */
public class ReviewItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER = 1;
    private final Paint paint;

    public ReviewItemDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E5E5E5"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any layout that is not a GridLayoutManager counts as one column, so every item is then
     * treated as the last column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // The column comes from the adapter position. For example, with 3 spans, positions 2, 5
        // and 8 end a row and get no right gap; a view whose position is -1 is never treated as
        // the last column.
        boolean lastColumn = position >= 0 && (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : DIVIDER, DIVIDER);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Extending the strip by DIVIDER also covers the corner where this strip meets the
            // vertical one.
            int right = child.getRight() + params.rightMargin + DIVIDER;
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + DIVIDER, paint);
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            c.drawRect(vLeft, vTop, vLeft + DIVIDER, vBottom, paint);
        }
    }
}
