/*
 * Plain view holder with no logic: two text views and a MyGridView, assigned by callers.
 */
package com.alvolio.music.modules.practice.holder;

import android.widget.TextView;

import com.alvolio.music.common.views.MyGridView;

public class ScantronListViewHolder {
    public TextView tv_scanstron_title;
    public TextView tv_no_item;
    public MyGridView gv_scantron;
}
