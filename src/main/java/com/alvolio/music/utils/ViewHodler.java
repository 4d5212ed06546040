package com.alvolio.music.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 适配器里缓存子 View，缓存放在 convertView 的 tag 中
 */
public class ViewHodler {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The view's tag must be unused or hold this cache. Any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
