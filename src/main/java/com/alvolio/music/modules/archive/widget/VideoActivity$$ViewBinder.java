/*
 * Binds the twelve views that VideoActivity declares to the matching ids in a layout, and clears
 * them again. bind looks each id up in the given source through the Finder, casts the view to the
 * field's type and stores it on the target. unbind sets the same fields back to null so the views
 * are no longer held after the screen is torn down. The two methods must cover the same set of
 * fields.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.LodingCircleView;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries a found view from findRequiredView to castView.
    View view;
    // findRequiredView fails with an exception whose message includes the quoted field description
    // if the layout has no view with this id, so every id here must exist in the layout being
    // bound.
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    // castView converts the found view to the declared field type, here VideoView; a view of
    // another class under this id would fail at this point.
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    view = finder.findRequiredView(source, R.id.rl_reload, "field 'rl_reload'");
    target.rl_reload = finder.castView(view, R.id.rl_reload, "field 'rl_reload'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
    target.image_close = finder.castView(view, R.id.image_close, "field 'image_close'");
    view = finder.findRequiredView(source, R.id.image_pause, "field 'image_pause'");
    target.image_pause = finder.castView(view, R.id.image_pause, "field 'image_pause'");
    view = finder.findRequiredView(source, R.id.image_first, "field 'image_first'");
    target.image_first = finder.castView(view, R.id.image_first, "field 'image_first'");
    view = finder.findRequiredView(source, R.id.ll_controle, "field 'll_controle'");
    target.ll_controle = finder.castView(view, R.id.ll_controle, "field 'll_controle'");
    view = finder.findRequiredView(source, R.id.tv_cur_time, "field 'tv_cur_time'");
    target.tv_cur_time = finder.castView(view, R.id.tv_cur_time, "field 'tv_cur_time'");
    view = finder.findRequiredView(source, R.id.tv_totle_time, "field 'tv_totle_time'");
    target.tv_totle_time = finder.castView(view, R.id.tv_totle_time, "field 'tv_totle_time'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.loding_view, "field 'loding_view'");
    target.loding_view = finder.castView(view, R.id.loding_view, "field 'loding_view'");
    view = finder.findRequiredView(source, R.id.fl_pause, "field 'fl_pause'");
    target.fl_pause = finder.castView(view, R.id.fl_pause, "field 'fl_pause'");
    view = finder.findRequiredView(source, R.id.fl_close, "field 'fl_close'");
    target.fl_close = finder.castView(view, R.id.fl_close, "field 'fl_close'");
  }

  @Override
  public void unbind(T target) {
    // Runs in the same field order as bind; after this, any use of the fields before a new bind
    // meets null.
    target.video_view = null;
    target.rl_reload = null;
    target.image_close = null;
    target.image_pause = null;
    target.image_first = null;
    target.ll_controle = null;
    target.tv_cur_time = null;
    target.tv_totle_time = null;
    target.seekbar = null;
    target.loding_view = null;
    target.fl_pause = null;
    target.fl_close = null;
  }
}
