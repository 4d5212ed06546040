/*
 * Connects PracticeActivity's ev_practice_select field to the layout view with the same id, and
 * sets the field back to null on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class PracticeActivity$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.PracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with the given field description if the layout has no such
    // view.
    view = finder.findRequiredView(source, R.id.ev_practice_select, "field 'ev_practice_select'");
    target.ev_practice_select = finder.castView(view, R.id.ev_practice_select, "field 'ev_practice_select'");
  }

  @Override public void unbind(T target) {
    target.ev_practice_select = null;
  }
}
