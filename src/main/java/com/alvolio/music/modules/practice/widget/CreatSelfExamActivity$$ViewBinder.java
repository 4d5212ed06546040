/*
 * Connects the exam-creation screen's view fields to its layout and releases them again. bind
 * looks up each view by resource id in the given source through the ButterKnife finder, casts it
 * to the field's declared type and assigns it on the target activity. unbind writes null into the
 * same fields. Both methods cover the same 27 fields, so a field added to or removed from the
 * activity's @Bind list has to be changed in both places. bind must run before the activity
 * touches any of these fields.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyListView;

/**
 * Generic over T so the binder also serves subclasses of the activity. The bound fields have
 * package access on the activity, which is why this class sits in the same package.
 */
public class CreatSelfExamActivity$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.CreatSelfExamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception that names the quoted field description when the id
   * is missing from source. A layout that drops one of these ids therefore fails here at bind
   * time, not later with a null field. The reused local view only carries each found view into the
   * cast that follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // parent is declared as a plain View, so it is assigned directly without a castView type
    // check.
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    // castView checks the found view against the field's type and reports the same field
    // description on a mismatch, for example if the al_main view in the layout were not an
    // AppBarLayout.
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_type, "field 'rl_exam_type'");
    target.rl_exam_type = (RelativeLayout) finder.castView(view, R.id.rl_exam_type, "field 'rl_exam_type'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_type, "field 'tv_exam_type'");
    target.tv_exam_type = (TextView) finder.castView(view, R.id.tv_exam_type, "field 'tv_exam_type'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_book, "field 'rl_exam_book'");
    target.rl_exam_book = (RelativeLayout) finder.castView(view, R.id.rl_exam_book, "field 'rl_exam_book'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_book, "field 'tv_exam_book'");
    target.tv_exam_book = (TextView) finder.castView(view, R.id.tv_exam_book, "field 'tv_exam_book'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_grade, "field 'rl_exam_grade'");
    target.rl_exam_grade = (RelativeLayout) finder.castView(view, R.id.rl_exam_grade, "field 'rl_exam_grade'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_grade, "field 'tv_exam_grade'");
    target.tv_exam_grade = (TextView) finder.castView(view, R.id.tv_exam_grade, "field 'tv_exam_grade'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_seme, "field 'rl_exam_seme'");
    target.rl_exam_seme = (RelativeLayout) finder.castView(view, R.id.rl_exam_seme, "field 'rl_exam_seme'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_seme, "field 'tv_exam_seme'");
    target.tv_exam_seme = (TextView) finder.castView(view, R.id.tv_exam_seme, "field 'tv_exam_seme'");
    view = (View) finder.findRequiredView(source, R.id.ll_exam_music, "field 'll_exam_music'");
    target.ll_exam_music = (LinearLayout) finder.castView(view, R.id.ll_exam_music, "field 'll_exam_music'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_music_scroce, "field 'tv_total_music_scroce'");
    target.tv_total_music_scroce = (TextView) finder.castView(view, R.id.tv_total_music_scroce, "field 'tv_total_music_scroce'");
    view = (View) finder.findRequiredView(source, R.id.ll_add_musci_question, "field 'll_add_musci_question'");
    target.ll_add_musci_question = (LinearLayout) finder.castView(view, R.id.ll_add_musci_question, "field 'll_add_musci_question'");
    view = (View) finder.findRequiredView(source, R.id.ll_exam_art, "field 'll_exam_art'");
    target.ll_exam_art = (LinearLayout) finder.castView(view, R.id.ll_exam_art, "field 'll_exam_art'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_art_scroce, "field 'tv_total_art_scroce'");
    target.tv_total_art_scroce = (TextView) finder.castView(view, R.id.tv_total_art_scroce, "field 'tv_total_art_scroce'");
    view = (View) finder.findRequiredView(source, R.id.ll_add_art_question, "field 'll_add_art_question'");
    target.ll_add_art_question = (LinearLayout) finder.castView(view, R.id.ll_add_art_question, "field 'll_add_art_question'");
    view = (View) finder.findRequiredView(source, R.id.ll_chose_music_unit, "field 'll_chose_music_unit'");
    target.ll_chose_music_unit = (LinearLayout) finder.castView(view, R.id.ll_chose_music_unit, "field 'll_chose_music_unit'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_music_unit, "field 'rl_exam_music_unit'");
    target.rl_exam_music_unit = (RelativeLayout) finder.castView(view, R.id.rl_exam_music_unit, "field 'rl_exam_music_unit'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_music_unit, "field 'tv_exam_music_unit'");
    target.tv_exam_music_unit = (TextView) finder.castView(view, R.id.tv_exam_music_unit, "field 'tv_exam_music_unit'");
    view = (View) finder.findRequiredView(source, R.id.ll_chose_art_unit, "field 'll_chose_art_unit'");
    target.ll_chose_art_unit = (LinearLayout) finder.castView(view, R.id.ll_chose_art_unit, "field 'll_chose_art_unit'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_art_unit, "field 'rl_exam_art_unit'");
    target.rl_exam_art_unit = (RelativeLayout) finder.castView(view, R.id.rl_exam_art_unit, "field 'rl_exam_art_unit'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_art_unit, "field 'tv_exam_art_unit'");
    target.tv_exam_art_unit = (TextView) finder.castView(view, R.id.tv_exam_art_unit, "field 'tv_exam_art_unit'");
    view = (View) finder.findRequiredView(source, R.id.rl_exam_dif, "field 'rl_exam_dif'");
    target.rl_exam_dif = (RelativeLayout) finder.castView(view, R.id.rl_exam_dif, "field 'rl_exam_dif'");
    view = (View) finder.findRequiredView(source, R.id.tv_exam_dif, "field 'tv_exam_dif'");
    target.tv_exam_dif = (TextView) finder.castView(view, R.id.tv_exam_dif, "field 'tv_exam_dif'");
    view = (View) finder.findRequiredView(source, R.id.lv_music_question, "field 'lv_music_question'");
    // Both question lists are typed as the project's MyListView, so the layout must declare that
    // class for these ids or this cast fails.
    target.lv_music_question = (MyListView) finder.castView(view, R.id.lv_music_question, "field 'lv_music_question'");
    view = (View) finder.findRequiredView(source, R.id.lv_art_question, "field 'lv_art_question'");
    target.lv_art_question = (MyListView) finder.castView(view, R.id.lv_art_question, "field 'lv_art_question'");
    // tv_creat_exam is the submit control that the activity disables while a request is pending.
    // The lookups are independent of each other, so their order carries no meaning.
    view = (View) finder.findRequiredView(source, R.id.tv_creat_exam, "field 'tv_creat_exam'");
    target.tv_creat_exam = (TextView) finder.castView(view, R.id.tv_creat_exam, "field 'tv_creat_exam'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to the views; any
   * access to these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.al_main = null;
    target.rl_exam_type = null;
    target.tv_exam_type = null;
    target.rl_exam_book = null;
    target.tv_exam_book = null;
    target.rl_exam_grade = null;
    target.tv_exam_grade = null;
    target.rl_exam_seme = null;
    target.tv_exam_seme = null;
    target.ll_exam_music = null;
    target.tv_total_music_scroce = null;
    target.ll_add_musci_question = null;
    target.ll_exam_art = null;
    target.tv_total_art_scroce = null;
    target.ll_add_art_question = null;
    target.ll_chose_music_unit = null;
    target.rl_exam_music_unit = null;
    target.tv_exam_music_unit = null;
    target.ll_chose_art_unit = null;
    target.rl_exam_art_unit = null;
    target.tv_exam_art_unit = null;
    target.rl_exam_dif = null;
    target.tv_exam_dif = null;
    target.lv_music_question = null;
    target.lv_art_question = null;
    target.tv_creat_exam = null;
  }
}
