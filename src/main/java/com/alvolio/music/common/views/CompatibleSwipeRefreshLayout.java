/*
 * Lets the pull-to-refresh gesture check a chosen view group, instead of the direct child, when
 * deciding whether a pull may start.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 下拉刷新：可用 setViewGroup 指定真正滚动的列表（它不是直接子视图时），只有它滚到顶才允许下拉。
 */
public class CompatibleSwipeRefreshLayout extends SwipeRefreshLayout {

    private ViewGroup viewGroup;

    public CompatibleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CompatibleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the group can still scroll toward its top, and
        // that blocks the pull. When no group is set, the default child check applies.
        if (viewGroup != null) {
            return viewGroup.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
