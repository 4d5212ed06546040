/*
 * Connects the activity's annotated view fields to the views of its inflated layout and later
 * clears them. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it on target, while unbind sets the same seven fields back to null.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class ChooseLumpActivity$$ViewBinder<T extends ChooseLumpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: look the id up in source as a required view, then cast the
    // result. The description string passed to both calls names the field being bound.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.fl_bg, "field 'fl_bg'");
    target.fl_bg = (FrameLayout) finder.castView(view, R.id.fl_bg, "field 'fl_bg'");
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = (View) finder.findRequiredView(source, R.id.im_color_lump_cut_time, "field 'im_color_lump_cut_time'");
    target.im_color_lump_cut_time = (ImageView) finder.castView(view, R.id.im_color_lump_cut_time, "field 'im_color_lump_cut_time'");
    view = (View) finder.findRequiredView(source, R.id.ll_tip, "field 'll_tip'");
    target.ll_tip = (LinearLayout) finder.castView(view, R.id.ll_tip, "field 'll_tip'");
    view = (View) finder.findRequiredView(source, R.id.text_tip, "field 'text_tip'");
    target.text_tip = (TextView) finder.castView(view, R.id.text_tip, "field 'text_tip'");
    view = (View) finder.findRequiredView(source, R.id.text_guan, "field 'text_guan'");
    target.text_guan = (TextView) finder.castView(view, R.id.text_guan, "field 'text_guan'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once it is unbound, so bind
    // must run again before these fields are used.
    target.recyclerView = null;
    target.fl_bg = null;
    target.image_back = null;
    target.im_color_lump_cut_time = null;
    target.ll_tip = null;
    target.text_tip = null;
    target.text_guan = null;
  }
}
