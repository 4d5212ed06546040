/*
 * Connects the activity's six view fields to their layout ids through ButterKnife: bind finds each
 * required view in source, casts it to the field's type and assigns it, and unbind sets the same
 * six fields back to null.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GuessWordTreeActivity$$ViewBinder<T extends GuessWordTreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names are what ButterKnife reports if a required id is absent from source.
   * Each view found must match its field's declared type, or the cast fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_guess_tree, "field 'listview_guess_tree'");
    target.listview_guess_tree = finder.castView(view, R.id.listview_guess_tree, "field 'listview_guess_tree'");
    view = finder.findRequiredView(source, R.id.lv_background, "field 'lv_background'");
    target.lv_background = finder.castView(view, R.id.lv_background, "field 'lv_background'");
    view = finder.findRequiredView(source, R.id.fragment_guess_word, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fragment_guess_word, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.tv_defeat, "field 'tv_defeat'");
    target.tv_defeat = finder.castView(view, R.id.tv_defeat, "field 'tv_defeat'");
    view = finder.findRequiredView(source, R.id.image_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.image_tips, "field 'tips'");
  }

  /**
   * Clears exactly the fields bind assigned, which drops the activity's references to those views;
   * reading any of them after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.listview_guess_tree = null;
    target.lv_background = null;
    target.mFrameLayout = null;
    target.image_back = null;
    target.tv_defeat = null;
    target.tips = null;
  }
}
