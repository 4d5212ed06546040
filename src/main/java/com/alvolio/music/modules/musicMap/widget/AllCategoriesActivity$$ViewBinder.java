/*
 * Connects AllCategoriesActivity's iv_categories field to its layout view. bind finds the required
 * view by id and casts it into the field. unbind clears the field, so the activity no longer holds
 * the view.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AllCategoriesActivity$$ViewBinder<T extends AllCategoriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_categories, "field 'iv_categories'");
    target.iv_categories = finder.castView(view, R.id.iv_categories, "field 'iv_categories'");
  }

  @Override
  public void unbind(T target) {
    target.iv_categories = null;
  }
}
