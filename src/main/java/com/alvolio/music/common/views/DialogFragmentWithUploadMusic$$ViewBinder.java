/*
 * Binds DialogFragmentWithUploadMusic's recyclerView field to the required R.id.recyclerView view
 * in source, failing with the field name as description when it is absent, and clears that field
 * on unbind.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class DialogFragmentWithUploadMusic$$ViewBinder<T extends DialogFragmentWithUploadMusic> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
