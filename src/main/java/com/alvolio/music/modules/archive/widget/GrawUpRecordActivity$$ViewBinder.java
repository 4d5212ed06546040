/*
 * Binds al_main, recyclerView and image_publish of GrawUpRecordActivity from the layout by id,
 * casting each one to its field type. unbind nulls them again. A missing id makes bind fail at
 * findRequiredView.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GrawUpRecordActivity$$ViewBinder<T extends GrawUpRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image_publish, "field 'image_publish'");
    target.image_publish = finder.castView(view, R.id.image_publish, "field 'image_publish'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
    target.image_publish = null;
  }
}
