/*
 * Copies the views of the result screen's layout into the matching fields of a PainoEndActivity,
 * then clears them again. bind looks up each view by id in source through the Finder and casts it
 * to the field's type. unbind sets the same eleven fields back to null, so the activity stops
 * holding the views. The fields assigned in bind and the fields cleared in unbind must stay the
 * same set, or a view would outlive unbind.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

public class PainoEndActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PainoEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, because each value is only needed until it has
    // been cast and stored.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not found in
    // source. A layout missing any of these ids therefore breaks binding at this step instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.activity_paino_end, "field 'activity_paino_end'");
    // castView checks the found view against the field's type, so a layout that declares this id
    // with another widget class fails here.
    target.activity_paino_end = (RelativeLayout) finder.castView(view, R.id.activity_paino_end, "field 'activity_paino_end'");
    view = finder.findRequiredView(source, R.id.rl_paiming, "field 'rl_paiming'");
    target.rl_paiming = (RelativeLayout) finder.castView(view, R.id.rl_paiming, "field 'rl_paiming'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = (SimpleDraweeView) finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = finder.findRequiredView(source, R.id.image_play_again, "field 'image_play_again'");
    target.image_play_again = (SimpleDraweeView) finder.castView(view, R.id.image_play_again, "field 'image_play_again'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'image_share'");
    target.image_share = (SimpleDraweeView) finder.castView(view, R.id.image_share, "field 'image_share'");
    view = finder.findRequiredView(source, R.id.image_music, "field 'image_music'");
    target.image_music = (SimpleDraweeView) finder.castView(view, R.id.image_music, "field 'image_music'");
    view = finder.findRequiredView(source, R.id.text_max_score, "field 'text_max_score'");
    target.text_max_score = (TextView) finder.castView(view, R.id.text_max_score, "field 'text_max_score'");
    view = finder.findRequiredView(source, R.id.text_weishangbang, "field 'text_weishangbang'");
    target.text_weishangbang = (TextView) finder.castView(view, R.id.text_weishangbang, "field 'text_weishangbang'");
    view = finder.findRequiredView(source, R.id.text_current_score, "field 'text_current_score'");
    target.text_current_score = (TextView) finder.castView(view, R.id.text_current_score, "field 'text_current_score'");
    view = finder.findRequiredView(source, R.id.text_current_bill, "field 'text_current_bill'");
    target.text_current_bill = (TextView) finder.castView(view, R.id.text_current_bill, "field 'text_current_bill'");
    view = finder.findRequiredView(source, R.id.text_music_name, "field 'text_music_name'");
    target.text_music_name = (TextView) finder.castView(view, R.id.text_music_name, "field 'text_music_name'");
  }

  @Override
  public void unbind(T target) {
    target.activity_paino_end = null;
    target.rl_paiming = null;
    target.iv_click = null;
    target.image_play_again = null;
    target.image_share = null;
    target.image_music = null;
    target.text_max_score = null;
    target.text_weishangbang = null;
    target.text_current_score = null;
    target.text_current_bill = null;
    target.text_music_name = null;
  }
}
