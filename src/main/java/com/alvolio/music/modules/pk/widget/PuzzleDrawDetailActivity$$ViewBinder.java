/*
 * Wires the puzzle drawing detail screen's views to its fields. bind looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target. unbind sets every
 * one of those nine fields back to null. The back image and the level mark text also get a click
 * listener that passes the tapped view to the target's click method, which tells them apart by id.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

public class PuzzleDrawDetailActivity$$ViewBinder<T extends PuzzleDrawDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description if the layout lacks this id, so a
    // layout change that drops a view shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.rl_puzzle_detail, "field 'puzzleDetail'");
    target.puzzleDetail = finder.castView(view, R.id.rl_puzzle_detail, "field 'puzzleDetail'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'back' and method 'click'");
    target.back = finder.castView(view, R.id.image_back, "field 'back'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap on back does not run click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_puzzle_drawname, "field 'drawName'");
    target.drawName = finder.castView(view, R.id.tv_puzzle_drawname, "field 'drawName'");
    view = finder.findRequiredView(source, R.id.tv_level_mark, "field 'levelMark' and method 'click'");
    target.levelMark = finder.castView(view, R.id.tv_level_mark, "field 'levelMark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_item_puzzle_draweeview, "field 'drawPic'");
    target.drawPic = finder.castView(view, R.id.img_item_puzzle_draweeview, "field 'drawPic'");
    view = finder.findRequiredView(source, R.id.img_item_puzzle, "field 'imageDraw'");
    target.imageDraw = finder.castView(view, R.id.img_item_puzzle, "field 'imageDraw'");
    view = finder.findRequiredView(source, R.id.tv_puzzle_draw_detail, "field 'drawDetail'");
    target.drawDetail = finder.castView(view, R.id.tv_puzzle_draw_detail, "field 'drawDetail'");
    view = finder.findRequiredView(source, R.id.img_puzzle_draw_pull, "field 'pull'");
    target.pull = finder.castView(view, R.id.img_puzzle_draw_pull, "field 'pull'");
    view = finder.findRequiredView(source, R.id.scroll_puzzle_draw, "field 'detailScroll'");
    target.detailScroll = finder.castView(view, R.id.scroll_puzzle_draw, "field 'detailScroll'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.puzzleDetail = null;
    target.back = null;
    target.drawName = null;
    target.levelMark = null;
    target.drawPic = null;
    target.imageDraw = null;
    target.drawDetail = null;
    target.pull = null;
    target.detailScroll = null;
  }
}
