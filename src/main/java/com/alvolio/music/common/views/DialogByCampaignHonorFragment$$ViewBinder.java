/*
 * Generated ButterKnife binder for the campaign honor dialog. bind finds four views in the source
 * by id, namely the two message texts, the close image and the confirm text, casts each to its
 * declared type and writes it into the matching fragment field; a missing id fails with the quoted
 * field name. unbind nulls all four fields so the fragment stops holding views after teardown.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogByCampaignHonorFragment$$ViewBinder<T extends com.alvolio.music.common.views.DialogByCampaignHonorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = (View) finder.findRequiredView(source, R.id.tv_message_top, "field 'tv_message_top'");
    target.tv_message_top = (TextView) finder.castView(view, R.id.tv_message_top, "field 'tv_message_top'");
    view = (View) finder.findRequiredView(source, R.id.img_sign_in_close, "field 'img_sign_in_close'");
    target.img_sign_in_close = (ImageView) finder.castView(view, R.id.img_sign_in_close, "field 'img_sign_in_close'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
  }

  @Override
  public void unbind(T target) {
    target.tv_message = null;
    target.tv_message_top = null;
    target.img_sign_in_close = null;
    target.tv_confirm = null;
  }
}
