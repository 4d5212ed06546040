/*
 * Binds the fragment's list view, floating score bar and bar score text by id in bind, and sets
 * those same three fields back to null in unbind.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class GrowUpBillDetailFragment$$ViewBinder<T extends GrowUpBillDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, naming the field in its
    // message; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
      target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_flow, "field 'll_flow'");
      target.ll_flow = finder.castView(view, R.id.ll_flow, "field 'll_flow'");
    view = finder.findRequiredView(source, R.id.tv_grow_up, "field 'tv_grow_up'");
      target.tv_grow_up = finder.castView(view, R.id.tv_grow_up, "field 'tv_grow_up'");
  }

  @Override
  public void unbind(T target) {
      // The fragment must not touch these views after unbind, because each field is null from here
      // on.
      target.recyclerView = null;
      target.ll_flow = null;
      target.tv_grow_up = null;
  }
}
