/*
 * Connects PuzzleGameEndActivity's annotated fields to the views in its layout and sends clicks on
 * four of those views to the activity's click method. bind looks up each id through the Finder,
 * casts the view to the field's type and assigns it, and adds listeners to the back, level mark,
 * share and restart views. unbind nulls every field that bind set.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

/**
 * The bound T lets the same binder serve subclasses of the activity, since every field and the
 * click callback are reached through target.
 */
public class PuzzleGameEndActivity$$ViewBinder<T extends PuzzleGameEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is not found in the
    // source.
    view = finder.findRequiredView(source, R.id.rl_puzzle_detail, "field 'puzzleDetail'");
    target.puzzleDetail = finder.castView(view, R.id.rl_puzzle_detail, "field 'puzzleDetail'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'back' and method 'click'");
    target.back = finder.castView(view, R.id.image_back, "field 'back'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // does not run click twice; the tapped view is passed on so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_level_mark, "field 'levelMark' and method 'click'");
    target.levelMark = finder.castView(view, R.id.tv_level_mark, "field 'levelMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_item_puzzle, "field 'drawPic'");
    target.drawPic = finder.castView(view, R.id.img_item_puzzle, "field 'drawPic'");
    view = finder.findRequiredView(source, R.id.tv_puzzle_draw_detail, "field 'drawDetail'");
    target.drawDetail = finder.castView(view, R.id.tv_puzzle_draw_detail, "field 'drawDetail'");
    view = finder.findRequiredView(source, R.id.tv_game_end_time, "field 'usedTime'");
    target.usedTime = finder.castView(view, R.id.tv_game_end_time, "field 'usedTime'");
    view = finder.findRequiredView(source, R.id.tv_puzzle_game_share, "field 'share' and method 'click'");
    target.share = finder.castView(view, R.id.tv_puzzle_game_share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_puzzle_game_restart, "field 'restartGame' and method 'click'");
    target.restartGame = finder.castView(view, R.id.tv_puzzle_game_restart, "field 'restartGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_puzzle_drawname, "field 'name'");
    target.name = finder.castView(view, R.id.tv_puzzle_drawname, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same nine fields that bind assigned; the click listeners set in bind are not
    // removed here.
    target.puzzleDetail = null;
    target.back = null;
    target.levelMark = null;
    target.drawPic = null;
    target.drawDetail = null;
    target.usedTime = null;
    target.share = null;
    target.restartGame = null;
    target.name = null;
  }
}
