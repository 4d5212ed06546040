/*
 * Finds NewCheckActivity's app bar, the two answer buttons tv_can and tv_cannot, and the
 * VoiceLineView by resource ID, casts each to its field's type and stores it. Unbind nulls all
 * four fields. The activity's listeners, completion callback and volume task read these fields, so
 * they must be bound before initEvent and initView run and must not be used after unbind.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VoiceLineView;

public class NewCheckActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.NewCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.tv_can, "field 'tv_can'");
    target.tv_can = (TextView) finder.castView(view, R.id.tv_can, "field 'tv_can'");
    view = (View) finder.findRequiredView(source, R.id.tv_cannot, "field 'tv_cannot'");
    target.tv_cannot = (TextView) finder.castView(view, R.id.tv_cannot, "field 'tv_cannot'");
    view = (View) finder.findRequiredView(source, R.id.voicLine, "field 'voicLine'");
    target.voicLine = (VoiceLineView) finder.castView(view, R.id.voicLine, "field 'voicLine'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.tv_can = null;
    target.tv_cannot = null;
    target.voicLine = null;
  }
}
