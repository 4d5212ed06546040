/*
 * Connects the activity's four view fields to views in its layout. bind looks up each required id
 * in the source and casts it into the matching field, and unbind nulls those same fields so the
 * activity stops holding the views.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ChuangGuanTreeActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.ChuangGuanTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source.
    // castView then converts the view to the type of the receiving field.
    view = finder.findRequiredView(source, R.id.listview_chuangguan_tree, "field 'listview_chuangguan_tree'");
    target.listview_chuangguan_tree = finder.castView(view, R.id.listview_chuangguan_tree, "field 'listview_chuangguan_tree'");
    view = finder.findRequiredView(source, R.id.lv_background, "field 'lv_background'");
    target.lv_background = finder.castView(view, R.id.lv_background, "field 'lv_background'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.image_music_control, "field 'image_music_control'");
    target.image_music_control = finder.castView(view, R.id.image_music_control, "field 'image_music_control'");
  }

  @Override
  public void unbind(T target) {
    // Resets every field set in bind, so a field added to bind needs a matching reset here.
    target.listview_chuangguan_tree = null;
    target.lv_background = null;
    target.image_back = null;
    target.image_music_control = null;
  }
}
