/*
 * Binds the six views that BillboardActivity declares: bind looks each one up by resource id in
 * the given source and stores it in the matching field of the target, and unbind sets the same six
 * fields back to null so the activity no longer holds its views.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class BillboardActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.BillboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is not found in source, and the quoted
    // field name goes into that error message.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.line_view, "field 'line_view'");
    // line_view is declared as a plain View, so it is stored without castView.
    target.line_view = view;
    view = finder.findRequiredView(source, R.id.option_LL, "field 'option_LL'");
    target.option_LL = finder.castView(view, R.id.option_LL, "field 'option_LL'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.tabs = null;
    target.viewPager = null;
    target.line_view = null;
    target.option_LL = null;
    target.tv_share = null;
  }
}
