/*
 * Wires a MoreCategoryActivity's three category grids to the views with matching ids in the given
 * source, casting each one to MyGridView. unbind nulls the same three fields so the activity stops
 * holding the views.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;

public class MoreCategoryActivity$$ViewBinder<T extends MoreCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and castView throws if the view
    // is not a MyGridView; both name the quoted field in the error message.
    view = finder.findRequiredView(source, R.id.instrumental_music_gv, "field 'instrumental_music_gv'");
    target.instrumental_music_gv = (MyGridView) finder.castView(view, R.id.instrumental_music_gv, "field 'instrumental_music_gv'");
    view = finder.findRequiredView(source, R.id.vocal_music_gv, "field 'vocal_music_gv'");
    target.vocal_music_gv = (MyGridView) finder.castView(view, R.id.vocal_music_gv, "field 'vocal_music_gv'");
    view = finder.findRequiredView(source, R.id.theory_music_gv, "field 'theory_music_gv'");
    target.theory_music_gv = (MyGridView) finder.castView(view, R.id.theory_music_gv, "field 'theory_music_gv'");
  }

  @Override
  public void unbind(T target) {
    target.instrumental_music_gv = null;
    target.vocal_music_gv = null;
    target.theory_music_gv = null;
  }
}
