/*
 * Binds the activity's app bar and list to the views with ids al_main and recyclerView in the
 * given source, and clears both fields on unbind.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class FliterGrowUpDetailActivity$$ViewBinder<T extends FliterGrowUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout without either view is caught at
    // bind time.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Dropping the references lets the views be collected once the target no longer needs them.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
  }
}
