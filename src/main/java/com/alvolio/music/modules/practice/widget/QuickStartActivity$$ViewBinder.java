/*
 * Connects QuickStartActivity's grid and title text fields to the views found in the given source,
 * and sends clicks on the start-exam view to the activity's click method. Unbind clears the two
 * fields but leaves the click listener attached.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;

public class QuickStartActivity$$ViewBinder<T extends QuickStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_quick_start, "field 'gv_quick_start'");
    target.gv_quick_start = finder.castView(view, R.id.gv_quick_start, "field 'gv_quick_start'");
    view = finder.findRequiredView(source, R.id.tv_grade_term_paper, "field 'tv_grade_term_paper'");
    target.tv_grade_term_paper = finder.castView(view, R.id.tv_grade_term_paper, "field 'tv_grade_term_paper'");
    // The start-exam view is looked up only to attach a listener, so it is never stored on the
    // target; the description string is used only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_start_exam, "method 'click'");
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one is
    // handled, so a fast double tap triggers one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gv_quick_start = null;
    target.tv_grade_term_paper = null;
  }
}
