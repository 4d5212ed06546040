/*
 * Looks up tv_message, list_tip and img_sign_in_close in a DialogByChuangguanHonorTipFragment
 * layout with ButterKnife's findRequiredView, which fails on a missing id. Each view is cast to
 * its field's type and stored. unbind nulls all three fields so the fragment holds no views of a
 * discarded layout.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogByChuangguanHonorTipFragment$$ViewBinder<T extends DialogByChuangguanHonorTipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.list_tip, "field 'list_tip'");
    target.list_tip = finder.castView(view, R.id.list_tip, "field 'list_tip'");
    view = finder.findRequiredView(source, R.id.img_sign_in_close, "field 'img_sign_in_close'");
    target.img_sign_in_close = finder.castView(view, R.id.img_sign_in_close, "field 'img_sign_in_close'");
  }

  @Override public void unbind(T target) {
    target.tv_message = null;
    target.list_tip = null;
    target.img_sign_in_close = null;
  }
}
