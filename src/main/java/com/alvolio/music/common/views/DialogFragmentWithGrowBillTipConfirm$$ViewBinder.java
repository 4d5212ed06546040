/*
 * Binds the six text views of the growth-value tip dialog into the target's fields. No listeners
 * are attached here, because the dialog sets the confirm listener itself. unbind nulls the same
 * six fields so the fragment keeps no views after its view is destroyed.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogFragmentWithGrowBillTipConfirm$$ViewBinder<T extends DialogFragmentWithGrowBillTipConfirm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required and fails with its description if the id is not in the inflated
    // layout.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = (View) finder.findRequiredView(source, R.id.tv_message1, "field 'tv_message1'");
    target.tv_message1 = finder.castView(view, R.id.tv_message1, "field 'tv_message1'");
    view = (View) finder.findRequiredView(source, R.id.tv_message2, "field 'tv_message2'");
    target.tv_message2 = finder.castView(view, R.id.tv_message2, "field 'tv_message2'");
    view = (View) finder.findRequiredView(source, R.id.tv_message3, "field 'tv_message3'");
    target.tv_message3 = finder.castView(view, R.id.tv_message3, "field 'tv_message3'");
    view = (View) finder.findRequiredView(source, R.id.tv_message4, "field 'tv_message4'");
    target.tv_message4 = finder.castView(view, R.id.tv_message4, "field 'tv_message4'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
  }

  @Override
  public void unbind(T target) {
    target.tv_confirm = null;
    target.tv_message1 = null;
    target.tv_message2 = null;
    target.tv_message3 = null;
    target.tv_message4 = null;
    target.tv_hint = null;
  }
}
