/*
 * Binds the year-growth screen's list and its pinned header frame from the inflated layout, and
 * clears them again. bind looks up each id as a required view and casts it into the matching field
 * of the target; unbind nulls the same two fields.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class MyYearGrowthActivity$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.widget.MyYearGrowthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
    target.fl_head = finder.castView(view, R.id.fl_head, "field 'fl_head'");
  }

  /**
   * Only the two fields bound above are cleared, so the activity stops holding those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.fl_head = null;
  }
}
