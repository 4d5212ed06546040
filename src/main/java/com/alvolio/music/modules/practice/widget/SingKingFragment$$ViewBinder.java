/*
 * Looks up the view with id tv_uplod in the given source and stores it in the fragment's tv_uplod
 * field, and unbind sets that field back to null so the fragment stops referencing the view.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class SingKingFragment$$ViewBinder<T extends SingKingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_uplod, "field 'tv_uplod'");
    target.tv_uplod = finder.castView(view, R.id.tv_uplod, "field 'tv_uplod'");
  }

  @Override public void unbind(T target) {
    target.tv_uplod = null;
  }
}
