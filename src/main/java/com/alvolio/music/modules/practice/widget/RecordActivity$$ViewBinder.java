/*
 * Connects RecordActivity's voice line, animation image and background view to the views found in
 * the given source; unbind sets all three to null.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VoiceLineView;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voiceLine, "field 'voiceLine'");
    target.voiceLine = finder.castView(view, R.id.voiceLine, "field 'voiceLine'");
    view = finder.findRequiredView(source, R.id.iv_animation, "field 'iv_animation'");
    target.iv_animation = finder.castView(view, R.id.iv_animation, "field 'iv_animation'");
    view = finder.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    // The background is kept as a plain View, so it is assigned without a cast.
    target.v_bg = view;
  }

  @Override public void unbind(T target) {
    target.voiceLine = null;
    target.iv_animation = null;
    target.v_bg = null;
  }
}
