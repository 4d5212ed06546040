/*
 * Binds the app bar, the collected-expression list and the delete label of
 * DeleteCollectedExpressionActivity through ButterKnife. It has no click bindings; that activity
 * sets its own delete listener after binding.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DeleteCollectedExpressionActivity$$ViewBinder<T extends DeleteCollectedExpressionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    // Id recyclerView_collected_expression is bound to mEasyRecyclerView, so the layout id and the
    // field name differ.
    view = finder.findRequiredView(source, R.id.recyclerView_collected_expression, "field 'mEasyRecyclerView'");
    target.mEasyRecyclerView = finder.castView(view, R.id.recyclerView_collected_expression, "field 'mEasyRecyclerView'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'text_delete'");
    target.text_delete = finder.castView(view, R.id.text_delete, "field 'text_delete'");
  }

  /**
   * Resets the three fields set in bind so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.mEasyRecyclerView = null;
    target.text_delete = null;
  }
}
