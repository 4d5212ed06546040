/*
 * Binds the answer-sheet fragment's two lists and their two containers by id. The lists are cast
 * to MyListView. The containers are stored as plain View objects, so no cast is needed for them.
 * unbind clears all of them, and the fragment must not use these fields after that.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyListView;

public class ScantronFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.ScantronFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_scantron_music, "field 'lv_scantron_music'");
    target.lv_scantron_music = (MyListView) finder.castView(view, R.id.lv_scantron_music, "field 'lv_scantron_music'");
    view = finder.findRequiredView(source, R.id.lv_scantron_painting, "field 'lv_scantron_painting'");
    target.lv_scantron_painting = (MyListView) finder.castView(view, R.id.lv_scantron_painting, "field 'lv_scantron_painting'");
    // fl_music and fl_painting are hidden together with their lists when a section has no
    // questions.
    view = finder.findRequiredView(source, R.id.fl_music, "field 'fl_music'");
    target.fl_music = view;
    view = finder.findRequiredView(source, R.id.fl_painting, "field 'fl_painting'");
    target.fl_painting = view;
  }

  @Override public void unbind(T target) {
    target.lv_scantron_music = null;
    target.lv_scantron_painting = null;
    target.fl_music = null;
    target.fl_painting = null;
  }
}
