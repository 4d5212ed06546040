/*
 * Binds the preview text view and its surrounding content layout, and nulls both in unbind.
 * Binding fails with the quoted field description if either id is missing or has the wrong type.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogTextViewPreviewFragment$$ViewBinder<T extends com.alvolio.music.common.views.DialogTextViewPreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tv_preview'");
    target.tv_preview = finder.castView(view, R.id.tv_preview, "field 'tv_preview'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  @Override
  public void unbind(T target) {
    target.tv_preview = null;
    target.ll_content = null;
  }
}
