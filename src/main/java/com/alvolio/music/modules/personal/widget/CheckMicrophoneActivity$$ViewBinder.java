/*
 * Finds CheckMicrophoneActivity's app bar, waveform VisualizerView and start/finish TextView by
 * resource ID, casts each to its field's type and assigns it. Unbind sets all three fields back to
 * null. The activity's click listener and recording thread use these fields, so bind must finish
 * before initEvent runs.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VisualizerView;

public class CheckMicrophoneActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.CheckMicrophoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.visualizer_view, "field 'visualizer_view'");
    target.visualizer_view = (VisualizerView) finder.castView(view, R.id.visualizer_view, "field 'visualizer_view'");
    view = (View) finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = (TextView) finder.castView(view, R.id.tv_start, "field 'tv_start'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.visualizer_view = null;
    target.tv_start = null;
  }
}
