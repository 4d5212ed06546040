/*
 * Finds the start button, back button, tip button, user photo and name text of PKMasterActivity by
 * id, casts each to its field's type and assigns it; unbind sets the five fields back to null.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.FilterView;

public class PKMasterActivity$$ViewBinder<T extends PKMasterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All five lookups are required, so a missing id or a wrong view type fails with the field
   * description passed with it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_start_pk, "field 'image_start_pk'");
    target.image_start_pk = (FilterView) finder.castView(view, R.id.image_start_pk, "field 'image_start_pk'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.image_tip, "field 'image_tip'");
    target.image_tip = (ImageView) finder.castView(view, R.id.image_tip, "field 'image_tip'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (CircleImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Drops the activity's references to its views so they are not used after teardown.
   */
  @Override public void unbind(T target) {
    target.image_start_pk = null;
    target.image_back = null;
    target.image_tip = null;
    target.photo = null;
    target.tv_name = null;
  }
}
