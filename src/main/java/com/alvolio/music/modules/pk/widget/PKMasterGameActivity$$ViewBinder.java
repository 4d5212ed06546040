/*
 * Fills PKMasterGameActivity's six view fields: bind looks each up by id via the Finder and casts
 * it, giving one ImageView, four TextViews and the MyViewPager pager, and unbind clears them all.
 * The activity writes scores and the question counter into these TextViews and pages through the
 * pager, so they must be bound before its initView runs.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.view.MyViewPager;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PKMasterGameActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PKMasterGameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_question_index, "field 'tv_question_index'");
    target.tv_question_index = (TextView) finder.castView(view, R.id.tv_question_index, "field 'tv_question_index'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = (TextView) finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = (View) finder.findRequiredView(source, R.id.tv_other_name, "field 'tv_other_name'");
    target.tv_other_name = (TextView) finder.castView(view, R.id.tv_other_name, "field 'tv_other_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_other_score, "field 'tv_other_score'");
    target.tv_other_score = (TextView) finder.castView(view, R.id.tv_other_score, "field 'tv_other_score'");
    // The pager is cast to MyViewPager, the class the activity calls setNoScroll on; a plain
    // ViewPager in the layout fails this cast.
    view = (View) finder.findRequiredView(source, R.id.pk_view_pager, "field 'pk_view_pager'");
    target.pk_view_pager = (MyViewPager) finder.castView(view, R.id.pk_view_pager, "field 'pk_view_pager'");
  }

  /**
   * After unbind these fields are null, so the activity must not touch its views past this point.
   */
  @Override
  public void unbind(T target) {
    target.image_back = null;
    target.tv_question_index = null;
    target.tv_my_score = null;
    target.tv_other_name = null;
    target.tv_other_score = null;
    target.pk_view_pager = null;
  }
}
