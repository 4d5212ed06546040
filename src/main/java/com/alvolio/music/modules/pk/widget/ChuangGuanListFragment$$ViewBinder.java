/*
 * Looks up the view with id recyclerView in the given source, casts it to EasyRecyclerView and
 * stores it in the fragment's recyclerView field, and clears that field on unbind.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class ChuangGuanListFragment$$ViewBinder<T extends ChuangGuanListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference keeps the fragment from holding the old view after unbinding.
    target.recyclerView = null;
  }
}
