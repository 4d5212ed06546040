/*
 * Binds GuessWordGuideActivity's one view: bind finds image_guide by id through the Finder and
 * casts it into the field, and unbind sets it back to null.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordGuideActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GuessWordGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_guide, "field 'image_guide'");
    target.image_guide = (ImageView) finder.castView(view, R.id.image_guide, "field 'image_guide'");
  }

  @Override
  public void unbind(T target) {
    target.image_guide = null;
  }
}
