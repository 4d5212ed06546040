/*
 * Connects three views of PKBillboardDialog by id. bind finds each required view in source, casts
 * it and stores it in the matching field, and unbind sets those same fields back to null.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PKBillboardDialog$$ViewBinder<T extends com.alvolio.music.common.views.PKBillboardDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the description string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    target.recyclerView_pk = finder.castView(view, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    view = finder.findRequiredView(source, R.id.dissmiss_IV, "field 'dissmiss_IV'");
    target.dissmiss_IV = finder.castView(view, R.id.dissmiss_IV, "field 'dissmiss_IV'");
    view = finder.findRequiredView(source, R.id.show_off_pk, "field 'show_off_pk'");
    target.show_off_pk = finder.castView(view, R.id.show_off_pk, "field 'show_off_pk'");
  }

  @Override public void unbind(T target) {
    target.recyclerView_pk = null;
    target.dissmiss_IV = null;
    target.show_off_pk = null;
  }
}
