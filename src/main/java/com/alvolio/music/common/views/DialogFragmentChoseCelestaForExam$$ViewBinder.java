/*
 * Puts the exam instrument dialog's views into its fields by resource id and routes taps on both
 * the right and left buttons to the fragment's click method; the left button gets only the
 * listener and no field. unbind clears the four fields to null.
 */
package com.alvolio.music.common.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentChoseCelestaForExam$$ViewBinder<T extends DialogFragmentChoseCelestaForExam> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // The debouncing listener ignores a tap that arrives before the previous one has finished
    // being handled, so click, with the dismiss and event it triggers, does not run twice for a
    // quick double tap.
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
    view = finder.findRequiredView(source, R.id.recyclerview_celesta, "field 'celestaRecylerView'");
    target.celestaRecylerView = finder.castView(view, R.id.recyclerview_celesta, "field 'celestaRecylerView'");
    // The same click method handles cancel, telling the two buttons apart by view id.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_message = null;
    target.text_title = null;
    target.celestaRecylerView = null;
  }
}
