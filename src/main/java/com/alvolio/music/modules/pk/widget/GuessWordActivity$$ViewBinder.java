/*
 * Wires GuessWordActivity's five views: bind fetches each by its id through the Finder, casts it
 * to the field's type and assigns it to the activity, and unbind nulls the same five fields.
 * GuessWordActivity reads these fields in initView and initOptionView, so bind has to run before
 * those.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GuessWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id; castView then
    // fails the same way if the view has another type.
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = (View) finder.findRequiredView(source, R.id.text_guan, "field 'text_guan'");
    target.text_guan = (TextView) finder.castView(view, R.id.text_guan, "field 'text_guan'");
    view = (View) finder.findRequiredView(source, R.id.guess_image, "field 'guess_image'");
    target.guess_image = (ImageView) finder.castView(view, R.id.guess_image, "field 'guess_image'");
    view = (View) finder.findRequiredView(source, R.id.select_answer_LL, "field 'select_answer_LL'");
    target.select_answer_LL = (LinearLayout) finder.castView(view, R.id.select_answer_LL, "field 'select_answer_LL'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.image_back = null;
    target.text_guan = null;
    target.guess_image = null;
    target.select_answer_LL = null;
    target.recyclerView = null;
  }
}
