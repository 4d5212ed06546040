/*
 * Connects the two views of ExamBillDetailActivity's layout to its fields: bind finds each view by
 * id in source and casts it into the target field, and unbind sets both fields back to null.
 */
package com.alvolio.music.modules.simulation.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ExamBillDetailActivity$$ViewBinder<T extends ExamBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the layout must contain listview_bill and ll_top_tag.
    view = finder.findRequiredView(source, R.id.listview_bill, "field 'listview_bill'");
    target.listview_bill = finder.castView(view, R.id.listview_bill, "field 'listview_bill'");
    view = finder.findRequiredView(source, R.id.ll_top_tag, "field 'll_top_tag'");
    target.ll_top_tag = finder.castView(view, R.id.ll_top_tag, "field 'll_top_tag'");
  }

  @Override public void unbind(T target) {
    target.listview_bill = null;
    target.ll_top_tag = null;
  }
}
