/*
 * Binds the piano game activity's fourteen annotated view fields with ButterKnife. bind looks up
 * each id in source, casts the view to the field's type and stores it straight into the activity's
 * package-private field. unbind nulls the same fourteen fields so the activity stops holding its
 * views. The key views and the keyboard container are not bound here; the activity finds those
 * itself with findViewById.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PainoActivity$$ViewBinder<T extends PainoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the layout lacks the id. Every
   * field bound here must also be nulled in unbind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the text used in the failure message; it does not affect which
    // view is found.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.image_cur_paino_key, "field 'image_cur_paino_key'");
    target.image_cur_paino_key = finder.castView(view, R.id.image_cur_paino_key, "field 'image_cur_paino_key'");
    view = finder.findRequiredView(source, R.id.image_animation_paino_bg, "field 'image_animation_paino_bg'");
    target.image_animation_paino_bg = finder.castView(view, R.id.image_animation_paino_bg, "field 'image_animation_paino_bg'");
    view = finder.findRequiredView(source, R.id.image_animation_paino_bg_wrong, "field 'image_animation_paino_bg_wrong'");
    target.image_animation_paino_bg_wrong = finder.castView(view, R.id.image_animation_paino_bg_wrong, "field 'image_animation_paino_bg_wrong'");
    view = finder.findRequiredView(source, R.id.image_animation_zha, "field 'image_animation_zha'");
    target.image_animation_zha = finder.castView(view, R.id.image_animation_zha, "field 'image_animation_zha'");
    view = finder.findRequiredView(source, R.id.text_perfect, "field 'text_perfect'");
    target.text_perfect = finder.castView(view, R.id.text_perfect, "field 'text_perfect'");
    view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
    target.text_score = finder.castView(view, R.id.text_score, "field 'text_score'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.image_pause, "field 'image_pause'");
    target.image_pause = finder.castView(view, R.id.image_pause, "field 'image_pause'");
    view = finder.findRequiredView(source, R.id.text_three, "field 'text_three'");
    target.text_three = finder.castView(view, R.id.text_three, "field 'text_three'");
    view = finder.findRequiredView(source, R.id.fl_paodao, "field 'fl_paodao'");
    target.fl_paodao = finder.castView(view, R.id.fl_paodao, "field 'fl_paodao'");
    view = finder.findRequiredView(source, R.id.fl_image_back, "field 'fl_image_back'");
    target.fl_image_back = finder.castView(view, R.id.fl_image_back, "field 'fl_image_back'");
    view = finder.findRequiredView(source, R.id.fl_image_pause, "field 'fl_image_pause'");
    target.fl_image_pause = finder.castView(view, R.id.fl_image_pause, "field 'fl_image_pause'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
    target.tv_timer = finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
  }

  /**
   * Mirrors bind field by field; a field added to bind but left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_content = null;
    target.image_cur_paino_key = null;
    target.image_animation_paino_bg = null;
    target.image_animation_paino_bg_wrong = null;
    target.image_animation_zha = null;
    target.text_perfect = null;
    target.text_score = null;
    target.image_back = null;
    target.image_pause = null;
    target.text_three = null;
    target.fl_paodao = null;
    target.fl_image_back = null;
    target.fl_image_pause = null;
    target.tv_timer = null;
  }
}
