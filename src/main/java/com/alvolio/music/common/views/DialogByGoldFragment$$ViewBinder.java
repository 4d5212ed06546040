/*
 * Attaches DialogByGoldFragment's four view fields to views found in an inflated layout, and
 * detaches them again. bind looks each view up by id in source and casts it to the field's
 * declared type. unbind sets the same four fields back to null, so the fragment keeps no view
 * references.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogByGoldFragment$$ViewBinder<T extends DialogByGoldFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes findRequiredView fail,
   * naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.list_jiangli, "field 'list_jiangli'");
    target.list_jiangli = finder.castView(view, R.id.list_jiangli, "field 'list_jiangli'");
  }

  @Override public void unbind(T target) {
    target.tv_confirm = null;
    target.tv_message = null;
    target.tv_hint = null;
    target.list_jiangli = null;
  }
}
