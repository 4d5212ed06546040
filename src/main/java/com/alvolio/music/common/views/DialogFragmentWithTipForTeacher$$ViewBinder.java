/*
 * Wires DialogFragmentWithTipForTeacher to its layout: bind looks up the four required views by id
 * in source, casts each into the dialog's matching field and attaches to tv_right a debouncing
 * listener that calls the dialog's click method; unbind nulls the same fields.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithTipForTeacher$$ViewBinder<T extends DialogFragmentWithTipForTeacher> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops taps that arrive in quick succession, so click runs once
        // per press.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_teacher, "field 'tv_music_teacher'");
    target.tv_music_teacher = finder.castView(view, R.id.tv_music_teacher, "field 'tv_music_teacher'");
    view = finder.findRequiredView(source, R.id.tv_art_teacher, "field 'tv_art_teacher'");
    target.tv_art_teacher = finder.castView(view, R.id.tv_art_teacher, "field 'tv_art_teacher'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_right = null;
    target.tv_music_teacher = null;
    target.tv_art_teacher = null;
    target.text_title = null;
  }
}
