/*
 * Binds the message screen's app bar, message list and delete text to the target's fields by id.
 * Each view is required, so a missing id fails during bind. unbind sets the same three fields back
 * to null so the activity no longer holds them.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class SongKingMessageActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.SongKingMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_del, "field 'text_del'");
    target.text_del = finder.castView(view, R.id.text_del, "field 'text_del'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
    target.text_del = null;
  }
}
