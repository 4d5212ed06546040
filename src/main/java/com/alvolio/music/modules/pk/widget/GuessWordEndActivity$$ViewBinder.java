/*
 * Copies six views from the inflated layout into the activity's matching fields on bind, and sets
 * them back to null on unbind. Every lookup is required, so bind fails if the layout lacks any of
 * these ids; the quoted text names the field in that failure.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordEndActivity$$ViewBinder<T extends GuessWordEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by id and then casts it to the field's type, so a view of the
    // wrong class fails at the cast.
    view = finder.findRequiredView(source, R.id.rl_guess_word, "field 'rl_guess_word'");
    target.rl_guess_word = finder.castView(view, R.id.rl_guess_word, "field 'rl_guess_word'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.text_analysis, "field 'text_analysis'");
    target.text_analysis = finder.castView(view, R.id.text_analysis, "field 'text_analysis'");
    view = finder.findRequiredView(source, R.id.text_guan, "field 'text_guan'");
    target.text_guan = finder.castView(view, R.id.text_guan, "field 'text_guan'");
    view = finder.findRequiredView(source, R.id.text_share, "field 'text_share'");
    target.text_share = finder.castView(view, R.id.text_share, "field 'text_share'");
    view = finder.findRequiredView(source, R.id.text_next, "field 'text_next'");
    target.text_next = finder.castView(view, R.id.text_next, "field 'text_next'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to these views once they are unbound.
    target.rl_guess_word = null;
    target.image_back = null;
    target.text_analysis = null;
    target.text_guan = null;
    target.text_share = null;
    target.text_next = null;
  }
}
