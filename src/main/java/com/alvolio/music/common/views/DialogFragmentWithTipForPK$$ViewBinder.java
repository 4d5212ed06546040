/*
 * Connects DialogFragmentWithTipForPK to its layout views for ButterKnife. bind finds seven views
 * by id in the source, casts each one to its field's type and assigns it straight onto the target,
 * and unbind clears those same fields. Because the fields are assigned directly, the bound fields
 * must stay non-private and the fragment must stay in this package.
 */
package com.alvolio.music.common.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithTipForPK$$ViewBinder<T extends DialogFragmentWithTipForPK> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id listed
    // here must be present in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // Only tv_right gets a listener. The debouncing wrapper ignores a click that comes too soon
    // after an earlier one and forwards the rest to the fragment's click method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.click(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_message_tip, "field 'tv_message_tip'");
    target.tv_message_tip = finder.castView(view, R.id.tv_message_tip, "field 'tv_message_tip'");
    view = finder.findRequiredView(source, R.id.recyclerView_pk_tip, "field 'tipRecylerView'");
    target.tipRecylerView = finder.castView(view, R.id.recyclerView_pk_tip, "field 'tipRecylerView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.clear_tv, "field 'clear_tv'");
    target.clear_tv = finder.castView(view, R.id.clear_tv, "field 'clear_tv'");
    view = finder.findRequiredView(source, R.id.iv_pull_down, "field 'iv_pull_down'");
    target.iv_pull_down = finder.castView(view, R.id.iv_pull_down, "field 'iv_pull_down'");
  }

  /**
   * Nulling the fields means the fragment stops holding views from a layout that is no longer in
   * use.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_message = null;
    target.tv_message_tip = null;
    target.tipRecylerView = null;
    target.text_title = null;
    target.clear_tv = null;
    target.iv_pull_down = null;
  }
}
