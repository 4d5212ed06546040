/*
 * Looks up the two views RevisionLibraryActivity needs from a view source by resource ID, casts
 * each to its declared widget type and stores it in the activity's field. Unbind clears the same
 * two fields, so the activity no longer holds the views.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class RevisionLibraryActivity$$ViewBinder<T extends com.alvolio.music.modules.myLibrary.widget.RevisionLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name travels with the lookup and the cast so that a missing or mistyped
    // view can be reported by field.
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.toolbar_title = null;
  }
}
