/*
 * Binds DialogJoinVIPFragment's tv_view field to the view with id tv_view in the given source.
 * findRequiredView fails if that id is absent, and unbind clears the field again.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogJoinVIPFragment$$ViewBinder<T extends DialogJoinVIPFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view, "field 'tv_view'");
    target.tv_view = finder.castView(view, R.id.tv_view, "field 'tv_view'");
  }

  @Override
  public void unbind(T target) {
    target.tv_view = null;
  }
}
