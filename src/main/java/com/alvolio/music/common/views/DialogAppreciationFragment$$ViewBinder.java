/*
 * Generated ButterKnife binder for the appreciation dialog: bind looks up list_music and tv_goto
 * in the source, casts them to MyListView and TextView and assigns them to the fragment, failing
 * with the quoted field name if either id is absent; unbind sets both fields back to null.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogAppreciationFragment$$ViewBinder<T extends com.alvolio.music.common.views.DialogAppreciationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_music, "field 'list_music'");
    target.list_music = (MyListView) finder.castView(view, R.id.list_music, "field 'list_music'");
    view = (View) finder.findRequiredView(source, R.id.tv_goto, "field 'tv_goto'");
    target.tv_goto = (TextView) finder.castView(view, R.id.tv_goto, "field 'tv_goto'");
  }

  @Override
  public void unbind(T target) {
    target.list_music = null;
    target.tv_goto = null;
  }
}
