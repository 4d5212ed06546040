/*
 * Binds the game's view pager from the layout onto the activity's game_view_pager field by its
 * resource id, and nulls it in unbind. Binding fails if the id is absent from the layout.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v4.view.MyViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GameActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_view_pager, "field 'game_view_pager'");
    target.game_view_pager = finder.castView(view, R.id.game_view_pager, "field 'game_view_pager'");
  }

  @Override public void unbind(T target) {
    target.game_view_pager = null;
  }
}
