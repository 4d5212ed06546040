/*
 * Binds EBookCatalogActivity's app bar and start text view from the inflated layout by id, casting
 * each one to its field type, and unbind sets both fields back to null. Each id must be present in
 * the layout, or findRequiredView fails.
 */
package com.alvolio.music.modules.eBook.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class EBookCatalogActivity$$ViewBinder<T extends com.alvolio.music.modules.eBook.widget.EBookCatalogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = (TextView) finder.castView(view, R.id.tv_start, "field 'tv_start'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.tv_start = null;
  }
}
