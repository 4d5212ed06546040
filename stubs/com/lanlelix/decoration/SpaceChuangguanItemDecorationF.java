// Stand-in for com.lanlelix SpaceChuangguanItemDecorationF: horizontal and vertical gaps between grid cells.
package com.lanlelix.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceChuangguanItemDecorationF extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceChuangguanItemDecorationF(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int spanIndex = lp instanceof GridLayoutManager.LayoutParams
                ? ((GridLayoutManager.LayoutParams) lp).getSpanIndex() : 0;
        // Split the gap so every column ends up the same width.
        outRect.left = horizontalSpace - spanIndex * horizontalSpace / spanCount;
        outRect.right = (spanIndex + 1) * horizontalSpace / spanCount;
        outRect.bottom = verticalSpace;
    }
}
