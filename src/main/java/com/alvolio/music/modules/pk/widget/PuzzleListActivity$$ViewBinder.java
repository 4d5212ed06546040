/*
 * Binds four views of the puzzle list screen to the target activity's fields by layout id: the
 * root layout, the game list, and the back and tips images. Each lookup is required, so a layout
 * missing any of these ids fails during bind. unbind sets the same four fields back to null so the
 * activity stops holding the views.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class PuzzleListActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PuzzleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_puzzle, "field 'rl_puzzle'");
    target.rl_puzzle = finder.castView(view, R.id.rl_puzzle, "field 'rl_puzzle'");
    view = finder.findRequiredView(source, R.id.ea_puzzle_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.ea_puzzle_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'back'");
    target.back = finder.castView(view, R.id.image_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.image_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.image_tips, "field 'tips'");
  }

  @Override
  public void unbind(T target) {
    target.rl_puzzle = null;
    target.mRecyclerView = null;
    target.back = null;
    target.tips = null;
  }
}
