/*
 * Fills the friend dialog's confirm, message, hint and grid fields by looking up each id in the
 * source and casting it to the field's type; unbind sets the four fields back to null. No click
 * listener is attached here, so the confirm view's tap handling comes from the dialog itself. A
 * missing id makes findRequiredView fail with the field named in the message.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogFragmentWithFriendHead$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentWithFriendHead> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.gridview_friend, "field 'gridview_friend'");
    target.gridview_friend = finder.castView(view, R.id.gridview_friend, "field 'gridview_friend'");
  }

  @Override public void unbind(T target) {
    target.tv_confirm = null;
    target.tv_message = null;
    target.tv_hint = null;
    target.gridview_friend = null;
  }
}
