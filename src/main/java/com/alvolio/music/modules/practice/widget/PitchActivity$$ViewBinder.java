/*
 * Binds the pitch screen's widgets into a PitchActivity: bind looks up five views by id in the
 * source, failing if any is missing, and casts each into the matching field, while unbind clears
 * those same fields. The string passed with each lookup names the field for the error message.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.pitch.PitchView;

public class PitchActivity$$ViewBinder<T extends PitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_view, "field 'mPitchView'");
    target.mPitchView = finder.castView(view, R.id.pv_view, "field 'mPitchView'");
    view = finder.findRequiredView(source, R.id.tv_music_duration, "field 'mTextSwitcher'");
    target.mTextSwitcher = finder.castView(view, R.id.tv_music_duration, "field 'mTextSwitcher'");
    view = finder.findRequiredView(source, R.id.iv_music_state, "field 'iv_music_state'");
    target.iv_music_state = finder.castView(view, R.id.iv_music_state, "field 'iv_music_state'");
    view = finder.findRequiredView(source, R.id.sb_proess, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.sb_proess, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  /**
   * Nulling every bound field drops the activity's view references, and the fields stay unusable
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mPitchView = null;
    target.mTextSwitcher = null;
    target.iv_music_state = null;
    target.mSeekBar = null;
    target.iv_back = null;
  }
}
