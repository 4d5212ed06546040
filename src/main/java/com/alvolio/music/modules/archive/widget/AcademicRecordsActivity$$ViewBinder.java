/*
 * Binds the seven views that AcademicRecordsActivity declares from the layout by id, and clears
 * them again on unbind. bind looks up each id with findRequiredView and then casts it to the
 * field's declared type, so the field type must match the view class used in the layout. unbind
 * nulls the same seven fields, so the activity stops holding the views.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AcademicRecordsActivity$$ViewBinder<T extends AcademicRecordsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the inflated layout must contain
   * every one of these ids before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.rl_max, "field 'rl_max'");
    target.rl_max = finder.castView(view, R.id.rl_max, "field 'rl_max'");
    view = finder.findRequiredView(source, R.id.text_c, "field 'text_c'");
    target.text_c = finder.castView(view, R.id.text_c, "field 'text_c'");
    view = finder.findRequiredView(source, R.id.text_b, "field 'text_b'");
    target.text_b = finder.castView(view, R.id.text_b, "field 'text_b'");
    view = finder.findRequiredView(source, R.id.text_a, "field 'text_a'");
    target.text_a = finder.castView(view, R.id.text_a, "field 'text_a'");
  }

  /**
   * Clears exactly the fields that bind assigned and no others.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.rl_max = null;
    target.text_c = null;
    target.text_b = null;
    target.text_a = null;
  }
}
