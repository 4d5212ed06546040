/*
 * Wires DialogFragmentWithTipForPanioMaster to its layout: bind finds each required view by id in
 * source, casts it into the dialog's matching field, and gives tv_right a debouncing click
 * listener that forwards to the dialog's click method; unbind later clears the same five fields so
 * the dialog keeps no view references.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithTipForPanioMaster$$ViewBinder<T extends DialogFragmentWithTipForPanioMaster> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, and Butter Knife puts it
    // in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_message_tip, "field 'tv_message_tip'");
    target.tv_message_tip = finder.castView(view, R.id.tv_message_tip, "field 'tv_message_tip'");
    view = finder.findRequiredView(source, R.id.list_panio_master, "field 'tipRecylerView'");
    target.tipRecylerView = finder.castView(view, R.id.list_panio_master, "field 'tipRecylerView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_right = null;
    target.tv_message = null;
    target.tv_message_tip = null;
    target.tipRecylerView = null;
    target.text_title = null;
  }
}
