/*
 * A GridLayoutManager whose canScrollVertically always returns false, so the RecyclerView it lays
 * out won't scroll its content vertically. Everything else, setSpanCount included, goes unchanged
 * to GridLayoutManager.
 */
package com.lanlelix.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class NoScroolGridManager extends GridLayoutManager {

    public NoScroolGridManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScroolGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
