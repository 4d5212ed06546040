/*
 * Connects three views of SingFragment's layout to its fields, and clears them again. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on
 * target. unbind sets the same three fields back to null, so the fragment no longer holds those
 * views.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.FlowLayout;
import com.alvolio.music.common.views.HorizontalListView;

public class SingFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.SingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so ButterKnife can report which field's view was
    // missing or had the wrong type.
    view = (View) finder.findRequiredView(source, R.id.ll_hlv_music, "field 'll_hlv_music'");
    target.ll_hlv_music = (LinearLayout) finder.castView(view, R.id.ll_hlv_music, "field 'll_hlv_music'");
    view = (View) finder.findRequiredView(source, R.id.multiple_music_content, "field 'multiple_music_content'");
    target.multiple_music_content = (FlowLayout) finder.castView(view, R.id.multiple_music_content, "field 'multiple_music_content'");
    view = (View) finder.findRequiredView(source, R.id.hlv_music, "field 'hlv_music'");
    target.hlv_music = (HorizontalListView) finder.castView(view, R.id.hlv_music, "field 'hlv_music'");
  }

  @Override public void unbind(T target) {
    target.ll_hlv_music = null;
    target.multiple_music_content = null;
    target.hlv_music = null;
  }
}
