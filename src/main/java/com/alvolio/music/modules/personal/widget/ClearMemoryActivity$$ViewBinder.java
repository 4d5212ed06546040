/*
 * Binds al_main, tv_clear and cleanView for a ClearMemoryActivity. cleanView is looked up under
 * the id sinking, not under its own name. All three lookups are required and cast to the field
 * types, and unbind sets the same three fields back to null.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ClearMemoryActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.ClearMemoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    view = finder.findRequiredView(source, R.id.sinking, "field 'cleanView'");
    target.cleanView = finder.castView(view, R.id.sinking, "field 'cleanView'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.tv_clear = null;
    target.cleanView = null;
  }
}
