/*
 * Binds the twelve views of ActivityFilterActivity's layout to that activity's fields, and clears
 * them again. bind runs one lookup per field and unbind nulls the same twelve fields, so the two
 * lists must change together.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ActivityFilterActivity$$ViewBinder<T extends ActivityFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the view up by id in source and fails if it is absent,
   * and the quoted text names that field in the error. castView then converts it to the field's
   * type. One local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = finder.findRequiredView(source, R.id.text_music, "field 'text_music'");
    target.text_music = finder.castView(view, R.id.text_music, "field 'text_music'");
    view = finder.findRequiredView(source, R.id.text_paint, "field 'text_paint'");
    target.text_paint = finder.castView(view, R.id.text_paint, "field 'text_paint'");
    view = finder.findRequiredView(source, R.id.text_going, "field 'text_going'");
    target.text_going = finder.castView(view, R.id.text_going, "field 'text_going'");
    view = finder.findRequiredView(source, R.id.text_end, "field 'text_end'");
    target.text_end = finder.castView(view, R.id.text_end, "field 'text_end'");
    view = finder.findRequiredView(source, R.id.text_sheng, "field 'text_sheng'");
    target.text_sheng = finder.castView(view, R.id.text_sheng, "field 'text_sheng'");
    view = finder.findRequiredView(source, R.id.text_shi, "field 'text_shi'");
    target.text_shi = finder.castView(view, R.id.text_shi, "field 'text_shi'");
    view = finder.findRequiredView(source, R.id.text_ban, "field 'text_ban'");
    target.text_ban = finder.castView(view, R.id.text_ban, "field 'text_ban'");
    view = finder.findRequiredView(source, R.id.text_qu, "field 'text_qu'");
    target.text_qu = finder.castView(view, R.id.text_qu, "field 'text_qu'");
    view = finder.findRequiredView(source, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
    target.tv_grow_up_filter = finder.castView(view, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
    view = finder.findRequiredView(source, R.id.ed_key, "field 'ed_key'");
    target.ed_key = finder.castView(view, R.id.ed_key, "field 'ed_key'");
  }

  /**
   * Nulls each field bound in bind, so the activity keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.rel_tool_bar = null;
    target.text_music = null;
    target.text_paint = null;
    target.text_going = null;
    target.text_end = null;
    target.text_sheng = null;
    target.text_shi = null;
    target.text_ban = null;
    target.text_qu = null;
    target.tv_grow_up_filter = null;
    target.ed_key = null;
  }
}
