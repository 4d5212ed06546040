/*
 * Connects the exam table dialog's views to its fields. bind finds five required views by id in
 * the source, casts each into the target's matching field, and sends taps on the confirm text view
 * to the target's click method. unbind sets the same five fields back to null, so the target keeps
 * no views once its layout is gone.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithTableForExam$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentWithTableForExam> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the description string, naming the field and
    // the method, goes into that error.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // A debouncing listener lets a quick double tap reach click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.recyclerview_table, "field 'tableRecylerView'");
    target.tableRecylerView = finder.castView(view, R.id.recyclerview_table, "field 'tableRecylerView'");
    view = finder.findRequiredView(source, R.id.tv_exam_growth, "field 'tv_exam_growth'");
    target.tv_exam_growth = finder.castView(view, R.id.tv_exam_growth, "field 'tv_exam_growth'");
  }

  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_message = null;
    target.text_title = null;
    target.tableRecylerView = null;
    target.tv_exam_growth = null;
  }
}
