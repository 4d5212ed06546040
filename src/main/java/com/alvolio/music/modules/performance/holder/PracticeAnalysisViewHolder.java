/*
 * Holds the title text view and the answer-sheet grid of one row as public fields, with no
 * behaviour of its own.
 */
package com.alvolio.music.modules.performance.holder;

import android.widget.TextView;

import com.alvolio.music.common.views.MyGridView;

public class PracticeAnalysisViewHolder {
    public TextView tv_scanstron_title;
    public MyGridView gv_scantron;

}
